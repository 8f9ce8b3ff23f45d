/*
 * Records an ad-click tracking event tagged with the market page position, then opens the
 * activity's current ad in a finance web view. The ad is read from the activity at click time, so
 * the listener always uses whatever adItem holds then, not a value captured at construction.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

import com.tencent.reading.dynamicload.bridge.DLBoss;
import com.tencent.reading.dynamicload.bridge.HostJumpUtil;
import com.tencent.reading.vertical.portfolio.copy.Application;
import com.tencent.reading.vertical.portfolio.copy.PropertiesSafeWrapper;

import java.util.Properties;

class AdClickListener implements View.OnClickListener {
    final PortfolioMarketInfoActivityNew activity;

    AdClickListener(PortfolioMarketInfoActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The event carries one property, "adposition" set to "mktpage", sent with the event name
        // on the next call.
        Properties properties = new PropertiesSafeWrapper();
        properties.put("adposition", "mktpage");
        DLBoss.trackCustomEvent(Application.getInstance(), "newsapp_index_ad_click", properties);
        // Opens link_html in a web view titled html_title. adItem must be non-null when clicked.
        HostJumpUtil.gotoSpetialWebViewDetailActivity(activity, "kb_news_finance", activity.adItem.link_html, activity.adItem.html_title, false);
    }
}
