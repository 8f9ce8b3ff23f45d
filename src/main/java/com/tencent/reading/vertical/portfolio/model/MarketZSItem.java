package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;

/**
 * Five string fields, null until set. toString prints a null field as 'null'.
 */
public class MarketZSItem implements Serializable{

	private static final long serialVersionUID = -4513684798659360999L;

	public String name;

	public String code;

	public String zxj;

	public String zd;

	public String zdf;

	@Override
	public String toString() {
		return "MarketZSItem{" +
				"name='" + name + '\'' +
				", code='" + code + '\'' +
				", zxj='" + zxj + '\'' +
				", zd='" + zd + '\'' +
				", zdf='" + zdf + '\'' +
				'}';
	}
}
