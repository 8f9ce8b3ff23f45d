/*
 * Handles taps on rows of the personal stock list by opening the stock detail screen with the
 * row's name and code as extras.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.reading.vertical.portfolio.model.PortfolioData;

/**
 * Same as PersonalStockClickListener but clears fadeAnimOnFinish first.
 */
class PersonalStockClickResetListener implements AdapterView.OnItemClickListener {
    final PersonalStockListActivity activity;

    PersonalStockClickResetListener(PersonalStockListActivity personalStockListActivity) {
        this.activity = personalStockListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The flag is cleared before the row is read, so it ends up false even when the row is
        // null and no detail screen opens.
        this.activity.fadeAnimOnFinish = false;
        PortfolioData data = (PortfolioData) this.activity.listView.getAdapter().getItem(position);
        if (data != null) {
            Intent intent = new Intent(this.activity, PortfolioStockDetailActivity.class);
            intent.putExtra("portfolio_web_stock_name", data.name);
            intent.putExtra("portfolio_web_stock_code", data.code);
            this.activity.startActivity(intent);
        }
    }
}
