package com.tencent.reading.vertical.portfolio.data.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one list row's views for the adapter, which fills in the fields.
 */
class ItemViewHolder {
    TextView name;
    final PortfolioAdapter adapter;
    TextView price;
    LinearLayout layout;
    TextView percent;
    TextView change;

    ItemViewHolder(PortfolioAdapter portfolioAdapter) {
        this.adapter = portfolioAdapter;
    }
}
