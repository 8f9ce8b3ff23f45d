// Stand-in for the host app's plug-in SDK: a list that refreshes when pulled down at its top. A
// plain stand-in: it draws no pull header and has no theme.
package com.tencent.reading.dynamicload.exportView.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLOnRefreshListener;

public class DLPullRefreshListView extends ListView {

    /** How far (in pixels) a finger must move down from the top for the pull to count. */
    private static final int PULL_THRESHOLD_PX = 60;

    private DLOnRefreshListener refreshListener;
    private boolean pulling = false;
    private float downY;

    public DLPullRefreshListView(Context context) {
        super(context);
    }

    public DLPullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(DLOnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Names the list whose last refresh time the host would show; a stand-in shows none. */
    public void setPullTimeTag(String tag) {
    }

    /** Ends a pull; this stand-in draws no pull header to hide. */
    public void onRefreshComplete(boolean success) {
        pulling = false;
    }

    public void applyPullRefreshViewTheme() {
    }

    /** Resets the pull state; the adapter and its items are left alone. */
    public void Clear() {
        pulling = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = isAtTop();
                break;
            case MotionEvent.ACTION_UP:
                if (pulling && event.getY() - downY > PULL_THRESHOLD_PX) {
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
                pulling = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isAtTop() {
        if (getChildCount() == 0) {
            return true;
        }
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }
}
