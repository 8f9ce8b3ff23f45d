/*
 * Drives the personal stock list page end to end and also binds its row adapter directly. The page
 * tests sign a user in and open the page with an empty intent. They then wait until the list is
 * shown with enough laid-out children and read rows past the header views. An expired sign-in
 * starts a login request for a result, which the tests answer with success or cancel. The adapter
 * tests build PortfolioData by hand to cover state labels, rounding, name cutting and the default
 * locale.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.reading.dynamicload.bridge.account.DLAccountManager;
import com.tencent.reading.dynamicload.bridge.account.DLUserInfoUtils;
import com.tencent.reading.dynamicload.exportView.ptr.DLPullRefreshListView;
import com.tencent.reading.vertical.portfolio.HostSupport;
import com.tencent.reading.vertical.portfolio.R;
import com.tencent.reading.vertical.portfolio.model.PortfolioData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The tall screen qualifier lets the list lay out all eleven rows at once; a ListView creates
 * child views only for rows that fit, and every assertion reads children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PersonalStockListActivityTest extends HostSupport {

    private static final int RISE = Color.parseColor("#ffe65245");
    private static final int FALL = Color.parseColor("#ff52992e");
    private static final int FLAT = Color.parseColor("#ffa2a2a2");

    private PersonalStockListActivity page;
    private DLPullRefreshListView list;

    private void openPage() {
        page = start(PersonalStockListActivity.class, new Intent());
        list = list(page, R.id.portfolioMarketList);
    }

    /**
     * The condition holds only once the adapter is set, the list is shown, and the header views
     * plus the wanted rows exist as children, since row() reads children past the headers.
     */
    private void waitForRows(int rows) {
        waitFor(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE
                && list.getChildCount() >= list.getHeaderViewsCount() + rows);
    }

    private List<String> row(int index) {
        return texts(list.getChildAt(list.getHeaderViewsCount() + index));
    }

    /**
     * peek only checks that a request was started; the get call then takes it off the queue, so a
     * second call waits for a new request.
     */
    private ShadowActivity.IntentForResult signInRequest() {
        waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        return shadowOf(page).getNextStartedActivityForResult();
    }

    @Test
    public void personalListShowsTheUsersStocksInKeyOrderThatOpenDetailAndMarket() {
        DLUserInfoUtils.signIn("10001", "key");
        openPage();
        // User 10001 has eleven stocks in a fixed order. HK codes gain ".HK" and US codes lose
        // their prefix. The labels 退市 and 停牌 replace the price, with a change of "0.00%".
        waitForRows(11);

        assertEquals(11, rows(list));
        List<List<String>> shown = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            shown.add(row(i));
        }
        assertEquals(List.of(
                List.of("浦发银行", "600000", "8.42", "+0.60%"),
                List.of("贵州茅台", "600519", "1688.00", "-1.20%"),
                List.of("比亚迪", "002594", "245.80", "+3.12%"),
                List.of("腾讯控股", "00700.HK", "368.40", "+2.28%"),
                List.of("百度", "BIDU", "104.52", "-0.86%"),
                List.of("乐视网", "300104", "退市", "0.00%"),
                List.of("中国恒大", "03333.HK", "停牌", "0.00%"),
                List.of("阿里巴巴-W", "09988.HK", "76.85", "-1.48%"),
                List.of("苹果", "AAPL", "189.84", "+0.74%"),
                List.of("京东", "JD", "27.64", "+2.06%"),
                List.of("工商银行", "601398", "5.46", "-0.18%")), shown);

        // performItemClick counts header views in its position, so the first stock sits at the
        // header count; the detail it opens gets "sh600000", though the row shows "600000".
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(first), first, first);
        assertOpensStock(started(page), "浦发银行", "sh600000");

        // The view with id portfolio_search leads to the market page with fade_anim set, and the
        // personal list finishes itself.
        page.findViewById(R.id.portfolio_search).performClick();
        Intent market = started(page);
        assertEquals(PortfolioMarketInfoActivityNew.class.getName(), market.getComponent().getClassName());
        assertTrue(market.getBooleanExtra("fade_anim", false));
        assertTrue(page.isFinishing());
    }

    @Test
    public void userWithAnEmptyGroupOrNoGroupSeesTheDefaultIndexList() throws Exception {
        DLUserInfoUtils.signIn("10002", "key");
        openPage();
        // User 10002 gets the eight default index rows instead of personal stocks, and row 3 shows
        // the HK index code as "HSI.HK".
        waitForRows(8);

        assertEquals(8, rows(list));
        assertEquals(List.of("上证指数", "000001", "3245.12", "+0.38%"), row(0));
        assertEquals(List.of("恒生指数", "HSI.HK", "19230.45", "+0.64%"), row(3));

        // The edit empties the user's groups array and leaves its former contents under "was", so
        // the second open covers a user with no group at all and must still show eight rows.
        editData("\"uin\": \"10002\", \"groups\": [", "\"uin\": \"10002\", \"groups\": [], \"was\": [");
        openPage();
        waitForRows(8);
        assertEquals(8, rows(list));
    }

    @Test
    public void expiredSignInAsksTheHostAndLoadsOnSuccessOrOpensTheMarketOnCancel() {
        // User 99999's sign-in counts as expired, so opening the page starts a login request for a
        // result with request code 264.
        DLUserInfoUtils.signIn("99999", "key");
        openPage();
        ShadowActivity.IntentForResult login = signInRequest();
        assertEquals(DLAccountManager.ACTION_LOGIN, login.intent.getAction());
        assertEquals(264, login.requestCode);
        // The new user is signed in before the OK result is delivered, so the load that follows
        // reads user 10001 and shows that user's first stock.
        DLUserInfoUtils.signIn("10001", "key");
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, null);
        waitForRows(11);
        assertEquals(List.of("浦发银行", "600000", "8.42", "+0.60%"), row(0));

        DLUserInfoUtils.signIn("99999", "key");
        openPage();
        login = signInRequest();
        // Cancelling the login opens the market page and finishes the list page.
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(PortfolioMarketInfoActivityNew.class.getName(), started(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    private static PortfolioData stock(String name, String code, String state, String zxj, String zdf) {
        PortfolioData item = new PortfolioData();
        item.name = name;
        item.code = code;
        // symbol drops the two-letter market prefix of code, so every caller must pass a code of
        // at least two characters, such as "hk03333" giving "03333".
        item.symbol = code.substring(2);
        item.state = state;
        item.zxj = zxj;
        item.zdf = zdf;
        return item;
    }

    /**
     * Each call builds its own activity and an adapter over a copy of the items, then inflates
     * every position with no view to recycle. Rows from one call therefore never share views or
     * adapter state with another call.
     */
    private static List<View> bind(PortfolioData... items) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PortfolioListAdapter adapter = new PortfolioListAdapter(new ArrayList<>(List.of(items)), activity);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            views.add(adapter.getView(i, null, null));
        }
        return views;
    }

    private static int zdfColour(View row) {
        return ((TextView) row.findViewById(R.id.stock_zdf)).getCurrentTextColor();
    }

    @Test
    public void stateLabelsReplaceThePriceAndAnyOtherStateShowsIt() {
        // States "D", "S" and "U" put 退市, 停牌 and 未上市 in the price slot; "Z" and a null state leave
        // the latest price shown.
        List<View> rows = bind(
                stock("退市股", "sz300104", "D", "1.69", "0.00"),
                stock("停牌股", "hk03333", "S", "0.16", "0.00"),
                stock("新股", "sh688001", "U", "10.00", "0.00"),
                stock("正常股", "sh600000", "Z", "8.42", "0.60"),
                stock("无状态", "usBIDU", null, "104.52", "-0.86"));

        assertEquals("退市", text(rows.get(0), R.id.stock_zxj));
        assertEquals("停牌", text(rows.get(1), R.id.stock_zxj));
        assertEquals("03333.HK", text(rows.get(1), R.id.stock_code));
        assertEquals("未上市", text(rows.get(2), R.id.stock_zxj));
        assertEquals("8.42", text(rows.get(3), R.id.stock_zxj));
        assertEquals("104.52", text(rows.get(4), R.id.stock_zxj));
        assertEquals("BIDU", text(rows.get(4), R.id.stock_code));
    }

    @Test
    public void percentIsRoundedAndSignedAndNamesAreCut() {
        // "3.126" rounds to "+3.13%" in the rise colour, and "0" becomes "0.00%" in the flat
        // colour. "-1.5" keeps its own digits as "-1.5%" in the fall colour. An eight-character
        // name is cut to its first six characters, and an empty name shows "--".
        List<View> rows = bind(
                stock("中国海外发展有限", "hk00688", "", "12.84", "3.126"),
                stock("", "sh600000", "", "8.42", "0"),
                stock("平安银行", "sz000001", "", "10.24", "-1.5"));

        assertEquals("中国海外发展", text(rows.get(0), R.id.sotck_name));
        assertEquals("+3.13%", text(rows.get(0), R.id.stock_zdf));
        assertEquals(RISE, zdfColour(rows.get(0)));
        assertEquals("--", text(rows.get(1), R.id.sotck_name));
        assertEquals("0.00%", text(rows.get(1), R.id.stock_zdf));
        assertEquals(FLAT, zdfColour(rows.get(1)));
        assertEquals("-1.5%", text(rows.get(2), R.id.stock_zdf));
        assertEquals(FALL, zdfColour(rows.get(2)));

        Locale locale = Locale.getDefault();
        // The German locale uses a comma as its decimal separator, so formatting that followed the
        // default locale would turn zero into "0,00%" and miss the flat colour. Checking the
        // second of two binds covers a repeat bind as well.
        Locale.setDefault(Locale.GERMANY);
        try {
            PortfolioData row = stock("比亚迪", "sz002594", "", "245.80", "0");
            bind(row);
            View again = bind(row).get(0);
            assertEquals("0.00%", text(again, R.id.stock_zdf));
            assertEquals(FLAT, zdfColour(again));
        } finally {
            // The default locale is shared by the whole JVM, so it is restored even when an
            // assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void httpErrorShowsTheErrorStateAndRetryLoadsTheList() {
        DLUserInfoUtils.signIn("10001", "key");
        // With the server down the page shows the no-network toast, hides the list and offers a
        // retry button; once the server is back, retry loads the same eleven rows.
        serverDown();
        openPage();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(page.getString(R.string.string_http_data_nonet), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.getVisibility());
        assertNotNull(retryButton(page, R.id.portfolioMarketList));

        serverUp();
        retry(page, R.id.portfolioMarketList);
        waitForRows(11);
        assertEquals(11, rows(list));
    }
}
