/*
 * Checks the finance channel card that shows three market indexes. Resuming the card fetches
 * quotes, fills its cells and saves them under ConstantsCopy.CACHE_PATH plus portfolio/stockinfo;
 * a card that is only created fills its cells from that file. Every change the card reports goes
 * through the callback set in createCard and bumps changes. The tests wait on that counter,
 * because the request and the file write run off the main thread. The cache file lives in the
 * system temporary folder and outlasts a test, so a test that needs it writes it first.
 */
package com.tencent.reading.vertical.portfolio.view;

import static com.tencent.reading.vertical.portfolio.HostSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.dynamicload.bridge.ConstantsCopy;
import com.tencent.reading.dynamicload.bridge.account.DLUserInfoUtils;
import com.tencent.reading.vertical.portfolio.HostSupport;
import com.tencent.reading.vertical.portfolio.R;
import com.tencent.reading.vertical.portfolio.copy.Application;
import com.tencent.reading.vertical.portfolio.data.ui.PersonalStockListActivity;
import com.tencent.reading.vertical.portfolio.data.ui.PortfolioMarketInfoActivityNew;
import com.tencent.reading.vertical.portfolio.model.CellItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class FinancialChannelContentViewTest extends HostSupport {

    /**
     * Counts callback calls across the whole test; a test resets it when it needs to count from a
     * known point.
     */
    private final AtomicInteger changes = new AtomicInteger();
    private Activity host;

    /** Shows the card in a host page as the host's channel does, without resuming it. */
    private FinancialChannelContentView createCard() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        FinancialChannelContentView card = new FinancialChannelContentView(host);
        // The callback is set before onViewCreate so that a change made while the cached cells are
        // filled is counted too.
        card.setCallback(changes::incrementAndGet);
        card.onViewCreate();
        host.setContentView(card.getVerticalCellView());
        return card;
    }

    private int color(int id) {
        return host.getResources().getColor(id);
    }

    @Test
    public void cardShowsTheServersIndexesAndSavesThem() {
        FinancialChannelContentView card = createCard();
        card.onViewResume();
        // Resuming is expected to report at least two changes before the cells hold the server's
        // values, so the test waits for the second.
        waitFor(() -> changes.get() >= 2);

        // The card relies on the Robolectric application being the plug-in's own Application
        // class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);
        View cell = card.getVerticalCellView();
        assertEquals("上证指数", text(cell, R.id.stock0_name));
        assertEquals("3245.12", text(cell, R.id.stock0_value));
        // The sign and the percent are added by the card: a change percent of 0.38 is shown as
        // +0.38%.
        assertEquals("+12.28", text(cell, R.id.stock0_wave_value));
        assertEquals("+0.38%", text(cell, R.id.stock0_wave_percent));
        // A rising index is drawn in red_font with the arrow shown; the falling one below is drawn
        // in green_font.
        assertEquals(color(R.color.red_font), ((TextView) cell.findViewById(R.id.stock0_value)).getCurrentTextColor());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.stock0_rise_down_icon).getVisibility());
        assertEquals("深证成指", text(cell, R.id.stock1_name));
        assertEquals("-54.43", text(cell, R.id.stock1_wave_value));
        assertEquals("-0.52%", text(cell, R.id.stock1_wave_percent));
        assertEquals(color(R.color.green_font), ((TextView) cell.findViewById(R.id.stock1_value)).getCurrentTextColor());
        assertEquals("创业板指", text(cell, R.id.stock2_name));
        assertTrue(text(cell, R.id.data_update_time).startsWith(host.getString(R.string.financial_refresh_time)));
        // The file is written off the main thread, so it may appear after the cells are already
        // filled.
        waitFor(() -> new File(ConstantsCopy.CACHE_PATH + "portfolio/stockinfo").exists());
    }

    @Test
    public void newCardShowsTheCachedCellsBeforeAnyReply() {
        createCard().onViewResume();
        // Waits for a non-empty file, since the file may exist before it holds any data.
        waitFor(() -> changes.get() >= 2 && new File(ConstantsCopy.CACHE_PATH + "portfolio/stockinfo").length() > 0);
        // Once the server is down and the counter is zeroed, any change the new card reports can
        // only come from the cache.
        serverDown();
        changes.set(0);

        FinancialChannelContentView card = createCard();
        // This card is never resumed, so the cached value appears without any request.
        waitFor(() -> changes.get() >= 1);
        assertEquals("3245.12", text(card.getVerticalCellView(), R.id.stock0_value));
    }

    @Test
    public void refreshRequestsAgainAndAnErrorKeepsTheLastCells() throws Exception {
        FinancialChannelContentView card = createCard();
        card.onViewResume();
        waitFor(() -> changes.get() >= 2);

        editData("\"zxj\": \"3245.12\"", "\"zxj\": \"3300.00\"");
        // A percent that already carries % is still shown with one %, as +1.70%.
        editData("\"zdf\": \"0.38\"", "\"zdf\": \"1.70%\"");
        card.onRefresh();
        waitFor(() -> "3300.00".equals(text(card.getVerticalCellView(), R.id.stock0_value)));
        assertEquals("+1.70%", text(card.getVerticalCellView(), R.id.stock0_wave_percent));

        serverDown();
        card.onRefresh();
        // After the failed request finishes, the cells keep the values of the last successful
        // reply.
        settle();
        assertEquals("3300.00", text(card.getVerticalCellView(), R.id.stock0_value));
    }

    @Test
    public void tapOpensThePersonalListWhenSignedInElseTheMarketPage() {
        FinancialChannelContentView card = createCard();
        card.getVerticalCellView().performClick();
        Intent signedOut = shadowOf(host).getNextStartedActivity();
        assertEquals(PortfolioMarketInfoActivityNew.class.getName(), signedOut.getComponent().getClassName());

        // The tap target is chosen when clicked, so signing in changes the next click's
        // destination without recreating the card.
        DLUserInfoUtils.signIn("10001", "key");
        card.getVerticalCellView().performClick();
        Intent signedIn = shadowOf(host).getNextStartedActivity();
        assertEquals(PersonalStockListActivity.class.getName(), signedIn.getComponent().getClassName());
    }

    @Test
    public void unchangedCellIsBlackWithoutArrow() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        CellView cell = new CellView(host);
        CellItemModel model = new CellItemModel();
        model.mName = "恒生指数";
        model.mValue = "19230.45";
        model.mWaveValue = "0";
        model.mWavePercent = "0";
        // setData takes the models keyed by cell index, so key 0 fills the stock0 views.
        HashMap<Integer, CellItemModel> models = new HashMap<>();
        models.put(0, model);
        cell.setData(models, "tip");

        // A zero change is shown without a sign, and its percent gets only the %.
        assertEquals("0", text(cell, R.id.stock0_wave_value));
        assertEquals("0%", text(cell, R.id.stock0_wave_percent));
        assertEquals(color(R.color.dark_black), ((TextView) cell.findViewById(R.id.stock0_value)).getCurrentTextColor());
        // INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not shift.
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.stock0_rise_down_icon).getVisibility());
    }
}
