// Stand-in for the host app's plug-in SDK: a frame holding a pull-to-refresh list, an error view
// with a retry button, and a loading view, one of them shown at a time. A plain stand-in: no theme.
package com.tencent.reading.dynamicload.exportView.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DLPullToRefreshFrameLayout extends FrameLayout {

    /** showState: the list. */
    public static final int STATE_LIST = 0;
    /** showState: the error view with its retry button. */
    public static final int STATE_ERROR = 2;
    /** showState: the loading view. */
    public static final int STATE_LOADING = 3;

    private DLPullRefreshListView listView;
    private LinearLayout errorView;
    private ProgressBar loadingView;
    private View.OnClickListener retryListener;

    public DLPullToRefreshFrameLayout(Context context) {
        super(context);
    }

    public DLPullToRefreshFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The host's layout options (four switches and a value); this stand-in builds the same views for all. */
    public void setAttribute(boolean option1, boolean option2, boolean option3, boolean option4, int value) {
    }

    /** Builds the list, the error view and the loading view, and shows the list. */
    public void Init() {
        if (listView != null) {
            return;
        }
        Context context = getContext();

        listView = new DLPullRefreshListView(context);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText("数据加载失败");
        message.setGravity(Gravity.CENTER);
        errorView.addView(message);
        Button retryButton = new Button(context);
        retryButton.setText("重试");
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        errorView.addView(retryButton);
        addView(errorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        showState(STATE_LIST);
    }

    public DLPullRefreshListView getPullToRefreshListView() {
        Init();
        return listView;
    }

    /** 0 shows the list, 2 the error view, 3 the loading view; the other two are hidden. */
    public void showState(int state) {
        Init();
        listView.setVisibility(state == STATE_LIST ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == STATE_ERROR ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
    }

    public void setRetryButtonClickedListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    public void applyFrameLayoutTheme() {
    }
}
