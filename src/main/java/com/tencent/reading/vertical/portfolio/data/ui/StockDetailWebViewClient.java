/*
 * Routes link taps and page events for the stock detail web view. shouldOverrideUrlLoading
 * URL-decodes each link and sends it down one path. wirelessid links open a native article screen.
 * qqstock links open or download the stock app and then reload the current page. The stock detail
 * news page loads in place and updates stockCode, the title view and currentUrl. An empty link is
 * left to the web view, and other links open in the host web view screen. A finished page or a
 * load error clears the activity's loading flag; an error also shows the web view's error state.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.reading.dynamicload.bridge.ConstantsCopy;
import com.tencent.reading.dynamicload.bridge.DLApkManager;
import com.tencent.reading.dynamicload.bridge.HostJumpUtil;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.vertical.portfolio.copy.Application;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

class StockDetailWebViewClient extends WebViewClient {
    final PortfolioStockDetailActivity activity;

    StockDetailWebViewClient(PortfolioStockDetailActivity portfolioStockDetailActivity) {
        this.activity = portfolioStockDetailActivity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result;
        // The raw, still-encoded link is kept; only the in-place stock page load uses it, so that
        // page's query keeps its original encoding.
        final String link = url;
        try {
            // If decoding fails, url stays as given and routing continues on the encoded form.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (url.toLowerCase(Locale.US).startsWith("http://wirelessid=")) {
            // Layout: id / embedded article url (six parts) / title / comment id / article type / comment count
            Item item = new Item();
            String ids = url.split("(?i)wirelessid=")[1];
            String[] value = ids.split("/");
            try {
                // The id is upper-cased before it is set on the item.
                String id = value[0].toUpperCase(Locale.US);
                String urls = value[1] + "/" + value[2] + "/" + value[3] + "/" + value[4] + "/" + value[5] + "/" + value[6];
                String title = value[7];
                String commentId = value[8];
                String articleTypeStr = value[9];
                String commentNum = value[10];
                item.setId(id);
                if (urls != null) {
                    String[] parts = urls.split("http://")[1].split("/");
                    String[] page = parts[3].split(".htm");
                    // Only these two hosts are rewritten; an embedded url on any other host is
                    // kept exactly as rebuilt above.
                    if ("finance.portal.example".equals(parts[0])) {
                        urls = "http://view.articles.example/a/FIN" + parts[2] + page[0] + "00";
                    } else if ("tech.portal.example".equals(parts[0])) {
                        urls = "http://view.articles.example/a/TEC" + parts[2] + page[0] + "00";
                    }
                    Log.v("jdoe", urls);
                    item.setUrl(urls);
                }
                item.setTitle(title);
                item.setCommentid(commentId);
                item.setArticletype(articleTypeStr);
                item.setCommentNum(commentNum);
                // The native article screen opens only when the item reports an article type;
                // either way, the link counts as handled.
                if (item.getArticletype() != null) {
                    HostJumpUtil.gotoDispatchClassActivity(this.activity, item, "kb_news_finance", false, false, ConstantsCopy.FROM_FINANCE);
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (url.toLowerCase(Locale.US).startsWith("qqstock")) {
            // An installed app at version 20 or later opens with the stock code; an older version
            // launches the app; with no app installed, a download starts.
            if (this.activity.isStockAppInstalled()) {
                if (this.activity.getStockAppVersionCode() >= 20) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tencentstockapp282://"));
                    intent.putExtra("idfromnews", this.activity.stockCode);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.activity.startActivity(intent);
                } else {
                    this.activity.launchStockApp();
                }
            } else {
                DLApkManager.downloadApk("https://stockapp.portal.example/apk/", "com.tencent.portfolio", "自选股", "2.7", Application.getInstance());
            }
            // After each of the three stock-app outcomes, the web view reloads currentUrl, so the
            // detail page stays where it was.
            this.activity.webView.loadUrl(this.activity.currentUrl);
            result = true;
        } else if (url.equals("")) {
            return false;
        } else {
            // This exact download address, compared in lower case, starts the same app download as
            // the qqstock branch instead of loading a page.
            if (url.toLowerCase(Locale.US).equals("http://stockapp.portal.example/apk/")) {
                DLApkManager.downloadApk("https://stockapp.portal.example/apk/", "com.tencent.portfolio", "自选股", "2.7", Application.getInstance());
            } else if (url.toLowerCase(Locale.US).startsWith("http://finance.portal.example/stockdetailnews/q6_android.htm")) {
                // Example: ...q6_android.htm?q=ABC&x=1&name=LongName1 splits on & into three
                // parts. str[0] split on q= gives the code ABC, and str[2] gives the name
                // LongName1, whose 9 characters exceed 7, so the title is set to 20sp.
                String[] str = url.split("&");
                String[] qArr = str[0].split("q=");
                if (qArr.length > 1) {
                    String code = qArr[1];
                    this.activity.stockCode = code;
                    // Reads name= as the third &-separated parameter; without it the title stays.
                    // A decoded name longer than 7 characters gets a 20sp title.
                    String[] nameArr = (str.length > 2 ? str[2] : "").split("name=");
                    if (nameArr.length > 1) {
                        String mname = nameArr[1];
                        if (URLDecoder.decode(mname).length() > 7) {
                            this.activity.stockNameView.setTextSize(20.0f);
                        }
                        this.activity.stockNameView.setText(URLDecoder.decode(mname));
                    }
                }
                // The link as given, still encoded, is stored so that later reloads, such as the
                // install toggle or a stock app link, come back to this stock.
                this.activity.currentUrl = link;
                this.activity.webView.loadUrl(link);
            } else {
                // Any other link opens in the host's web view screen, with the activity's adTitle
                // as its title, and is reported as handled.
                HostJumpUtil.gotoSpetialWebViewDetailActivity(this.activity, "kb_news_finance", url, this.activity.adTitle, false);
            }
            result = true;
        }
        return result;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // loading is cleared on each finished page; onReceivedError clears it as well, so a failed
        // load does not leave it set.
        this.activity.loading = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.activity.webView.loadError();
        this.activity.loading = false;
    }
}
