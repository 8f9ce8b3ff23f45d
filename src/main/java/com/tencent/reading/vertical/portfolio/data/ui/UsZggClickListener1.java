/*
 * Opens PortfolioStockDetailActivity for entry 1 of the item's zgg list, which is read at click
 * time. It passes that entry's name and code as the "portfolio_web_stock_name" and
 * "portfolio_web_stock_code" extras, and the adapter's context builds and starts the intent.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.reading.vertical.portfolio.model.PortfolioMarketInfoItem;

class UsZggClickListener1 implements View.OnClickListener {
    final PortfolioMarketInfoAdapter adapter;
    /**
     * The item is read again on each click, so changes to its lists after construction are seen.
     */
    final PortfolioMarketInfoItem item;

    UsZggClickListener1(PortfolioMarketInfoAdapter adapter, PortfolioMarketInfoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // With no list or fewer than two entries the click does nothing. Otherwise entry 1
        // supplies the name and code.
        if (this.item.getmMarketInfoUs().zgg != null && this.item.getmMarketInfoUs().zgg.size() >= 2) {
            final Intent intent = new Intent(this.adapter.context,
                    PortfolioStockDetailActivity.class);
            intent.putExtra("portfolio_web_stock_name", this.item.getmMarketInfoUs().zgg.get(1).name);
            intent.putExtra("portfolio_web_stock_code", this.item.getmMarketInfoUs().zgg.get(1).code);
            this.adapter.context.startActivity(intent);
        }
    }
}
