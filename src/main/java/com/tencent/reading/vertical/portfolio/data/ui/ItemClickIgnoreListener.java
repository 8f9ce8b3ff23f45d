/*
 * Item click listener for the newer market info activity whose handler does nothing, so tapping a
 * row takes no action.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;
import android.widget.AdapterView;

class ItemClickIgnoreListener implements AdapterView.OnItemClickListener {
    final PortfolioMarketInfoActivityNew activity;

    ItemClickIgnoreListener(PortfolioMarketInfoActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
    }
}
