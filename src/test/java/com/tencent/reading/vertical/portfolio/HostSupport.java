/*
 * Gives the start and the tests one set of host helpers. A quotes server is fed from a per-test
 * copy of the quotes data, a system property aims the host SDK's HTTP at it, and sign-in and cache
 * are reset. A polling loop drives Robolectric's main looper until replies land. Static helpers
 * find a page's list, retry button, rows, started intents and shown texts, and save screenshots.
 * Subclasses get startHost before and stopHost after each test, so editData and serverUp act on
 * that test's server and file.
 */
package com.tencent.reading.vertical.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.reading.dynamicload.bridge.ConstantsCopy;
import com.tencent.reading.dynamicload.bridge.DLPluginHelper;
import com.tencent.reading.dynamicload.bridge.account.DLUserInfoUtils;
import com.tencent.reading.dynamicload.exportView.ptr.DLPullRefreshListView;
import com.tencent.reading.dynamicload.exportView.ptr.DLPullToRefreshFrameLayout;
import com.tencent.reading.vertical.portfolio.data.ui.PortfolioStockDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import quotes.QuotesServer;

/**
 * What the host does around the plug-in in the start and the tests: the replacement quotes server
 * on a copy of its data file, the sign-in, and waiting for replies on the main looper. A test
 * class extending it gets a fresh server and a signed-out host for each test.
 */
public abstract class HostSupport {

    /**
     * The checked-in data. It is only copied from, so edits never reach it.
     */
    public static final File DATA = new File("stubs/quotes/quotes-data.json");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected QuotesServer server;
    protected File data;

    @Before
    public void startHost() throws IOException {
        // The rule deletes its folder after each test, so edits to this copy can't carry over into
        // the next test.
        data = folder.newFile("quotes-data.json");
        server = startServer(data);
        resetHost();
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** Edits the server's data file; the next reply reads the edit. */
    protected void editData(String from, String to) throws IOException {
        String text = new String(Files.readAllBytes(data.toPath()), "UTF-8");
        // String.replace changes every occurrence of from, not only the first.
        Files.write(data.toPath(), text.replace(from, to).getBytes("UTF-8"));
    }

    /** Points the requests at a closed port, so they can't connect. */
    protected static void serverDown() {
        System.setProperty(DLPluginHelper.SERVER_PROPERTY, "http://127.0.0.1:1");
    }

    protected void serverUp() {
        System.setProperty(DLPluginHelper.SERVER_PROPERTY, server.getBaseUrl());
    }

    /** Runs the main looper for half a second, for replies that change nothing to wait for. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        // The condition is only the clock, so this idles for about half a second and never reaches
        // waitFor's ten-second failure.
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Starts the server on a copy of the data file and points the host SDK's HTTP at it. */
    public static QuotesServer startServer(File data) throws IOException {
        Files.copy(DATA.toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        QuotesServer server = QuotesServer.start(0, data);
        // The base URL is read back from the running server rather than fixed here.
        System.setProperty(DLPluginHelper.SERVER_PROPERTY, server.getBaseUrl());
        return server;
    }

    /** A fresh host: signed out, with no cached card. */
    public static void resetHost() {
        DLUserInfoUtils.signOut();
        // File.delete returns false when there is no cached card; the result is ignored, so
        // resetting twice is harmless.
        new File(ConstantsCopy.CACHE_PATH + "portfolio/stockinfo").delete();
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // idle runs every task queued on the main looper so far, and then the condition is
            // checked. The 10 ms sleep gives work outside the looper time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt restores the flag and returns without failing, so the caller
                // carries on as if the condition held.
                Thread.currentThread().interrupt();
                return;
            }
        }
        fail("timed out waiting");
    }

    public static <T extends Activity> T start(Class<T> page, Intent intent) {
        // setup drives the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list inside the page's pull-to-refresh frame. */
    public static DLPullRefreshListView list(Activity page, int frameId) {
        return ((DLPullToRefreshFrameLayout) page.findViewById(frameId)).getPullToRefreshListView();
    }

    /** The retry button of the page's pull-to-refresh frame, or null while it is hidden. */
    public static View retryButton(Activity page, int frameId) {
        // getTouchables collects only visible, touchable views, so a hidden retry button is not
        // found.
        for (View view : page.findViewById(frameId).getTouchables()) {
            if (view instanceof Button) {
                return view;
            }
        }
        return null;
    }

    public static void retry(Activity page, int frameId) {
        // Expects the button to be shown. Otherwise retryButton gives null and the click throws.
        retryButton(page, frameId).performClick();
    }

    /** The rows the list shows, its headers and footers left out. */
    public static int rows(ListView list) {
        // For example, 12 adapter positions with one header and one footer give 10.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The activity the page asked to start last, or null. */
    public static Intent started(Activity page) {
        // The shadow hands out each started intent once, so a second call gives the next intent or
        // null.
        return shadowOf(page).getNextStartedActivity();
    }

    /** Checks that the intent opens the stock detail page of the stock. */
    public static void assertOpensStock(Intent intent, String name, String code) {
        assertEquals(PortfolioStockDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("portfolio_web_stock_name"));
        assertEquals(code, intent.getStringExtra("portfolio_web_stock_code"));
    }

    /** The texts of the shown text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so none of its texts are collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and the walk is depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public static void screenshot(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The root must already be laid out, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
