package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;

/**
 * Both fields are strings and stay null until set.
 */
public class PortfolioDataListInfoNewItem implements Serializable{

    private static final long serialVersionUID = 7718034114280355629L;

    public String id;

    public String name;


}
