package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;

/**
 * Has the same fields as PortfolioData but no toString, so it prints only as class name and hash.
 */
public class PortfolioDataGroupDetailNewList implements Serializable{

	private static final long serialVersionUID = 8827669887944044812L;

    public String tips;

    public String code;

    public String state;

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

}
