package com.tencent.reading.vertical.portfolio.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.dynamicload.bridge.ConstantsCopy;
import com.tencent.reading.dynamicload.bridge.DLBoss;
import com.tencent.reading.dynamicload.bridge.DLPluginHelper;
import com.tencent.reading.dynamicload.bridge.account.DLUserInfoUtils;
import com.tencent.reading.dynamicload.bridge.channel.DLChannelContentView;
import com.tencent.reading.dynamicload.bridge.http.DLHttpCode;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.reading.vertical.portfolio.R;
import com.tencent.reading.vertical.portfolio.copy.Application;
import com.tencent.reading.vertical.portfolio.copy.ObjectFileStore;
import com.tencent.reading.vertical.portfolio.copy.PortfolioApiNames;
import com.tencent.reading.vertical.portfolio.copy.LogUtils;
import com.tencent.reading.vertical.portfolio.copy.StringUtils;
import com.tencent.reading.vertical.portfolio.data.PortfolioDataManager;
import com.tencent.reading.vertical.portfolio.data.ui.PersonalStockListActivity;
import com.tencent.reading.vertical.portfolio.data.ui.PortfolioMarketInfoActivityNew;
import com.tencent.reading.vertical.portfolio.model.AllMarketIndexInfo;
import com.tencent.reading.vertical.portfolio.model.CellItemModel;
import com.tencent.reading.vertical.portfolio.model.MarketHsItem;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 财经频道的contentView
 */
public class FinancialChannelContentView extends DLChannelContentView implements DLHttpDataResponse {

	private int cacheVersion = 0;

	private Context context;
	// 当前视图
	private CellView cellView;
	// 新数据
	private HashMap<Integer, CellItemModel> cellModels = new HashMap<Integer, CellItemModel>();
	// 网络更新提示文字
	private String tipText;
	// 股市状态
	private HashMap<String, String> stateTexts = new HashMap<String, String>();


	public FinancialChannelContentView (Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void onViewCreate() {
		LogUtils.log( "FinancialChannelContentView", "onViewCreate");

		// 初始高度为 0，有数据后再改为 WRAP_CONTENT
		cellView = new CellView(context);
		// Height 0 hides the card until refreshView has data and switches it to WRAP_CONTENT.
		cellView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		cellView.requestLayout();

		// 市场状态内容
		if (stateTexts != null) {
			stateTexts.put("D", context.getResources().getString(R.string.financial_stock_state_d));
			stateTexts.put("S", context.getResources().getString(R.string.financial_stock_state_s));
			stateTexts.put("U", context.getResources().getString(R.string.financial_stock_state_u));
			stateTexts.put("Z", context.getResources().getString(R.string.financial_stock_state_z));
		}

		// 加载缓存/加载网络
		loadCachedData();
		// 设置点击事件
		setClickListener();
	}

	/**
	 * 设置点击事件
	 */
	private void setClickListener() {
		if (cellView != null) {
			//已登录跳转到自选股列表，否则跳转到行情页面
			cellView.setOnClickListener(new StockListClickListener(context));
		}
	}

	/**
	 * 加载缓存
	 */
	private void loadCachedData() {
		LogUtils.log( "FinancialChannelContentView", "asyncGetCacheData");
		// The cache is read off the UI thread, and the view is updated back on it. A cache hit
		// only shows cached data. The network request is made here only on a miss, but
		// onViewResume also refreshes.
		DLPluginHelper.startRunnableRequest(new Runnable() {
			@Override
			public void run() {
				Object obj = loadLocalData();
				// instanceof checks only the map type, not its key or value types.
				if (obj != null && obj instanceof HashMap) {
					final HashMap<Integer, CellItemModel> cached = (HashMap<Integer, CellItemModel>) obj;
					//在UI线程更新视图
					DLPluginHelper.runOnUIThread(new Runnable() {
						@Override
						public void run() {
							// Models that a reply has filled first are newer than the cache.
							if (cellModels.isEmpty()) {
								cellModels = cached;
							}
							refreshView();
						}
					});
				} else {//没有缓存的时候加载网络
					DLPluginHelper.startHttpDataRequset(PortfolioDataManager.getInstance().getMarketIndexRequest(), FinancialChannelContentView.this);
				}

			}
		});
	}

	/**
	 * 刷新视图
	 */
	private void refreshView() {
		// A non-empty tip is kept across refreshes. When the server tip is null or empty, the
		// local time is used instead. Locale.US fixes the digit format.
		if (StringUtils.isEmpty(tipText)) {
			Date date = new Date();
			tipText = context.getResources().getString(R.string.financial_refresh_time) +
					new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US).format(date);
		}
		if (cellView != null) {
			cellView.setData(cellModels, tipText);
			
			//高度修改为WRAP_CONTENT
			ViewGroup.LayoutParams params = cellView.getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			cellView.setLayoutParams(params);
		}

		// Listeners are notified even when cellView is already gone.
		if (mCallback != null) {
			// 通知数据已变化
			mCallback.onDataSetChange();
		}

	}
	private Object loadLocalData() {
		String cacheFileName = getCacheFileName();
		Object cachedCommObj = ObjectFileStore.loadObject(cacheFileName);
		LogUtils.log( "FinancialChannelContentView", "-->obtainLocalData(), cacheFileName=" + cacheFileName + ", cachedCommObj=" + cachedCommObj);
		return cachedCommObj;
	}

