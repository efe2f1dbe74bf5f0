/* Stand-in for the Baidu map SDK's PoiResult: one page of the points a search found. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
	private final int pageNum;
	private final List<PoiInfo> pois;

	PoiResult(ERRORNO error, int pageNum, List<PoiInfo> pois) {
		this.error = error;
		this.pageNum = pageNum;
		this.pois = pois;
	}

	public int getCurrentPageNum() {
		return pageNum;
	}

	/** The points of this page, nearest first; null when nothing was found. */
	public List<PoiInfo> getAllPoi() {
		return pois;
	}
}
