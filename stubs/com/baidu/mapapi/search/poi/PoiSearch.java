/* Stand-in for the Baidu map SDK's PoiSearch: the search server is not rebuilt. searchNearby
 * answers from the points in points.txt (next to this class) whose name or address holds the
 * keyword and whose great-circle distance from the centre is within the radius, nearest first,
 * delivered to the listener later on the main looper. */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
	/** Mean earth radius in metres. */
	private static final double EARTH_RADIUS = 6371008.8;
	private static List<PoiInfo> points;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** Searches now; the listener set at this call gets the result (NO_ERROR or RESULT_NOT_FOUND). */
	public void searchNearby(PoiNearbySearchOption option) {
		final OnGetPoiSearchResultListener l = listener;
		final PoiResult result = search(option);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (l != null) {
					l.onGetPoiResult(result);
				}
			}
		});
	}

	private static PoiResult search(PoiNearbySearchOption option) {
		final LatLng centre = option.location;
		String key = option.keyword == null ? "" : option.keyword;
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (PoiInfo p : points()) {
			if ((p.name.contains(key) || p.address.contains(key))
					&& distance(centre, p.location) <= option.radius) {
				found.add(p);
			}
		}
		Collections.sort(found, new Comparator<PoiInfo>() {
			@Override
			public int compare(PoiInfo a, PoiInfo b) {
				return Double.compare(distance(centre, a.location), distance(centre, b.location));
			}
		});
		int from = option.pageNum * option.pageCapacity;
		if (from >= found.size()) {
			return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, option.pageNum, null);
		}
		List<PoiInfo> page = new ArrayList<PoiInfo>(
				found.subList(from, Math.min(found.size(), from + option.pageCapacity)));
		return new PoiResult(SearchResult.ERRORNO.NO_ERROR, option.pageNum, page);
	}

	/** Great-circle distance in metres (haversine). */
	private static double distance(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
	}

	/** The points of points.txt: "name,address,phone,latitude,longitude" a line; '#' starts a comment. */
	private static synchronized List<PoiInfo> points() {
		if (points == null) {
			List<PoiInfo> list = new ArrayList<PoiInfo>();
			try (InputStream in = PoiSearch.class.getResourceAsStream("points.txt")) {
				if (in == null) {
					throw new IllegalStateException("points.txt is not on the class path");
				}
				BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
				for (String line; (line = r.readLine()) != null;) {
					String[] f = line.split(",", -1);
					if (line.trim().isEmpty() || line.startsWith("#") || f.length != 5) {
						continue;
					}
					PoiInfo p = new PoiInfo();
					p.name = f[0].trim();
					p.address = f[1].trim();
					p.phoneNum = f[2].trim();
					p.location = new LatLng(Double.parseDouble(f[3].trim()), Double.parseDouble(f[4].trim()));
					list.add(p);
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			points = list;
		}
		return points;
	}
}
