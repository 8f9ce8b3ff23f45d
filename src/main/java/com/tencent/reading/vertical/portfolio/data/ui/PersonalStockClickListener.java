/*
 * Opens the stock detail screen for a tapped row of the personal stock list and passes the row's
 * name and code as intent extras.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.reading.vertical.portfolio.model.PortfolioData;

class PersonalStockClickListener implements AdapterView.OnItemClickListener {
    final PersonalStockListActivity activity;

    PersonalStockClickListener(PersonalStockListActivity personalStockListActivity) {
        this.activity = personalStockListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // getAdapter() is used without a check, so the list must already have an adapter. The item
        // at this position must be a PortfolioData; the industry list's MarketHsItem rows would
        // fail this cast.
        PortfolioData data = (PortfolioData) this.activity.listView.getAdapter().getItem(position);
        // Rows whose adapter item is null are ignored. Unlike the reset variant, this leaves
        // fadeAnimOnFinish unchanged.
        if (data != null) {
            Intent intent = new Intent(this.activity, PortfolioStockDetailActivity.class);
            intent.putExtra("portfolio_web_stock_name", data.name);
            intent.putExtra("portfolio_web_stock_code", data.code);
            this.activity.startActivity(intent);
        }
    }
}
