package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;

/**
 * Holds two parallel groups of name, code, zxj, zd and zdf, prefixed bd_ and nzg_, plus corps,
 * volume, amount and sz. Every value is a string.
 */
public class MarketBkItem implements Serializable {

    /**
     * Changing this value stops instances serialized with the current value from being read back.
     */
    private static final long serialVersionUID = 3104060064949298688L;

    public String bd_name;

    public String bd_code;

    public String bd_zxj;

    public String bd_zd;

    public String bd_zdf;

    public String nzg_name;

    public String nzg_code;

    public String nzg_zxj;

    public String nzg_zd;

    public String nzg_zdf;

    public String corps;

    public String volume;

    public String amount;

    public String sz;

    @Override
    public String toString() {
        return "MarketBkItem{" +
                "bd_name='" + bd_name + '\'' +
                ", bd_code='" + bd_code + '\'' +
                ", bd_zxj='" + bd_zxj + '\'' +
                ", bd_zd='" + bd_zd + '\'' +
                ", bd_zdf='" + bd_zdf + '\'' +
                ", nzg_name='" + nzg_name + '\'' +
                ", nzg_code='" + nzg_code + '\'' +
                ", nzg_zxj='" + nzg_zxj + '\'' +
                ", nzg_zd='" + nzg_zd + '\'' +
                ", nzg_zdf='" + nzg_zdf + '\'' +
                ", corps='" + corps + '\'' +
                ", volume='" + volume + '\'' +
                ", amount='" + amount + '\'' +
                ", sz='" + sz + '\'' +
                '}';
    }
}
