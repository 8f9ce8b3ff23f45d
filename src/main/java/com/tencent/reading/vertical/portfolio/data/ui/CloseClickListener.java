/*
 * Closes the newer market info activity when tapped, after switching off its fade-out flag.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PortfolioMarketInfoActivityNew activity;

    CloseClickListener(PortfolioMarketInfoActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // finishWithFadeAnim is cleared before finish() is called.
        activity.finishWithFadeAnim = false;
        // The flag is cleared first, so any finish handling that reads it sees false.
        activity.finish();
    }
}
