/*
 * Shows a stock's detail page in a DLWebView, built from the name and code extras. The
 * WebViewClient intercepts navigation. Links carrying wirelessid= are parsed into an Item and
 * handed to the host through HostJumpUtil. Links starting with qqstock open or download the
 * external stock app. Links to the detail page itself reload in place and update stockCode and the
 * title. Anything else opens in the host's web view activity. currentUrl tracks the detail page on
 * show so that refresh and app links can reload it. installFlag, set as a side effect of
 * isStockAppInstalled, becomes the page's install= parameter.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.reading.dynamicload.Lib.DLBasePluginFragmentActivity;
import com.tencent.reading.dynamicload.bridge.ConstantsCopy;
import com.tencent.reading.dynamicload.bridge.DLApkManager;
import com.tencent.reading.dynamicload.bridge.HostJumpUtil;
import com.tencent.reading.dynamicload.exportView.ptr.DLStatefulLoadingView;
import com.tencent.reading.dynamicload.view.DLWebView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.vertical.portfolio.R;
import com.tencent.reading.vertical.portfolio.copy.Application;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

public class PortfolioStockDetailActivity extends DLBasePluginFragmentActivity {
	
	DLStatefulLoadingView statefulLoading;
	LinearLayout loadingLayout;
	DLWebView webView;
	ProgressBar progressBar;
	TextView stockNameView;
	Button backButton;
	ImageButton refreshButton;

	private String stockName;
	String stockCode;
	/**
	 * Defaults to true when the extra is absent, and is written into the page URL as jump=true or
	 * jump=false.
	 */
	private boolean jumpEnabled;
	private String detailUrl;
	String currentUrl;
	/**
	 * Holds the string "true" or "false". It is written only by isStockAppInstalled and the
	 * refresh handler.
	 */
	String installFlag;
	/**
	 * Filled by the page through a JavaScript prompt and passed as the title when other links open
	 * in the host's web view.
	 */
	String adTitle;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.portfolio_stock_detail_web_layout);

		Intent dataIntent = getIntent();
		stockName = dataIntent.getStringExtra("portfolio_web_stock_name");
		stockCode = dataIntent.getStringExtra("portfolio_web_stock_code");
		jumpEnabled = dataIntent.getBooleanExtra("portfolio_web_stock_jump", true);
		if (stockName != null && stockCode != null && !stockName.equals("")
				&& stockCode.equals("")) {
		}
		// Called for its side effect: it sets installFlag before the URL is formatted below.
		// Without this call the URL would carry install=null.
		isStockAppInstalled();
		loadingLayout = (LinearLayout)findViewById(R.id.web_detail_loading);
		statefulLoading = (DLStatefulLoadingView)findViewById(R.id.stateful_loading);
		backButton = (Button) findViewById(R.id.portfolio_btn_back);
		refreshButton = (ImageButton) findViewById(R.id.portfolio_refresh);
		progressBar = (ProgressBar) findViewById(R.id.stock_progressbar);

		FrameLayout parentView = (FrameLayout)findViewById(R.id.stock_webview);
		// The web view is created in code with the host context and added full-size into the
		// frame, rather than being declared in the layout.
		webView = new  DLWebView(getHostContext());
		webView.setBackgroundColor(0);
		parentView.addView(webView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
		
		stockNameView = (TextView) findViewById(R.id.sotck_name);
		// 打开JS支持
		int osVersion = android.os.Build.VERSION.SDK_INT;
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBlockNetworkImage(false);
		webView.getSettings().setDomStorageEnabled(true);
		// 非 bbk 设备使用软件渲染
		if(osVersion >11 && !isBbkDevice()){
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// 移除系统注入的 searchBoxJavaBridge_ 接口
		if(Build.VERSION.SDK_INT>10 && Build.VERSION.SDK_INT <17)
		{
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		// Sets the starting zoom by screen density. On API 14 and later, low, medium and high
		// densities get initial scales of 30, 40 and 60 percent, and older versions use the
		// matching zoom-density preset. Every other density starts at 100.
		switch (getResources().getDisplayMetrics().densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				if (osVersion >= 14) {
					webView.setInitialScale(30);
				} else {
					webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
				}
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				if (osVersion >= 14) {
					webView.setInitialScale(40);
				} else {
					webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
				}
				break;
			case DisplayMetrics.DENSITY_HIGH:
				if (osVersion >= 14) {
					webView.setInitialScale(60);
				} else {
					webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
				}
				break;
			default:
				webView.setInitialScale(100);
				break;
		}
		
		// Names longer than 7 characters are shown at text size 20.
		if (stockName.length() > 7) {
			stockNameView.setTextSize(20);
		}
		stockNameView.setText(stockName);
		// With jumpEnabled true, stockCode "xy123" and installFlag "false", this gives
		// "...?from=androidnews&jump=true&s=w&q=xy123&install=false".
		detailUrl = String.format("http://finance.example/stockDetailNews/q6_android.htm?from=androidnews&jump=%s&s=%s&q=%s&install=%s", 
				jumpEnabled, "w", stockCode, installFlag);
		currentUrl = detailUrl;
		webView.loadUrl(detailUrl);
		// Cleared again when the page finishes or fails to load.
		loading = true;
		
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public boolean onJsPrompt(WebView view, String url, String message,
									  String defaultValue, JsPromptResult result) {
				// The page uses prompt() as a message channel: the message "sendAdTitle" stores
				// its default value as adTitle. Every prompt is cancelled and returns true, so no
				// dialog ever appears.
				if("sendAdTitle".equals(message)){
					adTitle = defaultValue;
				}
				result.cancel();
				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				if (newProgress >= 100) {
					loadingLayout.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					refreshButton.setVisibility(View.VISIBLE);	
					if (statefulLoading != null) {
						statefulLoading.setStatus(0);
					}
				} else {
					loadingLayout.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.VISIBLE);
					refreshButton.setVisibility(View.GONE);
					if (statefulLoading != null) {
						statefulLoading.setStatus(3);
					}
				}
			}
		});
		webView.setDownloadListener(new DownloadListener() {
			// Downloads are handed to the system as an ACTION_VIEW intent in a new task, and a
			// null URL is ignored.
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype,
										long contentLength) {
				Uri uri = null;
				if (url != null) {
					uri = Uri.parse(url);
				} else {
					return;
				}

				if (uri != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(uri);
					startActivity(intent);
				}
			}

		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The URL is decoded once as UTF-8, and the raw URL is used if decoding fails. All
				// prefix checks below compare the decoded form in lower case.
				String decodeurl = url;
                try {
                    decodeurl = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                }
                if (decodeurl.toLowerCase(Locale.US).startsWith(
						"http://wirelessid=")) {
					
					Item newsObject = new Item();
					// The part after the marker is split on '/'. Segment 0 is the news id.
					// Segments 1 to 6 are rejoined because the article URL itself contained
					// slashes. Segments 7 to 10 are the title, comment id, article type and
					// comment count. Too few segments throw, which is caught and returns false so
					// the web view loads the link itself.
					String tmpStr = decodeurl.split("(?i)wirelessid=")[1];
					String[] strs = tmpStr.split("/");
					try {

						String newsId = strs[0].toUpperCase(Locale.US);
						String articleUrl = strs[1] + "/" + strs[2] + "/" + strs[3]
								+ "/" + strs[4] + "/" + strs[5] + "/" + strs[6];
						String title = strs[7];
						String commentID = strs[8];
						String articletype = strs[9];
						String commentNum = strs[10];

						newsObject.setId(newsId);
						if (articleUrl!=null) {
							String head = articleUrl.split("http://")[1];
							String[] heads = head.split("/");
							String dateUrl = heads[3];
							dateUrl = dateUrl.split(".htm")[0];
							if ("finance.example".equals(heads[0])) {
								dateUrl = "FIN" + heads[2] + dateUrl + "00";
								articleUrl = "http://view.news.example/a/" + dateUrl;
							} else if ("tech.example".equals(heads[0])) {
								dateUrl = "TEC" + heads[2] + dateUrl + "00";
								articleUrl = "http://view.news.example/a/" + dateUrl;
							}
							Log.v("stock_detail", articleUrl);
							newsObject.setUrl(articleUrl);
							
						}
						newsObject.setTitle(title);
						newsObject.setCommentid(commentID);
						newsObject.setArticletype(articletype);
						newsObject.setCommentNum(commentNum);
						if (newsObject!=null &&  newsObject.getArticletype()!=null) {
							// On success this branch falls through to the final return true, so
							// the web view itself never loads the link.
							HostJumpUtil.gotoDispatchClassActivity(
									PortfolioStockDetailActivity.this,
									newsObject, "kb_news_finance",false,false,ConstantsCopy.FROM_FINANCE);
						}
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
				}else if(decodeurl.toLowerCase(Locale.US).startsWith(
						"qqstock")){
					decodeurl = decodeurl.toLowerCase(Locale.US);
					// An installed app with version code 20 or higher is opened through its custom
					// scheme, with stockCode passed as idfromnews. Lower versions are launched
					// normally, and a missing app is downloaded. In every case the current detail
					// page is then reloaded.
					if(isStockAppInstalled()){
						if(getStockAppVersionCode() >= 20){
							Uri uri = Uri.parse("tencentstockapp282://");
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							intent.putExtra("idfromnews", stockCode);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}else{
							launchStockApp();
						}
					}else{
						DLApkManager.downloadApk("https://stockapp.finance.example/apk/", "com.tencent.portfolio", "自选股", "2.7", Application.getInstance());
					}
					webView.loadUrl(currentUrl);
					return true;
				}else{
					// An empty decoded URL returns false and is left to the web view.
					if(decodeurl.equals("")){
						return false;
					}
					
					if(decodeurl.toLowerCase(Locale.US).equals("http://stockapp.finance.example/apk/")){
						DLApkManager.downloadApk("https://stockapp.finance.example/apk/", "com.tencent.portfolio", "自选股", "2.7", Application.getInstance());
					}else if(decodeurl.toLowerCase(Locale.US).startsWith("http://finance.example/stockdetailnews/q6_android.htm")){
						
						// The code is read from "q=" in the first '&' segment, and the name from
						// "name=" in the third. For example,
						// "...q6_android.htm?q=ab1&s=w&name=Foo" sets stockCode to "ab1" and the
						// title to "Foo". The name is URL-decoded a second time before it is
						// measured and shown.
						String[] strs = decodeurl.split("&");
						String[] stocks = strs[0].split("q=");
						if (stocks.length > 1) {
							String code = stocks[1];
							stockCode = code;
							String[] names = (strs.length > 2 ? strs[2] : "").split("name=");
							if (names.length > 1) {
								if (URLDecoder.decode(names[1]).length() > 7) {
									stockNameView.setTextSize(20);
								}
								stockNameView.setText(URLDecoder.decode(names[1]));
							}
						}
						// currentUrl stores the raw URL, not the decoded one, and the page loads
						// in place.
						currentUrl = url;
						webView.loadUrl(url);
					}else{
						HostJumpUtil
								.gotoSpetialWebViewDetailActivity(
										PortfolioStockDetailActivity.this,
										"kb_news_finance", decodeurl, adTitle,false);
					}
					return true;
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loading = false;
			}

			@Override
			public void onReceivedError(
					WebView view, final int errorCode,
					final String description, final String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				webView.loadError();
				loading = false;
			}
		});
		refreshButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Everything from "&install=" onward is cut off and a freshly checked flag is
				// appended. For example, "...&install=false" becomes "...&install=true" once the
				// app is installed. A URL without that part gets the parameter appended to its
				// whole text.
				String[] strs = currentUrl.split("&install=");
				if(isStockAppInstalled()){
					installFlag = "true";
				}else{
					installFlag = "false";
				}
				
				String cUrl = strs[0] + "&install=" + installFlag;
				webView.loadUrl(cUrl);
				currentUrl = cUrl;
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	boolean loading = false;

	private boolean isBbkDevice(){
		return "bbk".equals(android.os.Build.MANUFACTURER.toLowerCase(Locale.ENGLISH));
	}
	
	@Override
	protected void onDestroy() {
		// The web view is destroyed before the activity's own teardown runs.
		webView.destroy();
		super.onDestroy();
	}

	/**
	 * Uses the stock app's launch intent. If the package manager returns none, it falls back to an
	 * implicit intent whose action is the package name. Any failure to start shows a short toast.
	 * NO_HISTORY keeps the launched screen out of the back stack.
	 */
	void launchStockApp() {
		Intent launchIntent = getApplicationContext().getPackageManager()
				.getLaunchIntentForPackage("com.tencent.portfolio");
		if (launchIntent == null) {
			launchIntent = new Intent("com.tencent.portfolio");
			launchIntent.addCategory(Intent.CATEGORY_DEFAULT);
		}
        try{
    		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(launchIntent);
        }catch(Exception e){
        	Toast.makeText(this, "启动失败", Toast.LENGTH_SHORT).show();
        }
	}

	/**
	 * Reports whether the stock app package is present, and also writes installFlag as "true" or
	 * "false". A missing package is caught and yields false.
	 */
	boolean isStockAppInstalled() {
		boolean isInstalled = false;
		try {
			Application application = Application.getInstance();
			Context context = application.getApplicationContext();
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.portfolio", 0);
			if(packageInfo != null){
				isInstalled = true;
				installFlag = "true";
			}else{
				installFlag = "false";
			}
		} catch (PackageManager.NameNotFoundException e) {
			installFlag = "false";
			e.printStackTrace();
		}
		return isInstalled;
	}
	
	/**
	 * Returns 0 when the package is missing, so the version check for the custom-scheme route does
	 * not pass.
	 */
	int getStockAppVersionCode(){
		Application application = Application.getInstance();
		Context context = application.getApplicationContext();
		int versionCode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.portfolio", 0);
			versionCode =  packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return versionCode;
	}
}
