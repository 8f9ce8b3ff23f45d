/*
 * Declares one no-argument callback, onAction, for implementers to supply.
 */
package com.tencent.reading.vertical.portfolio.widget;

public interface PortfolioWidgetListener {
	void onAction();
}
