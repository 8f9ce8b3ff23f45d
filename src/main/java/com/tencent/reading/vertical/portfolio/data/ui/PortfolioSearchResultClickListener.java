/*
 * Opens the stock detail screen for a tapped search result. It hides the soft keyboard and takes
 * the activity adapter's entry at the tapped position. It then splits that entry on "^" and starts
 * PortfolioStockDetailActivity with a name and code built from the fields.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.reading.dynamicload.bridge.DLPluginHelper;

import java.util.Locale;

/**
 * 搜索结果列表中的项点击事件处理。
 */
class PortfolioSearchResultClickListener implements AdapterView.OnItemClickListener {
    final PortfolioSearchActivity activity;

    PortfolioSearchResultClickListener(PortfolioSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position,
            final long id) {
        DLPluginHelper.hideSoftInputFromWindow(
                this.activity.searchEdit.getApplicationWindowToken());
        // Entries need at least three "^"-separated fields. For "ab^Foo^123" the name extra is
        // "Foo" and the code extra is "123AB", which is field 2 followed by field 0 in upper case.
        final String selected = this.activity.adapter.getEntry(position);
        final Intent intent = new Intent(this.activity,
                PortfolioStockDetailActivity.class);
        intent.putExtra("portfolio_web_stock_name",
                selected.split("\\^")[1]);
        // Locale.US keeps the upper-casing the same whatever the device language is.
        intent.putExtra("portfolio_web_stock_code",
                selected.split("\\^")[2]
                        + selected.split("\\^")[0].toUpperCase(Locale.US));
        this.activity.startActivity(intent);
    }
}
