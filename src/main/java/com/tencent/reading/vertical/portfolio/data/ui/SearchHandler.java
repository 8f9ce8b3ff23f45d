package com.tencent.reading.vertical.portfolio.data.ui;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {
    final PortfolioSearchActivity activity;

    SearchHandler(PortfolioSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message, whatever its code, runs closeActivity on this handler's looper thread.
        this.activity.closeActivity();
        super.handleMessage(msg);
    }
}
