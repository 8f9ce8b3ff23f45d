/*
 * Pull-to-refresh on the industry list builds a market request from the activity's market and
 * industry through PortfolioDataManager. It starts the request with the activity as the callback
 * target, so the response is handled there.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import com.tencent.reading.dynamicload.bridge.DLPluginHelper;
import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLOnRefreshListener;
import com.tencent.reading.vertical.portfolio.data.PortfolioDataManager;

class ListRefreshListener implements DLOnRefreshListener {
    final PortfolioListActivity activity;

    ListRefreshListener(PortfolioListActivity portfolioListActivity) {
        this.activity = portfolioListActivity;
    }

    public void onRefresh() {
        DLPluginHelper.startHttpDataRequset(PortfolioDataManager.getInstance().buildMarketRequest(this.activity.market, this.activity.industry), this.activity);
    }
}
