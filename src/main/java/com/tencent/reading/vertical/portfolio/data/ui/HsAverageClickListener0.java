/*
 * Opens a portfolio list from entry 0 of the item's averatio_0 list. On click it passes "hs" with
 * that entry's bd_name and bd_code to the adapter's openPortfolioList, and it reads the list at
 * click time.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

import com.tencent.reading.vertical.portfolio.model.PortfolioMarketInfoItem;

class HsAverageClickListener0 implements View.OnClickListener {
    final PortfolioMarketInfoAdapter adapter;
    final PortfolioMarketInfoItem item;

    HsAverageClickListener0(PortfolioMarketInfoAdapter adapter, PortfolioMarketInfoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // A null list makes the click do nothing. Otherwise entry 0 must exist.
        if (this.item.getmMarketInfoHs().averatio_0 != null) {
            this.adapter.openPortfolioList("hs",
                    this.item.getmMarketInfoHs().averatio_0.get(0).bd_name,
                    this.item.getmMarketInfoHs().averatio_0.get(0).bd_code);
        }
    }
}
