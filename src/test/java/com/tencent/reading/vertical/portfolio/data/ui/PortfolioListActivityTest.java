/*
 * Opens the industry stock list with a market, a display name and an industry key in the intent.
 * It checks the title, the rows read past the header views, their change colours, and the intents
 * that row and search taps start. The HS bank industry yields ten rows ordered by change from
 * highest to lowest, and the HK industry four rows with ".HK" codes. A failed load shows the error
 * state until retry.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.reading.dynamicload.exportView.ptr.DLPullRefreshListView;
import com.tencent.reading.vertical.portfolio.HostSupport;
import com.tencent.reading.vertical.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PortfolioListActivityTest extends HostSupport {

    private static final int RISE = Color.parseColor("#ffe65245");
    private static final int FALL = Color.parseColor("#ff52992e");

    private PortfolioListActivity page;
    private DLPullRefreshListView list;

    /**
     * The page loads by these three extras and hands them on to search unchanged.
     */
    private void openIndustry(String market, String name, String industry) {
        Intent intent = new Intent();
        intent.putExtra("portfolio_market", market);
        intent.putExtra("portfolio_market_name", name);
        intent.putExtra("portfolio_industry", industry);
        page = start(PortfolioListActivity.class, intent);
        list = list(page, R.id.portfolioMarketList);
    }

    /**
     * Reads as many children as rows(list) reports, offset by the header count, so each entry
     * holds one data row's texts in order.
     */
    private List<List<String>> shownRows() {
        List<List<String>> shown = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            shown.add(texts(list.getChildAt(list.getHeaderViewsCount() + i)));
        }
        return shown;
    }

    private int zdfColour(int row) {
        View view = list.getChildAt(list.getHeaderViewsCount() + row);
        return ((TextView) view.findViewById(R.id.stock_zdf)).getCurrentTextColor();
    }

    @Test
    public void industryListShowsTheTopTenStocksThatOpenDetailAndSearch() {
        openIndustry("hs", "银行", "hs_bank");
        // Eleven children means the ten data rows plus one child before them, which is why the HK
        // test waits for five children when it expects four rows.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() >= 11);

        assertEquals("银行", text(page.getWindow().getDecorView(), R.id.market_name));
        assertEquals(List.of(
                List.of("宁波银行", "002142", "22.85", "+1.78%"),
                List.of("招商银行", "600036", "33.86", "+1.26%"),
                List.of("交通银行", "601328", "6.38", "+0.95%"),
                List.of("兴业银行", "601166", "17.52", "+0.86%"),
                List.of("浦发银行", "600000", "8.42", "+0.60%"),
                List.of("中国银行", "601988", "4.05", "+0.50%"),
                List.of("光大银行", "601818", "3.15", "+0.32%"),
                List.of("农业银行", "601288", "4.12", "+0.24%"),
                List.of("工商银行", "601398", "5.46", "-0.18%"),
                List.of("民生银行", "600016", "3.71", "-0.27%")), shownRows());
        // The first row, +1.78%, takes the rise colour and the last, -0.27%, the fall colour.
        assertEquals(RISE, zdfColour(0));
        assertEquals(FALL, zdfColour(9));

        int first = list.getHeaderViewsCount();
        // The clicked position includes the header views; the detail gets "sz002142", the market
        // prefix in front of the code the row shows.
        list.performItemClick(list.getChildAt(first), first, first);
        assertOpensStock(started(page), "宁波银行", "sz002142");

        page.findViewById(R.id.portfolio_search).performClick();
        Intent search = started(page);
        assertEquals(PortfolioSearchActivity.class.getName(), search.getComponent().getClassName());
        // form_what tells search which page it came from, and the market, name and industry extras
        // arrive exactly as this page got them.
        assertEquals("form_portfolioList", search.getStringExtra("form_what"));
        assertEquals("hs", search.getStringExtra("portfolio_market"));
        assertEquals("银行", search.getStringExtra("portfolio_market_name"));
        assertEquals("hs_bank", search.getStringExtra("portfolio_industry"));
    }

    @Test
    public void hkIndustryShowsCodesWithHkSuffixAndNamesCutToFour() {
        openIndustry("hk", "资讯科技", "hk_tech");
        waitFor(() -> list.getAdapter() != null && list.getChildCount() >= 5);

        // Codes gain the ".HK" suffix and every expected name is at most four characters, as
        // "阿里巴巴" shows.
        assertEquals(List.of(
                List.of("美团-W", "03690.HK", "118.60", "+3.07%"),
                List.of("腾讯控股", "00700.HK", "368.40", "+2.28%"),
                List.of("小米集团", "01810.HK", "17.92", "+1.82%"),
                List.of("阿里巴巴", "09988.HK", "76.85", "-1.48%")), shownRows());
    }

    @Test
    public void httpErrorShowsTheErrorStateAndRetryLoadsTheList() {
        serverDown();
        openIndustry("hs", "银行", "hs_bank");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(page.getString(R.string.string_http_data_nonet), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.getVisibility());
        assertNotNull(retryButton(page, R.id.portfolioMarketList));

        serverUp();
        retry(page, R.id.portfolioMarketList);
        waitFor(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        // After retry the HS bank list shows all ten rows again.
        assertEquals(10, rows(list));
    }
}
