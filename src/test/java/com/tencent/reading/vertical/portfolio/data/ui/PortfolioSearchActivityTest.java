/*
 * Drives the stock search page opened from the market page, typing into its field and watching the
 * result list. It checks pinyin-initial matching and the codes handed to the detail page. It
 * checks that results for older text or late replies do not reappear, and that back closes the
 * page only after a delay. It also checks how the spinner and toasts behave on network and server
 * failures.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.reading.vertical.portfolio.HostSupport;
import com.tencent.reading.vertical.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PortfolioSearchActivityTest extends HostSupport {

    private PortfolioSearchActivity page;
    private EditText field;
    private ListView list;

    private void openPage() {
        page = start(PortfolioSearchActivity.class, new Intent().putExtra("form_what", "form_market"));
        field = page.findViewById(R.id.portfolia_searche_edittext);
        list = page.findViewById(R.id.search_list);
    }

    private void search(String text) {
        field.setText(text);
        // Waits for both adapter rows and laid-out children, since the tests read and tap rows as
        // children.
        waitFor(() -> list.getAdapter().getCount() > 0 && list.getChildCount() > 0);
    }

    private Intent tapRow(int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        return started(page);
    }

    @Test
    public void pinyinInitialsShowTheMatchingStockThatOpensItsDetail() {
        openPage();
        // Setting each prefix in turn mimics typing, so replies for shorter prefixes may still
        // come in; the settle and the second count check ensure none of them replaces the single
        // match for "pfyh".
        for (int end = 1; end <= 4; end++) {
            field.setText("pfyh".substring(0, end));
        }
        waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() > 0);
        settle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("600000", text(list.getChildAt(0), R.id.search_stock_code));
        assertEquals("浦发银行", text(list.getChildAt(0), R.id.search_stock_name));
        // Once the result is shown, the loading spinner is invisible, not gone.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.portfolio_search_loading).getVisibility());

        assertOpensStock(tapRow(0), "浦发银行", "sh600000");
    }

    @Test
    public void tapOnALowerCaseUsRowOpensTheUpperCasedCode() {
        openPage();
        search("bid");
        // The row shows the code in lower case, but the tap opens "usBIDU", upper-cased with the
        // market prefix added.
        assertEquals("bidu", text(list.getChildAt(0), R.id.search_stock_code));
        assertEquals("usBIDU", tapRow(0).getStringExtra("portfolio_web_stock_code"));
    }

    @Test
    public void clearButtonAndAnEmptiedFieldEmptyTheListAndALateReplyKeepsItEmpty() {
        openPage();
        search("600");
        page.findViewById(R.id.portfolia_searche_clear).performClick();
        assertEquals("", field.getText().toString());
        assertEquals(0, list.getAdapter().getCount());

        search("600");
        field.setText("");
        assertEquals(0, list.getAdapter().getCount());

        View icon = page.findViewById(R.id.portfolio_search_icon);
        // Emptying the field right after "600" leaves that search unanswered; once the search icon
        // shows again, its reply must not have refilled the list.
        field.setText("600");
        field.setText("");
        waitFor(() -> icon.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void backClosesThePageOnly300MsLater() {
        openPage();
        page.findViewById(R.id.portfolio_btn_back).performClick();
        // Closing is posted with a delay: at 290 ms the page is still open, and 10 ms more, 300 in
        // all, finishes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(290));
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue(page.isFinishing());
    }

    @Test
    public void serverDownHidesTheSpinnerAndTipsButAServerErrorOnlyHidesIt() throws Exception {
        serverDown();
        openPage();
        View spinner = page.findViewById(R.id.portfolio_search_loading);
        field.setText("pfyh");
        // The spinner shows as soon as text is entered, before any reply.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络请求失效", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, spinner.getVisibility());

        serverUp();
        ShadowToast.reset();
        // A lone "{" written to data makes the next reply fail to parse as JSON.
        Files.write(data.toPath(), "{".getBytes("UTF-8"));
        field.setText("pfy");
        assertEquals(View.VISIBLE, spinner.getVisibility());
        waitFor(() -> spinner.getVisibility() == View.INVISIBLE);
        // A parse failure hides the spinner but shows no toast and leaves the list empty, unlike
        // the network failure above.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
    }
}
