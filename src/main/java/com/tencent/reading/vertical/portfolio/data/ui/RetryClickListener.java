/*
 * On tap, switches the pull-refresh layout to state 3 and then reloads the activity's data.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final PortfolioMarketInfoActivityNew activity;

    RetryClickListener(PortfolioMarketInfoActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The state is set before the reload starts, so it is showing while refreshData runs.
        activity.pullRefreshLayout.showState(3);
        activity.refreshData();
    }
}
