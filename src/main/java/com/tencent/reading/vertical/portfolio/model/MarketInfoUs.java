package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * zgg and ustec both hold MarketUsItem, and zs holds MarketZSItem. Any of them may be null.
 */
public class MarketInfoUs implements Serializable{

    private static final long serialVersionUID = 3674552987643762307L;

    public ArrayList<MarketZSItem> zs;

    public ArrayList<MarketUsItem> zgg;

    public ArrayList<MarketUsItem> ustec;

    @Override
    public String toString() {
        return "MarketInfoUs{" +
                "zs=" + zs +
                ", zgg=" + zgg +
                ", ustec=" + ustec +
                '}';
    }
}
