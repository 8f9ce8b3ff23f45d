/*
 * Base URLs for market quotes, each built by putting a market tag (Hk, Hs or Us) into one shared
 * pattern and then appending index or industry?t=.
 */
package com.tencent.reading.vertical.portfolio.data.ui;

public class PortfolioUrls {
    public static final String HK_INDEX_URL = String.format("http://quotes.portal.example/appstock/app/mkt%s/", "Hk") + "index";
    /**
     * The industry URLs end in an empty t= parameter, so a value has to be appended before use.
     */
    public static final String HK_INDUSTRY_URL = String.format("http://quotes.portal.example/appstock/app/mkt%s/", "Hk") + "industry?t=";
    public static final String HS_INDEX_URL = String.format("http://quotes.portal.example/appstock/app/mkt%s/", "Hs") + "index";
    public static final String HS_INDUSTRY_URL = String.format("http://quotes.portal.example/appstock/app/mkt%s/", "Hs") + "industry?t=";
    public static final String US_INDEX_URL = String.format("http://quotes.portal.example/appstock/app/mkt%s/", "Us") + "index";
}
