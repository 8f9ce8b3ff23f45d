/*
 * Shows a pull-to-refresh list of market quotes for three markets, plus a footer that is either an
 * ad image or a button to download or launch the com.tencent.portfolio app. Creation and each
 * refresh send three market requests and one ad request, all answered through this activity's
 * DLHttpDataResponse callbacks. Responses fill fixed slots in marketInfoItems and raise
 * responseCount, and only when four have arrived does showMarketInfo push the list into the
 * adapter. The ad response, errors and cancellations each rebuild the footer. A search button
 * leads to the personal stock list, going through login first when no login key exists.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.reading.dynamicload.Lib.DLBasePluginFragmentActivity;
import com.tencent.reading.dynamicload.bridge.DLApkManager;
import com.tencent.reading.dynamicload.bridge.DLBoss;
import com.tencent.reading.dynamicload.bridge.DLPluginHelper;
import com.tencent.reading.dynamicload.bridge.DLTipsToast;
import com.tencent.reading.dynamicload.bridge.HostJumpUtil;
import com.tencent.reading.dynamicload.bridge.account.DLAccountManager;
import com.tencent.reading.dynamicload.bridge.account.DLUserInfoUtils;
import com.tencent.reading.dynamicload.bridge.http.DLHttpCode;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.reading.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.reading.dynamicload.bridge.image.DLImageView;
import com.tencent.reading.dynamicload.exportView.ptr.DLPullRefreshListView;
import com.tencent.reading.dynamicload.exportView.ptr.DLPullToRefreshFrameLayout;
import com.tencent.reading.dynamicload.exportView.ptr.interfaces.DLOnRefreshListener;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.vertical.portfolio.R;
import com.tencent.reading.vertical.portfolio.copy.Application;
import com.tencent.reading.vertical.portfolio.copy.PortfolioApiNames;
import com.tencent.reading.vertical.portfolio.copy.PropertiesSafeWrapper;
import com.tencent.reading.vertical.portfolio.data.AdRepository;
import com.tencent.reading.vertical.portfolio.data.DownloadPackageReceiver;
import com.tencent.reading.vertical.portfolio.data.PortfolioDataManager;
import com.tencent.reading.vertical.portfolio.model.PortfolioAdDataItem;
import com.tencent.reading.vertical.portfolio.model.PortfolioMarketInfoItem;

import java.util.ArrayList;
import java.util.Properties;

/**
 * 行情页面
 * 
 */
