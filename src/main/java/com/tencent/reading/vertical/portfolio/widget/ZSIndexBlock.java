/*
 * Shows one index as a vertical, centred stack of three text views that both constructors build in
 * code. setData fills them from a MarketZSItem and colours the price and change lines through
 * PriceColorUtils.
 */
package com.tencent.reading.vertical.portfolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.vertical.portfolio.data.ui.PriceColorUtils;
import com.tencent.reading.vertical.portfolio.model.MarketZSItem;

/**
 * 指数块：名称、最新价、涨跌和涨跌幅
 */
public class ZSIndexBlock extends LinearLayout {

	private TextView nameView;
	private TextView priceView;
	private TextView changeView;

	public ZSIndexBlock(Context context) {
		super(context);
		initViews(context);
	}

	public ZSIndexBlock(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		nameView = new TextView(context);
		priceView = new TextView(context);
		// setTextSize takes scaled pixels, so the price line is 20sp.
		priceView.setTextSize(20);
		changeView = new TextView(context);
		addView(nameView);
		addView(priceView);
		addView(changeView);
	}

	/**
	 * The price and the change take the colour of the change's sign.
	 */
	public void setData(MarketZSItem item) {
		nameView.setText(item.name);
		priceView.setText(item.zxj);
		// For example, zd 12.3 and zdf 0.5 read as "12.3  0.5%"; the percent sign is added here.
		changeView.setText(item.zd + "  " + item.zdf + "%");
		PriceColorUtils.setPriceColor(priceView, item.zd);
		PriceColorUtils.setPriceColor(changeView, item.zd);
	}
}
