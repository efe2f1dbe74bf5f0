/*
 * Holds a route's title, mode, description, range and b_2 routes, and answers PropertyProvider
 * lookups by name through dispatch.
 */
package com.calvolia.adapter.map;

import com.c.a.b.b_2;
import com.calvolia.api.LocationCallback;
import com.calvolia.api.PropertyProvider;
import com.calvolia.util.CommonUtils;

public class RouteParams implements PropertyProvider {
	public String title;
	private String mode;
	private String description;
	private b_2 routes;
	private String range;

	/** The parameters of a route: its title, mode, description, range and its points (routes). */
	public RouteParams(String title, String mode, String description, String range, b_2 routes) {
		this.title = title;
		this.mode = mode;
		this.description = description;
		this.range = range;
		this.routes = routes;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Matches function against fixed names with CommonUtils.isEqual, so "mode" returns mode and
	 * "getRoutesTraffic" returns routes. "routeTime" and any unknown name fall through to null.
	 * The callback, command and arg are not used.
	 */
	@Override
	public Object dispatch(LocationCallback pCallback, String function, int command,
			Object arg) {
		if(CommonUtils.isEqual(function, "mode")) {
			return mode;
		}else if(CommonUtils.isEqual(function, "description")) {
			return description;
		}else if(CommonUtils.isEqual(function, "range")) {
			return range;
		}else if(CommonUtils.isEqual(function, "routeTime")) {
			// routeTime has no value
		}else if(CommonUtils.isEqual(function, "getRoutesTraffic")) {
			return routes;
		}
		return null;
	}

}
