/*
 * Binds a list of MarketHsItem rows into a list view, reusing row views through a
 * PortfolioViewHolder kept in each view's tag. getView either inflates a new row and caches its
 * child views, or reuses the cached ones. It then resets the colours and formats the name, code,
 * price and change text from the item at that position. setItems swaps the backing list that
 * getCount and getItemAt read, so later calls see only the new list.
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
import com.tencent.reading.vertical.portfolio.model.MarketHsItem;

import java.util.List;

/**
 * A响列表页 adapter
 */
public class PortfolioHsListAdapter extends GenericListAdapter<MarketHsItem> {

	private Context context;
	private List<MarketHsItem> items;
	private LayoutInflater inflater;

	public PortfolioHsListAdapter(List<MarketHsItem> items, Context context) {	
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the current list.
	 */
	public MarketHsItem getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setItems(List<MarketHsItem> items) {
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PortfolioViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.portfolio_list_item, null);
			holder = new PortfolioViewHolder(this);
			holder.titleLayout = (LinearLayout) convertView
					.findViewById(R.id.marketTitle);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.sotck_name);
			holder.codeView = (TextView) convertView
					.findViewById(R.id.stock_code);
			holder.changeView = (TextView) convertView
					.findViewById(R.id.stock_zdf);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.stock_zxj);
			convertView.setTag(holder);
		} else {
			holder = (PortfolioViewHolder) convertView.getTag();
		}
		// Colours are set again on every bind because a recycled row still carries whatever was
		// applied to it for an earlier item.
		holder.titleLayout.setBackgroundColor(0xfff0f0f0);
		holder.nameView.setTextColor(Color.rgb(20, 20, 20));
		holder.codeView.setTextColor(Color.rgb(110, 111, 113));
		holder.priceView.setTextColor(Color.rgb(20, 20, 20));

		MarketHsItem item = getItemAt(position);
		if (item != null) {
			// Spaces are stripped and written back into the item itself. Names longer than four
			// characters are cut, so "ABCDEF" shows as "ABCD". An empty name shows "--".
			item.name = item.name.replace(" ", "");
			if (item.name.length() > 4) {
				holder.nameView.setText(item.name.substring(0, 4));
			} else {
				if (item.name.equals("")) {
					holder.nameView.setText("--");
				} else {
					holder.nameView.setText(item.name);
				}
			}
			// 港股代码加 .HK 后缀
			if (item.code.startsWith("hk")) {
				holder.codeView.setText(item.code.substring(2) + ".HK");
			} else {
				holder.codeView.setText(item.code.substring(2));
			}

			holder.priceView.setText(item.zxj);
			// A non-negative change gets a "+" sign, except exactly "0.00", which stays unsigned.
			// For example, "1.25" shows "+1.25%", "0.00" shows "0.00%" and "-0.50" shows "-0.50%".
			if (!item.zdf.startsWith("-")) {
				if ("0.00".equals(item.zdf)) {
					holder.changeView.setText(item.zdf + "%");
				} else {
					holder.changeView.setText("+" + item.zdf + "%");
				}
			} else {
				holder.changeView.setText(item.zdf + "%");
			}
			// The colour is chosen from the raw zdf text, not from the signed string shown.
			StockTextUtil.setChangeColorFromText(holder.changeView, item.zdf);

		}
		return convertView;
	}

}
