/*
 * Same stock detail jump as ListItemClickListener, but it first checks that the list has an
 * adapter and that the row is non-null, so taps on rows without data do nothing.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.reading.vertical.portfolio.model.MarketHsItem;

class ListItemNoNullClickListener implements AdapterView.OnItemClickListener {
    final PortfolioListActivity activity;

    ListItemNoNullClickListener(PortfolioListActivity portfolioListActivity) {
        this.activity = portfolioListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // getItem runs twice, once to test and once to read, so the adapter must return the same
        // row for the same position.
        if (this.activity.listView.getAdapter() != null && this.activity.listView.getAdapter().getItem(position) != null) {
            MarketHsItem data = (MarketHsItem) this.activity.listView.getAdapter().getItem(position);
            Intent intent = new Intent(this.activity, PortfolioStockDetailActivity.class);
            intent.putExtra("portfolio_web_stock_name", data == null ? "" : data.name);
            intent.putExtra("portfolio_web_stock_code", data == null ? "" : data.code);
            this.activity.startActivity(intent);
        }
    }
}
