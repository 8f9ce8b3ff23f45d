/*
 * Opens the portfolio search screen from the older market info activity with no extras, unlike the
 * newer activity's search listener.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final PortfolioMarketInfoActivity activity;

    SearchClickListener(PortfolioMarketInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, PortfolioSearchActivity.class));
    }
}
