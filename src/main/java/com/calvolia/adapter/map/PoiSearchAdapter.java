/*
 * Runs Baidu point-of-interest searches and reports their results to a listener. dispatch reads a
 * command name and an argument array, keeps any Listener found in it, and forwards to
 * createResult, routeSearch or searchNearby; each of these replaces the shared result with a new
 * b_2. searchNearby registers this object with PoiSearch and starts the query, and onGetPoiResult
 * later fills result from the POIs and notifies callback and listener. poiSearch is created inside
 * a command posted through AppContextHolder, so searchNearby relies on that command having run
 * first.
 */
package com.calvolia.adapter.map;

import android.location.Location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.c.a.b.b_2;
import com.calvolia.adapter.AdapterLog;
import com.calvolia.adapter.AppContextHolder;
import com.calvolia.adapter.gps.BaiduGpsManager;
import com.calvolia.api.LocationCallback;
import com.calvolia.element.Listener;
import com.calvolia.element.MapNotifier;
import com.calvolia.element.SearchItem;
import com.calvolia.map.MapItem;

import java.util.List;

public class PoiSearchAdapter implements OnGetPoiSearchResultListener,
		OnGetSuggestionResultListener {
	// 查询响应结果
	public b_2 result;
	// 搜索对象
	private PoiSearch poiSearch;
	// 回调函数句柄
	public Object callback;
	private Listener listener;

	// 管理类
	public BaiduGpsManager mapLayer = null;

	/**
	 * poiSearch is assigned only inside the posted handleCommand, so the field stays null until
	 * that command runs.
	 */
	public PoiSearchAdapter() {
		AppContextHolder.post(new LocationCallback() {

			@Override
			public Object handleCommand(Object userData) {
				poiSearch = PoiSearch.newInstance();
				return null;
			}
		}, null);
	}

	/**
	 * 创建查询结果存储空间
	 */
	public b_2 createResult(String queryCondition, String type) {
		// Both parameters are ignored; the method only puts a new, empty result in place.
		result = new b_2();
		return this.result;
	}

	public int locateIndex(Location startPoint) {
		// Always returns -1, whatever the start point.
		return -1;
	}

	/**
	 * 只创建新的查询结果，不发起路线搜索
	 */
	public b_2 routeSearch(MapItem startPosition,
			MapItem endPosition, String type, String callback) {
		result = new b_2();
		
		return result;
	}

	/**
	 * 在某个区域内搜索，以目标点为中心，根据半径查找
	 * 
	 * @param geoPoint 搜索点
	 * @param radius 查询半径
	 * @param keyword 查询关键字
	 * @param callback 回调函数
	 * @return 查询结果
	 */
	public b_2 searchNearby(SearchItem geoPoint, String radius,
			String keyword, String callback) {
		// geoPoint.item must be a MapItem whose coordinates parse as doubles; non-numeric text
		// throws NumberFormatException.
		double pLat = Double.parseDouble(geoPoint.item.getLatitude());
		double pLon = Double.parseDouble(geoPoint.item.getLongitude());
		// result and callback are replaced before the query starts, so onGetPoiResult writes into
		// this search's result and notifies this search's callback.
		this.result = new b_2();
		this.callback = callback;
		// 设置接口回调方法，这使本类实现OnGetPoiSearchResultListener接口的作用
		poiSearch.setOnGetPoiSearchResultListener(this);
        // radius must parse as an int: "500" works, while "1.5" throws NumberFormatException. Up
        // to 5000 POIs are requested on page 0.
        poiSearch.searchNearby((new PoiNearbySearchOption())
				.location(new LatLng(pLat, pLon))
				.radius(Integer.parseInt(radius)).keyword(keyword)
				.pageCapacity(5000).pageNum(0));
		return result;
	}

	/**
	 * 功能调度
	 * 
	 * @param function
	 * @param command
	 * @param arg
	 */
	public void dispatch(LocationCallback callback, String function,
			int command, Object arg) {
		// function must be non-null and arg must be an Object[]; each branch reads fixed slots
		// from it. A slot that holds no Listener leaves the previous listener in place.
		if (function.equals("searchPosition")) {
			// searchPosition expects [type, query, listener]: slot 1 goes to createResult as the
			// query and slot 0 as the type.
			Object obj = ((Object[])arg)[2];
			if (obj instanceof Listener) {
				listener = (Listener)obj;
			}
			this.createResult((String)((Object[])arg)[1], (String)((Object[])arg)[0]);
		} else if (function.equals("searchRoute")) {
			// searchRoute expects [start, end, type, callback, listener], and routeSearch runs
			// only when slots 0 and 1 are both SearchItems.
			Object obj = ((Object[])arg)[4];
			if (obj instanceof Listener) {
				listener = (Listener)obj;
			}
			if(((Object[])arg)[0] instanceof SearchItem && ((Object[])arg)[1] instanceof SearchItem)
			{
			SearchItem startPosition = (SearchItem)((Object[])arg)[0];
			SearchItem endPosition = (SearchItem)((Object[])arg)[1];
			this.routeSearch(startPosition.item, endPosition.item, (String)((Object[])arg)[2] , (String)((Object[])arg)[3]);
			}
		} else if (function.equals("searchPositionInRegion")) {
			// searchPositionInRegion expects [center, radius, keyword, callback, listener].
			Object obj = ((Object[])arg)[4];
			if (obj instanceof Listener) {
				listener = (Listener)obj;
			}
			if(((Object[])arg)[0] instanceof SearchItem) {
				this.searchNearby((SearchItem) ((Object[])arg)[0], (String)((Object[])arg)[1], (String)((Object[])arg)[2], (String)((Object[])arg)[3]);
			}
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult arg0) {
		
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result or RESULT_NOT_FOUND returns silently, so the listener is not notified.
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {

			try {
				AdapterLog.log("MapSearch", "搜索到点结果数量:" + result.getCurrentPageNum());
				List<PoiInfo> data = result.getAllPoi();

				if (data != null) {
					for (int i = 0; i < data.size(); i++) {
						PoiInfo poi = data.get(i);
						String pLat = String.valueOf(poi.location.latitude);
						String pLon = String.valueOf(poi.location.longitude);
						// Each POI becomes a MapItem built with longitude before latitude, plus
						// its name, address and phone.
						MapItem item = new MapItem(pLon, pLat);
						item.setName(poi.name);
						item.setAddress(poi.address);
						item.setPhone(poi.phoneNum);
						// result.a receives the POI's list index i together with its SearchItem.
						this.result.a(i, new SearchItem(item));
					}
				}
				// Notification with code 18 is sent after the loop, even when getAllPoi returned
				// null.
				MapNotifier.notifyListener(callback, listener, 18, null, true);
			} catch (Exception e) {
				// An exception thrown before the notification is logged, and the listener then
				// gets no notification.
				e.printStackTrace();
				AdapterLog.log("MapSearch", ":点的搜索出现异常，可能搜索对象MKSearch为空", "E");
			}
		} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {

			// 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
		}
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult arg0) {
		
	}
}
