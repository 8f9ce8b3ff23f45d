/*
 * Exercises the newer market overview page, a list whose first child opens search and whose next
 * three children are the HS, HK and US rows. Tests open it, wait for four laid-out children, then
 * read each row's texts and tap its blocks to check which page opens and with which extras. They
 * also cover the no-network error with retry, and the finish and broadcast on back. The personal
 * button is covered too: it asks the host to sign in first when nobody is signed in.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.reading.dynamicload.bridge.account.DLAccountManager;
import com.tencent.reading.dynamicload.bridge.account.DLUserInfoUtils;
import com.tencent.reading.dynamicload.exportView.ptr.DLPullRefreshListView;
import com.tencent.reading.vertical.portfolio.HostSupport;
import com.tencent.reading.vertical.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PortfolioMarketInfoActivityNewTest extends HostSupport {

    private PortfolioMarketInfoActivityNew page;
    private DLPullRefreshListView list;

    private void openPage() {
        page = start(PortfolioMarketInfoActivityNew.class, new Intent());
        list = list(page, R.id.portfolio_info_listview);
        // Four children are the leading view plus the three market rows, which the tests read by
        // index.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() >= 4);
    }

    @Test
    public void marketPageShowsThreeMarketsThatOpenTheirPages() {
        openPage();
        List<String> hs = texts(list.getChildAt(1));
        assertEquals("沪深", hs.get(0));
        assertTrue(hs.containsAll(List.of("上证指数", "3245.12", "深证成指", "汽车整车", "+1.60%", "医药", "-0.18%")));
        List<String> hk = texts(list.getChildAt(2));
        assertTrue(hk.containsAll(List.of("港股", "恒生指数", "国企指数", "资讯科技", "+1.42%", "地产", "-0.42%")));
        List<String> us = texts(list.getChildAt(3));
        assertTrue(us.containsAll(List.of("美股", "道琼斯", "纳斯达克", "英伟达", "NVDA", "+2.91%", "百度", "BIDU", "-0.86%")));

        // The left index block of the HS row opens the detail of 上证指数 with its prefixed code.
        list.getChildAt(1).findViewById(R.id.portfolio_market_block_left).performClick();
        assertOpensStock(started(page), "上证指数", "sh000001");

        // Tapping the first hot-industry slot passes the market, the industry's shown name and its
        // key on to the industry list.
        list.getChildAt(1).findViewById(R.id.rm_hy_1_content).performClick();
        Intent industry = started(page);
        assertEquals(PortfolioListActivity.class.getName(), industry.getComponent().getClassName());
        assertEquals("hs", industry.getStringExtra("portfolio_market"));
        assertEquals("汽车整车", industry.getStringExtra("portfolio_market_name"));
        assertEquals("hs_auto", industry.getStringExtra("portfolio_industry"));

        list.getChildAt(3).findViewById(R.id.us_zgg_3_content).performClick();
        // A US stock slot opens with the "us" prefix put back in front of BIDU.
        assertEquals("usBIDU", started(page).getStringExtra("portfolio_web_stock_code"));

        list.getChildAt(0).performClick();
        Intent search = started(page);
        assertEquals(PortfolioSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("form_market", search.getStringExtra("form_what"));

        page.findViewById(R.id.portfolio_btn_back).performClick();
        assertTrue(page.isFinishing());
        // Only the last broadcast is checked, so closing must send refresh_channel_cellview after
        // any other broadcast.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("refresh_channel_cellview", broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void httpErrorShowsTheErrorStateAndRetryLoadsTheMarkets() {
        serverDown();
        page = start(PortfolioMarketInfoActivityNew.class, new Intent());
        list = list(page, R.id.portfolio_info_listview);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(page.getString(R.string.string_http_data_nonet), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.getVisibility());

        serverUp();
        retry(page, R.id.portfolio_info_listview);
        waitFor(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        // rows(list) reports three, one per market.
        assertEquals(3, rows(list));
    }

    @Test
    public void personalButtonAsksTheHostToSignInFirst() {
        openPage();
        page.findViewById(R.id.portfolio_search).performClick();
        // No user is signed in by this test, so the click starts a login request with request code
        // 513 instead of opening the list.
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(DLAccountManager.ACTION_LOGIN, login.intent.getAction());
        assertEquals(513, login.requestCode);

        DLUserInfoUtils.signIn("10001", "key");
        // The sign-in happens before the OK result arrives, so the page goes on to the personal
        // list and finishes itself.
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(PersonalStockListActivity.class.getName(), started(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void personalButtonOpensTheListWhenSignedIn() {
        DLUserInfoUtils.signIn("10001", "key");
        openPage();
        page.findViewById(R.id.portfolio_search).performClick();
        Intent personal = started(page);
        assertEquals(PersonalStockListActivity.class.getName(), personal.getComponent().getClassName());
        // When a user is already signed in, no login is requested and the personal list opens at
        // once with fade_anim set.
        assertTrue(personal.getBooleanExtra("fade_anim", false));
    }
}
