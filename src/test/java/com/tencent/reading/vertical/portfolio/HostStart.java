/*
 * Drives the plug-in end to end in one Robolectric test method. It prepares the server and host,
 * hosts the card's cell view in a plain activity and waits for its data callbacks. A tap on the
 * card yields an intent that Robolectric records but does not run, so the test builds that page
 * itself, waits for its list to fill, then prints and screenshots each screen through HostSupport.
 */
package com.tencent.reading.vertical.portfolio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.reading.dynamicload.bridge.account.DLUserInfoUtils;
import com.tencent.reading.dynamicload.bridge.channel.DLChannelContentView;
import com.tencent.reading.vertical.portfolio.view.FinancialChannelContentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import quotes.QuotesServer;

/**
 * The start: runs the plug-in as its host does, on Android under Robolectric (not one of the
 * tests). It starts the replacement quotes server, shows the finance card in a host page, taps it
 * and shows the page the plug-in starts, printing each one's texts and saving its screenshot to
 * target/start/. -Dportfolio.user=UIN signs that user in first.
 *
 * mvn -q test -Dtest=HostStart [-Dportfolio.user=10001]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class HostStart {

    @Test
    public void start() throws Exception {
        File out = new File("target/start");
        // startServer copies the checked-in quotes data over this file first, so each run begins
        // from the same quotes.
        QuotesServer server = HostSupport.startServer(new File("target/quotes-data.json"));
        HostSupport.resetHost();
        String user = System.getProperty("portfolio.user", "");
        if (!user.isEmpty()) {
            DLUserInfoUtils.signIn(user, "lskey-" + user);
        }

        // The host's channel page shows the card: create, add its cell view, resume.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout channel = new LinearLayout(host);
        host.setContentView(channel);
        FinancialChannelContentView card = new FinancialChannelContentView(host);
        // Atomic so that the callback lambda can change it. It counts how often the card reported
        // new data.
        AtomicInteger changes = new AtomicInteger();
        card.setCallback(new DLChannelContentView.Callback() {
            @Override
            public void onDataSetChange() {
                changes.incrementAndGet();
            }
        });
        card.onViewCreate();
        channel.addView(card.getVerticalCellView());
        card.onViewResume();
        // Once for the first data (cache or reply), once for the resume's reply.
        HostSupport.waitFor(() -> changes.get() >= 2);
        print("card", host, new File(out, "card.png"));

        card.getVerticalCellView().performClick();
        // getNextStartedActivity takes the intent from the shadow's queue. Its component names
        // whichever page the card opens.
        Intent next = shadowOf(host).getNextStartedActivity();
        Activity page = HostSupport.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        // The started page is either the market info page or the list page, told apart by which
        // list frame its layout holds.
        ListView list = HostSupport.list(page, page.findViewById(R.id.portfolio_info_listview) != null
                ? R.id.portfolio_info_listview : R.id.portfolioMarketList);
        // Waits until the page's replies have set an adapter and added the footer, so the
        // screenshot shows the loaded list.
        HostSupport.waitFor(() -> list.getAdapter() != null && list.getFooterViewsCount() > 0);
        print(page.getClass().getSimpleName(), page, new File(out, "page.png"));
        server.stop();
    }

    private static void print(String name, Activity activity, File png) throws Exception {
        // A condition that is true at once still idles the main looper once, running pending work
        // before the texts are read.
        HostSupport.waitFor(() -> true);
        System.out.println("== " + name + ": " + String.join(" | ", HostSupport.texts(activity.getWindow().getDecorView())));
        HostSupport.screenshot(activity, png);
        System.out.println("   screenshot: " + png.getPath());
    }
}
