/*
 * Drives the stock detail page under Robolectric. Each test opens the page with a stock name and
 * code in its intent, then calls the WebView's client callbacks by hand and checks the loaded URL,
 * the shown title and any started intent. Links go through the WebViewClient's
 * shouldOverrideUrlLoading, and progress and prompts go through the WebChromeClient, both taken
 * from the WebView's shadow. Whether the package com.tencent.portfolio is installed, and at which
 * versionCode, changes the outcome, so a test installs it before the call it should affect.
 * Intents from the page are read with started(page), and those expected on the application context
 * are read from the application's shadow.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import static com.tencent.reading.vertical.portfolio.HostSupport.start;
import static com.tencent.reading.vertical.portfolio.HostSupport.started;
import static com.tencent.reading.vertical.portfolio.HostSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.TypedValue;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.reading.vertical.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PortfolioStockDetailActivityTest {

    /**
     * The detail URL expected for code sh600519. The tests append &install=false or &install=true,
     * depending on whether the stock app was installed when the page built the URL.
     */
    private static final String DETAIL = "http://finance.example/stockDetailNews/q6_android.htm"
            + "?from=androidnews&jump=true&s=w&q=sh600519";
    private static final String APK = "http://stockapp.finance.example/apk/";
    /**
     * A link to the http APK address is expected to become a download of this https address.
     */
    private static final String APK_DOWNLOAD = "https://stockapp.finance.example/apk/";

    private final Application app = RuntimeEnvironment.getApplication();
    private PortfolioStockDetailActivity page;
    private WebView web;

    /**
     * The name and code travel under the extras portfolio_web_stock_name and
     * portfolio_web_stock_code; calling this again replaces page and web with a new page.
     */
    private void openPage(String name, String code) {
        page = start(PortfolioStockDetailActivity.class, new Intent()
                .putExtra("portfolio_web_stock_name", name)
                .putExtra("portfolio_web_stock_code", code));
        // Assumes the page adds its WebView as child 0 of the stock_webview FrameLayout; any other
        // first child makes this cast throw ClassCastException.
        web = (WebView) ((FrameLayout) page.findViewById(R.id.stock_webview)).getChildAt(0);
    }

    /**
     * The stock-link test installs version 20 and then 19, and expects the second registration to
     * replace the first.
     */
    private void installStockApp(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.portfolio";
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Returns the page's own answer: true means the page handled the link itself, false leaves
     * loading to the WebView.
     */
    private boolean follow(String url) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        return client.shouldOverrideUrlLoading(web, url);
    }

    /**
     * The shadow records every loadUrl call, so a link the page handles without reloading leaves
     * this value unchanged.
     */
    private String lastUrl() {
        return shadowOf(web).getLastLoadedUrl();
    }

    private float titleSize() {
        return ((TextView) page.findViewById(R.id.sotck_name)).getTextSize();
    }

    /**
     * getTextSize reports pixels, so the expected sp size is converted with the page's display
     * metrics and the check holds at any density.
     */
    private float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, page.getResources().getDisplayMetrics());
    }

    @Test
    public void pageShowsTheNameAndLoadsTheDetailOfTheCode() {
        openPage("贵州茅台", "sh600519");
        assertEquals("贵州茅台", text(page.getWindow().getDecorView(), R.id.sotck_name));
        assertEquals(DETAIL + "&install=false", lastUrl());
        // A four-character name is expected at 22sp; the ten-character name below is expected at
        // 20sp.
        assertEquals(sp(22), titleSize(), 0.01f);

        openPage("中国海外发展有限公司", "hk00688");
        assertEquals(sp(20), titleSize(), 0.01f);
    }

    @Test
    public void refreshReloadsWithTheStockAppNowInstalled() {
        openPage("贵州茅台", "sh600519");
        installStockApp(20);
        // Refresh rebuilds the URL, so the install flag now reads true for the package installed
        // after opening.
        page.findViewById(R.id.portfolio_refresh).performClick();
        assertEquals(DETAIL + "&install=true", lastUrl());
    }

    @Test
    public void articleLinkOpensTheHostArticleAndABrokenOneIsLeftToTheWebView() {
        openPage("贵州茅台", "sh600519");
        // The segments after .htm are title, comment id, article type and comment count, in that
        // order, as the extras below expect.
        assertTrue(follow("http://wirelessid=fin2016/http://finance.example/a/20161216/012345.htm/Title/cmtA1/0/5"));
        Intent article = started(page);
        assertEquals(Intent.ACTION_VIEW, article.getAction());
        // Expected as the upper-cased id FIN2016, then the link's date folder and file number
        // 012345, then 00.
        assertEquals("http://view.news.example/a/FIN2016121601234500", article.getDataString());
        assertEquals("FIN2016", article.getStringExtra("id"));
        assertEquals("Title", article.getStringExtra("title"));
        assertEquals("cmtA1", article.getStringExtra("commentid"));
        assertEquals("0", article.getStringExtra("articletype"));
        assertEquals("5", article.getStringExtra("commentNum"));

        follow("http://wirelessid=tec2016/http://tech.example/a/20161216/012345.htm/t/c/0/1");
        // The id prefix comes from the link, so tec2016 gives TEC2016 and not a fixed finance
        // prefix.
        assertEquals("http://view.news.example/a/TEC2016121601234500", started(page).getDataString());

        // Without the trailing segments the link is not treated as an article: false is returned
        // and nothing is started.
        assertFalse(follow("http://wirelessid=fin2016/http://finance.example/a"));
        assertNull(started(page));
    }

    @Test
    public void stockLinkDownloadsOrOpensTheStockAppByItsVersionAndReloads() {
        openPage("贵州茅台", "sh600519");
        // Loading a blank page first means the detail URL checked below can only come from a
        // reload triggered by the link.
        web.loadUrl("about:blank");
        assertTrue(follow("qqstock://detail"));
        // With no stock app installed, the download is expected on the application and not on the
        // page.
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(APK_DOWNLOAD, download.getDataString());
        assertEquals(DETAIL + "&install=false", lastUrl());
        assertNull(started(page));

        installStockApp(20);
        web.loadUrl("about:blank");
        follow("qqstock://detail");
        Intent open = started(page);
        // At versionCode 20 the app is opened through this scheme, with the page's code passed as
        // idfromnews.
        assertEquals("tencentstockapp282://", open.getDataString());
        assertEquals("sh600519", open.getStringExtra("idfromnews"));
        assertEquals(DETAIL + "&install=false", lastUrl());

        // Version 19 replaces 20 and is expected to take the package-launch path instead of the
        // scheme.
        installStockApp(19);
        follow("qqstock://detail");
        Intent launch = started(page);
        // Either way of addressing the package is accepted, since the launch intent may name it as
        // its action or as its package.
        assertTrue("com.tencent.portfolio".equals(launch.getAction())
                || "com.tencent.portfolio".equals(launch.getPackage()));
        // An installed app must not also trigger a download.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void linksToTheApkAnotherStockOrElsewhereGoWhereTheyBelong() {
        openPage("贵州茅台", "sh600519");
        assertTrue(follow(APK));
        assertEquals(APK_DOWNLOAD, shadowOf(app).getNextStartedActivity().getDataString());
        assertNull(started(page));

        // A link to another stock's detail page is loaded in place, and its name parameter becomes
        // the title.
        String other = "http://finance.example/stockDetailNews/q6_android.htm?q=sz000858&s=w&name=五粮液";
        assertTrue(follow(other));
        assertEquals("五粮液", text(page.getWindow().getDecorView(), R.id.sotck_name));
        assertEquals(other, lastUrl());
        assertNull(started(page));

        // A sendAdTitle prompt hands the page the title for the next outside link; the no-op
        // receiver ignores how the prompt is answered.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, other, "sendAdTitle", "春季理财", new JsPromptResult(r -> { }));
        assertTrue(follow("http://ad.example/spring"));
        Intent ad = started(page);
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("http://ad.example/spring", ad.getDataString());
        assertEquals("春季理财", ad.getStringExtra("title"));
        // The ad opens outside the page, so the WebView keeps the last stock URL.
        assertEquals(other, lastUrl());

        // A stock link without a name parameter still loads, but the title keeps the previous
        // name.
        String noName = "http://finance.example/stockDetailNews/q6_android.htm?q=sh601398";
        assertTrue(follow(noName));
        assertEquals("五粮液", text(page.getWindow().getDecorView(), R.id.sotck_name));
        assertEquals(noName, lastUrl());
    }

    @Test
    public void progressUnder100ShowsTheLoadingViewsAnd100HidesThem() {
        openPage("贵州茅台", "sh600519");
        View loading = page.findViewById(R.id.web_detail_loading);
        View bar = page.findViewById(R.id.stock_progressbar);
        View refresh = page.findViewById(R.id.portfolio_refresh);

        // 100 goes first so that the change back at 50 is checked from the hidden state, whatever
        // the views showed on opening.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, refresh.getVisibility());

        shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, refresh.getVisibility());
    }
}
