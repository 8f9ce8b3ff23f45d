package com.tencent.reading.vertical.portfolio.data.ui;

import android.app.Activity;
import android.content.Intent;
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
import com.tencent.reading.vertical.portfolio.model.PortfolioData;
import com.tencent.reading.vertical.portfolio.model.PortfolioDataGroupDetailNewItem;
import com.tencent.reading.vertical.portfolio.model.PortfolioDataGroupDetailNewList;
import com.tencent.reading.vertical.portfolio.model.PortfolioDataGroupNewItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Stock list screen. The list footer is either an ad image (when an ad has been parsed) or a
 * download bar. All HTTP responses and the download-bar click come back to this activity.
 */
public class PersonalStockListActivity extends DLBasePluginFragmentActivity implements DLHttpDataResponse, PortfolioDownloadBtn.DownloadClickListener{

    boolean fadeAnimOnFinish = false;
    DLPullToRefreshFrameLayout pullRefreshLayout;
    DLPullRefreshListView listView;
    private Button backButton;
    private Button searchButton;
    private RelativeLayout searchHeaderLayout;
    private PortfolioListAdapter adapter;
    private PortfolioDownloadBtn downloadButton = null;
    private String stockListKey;
    PortfolioAdDataItem adDataItem;
    private DLImageView adImageView = null;
    private String adImageUrl;
    private DLAsyncImageViewProxy adImageProxy;
    private LinearLayout titleClickTop;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The "search_view" check below runs after this one, so when that extra is present it
        // overrides the transition chosen here.
        if (intent.getBooleanExtra("fade_anim", false)) {
            overridePendingTransition(2);
        } else {
            overridePendingTransition(3);
        }
        String where = intent.getStringExtra("search_view");
        if (where != null) {
            if ("search_view".equals(where)) {
                overridePendingTransition(4);
            } else {
                overridePendingTransition(3);
            }
        }
        setContentView(R.layout.portfolio_personl_stock_list_layout);
        registerDownloadReceiver();
        initViews();
        bindListeners();
        requestAds();
    }

    @Override
    public void finish() {
        // The broadcast goes out before super.finish(), so it is sent on every exit path,
        // including finishes triggered from the search and login flows.
        DLPluginHelper.sendBroadcastToHost(new Intent("refresh_channel_cellview"));//刷新频道页面
        super.finish();
        // The transition has to be set after super.finish() to apply to this exit.
        // fadeAnimOnFinish is true only after a search-button tap; every other path resets it or
        // leaves it false.
        if (fadeAnimOnFinish) {
            overridePendingTransition(2);
        } else {
            overridePendingTransition(4);
        }
    }

    protected void onDestroy() {
        // Clears the static reference registered in onCreate so the receiver no longer holds this
        // activity after it is destroyed.
        DownloadPackageReceiver.setPersonalStockListActivity(null);
        super.onDestroy();
    }


    private void registerDownloadReceiver() {
        DownloadPackageReceiver.setPersonalStockListActivity(this);
    }

    private void requestStockList() {
        // No request is made while the login key is empty. The list then keeps the state set in
        // initViews until a retry or refresh.
        if (DLUserInfoUtils.getLskey().length() > 0) {
            DLPluginHelper.startHttpDataRequset(AdRepository.getInstance().stockListRequest(DLUserInfoUtils.getUinForStock()), this);
        }
    }

    private void requestDefaultStockList() {
        DLPluginHelper.startHttpDataRequset(PortfolioDataManager.getInstance().defaultStockListRequest(), this);
    }

    private void requestAds() {
        DLPluginHelper.startHttpDataRequset(AdRepository.getInstance().createAdRequest("zxgAds"), this);
    }

    private void initViews() {
        titleClickTop = (LinearLayout) findViewById(R.id.title_click_top);
        pullRefreshLayout = (DLPullToRefreshFrameLayout)findViewById(R.id.portfolioMarketList);
        pullRefreshLayout.setAttribute(true, false, false, false, -1);
        pullRefreshLayout.Init();
        listView = pullRefreshLayout.getPullToRefreshListView();
        listView.setTag("");
        pullRefreshLayout.showState(3);
        listView.setPullTimeTag("portfolio_list");
        backButton = (Button) findViewById(R.id.portfolio_btn_back);
        searchButton = (Button) findViewById(R.id.portfolio_search);
        // Stays unclickable until a non-empty stock list or index list arrives. The click handler
        // is only attached at that point.
        searchButton.setClickable(false);
        listView.setDividerHeight(0);
        pullRefreshLayout.setBackgroundColor(0xfff0f0f0);
        listView.setBackgroundColor(0xfff0f0f0);
        searchHeaderLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.portfolio_search_bg_new, null);
        RelativeLayout searchContainer = (RelativeLayout) searchHeaderLayout.findViewById(R.id.sea_bg);
        searchHeaderLayout.setBackgroundColor(0xfff0f0f0);
        searchContainer.setBackgroundColor(Color.rgb(223, 223, 223));
        // This header uses the default, selectable form, so taps on it reach its own click
        // listener. The next header is added as non-selectable. Both headers carry no data, so
        // getItem returns null for their positions.
        listView.addHeaderView(searchHeaderLayout);
        LinearLayout headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.portfolio_search_header_new, null);
        headerView.setBackgroundColor(0xffe6e6e6);
        listView.addHeaderView(headerView, null, false);
        // Runs while adDataItem is still null, so the download bar is the footer until an ad
        // response arrives.
        updateAdFooter();
        requestStockList();
        pullRefreshLayout.applyFrameLayoutTheme();
        listView.applyPullRefreshViewTheme();
    }

    /**
     * Swaps the footer between the download bar and the ad image. A new footer is added only when
     * the count is zero, so repeated calls in the same state never stack footers.
     */
    public void updateAdFooter() {
        if (adDataItem == null) {
            if (adImageView != null) {
                listView.removeFooterView((View) adImageView.getParent());
            }
            if (listView.getFooterViewsCount() == 0) {
                downloadButton = new PortfolioDownloadBtn(this);
                downloadButton.setTAG(2);
                downloadButton.setNight(false);
                downloadButton.setBtnClick(this);
                listView.addFooterView(downloadButton, null, false);//下载条
            }
            // The Open/Download label takes the install state at each call.
            downloadButton.setDownload(isStockAppInstalled());
        } else {
            if (downloadButton != null) {
                listView.removeFooterView(downloadButton);
            }
            if (listView.getFooterViewsCount() == 0) {
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
                View convertView = LayoutInflater.from(this).inflate(R.layout.portfolio_ad_item, null);
                convertView.setLayoutParams(params);
                // These padding values are raw pixels, not dp.
                convertView.setPadding(0, 15, 0, 15);
                adImageView = (DLImageView) convertView.findViewById(R.id.portfolia_ad_img);
                adImageProxy = new DLAsyncImageViewProxy(this, adImageView, ImageView.ScaleType.CENTER_INSIDE);
                ImageView flagView = (ImageView) convertView.findViewById(R.id.portfolia_ad_flag_img);
                flagView.setBackgroundResource(R.drawable.daytime_ad_right_angle_icon);
                adImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Properties schemeProperty = new PropertiesSafeWrapper();
                        schemeProperty.put("adposition", "zxgpage");
                        DLBoss.trackCustomEvent(Application.getInstance(), "newsapp_index_ad_click", schemeProperty);
                        // Reads adDataItem at click time, so a later ad response changes the
                        // target link even without rebuilding the footer.
                        HostJumpUtil.gotoSpetialWebViewDetailActivity(PersonalStockListActivity.this, "kb_news_finance", adDataItem.link_html, adDataItem.html_title, false);
                    }
                });
                listView.addFooterView(convertView, null, false);
                //统计广告被观看
                Properties schemeProperty = new PropertiesSafeWrapper();
                schemeProperty.put("adposition", "zxgpage");
                DLBoss.trackCustomEvent(Application.getInstance(), "newsapp_index_ad_show", schemeProperty);
            }
            // The picture follows each ad reply. The same default drawable is passed for both
            // fallback images.
            adImageProxy.setUrl(adImageUrl, ImageType.LIST_LARGE_IMAGE, R.drawable.default_big_logo, R.drawable.default_big_logo);
        }
    }

    /**
     * A reload requests both the stock list and the ad, so a refresh can also swap the footer.
     */
    void reloadData() {
        requestStockList();
        requestAds();
    }

    private void bindListeners() {
        pullRefreshLayout.setRetryButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry path resets the layout to state 3 before reloading, the same state
                // initViews starts in.
                pullRefreshLayout.showState(3);
                reloadData();
            }
        });
        listView.setOnRefreshListener(new DLOnRefreshListener() {
            public void onRefresh() {
                reloadData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                PortfolioData stock=(PortfolioData) listView.getAdapter().getItem(position);
                if(stock!=null){
                    Intent intent=new Intent(PersonalStockListActivity.this,PortfolioStockDetailActivity.class);
                    intent.putExtra("portfolio_web_stock_name", stock.name);
                    intent.putExtra("portfolio_web_stock_code", stock.code);
                    startActivity(intent);
                }
            }
        });

        // ListView keeps only one item-click listener, so this one handles taps and also resets
        // fadeAnimOnFinish.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                fadeAnimOnFinish = false;
                // Positions include the two headers and the footer. Their rows carry null data,
                // which the null check skips.
                PortfolioData item = (PortfolioData) listView.getAdapter().getItem(position);
                if(item!=null){
                    Intent intent=new Intent(PersonalStockListActivity.this,PortfolioStockDetailActivity.class);
                    intent.putExtra("portfolio_web_stock_name", item.name);
                    intent.putExtra("portfolio_web_stock_code", item.code);
                    startActivity(intent);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fadeAnimOnFinish = false;
                finish();
            }
        });
        searchHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fadeAnimOnFinish = false;
                Intent intent = new Intent(PersonalStockListActivity.this,PortfolioSearchActivity.class);
                intent.putExtra("form_what", "form_personal");
                startActivity(intent);
            }
        });

        titleClickTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listView != null) {
                    // Selection 0 is the first header, so this scrolls to the very top.
                    listView.setSelection(0);
                }

            }
        });
    }

    private boolean isStockAppInstalled() {
        return DLApkManager.isApkInstalled("com.tencent.portfolio");
    }

    private void openStockApp() {
        // Install state is checked again at tap time rather than taken from the button label.
        if (DLApkManager.isApkInstalled("com.tencent.portfolio")) {
            launchStockApp();
        } else {
            downloadStockApp();
        }
    }

    private void downloadStockApp() {
        DLApkManager.downloadApk("https://apk-download.example/apk/","com.tencent.portfolio","自选股","2.7",Application.getInstance());
    }

    private void launchStockApp() {
        Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.tencent.portfolio");
        // Fallback when the package has no launcher entry: an implicit intent whose action is the
        // package name.
        if (intent == null) {
            intent = new Intent("com.tencent.portfolio");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
        }
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        } catch (Exception e) {
            // If no activity matches the intent, the exception is caught and a toast is shown
            // instead of crashing.
            Toast.makeText(this, "启动失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void requestGroupDetails(ArrayList<PortfolioDataGroupNewItem> groupList) {
        // The key is kept in a field as well as being used to build the detail request.
        stockListKey = AdRepository.getInstance().buildStockListKey(groupList);
        DLPluginHelper.startHttpDataRequset(AdRepository.getInstance().groupDetailRequest(stockListKey), this);
    }

    private boolean isLoginExpired(String response) {
        boolean loginExpired = false;
        try {
            // optInt gives 0 when "code" is missing, and unparseable JSON lands in the catch. Both
            // cases count as not expired.
            if (-2 == new JSONObject(response).optInt("code") ) {
                loginExpired = true;
            }
        } catch (Exception e) {
        }
        return loginExpired;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 264 is the request code passed to triggerLogin below.
        if (264 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {//登陆成功
                requestStockList();
            } else { //登陆取消，返回方案总览
                Intent intent=new Intent(this,PortfolioMarketInfoActivityNew.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onDownloadClick() {
        openStockApp();
    }

    public void onHttpRecvOK(DLHttpDataRequest dlHttpDataRequest, String response) {
        if (dlHttpDataRequest != null) {
            if (PortfolioApiNames.appStockListApi.equals(dlHttpDataRequest.getTag())) {//股票列表接口
                ArrayList<PortfolioDataGroupNewItem> groupList = AdRepository.getInstance().parseGroupList(response);
                try {//当前用户没有分组，方案列表为空
                    if (groupList != null) {
                        // The loop sends the detail request once, only when the list has at least
                        // one group. With no group the default index list is asked for, as with
                        // no stocks.
                        int size = groupList.size();
                        for (int i = 0; i < size; i++) {
                            if (i == 0) {
                                requestGroupDetails(groupList);//请求股票信息
                            }
                        }
                        if (size == 0) {
                            requestDefaultStockList();
                        }
                    } else if (isLoginExpired(response)) {//判断登录信息是否过期
                        // The result returns to onActivityResult with request code 264.
                        DLAccountManager.getInstance().triggerLogin(this, 264, 7);
                    } else {
                        if (pullRefreshLayout != null) {
                            pullRefreshLayout.showState(2);
                        }
                    }
                } catch (NullPointerException npe) {
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            //region 请求股票信息
            if (PortfolioApiNames.appStockListDetailApi.equals(dlHttpDataRequest.getTag())) {
                ArrayList<PortfolioData> stockList = new ArrayList<PortfolioData>();
                PortfolioDataGroupDetailNewItem groupItem = AdRepository.getInstance().parseGroupDetail(response);
                ArrayList<PortfolioDataGroupDetailNewList> stockListDetail = new ArrayList<PortfolioDataGroupDetailNewList>();
                // When groupItem is null, the exception is caught and the empty list stays, so the
                // code falls through to the default-list request.
                try {
                    stockListDetail = groupItem.stockListDetail;
                } catch (NullPointerException e) {
                }
                int stockListDetailSize = stockListDetail.size();
                for (int i = 0; i < stockListDetailSize; i++) {
                    PortfolioData stockData = new PortfolioData();
                    stockData.amount = stockListDetail.get(i).amount;
                    stockData.code = stockListDetail.get(i).code;
                    stockData.hsl = stockListDetail.get(i).hsl;
                    stockData.name = stockListDetail.get(i).name;
                    stockData.sclx = stockListDetail.get(i).sclx;
                    stockData.state = stockListDetail.get(i).state;
                    stockData.symbol = stockListDetail.get(i).symbol;
                    stockData.sz = stockListDetail.get(i).sz;
                    stockData.tips = stockListDetail.get(i).tips;
                    stockData.type = stockListDetail.get(i).type;
                    stockData.volume = stockListDetail.get(i).volume;
                    stockData.zd = stockListDetail.get(i).zd;
                    stockData.zdf = stockListDetail.get(i).zdf;
                    stockData.zxj = stockListDetail.get(i).zxj;
                    stockList.add(stockData);
                }

                pullRefreshLayout.setVisibility(View.VISIBLE);
                // An empty detail list does not show an empty state; it requests the default stock
                // list instead.
                if (stockList.size() > 0) {//有 1 个或以上股票
                    if (this.adapter == null) {
                        this.adapter = new PortfolioListAdapter(stockList, this);
                        listView.setAdapter(adapter);
                    } else {
                        // The existing adapter is reused: clear, then set the new data, then
                        // notify.
                        this.adapter.clear();
                        this.adapter.setData(stockList);
                        this.adapter.notifyDataSetChanged();
                    }
                    listView.onRefreshComplete(true);
                    pullRefreshLayout.showState(0);
                    //region 点赋值搜索按钮
                    searchButton.setClickable(true);
                    // Each successful response replaces the listener rather than adding one.
                    searchButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Set before finish() so the exit uses transition 2.
                            fadeAnimOnFinish = true;
                            Intent intent = new Intent(PersonalStockListActivity.this,PortfolioMarketInfoActivityNew.class);
                            intent.putExtra("fade_anim", true);
                            startActivity(intent);
                            finish();
                        }
                    });
                    //endregion
                } else {//没有股票
                    requestDefaultStockList();
                }
            }
            //endregion
            //region 请求指数
            if (PortfolioApiNames.appStockListZsApi.equals(dlHttpDataRequest.getTag())) {
                List<PortfolioData> stockList = PortfolioDataManager.getInstance().parseStockList(response);
                pullRefreshLayout.setVisibility(View.VISIBLE);
                // An empty index list changes nothing. The refresh is not marked complete and the
                // state stays as it was.
                if (stockList.size() > 0) {
                    if (this.adapter == null) {
                        this.adapter = new PortfolioListAdapter(stockList, this);
                        listView.setAdapter(adapter);
                    } else {
                        this.adapter.clear();
                        this.adapter.setData(stockList);
                        this.adapter.notifyDataSetChanged();
                    }
                    listView.onRefreshComplete(true);
                    pullRefreshLayout.showState(0);
                    searchButton.setClickable(true);
                    searchButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PersonalStockListActivity.this,PortfolioMarketInfoActivityNew.class);
                            fadeAnimOnFinish = true;
                            intent.putExtra("fade_anim", true);
                            startActivity(intent);
                            finish();
                        }
                    });

                }
            }
            //endregion
            //region 广告
            if (PortfolioApiNames.adInfosApi.equals(dlHttpDataRequest.getTag())) {
                // A null ad keeps the previous adImageUrl but still switches the footer back to
                // the download bar.
                adDataItem = AdRepository.getInstance().parseAdItem(response);
                if (adDataItem != null) {
                    adImageUrl = adDataItem.imgsrc;
                }
                updateAdFooter();
            }
            //endregion
        }
    }

    public void onHttpRecvError(DLHttpDataRequest dlHttpDataRequest, DLHttpCode dlHttpCode, String retMsg) {
        // Only stock-list and detail failures show the error state and toast. Ad and index
        // failures just refresh the footer.
        if (dlHttpDataRequest.getTag().equals(PortfolioApiNames.appStockListApi) || dlHttpDataRequest.getTag().equals(PortfolioApiNames.appStockListDetailApi)) {
            pullRefreshLayout.showState(2);
            DLTipsToast.showTipsError(Application.getInstance().getString(R.string.string_http_data_nonet));
        }
        // Runs for every failed request, so a footer is present even when the ad request fails.
        updateAdFooter();
    }

    public void onHttpRecvCancelled(DLHttpDataRequest dlHttpDataRequest) {
    }
}
