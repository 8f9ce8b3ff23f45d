/*
 * Reacts to each change of the search text. Empty text hides the clear button and empties the
 * results. Text equal to the prompt string wipes the box and the results, and any other text
 * starts a search.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final PortfolioSearchActivity activity;

    SearchTextWatcher(PortfolioSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
            final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
            final int count) {
        Log.d("", "onTextChanged()");
        // Empty text hides the clear button and leaves an empty list.
        if (s == "" || s.length() <= 0) {
            this.activity.clearButton.setVisibility(View.INVISIBLE);
            this.activity.results.clear();
            this.activity.adapter.notifyDataSetChanged();
        } else if (!s.toString().equals("请输入股票代码/全拼/首字母")) {
            this.activity.startSearch();
        } else {
            // Text equal to the prompt string counts as no input, so the box is emptied and the
            // list cleared.
            this.activity.searchEdit.setText("");
            this.activity.results.clear();
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }
}
