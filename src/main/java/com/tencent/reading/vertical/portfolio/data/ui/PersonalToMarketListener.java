/*
 * Switches from the personal list to the market screen. It starts the market activity with
 * fade_anim=true and then finishes this list, so the market screen takes its place.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.view.View;

class PersonalToMarketListener implements View.OnClickListener {
    final PersonalStockListActivity activity;

    PersonalToMarketListener(PersonalStockListActivity personalStockListActivity) {
        this.activity = personalStockListActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, PortfolioMarketInfoActivityNew.class);
        // The flag is set before finish() runs, so it is already true while the list activity is
        // finishing.
        this.activity.fadeAnimOnFinish = true;
        intent.putExtra("fade_anim", true);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
