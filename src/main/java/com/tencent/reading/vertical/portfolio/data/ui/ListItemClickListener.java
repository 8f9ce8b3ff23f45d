/*
 * Opens the stock detail screen for a tapped row of the industry list, passing the row's stock
 * name and code as intent extras.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.reading.vertical.portfolio.model.MarketHsItem;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final PortfolioListActivity activity;

    ListItemClickListener(PortfolioListActivity portfolioListActivity) {
        this.activity = portfolioListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list must already have an adapter, and the item at this position must be a
        // MarketHsItem, or the cast throws.
        MarketHsItem data = (MarketHsItem) this.activity.listView.getAdapter().getItem(position);
        if (data != null) {
            Intent intent = new Intent(this.activity, PortfolioStockDetailActivity.class);
            intent.putExtra("portfolio_web_stock_name", data.name);
            intent.putExtra("portfolio_web_stock_code", data.code);
            this.activity.startActivity(intent);
        }
    }
}
