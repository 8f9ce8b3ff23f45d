/*
 * Opens PortfolioStockDetailActivity for entry 0 of the item's zgg list, which is read at click
 * time. It passes that entry's name and code as the "portfolio_web_stock_name" and
 * "portfolio_web_stock_code" extras, and the adapter's context builds and starts the intent.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.reading.vertical.portfolio.model.PortfolioMarketInfoItem;

class UsZggClickListener0 implements View.OnClickListener {
    final PortfolioMarketInfoAdapter adapter;
    /**
     * The item is read again on each click, so changes to its lists after construction are seen.
     */
    final PortfolioMarketInfoItem item;

    UsZggClickListener0(PortfolioMarketInfoAdapter adapter, PortfolioMarketInfoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // A missing or empty list makes the click do nothing. Otherwise entry 0 supplies the name
        // and code extras.
        if (this.item.getmMarketInfoUs().zgg != null && this.item.getmMarketInfoUs().zgg.size() != 0) {
            final Intent intent = new Intent(this.adapter.context,
                    PortfolioStockDetailActivity.class);
            intent.putExtra("portfolio_web_stock_name", this.item.getmMarketInfoUs().zgg.get(0).name);
            intent.putExtra("portfolio_web_stock_code", this.item.getmMarketInfoUs().zgg.get(0).code);
            this.adapter.context.startActivity(intent);
        }
    }
}
