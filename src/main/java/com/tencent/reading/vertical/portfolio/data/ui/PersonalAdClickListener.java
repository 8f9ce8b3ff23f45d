/*
 * Handles a tap on the ad in the personal stock list. It logs the same ad-click event name as the
 * industry list, but with its own position value. It then opens the activity's adDataItem link and
 * title in the host web view screen.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

import com.tencent.reading.dynamicload.bridge.DLBoss;
import com.tencent.reading.dynamicload.bridge.HostJumpUtil;
import com.tencent.reading.vertical.portfolio.copy.Application;
import com.tencent.reading.vertical.portfolio.copy.PropertiesSafeWrapper;

import java.util.Properties;

class PersonalAdClickListener implements View.OnClickListener {
    final PersonalStockListActivity activity;

    PersonalAdClickListener(PersonalStockListActivity personalStockListActivity) {
        this.activity = personalStockListActivity;
    }

    @Override
    public void onClick(View v) {
        Properties prop = new PropertiesSafeWrapper();
        // This position value is what tells these clicks apart from the industry list's
        // industrypage clicks in the logged event.
        prop.put("adposition", "zxgpage");
        DLBoss.trackCustomEvent(Application.getInstance(), "newsapp_index_ad_click", prop);
        // adDataItem must be set whenever this listener is attached, or this line throws.
        HostJumpUtil.gotoSpetialWebViewDetailActivity(this.activity, "kb_news_finance", this.activity.adDataItem.link_html, this.activity.adDataItem.html_title, false);
    }
}
