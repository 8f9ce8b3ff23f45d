package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Pairs one marketStat with its stockListDetail rows. Either may be null.
 */
public class PortfolioDataGroupDetailNewItem implements Serializable{

	private static final long serialVersionUID = -5015992780491625257L;

    public PortfolioDataGroupDetailNewMarkstat marketStat;

    public ArrayList<PortfolioDataGroupDetailNewList> stockListDetail;

}
