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
import com.tencent.reading.vertical.portfolio.model.PortfolioData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Binds PortfolioData rows into portfolio_list_item views. Each row shows the name, the code,
 * either zxj or a state label, and a signed zdf percentage.
 */
public class PortfolioListAdapter extends GenericListAdapter<PortfolioData> {

    private List<PortfolioData> data;
    private Context context;

    private LayoutInflater inflater;

    private class PortfolioViewHolder {
        TextView nameView;
        TextView codeView;
        TextView zdfView;
        TextView zxjView;
        LinearLayout marketTitle;
    }

    /**
     * The list is kept by reference, not copied, so later changes to it show up in the next
     * getView.
     */
    public void setData(List<PortfolioData> data) {
        this.data = data;
    }

    public PortfolioListAdapter(List<PortfolioData> dataList, Context c) {
        super();
        this.context = c;
        this.data = dataList;
        inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list must be non-null once the adapter is in use.
        return data.size();
    }

    public PortfolioData getData(int position) {
        return data.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getData(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so an id does not stay with its row when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PortfolioViewHolder holder;
        // Rows are recycled. A new view gets a holder stored as its tag, and a reused view hands
        // that holder back, so every field set below must be set again on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.portfolio_list_item, null);
            holder = new PortfolioViewHolder();
            holder.marketTitle = (LinearLayout) convertView.findViewById(R.id.marketTitle);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.sotck_name);
            holder.codeView = (TextView) convertView
                    .findViewById(R.id.stock_code);
            holder.zdfView = (TextView) convertView
                    .findViewById(R.id.stock_zdf);
            holder.zxjView = (TextView) convertView
                    .findViewById(R.id.stock_zxj);
            convertView.setTag(holder);
        } else {
            holder = (PortfolioViewHolder) convertView.getTag();
        }
        // name, code and zdf must be non-null from here on.
        PortfolioData mDataItem = getData(position);
        if (mDataItem != null) {
            String name;
            // Names longer than 6 characters are cut to their first 6, and an empty name shows as
            // "--".
            if (mDataItem.name.length() > 6) {
                name = mDataItem.name.substring(0, 6);
                holder.nameView.setText(name );
            } else if ("".equals(mDataItem.name)) {
                holder.nameView.setText("--");
            } else {
                holder.nameView.setText(mDataItem.name);
            }

            // The ".HK" suffix depends on the code prefix, but it is appended to symbol.
            if (mDataItem.code.startsWith("hk")) {
                holder.codeView.setText(mDataItem.symbol + ".HK");
            } else {
                holder.codeView.setText(mDataItem.symbol);
            }

            // A null or unknown state falls back to showing zxj.
            if (mDataItem.state != null) {
                if (mDataItem.state.equals("D")) {
                    holder.zxjView.setText("退市");
                } else if (mDataItem.state.equals("S")) {
                    holder.zxjView.setText("停牌");
                } else if (mDataItem.state.equals("U")) {
                    holder.zxjView.setText("未上市");
                } else {
                    holder.zxjView.setText(mDataItem.zxj);
                }
            } else {
                holder.zxjView.setText(mDataItem.zxj);
            }

            // A non-negative zdf must parse as a double. It is formatted to two decimals and
            // written back into the model, so "1.5" becomes "1.50". Only "0.00" after formatting
            // is shown without "+". Negative values are shown as received.
            if (!mDataItem.zdf.startsWith("-")) {
                mDataItem.zdf = formatPrice(mDataItem.zdf);
                if ("0.00".equals(mDataItem.zdf)) {
                    holder.zdfView.setText(mDataItem.zdf + "%");
                } else {
                    holder.zdfView.setText("+" + mDataItem.zdf + "%");
                }
            } else {
                holder.zdfView.setText(mDataItem.zdf + "%");
            }

            // The colour follows zdf as it is now stored.
            PriceColorUtils.setPriceColor(holder.zdfView, mDataItem.zdf);
        }
        // These are set on every bind, even when the item is null, so a recycled row never keeps
        // other colours.
        holder.nameView.setTextColor(Color.rgb(95, 98, 100));
        holder.codeView.setTextColor(Color.rgb(165, 167, 170));
        holder.zxjView.setTextColor(Color.rgb(95, 98, 100));
        return convertView;
    }

    /**
     * Throws NumberFormatException for text that is not a number. Rounding is half-even, so
     * "0.125" gives "0.12". The point is a dot in every locale, so the stored value parses again.
     */
    private String formatPrice(String price) {
        DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(Double.parseDouble(price));
    }
}
