/*
 * Binds a list of PortfolioData rows to recycled list item views showing name, code, price and
 * percent change. getView inflates a row once, caches its TextViews in an ItemViewHolder stored as
 * the view tag, and reuses them on later calls. Each bind trims the name, marks Hong Kong codes,
 * swaps the price for a status label on delisted, suspended or unlisted stocks, and signs and
 * colours the change. setData swaps the backing list.
 */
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

public class PortfolioAdapter extends GenericListAdapter<PortfolioData> {
    private Context context;
    private List<PortfolioData> items;
    private LayoutInflater inflater = null;

    public PortfolioAdapter(List<PortfolioData> items, Context context) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    public PortfolioData getDataAt(int i) {
        return this.items.get(i);
    }

    @Override
    public Object getItem(int position) {
        return getDataAt(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Only the list reference changes; nothing here tells the list view to redraw.
     */
    public void setData(List<PortfolioData> items) {
        this.items = items;
    }

    private String formatPrice(String price) {
        // Parses the string as a double and renders exactly two decimals with a dot separator
        // whatever the device locale, so "1.5" becomes "1.50"; a non-numeric string throws
        // NumberFormatException.
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(price));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.portfolio_list_item, null);
            holder = new ItemViewHolder(this);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.marketTitle);
            holder.nameText = (TextView) convertView.findViewById(R.id.sotck_name);
            holder.codeText = (TextView) convertView.findViewById(R.id.stock_code);
            holder.changeText = (TextView) convertView.findViewById(R.id.stock_zdf);
            holder.priceText = (TextView) convertView.findViewById(R.id.stock_zxj);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        PortfolioData data = getDataAt(position);
        if (data != null) {
            // Names over six characters are cut to their first six, and an empty name shows "--".
            if (data.name.length() > 6) {
                holder.nameText.setText(data.name.substring(0, 6));
            } else if (data.name.equals("")) {
                holder.nameText.setText("--");
            } else {
                holder.nameText.setText(data.name);
            }
            // Codes starting with "hk" show the symbol with ".HK" appended, so symbol "00700"
            // shows "00700.HK"; other codes show the bare symbol.
            if (data.code.startsWith("hk")) {
                holder.codeText.setText(data.symbol + ".HK");
            } else {
                holder.codeText.setText(data.symbol);
            }
            // States "D", "S" and "U" replace the price with a delisted, suspended or
            // not-yet-listed label; any other state, or null, shows the latest price zxj.
            if (data.state != null) {
                if (data.state.equals("D")) {
                    holder.priceText.setText("退市");
                } else if (data.state.equals("S")) {
                    holder.priceText.setText("停牌");
                } else if (data.state.equals("U")) {
                    holder.priceText.setText("未上市");
                } else {
                    holder.priceText.setText(data.zxj);
                }
            } else {
                holder.priceText.setText(data.zxj);
            }
            // Non-negative changes are reformatted and written back into the data object, so the
            // model keeps the two-decimal value; "0.00" gets no sign, others get "+", so "1.5"
            // shows "+1.50%". Negative values are shown as received.
            if (!data.zdf.startsWith("-")) {
                data.zdf = formatPrice(data.zdf);
                if ("0.00".equals(data.zdf)) {
                    holder.changeText.setText(data.zdf + "%");
                } else {
                    holder.changeText.setText("+" + data.zdf + "%");
                }
            } else {
                holder.changeText.setText(data.zdf + "%");
            }
            // The colour is chosen from zdf after any reformatting above.
            StockTextUtil.setChangeColorFromText(holder.changeText, data.zdf);
        }
        // These colours are set on every bind, even when data is null, so recycled rows never keep
        // an earlier colour; the change text colour is left to StockTextUtil.
        holder.nameText.setTextColor(Color.rgb(95, 98, 100));
        holder.codeText.setTextColor(Color.rgb(165, 167, 170));
        holder.priceText.setTextColor(Color.rgb(95, 98, 100));
        return convertView;
    }
}
