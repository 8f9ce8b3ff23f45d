package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * toString prints each MarketHsItem through its own toString. Both list and tip may be null.
 */
public class AllMarketIndexInfo implements Serializable{

	private static final long serialVersionUID = 3425620353028374831L;

	public ArrayList<MarketHsItem> list;
    public String tip;

	@Override
	public String toString() {
		return "AllMarketIndexInfo{" +
				"list=" + list +
				" tip = " + tip + "}";
	}
}
