/*
 * Builds the market-quote HTTP requests, each tagged with the PortfolioApiNames value that its
 * reply is matched by, and parses the replies into model objects. Every parse goes through
 * parseData, which checks the reply's code and hands its data to one shared Gson. List parses go
 * through parseList, which swaps a failed parse for an empty list. AdRepository in the same
 * package reuses APP_URL and parseData. The instance is a lazily made singleton and holds no
 * state.
 */
package com.tencent.reading.vertical.portfolio.data;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.reading.vertical.portfolio.copy.LogUtils;
import com.tencent.reading.vertical.portfolio.copy.PortfolioApiNames;
import com.tencent.reading.vertical.portfolio.data.ui.MarketIndexUrls;
import com.tencent.reading.vertical.portfolio.model.AllMarketIndexInfo;
import com.tencent.reading.vertical.portfolio.model.MarketHsItem;
import com.tencent.reading.vertical.portfolio.model.MarketInfoHk;
import com.tencent.reading.vertical.portfolio.model.MarketInfoHs;
import com.tencent.reading.vertical.portfolio.model.MarketInfoUs;
import com.tencent.reading.vertical.portfolio.model.PortfolioData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 行情接口的请求与解析。每个请求的 tag 是回调里用来区分它的 PortfolioApiNames 值。
 * Replies are {"code": 0, "data": ...}, and data's keys are the model classes' field names.
 */
public class PortfolioDataManager {

	/** The host of MarketIndexUrls, for the requests that it does not name. */
	static final String APP_URL = "http://stockdata.example/appstock/app/";

	/**
	 * One Gson instance is reused by every parse in this package.
	 */
	private static final Gson GSON = new Gson();

	private static PortfolioDataManager instance;

	public static synchronized PortfolioDataManager getInstance() {
		if (instance == null) {
			instance = new PortfolioDataManager();
		}
		return instance;
	}

	/**
	 * Gives the reply's data as the given type, or null when the reply is broken or its code is
	 * not 0.
	 */
	static <T> T parseData(String reply, Type type) {
		// Any RuntimeException is logged and becomes null, so callers get null instead of an
		// exception. This covers a reply that is not a JSON object, a missing code field (get
		// gives null, so getAsInt throws) and data that doesn't fit the type.
		try {
			JsonObject object = JsonParser.parseString(reply).getAsJsonObject();
			if (object.get("code").getAsInt() != 0) {
				return null;
			}
			// A code of 0 with no data field also gives null, because Gson returns null for a null
			// element.
			return GSON.fromJson(object.get("data"), type);
		} catch (RuntimeException e) {
			LogUtils.log("PortfolioDataManager", "bad reply: " + e);
			return null;
		}
	}

	private static <T> List<T> parseList(String reply, Type type) {
		List<T> list = parseData(reply, type);
		// Replaces null with a new empty list, so list callers can iterate without a check.
		// parseSearchResult does not use this and can still return null.
		return list != null ? list : new ArrayList<T>();
	}

	public DLHttpDataRequest getMarketIndexRequest() {
		return new DLHttpDataRequest(APP_URL + "allIndex", PortfolioApiNames.allMarketIndexApi);
	}

	public DLHttpDataRequest getHsMarketInfoRequest() {
		return new DLHttpDataRequest(MarketIndexUrls.INDEX_HS_URL, PortfolioApiNames.hsMarketInfosApi);
	}

	public DLHttpDataRequest getHkMarketInfoRequest() {
		return new DLHttpDataRequest(MarketIndexUrls.INDEX_HK_URL, PortfolioApiNames.hkMarketInfosApi);
	}

	public DLHttpDataRequest getUsMarketInfoRequest() {
		return new DLHttpDataRequest(MarketIndexUrls.INDEX_US_URL, PortfolioApiNames.usMarketInfosApi);
	}

	/**
	 * 行业股票列表，market 为 hs 或 hk
	 */
	public DLHttpDataRequest buildMarketRequest(String market, String industry) {
		// Any market other than "hk", including null, gets the HS industry URL. The encoded
		// industry is appended directly to that URL.
		String url = "hk".equals(market) ? MarketIndexUrls.INDUSTRY_HK_URL : MarketIndexUrls.INDUSTRY_HS_URL;
		return new DLHttpDataRequest(url + Uri.encode(industry), PortfolioApiNames.bkListApi);
	}

	public DLHttpDataRequest defaultStockListRequest() {
		return new DLHttpDataRequest(APP_URL + "defaultStockList", PortfolioApiNames.appStockListZsApi);
	}

	public String getSearchUrl(String text) {
		return APP_URL + "search?q=" + Uri.encode(text);
	}

	public AllMarketIndexInfo parseMarketIndexInfo(String reply) {
		return parseData(reply, AllMarketIndexInfo.class);
	}

	public MarketInfoHs parseHsMarketInfos(String reply) {
		return parseData(reply, MarketInfoHs.class);
	}

	public MarketInfoHk parseHkMarketInfos(String reply) {
		return parseData(reply, MarketInfoHk.class);
	}

	public MarketInfoUs parseUsMarketInfos(String reply) {
		return parseData(reply, MarketInfoUs.class);
	}

	public List<MarketHsItem> parseMarketList(String reply) {
		// The anonymous TypeToken subclass keeps the element type, so Gson builds MarketHsItem
		// objects rather than generic maps.
		return parseList(reply, new TypeToken<ArrayList<MarketHsItem>>() {}.getType());
	}

	public List<PortfolioData> parseStockList(String reply) {
		return parseList(reply, new TypeToken<ArrayList<PortfolioData>>() {}.getType());
	}

	/**
	 * Each entry is code^name^market.
	 */
	public List<String> parseSearchResult(String reply) {
		return parseData(reply, new TypeToken<ArrayList<String>>() {}.getType());
	}
}
