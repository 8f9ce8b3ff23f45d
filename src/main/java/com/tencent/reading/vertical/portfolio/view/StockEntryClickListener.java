/*
 * Handles a click on a stock entry by opening the personal stock list when the account bridge
 * returns a non-empty lskey, and the market info screen otherwise. The context is held only
 * weakly, so the listener never keeps it alive. A click after it has been collected does nothing.
 */
package com.tencent.reading.vertical.portfolio.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.reading.dynamicload.bridge.account.DLUserInfoUtils;
import com.tencent.reading.vertical.portfolio.data.ui.PersonalStockListActivity;
import com.tencent.reading.vertical.portfolio.data.ui.PortfolioMarketInfoActivityNew;

import java.lang.ref.WeakReference;

/**
 * 已登录时打开自选股列表，否则打开行情页
 */
class StockEntryClickListener implements View.OnClickListener {

    private final WeakReference<Context> contextRef;

    public StockEntryClickListener(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    @Override
    public void onClick(View view) {

        if(contextRef != null && contextRef.get() != null) {

            Intent intent = new Intent();
            // A non-empty lskey is taken to mean the user is logged in.
            if (DLUserInfoUtils.getLskey().length() > 0) {
                intent.setClass(contextRef.get(), PersonalStockListActivity.class);
            } else {
                intent.setClass(contextRef.get(), PortfolioMarketInfoActivityNew.class);
            }

            contextRef.get().startActivity(intent);
        }


    }
}
