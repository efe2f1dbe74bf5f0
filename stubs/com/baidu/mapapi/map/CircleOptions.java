/* Stand-in for the Baidu map SDK's CircleOptions: keeps a circle's centre, radius (metres) and
 * fill colour; no rendering. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {
	LatLng center;
	int radius;
	int fillColor;

	public CircleOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	public CircleOptions radius(int radius) {
		this.radius = radius;
		return this;
	}

	public CircleOptions fillColor(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}

	@Override
	Overlay newOverlay() {
		// The SDK returns a Circle; this stub returns a plain Overlay.
		return new Overlay();
	}
}
