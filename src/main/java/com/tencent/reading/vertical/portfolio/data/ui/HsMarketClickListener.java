/*
 * Opens the "hs" portfolio list for the bd_code of the first averatio_0 entry of the MarketInfoHs
 * captured when the listener was made.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

import com.tencent.reading.vertical.portfolio.model.MarketInfoHs;

class HsMarketClickListener implements View.OnClickListener {
    final PortfolioMarketInfoActivity activity;
    final MarketInfoHs marketInfo;

    HsMarketClickListener(PortfolioMarketInfoActivity activity, MarketInfoHs marketInfoHs) {
        this.activity = activity;
        this.marketInfo = marketInfoHs;
    }

    @Override
    public void onClick(View view) {
        // averatio_0 must be non-null and non-empty here; an empty list throws
        // IndexOutOfBoundsException.
        activity.openPortfolioList("hs", this.marketInfo.averatio_0.get(0).bd_code);
    }
}
