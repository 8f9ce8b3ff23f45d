package com.tencent.reading.vertical.portfolio.model;

import java.io.Serializable;

/**
 * All values, isclick and style included, are kept as strings and not parsed here. toString quotes
 * each one.
 */
public class PortfolioAdDataItem implements Serializable {

    private static final long serialVersionUID = -6959698469154749269L;

    public String link_html;

    public String html_title;

    public String isclick;

    public String imgsrc;

    public String style;

    @Override
    public String toString() {
        return "PortfolioAdDataItem{" +
                "link_html='" + link_html + '\'' +
                ", html_title='" + html_title + '\'' +
                ", isclick='" + isclick + '\'' +
                ", imgsrc='" + imgsrc + '\'' +
                ", style='" + style + '\'' +
                '}';
    }

}
