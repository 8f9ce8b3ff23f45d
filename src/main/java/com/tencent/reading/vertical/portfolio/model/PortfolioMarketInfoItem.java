package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;

/**
 * Holds up to three market snapshots. The fields are public and also reachable through the getters
 * and setters, which add no checks.
 */
public class PortfolioMarketInfoItem implements Serializable{

    private static final long serialVersionUID = -4995428693050528236L;

    /**
     * Reachable only through getTAG and setTAG.
     */
    private String TAG;

    public MarketInfoHs mMarketInfoHs;

    public MarketInfoHk mMarketInfoHk;

    public MarketInfoUs mMarketInfoUs;


    public String getTAG() {
        return TAG;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    public MarketInfoHs getmMarketInfoHs() {
        return mMarketInfoHs;
    }

    public void setmMarketInfoHs(MarketInfoHs mMarketInfoHs) {
        this.mMarketInfoHs = mMarketInfoHs;
    }

    public MarketInfoHk getmMarketInfoHk() {
        return mMarketInfoHk;
    }

    public void setmMarketInfoHk(MarketInfoHk mMarketInfoHk) {
        this.mMarketInfoHk = mMarketInfoHk;
    }

    public MarketInfoUs getmMarketInfoUs() {
        return mMarketInfoUs;
    }

    public void setmMarketInfoUs(MarketInfoUs mMarketInfoUs) {
        this.mMarketInfoUs = mMarketInfoUs;
    }

    /**
     * Nested values print through their own toString. MarketInfoHk has none, so it shows as class
     * name and hash, and null parts print as null.
     */
    @Override
    public String toString() {
        return "PortfolioMarketInfoItem{" +
                "TAG='" + TAG + '\'' +
                ", mMarketInfoHs=" + mMarketInfoHs +
                ", mMarketInfoHk=" + mMarketInfoHk +
                ", mMarketInfoUs=" + mMarketInfoUs +
                '}';
    }
}
