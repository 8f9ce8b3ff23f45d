/*
 * Opens the search screen from the industry list. The source is tagged form_portfolioList, and the
 * list's market name, industry and market go along as extras, so the search screen receives the
 * list's context.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.view.View;

class ListSearchListener implements View.OnClickListener {
    final PortfolioListActivity activity;

    ListSearchListener(PortfolioListActivity portfolioListActivity) {
        this.activity = portfolioListActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, PortfolioSearchActivity.class);
        intent.putExtra("form_what", "form_portfolioList");
        intent.putExtra("portfolio_market_name", this.activity.marketName);
        intent.putExtra("portfolio_industry", this.activity.industry);
        intent.putExtra("portfolio_market", this.activity.market);
        this.activity.startActivity(intent);
    }
}
