package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

import com.tencent.reading.dynamicload.bridge.DLPluginHelper;

class SearchDelayedClickListener implements View.OnClickListener {
    final PortfolioSearchActivity activity;

    SearchDelayedClickListener(PortfolioSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DLPluginHelper.hideSoftInputFromWindow(
                this.activity.searchEdit.getApplicationWindowToken());
        // The activity closes 300 ms later through the handler. The message code 0 carries
        // nothing, because the handler ignores it.
        this.activity.handler.sendEmptyMessageDelayed(0, 300L);
    }
}
