/*
 * Scrolls the industry list back to its first row on click; while the list view is not yet set,
 * the click does nothing.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

class ListScrollTopListener implements View.OnClickListener {
    final PortfolioListActivity activity;

    ListScrollTopListener(PortfolioListActivity portfolioListActivity) {
        this.activity = portfolioListActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.listView != null) {
            this.activity.listView.setSelection(0);
        }
    }
}
