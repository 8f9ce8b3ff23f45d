package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One group: its groupInfo header and the groupList entries. Either may be null.
 */
public class PortfolioDataGroupNewItem implements Serializable{

    private static final long serialVersionUID = 422243157308617955L;

    public PortfolioDataListInfoNewItem groupInfo;

    public ArrayList<PortfolioDataListNewItem> groupList;

}
