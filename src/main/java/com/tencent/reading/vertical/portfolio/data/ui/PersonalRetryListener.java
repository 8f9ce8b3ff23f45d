/*
 * Retry button of the personal stock list: it switches the pull-refresh layout to state 3, then
 * calls reloadData, the same reload that pull-to-refresh uses.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

class PersonalRetryListener implements View.OnClickListener {
    final PersonalStockListActivity activity;

    PersonalRetryListener(PersonalStockListActivity personalStockListActivity) {
        this.activity = personalStockListActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.pullRefreshLayout.showState(3);
        this.activity.reloadData();
    }
}
