/*
 * Scrolls the newer market info activity's list back to its first row when tapped.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {
    final PortfolioMarketInfoActivityNew activity;

    ScrollToTopClickListener(PortfolioMarketInfoActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null listView makes the tap do nothing instead of throwing.
        if (activity.listView != null) {
            activity.listView.setSelection(0);
        }
    }
}
