package com.tencent.reading.vertical.portfolio.copy;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.TouchDelegate;
import android.view.View;
import android.view.WindowManager;

public class DisplayUtil {
    private static int lastOrientation = 0;
    private static String cachedText = null;
    private static String cachedLabel = null;
    private static String cachedName = null;
    private static String cachedTitle = null;
    private static String cachedInfo = null;
    private static String cachedValue = null;
    private static int cachedCount = 0;
    private static String cachedCode = null;
    private static int screenHeight = 0;
    private static int screenWidth = 0;
    private static int cachedIndex = -1;
    private static String cachedDesc = null;
    private static String cachedTag = null;
    private static String cachedKey = null;
    private static String cachedExtra = null;
    private static String cachedDetail = null;
    private static long lastTime = 0;
    private static int cachedState = -1;
    public static int FLAG_NONE = 0;
    public static int FLAG_BIT_1 = 1;
    public static int FLAG_BIT_16 = 16;
    public static int FLAG_BIT_32 = 32;
    public static int FLAG_BIT_64 = 64;
    public static int FLAG_BIT_128 = 128;
    private static long delayMs = 500;
    private static int cachedMode = -1;
    private static DisplayMetrics cachedMetrics = null;
    private static int cachedFlags = 0;
    /**
     * Resolved when the class loads, so Application.getInstance() must already return the instance
     * or class initialisation fails.
     */
    private static WindowManager windowManager = (WindowManager) Application.getInstance().getSystemService(Context.WINDOW_SERVICE);
    private static Display defaultDisplay = windowManager.getDefaultDisplay();
    private static int cachedSize = 0;
    public static String unknownValue = "N/A";
    public static String emptyText = "";
    public static String blankText = "";
    public static int defaultCount = 0;
    private static int cachedType = -1;

    /**
     * The display is read again on every call; the cached width is not reused.
     */
    public static int getScreenWidth() {
        updateScreenSize();
        return screenWidth;
    }

    public static void updateScreenSize() {
        int width = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();
        // Width normally holds the shorter side. It holds the longer side only when the display
        // reports a 180 degree rotation and is at least as wide as tall. For example, 1080x1920
        // gives width 1080 and height 1920.
        if (defaultDisplay.getOrientation() != Surface.ROTATION_180 || width < height) {
            screenWidth = Math.min(width, height);
            screenHeight = Math.max(width, height);
            return;
        }
        screenWidth = Math.max(width, height);
        screenHeight = Math.min(width, height);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        int displayOrientation = defaultDisplay.getOrientation();
        // Metrics are cached and refreshed only when the orientation value changes.
        if (cachedMetrics == null || displayOrientation != lastOrientation) {
            lastOrientation = displayOrientation;
            cachedMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(cachedMetrics);
        }
        return cachedMetrics;
    }

    public static int dipToPx(int dipValue) {
        // Adding 0.5 before truncating rounds positive values half up. For example, 10 dip at
        // density 2.75 is 27.5 + 0.5, giving 28 px.
        return (int) (dipValue * getDisplayMetrics(Application.getInstance()).density + 0.5f);
    }

    /**
     * Widens the view's touch area by the given margins and installs it on the parent as a
     * TouchDelegate.
     */
    static final class TouchAreaExpander implements Runnable {
        final int bottom;
        final int left;
        final View parent;
        final int right;
        final int top;
        final View view;

        TouchAreaExpander(View view, int top, int left, int right, int bottom, View parent) {
            this.view = view;
            this.top = top;
            this.left = left;
            this.right = right;
            this.bottom = bottom;
            this.parent = parent;
        }

        @Override
        public void run() {
            // The hit rect is in the parent's coordinates, so the delegate belongs on the view's
            // direct parent.
            Rect hitRect = new Rect();
            this.view.getHitRect(hitRect);
            // Top and left grow outward by subtraction, right and bottom by addition. For example,
            // 10,10,50,50 with 20 on each side becomes -10,-10,70,70, then 0,0,70,70.
            hitRect.top -= this.top;
            hitRect.left -= this.left;
            hitRect.right += this.right;
            hitRect.bottom += this.bottom;
            // Edges are clamped at 0 only; nothing limits them to the parent's size.
            if (hitRect.top < 0) {
                hitRect.top = 0;
            }
            if (hitRect.left < 0) {
                hitRect.left = 0;
            }
            if (hitRect.right < 0) {
                hitRect.right = 0;
            }
            if (hitRect.bottom < 0) {
                hitRect.bottom = 0;
            }
            this.parent.setTouchDelegate(new TouchDelegate(hitRect, this.view));
        }
    }
}
