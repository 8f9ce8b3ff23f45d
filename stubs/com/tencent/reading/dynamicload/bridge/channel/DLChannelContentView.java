// Stand-in for the host app's plug-in SDK: the content a plug-in shows in a host channel. It is
// not a View: the host asks it for its cell view and drives its life cycle.
package com.tencent.reading.dynamicload.bridge.channel;

import android.content.Context;
import android.view.View;

public class DLChannelContentView {

    /** Told by the content when its data changed, so the host can lay the channel out again. */
    public interface Callback {
        void onDataSetChange();
    }

    protected Callback mCallback;

    public DLChannelContentView(Context context) {
    }

    /** Set by the host before it starts the life cycle. */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void onViewCreate() {
    }

    public View getVerticalCellView() {
        return null;
    }

    public void onRefresh() {
    }

    public void onViewResume() {
    }

    public void onViewPause() {
    }

    public void onViewDestroy() {
    }
}
