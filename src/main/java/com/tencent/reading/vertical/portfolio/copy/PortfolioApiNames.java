package com.tencent.reading.vertical.portfolio.copy;

/**
 * API name strings for portfolio requests. The fields are not final, so they are not compile-time
 * constants, and a reassignment is seen by every reader.
 */
public class PortfolioApiNames {
    public static String bkListApi = "portfolio_get_bklist";
    public static String hsMarketInfosApi = "portfolio_get_hs_market_infos";
    public static String hkMarketInfosApi = "portfolio_get_hk_market_infos";
    public static String usMarketInfosApi = "portfolio_get_us_market_infos";
    public static String stockSearchApi = "portfolio_stock_search";
    public static String appStockListApi = "portfolio_app_stock_list";
    public static String appStockListZsApi = "portfolio_app_stock_list_zs";
    public static String adInfosApi = "portfolio_get_ad_infos";
    public static String appStockListDetailApi = "portfolio_app_stock_list_detail";
    public static String allMarketIndexApi = "portfolio_get_all_market_index";
}
