package com.tencent.reading.vertical.portfolio.data.ui;

import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLOnRefreshListener;

/**
 * Pull-to-refresh reloads through reloadData, the same path the retry button uses.
 */
class PersonalRefreshListener implements DLOnRefreshListener {
    final PersonalStockListActivity activity;

    PersonalRefreshListener(PersonalStockListActivity personalStockListActivity) {
        this.activity = personalStockListActivity;
    }

    public void onRefresh() {
        this.activity.reloadData();
    }
}
