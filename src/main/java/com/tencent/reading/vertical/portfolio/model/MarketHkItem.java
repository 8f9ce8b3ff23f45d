package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;

/**
 * hk数据的实体类
 */
public class MarketHkItem implements Serializable{

	/**
	 * Changing this value stops instances serialized with the current value from being read back.
	 */
	private static final long serialVersionUID = 8900313225503701196L;

	public String name;

	public String code;

	public String zxj;

	public String zd;

	public String zdf;

	public String cje;

	@Override
	public String toString() {
		return "MarketHkItem{" +
				"name='" + name + '\'' +
				", code='" + code + '\'' +
				", zxj='" + zxj + '\'' +
				", zd='" + zd + '\'' +
				", zdf='" + zdf + '\'' +
				", cje='" + cje + '\'' +
				'}';
	}
}
