/*
 * Rewrites the detail page's install parameter to match whether the stock app is installed, then
 * reloads the page. For example, ...&install=false with the app installed becomes
 * ...&install=true; a URL without &install= gets one appended.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

class StockInstallToggleListener implements View.OnClickListener {
    final PortfolioStockDetailActivity activity;

    StockInstallToggleListener(PortfolioStockDetailActivity portfolioStockDetailActivity) {
        this.activity = portfolioStockDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // Everything after the first &install= is dropped, so any parameters placed after it do
        // not survive the rewrite.
        String[] str = this.activity.currentUrl.split("&install=");
        if (this.activity.isStockAppInstalled()) {
            this.activity.installFlag = "true";
        } else {
            this.activity.installFlag = "false";
        }
        this.activity.currentUrl = str[0] + "&install=" + this.activity.installFlag;
        this.activity.webView.loadUrl(this.activity.currentUrl);
    }
}
