/*
 * Close button of the stock detail screen: it finishes PortfolioStockDetailActivity directly,
 * without changing any flag or URL state first.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

class StockDetailCloseListener implements View.OnClickListener {
    final PortfolioStockDetailActivity activity;

    StockDetailCloseListener(PortfolioStockDetailActivity portfolioStockDetailActivity) {
        this.activity = portfolioStockDetailActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
