/*
 * Adds a pull-down gesture to ScrollView. A touch that starts while scrolled to the top, and ends
 * more than PULL_DISTANCE pixels lower while still at the top, calls the refresh listener. The
 * start is recorded on down and checked on up, and ScrollView still handles every event.
 */
package com.tencent.reading.vertical.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView holding one content layout. A pull down while at the top calls the listener.
 */
public class RefreshScrollView extends ScrollView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/** Pull distance in px that counts as a refresh. */
	private static final int PULL_DISTANCE = 60;

	private OnRefreshListener refreshListener;
	/**
	 * -1 means that no pull is being tracked.
	 */
	private float downY = -1;

	public RefreshScrollView(Context context) {
		super(context);
	}

	public RefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setContentLayout(View content) {
		removeAllViews();
		addView(content);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = getScrollY() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_UP:
				// For example, a press at y 100 released at 170 moves 70 px, which is over 60, so
				// it refreshes; released at 150 it does not.
				if (downY >= 0 && getScrollY() == 0 && ev.getY() - downY > PULL_DISTANCE
						&& refreshListener != null) {
					refreshListener.onRefresh();
				}
				downY = -1;
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}
}
