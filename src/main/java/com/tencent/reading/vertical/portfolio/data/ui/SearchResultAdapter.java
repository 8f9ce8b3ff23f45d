/*
 * Feeds search result strings into a list view. Each entry is split on "^", with field 0 filling
 * the code text and field 1 the name text. Rows are inflated once and reused through a
 * SearchResultViewHolder stored as the row's tag, so findViewById runs only for new rows.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.vertical.portfolio.R;

import java.util.List;

/**
 * 搜索结果列表适配器
 */
class SearchResultAdapter extends BaseAdapter {
    final PortfolioSearchActivity activity;

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is read on every getCount and getView call, so its size at that moment is the row
     * count.
     */
    private List<String> items;

    @Override
    public Object getItem(final int position) {
        // Returns the same String as getItemAt.
        return getItemAt(position);
    }

    /**
     * The given list is kept, not copied, so changes made through another reference show up after
     * notifyDataSetChanged.
     */
    public SearchResultAdapter(final PortfolioSearchActivity activity, final List<String> items,
            final Context context) {
        this.activity = activity;
        this.items = items;
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    public String getItemAt(final int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // An item's id is its position, so an entry's id changes when entries before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        SearchResultViewHolder holder = null;
        if (convertView == null) {
            // The row is inflated with no parent, so the root's layout_ attributes are not
            // resolved against the list.
            convertView = this.inflater.inflate(R.layout.portfolio_search_list_item, null);
            holder = new SearchResultViewHolder(this.activity);
            holder.layout = (RelativeLayout) convertView
                    .findViewById(R.id.search_layout);
            holder.codeView = (TextView) convertView
                    .findViewById(R.id.search_stock_code);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.search_stock_name);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) convertView.getTag();
        }
        // Entries need at least two "^"-separated fields. For "ab^Foo^123" the code view shows
        // "ab" and the name view shows "Foo".
        holder.codeView.setText(this.getItemAt(position).split("\\^")[0]);
        holder.nameView.setText(this.getItemAt(position).split("\\^")[1]);
        // Colours are set on every bind, whether the row is new or recycled, so a reused row never
        // keeps other colours.
        holder.layout.setBackgroundColor(Color.rgb(240, 240, 240));
        holder.codeView.setTextColor(Color.rgb(102, 102, 102));
        holder.nameView.setTextColor(Color.rgb(33, 33, 33));
        return convertView;
    }
}
