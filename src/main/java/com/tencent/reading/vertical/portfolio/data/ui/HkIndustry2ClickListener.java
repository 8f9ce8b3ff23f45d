/*
 * Opens a portfolio list from the item's hk_industry_list. On click it passes "hk" with the
 * bd_name and bd_code of entry 2, the third entry, to the adapter's openPortfolioList. The list is
 * read at click time, not at construction.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

import com.tencent.reading.vertical.portfolio.model.PortfolioMarketInfoItem;

/**
 * 港股行业列表第三项的点击事件处理
 */
class HkIndustry2ClickListener implements View.OnClickListener {
    final PortfolioMarketInfoAdapter adapter;
    final PortfolioMarketInfoItem item;

    HkIndustry2ClickListener(PortfolioMarketInfoAdapter adapter, PortfolioMarketInfoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // A null list makes the click do nothing. Otherwise the list needs at least three entries.
        if (this.item.getmMarketInfoHk().hk_industry_list != null) {
            this.adapter.openPortfolioList("hk",
                    this.item.getmMarketInfoHk().hk_industry_list.get(2).bd_name,
                    this.item.getmMarketInfoHk().hk_industry_list.get(2).bd_code);
        }
    }
}
