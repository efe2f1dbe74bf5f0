/*
 * Pairs a fixed id with optional route data: the id is set once in the constructor, while points
 * and params stay empty and null unless the route side fills them.
 */
package com.calvolia.map;

import com.calvolia.adapter.map.Place;
import com.calvolia.adapter.map.RouteParams;

import java.util.Vector;

/**
 * A resource a page refers to by id: a data source, the resource of a background, or a route
 * registered in MapPage.registry, which holds its points in order.
 */
public class ResourceItem {

	private final String id;
	/** The points of a route, in drawing order; empty for other resources. */
	public final Vector<Place> points = new Vector<Place>();
	/** A route's mode, description, range and points; null for other resources. */
	public RouteParams params;

	public ResourceItem(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
