/*
 * Hides the soft keyboard when a touch begins on the view this listener is attached to.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.reading.dynamicload.bridge.DLPluginHelper;

class SearchTouchListener implements View.OnTouchListener {
    final PortfolioSearchActivity activity;

    SearchTouchListener(PortfolioSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                DLPluginHelper.hideSoftInputFromWindow(
                        this.activity.searchEdit.getApplicationWindowToken());
                // Returning true consumes the down event, so the view's own touch handling skips
                // it. All other actions return false and pass on.
                return true;
            default:
                return false;
        }
    }
}
