/*
 * Covers the older market overview, a fixed layout whose index blocks, hot industries and US stock
 * slots are filled by id. The test first only creates the activity, to see the loading image. It
 * then starts it and waits until each market's first index block has text. Finally it checks that
 * the loading image is gone, the filled texts, the rise colour of a positive industry change, and
 * the pages that taps open.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.vertical.portfolio.HostSupport;
import com.tencent.reading.vertical.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PortfolioMarketInfoActivityTest extends HostSupport {

    /** The texts an index block shows: name, price, change. */
    private static List<String> block(View screen, int id) {
        return texts(screen.findViewById(id));
    }

    @Test
    public void oldOverviewFillsTheThreeMarketsThatOpenTheirPages() {
        ActivityController<PortfolioMarketInfoActivity> controller =
                Robolectric.buildActivity(PortfolioMarketInfoActivity.class, new Intent()).create();
        PortfolioMarketInfoActivity page = controller.get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading_image).getVisibility());
        controller.start().resume().visible();
        View screen = page.getWindow().getDecorView();
        // The wait ends only when the first index block of each of the three markets shows some
        // text.
        waitFor(() -> !block(screen, R.id.hs_zs_sh_block).isEmpty()
                && !block(screen, R.id.hk_zs_hs_block).isEmpty()
                && !block(screen, R.id.us_zs_dqs_block).isEmpty());
        assertEquals(View.GONE, page.findViewById(R.id.loading_image).getVisibility());

        assertEquals(List.of("上证指数", "3245.12"), block(screen, R.id.hs_zs_sh_block).subList(0, 2));
        assertEquals("深证成指", block(screen, R.id.hs_zs_sz_block).get(0));
        assertEquals("汽车整车", text(screen, R.id.rm_hy_1_name));
        // The price text only has to contain 1.60, so any sign or suffix around it passes; its
        // colour must be the rise value used in the other tests.
        assertTrue(text(screen, R.id.rm_hy_1_price).contains("1.60"));
        assertEquals(Color.parseColor("#ffe65245"), ((TextView) screen.findViewById(R.id.rm_hy_1_price)).getCurrentTextColor());
        assertEquals("恒生指数", block(screen, R.id.hk_zs_hs_block).get(0));
        assertEquals("国企指数", block(screen, R.id.hk_zs_gq_block).get(0));
        assertEquals("资讯科技", text(screen, R.id.rm_hy_hk_1_name));
        assertEquals("道琼斯", block(screen, R.id.us_zs_dqs_block).get(0));
        assertEquals("纳斯达克", block(screen, R.id.us_zs_nsdk_block).get(0));
        assertEquals("英伟达", text(screen, R.id.us_kjg_1_name));
        // Only the end of the code is fixed, leaving whatever comes before NVDA unchecked.
        assertTrue(text(screen, R.id.us_kjg_1_code).endsWith("NVDA"));
        assertEquals("京东", text(screen, R.id.us_zgg_1_name));

        screen.findViewById(R.id.hs_zs_sh_block).performClick();
        assertOpensStock(started(page), "上证指数", "sh000001");

        // Here the industry's name view takes the tap and opens the industry list with the hs
        // market and the hs_auto key.
        screen.findViewById(R.id.rm_hy_1_name).performClick();
        Intent industry = started(page);
        assertEquals(PortfolioListActivity.class.getName(), industry.getComponent().getClassName());
        assertEquals("hs", industry.getStringExtra("portfolio_market"));
        assertEquals("hs_auto", industry.getStringExtra("portfolio_industry"));

        screen.findViewById(R.id.portfolio_search).performClick();
        assertEquals(PortfolioSearchActivity.class.getName(), started(page).getComponent().getClassName());
    }
}
