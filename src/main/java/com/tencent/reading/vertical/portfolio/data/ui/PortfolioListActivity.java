package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.reading.dynamicload.Lib.DLBasePluginFragmentActivity;
import com.tencent.reading.dynamicload.bridge.DLApkManager;
import com.tencent.reading.dynamicload.bridge.DLBoss;
import com.tencent.reading.dynamicload.bridge.DLPluginHelper;
import com.tencent.reading.dynamicload.bridge.DLTipsToast;
import com.tencent.reading.dynamicload.bridge.HostJumpUtil;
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
import com.tencent.reading.vertical.portfolio.model.MarketHsItem;
import com.tencent.reading.vertical.portfolio.model.PortfolioAdDataItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Shows the top rows of a market or industry list and one footer below them: the portfolio app
 * download button while no ad is known, or an ad banner once one is parsed. It receives the market
 * and ad responses itself.
 */
public class PortfolioListActivity extends DLBasePluginFragmentActivity implements DLHttpDataResponse, PortfolioDownloadBtn.DownloadClickListener {

    private View titleClickView;
    private TextView marketNameView;
    private ImageButton searchButton;
    DLPullRefreshListView listView;
    DLPullToRefreshFrameLayout refreshFrame;
    private MarketHsListAdapter adapter;
    private Button backButton;
    private RelativeLayout searchItemLayout;
    String marketName;
    String industry;
    String market;
    private PortfolioDownloadBtn downloadBtn = null;
    PortfolioAdDataItem adItem;
    private View imageFooterView = null;
    private String adImageUrl;
    private DLAsyncImageViewProxy imageProxy = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portfolio_market_list_layout);
        // The extra is read under the key "search_view". When it is absent no transition is
        // overridden; any other value picks transition 3.
        String fromWhat = getIntent().getStringExtra("search_view");
        if (fromWhat != null) {
            if ("search_view".equals(fromWhat)) {
                overridePendingTransition(4);
            } else {
                overridePendingTransition(3);
            }
        }
        marketName = getIntent().getStringExtra("portfolio_market_name");
        industry = getIntent().getStringExtra("portfolio_industry");
        market = getIntent().getStringExtra("portfolio_market");
        // The receiver is given this activity here and cleared again in onDestroy, so it never
        // refers to a destroyed activity.
        registerPackageReceiver();
        initViews();
        bindListeners();
        // Both requests report back through the same callbacks and are told apart by request tag.
        // Their replies can arrive in either order.
        requestPortfolioData();
        requestAds();
    }

    @Override
    protected void onDestroy() {
        DownloadPackageReceiver.setPortfolioListActivity(null);
        super.onDestroy();
    }

    private void registerPackageReceiver() {
        DownloadPackageReceiver.setPortfolioListActivity(this);
    }

    private void requestPortfolioData() {
        DLHttpDataRequest request = PortfolioDataManager.getInstance().buildMarketRequest(market, industry);
        DLPluginHelper.startHttpDataRequset(request, this);
    }

    private void requestAds() {
        DLHttpDataRequest request = AdRepository.getInstance().createAdRequest("mktRankAds");
        DLPluginHelper.startHttpDataRequset(request, this);
    }

    private void initViews() {
        titleClickView = findViewById(R.id.title_click_top);
        marketNameView = (TextView) findViewById(R.id.market_name);
        marketNameView.setText(marketName);
        searchButton = (ImageButton) findViewById(R.id.portfolio_search);

        refreshFrame = (DLPullToRefreshFrameLayout) findViewById(R.id.portfolioMarketList);
        refreshFrame.setAttribute(true, false, false, false, -1);
        refreshFrame.Init();
        listView = refreshFrame.getPullToRefreshListView();

        listView.setTag("");
        refreshFrame.showState(3);
        listView.setPullTimeTag("PortfolioListActivity");
        backButton = (Button) findViewById(R.id.portfolio_btn_back);
        searchItemLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.portfolio_search_item, null);

        listView.setDividerHeight(0);
        LinearLayout headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.portfolio_search_header_new, null);
        headerView.setBackgroundColor(0xfff0f0f0);
        // The header is added before any adapter is set, which older ListView versions require.
        // Its data is null, so item clicks on it resolve to null.
        listView.addHeaderView(headerView, null, false);
        listView.setBackgroundColor(0xfff0f0f0);
        listView.setCacheColorHint(0);
        // Runs before any ad reply, with adItem still null, so the list starts with the download
        // button footer.
        updateFooter();
        refreshFrame.applyFrameLayoutTheme();
        listView.applyPullRefreshViewTheme();
    }

    /**
     * Keeps at most one footer. The current one is removed first, and a new one is built only when
     * the footer count is zero, so repeated calls with the same state add nothing.
     */
    public void updateFooter() {
        if (adItem == null) {
            if (imageFooterView != null) {
                listView.removeFooterView(imageFooterView);
            }
            if (listView.getFooterViewsCount() == 0) {
                downloadBtn = new PortfolioDownloadBtn(this);
                downloadBtn.setTAG(1);
                downloadBtn.setNight(false);
                downloadBtn.setBtnClick(this);
            }
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(downloadBtn, null, false);
            }
            // The label takes the install state at each call. The click handler checks it again at
            // click time.
            downloadBtn.setDownload(isPortfolioInstalled());
        } else {
            if (downloadBtn != null) {
                listView.removeFooterView(downloadBtn);
            }
            if (listView.getFooterViewsCount() == 0) {
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
                View itemView = LayoutInflater.from(this).inflate(
                        R.layout.portfolio_ad_item, null);
                itemView.setLayoutParams(param);
                itemView.setPadding(0, 15, 0, 15);
                DLImageView pictureImg = (DLImageView) itemView.findViewById(R.id.portfolia_ad_img);

                imageProxy = new DLAsyncImageViewProxy(this, pictureImg, null);

                ImageView flag = (ImageView) itemView.findViewById(R.id.portfolia_ad_flag_img);
                flag.setBackgroundResource(R.drawable.daytime_ad_right_angle_icon);

                pictureImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // adItem is read when the ad is clicked, not when the footer is built, so
                        // a later ad reply changes the link that opens.
                        Properties adProperties = new PropertiesSafeWrapper();
                        adProperties.put("adposition", "industrypage");
                        DLBoss.trackCustomEvent(
                                Application.getInstance(),
                                "newsapp_index_ad_click",
                                adProperties);
                        HostJumpUtil.gotoSpetialWebViewDetailActivity(
                                PortfolioListActivity.this,
                                "kb_news_finance",
                                adItem.link_html,
                                adItem.html_title, false);
                    }
                });

                listView.addFooterView(itemView, null, false);
                imageFooterView = itemView;

                // The show event is sent only when the ad footer is actually added, not on every
                // call.
                Properties adProperties = new PropertiesSafeWrapper();
                adProperties.put("adposition", "industrypage");
                DLBoss.trackCustomEvent(
                        Application.getInstance(),
                        "newsapp_index_ad_show",
                        adProperties);
            }
            // The picture follows each ad reply.
            imageProxy.setUrl(adImageUrl, ImageType.LIST_LARGE_IMAGE,
                    R.drawable.default_big_logo, R.drawable.default_big_logo);
        }
    }

    void reloadData() {
        requestPortfolioData();
        requestAds();
    }

    private void bindListeners() {
        refreshFrame.setRetryButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshFrame.showState(3);
                reloadData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MarketHsItem item = (MarketHsItem) listView.getAdapter().getItem(position);
                if (item != null) {
                    //如果点击上方数据
                    Intent intent = new Intent(PortfolioListActivity.this, PortfolioStockDetailActivity.class);
                    intent.putExtra("portfolio_web_stock_name", item.name);
                    intent.putExtra("portfolio_web_stock_code", item.code);
                    PortfolioListActivity.this.startActivity(intent);
                }
            }
        });

        listView.setOnRefreshListener(new DLOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads only the market list. The retry button reloads the ads
                // as well.
                DLHttpDataRequest request = PortfolioDataManager.getInstance().buildMarketRequest(market, industry);
                DLPluginHelper.startHttpDataRequset(request, PortfolioListActivity.this);
            }
        });
        // A second setOnItemClickListener replaces the listener set above, so only this one
        // handles clicks.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.getAdapter() == null) {
                    return;
                } else if (listView.getAdapter().getItem(position) == null) {
                    return;
                }
                MarketHsItem item = (MarketHsItem) listView.getAdapter().getItem(position);
                Intent intent = new Intent(PortfolioListActivity.this, PortfolioStockDetailActivity.class);
                intent.putExtra("portfolio_web_stock_name", item == null ? "" : item.name);
                intent.putExtra("portfolio_web_stock_code", item == null ? "" : item.code);
                PortfolioListActivity.this.startActivity(intent);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PortfolioListActivity.this.finish();
            }
        });

        searchItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PortfolioListActivity.this, PortfolioSearchActivity.class);
                intent.putExtra("form_what", "form_portfolioList");
                intent.putExtra("portfolio_market_name", marketName);
                intent.putExtra("portfolio_industry", industry);
                intent.putExtra("portfolio_market", market);
                PortfolioListActivity.this.startActivity(intent);
            }
        });

        titleClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title scrolls back to the first row.
                if (listView != null) listView.setSelection(0);
            }
        });
    }

    private boolean isPortfolioInstalled() {
        return DLApkManager.isApkInstalled("com.tencent.portfolio");
    }

    private void openPortfolioApp() {
        // Checked on each click, so an app installed after the footer was built launches instead
        // of downloading again.
        if (DLApkManager.isApkInstalled("com.tencent.portfolio")) {
            launchPortfolioApp();
        } else {
            downloadPortfolioApp();
        }
    }

    private void downloadPortfolioApp() {
        DLApkManager.downloadApk(
                "https://portfolio-app.example/apk/",
                "com.tencent.portfolio",
                "\u81ea\u9009\u80a1",
                "2.7",
                this);
    }

    private void launchPortfolioApp() {
        Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.tencent.portfolio");

        // With no launcher entry, fall back to an implicit intent whose action is the package
        // name. If nothing matches, startActivity throws and the toast is shown.
        if (intent == null) {
            intent = new Intent("com.tencent.portfolio");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
        }
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "启动失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDownloadClick() {
        openPortfolioApp();
    }

    @Override
    public void onHttpRecvOK(DLHttpDataRequest request, String strResult) {
        // Clear() runs for every successful reply, the ad reply included.
        if (listView != null) {
            listView.Clear();
        }
        if (request.getTag().equals(PortfolioApiNames.bkListApi)) {
            refreshFrame.setVisibility(View.VISIBLE);

            List<MarketHsItem> result = PortfolioDataManager.getInstance().parseMarketList(strResult);
            List<MarketHsItem> list = new ArrayList<MarketHsItem>();
            // Only the first 10 rows are shown. For example, 25 parsed items give 10 rows, and 7
            // give all 7.
            if (result.size() > 10) {
                for (int i = 0; i < 10; i++) {
                    list.add(result.get(i));
                }
            } else {
                list.addAll(0, result);
            }

            // The adapter is created on the first market reply and reused afterwards, so a refresh
            // only swaps its data.
            if (adapter == null) {
                adapter = new MarketHsListAdapter(list, this);
                if (listView != null) {
                    listView.setAdapter(adapter);
                }
            } else {
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }
            if (listView != null) {
                listView.onRefreshComplete(true);
            }
            refreshFrame.showState(0);
        } else if (PortfolioApiNames.adInfosApi.equals(request.getTag())) {
            // A reply that parses to null leaves adImageUrl unchanged. updateFooter then falls
            // back to the download button.
            adItem = AdRepository.getInstance().parseAdItem(strResult);
            if (adItem != null) {
                adImageUrl = adItem.imgsrc;
            }
            updateFooter();
        }
    }

    @Override
    public void onHttpRecvError(DLHttpDataRequest request, DLHttpCode retCode, String strMsg) {
        // Only a failed market request switches the frame to its error state and shows the
        // no-network tip.
        if (request.getTag().equals(PortfolioApiNames.bkListApi)) {
            refreshFrame.showState(2);
            DLTipsToast.showTipsError(Application.getInstance().getString(R.string.string_http_data_nonet));
        }
        // Runs for every failed request, so an ad failure while adItem is null still leaves the
        // download button in place.
        updateFooter();
    }

    @Override
    public void onHttpRecvCancelled(DLHttpDataRequest request) {

    }
}
