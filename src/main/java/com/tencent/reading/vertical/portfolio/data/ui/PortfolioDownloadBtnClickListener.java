package com.tencent.reading.vertical.portfolio.data.ui;

import android.view.View;

class PortfolioDownloadBtnClickListener implements View.OnClickListener {
    final PortfolioDownloadBtn button;

    PortfolioDownloadBtnClickListener(PortfolioDownloadBtn portfolioDownloadBtn) {
        this.button = portfolioDownloadBtn;
    }

    @Override
    public void onClick(View v) {
        // Marks the click as a retry before calling btnClickListener, which must be set.
        this.button.clicked = true;
        this.button.btnClickListener.onDownloadClick();
    }
}
