/*
 * Opens the market page, an industry list and the signed-in personal list against the test's
 * quotes server, and checks the single footer each list ends with. That footer is either an ad or
 * a PortfolioDownloadBtn bar. An ad's show and click are checked through DLBoss log lines and the
 * intent it starts. A bar's labels depend on whether the stock app's package is installed. Tests
 * move an ad between positions with editData, and change the install state with the shadow package
 * manager and package broadcasts.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import com.tencent.reading.dynamicload.bridge.account.DLUserInfoUtils;
import com.tencent.reading.dynamicload.exportView.ptr.DLPullRefreshListView;
import com.tencent.reading.vertical.portfolio.HostSupport;
import com.tencent.reading.vertical.portfolio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The footer of the market page, the industry list and the personal list, and the package broadcasts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class FooterTest extends HostSupport {

    private static final String STOCK_APP = "com.tencent.portfolio";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every page opened through open, so that closePages can reach it.
     */
    private final List<ActivityController<? extends Activity>> pages = new ArrayList<>();

    /** The receiver keeps open pages in static fields, so each page a test opens is closed after it. */
    @After
    public void closePages() {
        for (ActivityController<? extends Activity> page : pages) {
            // A test may already have destroyed a page, so only live pages are taken down.
            if (!page.get().isDestroyed()) {
                page.pause().stop().destroy();
            }
        }
    }

    private <T extends Activity> ActivityController<T> open(Class<T> page, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        pages.add(controller);
        return controller;
    }

    /** The page's list, once the page's replies have set its adapter and it has a footer. */
    private DLPullRefreshListView listOf(Activity page, int frameId) {
        DLPullRefreshListView list = list(page, frameId);
        waitFor(() -> footer(list) != null);
        return list;
    }

    private static View footer(DLPullRefreshListView list) {
        ListAdapter adapter = list.getAdapter();
        // A missing adapter or a missing footer both read as no footer, which lets waitFor poll
        // this.
        if (adapter == null || list.getFooterViewsCount() == 0) {
            return null;
        }
        // Footers follow the rows in the adapter, so the last position is the footer. For a footer
        // position the adapter returns the footer view itself, so view lookups and clicks reach
        // the real footer.
        return adapter.getView(adapter.getCount() - 1, null, list);
    }

    private static void waitForAd(DLPullRefreshListView list) {
        // A footer without the ad image, such as the bar, does not end the wait.
        waitFor(() -> footer(list) != null && footer(list).findViewById(R.id.portfolia_ad_img) != null);
    }

    private DLPullRefreshListView marketList() {
        PortfolioMarketInfoActivityNew page = open(PortfolioMarketInfoActivityNew.class, new Intent()).get();
        return listOf(page, R.id.portfolio_info_listview);
    }

    private void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = STOCK_APP;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = STOCK_APP;
        // Installs without a broadcast. Pages opened afterwards see the app, while open pages keep
        // their bar until a matching broadcast.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void broadcast(String action, String packageName) {
        // The data URI uses the package: scheme that package broadcasts carry. idle delivers the
        // broadcast to the pages' receivers before the caller checks.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DLBoss")) {
            // Only the first word of each message, the event name, is compared.
            events.add(item.msg.split(" ")[0]);
        }
        return events;
    }

    @Test
    public void industryListFooterShowsTheAdThatIsTrackedAndOpensItsPage() {
        Intent intent = new Intent()
                .putExtra("portfolio_market", "hs")
                .putExtra("portfolio_market_name", "银行")
                .putExtra("portfolio_industry", "hs_bank");
        PortfolioListActivity page = open(PortfolioListActivity.class, intent).get();
        DLPullRefreshListView list = list(page, R.id.portfolioMarketList);
        waitForAd(list);
        assertEquals(1, list.getFooterViewsCount());
        // Exactly one show event is logged, and no click yet.
        assertEquals(List.of("newsapp_index_ad_show"), events());

        footer(list).findViewById(R.id.portfolia_ad_img).performClick();
        // The click adds a click event after the show and starts an ACTION_VIEW intent for the
        // ad's page, with its title as an extra.
        assertEquals(List.of("newsapp_index_ad_show", "newsapp_index_ad_click"), events());
        Intent web = started(page);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://ads.example/finance/1.htm", web.getDataString());
        assertEquals("开户送好礼，行情随时看", web.getStringExtra("title"));
    }

    @Test
    public void anAdGoneFromTheReloadGivesWayToTheBar() throws Exception {
        Intent intent = new Intent()
                .putExtra("portfolio_market", "hs")
                .putExtra("portfolio_industry", "hs_bank");
        PortfolioListActivity industry = open(PortfolioListActivity.class, intent).get();
        // The copied data starts with the ad at mktRankAds, the industry list's position.
        adGivesWayToTheBar("mktRankAds", list(industry, R.id.portfolioMarketList), industry::reloadData);

        // The first step set that ad's pos to none, and this gives it the market page's position.
        // The same is done next for the personal list's position.
        editData("\"pos\": \"none\"", "\"pos\": \"mktAds\"");
        PortfolioMarketInfoActivityNew market = open(PortfolioMarketInfoActivityNew.class, new Intent()).get();
        adGivesWayToTheBar("mktAds", list(market, R.id.portfolio_info_listview), market::refreshData);

        editData("\"pos\": \"none\"", "\"pos\": \"zxgAds\"");
        DLUserInfoUtils.signIn("10001", "key");
        PersonalStockListActivity personal = open(PersonalStockListActivity.class, new Intent()).get();
        adGivesWayToTheBar("zxgAds", list(personal, R.id.portfolioMarketList), personal::reloadData);
    }

    /** Waits for the ad at pos in the list, then reloads with no ad there and finds the bar alone in its place. */
    private void adGivesWayToTheBar(String pos, DLPullRefreshListView list, Runnable reload) throws Exception {
        waitForAd(list);
        editData("\"pos\": \"" + pos + "\"", "\"pos\": \"none\"");
        reload.run();
        // The bar takes the ad's place, and the count check shows that it replaced the ad rather
        // than joining it.
        waitFor(() -> footer(list) instanceof PortfolioDownloadBtn);
        assertEquals(1, list.getFooterViewsCount());
    }

    @Test
    public void withoutAnAdTheFooterIsTheBarForTheInstallStateAndThePage() {
        View market = footer(marketList());
        // The copied data has no ad at mktAds, so the market page shows the bar and logs no ad
        // event.
        assertTrue(market instanceof PortfolioDownloadBtn);
        assertEquals("下载", text(market, R.id.portfolio_download_btn));
        assertEquals("下载自选股客户端", text(market, R.id.portfolio_download_txt));
        assertEquals("全市场行情随手看", text(market, R.id.portfolio_download_txt_2));
        assertTrue(events().isEmpty());

        DLUserInfoUtils.signIn("10001", "key");
        PersonalStockListActivity personal = open(PersonalStockListActivity.class, new Intent()).get();
        View personalBar = footer(listOf(personal, R.id.portfolioMarketList));
        // The bar's second line depends on the page: the personal list's line differs from the
        // market page's.
        assertEquals("从容管理我的股票", text(personalBar, R.id.portfolio_download_txt_2));

        // A page opened after the install shows the open labels without any broadcast.
        install();
        View installed = footer(marketList());
        assertEquals("打开", text(installed, R.id.portfolio_download_btn));
        assertEquals("打开自选股客户端", text(installed, R.id.portfolio_download_txt));
    }

    @Test
    public void barTapDownloadsTheStockAppOrLaunchesItWhenInstalled() throws Exception {
        DLUserInfoUtils.signIn("10001", "key");
        PersonalStockListActivity page = open(PersonalStockListActivity.class, new Intent()).get();
        View bar = footer(listOf(page, R.id.portfolioMarketList));

        // While the app is not installed, the button starts ACTION_VIEW on the download address.
        bar.findViewById(R.id.portfolio_download_btn).performClick();
        Intent download = started(page);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://apk-download.example/apk/", download.getDataString());

        install();
        // The launcher activity needs a MAIN/LAUNCHER filter so that a launch intent for the
        // package resolves to it.
        ComponentName launcher = new ComponentName(STOCK_APP, STOCK_APP + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // The bar was built before the install, yet its layout now starts the launcher added
        // above.
        bar.findViewById(R.id.portfolio_download_layout).performClick();
        assertEquals(launcher, started(page).getComponent());
    }

    @Test
    public void stockAppPackageBroadcastsTurnTheBarOfEachOpenPage() throws Exception {
        ActivityController<PortfolioMarketInfoActivityNew> market =
                open(PortfolioMarketInfoActivityNew.class, new Intent());
        // Sets the industry ad's pos to none, so the industry list also ends in the bar.
        editData("\"pos\": \"mktRankAds\"", "\"pos\": \"none\"");
        Intent industry = new Intent()
                .putExtra("portfolio_market", "hs")
                .putExtra("portfolio_market_name", "半导体")
                .putExtra("portfolio_industry", "hs_bank");
        PortfolioListActivity list = open(PortfolioListActivity.class, industry).get();
        DLUserInfoUtils.signIn("10001", "key");
        PersonalStockListActivity personal = open(PersonalStockListActivity.class, new Intent()).get();
        List<DLPullRefreshListView> lists = List.of(listOf(market.get(), R.id.portfolio_info_listview),
                listOf(list, R.id.portfolioMarketList), listOf(personal, R.id.portfolioMarketList));

        install();
        // A broadcast for another package leaves all three bars on the download label.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.other");
        assertEquals(List.of("下载", "下载", "下载"), labels(lists));
        broadcast(Intent.ACTION_PACKAGE_ADDED, STOCK_APP);
        assertEquals(List.of("打开", "打开", "打开"), labels(lists));

        shadowOf(app.getPackageManager()).removePackage(STOCK_APP);
        broadcast(Intent.ACTION_PACKAGE_REMOVED, STOCK_APP);
        assertEquals(List.of("下载", "下载", "下载"), labels(lists));

        market.pause().stop().destroy();
        install();
        broadcast(Intent.ACTION_PACKAGE_ADDED, STOCK_APP);
        // The market page was destroyed before this broadcast, so its bar keeps the download
        // label.
        assertEquals("下载", labels(lists).get(0));
    }

    private static List<String> labels(List<DLPullRefreshListView> lists) {
        List<String> labels = new ArrayList<>();
        for (DLPullRefreshListView list : lists) {
            // Each list must still have exactly one footer, so a broadcast updates the bar rather
            // than adding another.
            assertEquals(1, list.getFooterViewsCount());
            labels.add(text(footer(list), R.id.portfolio_download_btn));
        }
        return labels;
    }
}
