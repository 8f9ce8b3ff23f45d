/*
 * Empty class with only a package-private constructor; it holds no state or behaviour.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

class PortfolioPlaceholder {
    PortfolioPlaceholder() {
    }
}
