package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;

/**
 * Row model for PortfolioListAdapter, which needs name, code and zdf to be non-null, shows symbol,
 * and rewrites a non-negative zdf to two decimals in place.
 */
public class PortfolioData implements Serializable{

	private static final long serialVersionUID = 5359898892943715235L;

	public String tips;

	public String code;

	/**
	 * Any other value, or null, makes the list show zxj instead.
	 */
	public String state;// "D=退市,S=停牌,U=未上市"

	public String sclx;

	public String name;

	public String symbol;

	public String zxj;

	public String zd;

	public String zdf;

	public String volume;

	public String amount;

	public String hsl;

	public String sz;

	public String type;

	@Override
	public String toString() {
		return "PortfolioData{" +
				"tips='" + tips + '\'' +
				", code='" + code + '\'' +
				", state='" + state + '\'' +
				", sclx='" + sclx + '\'' +
				", name='" + name + '\'' +
				", symbol='" + symbol + '\'' +
				", zxj='" + zxj + '\'' +
				", zd='" + zd + '\'' +
				", zdf='" + zdf + '\'' +
				", volume='" + volume + '\'' +
				", amount='" + amount + '\'' +
				", hsl='" + hsl + '\'' +
				", sz='" + sz + '\'' +
				", type='" + type + '\'' +
				'}';
	}
}
