package com.tencent.reading.vertical.portfolio.data.ui;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final PortfolioSearchActivity activity;

    SearchEditorActionListener(PortfolioSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(final TextView textView, final int actionId,
            final KeyEvent keyEvent) {
        Log.d("", "onTextChanged()");
        // Only the search and done IME actions are handled. Any other action returns false so the
        // editor's default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                this.activity.searchEdit.setText(textView.getText());
            }
            // When the text equals the prompt string, false is returned and no search runs. Empty
            // text runs no search either. Otherwise the handled action returns true to consume it.
            if (textView.getText().length() > 0) {
                if (textView.getText().toString().equals("请输入股票代码/全拼/首字母")) {
                    return false;
                }
                this.activity.startSearch();
            }
            return true;
        }
        return false;
    }
}
