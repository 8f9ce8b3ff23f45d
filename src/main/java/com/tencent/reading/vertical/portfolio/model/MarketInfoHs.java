package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each list and the map may be null. toString prints them through the element toStrings,
 * MarketBkItem and MarketZSItem included.
 */
public class MarketInfoHs implements Serializable{

	private static final long serialVersionUID = 8946154835452933252L;

	public HashMap<String, String> mkt_stat;
	public ArrayList<MarketZSItem> zs;
	public ArrayList<MarketHsItem> ranka_chr_0;
	public ArrayList<MarketHsItem> ranka_chr_1;
	public ArrayList<MarketHsItem> ranka_dtzf_0;
	public ArrayList<MarketHsItem> ranka_trunrl_1;
	public ArrayList<MarketBkItem> averatio_0;



	@Override
	public String toString() {
		return "MarketInfoHs{" +
				"mkt_stat=" + mkt_stat +
				", zs=" + zs +
				", ranka_chr_0=" + ranka_chr_0 +
				", ranka_chr_1=" + ranka_chr_1 +
				", ranka_dtzf_0=" + ranka_dtzf_0 +
				", ranka_trunrl_1=" + ranka_trunrl_1 +
				", averatio_0=" + averatio_0 +
				'}';
	}
}
