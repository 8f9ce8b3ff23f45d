/*
 * Close button of the industry stock list: it finishes the activity and changes no other state and
 * sends no request.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

class ListCloseListener implements View.OnClickListener {
    final PortfolioListActivity activity;

    ListCloseListener(PortfolioListActivity portfolioListActivity) {
        this.activity = portfolioListActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
