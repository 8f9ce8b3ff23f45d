package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;

/**
 * Has the same fields as MarketZSItem and the same serialVersionUID. Serial ids are per class, so
 * the two do not clash.
 */
public class MarketUsItem implements Serializable{

    private static final long serialVersionUID = -4513684798659360999L;

    public String name;

	public String code;

	public String zxj;

	public String zd;

	public String zdf;

	@Override
	public String toString() {
		return "MarketUsItem{" +
				"name='" + name + '\'' +
				", code='" + code + '\'' +
				", zxj='" + zxj + '\'' +
				", zd='" + zd + '\'' +
				", zdf='" + zdf + '\'' +
				'}';
	}
}
