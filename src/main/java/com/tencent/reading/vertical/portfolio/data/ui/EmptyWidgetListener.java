/*
 * Widget listener for the older market info activity whose onAction does nothing; the stored
 * activity is never used.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import com.tencent.reading.vertical.portfolio.widget.PortfolioWidgetListener;

class EmptyWidgetListener implements PortfolioWidgetListener {
    final PortfolioMarketInfoActivity activity;

    EmptyWidgetListener(PortfolioMarketInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
    }
}
