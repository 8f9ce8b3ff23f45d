/*
 * Handles a tap on the ad in the industry stock list. It logs an ad-click event tagged with the
 * industry page position. It then opens the activity's ad link and title in the host's web view
 * screen, under the finance channel.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

import com.tencent.reading.dynamicload.bridge.DLBoss;
import com.tencent.reading.dynamicload.bridge.HostJumpUtil;
import com.tencent.reading.vertical.portfolio.copy.Application;
import com.tencent.reading.vertical.portfolio.copy.PropertiesSafeWrapper;

import java.util.Properties;

class ListAdClickListener implements View.OnClickListener {
    final PortfolioListActivity activity;

    ListAdClickListener(PortfolioListActivity portfolioListActivity) {
        this.activity = portfolioListActivity;
    }

    @Override
    public void onClick(View v) {
        // The adposition value is the only thing that separates this click from the personal
        // list's zxgpage ad click in the logged event.
        Properties prop = new PropertiesSafeWrapper();
        prop.put("adposition", "industrypage");
        DLBoss.trackCustomEvent(Application.getInstance(), "newsapp_index_ad_click", prop);
        // adItem must be set whenever this listener is attached, or this line throws.
        HostJumpUtil.gotoSpetialWebViewDetailActivity(this.activity, "kb_news_finance", this.activity.adItem.link_html, this.activity.adItem.html_title, false);
    }
}
