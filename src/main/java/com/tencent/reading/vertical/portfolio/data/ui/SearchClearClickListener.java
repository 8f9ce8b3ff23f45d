/*
 * Empties the search box and the activity's result list, then calls notifyDataSetChanged so the
 * list view redraws with no rows.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final PortfolioSearchActivity activity;

    SearchClearClickListener(PortfolioSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.searchEdit.setText("");
        this.activity.results.clear();
        this.activity.adapter.notifyDataSetChanged();
    }
}