public class PortfolioMarketInfoActivityNew extends DLBasePluginFragmentActivity implements DLHttpDataResponse,
		PortfolioDownloadBtn.DownloadClickListener {
	
	/** 行情页面布局 */
	DLPullToRefreshFrameLayout pullRefreshLayout;
	/** 行情页面列表 */
	DLPullRefreshListView listView;
	/** 行情适配器 */
	private PortfolioMarketInfoAdapter adapter;
	/** 返回按钮 */
	private Button backButton;
	/** 搜索栏背景 */
	private RelativeLayout searchBgLayout;
	/** 自选股入口按钮 */
	private Button searchButton;
	/** 标题栏点击事件 */
	private LinearLayout titleClickTop;

	/** 广告 Item */
	PortfolioAdDataItem adItem;
	/** 广告图片 URL */
	private String adImageUrl;

	/** 联网回来的次数*/
	private int responseCount = 0;
	
	/**
	 * Three slots in fixed order: index 0 for the hs request, 1 for hk, 2 for us. The list is
	 * replaced on each requestMarketInfo and set to null in onDestroy, after which responses are
	 * ignored.
	 */
	private ArrayList<PortfolioMarketInfoItem> marketInfoItems;

	/** 是否使用渐变式转场动画 */
	boolean finishWithFadeAnim;

	/** 下载引导按钮 */
	private PortfolioDownloadBtn downloadBtn = null;
	
	/**
	 * The ad footer view is built once and then reused; while it exists, refreshAdFooter must
	 * remove it before showing the download button.
	 */
	private View adImageView = null;
	/**
	 * Loads adImageUrl into the ad footer image; it is created together with adImageView.
	 */
	private DLAsyncImageViewProxy adImageProxy = null;
	
	private View maskView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		
		
		// The fade_anim extra, which goToPersonalStocks also sets on the intent it starts, picks
		// the entry transition code; a search_view extra below may replace it.
		if ( intent.getBooleanExtra("fade_anim", false) ) {
			overridePendingTransition(2);
		} else {
			overridePendingTransition(3);
		}
		
		/*  点击搜索框进入 */
		String where = intent.getStringExtra("search_view");
		// Only a search_view extra that is present changes the transition: the exact value
		// search_view gives code 4, and any other value gives code 3.
		if ( where != null ) {
			if ("search_view".equals(where)) {
				overridePendingTransition(4);
			}else{
				overridePendingTransition(3);
			}			
		}
		// The layout must be set before initViews, because its findViewById calls would otherwise
		// find no views.
		setContentView(R.layout.portfolio_market_info_layout_new);

		registerDownloadReceiver();
		// initViews sends the three market requests, so together with requestAds all four counted
		// requests are in flight; listeners are bound last because they need the views found in
		// initViews.
		initViews();
		requestAds();
		bindListeners();
	}
	@Override
	public void finish() {
		// Tells the host to refresh its channel cell before this page closes, on every exit path
		// including the login and list jumps.
		DLPluginHelper.sendBroadcastToHost(new Intent(
				"refresh_channel_cellview"));
		super.finish();
		// The exit transition follows finishWithFadeAnim, which callers set just before calling
		// finish.
		if ( finishWithFadeAnim ) {
			overridePendingTransition(2);
		} else {
			overridePendingTransition(4);
		}
	}
	private void registerDownloadReceiver() {
		DownloadPackageReceiver.setPortfolioMarketInfoActivity(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (marketInfoItems != null) {
			marketInfoItems = null;
		}
		// Clearing the static reference stops DownloadPackageReceiver from reaching this activity
		// once it is destroyed.
		DownloadPackageReceiver.setPortfolioMarketInfoActivity(null);
	}

	private void bindListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithFadeAnim = false;
				finish();
				
			}
		});

		pullRefreshLayout
				.setRetryButtonClickedListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Puts the layout back into the same state initViews starts with, then
						// sends all four requests again.
						pullRefreshLayout.showState(3);
						refreshData();
					}
				});

		listView.setOnRefreshListener(new DLOnRefreshListener() {
			public void onRefresh() {
				refreshData();
			}
		});

		searchBgLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						PortfolioMarketInfoActivityNew.this,
						PortfolioSearchActivity.class);
				intent.putExtra("form_what", "form_market");
				startActivity(intent);
			}
		});

		titleClickTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listView != null) {
					// Tapping the title jumps back to the first row, which is the search header
					// added in initViews.
					listView.setSelection(0);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

		
	}

	/** 进入自选股行情列表的点击事件*/
	private void goToPersonalStocks() {
		// A non-empty login key counts as logged in; otherwise login is requested with code 513,
		// which onActivityResult checks.
		if(DLUserInfoUtils.getLskey().length() > 0){
			Intent intent = new Intent(this,PersonalStockListActivity.class);
			finishWithFadeAnim = true;
			// The extra makes PersonalStockListActivity use the fade transition on entry, matching
			// the fade exit chosen here.
			intent.putExtra("fade_anim", true);
			startActivity(intent);
			finishWithFadeAnim = true;
			finish();
		}else{
			finishWithFadeAnim = false;
			DLAccountManager.getInstance().triggerLogin(this, 513, 7);
		}
	}

	/** 用户登录结果*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful login started by goToPersonalStocks continues to the list; a cancelled
		// login leaves this page open.
		if(requestCode == 513 && resultCode == Activity.RESULT_OK){
			startActivity(new Intent(this,PersonalStockListActivity.class));
			finishWithFadeAnim = false;
			finish();
		}
	}

	/** 检测本地是否安装自选股 */
	private boolean isPortfolioInstalled() {
		return DLApkManager.isApkInstalled("com.tencent.portfolio");
	}

	/** 下载或者启动自选股 */
	private void openPortfolioApp() {
		if (DLApkManager.isApkInstalled("com.tencent.portfolio")) {
			launchPortfolioApp();
		} else {
			downloadPortfolioApk();
		}
	}

	/** 下载自选股 */
	private void downloadPortfolioApk() {
		String path = "https://stockapp.finance.qq.com/apk/";
		String pkg_name = "com.tencent.portfolio";
		String app_name = "自选股";
		String app_version = "2.7";
		DLApkManager.downloadApk(path, pkg_name,app_name , app_version,this);
	}

	/** 启动自选股 */
	private void launchPortfolioApp() {
		final PackageManager pm = getApplicationContext()
				.getPackageManager();
		// When the package has no launch intent, this falls back to an implicit intent whose
		// action is the package name; if nothing handles it, startActivity throws and the toast
		// reports the failure.
		Intent i = pm.getLaunchIntentForPackage("com.tencent.portfolio");
		if (null == i) {
			i = new Intent("com.tencent.portfolio");
			i.addCategory(Intent.CATEGORY_DEFAULT);
		}
		try {
			// NO_HISTORY keeps the launched activity out of the back stack once the user leaves
			// it.
			i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(i);
		} catch (Exception e) {
			Toast toast = Toast.makeText(this, "启动失败", Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/** 刷新行情和广告数据 */
	void refreshData() {
		// Resets the count so that the four new responses, not leftovers from the previous round,
		// trigger showMarketInfo.
		responseCount = 0;
		requestMarketInfo();
		requestAds();
	}

	/** 请求行情的数据 */
	private void requestMarketInfo() {
		// Placeholders keep indices 0 to 2 valid for List.set in onHttpRecvOK before any response
		// arrives; because the whole list is replaced, a refresh discards old results.
		PortfolioMarketInfoItem marketInfoHs = new PortfolioMarketInfoItem();
		PortfolioMarketInfoItem marketInfoHk = new PortfolioMarketInfoItem();
		PortfolioMarketInfoItem marketInfoUs = new PortfolioMarketInfoItem();
		marketInfoItems = new ArrayList<PortfolioMarketInfoItem>();
		marketInfoItems.add(marketInfoHs);
		marketInfoItems.add(marketInfoHk);
		marketInfoItems.add(marketInfoUs);
		DLHttpDataRequest hsMarketRequest = PortfolioDataManager.getInstance()
				.getHsMarketInfoRequest();
		DLHttpDataRequest hkMarketRequest = PortfolioDataManager.getInstance()
				.getHkMarketInfoRequest();
		DLHttpDataRequest usMarketRequest = PortfolioDataManager.getInstance()
				.getUsMarketInfoRequest();
		// Responses arrive through onHttpRecvOK or onHttpRecvError, where each request is told
		// apart by its tag.
		DLPluginHelper.startHttpDataRequset(hsMarketRequest, this);
		DLPluginHelper.startHttpDataRequset(hkMarketRequest, this);
		DLPluginHelper.startHttpDataRequset(usMarketRequest, this);
	}

	/** 请求广告 */
	private void requestAds() {
		DLPluginHelper.startHttpDataRequset(AdRepository.getInstance()
				.createAdRequest("mktAds"), this);
	}

    /** 显示行情信息*/
	private void showMarketInfo() {
		// Cleared again here, so further responses in the same round must add up to four anew
		// before another display.
		responseCount = 0;
		// The adapter is created on the first display only; later rounds just swap in the new
		// list.
		if (adapter != null) {
			adapter.replaceItems(marketInfoItems);
			adapter.notifyDataSetChanged();
		} else {
			adapter = new PortfolioMarketInfoAdapter(this, listView);
			adapter.replaceItems(marketInfoItems);
			listView.setAdapter(adapter);
		}
		listView.applyPullRefreshViewTheme();
		/* 更新适配器 */
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete(true);
		pullRefreshLayout.showState(0);
		// The personal-stock button stays disabled from initViews until the first data display,
		// when its listener is attached.
		searchButton.setClickable(true);
		searchButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goToPersonalStocks();
			}
		});
		
	}

	/** 初始化当前页面的界面 */
	private void initViews() {
		// initViews runs once from onCreate, so searchBgLayout is normally null here.
		if ( searchBgLayout != null ) {
			searchBgLayout.removeAllViews();
		}
		searchBgLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.portfolio_search_bg_new, null);
		RelativeLayout searchContainer = (RelativeLayout) searchBgLayout.findViewById(R.id.sea_bg);
		searchBgLayout.setBackgroundColor(0x00f0f0f0);
		searchContainer.setBackgroundColor(Color.rgb(0xdf, 0xdf, 0xdf));
		pullRefreshLayout = (DLPullToRefreshFrameLayout) findViewById(R.id.portfolio_info_listview);
		pullRefreshLayout.setAttribute(true, false, false, true, -1);
		pullRefreshLayout.Init();		
		listView = pullRefreshLayout.getPullToRefreshListView();
		listView.setClickable(false);
		maskView = findViewById(R.id.portfolio_info_mask_view);
		titleClickTop = (LinearLayout) findViewById(R.id.title_click_top);
		// This is the starting layout state until showMarketInfo sets state 0 or a market error
		// sets state 2.
		pullRefreshLayout.showState(3);
		listView.setPullTimeTag("portfolio_info_list");
		listView.setDividerHeight(0);
		backButton = (Button) findViewById(R.id.portfolio_btn_back);
		searchButton = (Button) findViewById(R.id.portfolio_search);
		searchButton.setClickable(false);
	
				
		
		pullRefreshLayout.applyFrameLayoutTheme();
		listView.addHeaderView(searchBgLayout);
		
		// Created here so that refreshAdFooter always has a button to update, even before an ad
		// response.
		downloadBtn = new PortfolioDownloadBtn(this);
		// Market requests start here, before requestAds runs in onCreate.
		requestMarketInfo();
	}

	/** 刷新广告或下载引导的 Footer */
	public void refreshAdFooter() {
		// The footer slot holds one view: the download button when there is no ad, the ad image
		// when there is one. The other view is removed first, and a new one is added only when no
		// footer remains, so repeated calls never stack footers.
		if (adItem == null) {
			if ( adImageView != null) {
				listView.removeFooterView(adImageView);
			}
			if ( listView.getFooterViewsCount() == 0) {
				downloadBtn = new PortfolioDownloadBtn(this);					
				downloadBtn.setTAG(1);
				downloadBtn.setNight(false);
				downloadBtn.setBtnClick(this);
				listView.addFooterView(downloadBtn, null, false);
			}
			// Updated on every call, so the button shows whether the app has been installed in the
			// meantime.
			downloadBtn.setDownload(isPortfolioInstalled());
		} else {
			if ( downloadBtn != null) {
				listView.removeFooterView(downloadBtn);
			}
			if ( listView.getFooterViewsCount() == 0) {
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT);
				View view = LayoutInflater.from(this).inflate(R.layout.portfolio_ad_item, null);
				view.setLayoutParams(layoutParams);
				view.setPadding(0, 15, 0, 15);
				DLImageView imageView = (DLImageView) view.findViewById(R.id.portfolia_ad_img);
				adImageProxy = new DLAsyncImageViewProxy(this,
						imageView, null);
				ImageView flagImgView = (ImageView) view.findViewById(R.id.portfolia_ad_flag_img);
				flagImgView.setBackgroundResource(R.drawable.daytime_ad_right_angle_icon);
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Properties propAd = new PropertiesSafeWrapper();
					    propAd.put("adposition", "mktpage"); 
					    DLBoss.trackCustomEvent(Application.getInstance(), "newsapp_index_ad_click", propAd);
						// adItem is read at tap time, so the link of the most recently parsed ad
						// is used.
						HostJumpUtil.gotoSpetialWebViewDetailActivity(
								PortfolioMarketInfoActivityNew.this,
								"kb_news_finance",
								adItem.link_html, adItem.html_title, false);
					}
				});
				
				listView.addFooterView(view,null,false);
				adImageView = view;
				Properties prop = new PropertiesSafeWrapper();
				prop.put("adposition", "mktpage"); 
				// The show event is reported only when the ad footer is first added, not on later
				// image updates.
				DLBoss.trackCustomEvent(Application.getInstance(),"newsapp_index_ad_show" ,prop);
														
			}
			// 图片随每次广告回复更新
			adImageProxy.setUrl(adImageUrl, ImageType.LIST_LARGE_IMAGE,
					R.drawable.default_big_logo, R.drawable.default_big_logo);
		}
	}

	@Override
	public void onDownloadClick() {
		// The footer button launches the app or downloads it, depending on whether it is installed
		// at tap time.
		openPortfolioApp();
	}

	@Override
	public void onHttpRecvOK(DLHttpDataRequest request, String result) {
		// A fresh item is made for each response and replaces the placeholder at the slot matching
		// the request tag; for example, an hk response goes to index 1.
		PortfolioMarketInfoItem marketInfoItem = new PortfolioMarketInfoItem();
		if (marketInfoItems != null) {
			if (request.getTag().equals(PortfolioApiNames.hsMarketInfosApi) ){
				marketInfoItem.setTAG("PORTFOLIO_GET_HS_MARKET_INFOS");
				marketInfoItem.setmMarketInfoHs(PortfolioDataManager.getInstance()
						.parseHsMarketInfos(result));
				marketInfoItems.set(0,marketInfoItem);
			} else if (request.getTag().equals(PortfolioApiNames.hkMarketInfosApi)){
				marketInfoItem.setTAG("PORTFOLIO_GET_HK_MARKET_INFOS");
				marketInfoItem.setmMarketInfoHk(PortfolioDataManager.getInstance()
						.parseHkMarketInfos(result));
				marketInfoItems.set(1,marketInfoItem);
			} else if (request.getTag().equals(PortfolioApiNames.usMarketInfosApi)){
				marketInfoItem.setTAG("PORTFOLIO_GET_US_MARKET_INFOS");
				marketInfoItem.setmMarketInfoUs(PortfolioDataManager.getInstance()
						.parseUsMarketInfos(result));
				marketInfoItems.set(2,marketInfoItem);
			} else if (PortfolioApiNames.adInfosApi.equals(request.getTag())) {
				// A null parse result leaves adImageUrl unchanged but makes refreshAdFooter show
				// the download button.
				adItem = AdRepository.getInstance().parseAdItem(result);
				if (adItem != null) {
					adImageUrl = adItem.imgsrc;
				}
				refreshAdFooter();
			}
			// Every response counts, whatever its tag: three market responses plus one ad response
			// reach 4 and trigger the display.
			responseCount++;
			if ( responseCount == 4) {
				showMarketInfo();
			}
		}
	
	}

	@Override
	public void onHttpRecvError(DLHttpDataRequest request,
			DLHttpCode errCode, String msg) {

		// A failed market request sets state 2 and shows an error tip without counting, so that
		// round does not reach showMarketInfo; the retry button starts a new round. A failed ad
		// request counts like a response, so the list still shows, with the download footer.
		if (request.getTag().equals(PortfolioApiNames.hsMarketInfosApi) || request.getTag().equals(PortfolioApiNames.hkMarketInfosApi)
				 || request.getTag().equals(PortfolioApiNames.usMarketInfosApi)){
			pullRefreshLayout.showState(2);
			DLTipsToast.showTipsError(Application.getInstance()
					.getString(R.string.string_http_data_nonet));
		} else {
			responseCount++;
			if ( responseCount == 4) {
				showMarketInfo();
			}
		}
		// Runs for every failure, so the footer still falls back to the download button when no ad
		// has been parsed.
		refreshAdFooter();
	}

	@Override
	public void onHttpRecvCancelled(DLHttpDataRequest request) {
		// A cancellation neither counts nor changes the layout state; it only refreshes the
		// footer.
		refreshAdFooter();
	}
}
