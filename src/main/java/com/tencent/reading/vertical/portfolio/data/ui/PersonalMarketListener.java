package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.view.View;

/**
 * Same action as PersonalToMarketListener: sets fadeAnimOnFinish, opens the market screen with
 * fade_anim, and finishes this list.
 */
class PersonalMarketListener implements View.OnClickListener {
    final PersonalStockListActivity activity;

    PersonalMarketListener(PersonalStockListActivity personalStockListActivity) {
        this.activity = personalStockListActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.fadeAnimOnFinish = true;
        Intent intent = new Intent(this.activity, PortfolioMarketInfoActivityNew.class);
        intent.putExtra("fade_anim", true);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
