/*
 * Click listener tied to the industry list activity whose onClick does nothing, so a tap on its
 * view has no effect.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

class ListEmptyClickListener implements View.OnClickListener {
    final PortfolioListActivity activity;

    ListEmptyClickListener(PortfolioListActivity portfolioListActivity) {
        this.activity = portfolioListActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
