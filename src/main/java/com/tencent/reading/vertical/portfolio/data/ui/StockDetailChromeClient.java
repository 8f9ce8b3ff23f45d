/*
 * Connects a web view's page to PortfolioStockDetailActivity. A JavaScript prompt with the message
 * "sendAdTitle" stores its default value as the activity's adTitle. Load progress drives the
 * progress bar, the loading layout, the refresh button and the optional statefulLoading status.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class StockDetailChromeClient extends WebChromeClient {
    final PortfolioStockDetailActivity activity;

    StockDetailChromeClient(PortfolioStockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
            String defaultValue, JsPromptResult result) {
        // Other prompt messages are ignored, but every prompt is cancelled.
        if ("sendAdTitle".equals(message)) {
            this.activity.adTitle = defaultValue;
        }
        // Cancelling and returning true suppresses the prompt dialog, so the page's prompt call
        // gets null back.
        result.cancel();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        this.activity.progressBar.setProgress(progress);
        // At 100 the loading view and bar hide and the content shows. Below 100 the content stays
        // hidden. statefulLoading is optional and gets 0 or 3 to match.
        if (progress >= 100) {
            this.activity.loadingLayout.setVisibility(View.GONE);
            this.activity.progressBar.setVisibility(View.GONE);
            // The refresh button only appears once loading is complete.
            this.activity.refreshButton.setVisibility(View.VISIBLE);

            if (this.activity.statefulLoading != null)
                this.activity.statefulLoading.setStatus(0);

        } else {
            this.activity.loadingLayout.setVisibility(View.VISIBLE);
            this.activity.progressBar.setVisibility(View.VISIBLE);
            this.activity.refreshButton.setVisibility(View.GONE);

            if (this.activity.statefulLoading != null)
                this.activity.statefulLoading.setStatus(3);
        }
    }
}
