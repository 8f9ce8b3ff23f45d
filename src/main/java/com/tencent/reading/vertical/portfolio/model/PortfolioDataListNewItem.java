package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;

/**
 * All four fields are strings as received and stay null until set.
 */
public class PortfolioDataListNewItem implements Serializable{

    private static final long serialVersionUID = -6923479542943351677L;

    public String market;

    public String note;

    public String type;

    public String symbol;

}
