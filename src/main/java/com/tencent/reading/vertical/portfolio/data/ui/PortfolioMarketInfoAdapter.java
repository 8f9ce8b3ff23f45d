package com.tencent.reading.vertical.portfolio.data.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.vertical.portfolio.R;
import com.tencent.reading.vertical.portfolio.copy.GenericListAdapter;
import com.tencent.reading.vertical.portfolio.model.MarketZSItem;
import com.tencent.reading.vertical.portfolio.model.PortfolioMarketInfoItem;
import com.tencent.reading.vertical.portfolio.widget.ZSIndexBlock;

/**
 * 自选指数banner 的数据适配器
 */
public class PortfolioMarketInfoAdapter extends GenericListAdapter<PortfolioMarketInfoItem> {

    /**
     * Stores the context used to inflate rows and start activities, and the list this adapter
     * serves. Both go into fields declared by GenericListAdapter.
     */
    public PortfolioMarketInfoAdapter(Context context, ListView list) {
        this.context = context;
        this.listView = list;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Rows are never selectable or clickable as list items. Taps reach only the listeners set
        // on the blocks and slots inside each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returns false for every position, to match areAllItemsEnabled.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is known yet. buildItemView creates one for a new view or reads it from the
        // tag of a recycled one.
        return buildItemView(convertView, position, null);
    }

