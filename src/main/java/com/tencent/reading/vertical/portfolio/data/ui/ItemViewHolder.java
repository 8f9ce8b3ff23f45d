/*
 * Holds the row views that a PortfolioAdapter fills for one list entry: the name, code, price and
 * change texts, plus the row layout.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {
    TextView nameText;
    final PortfolioAdapter adapter;
    TextView codeText;
    LinearLayout itemLayout;
    TextView priceText;
    TextView changeText;

    ItemViewHolder(PortfolioAdapter portfolioAdapter) {
        this.adapter = portfolioAdapter;
    }
}
