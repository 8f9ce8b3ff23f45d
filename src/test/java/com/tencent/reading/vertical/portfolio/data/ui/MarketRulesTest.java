/*
 * Checks the rules that the market page's row adapter and two text helpers follow. Each test binds
 * hand-built model objects and reads back the text and colour of the resulting views. Every bind
 * goes through one adapter: replaceItems fills it and getView(0, null, null) inflates a fresh row,
 * so no recycled view carries state between binds. The placeholder helper reads the layout's
 * unbound text, so a slot the adapter left alone can be recognised without repeating that text.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import static com.tencent.reading.vertical.portfolio.HostSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.reading.vertical.portfolio.R;
import com.tencent.reading.vertical.portfolio.model.MarketBkItem;
import com.tencent.reading.vertical.portfolio.model.MarketInfoHs;
import com.tencent.reading.vertical.portfolio.model.MarketInfoUs;
import com.tencent.reading.vertical.portfolio.model.MarketUsItem;
import com.tencent.reading.vertical.portfolio.model.PortfolioMarketInfoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The binding rules of the market page's rows and the colour and text rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MarketRulesTest {

    /**
     * The text colours expected for a positive, a negative and a flat change; every colour
     * assertion in this class compares against one of these three.
     */
    private static final int RISE = Color.parseColor("#ffe65245");
    private static final int FALL = Color.parseColor("#ff52992e");
    private static final int FLAT = Color.parseColor("#ffa2a2a2");

    /**
     * JUnit builds a new instance for each test method, so each test gets its own activity and an
     * adapter that starts empty.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PortfolioMarketInfoAdapter adapter = new PortfolioMarketInfoAdapter(activity, new ListView(activity));

    /**
     * Replaces the adapter's contents with a one-item list and builds position 0 with no view to
     * recycle and no parent, so the returned row is inflated and bound from scratch.
     */
    private View bind(PortfolioMarketInfoItem item) {
        List<PortfolioMarketInfoItem> items = new ArrayList<>();
        items.add(item);
        adapter.replaceItems(items);
        return adapter.getView(0, null, null);
    }

    private static MarketBkItem industry(String name, String zdf) {
        MarketBkItem item = new MarketBkItem();
        item.bd_name = name;
        item.bd_code = name;
        item.bd_zdf = zdf;
        return item;
    }

    /**
     * Name and code both take the code text, so a code such as "usBIDU" also decides what the row
     * shows as its code.
     */
    private static MarketUsItem usStock(String code, String zxj, String zdf) {
        MarketUsItem item = new MarketUsItem();
        item.name = code;
        item.code = code;
        item.zxj = zxj;
        item.zdf = zdf;
        return item;
    }

    /**
     * Inflates a fresh copy of the row layout with no parent and returns the text the given view
     * has before any binding; a match proves the adapter did not touch that slot.
     */
    private String placeholder(int id) {
        return text(LayoutInflater.from(activity).inflate(R.layout.portfolio_market_info_item, null), id);
    }

    @Test
    public void industrySlotsGetSignAndColourAndAShortListLeavesTheRestAlone() {
        PortfolioMarketInfoItem item = new PortfolioMarketInfoItem();
        // The tag decides which market block the row fills; with the HS tag the US block is
        // hidden, as the last assertion shows.
        item.setTAG("PORTFOLIO_GET_HS_MARKET_INFOS");
        item.mMarketInfoHs = new MarketInfoHs();
        item.mMarketInfoHs.zs = new ArrayList<>();
        // Two industries for three or more slots: 1.25 must show as "+1.25%" in the rise colour,
        // -0.80 as "-0.80%" in the fall colour, and the third slot must keep its layout text.
        item.mMarketInfoHs.averatio_0 = new ArrayList<>(List.of(industry("银行", "1.25"), industry("地产", "-0.80")));
        View row = bind(item);

        assertEquals("+1.25%", text(row, R.id.rm_hy_1_price));
        assertEquals(RISE, ((TextView) row.findViewById(R.id.rm_hy_1_price)).getCurrentTextColor());
        assertEquals("-0.80%", text(row, R.id.rm_hy_2_price));
        assertEquals(FALL, ((TextView) row.findViewById(R.id.rm_hy_2_price)).getCurrentTextColor());
        assertEquals(placeholder(R.id.rm_hy_3_name), text(row, R.id.rm_hy_3_name));
        assertEquals(View.GONE, row.findViewById(R.id.us_content).getVisibility());
    }

    @Test
    public void usRowsShowTheCodeAfterUsAndSkipACodeWithNothingAfterIt() {
        PortfolioMarketInfoItem item = new PortfolioMarketInfoItem();
        item.setTAG("PORTFOLIO_GET_US_MARKET_INFOS");
        item.mMarketInfoUs = new MarketInfoUs();
        item.mMarketInfoUs.zs = new ArrayList<>();
        // A code of exactly "us" has nothing after the prefix, so its tech slot is skipped and
        // keeps the layout text, while "usBIDU" shows as "BIDU" with its change as "-0.86%".
        item.mMarketInfoUs.ustec = new ArrayList<>(List.of(usStock("us", "1.00", "1.00")));
        item.mMarketInfoUs.zgg = new ArrayList<>(List.of(usStock("usBIDU", "104.52", "-0.86")));
        View row = bind(item);

        assertEquals(placeholder(R.id.us_kjg_1_code), text(row, R.id.us_kjg_1_code));
        assertEquals("BIDU", text(row, R.id.us_zgg_1_code));
        assertEquals("-0.86%", text(row, R.id.us_zgg_1_zdf));
        assertEquals(View.GONE, row.findViewById(R.id.hshk_content).getVisibility());
    }

    @Test
    public void genericListAdapterCopiesItemsAndGivesNullOutOfRange() {
        List<PortfolioMarketInfoItem> items = new ArrayList<>(List.of(new PortfolioMarketInfoItem()));
        adapter.replaceItems(items);
        // The caller's list grows after replaceItems but the count stays 1, so the adapter keeps
        // its own copy.
        items.add(new PortfolioMarketInfoItem());
        assertEquals(1, adapter.getCount());
        // One past the end and -1 both give null instead of throwing; after clear, index 0 does
        // too.
        assertNull(adapter.getItem(1));
        assertNull(adapter.getItem(-1));
        adapter.clear();
        assertEquals(0, adapter.getCount());
        assertNull(adapter.getItem(0));
        // A null list leaves the adapter empty instead of failing.
        adapter.replaceItems(null);
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void priceColourFollowsTheSignAndOnlyExactZeroIsFlat() {
        TextView view = new TextView(activity);
        // setPriceColor goes by the exact text: "0.00" is flat, but "0" is not that text and takes
        // the rise colour, while a leading minus gives fall.
        PriceColorUtils.setPriceColor(view, "-0.50");
        assertEquals(FALL, view.getCurrentTextColor());
        PriceColorUtils.setPriceColor(view, "0.00");
        assertEquals(FLAT, view.getCurrentTextColor());
        PriceColorUtils.setPriceColor(view, "0");
        assertEquals(RISE, view.getCurrentTextColor());
        // setChangeColorFromText also goes by the leading sign: "-0.00" is zero in value yet takes
        // the fall colour, and only "0.00" is flat.
        StockTextUtil.setChangeColorFromText(view, "-0.00");
        assertEquals(FALL, view.getCurrentTextColor());
        StockTextUtil.setChangeColorFromText(view, "0.00");
        assertEquals(FLAT, view.getCurrentTextColor());
    }

    @Test
    public void unicodeEscapesBecomeCharactersAndStrayBackslashesDrop() {
        // Each backslash-u escape with four hex digits becomes one character, and both utilities
        // must agree on every case.
        assertEquals("上证A", PriceColorUtils.unescapeUnicode("\\u4e0a\\u8bc1A"));
        assertEquals("ab", PriceColorUtils.unescapeUnicode("a\\b"));
        assertEquals("a4e", PriceColorUtils.unescapeUnicode("a\\u4e"));
        // An escape between literal characters is decoded in place, leaving the characters around
        // it unchanged.
        assertEquals("浦发银行", PriceColorUtils.unescapeUnicode("浦发\\u94f6行"));
        assertEquals("上证A", StockTextUtil.decodeUnicodeEscapes("\\u4e0a\\u8bc1A"));
        assertEquals("ab", StockTextUtil.decodeUnicodeEscapes("a\\b"));
        assertEquals("a4e", StockTextUtil.decodeUnicodeEscapes("a\\u4e"));
        assertEquals("浦发银行", StockTextUtil.decodeUnicodeEscapes("浦发\\u94f6行"));
    }
}