	/**
	 * The map is saved under a fixed path, so the next onViewCreate can show it before any network
	 * reply.
	 */
	private void saveCache() {
		if (cellModels != null) {
			// A copy is written, so a later reply can change the models meanwhile.
			final HashMap<Integer, CellItemModel> models = new HashMap<Integer, CellItemModel>(cellModels);
			DLPluginHelper.startRunnableRequest(new Runnable() {
				@Override
				public void run() {
					ObjectFileStore.saveObject(models, getCacheFileName());
				}
			});
		}
	}

	private String getCacheFileName() {
		return ConstantsCopy.CACHE_PATH + "portfolio" + "/" + "stockinfo";
	}


	@Override
	public View getVerticalCellView() {
		return cellView;
	}

	@Override
	public void onRefresh() {
		DLHttpDataRequest request = PortfolioDataManager.getInstance().getMarketIndexRequest();
		DLPluginHelper.startHttpDataRequset(request, this);
		LogUtils.log( "FinancialChannelContentView", "OnRefresh market ulr = " + request.getUrl());
	}

	@Override
	public void onViewDestroy() {
		super.onViewDestroy();
		// After this, refreshView skips the view update but still runs.
		cellView = null;
		stateTexts = null;
	}

	@Override
	public void onViewResume() {
		super.onViewResume();
		// Every resume requests fresh market data, whether or not a cache was shown.
		onRefresh();
	}
	@Override
	public void onViewPause() {
		super.onViewPause();
	}

	@Override
	public void onHttpRecvOK(DLHttpDataRequest dlHttpDataRequest, String s) {

		if (cellModels == null) {
			cellModels = new HashMap<Integer, CellItemModel>();
		}

		// Replies with other tags, or empty lists, still call refreshView with the existing
		// models.
		if(dlHttpDataRequest.getTag().equals(PortfolioApiNames.allMarketIndexApi)){
			LogUtils.log( "FinancialChannelContentView", "onHttpOK->all market index info");
			AllMarketIndexInfo marketIndexInfo = PortfolioDataManager.getInstance().parseMarketIndexInfo(s);
			if(marketIndexInfo!=null && marketIndexInfo.list!=null && marketIndexInfo.list.size()>0){
				
				int cellIndex = 0;
				// Keys follow list order from 0. CellView shows only keys 0 to 2. Entries from an
				// earlier, longer list are not removed.
				for (MarketHsItem data : marketIndexInfo.list) {
					CellItemModel itemModel = new CellItemModel();
					itemModel.mName = data.name;
					itemModel.mValue = data.zxj;
					itemModel.mWaveValue = data.zd;
					itemModel.mWavePercent = data.zdf;
					cellModels.put(cellIndex++, itemModel);
				}

				tipText = marketIndexInfo.tip;
				saveCache();
			}
		}
		
		refreshView();
	}

	@Override
	public void onHttpRecvError(DLHttpDataRequest dlHttpDataRequest, DLHttpCode dlHttpCode, String s) {
		// On error the view keeps its last data.
		LogUtils.log( "FinancialChannelContentView", "onHttpRecvError DLHttpCode = " + dlHttpCode + " s = " + s);
	}

	@Override
	public void onHttpRecvCancelled(DLHttpDataRequest dlHttpDataRequest) {
		LogUtils.log( "FinancialChannelContentView", "onHttpRecvCancelled");
	}
	
	/**
	 * 已登录打开自选股列表，否则打开行情页面
	 */
	private static class StockListClickListener implements View.OnClickListener {
		
		private final WeakReference<Context> contextRef;
		
		public StockListClickListener (Context context) {
			contextRef = new WeakReference<Context>(context);
		}

		@Override
		public void onClick(View v) {
			if (contextRef != null && contextRef.get() != null) {
				Intent intent =new Intent();
				// A non-empty lskey means logged in, which opens the personal stock list.
				// Otherwise the market info page opens.
				if (DLUserInfoUtils.getLskey().length()>0){
					intent.setClass(contextRef.get(), PersonalStockListActivity.class);
				}else{
					intent.setClass(contextRef.get(),PortfolioMarketInfoActivityNew.class);
				}
				contextRef.get().startActivity(intent);
				DLBoss.trackCustomEvent(Application.getInstance(),"boss_finance_cell_view_click");
			}
		}
		
	}
}
