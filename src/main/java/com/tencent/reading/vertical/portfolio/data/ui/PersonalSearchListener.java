/*
 * Opens the search screen from the personal list, tagged form_personal, after clearing
 * fadeAnimOnFinish; unlike the market jump, this list stays open underneath.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.view.View;

class PersonalSearchListener implements View.OnClickListener {
    final PersonalStockListActivity activity;

    PersonalSearchListener(PersonalStockListActivity personalStockListActivity) {
        this.activity = personalStockListActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.fadeAnimOnFinish = false;
        Intent intent = new Intent(this.activity, PortfolioSearchActivity.class);
        intent.putExtra("form_what", "form_personal");
        this.activity.startActivity(intent);
    }
}
