/*
 * Reloads the newer market info activity's data on tap without changing the pull-refresh layout's
 * shown state, unlike the retry listener.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final PortfolioMarketInfoActivityNew activity;

    RefreshClickListener(PortfolioMarketInfoActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Calls refreshData(), as pull-to-refresh does.
        activity.refreshData();
    }
}
