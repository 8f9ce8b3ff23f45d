package com.tencent.reading.vertical.portfolio.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.vertical.portfolio.data.ui.PersonalStockListActivity;
import com.tencent.reading.vertical.portfolio.data.ui.PortfolioListActivity;
import com.tencent.reading.vertical.portfolio.data.ui.PortfolioMarketInfoActivityNew;

/**
 * 在安装/卸载 com.tencent.portfolio 的时候，通知已登记的页面刷新
 */
public class DownloadPackageReceiver extends BroadcastReceiver {
    /**
     * Each page registers itself here so this receiver can reach it; a null field means that page
     * is not notified.
     */
    private static PortfolioMarketInfoActivityNew portfolioMarketInfoActivity;

    private static PortfolioListActivity portfolioListActivity;

    private static PersonalStockListActivity personalStockListActivity;

    /**
     * Passing null unregisters the page, since every notification first checks for null.
     */
    public static void setPortfolioMarketInfoActivity(PortfolioMarketInfoActivityNew portfolioMarketInfoActivity) {
        DownloadPackageReceiver.portfolioMarketInfoActivity = portfolioMarketInfoActivity;
    }

    public static void setPortfolioListActivity(PortfolioListActivity portfolioListActivity) {
        DownloadPackageReceiver.portfolioListActivity = portfolioListActivity;
    }

    public static void setPersonalStockListActivity(PersonalStockListActivity personalStockListActivity) {
        DownloadPackageReceiver.personalStockListActivity = personalStockListActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The data string is the package URI, such as "package:com.tencent.portfolio", so
        // comparisons include the "package:" prefix.
        String packageName = intent.getDataString();
        // Replacing null with an empty string lets the equals checks below simply fail to match.
        if (packageName == null) {
            packageName = "";
        }
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            if (portfolioMarketInfoActivity != null
                    && packageName.equals("package:com.tencent.portfolio")) {
                portfolioMarketInfoActivity.refreshAdFooter();
            }
            if (portfolioListActivity != null &&
                    packageName.equals("package:com.tencent.portfolio")) {
                portfolioListActivity.updateFooter();
            }
            if (personalStockListActivity != null && packageName.equals("package:com.tencent.portfolio")) {
                personalStockListActivity.updateAdFooter();
            }
        }

        // Removal triggers the same refreshes as installation, so each footer reflects the package
        // being absent too.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            if (portfolioMarketInfoActivity != null
                    && packageName.equals("package:com.tencent.portfolio")) {
                portfolioMarketInfoActivity.refreshAdFooter();
            }
            if (portfolioListActivity != null && packageName.equals("package:com.tencent.portfolio")) {
                portfolioListActivity.updateFooter();
            }
            if (personalStockListActivity != null && packageName.equals("package:com.tencent.portfolio")) {
                personalStockListActivity.updateAdFooter();
            }
        }

    }

}
