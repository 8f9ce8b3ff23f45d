/*
 * Opens PortfolioStockDetailActivity for entry 2 of the item's zgg list, which is read at click
 * time. It passes that entry's name and code as the "portfolio_web_stock_name" and
 * "portfolio_web_stock_code" extras, and the adapter's context builds and starts the intent.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.reading.vertical.portfolio.model.PortfolioMarketInfoItem;

class UsZggClickListener2 implements View.OnClickListener {
    final PortfolioMarketInfoAdapter adapter;
    final PortfolioMarketInfoItem item;

    UsZggClickListener2(PortfolioMarketInfoAdapter adapter, PortfolioMarketInfoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // With a null list or fewer than three entries the click does nothing.
        if (this.item.getmMarketInfoUs().zgg != null && this.item.getmMarketInfoUs().zgg.size() >= 3) {
            final Intent intent = new Intent(this.adapter.context,
                    PortfolioStockDetailActivity.class);
            intent.putExtra("portfolio_web_stock_name", this.item.getmMarketInfoUs().zgg.get(2).name);
            intent.putExtra("portfolio_web_stock_code", this.item.getmMarketInfoUs().zgg.get(2).code);
            this.adapter.context.startActivity(intent);
        }
    }
}
