package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.vertical.portfolio.R;
import com.tencent.reading.vertical.portfolio.copy.GenericListAdapter;
import com.tencent.reading.vertical.portfolio.model.MarketHsItem;

import java.util.List;

/**
 * hs列表的数据适配器
 */
public class MarketHsListAdapter extends GenericListAdapter<MarketHsItem> {

    private List<MarketHsItem> items;
    private Context context;

    private LayoutInflater inflater;

    private class MarketHsViewHolder {
        TextView nameView;
        TextView codeView;
        TextView zdfView;
        TextView zxjView;
        LinearLayout marketTitle;
    }

    /**
     * The list is kept by reference, not copied.
     */
    public void setData(List<MarketHsItem> data) {
        this.items = data;
    }

    public MarketHsListAdapter(List<MarketHsItem> dataList, Context c) {
        super();
        context = c;
        items = dataList;
        inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // items must be non-null once the adapter is in use.
        return items.size();
    }

    public MarketHsItem getData(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getData(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position only.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MarketHsViewHolder holder;
        // This is the same recycling pattern as PortfolioListAdapter, sharing the
        // portfolio_list_item layout, with the holder kept as the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.portfolio_list_item, null);
            holder = new MarketHsViewHolder();
            holder.marketTitle = (LinearLayout) convertView.findViewById(R.id.marketTitle);
            holder.nameView = (TextView) convertView.findViewById(R.id.sotck_name);
            holder.codeView = (TextView) convertView.findViewById(R.id.stock_code);
            holder.zdfView = (TextView) convertView.findViewById(R.id.stock_zdf);
            holder.zxjView = (TextView) convertView.findViewById(R.id.stock_zxj);
            convertView.setTag(holder);
        } else {
            holder = (MarketHsViewHolder) convertView.getTag();
        }

        // Styling is applied before the null check, so a recycled row is reset even when its item
        // is null.
        holder.marketTitle.setBackgroundColor(0xfff0f0f0);
        holder.nameView.setTextColor(Color.rgb(20, 20, 20));
        holder.codeView.setTextColor(Color.rgb(110, 111, 113));
        holder.zxjView.setTextColor(Color.rgb(20, 20, 20));

        MarketHsItem item = getData(position);
        if (item != null) {
            // Spaces are removed from the name in the model itself. A result longer than 4
            // characters is cut to 4, and an empty result shows "--".
            item.name = item.name.replace(" ", "");
            if (item.name.length() > 4) {
                holder.nameView.setText(item.name.substring(0, 4));
            } else if ("".equals(item.name)) {
                holder.nameView.setText("--");
            } else {
                holder.nameView.setText(item.name);
            }
            // The first two characters of code are dropped, so code needs at least two. For
            // example, "hk00700" shows "00700.HK" and "sh600000" shows "600000".
            if (item.code.startsWith("hk")) {
                holder.codeView.setText(item.code.substring(2) + ".HK");
            } else {
                holder.codeView.setText(item.code.substring(2));
            }
            holder.zxjView.setText(item.zxj);
            // zdf is not reformatted here, so only the exact text "0.00" is shown without "+".
            if (!item.zdf.startsWith("-")) {
                if ("0.00".equals(item.zdf)) {
                    holder.zdfView.setText(item.zdf + "%");
                } else {
                    holder.zdfView.setText("+" + item.zdf + "%");
                }
            } else {
                holder.zdfView.setText(item.zdf + "%");
            }

            PriceColorUtils.setPriceColor(holder.zdfView, item.zdf);
        }
        return convertView;
    }

}
