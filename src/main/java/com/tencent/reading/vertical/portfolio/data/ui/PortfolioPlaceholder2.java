/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

class PortfolioPlaceholder2 {
}
