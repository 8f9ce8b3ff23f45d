package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.dynamicload.Lib.DLBasePluginFragmentActivity;
import com.tencent.reading.dynamicload.bridge.DLPluginHelper;
import com.tencent.reading.dynamicload.bridge.http.DLHttpCode;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.reading.vertical.portfolio.R;
import com.tencent.reading.vertical.portfolio.copy.PortfolioApiNames;
import com.tencent.reading.vertical.portfolio.data.PortfolioDataManager;
import com.tencent.reading.vertical.portfolio.model.MarketInfoHk;
import com.tencent.reading.vertical.portfolio.model.MarketInfoHs;
import com.tencent.reading.vertical.portfolio.model.MarketInfoUs;
import com.tencent.reading.vertical.portfolio.model.MarketZSItem;
import com.tencent.reading.vertical.portfolio.widget.RefreshScrollView;
import com.tencent.reading.vertical.portfolio.widget.ZSIndexBlock;

/**
 * Market overview screen with sections for three markets. Each section is filled independently
 * from its own HTTP response into a single content view inside a pull-to-refresh scroll view.
 */
public class PortfolioMarketInfoActivity extends DLBasePluginFragmentActivity implements DLHttpDataResponse {

    private RefreshScrollView scrollView;
    private LinearLayout marketContent;
    private ImageView loadingImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portfolio_market_info_layout);

        loadingImage = (ImageView) this.findViewById(R.id.loading_image);
        // Visible until the first successful response arrives.
        loadingImage.setVisibility(View.VISIBLE);

        // 搜索按钮
        ImageView searchBtn = (ImageView) this.findViewById(R.id.portfolio_search);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PortfolioMarketInfoActivity.this, PortfolioSearchActivity.class);
                startActivity(intent);
            }
        });

        // 获取市场动态view
        marketContent = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.portfolio_market_content, null, false);
        // 下拉刷新
        scrollView = (RefreshScrollView) findViewById(R.id.scrollView);
        // marketContent was inflated with no parent and is handed to the scroll view here. All
        // later lookups of market views go through marketContent rather than the activity.
        scrollView.setContentLayout(marketContent);
        scrollView.setonRefreshListener(new RefreshScrollView.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });

        // Request objects come from PortfolioDataManager. Their tags are what onHttpRecvOK
        // compares against PortfolioApiNames to pick a branch.
        final DLHttpDataRequest hsRequest = PortfolioDataManager.getInstance().getHsMarketInfoRequest();
        final DLHttpDataRequest hkRequest = PortfolioDataManager.getInstance().getHkMarketInfoRequest();
        final DLHttpDataRequest usRequest = PortfolioDataManager.getInstance().getUsMarketInfoRequest();
        // All three requests start at once and report to this activity, so their responses can
        // arrive in any order.
        DLPluginHelper.startHttpDataRequset(hsRequest, this);
        DLPluginHelper.startHttpDataRequset(hkRequest, this);
        DLPluginHelper.startHttpDataRequset(usRequest, this);
    }

    /**
     * Starts the portfolio list for one market and industry id. The extra keys must match the ones
     * read by PortfolioListActivity.
     */
    void openPortfolioList(String type, String id) {
        Intent intent = new Intent(PortfolioMarketInfoActivity.this, PortfolioListActivity.class);
        intent.putExtra("portfolio_market", type);
        intent.putExtra("portfolio_industry", id);
        startActivity(intent);
    }

    /**
     * Called once per successful request. The three requests share this callback and may arrive in
     * any order, so each branch fills only its own section of marketContent, chosen by the request
     * tag. A tag matching none of the three branches changes nothing except the loading image.
     */
    @Override
    public void onHttpRecvOK(DLHttpDataRequest request, String response) {
        // The loading image is hidden on the first successful response, even while the other two
        // markets are still loading.
        loadingImage.setVisibility(View.GONE);
        if (request.getTag().equals(PortfolioApiNames.hsMarketInfosApi)) {  // 沪深
            ZSIndexBlock sh = (ZSIndexBlock) marketContent.findViewById(R.id.hs_zs_sh_block);
            ZSIndexBlock sz = (ZSIndexBlock) marketContent.findViewById(R.id.hs_zs_sz_block);
            final MarketInfoHs hs = PortfolioDataManager.getInstance().parseHsMarketInfos(response);
            // Index items are matched by code, ignoring case, and items with any other code are
            // skipped. If a code is absent, that block keeps whatever it showed before. If a code
            // appears twice, the later item wins, both for the data and for the click listener.
            for (MarketZSItem item : hs.zs) {
                if (item.code.equalsIgnoreCase("sh000001")) {
                    sh.setData(item);
                    // Name and code are copied into finals so the listener keeps this item's
                    // values after the loop variable moves on.
                    final String name = item.name;
                    final String code = item.code;
                    sh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PortfolioMarketInfoActivity.this, PortfolioStockDetailActivity.class);
                            intent.putExtra("portfolio_web_stock_name", name);
                            intent.putExtra("portfolio_web_stock_code", code);
                            startActivity(intent);
                        }
                    });
                } else if (item.code.equalsIgnoreCase("sz399001")) {
                    sz.setData(item);

                    final String name = item.name;
                    final String code = item.code;
                    sz.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PortfolioMarketInfoActivity.this, PortfolioStockDetailActivity.class);
                            intent.putExtra("portfolio_web_stock_name", name);
                            intent.putExtra("portfolio_web_stock_code", code);
                            startActivity(intent);
                        }
                    });
                }
            }
            TextView zCount = (TextView) marketContent.findViewById(R.id.hs_z_count);
            TextView pCount = (TextView) marketContent.findViewById(R.id.hs_p_count);
            TextView dCount = (TextView) marketContent.findViewById(R.id.hs_d_count);

            // 热门行业 -- 序号1
            final TextView industryItem1Name = (TextView) marketContent.findViewById(R.id.rm_hy_1_name);
            final TextView industryItem1Price = (TextView) marketContent.findViewById(R.id.rm_hy_1_price);
            // Each hot-industry slot is filled only if the list holds an entry at that index, so a
            // null or short list leaves the remaining slots as the layout defines them. For
            // example, a list of 2 fills slots 1 and 2 and leaves 3 and 4 untouched.
            if (null != hs.averatio_0 && hs.averatio_0.size() > 0) {
                industryItem1Name.setText(hs.averatio_0.get(0).bd_name);
                industryItem1Price.setText(hs.averatio_0.get(0).bd_zdf);

                // The color is taken from the text just set, so it always matches the value shown.
                // It has to run after setText.
                PriceColorUtils.setPriceColor(industryItem1Price, industryItem1Price.getText().toString());
            }
            // Only the first hot-industry slot opens the portfolio list.
            industryItem1Name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is checked again at click time because the listener is attached
                    // even when the list was null or empty. In that case a tap does nothing.
                    if (null != hs.averatio_0 && hs.averatio_0.size() > 0) {
                        openPortfolioList("hs", hs.averatio_0.get(0).bd_code);
                    }
                }
            });

            // 热门行业 -- 序号2
            final TextView industryItem2Name = (TextView) marketContent.findViewById(R.id.rm_hy_2_name);
            final TextView industryItem2Price = (TextView) marketContent.findViewById(R.id.rm_hy_2_price);
            if (null != hs.averatio_0 && hs.averatio_0.size() > 1) {
                industryItem2Name.setText(hs.averatio_0.get(1).bd_name);
                industryItem2Price.setText(hs.averatio_0.get(1).bd_zdf);

                PriceColorUtils.setPriceColor(industryItem2Price, industryItem2Price.getText().toString());
            }

            // 热门行业 -- 序号3
            final TextView industryItem3Name = (TextView) marketContent.findViewById(R.id.rm_hy_3_name);
            final TextView industryItem3Price = (TextView) marketContent.findViewById(R.id.rm_hy_3_price);
            if (null != hs.averatio_0 && hs.averatio_0.size() > 2) {
                industryItem3Name.setText(hs.averatio_0.get(2).bd_name);
                industryItem3Price.setText(hs.averatio_0.get(2).bd_zdf);

                PriceColorUtils.setPriceColor(industryItem3Price, industryItem3Price.getText().toString());
            }

            // 热门行业 -- 序号4
            final TextView industryItem4Name = (TextView) marketContent.findViewById(R.id.rm_hy_4_name);
            final TextView industryItem4Price = (TextView) marketContent.findViewById(R.id.rm_hy_4_price);
            if (null != hs.averatio_0 && hs.averatio_0.size() > 3) {
                industryItem4Name.setText(hs.averatio_0.get(3).bd_name);
                industryItem4Price.setText(hs.averatio_0.get(3).bd_zdf);

                PriceColorUtils.setPriceColor(industryItem4Price, industryItem4Price.getText().toString());
            }

        } else if(request.getTag().equals(PortfolioApiNames.hkMarketInfosApi)) {  // 港股
            ZSIndexBlock hs = (ZSIndexBlock) marketContent.findViewById(R.id.hk_zs_hs_block);
            ZSIndexBlock gq = (ZSIndexBlock) marketContent.findViewById(R.id.hk_zs_gq_block);
            MarketInfoHk hk = PortfolioDataManager.getInstance().parseHkMarketInfos(response);
            // Same matching rules as the index loop above: codes are compared ignoring case,
            // unknown codes are skipped, and a missing code leaves its block unchanged.
            for (MarketZSItem item : hk.zs) {
                if (item.code.equalsIgnoreCase("hkHSI")) {
                    hs.setData(item);
                } else if (item.code.equalsIgnoreCase("hkHSCEI")) {
                    gq.setData(item);
                }
            }

            // 热门行业 -- 序号1
            final TextView industryItem1Name = (TextView) marketContent.findViewById(R.id.rm_hy_hk_1_name);
            final TextView industryItem1Price = (TextView) marketContent.findViewById(R.id.rm_hy_hk_1_price);
            if (null != hk.hk_industry_list && hk.hk_industry_list.size() > 0) {
                industryItem1Name.setText(hk.hk_industry_list.get(0).bd_name);
                industryItem1Price.setText(hk.hk_industry_list.get(0).bd_zdf);

                PriceColorUtils.setPriceColor(industryItem1Price, industryItem1Price.getText().toString());
            }

            // 热门行业 -- 序号2
            final TextView industryItem2Name = (TextView) marketContent.findViewById(R.id.rm_hy_hk_2_name);
            final TextView industryItem2Price = (TextView) marketContent.findViewById(R.id.rm_hy_hk_2_price);
            if (null != hk.hk_industry_list && hk.hk_industry_list.size() > 1) {
                industryItem2Name.setText(hk.hk_industry_list.get(1).bd_name);
                industryItem2Price.setText(hk.hk_industry_list.get(1).bd_zdf);

                PriceColorUtils.setPriceColor(industryItem2Price, industryItem2Price.getText().toString());
            }

            // 热门行业 -- 序号3
            final TextView industryItem3Name = (TextView) marketContent.findViewById(R.id.rm_hy_hk_3_name);
            final TextView industryItem3Price = (TextView) marketContent.findViewById(R.id.rm_hy_hk_3_price);
            if (null != hk.hk_industry_list && hk.hk_industry_list.size() > 2) {
                industryItem3Name.setText(hk.hk_industry_list.get(2).bd_name);
                industryItem3Price.setText(hk.hk_industry_list.get(2).bd_zdf);

                PriceColorUtils.setPriceColor(industryItem3Price, industryItem3Price.getText().toString());
            }

            // 热门行业 -- 序号4
            final TextView industryItem4Name = (TextView) marketContent.findViewById(R.id.rm_hy_hk_4_name);
            final TextView industryItem4Price = (TextView) marketContent.findViewById(R.id.rm_hy_hk_4_price);
            if (null != hk.hk_industry_list && hk.hk_industry_list.size() > 3) {
                industryItem4Name.setText(hk.hk_industry_list.get(3).bd_name);
                industryItem4Price.setText(hk.hk_industry_list.get(3).bd_zdf);

                PriceColorUtils.setPriceColor(industryItem4Price, industryItem4Price.getText().toString());
            }

        } else if(request.getTag().equals(PortfolioApiNames.usMarketInfosApi)) { // 美股
            ZSIndexBlock dj = (ZSIndexBlock) marketContent.findViewById(R.id.us_zs_dqs_block);
            ZSIndexBlock nsdk = (ZSIndexBlock) marketContent.findViewById(R.id.us_zs_nsdk_block);
            MarketInfoUs us = PortfolioDataManager.getInstance().parseUsMarketInfos(response);
            // Same matching rules as the index loop above: codes are compared ignoring case,
            // unknown codes are skipped, and a missing code leaves its block unchanged.
            for (MarketZSItem item : us.zs) {
                if (item.code.equalsIgnoreCase("us.DJI")) {
                    dj.setData(item);
                } else if (item.code.equalsIgnoreCase("us.IXIC")) {
                    nsdk.setData(item);
                }
            }

            final TextView kjg_1_name = (TextView)marketContent.findViewById(R.id.us_kjg_1_name);
            final TextView kjg_1_zxj = (TextView)marketContent.findViewById(R.id.us_kjg_1_zxj);
            final TextView kjg_1_code = (TextView)marketContent.findViewById(R.id.us_kjg_1_code);
            final TextView kjg_1_zdf = (TextView)marketContent.findViewById(R.id.us_kjg_1_zdf);
            // The two US lists fill alternating rows, ustec then zgg for each index. Each row is
            // guarded by its own list's size, so one list can be shorter than the other.
            if (null != us.ustec && us.ustec.size() > 0) {
                kjg_1_name.setText(us.ustec.get(0).name);
                kjg_1_zxj.setText(us.ustec.get(0).zxj);
                // Here color is applied to the zxj view, not to zdf, and it must follow the
                // setText on zxj.
                PriceColorUtils.setPriceColor(kjg_1_zxj, kjg_1_zxj.getText().toString());
                kjg_1_code.setText(us.ustec.get(0).code);
                kjg_1_zdf.setText(us.ustec.get(0).zdf);
            }

            final TextView zgg_1_name = (TextView)marketContent.findViewById(R.id.us_zgg_1_name);
            final TextView zgg_1_zxj = (TextView)marketContent.findViewById(R.id.us_zgg_1_zxj);
            final TextView zgg_1_code = (TextView)marketContent.findViewById(R.id.us_zgg_1_code);
            final TextView zgg_1_zdf = (TextView)marketContent.findViewById(R.id.us_zgg_1_zdf);
            if (null != us.zgg && us.zgg.size() > 0) {
                zgg_1_name.setText(us.zgg.get(0).name);
                zgg_1_zxj.setText(us.zgg.get(0).zxj);
                PriceColorUtils.setPriceColor(zgg_1_zxj, zgg_1_zxj.getText().toString());
                zgg_1_code.setText(us.zgg.get(0).code);
                zgg_1_zdf.setText(us.zgg.get(0).zdf);
            }

            final TextView kjg_2_name = (TextView)marketContent.findViewById(R.id.us_kjg_2_name);
            final TextView kjg_2_zxj = (TextView)marketContent.findViewById(R.id.us_kjg_2_zxj);
            final TextView kjg_2_code = (TextView)marketContent.findViewById(R.id.us_kjg_2_code);
            final TextView kjg_2_zdf = (TextView)marketContent.findViewById(R.id.us_kjg_2_zdf);
            if (null != us.ustec && us.ustec.size() > 1) {
                kjg_2_name.setText(us.ustec.get(1).name);
                kjg_2_zxj.setText(us.ustec.get(1).zxj);
                PriceColorUtils.setPriceColor(kjg_2_zxj, kjg_2_zxj.getText().toString());
                kjg_2_code.setText(us.ustec.get(1).code);
                kjg_2_zdf.setText(us.ustec.get(1).zdf);
            }

            final TextView zgg_2_name = (TextView)marketContent.findViewById(R.id.us_zgg_2_name);
            final TextView zgg_2_zxj = (TextView)marketContent.findViewById(R.id.us_zgg_2_zxj);
            final TextView zgg_2_code = (TextView)marketContent.findViewById(R.id.us_zgg_2_code);
            final TextView zgg_2_zdf = (TextView)marketContent.findViewById(R.id.us_zgg_2_zdf);
            if (null != us.zgg && us.zgg.size() > 1) {
                zgg_2_name.setText(us.zgg.get(1).name);
                zgg_2_zxj.setText(us.zgg.get(1).zxj);
                PriceColorUtils.setPriceColor(zgg_2_zxj, zgg_2_zxj.getText().toString());
                zgg_2_code.setText(us.zgg.get(1).code);
                zgg_2_zdf.setText(us.zgg.get(1).zdf);
            }

            final TextView kjg_3_name = (TextView)marketContent.findViewById(R.id.us_kjg_3_name);
            final TextView kjg_3_zxj = (TextView)marketContent.findViewById(R.id.us_kjg_3_zxj);
            final TextView kjg_3_code = (TextView)marketContent.findViewById(R.id.us_kjg_3_code);
            final TextView kjg_3_zdf = (TextView)marketContent.findViewById(R.id.us_kjg_3_zdf);
            if (null != us.ustec && us.ustec.size() > 2) {
                kjg_3_name.setText(us.ustec.get(2).name);
                kjg_3_zxj.setText(us.ustec.get(2).zxj);
                PriceColorUtils.setPriceColor(kjg_3_zxj, kjg_3_zxj.getText().toString());
                kjg_3_code.setText(us.ustec.get(2).code);
                kjg_3_zdf.setText(us.ustec.get(2).zdf);
            }

            final TextView zgg_3_name = (TextView)marketContent.findViewById(R.id.us_zgg_3_name);
            final TextView zgg_3_zxj = (TextView)marketContent.findViewById(R.id.us_zgg_3_zxj);
            final TextView zgg_3_code = (TextView)marketContent.findViewById(R.id.us_zgg_3_code);
            final TextView zgg_3_zdf = (TextView)marketContent.findViewById(R.id.us_zgg_3_zdf);
            if (null != us.zgg && us.zgg.size() > 2) {
                zgg_3_name.setText(us.zgg.get(2).name);
                zgg_3_zxj.setText(us.zgg.get(2).zxj);
                PriceColorUtils.setPriceColor(zgg_3_zxj, zgg_3_zxj.getText().toString());
                zgg_3_code.setText(us.zgg.get(2).code);
                zgg_3_zdf.setText(us.zgg.get(2).zdf);
            }
        }
    }

    /**
     * Failures change nothing on screen. The loading image and any section whose request failed
     * keep their current content.
     */
    @Override
    public void onHttpRecvError(DLHttpDataRequest request, DLHttpCode httpCode, String s) {

    }

    /**
     * Cancellation leaves the screen as it is.
     */
    @Override
    public void onHttpRecvCancelled(DLHttpDataRequest request) {

    }
}
