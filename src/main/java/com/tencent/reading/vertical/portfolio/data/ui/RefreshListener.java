package com.tencent.reading.vertical.portfolio.data.ui;

import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLOnRefreshListener;

class RefreshListener implements DLOnRefreshListener {
    final PortfolioMarketInfoActivityNew activity;

    RefreshListener(PortfolioMarketInfoActivityNew activity) {
        this.activity = activity;
    }

    /**
     * Pull-to-refresh calls refreshData() directly and leaves the state view as it is.
     */
    public void onRefresh() {
        activity.refreshData();
    }
}
