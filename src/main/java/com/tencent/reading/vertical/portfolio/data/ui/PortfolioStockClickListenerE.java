/*
 * Opens PortfolioStockDetailActivity for a fixed stock. The name and code given at construction
 * become the "portfolio_web_stock_name" and "portfolio_web_stock_code" extras of the intent
 * started on each click.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.view.View;

class PortfolioStockClickListenerE implements View.OnClickListener {
    final PortfolioMarketInfoAdapter adapter;
    /**
     * Both values are set once by the constructor, so the same values go out on every click.
     */
    final String name;
    final String code;

    PortfolioStockClickListenerE(PortfolioMarketInfoAdapter adapter, String name, String code) {
        this.adapter = adapter;
        this.name = name;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // The adapter's context both builds the intent and starts it.
        final Intent intent = new Intent(this.adapter.context,
                PortfolioStockDetailActivity.class);
        intent.putExtra("portfolio_web_stock_name", this.name);
        intent.putExtra("portfolio_web_stock_code", this.code);
        this.adapter.context.startActivity(intent);
    }
}
