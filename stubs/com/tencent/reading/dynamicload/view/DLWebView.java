// Stand-in for the host app's plug-in SDK: the host's web view.
package com.tencent.reading.dynamicload.view;

import android.content.Context;
import android.webkit.WebView;

public class DLWebView extends WebView {

    private static final String ERROR_PAGE =
            "<html><head><meta charset=\"utf-8\"></head>"
            + "<body style=\"text-align:center;padding-top:40%;color:#999\">页面加载失败</body></html>";

    public DLWebView(Context context) {
        super(context);
    }

    /** Shows the error page in place of the page that failed. */
    public void loadError() {
        loadDataWithBaseURL(null, ERROR_PAGE, "text/html", "utf-8", null);
    }
}
