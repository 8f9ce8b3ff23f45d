/*
 * Jumps the personal stock list to its first row on click; a click that comes before the list view
 * exists is ignored by the null check.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

class PersonalScrollTopListener implements View.OnClickListener {
    final PersonalStockListActivity activity;

    PersonalScrollTopListener(PersonalStockListActivity personalStockListActivity) {
        this.activity = personalStockListActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.listView != null) {
            this.activity.listView.setSelection(0);
        }
    }
}
