/*
 * Builds the HTTP requests for ad positions, a user's stock groups and those groups' details, and
 * turns their JSON replies into model objects through PortfolioDataManager.parseData. The group
 * flow runs in a fixed order: stockListRequest, then parseGroupList on its reply, then
 * buildStockListKey over the groups, then groupDetailRequest with that key, and finally
 * parseGroupDetail on the last reply. The one lazily made instance holds no state, so its calls
 * can come in any order.
 */
package com.tencent.reading.vertical.portfolio.data;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.reading.vertical.portfolio.copy.PortfolioApiNames;
import com.tencent.reading.vertical.portfolio.model.PortfolioAdDataItem;
import com.tencent.reading.vertical.portfolio.model.PortfolioDataGroupDetailNewItem;
import com.tencent.reading.vertical.portfolio.model.PortfolioDataGroupNewItem;
import com.tencent.reading.vertical.portfolio.model.PortfolioDataListNewItem;

import java.util.ArrayList;

/**
 * 广告和自选股列表接口的请求与解析
 */
public class AdRepository {

	private static AdRepository instance;

	/**
	 * Synchronized so that two first callers can't each create an instance.
	 */
	public static synchronized AdRepository getInstance() {
		if (instance == null) {
			instance = new AdRepository();
		}
		return instance;
	}

	/**
	 * position 为广告位：mktAds、zxgAds 或 mktRankAds
	 */
	public DLHttpDataRequest createAdRequest(String position) {
		return new DLHttpDataRequest(PortfolioDataManager.APP_URL + "ad?pos=" + Uri.encode(position),
				PortfolioApiNames.adInfosApi);
	}

	/**
	 * A position without an ad replies with empty data, which gives null.
	 */
	public PortfolioAdDataItem parseAdItem(String reply) {
		PortfolioAdDataItem ad = PortfolioDataManager.parseData(reply, PortfolioAdDataItem.class);
		// An ad with no imgsrc counts as no ad, so callers only need a null check.
		return ad != null && ad.imgsrc != null ? ad : null;
	}

	public DLHttpDataRequest stockListRequest(String uin) {
		return new DLHttpDataRequest(PortfolioDataManager.APP_URL + "stockList?uin=" + Uri.encode(uin),
				PortfolioApiNames.appStockListApi);
	}

	/**
	 * Null when the reply's code is not 0, as for an expired sign-in (-2).
	 */
	public ArrayList<PortfolioDataGroupNewItem> parseGroupList(String reply) {
		return PortfolioDataManager.parseData(reply,
				new TypeToken<ArrayList<PortfolioDataGroupNewItem>>() {}.getType());
	}

	/**
	 * The codes (market + symbol) of the groups' stocks, in order, joined by commas.
	 */
	public String buildStockListKey(ArrayList<PortfolioDataGroupNewItem> groupList) {
		StringBuilder key = new StringBuilder();
		for (PortfolioDataGroupNewItem group : groupList) {
			// A group whose stock list is null adds nothing to the key.
			if (group.groupList == null) {
				continue;
			}
			for (PortfolioDataListNewItem stock : group.groupList) {
				// The length test puts a comma only between codes, including across group
				// boundaries. For example, stocks sh/600000 and hk/00700 in two groups give
				// sh600000,hk00700, and groups with no stocks give an empty string.
				if (key.length() > 0) {
					key.append(',');
				}
				key.append(stock.market).append(stock.symbol);
			}
		}
		return key.toString();
	}

	public DLHttpDataRequest groupDetailRequest(String stockListKey) {
		return new DLHttpDataRequest(PortfolioDataManager.APP_URL + "stockListDetail?key=" + Uri.encode(stockListKey),
				PortfolioApiNames.appStockListDetailApi);
	}

	public PortfolioDataGroupDetailNewItem parseGroupDetail(String reply) {
		return PortfolioDataManager.parseData(reply, PortfolioDataGroupDetailNewItem.class);
	}
}
