/*
 * Holds the row layout and its code and name text views for one search result row, so a recycled
 * row needs no new view lookups.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 搜索结果列表项的视图
 */
class SearchResultViewHolder {
    final PortfolioSearchActivity activity;

    RelativeLayout layout;
    TextView codeView;
    TextView nameView;

    SearchResultViewHolder(PortfolioSearchActivity activity) {
        this.activity = activity;
    }
}
