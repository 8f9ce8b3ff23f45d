package com.tencent.reading.vertical.portfolio.copy;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Widens the view's touch area by the given margins and installs it on the parent as a
 * TouchDelegate.
 */
final class DisplayUtil$1 implements Runnable {
    final /* synthetic */ int val$bottom;
    final /* synthetic */ int val$left;
    final /* synthetic */ View val$parent;
    final /* synthetic */ int val$rigth;
    final /* synthetic */ int val$top;
    final /* synthetic */ View val$view;

    DisplayUtil$1(View view, int top, int left, int right, int bottom, View parent) {
        this.val$view = view;
        this.val$top = top;
        this.val$left = left;
        this.val$rigth = right;
        this.val$bottom = bottom;
        this.val$parent = parent;
    }

    @Override
    public void run() {
        // The hit rect is in the parent's coordinates, so the delegate belongs on the view's
        // direct parent.
        Rect hitRect = new Rect();
        this.val$view.getHitRect(hitRect);
        // Top and left grow outward by subtraction, right and bottom by addition. For example,
        // 10,10,50,50 with 20 on each side becomes -10,-10,70,70, then 0,0,70,70.
        hitRect.top -= this.val$top;
        hitRect.left -= this.val$left;
        hitRect.right += this.val$rigth;
        hitRect.bottom += this.val$bottom;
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
        this.val$parent.setTouchDelegate(new TouchDelegate(hitRect, this.val$view));
    }
}
