package com.tencent.reading.vertical.portfolio.copy;

import android.content.Context;
import android.database.DataSetObserver;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public abstract class GenericListAdapter<T> extends BaseAdapter {

	public Context context;
	protected ListView listView;

	protected List<T> items;

	/**
	 * The items are copied into this adapter's own list, so later changes to the caller's list are
	 * not seen. Null just empties it. Observers are not notified here.
	 */
	public void replaceItems(List<T> items) {
		if (this.items != null) {
			this.items.clear();
		} else {
			this.items = new ArrayList<T>();
		}
		if (items != null) {
			this.items.addAll(items);
		}
	}

	/**
	 * Dropping the list makes getCount report 0, and the next replaceItems builds a new list.
	 */
	public void clear() {
		if (items != null) {
			items.clear();
			items = null;
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A cleared list or an out-of-range position gives null instead of throwing.
		return items == null || position < 0 || position >= items.size() ? null
				: items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
