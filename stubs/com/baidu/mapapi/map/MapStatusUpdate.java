/* Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre and/or zoom that a
 * BaiduMap applies at once (no animation is drawn). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	/** The new centre, or null to keep the current one. */
	private final LatLng target;
	/** The new zoom, or NaN to keep the current one. */
	private final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	/** The status that results from applying this update to current. */
	MapStatus applyTo(MapStatus current) {
		return new MapStatus(target != null ? target : current.target,
				Float.isNaN(zoom) ? current.zoom : zoom);
	}
}
