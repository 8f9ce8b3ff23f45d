// Stand-in for the host app's plug-in SDK: a loading indicator placed in a layout. A plain
// stand-in: status 3 shows a spinner, any other status hides the view.
package com.tencent.reading.dynamicload.exportView.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class DLStatefulLoadingView extends FrameLayout {

    /** setStatus: loading, the spinner shows. */
    public static final int STATUS_LOADING = 3;

    public DLStatefulLoadingView(Context context) {
        super(context);
        init(context);
    }

    public DLStatefulLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        addView(new ProgressBar(context), new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setStatus(int status) {
        setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
    }
}
