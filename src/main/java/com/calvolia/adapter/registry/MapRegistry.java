/*
 * Keeps the list of live map views. Every read and write locks on the list itself, so views can be
 * added and removed from any thread.
 */
package com.calvolia.adapter.registry;

import java.util.ArrayList;

import com.baidu.mapapi.map.MapView;

/**
 * The map views alive in the application, registered when created and unregistered when
 * destroyed.
 */
public class MapRegistry {

	private static final ArrayList<MapView> views = new ArrayList<MapView>();

	private MapRegistry() {
	}

	/** Registers the view once; registering it again changes nothing. */
	public static void register(MapView view) {
		synchronized (views) {
			if (view != null && !views.contains(view))
				views.add(view);
		}
	}

	public static void unregister(MapView view) {
		synchronized (views) {
			// Removing a view that was never registered, or null, changes nothing.
			views.remove(view);
		}
	}

}
