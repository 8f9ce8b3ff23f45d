package com.tencent.reading.vertical.portfolio.data.ui;

public class MarketIndexUrls {

	/**
	 * The %s takes the market suffix, so "Hs" gives a path ending in "mktHs/".
	 */
	private static final String MARKET_URL = "http://stockdata.example/appstock/app/mkt%s/";


	public static final String INDEX_HS_URL = String.format(MARKET_URL, "Hs") + "index";

	public static final String INDEX_HK_URL = String.format(MARKET_URL, "Hk") + "index";

	public static final String INDEX_US_URL = String.format(MARKET_URL, "Us") + "index";



	/**
	 * These end in "t=", so callers append the parameter value.
	 */
	public static final String INDUSTRY_HS_URL = String.format(MARKET_URL, "Hs") + "industry?t=";

	public static final String INDUSTRY_HK_URL = String.format(MARKET_URL, "Hk") + "industry?t=";
}