    /**
     * Inflates the row and looks up its child views only when no view is passed in. Restyling and
     * binding run on every call. The holder argument is always replaced, so callers may pass null.
     */
    private View buildItemView(View convertView, int position, ViewHolder holder) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.portfolio_market_info_item, null);
            holder.marketLayout = (LinearLayout) convertView.findViewById(R.id.portfolio_market_layout);
            holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.portfolio_market_title_layout);
            holder.titleText = (TextView) convertView.findViewById(R.id.portfolio_market_title);
            holder.leftBlock = (ZSIndexBlock) convertView.findViewById(R.id.portfolio_market_block_left);
            holder.rightBlock = (ZSIndexBlock) convertView.findViewById(R.id.portfolio_market_block_right);
            holder.zCountContent = (LinearLayout) convertView.findViewById(R.id.portfolio_market_z_count_content);
            holder.zCountText = (TextView) convertView.findViewById(R.id.portfolio_market_z_count);
            holder.pCountText = (TextView) convertView.findViewById(R.id.portfolio_market_p_count);
            holder.dCountText = (TextView) convertView.findViewById(R.id.portfolio_market_d_count);
            holder.industryTitle = (TextView) convertView.findViewById(R.id.hangye_title);
            holder.hsHkContent = (LinearLayout) convertView.findViewById(R.id.hshk_content);
            holder.hotIndustry1Name = (TextView) convertView.findViewById(R.id.rm_hy_1_name);
            holder.hotIndustry1Price = (TextView) convertView.findViewById(R.id.rm_hy_1_price);
            holder.hotIndustry2Name = (TextView) convertView.findViewById(R.id.rm_hy_2_name);
            holder.hotIndustry2Price = (TextView) convertView.findViewById(R.id.rm_hy_2_price);
            holder.hotIndustry3Name = (TextView) convertView.findViewById(R.id.rm_hy_3_name);
            holder.hotIndustry3Price = (TextView) convertView.findViewById(R.id.rm_hy_3_price);
            holder.hotIndustry4Name = (TextView) convertView.findViewById(R.id.rm_hy_4_name);
            holder.hotIndustry4Price = (TextView) convertView.findViewById(R.id.rm_hy_4_price);
            holder.hotIndustry1Content = (RelativeLayout) convertView.findViewById(R.id.rm_hy_1_content);
            holder.hotIndustry2Content = (RelativeLayout) convertView.findViewById(R.id.rm_hy_2_content);
            holder.hotIndustry3Content = (RelativeLayout) convertView.findViewById(R.id.rm_hy_3_content);
            holder.hotIndustry4Content = (RelativeLayout) convertView.findViewById(R.id.rm_hy_4_content);
            holder.usContent = (LinearLayout) convertView.findViewById(R.id.us_content);
            holder.usIndexOneName = (TextView) convertView.findViewById(R.id.us_kjg_1_name);
            holder.usIndexOnePrice = (TextView) convertView.findViewById(R.id.us_kjg_1_zxj);
            holder.usIndexOneCode = (TextView) convertView.findViewById(R.id.us_kjg_1_code);
            holder.usIndexOneChange = (TextView) convertView.findViewById(R.id.us_kjg_1_zdf);
            holder.usIndexTwoName = (TextView) convertView.findViewById(R.id.us_kjg_2_name);
            holder.usIndexTwoPrice = (TextView) convertView.findViewById(R.id.us_kjg_2_zxj);
            holder.usIndexTwoCode = (TextView) convertView.findViewById(R.id.us_kjg_2_code);
            holder.usIndexTwoChange = (TextView) convertView.findViewById(R.id.us_kjg_2_zdf);
            holder.usIndexThreeName = (TextView) convertView.findViewById(R.id.us_kjg_3_name);
            holder.usIndexThreePrice = (TextView) convertView.findViewById(R.id.us_kjg_3_zxj);
            holder.usIndexThreeCode = (TextView) convertView.findViewById(R.id.us_kjg_3_code);
            holder.usIndexThreeChange = (TextView) convertView.findViewById(R.id.us_kjg_3_zdf);
            holder.usStockOneName = (TextView) convertView.findViewById(R.id.us_zgg_1_name);
            holder.usStockOnePrice = (TextView) convertView.findViewById(R.id.us_zgg_1_zxj);
            holder.usStockOneCode = (TextView) convertView.findViewById(R.id.us_zgg_1_code);
            holder.usStockOneChange = (TextView) convertView.findViewById(R.id.us_zgg_1_zdf);
            holder.usStockTwoName = (TextView) convertView.findViewById(R.id.us_zgg_2_name);
            holder.usStockTwoPrice = (TextView) convertView.findViewById(R.id.us_zgg_2_zxj);
            holder.usStockTwoCode = (TextView) convertView.findViewById(R.id.us_zgg_2_code);
            holder.usStockTwoChange = (TextView) convertView.findViewById(R.id.us_zgg_2_zdf);
            holder.usStockThreeName = (TextView) convertView.findViewById(R.id.us_zgg_3_name);
            holder.usStockThreePrice = (TextView) convertView.findViewById(R.id.us_zgg_3_zxj);
            holder.usStockThreeCode = (TextView) convertView.findViewById(R.id.us_zgg_3_code);
            holder.usStockThreeChange = (TextView) convertView.findViewById(R.id.us_zgg_3_zdf);
            holder.usStockOneContent = (LinearLayout) convertView.findViewById(R.id.us_zgg_1_content);
            holder.usStockTwoContent = (LinearLayout) convertView.findViewById(R.id.us_zgg_2_content);
            holder.usStockThreeContent = (LinearLayout) convertView.findViewById(R.id.us_zgg_3_content);
            holder.usIndexOneContent = (LinearLayout) convertView.findViewById(R.id.us_kjg_1_content);
            holder.usIndexTwoContent = (LinearLayout) convertView.findViewById(R.id.us_kjg_2_content);
            holder.usIndexThreeContent = (LinearLayout) convertView.findViewById(R.id.us_kjg_3_content);
            holder.usIndustryNameOne = (TextView) convertView.findViewById(R.id.us_hangye_name_1);
            holder.usIndustryNameTwo = (TextView) convertView.findViewById(R.id.us_hangye_name_2);
            holder.zsBlockLayout = (LinearLayout) convertView.findViewById(R.id.ZSIndexBlockLayout);
            // Storing the holder in the view's tag lets later binds of a recycled view skip every
            // findViewById lookup.
            convertView.setTag(holder);
        } else {
            // A recycled view always carries the holder set when it was inflated, since only this
            // adapter sets the tag.
            holder = (ViewHolder) convertView.getTag();
        }

        // Backgrounds are reapplied on every bind, before the data, so a recycled row always
        // starts with the same colours, whatever market it showed before.
        applyBackground(holder);

        // items must have an entry at position; a null entry is passed on, and dispatchByTag then
        // binds nothing.
        dispatchByTag(items.get(position), holder);

        return convertView;
    }

    /**
     * Does nothing when holder is null. The colours are fixed values and do not depend on the
     * item.
     */
    public void applyBackground(ViewHolder holder) {
        if (holder != null) {
            holder.marketLayout.setBackgroundColor(0xfff0f0f0);
            holder.titleLayout.setBackgroundColor(0xfff0f0f0);
            holder.titleText.setTextColor(0xff000000);
            holder.titleText.setBackgroundColor(Color.rgb(230, 230, 230));
            holder.hsHkContent.setBackgroundColor(Color.rgb(240, 240, 240));
            holder.usContent.setBackgroundColor(Color.rgb(240, 240, 240));
            holder.zCountContent.setBackgroundColor(Color.rgb(240, 240, 240));
            holder.zsBlockLayout.setBackgroundColor(Color.rgb(240, 240, 240));
            holder.leftBlock.setBackgroundColor(Color.rgb(240, 240, 240));
            holder.rightBlock.setBackgroundColor(Color.rgb(240, 240, 240));

        }

    }

    /**
     * Picks the binder from the item's tag. Only the exact HS and HK tag strings are matched. Any
     * other non-null tag, including an unknown one, is bound as the US market. A null item or a
     * null tag binds nothing, so a recycled row keeps the text it last showed; only the
     * backgrounds just reapplied change.
     */
    private void dispatchByTag(PortfolioMarketInfoItem item, ViewHolder holder) {
        if (item != null && item.getTAG() != null) {
            String tag = item.getTAG();
            if (tag.equals("PORTFOLIO_GET_HS_MARKET_INFOS")) {
                bindHsMarket(item, holder);
            } else if (tag.equals("PORTFOLIO_GET_HK_MARKET_INFOS")) {
                bindHkMarket(item, holder);
            } else {
                bindUsMarket(item, holder);
            }
        }
    }

    /**
     * 绑定沪深市场的数据
     */
    private void bindHsMarket(final PortfolioMarketInfoItem item, ViewHolder holder) {
        holder.titleText.setText("沪深");

        // Shows the HS/HK block and industry title and hides the US block, undoing whatever a
        // recycled US row left visible.
        holder.hsHkContent.setVisibility(View.VISIBLE);
        holder.industryTitle.setVisibility(View.VISIBLE);
        holder.usContent.setVisibility(View.GONE);

        holder.titleText.setClickable(false);


        // When the HS data or its index list is null, nothing below runs. The industry slots are
        // nested in the same check, so they are bound only when the index list is non-null as
        // well. Otherwise every block and slot keeps its earlier content.
        if (item != null && item.getmMarketInfoHs() != null && item.getmMarketInfoHs().zs != null) {

            // Each index entry is matched by its code, ignoring case, and goes to the left or the
            // right block. Entries with other codes are ignored. Every code must be non-null,
            // since equalsIgnoreCase is called on it. If a code appears twice, the later entry
            // wins. If a code is absent, that block keeps its earlier data and listener.
            for (MarketZSItem zs : item.getmMarketInfoHs().zs) {
                if (zs.code.equalsIgnoreCase("sh000001")) {
                    holder.leftBlock.setData(zs);
                    final String name = zs.name;
                    final String code = zs.code;
                    // A new listener replaces the one a recycled row carried, so tapping the block
                    // always opens the entry bound last. The name and code are copied into finals
                    // so the listener keeps this entry's values.
                    holder.leftBlock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PortfolioStockDetailActivity.class);
                            intent.putExtra("portfolio_web_stock_name", name);
                            intent.putExtra("portfolio_web_stock_code", code);
                            context.startActivity(intent);
                        }
                    });

                } else if (zs.code.equalsIgnoreCase("sz399001")) {
                    holder.rightBlock.setData(zs);
                    final String name = zs.name;
                    final String code = zs.code;
                    holder.rightBlock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PortfolioStockDetailActivity.class);
                            intent.putExtra("portfolio_web_stock_name", name);
                            intent.putExtra("portfolio_web_stock_code", code);
                            context.startActivity(intent);
                        }
                    });


                }
            }
            if (item.getmMarketInfoHs().averatio_0 != null
                    && item.getmMarketInfoHs().averatio_0.size() > 0) {

                // Slots 1 to 4 show entries 0 to 3 of averatio_0, in order. When the list is
                // shorter than four, the text in the later slots is not set here.
                holder.hotIndustry1Name.setText(item.getmMarketInfoHs().averatio_0.get(0).bd_name);

                // Adds a "+" to any change that does not start with "-", then appends "%". For
                // example, "1.25" shows as "+1.25%", "-0.80" shows as "-0.80%" and "0.00" shows as
                // "+0.00%". bd_zdf must be non-null.
                if (!item.getmMarketInfoHs().averatio_0.get(0).bd_zdf.startsWith("-")) {
                    holder.hotIndustry1Price.setText(
                            "+" + item.getmMarketInfoHs().averatio_0.get(0).bd_zdf + "%");
                } else {
                    holder.hotIndustry1Price.setText(item.getmMarketInfoHs().averatio_0.get(0).bd_zdf + "%");
                }

                // The colour is chosen from the displayed text, so this call must run after the
                // sign and "%" have been added.
                PriceColorUtils.setPriceColor(holder.hotIndustry1Price, holder.hotIndustry1Price.getText().toString());

            }
            // The listener is set even when this slot had no entry. It checks the list size again
            // when tapped, because it reads the item at tap time rather than the values bound now.
            holder.hotIndustry1Content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getmMarketInfoHs().averatio_0 != null
                            && item.getmMarketInfoHs().averatio_0.size() > 0) {
                        // bd_name is passed as the market name and bd_code as the industry, under
                        // the market key "hs".
                        openPortfolioList("hs", item.getmMarketInfoHs().averatio_0.get(0).bd_name,
                                item.getmMarketInfoHs().averatio_0.get(0).bd_code);
                    }
                }
            });


            if (item.getmMarketInfoHs().averatio_0 != null
                    && item.getmMarketInfoHs().averatio_0.size() > 1) {

                holder.hotIndustry2Name.setText(item.getmMarketInfoHs().averatio_0.get(1).bd_name);
                if (!item.getmMarketInfoHs().averatio_0.get(1).bd_zdf.startsWith("-")) {
                    holder.hotIndustry2Price.setText(
                            "+" + item.getmMarketInfoHs().averatio_0.get(1).bd_zdf + "%");
                } else {
                    holder.hotIndustry2Price.setText(item.getmMarketInfoHs().averatio_0.get(1).bd_zdf + "%");
                }
                PriceColorUtils.setPriceColor(holder.hotIndustry2Price, holder.hotIndustry2Price.getText().toString());
            }
            holder.hotIndustry2Content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getmMarketInfoHs().averatio_0 != null
                            && item.getmMarketInfoHs().averatio_0.size() > 1) {
                        openPortfolioList("hs", item.getmMarketInfoHs().averatio_0.get(1).bd_name,
                                item.getmMarketInfoHs().averatio_0.get(1).bd_code);
                    }
                }
            });


            if (item.getmMarketInfoHs().averatio_0 != null
                    && item.getmMarketInfoHs().averatio_0.size() > 2) {

                holder.hotIndustry3Name.setText(item.getmMarketInfoHs().averatio_0.get(2).bd_name);
                if (!item.getmMarketInfoHs().averatio_0.get(2).bd_zdf.startsWith("-")) {
                    holder.hotIndustry3Price.setText(
                            "+" + item.getmMarketInfoHs().averatio_0.get(2).bd_zdf + "%");
                } else {
                    holder.hotIndustry3Price.setText(item.getmMarketInfoHs().averatio_0.get(2).bd_zdf + "%");
                }
                PriceColorUtils.setPriceColor(holder.hotIndustry3Price, holder.hotIndustry3Price.getText().toString());
            }
            holder.hotIndustry3Content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getmMarketInfoHs().averatio_0 != null
                            && item.getmMarketInfoHs().averatio_0.size() > 2) {
                        openPortfolioList("hs", item.getmMarketInfoHs().averatio_0.get(2).bd_name,
                                item.getmMarketInfoHs().averatio_0.get(2).bd_code);
                    }
                }
            });

            if (item.getmMarketInfoHs().averatio_0 != null
                    && item.getmMarketInfoHs().averatio_0.size() > 3) {

                holder.hotIndustry4Name.setText(item.getmMarketInfoHs().averatio_0.get(3).bd_name);
                if (!item.getmMarketInfoHs().averatio_0.get(3).bd_zdf.startsWith("-")) {
                    holder.hotIndustry4Price.setText(
                            "+" + item.getmMarketInfoHs().averatio_0.get(3).bd_zdf + "%");
                } else {
                    holder.hotIndustry4Price.setText(item.getmMarketInfoHs().averatio_0.get(3).bd_zdf + "%");
                }
                PriceColorUtils.setPriceColor(holder.hotIndustry4Price, holder.hotIndustry4Price.getText().toString());
            }
            holder.hotIndustry4Content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getmMarketInfoHs().averatio_0 != null
                            && item.getmMarketInfoHs().averatio_0.size() > 3) {
                        openPortfolioList("hs", item.getmMarketInfoHs().averatio_0.get(3).bd_name,
                                item.getmMarketInfoHs().averatio_0.get(3).bd_code);
                    }
                }
            });


        }


    }

    /**
     * 绑定港股信息
     */
    private void bindHkMarket(final PortfolioMarketInfoItem item, ViewHolder holder) {
        holder.titleText.setText("港股");

        // Same visibility reset as the HS binder, for the same recycling reason.
        holder.hsHkContent.setVisibility(View.VISIBLE);
        holder.industryTitle.setVisibility(View.VISIBLE);
        holder.usContent.setVisibility(View.GONE);
        if (item != null && item.getmMarketInfoHk() != null && item.getmMarketInfoHk().zs != null) {

            for (MarketZSItem zs : item.getmMarketInfoHk().zs) {
                // Matched ignoring case, like the HS codes. An entry whose code is neither of
                // these is skipped.
                if (zs.code.equalsIgnoreCase("hkHSI")) {
                    holder.leftBlock.setData(zs);
                    final String name = zs.name;
                    final String code = zs.code;
                    holder.leftBlock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PortfolioStockDetailActivity.class);
                            intent.putExtra("portfolio_web_stock_name", name);
                            intent.putExtra("portfolio_web_stock_code", code);
                            context.startActivity(intent);
                        }
                    });
                } else if (zs.code.equalsIgnoreCase("hkHSCEI")) {
                    holder.rightBlock.setData(zs);
                    final String name = zs.name;
                    final String code = zs.code;
                    holder.rightBlock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PortfolioStockDetailActivity.class);
                            intent.putExtra("portfolio_web_stock_name", name);
                            intent.putExtra("portfolio_web_stock_code", code);
                            context.startActivity(intent);
                        }
                    });
                }
            }
            // Same four-slot layout as the HS binder. The data comes from hk_industry_list, and
            // taps open the list with the market key "hk".
            if (item.getmMarketInfoHk().hk_industry_list != null
                    && item.getmMarketInfoHk().hk_industry_list.size() > 0) {
                holder.hotIndustry1Name.setText(item.getmMarketInfoHk().hk_industry_list.get(0).bd_name);
                if (!item.getmMarketInfoHk().hk_industry_list.get(0).bd_zdf.startsWith("-")) {
                    holder.hotIndustry1Price.setText(
                            "+" + item.getmMarketInfoHk().hk_industry_list.get(0).bd_zdf + "%");
                } else {
                    holder.hotIndustry1Price
                            .setText(item.getmMarketInfoHk().hk_industry_list.get(0).bd_zdf + "%");
                }
                PriceColorUtils.setPriceColor(holder.hotIndustry1Price, holder.hotIndustry1Price.getText().toString());
            }

            holder.hotIndustry1Content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getmMarketInfoHk().hk_industry_list != null
                            && item.getmMarketInfoHk().hk_industry_list.size() > 0) {
                        openPortfolioList("hk", item.getmMarketInfoHk().hk_industry_list.get(0).bd_name,
                                item.getmMarketInfoHk().hk_industry_list.get(0).bd_code

                        );
                    }

                }
            });

            // The HK slots check the list size when tapped, just like the HS slots, because the
            // listeners read the item at tap time.
            if (item.getmMarketInfoHk().hk_industry_list != null
                    && item.getmMarketInfoHk().hk_industry_list.size() > 1) {

                holder.hotIndustry2Name.setText(item.getmMarketInfoHk().hk_industry_list.get(1).bd_name);
                if (!item.getmMarketInfoHk().hk_industry_list.get(1).bd_zdf.startsWith("-")) {
                    holder.hotIndustry2Price.setText(
                            "+" + item.getmMarketInfoHk().hk_industry_list.get(1).bd_zdf + "%");
                } else {
                    holder.hotIndustry2Price
                            .setText(item.getmMarketInfoHk().hk_industry_list.get(1).bd_zdf + "%");

                }
                PriceColorUtils.setPriceColor(holder.hotIndustry2Price, holder.hotIndustry2Price.getText().toString());
            }
            holder.hotIndustry2Content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getmMarketInfoHk().hk_industry_list != null
                            && item.getmMarketInfoHk().hk_industry_list.size() > 1) {
                        openPortfolioList("hk", item.getmMarketInfoHk().hk_industry_list.get(1).bd_name,
                                item.getmMarketInfoHk().hk_industry_list.get(1).bd_code

                        );
                    }

                }
            });

            if (item.getmMarketInfoHk().hk_industry_list != null
                    && item.getmMarketInfoHk().hk_industry_list.size() > 2) {

                holder.hotIndustry3Name.setText(item.getmMarketInfoHk().hk_industry_list.get(2).bd_name);
                if (!item.getmMarketInfoHk().hk_industry_list.get(2).bd_zdf.startsWith("-")) {
                    holder.hotIndustry3Price.setText(
                            "+" + item.getmMarketInfoHk().hk_industry_list.get(2).bd_zdf + "%");
                } else {
                    holder.hotIndustry3Price
                            .setText(item.getmMarketInfoHk().hk_industry_list.get(2).bd_zdf + "%");
                }
                PriceColorUtils.setPriceColor(holder.hotIndustry3Price, holder.hotIndustry3Price.getText().toString());
            }
            holder.hotIndustry3Content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getmMarketInfoHk().hk_industry_list != null
                            && item.getmMarketInfoHk().hk_industry_list.size() > 2) {
                        openPortfolioList("hk", item.getmMarketInfoHk().hk_industry_list.get(2).bd_name,
                                item.getmMarketInfoHk().hk_industry_list.get(2).bd_code

                        );
                    }

                }
            });

            if (item.getmMarketInfoHk().hk_industry_list != null
                    && item.getmMarketInfoHk().hk_industry_list.size() > 3) {

                holder.hotIndustry4Name.setText(item.getmMarketInfoHk().hk_industry_list.get(3).bd_name);
                if (!item.getmMarketInfoHk().hk_industry_list.get(3).bd_zdf.startsWith("-")) {
                    holder.hotIndustry4Price.setText(
                            "+" + item.getmMarketInfoHk().hk_industry_list.get(3).bd_zdf + "%");
                } else {
                    holder.hotIndustry4Price
                            .setText(item.getmMarketInfoHk().hk_industry_list.get(3).bd_zdf + "%");
                }
                PriceColorUtils.setPriceColor(holder.hotIndustry4Price, holder.hotIndustry4Price.getText().toString());


            }
            holder.hotIndustry4Content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getmMarketInfoHk().hk_industry_list != null
                            && item.getmMarketInfoHk().hk_industry_list.size() > 3) {
                        openPortfolioList("hk", item.getmMarketInfoHk().hk_industry_list.get(3).bd_name,
                                item.getmMarketInfoHk().hk_industry_list.get(3).bd_code

                        );
                    }

                }
            });


        }
    }

    /**
     * 绑定美股信息
     */
    private void bindUsMarket(final PortfolioMarketInfoItem item, ViewHolder holder) {
        holder.titleText.setText("美股");
        // The US row hides the HS/HK block and the industry title and shows the US block. Rows are
        // recycled across markets, so each binder sets all three visibilities.
        holder.hsHkContent.setVisibility(View.GONE);
        holder.industryTitle.setVisibility(View.GONE);
        holder.usContent.setVisibility(View.VISIBLE);


        // When the US data or its index list is null, none of the index or stock rows below are
        // bound or given listeners.
        if (item != null && item.getmMarketInfoUs() != null && item.getmMarketInfoUs().zs != null) {

            for (MarketZSItem zs : item.getmMarketInfoUs().zs) {
                // Matched ignoring case. The full code, including its prefix, is passed to the
                // detail page.
                if (zs.code.equalsIgnoreCase("us.DJI")) {
                    holder.leftBlock.setData(zs);
                    final String name = zs.name;
                    final String code = zs.code;
                    holder.leftBlock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PortfolioStockDetailActivity.class);
                            intent.putExtra("portfolio_web_stock_name", name);
                            intent.putExtra("portfolio_web_stock_code", code);
                            context.startActivity(intent);
                        }
                    });

                } else if (zs.code.equalsIgnoreCase("us.IXIC")) {
                    holder.rightBlock.setData(zs);
                    final String name = zs.name;
                    final String code = zs.code;
                    holder.rightBlock.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PortfolioStockDetailActivity.class);
                            intent.putExtra("portfolio_web_stock_name", name);
                            intent.putExtra("portfolio_web_stock_code", code);
                            context.startActivity(intent);
                        }
                    });

                }

            }

            if (item.getmMarketInfoUs().ustec != null
                    && item.getmMarketInfoUs().ustec.size() > 0) {
                // Codes carry a "us" marker. Index 1 of the split is the text between the first
                // and the second "us". For example, "usABC" splits into "" and "ABC", so "ABC" is
                // shown. Only this slot checks the split length. If nothing follows "us", the
                // whole slot is left as it was.
                String[] codeParts = item.getmMarketInfoUs().ustec.get(0).code.split("us");
                if (codeParts.length > 1) {
                    holder.usIndexOneName.setText(item.getmMarketInfoUs().ustec.get(0).name);
                    holder.usIndexOnePrice.setText(item.getmMarketInfoUs().ustec.get(0).zxj);
                    PriceColorUtils.setPriceColor(holder.usIndexOnePrice, holder.usIndexOnePrice.getText().toString());
                    holder.usIndexOneCode.setText(item.getmMarketInfoUs().ustec.get(0).code.split("us")[1]);
                    if (!item.getmMarketInfoUs().ustec.get(0).zdf.startsWith("-")) {
                        holder.usIndexOneChange.setText(
                                "+" + item.getmMarketInfoUs().ustec.get(0).zdf + "%");
                    } else {
                        holder.usIndexOneChange.setText(item.getmMarketInfoUs().ustec.get(0).zdf + "%");
                    }
                }

            }

            holder.usIndexOneContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing when ustec is null or empty at tap time. The detail page
                    // receives the full code, including "us", not the shortened code shown in the
                    // row.
                    if (item.getmMarketInfoUs().ustec == null
                            || item.getmMarketInfoUs().ustec.size() == 0) {
                        return;
                    }
                    Intent intent = new Intent(context, PortfolioStockDetailActivity.class);
                    intent.putExtra("portfolio_web_stock_name",
                            item.getmMarketInfoUs().ustec.get(0).name);
                    intent.putExtra("portfolio_web_stock_code",
                            item.getmMarketInfoUs().ustec.get(0).code);
                    context.startActivity(intent);
                }
            });

            // ustec fills the three index rows and zgg fills the three stock rows, with entry i
            // going to row i+1. Binding alternates between the two lists, but each list is read in
            // order.
            if (item.getmMarketInfoUs().zgg != null
                    && item.getmMarketInfoUs().zgg.size() > 0) {


                holder.usStockOneName.setText(item.getmMarketInfoUs().zgg.get(0).name);
                holder.usStockOnePrice.setText(item.getmMarketInfoUs().zgg.get(0).zxj);
                PriceColorUtils.setPriceColor(holder.usStockOnePrice, holder.usStockOnePrice.getText().toString());

                // The code must contain "us" with text after it, or index 1 of the split does not
                // exist. The same holds for every US row below.
                holder.usStockOneCode.setText(item.getmMarketInfoUs().zgg.get(0).code.split("us")[1]);
                if (!item.getmMarketInfoUs().zgg.get(0).zdf.startsWith("-")) {
                    holder.usStockOneChange
                            .setText("+" + item.getmMarketInfoUs().zgg.get(0).zdf + "%");
                } else {
                    holder.usStockOneChange.setText(item.getmMarketInfoUs().zgg.get(0).zdf + "%");
                }
            }
            holder.usStockOneContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked when tapped, like the index rows. The full zgg code is passed on.
                    if (item.getmMarketInfoUs().zgg == null || item.getmMarketInfoUs().zgg.size() == 0) {
                        return;
                    }
                    Intent intent = new Intent(context, PortfolioStockDetailActivity.class);
                    intent.putExtra("portfolio_web_stock_name",
                            item.getmMarketInfoUs().zgg.get(0).name);
                    intent.putExtra("portfolio_web_stock_code",
                            item.getmMarketInfoUs().zgg.get(0).code);
                    context.startActivity(intent);
                }
            });

            if (item.getmMarketInfoUs().ustec != null
                    && item.getmMarketInfoUs().ustec.size() > 1) {

                holder.usIndexTwoName.setText(item.getmMarketInfoUs().ustec.get(1).name);
                holder.usIndexTwoPrice.setText(item.getmMarketInfoUs().ustec.get(1).zxj);
                PriceColorUtils.setPriceColor(holder.usIndexTwoPrice, holder.usIndexTwoPrice.getText().toString());
                holder.usIndexTwoCode.setText(item.getmMarketInfoUs().ustec.get(1).code.split("us")[1]);
                if (!item.getmMarketInfoUs().ustec.get(1).zdf.startsWith("-")) {
                    holder.usIndexTwoChange.setText("+" + item.getmMarketInfoUs().ustec.get(1).zdf + "%");
                } else {
                    holder.usIndexTwoChange.setText(item.getmMarketInfoUs().ustec.get(1).zdf + "%");
                }
            }
            holder.usIndexTwoContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same as checking for more than one entry. When the check fails, the tap does
                    // nothing.
                    if (item.getmMarketInfoUs().ustec != null && item.getmMarketInfoUs().ustec.size() >= 2) {
                        Intent intent = new Intent(context, PortfolioStockDetailActivity.class);
                        intent.putExtra("portfolio_web_stock_name",
                                item.getmMarketInfoUs().ustec.get(1).name);
                        intent.putExtra("portfolio_web_stock_code",
                                item.getmMarketInfoUs().ustec.get(1).code);
                        context.startActivity(intent);
                    }
                }
            });

            if (item.getmMarketInfoUs().zgg != null
                    && item.getmMarketInfoUs().zgg.size() > 1) {

                holder.usStockTwoName.setText(item.getmMarketInfoUs().zgg.get(1).name);
                holder.usStockTwoPrice.setText(item.getmMarketInfoUs().zgg.get(1).zxj);
                PriceColorUtils.setPriceColor(holder.usStockTwoPrice, holder.usStockTwoPrice.getText().toString());
                holder.usStockTwoCode.setText(item.getmMarketInfoUs().zgg.get(1).code.split("us")[1]);
                if (!item.getmMarketInfoUs().zgg.get(1).zdf.startsWith("-")) {
                    holder.usStockTwoChange
                            .setText("+" + item.getmMarketInfoUs().zgg.get(1).zdf + "%");
                } else {
                    holder.usStockTwoChange.setText(item.getmMarketInfoUs().zgg.get(1).zdf + "%");
                }
            }
            holder.usStockTwoContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getmMarketInfoUs().zgg != null && item.getmMarketInfoUs().zgg.size() >= 2) {
                        Intent intent = new Intent(context, PortfolioStockDetailActivity.class);
                        intent.putExtra("portfolio_web_stock_name",
                                item.getmMarketInfoUs().zgg.get(1).name);
                        intent.putExtra("portfolio_web_stock_code",
                                item.getmMarketInfoUs().zgg.get(1).code);
                        context.startActivity(intent);
                    }
                }
            });

            if (item.getmMarketInfoUs().ustec != null
                    && item.getmMarketInfoUs().ustec.size() > 2) {

                holder.usIndexThreeName.setText(item.getmMarketInfoUs().ustec.get(2).name);
                holder.usIndexThreePrice.setText(item.getmMarketInfoUs().ustec.get(2).zxj);
                PriceColorUtils.setPriceColor(holder.usIndexThreePrice, holder.usIndexThreePrice.getText().toString());
                holder.usIndexThreeCode.setText(item.getmMarketInfoUs().ustec.get(2).code.split("us")[1]);
                if (!item.getmMarketInfoUs().ustec.get(2).zdf.startsWith("-")) {
                    holder.usIndexThreeChange.setText("+" + item.getmMarketInfoUs().ustec.get(2).zdf + "%");
                } else {
                    holder.usIndexThreeChange.setText(item.getmMarketInfoUs().ustec.get(2).zdf + "%");
                }
            }
            holder.usIndexThreeContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing until ustec has a third entry.
                    if (item.getmMarketInfoUs().ustec == null || item.getmMarketInfoUs().ustec.size() < 3) {
                        return;
                    }
                    Intent intent = new Intent(context, PortfolioStockDetailActivity.class);
                    intent.putExtra("portfolio_web_stock_name",
                            item.getmMarketInfoUs().ustec.get(2).name);
                    intent.putExtra("portfolio_web_stock_code",
                            item.getmMarketInfoUs().ustec.get(2).code);
                    context.startActivity(intent);
                }
            });

            if (item.getmMarketInfoUs().zgg != null
                    && item.getmMarketInfoUs().zgg.size() > 2) {
                holder.usStockThreeName.setText(item.getmMarketInfoUs().zgg.get(2).name);
                holder.usStockThreePrice.setText(item.getmMarketInfoUs().zgg.get(2).zxj);
                PriceColorUtils.setPriceColor(holder.usStockThreePrice, holder.usStockThreePrice.getText().toString());
                holder.usStockThreeCode.setText(item.getmMarketInfoUs().zgg.get(2).code.split("us")[1]);
                if (!item.getmMarketInfoUs().zgg.get(2).zdf.startsWith("-")) {
                    holder.usStockThreeChange
                            .setText("+" + item.getmMarketInfoUs().zgg.get(2).zdf + "%");
                } else {
                    holder.usStockThreeChange.setText(item.getmMarketInfoUs().zgg.get(2).zdf + "%");
                }
            }
            holder.usStockThreeContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing until zgg has a third entry.
                    if (item.getmMarketInfoUs().zgg == null || item.getmMarketInfoUs().zgg.size() < 3) {
                        return;
                    }
                    Intent intent = new Intent(context, PortfolioStockDetailActivity.class);
                    intent.putExtra("portfolio_web_stock_name",
                            item.getmMarketInfoUs().zgg.get(2).name);
                    intent.putExtra("portfolio_web_stock_code",
                            item.getmMarketInfoUs().zgg.get(2).code);
                    context.startActivity(intent);
                }
            });


        }

    }

    /**
     * Opens the industry list page. Does nothing when any argument is null or empty, so a slot
     * whose name or code is missing ignores taps.
     */
    void openPortfolioList(String market, String marketName, String industry) {
        if (market == null || marketName == null || industry == null) {
            return;
        }
        if ("".equals(market) || "".equals(marketName) || "".equals(industry)) {
            return;
        }
        Intent intent = new Intent(context, PortfolioListActivity.class);
        intent.putExtra("portfolio_market_name", marketName);
        intent.putExtra("portfolio_market", market);
        intent.putExtra("portfolio_industry", industry);
        context.startActivity(intent);
    }


    /**
     * Holds the child views looked up once per inflated row. It is kept in the row's tag and
     * reused each time the row is recycled.
     */
    protected static class ViewHolder {
        LinearLayout marketLayout;
        LinearLayout titleLayout;
        TextView titleText;
        ZSIndexBlock leftBlock;
        ZSIndexBlock rightBlock;
        LinearLayout zCountContent;
        TextView zCountText;
        TextView pCountText;
        TextView dCountText;
        TextView industryTitle;
        LinearLayout hsHkContent;
        RelativeLayout hotIndustry1Content;
        RelativeLayout hotIndustry2Content;
        RelativeLayout hotIndustry3Content;
        RelativeLayout hotIndustry4Content;
        TextView hotIndustry1Name;
        TextView hotIndustry2Name;
        TextView hotIndustry3Name;
        TextView hotIndustry4Name;
        TextView hotIndustry1Price;
        TextView hotIndustry2Price;
        TextView hotIndustry3Price;
        TextView hotIndustry4Price;
        LinearLayout usContent;
        LinearLayout usIndexOneContent, usIndexTwoContent, usIndexThreeContent;
        TextView usIndexOneName, usIndexTwoName, usIndexThreeName;
        TextView usIndexOnePrice, usIndexTwoPrice, usIndexThreePrice;
        TextView usIndexOneCode, usIndexTwoCode, usIndexThreeCode;
        TextView usIndexOneChange, usIndexTwoChange, usIndexThreeChange;
        TextView usStockOneName, usStockTwoName, usStockThreeName;
        TextView usStockOnePrice, usStockTwoPrice, usStockThreePrice;
        TextView usStockOneCode, usStockTwoCode, usStockThreeCode;
        TextView usStockOneChange, usStockTwoChange, usStockThreeChange;
        LinearLayout usStockOneContent, usStockTwoContent, usStockThreeContent;
        TextView usIndustryNameOne;
        TextView usIndustryNameTwo;

        LinearLayout zsBlockLayout;
    }

}
