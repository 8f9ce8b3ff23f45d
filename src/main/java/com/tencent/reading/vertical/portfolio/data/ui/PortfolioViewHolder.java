/*
 * Holds the title layout and four TextViews of one list row so they are looked up once, along with
 * the adapter passed in.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

class PortfolioViewHolder {
    LinearLayout titleLayout;
    TextView nameView;
    TextView codeView;
    TextView changeView;
    TextView priceView;
    final PortfolioHsListAdapter adapter;

    PortfolioViewHolder(PortfolioHsListAdapter adapter) {
        this.adapter = adapter;
    }
}
