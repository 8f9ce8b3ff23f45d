/*
 * Retry button of the industry list: it puts the refresh frame into state 3 before reloadData
 * runs, so the view changes first.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

class ListRetryListener implements View.OnClickListener {
    final PortfolioListActivity activity;

    ListRetryListener(PortfolioListActivity portfolioListActivity) {
        this.activity = portfolioListActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.refreshFrame.showState(3);
        this.activity.reloadData();
    }
}
