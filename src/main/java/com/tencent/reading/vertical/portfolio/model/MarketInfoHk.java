package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * There is no toString override, so this prints as class name and hash, also inside
 * PortfolioMarketInfoItem.toString. Its serialVersionUID matches MarketInfoHs, which is fine
 * because serial ids are per class.
 */
public class MarketInfoHk implements Serializable {

    private static final long serialVersionUID = 8946154835452933252L;


    public ArrayList<MarketZSItem> zs;

    public ArrayList<MarketHkItem> main_all_desc;

    public ArrayList<MarketHkItem> main_all_asc;

    public ArrayList<MarketHkItem> gem_all_desc;

    public ArrayList<MarketHkItem> gem_all_asc;

    public ArrayList<MarketHkItem> niuxiong_all_desc;

    public ArrayList<MarketHkItem> warrant_all_desc;

    public ArrayList<MarketBkItem> hk_industry_list;

    public HashMap<String, String> mkt_stat;


}
