/*
 * Opens the stock detail screen for the name and code fixed at construction, passing them as the
 * "portfolio_web_stock_name" and "portfolio_web_stock_code" extras.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.view.View;

class StockRowClickListener implements View.OnClickListener {
    final PortfolioMarketInfoActivity activity;
    final String stockName;
    final String stockCode;

    /**
     * Name and code are captured once, so each stock row needs its own listener instance.
     */
    StockRowClickListener(PortfolioMarketInfoActivity activity, String stockName, String stockCode) {
        this.activity = activity;
        this.stockName = stockName;
        this.stockCode = stockCode;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PortfolioStockDetailActivity.class);
        intent.putExtra("portfolio_web_stock_name", this.stockName);
        intent.putExtra("portfolio_web_stock_code", this.stockCode);
        activity.startActivity(intent);
    }
}
