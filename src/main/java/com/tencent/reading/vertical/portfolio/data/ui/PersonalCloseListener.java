package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

/**
 * Clears fadeAnimOnFinish before finishing, so this counts as a plain close.
 */
class PersonalCloseListener implements View.OnClickListener {
    final PersonalStockListActivity activity;

    PersonalCloseListener(PersonalStockListActivity personalStockListActivity) {
        this.activity = personalStockListActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.fadeAnimOnFinish = false;
        this.activity.finish();
    }
}
