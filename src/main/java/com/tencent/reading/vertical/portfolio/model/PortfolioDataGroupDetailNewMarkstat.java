package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;

/**
 * Seven string fields, null until set, with no toString override.
 */
public class PortfolioDataGroupDetailNewMarkstat implements Serializable{

	private static final long serialVersionUID = -7695641203228844907L;

    public String hk;


    public String us;

    public String sh;

    public String sz;

    public String ds;

    public String sq;

    public String zs;


}
