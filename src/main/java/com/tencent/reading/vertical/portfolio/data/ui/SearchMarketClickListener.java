/*
 * Opens the portfolio search screen from the newer market info activity, marking where it was
 * launched from.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.view.View;

class SearchMarketClickListener implements View.OnClickListener {
    final PortfolioMarketInfoActivityNew activity;

    SearchMarketClickListener(PortfolioMarketInfoActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PortfolioSearchActivity.class);
        // The "form_what" extra is set to "form_market"; the older activity's search listener
        // sends no extra.
        intent.putExtra("form_what", "form_market");
        activity.startActivity(intent);
    }
}
