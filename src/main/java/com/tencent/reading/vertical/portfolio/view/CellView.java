package com.tencent.reading.vertical.portfolio.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.dynamicload.Lib.Interface.DLBackgroundInterface;
import com.tencent.reading.vertical.portfolio.R;
import com.tencent.reading.vertical.portfolio.copy.DisplayUtil;
import com.tencent.reading.vertical.portfolio.copy.StringUtils;
import com.tencent.reading.vertical.portfolio.model.CellItemModel;

import java.util.HashMap;

/**
 * 显示三个指数行情的卡片视图
 */
public class CellView extends LinearLayout implements DLBackgroundInterface {

	private TextView[] nameViews;
	private TextView[] valueViews;
	private TextView[] waveValueViews;
	private TextView[] wavePercentViews;
	private ImageView[] arrowIcons;
	
	private TextView updateTimeView;
	
	private Context context;

	public CellView (Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public CellView (Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public CellView (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {
		nameViews = new TextView[3];
		valueViews = new TextView[3];
		waveValueViews = new TextView[3];
		wavePercentViews = new TextView[3];
		arrowIcons = new ImageView[3];

		// Attaching to this view puts the layout's children directly under this LinearLayout, so
		// the lookups below only work after this call.
		LayoutInflater.from(context).inflate(R.layout.cellview_layout, this, true);

		nameViews[0] = (TextView)findViewById(R.id.stock0_name);
		nameViews[1] = (TextView)findViewById(R.id.stock1_name);
		nameViews[2] = (TextView)findViewById(R.id.stock2_name);
		valueViews[0] = (TextView)findViewById(R.id.stock0_value);
		valueViews[1] = (TextView)findViewById(R.id.stock1_value);
		valueViews[2] = (TextView)findViewById(R.id.stock2_value);
		waveValueViews[0] = (TextView)findViewById(R.id.stock0_wave_value);
		waveValueViews[1] = (TextView)findViewById(R.id.stock1_wave_value);
		waveValueViews[2] = (TextView)findViewById(R.id.stock2_wave_value);
		wavePercentViews[0] = (TextView)findViewById(R.id.stock0_wave_percent);
		wavePercentViews[1] = (TextView)findViewById(R.id.stock1_wave_percent);
		wavePercentViews[2] = (TextView)findViewById(R.id.stock2_wave_percent);
		arrowIcons[0] = (ImageView)findViewById(R.id.stock0_rise_down_icon);
		arrowIcons[1] = (ImageView)findViewById(R.id.stock1_rise_down_icon);
		arrowIcons[2] = (ImageView)findViewById(R.id.stock2_rise_down_icon);
		updateTimeView = (TextView)findViewById(R.id.data_update_time);
		
		// The layout height is fixed at 80dp here, but FinancialChannelContentView replaces these
		// params with height 0 and later WRAP_CONTENT.
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(80)));
		//  垂直居中
		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(VERTICAL);
		
	}

	/**
	 * 更新引用视图数据
	 * 
	 * @param cellItemModels     跟新视图的模型
	 * @param updateTime  更新时间
	 */
	public void setData(HashMap<Integer, CellItemModel> cellItemModels, String updateTime) {
		// A null map changes nothing, not even the update time. A missing key leaves that cell
		// showing its previous values.
		if (cellItemModels != null) {
			CellItemModel itemModel1 = cellItemModels.get(0);
			CellItemModel itemModel2 = cellItemModels.get(1);
			CellItemModel itemModel3 = cellItemModels.get(2);
			if (itemModel1 != null) {
				updateCell(0, itemModel1.mName, itemModel1.mValue, itemModel1.mWaveValue, itemModel1.mWavePercent);
			}
			if (itemModel2 != null) {
				updateCell(1, itemModel2.mName, itemModel2.mValue, itemModel2.mWaveValue, itemModel2.mWavePercent);
			}
			if (itemModel3 != null) {
				updateCell(2, itemModel3.mName, itemModel3.mValue, itemModel3.mWaveValue, itemModel3.mWavePercent);
			}
			updateTimeView.setText(updateTime);
		}
	}
	
	/**
	 * Index must be 0 to 2 to match the three-element view arrays. Empty strings leave the
	 * matching view unchanged.
	 */
	private void updateCell(int index, String stockName, String stockValue, String stockWaveValue, String stockWavePercent) {
		if (index <= 3) {
			if (!StringUtils.isEmpty(stockName)) {
				if (nameViews[index] != null) {	
					nameViews[index].setText(stockName);
				}
			}
			if (!StringUtils.isEmpty(stockValue)) {
				if (valueViews[index] != null) {
					valueViews[index].setText(stockValue);
				}
			}
			// Float.parseFloat throws on non-numeric text, so the change and percent values must
			// be plain numbers, with "%" allowed only where noted below.
			if (!StringUtils.isEmpty(stockWaveValue)) {
				if (waveValueViews[index] != null) {
					// The sign sets the price colour and arrow together: negative is green with a
					// down arrow, positive is red with a "+" prefix and an up arrow.
					if (Float.parseFloat(stockWaveValue) < 0) {
						waveValueViews[index].setText(stockWaveValue);
						valueViews[index].setTextColor(context.getResources().getColor(R.color.green_font));
						arrowIcons[index].setBackgroundResource(R.drawable.arrow_green_down);
						arrowIcons[index].setVisibility(View.VISIBLE);
					} else if (Float.parseFloat(stockWaveValue) > 0) {
						waveValueViews[index].setText("+" + stockWaveValue);
						valueViews[index].setTextColor(context.getResources().getColor(R.color.red_font));
						arrowIcons[index].setBackgroundResource(R.drawable.arrow_red_up);
						arrowIcons[index].setVisibility(View.VISIBLE);
					} else {
						valueViews[index].setTextColor(context.getResources().getColor(R.color.dark_black));
						waveValueViews[index].setText(stockWaveValue);
						// INVISIBLE rather than GONE keeps the arrow's space, so the row layout
						// does not shift at zero.
						arrowIcons[index].setVisibility(View.INVISIBLE);
					}
				}
			}
			if (!StringUtils.isEmpty(stockWavePercent)) {
				if (wavePercentViews[index] != null) {
					// Only positive values get "+", and "%" is added unless already present. For
					// example, "1.25" shows as "+1.25%", "-0.5%" stays as it is, and "0" shows as
					// "0%".
					String text = stockWavePercent;
					if (Float.parseFloat(stockWavePercent.replace("%", "")) < 0) {
						text = stockWavePercent;
					} else if (Float.parseFloat(stockWavePercent.replace("%", "")) > 0) {
						text = "+" + stockWavePercent;
					}
					if(!StringUtils.isEmpty(text) && !text.contains("%")){
						text = text + "%";
					}
					wavePercentViews[index].setText(text);
				}
			}
		}
	}

	@Override
	public void setPluginBackgroud(Drawable drawable) {
		if (drawable != null) {
			// mutate() stops this drawable from sharing state with others loaded from the same
			// resource. The copy made from its ConstantState gives this view its own drawable
			// instance.
			Drawable tmpDrawable = drawable.mutate();
			if (tmpDrawable != null) {
				Drawable.ConstantState constantState = tmpDrawable.getConstantState();
				if (constantState != null) {
					tmpDrawable = constantState.newDrawable();
				}
			}
			if (tmpDrawable != null) {
				// setBackground exists only from API 16. Older versions need the deprecated
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					// API 16 及以上使用新方法
					setBackground(tmpDrawable);
				} else {
					setBackgroundDrawable(tmpDrawable);
				}
			}
		}
	}
}
