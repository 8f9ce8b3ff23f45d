/*
 * Opens a portfolio list from the first entry of the item's hk_industry_list. On click it passes
 * "hk" with entry 0's bd_name and bd_code to the adapter's openPortfolioList. The list is read at
 * click time, not at construction.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

import com.tencent.reading.vertical.portfolio.model.PortfolioMarketInfoItem;

/**
 * 港股行业列表第一项的点击事件处理
 */
class HkIndustry1ClickListener implements View.OnClickListener {
    final PortfolioMarketInfoAdapter adapter;
    final PortfolioMarketInfoItem item;

    HkIndustry1ClickListener(PortfolioMarketInfoAdapter adapter, PortfolioMarketInfoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // A null list makes the click do nothing. Otherwise entry 0 must exist.
        if (this.item.getmMarketInfoHk().hk_industry_list != null) {
            this.adapter.openPortfolioList("hk",
                    this.item.getmMarketInfoHk().hk_industry_list.get(0).bd_name,
                    this.item.getmMarketInfoHk().hk_industry_list.get(0).bd_code);
        }
    }
}
