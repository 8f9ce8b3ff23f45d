/*
 * Opens PortfolioStockDetailActivity for the first entry of the item's ustec list. It passes that
 * entry's name and code as the "portfolio_web_stock_name" and "portfolio_web_stock_code" extras.
 * The list is read at click time, and the adapter's context starts the activity.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.reading.vertical.portfolio.model.PortfolioMarketInfoItem;

class UsUstecClickListener0 implements View.OnClickListener {
    final PortfolioMarketInfoAdapter adapter;
    final PortfolioMarketInfoItem item;

    UsUstecClickListener0(PortfolioMarketInfoAdapter adapter, PortfolioMarketInfoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // A null or empty list makes the click do nothing.
        if (this.item.getmMarketInfoUs().ustec != null && this.item.getmMarketInfoUs().ustec.size() != 0) {
            final Intent intent = new Intent(this.adapter.context,
                    PortfolioStockDetailActivity.class);
            intent.putExtra("portfolio_web_stock_name", this.item.getmMarketInfoUs().ustec.get(0).name);
            intent.putExtra("portfolio_web_stock_code", this.item.getmMarketInfoUs().ustec.get(0).code);
            this.adapter.context.startActivity(intent);
        }
    }
}
