package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;

/**
 * Read by MarketHsListAdapter, which needs name, code and zdf to be non-null and rewrites name in
 * place with its spaces removed.
 */
public class MarketHsItem implements Serializable{

	private static final long serialVersionUID = 1941201595750275424L;

	public String name;

	public String code;

	public String zxj;

	public String zd;

	public String zdf;

    public String hsl;

    public String state;

    public String zf;


	@Override
	public String toString() {
		return "MarketHsItem{" +
				"name='" + name + '\'' +
				", code='" + code + '\'' +
				", zxj='" + zxj + '\'' +
				", zd='" + zd + '\'' +
				", zdf='" + zdf + '\'' +
				", hsl='" + hsl + '\'' +
				", state='" + state + '\'' +
				", zf='" + zf + '\'' +
				'}';
	}
}
