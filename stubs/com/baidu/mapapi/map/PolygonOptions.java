/* Stand-in for the Baidu map SDK's PolygonOptions: keeps a polygon's points, fill colour and
 * stroke; no rendering. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolygonOptions extends OverlayOptions {
	List<LatLng> points;
	int fillColor;
	Stroke stroke;

	public PolygonOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	public PolygonOptions fillColor(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}

	public PolygonOptions stroke(Stroke stroke) {
		this.stroke = stroke;
		return this;
	}

	public int getFillColor() {
		return fillColor;
	}

	public Stroke getStroke() {
		return stroke;
	}

	@Override
	Overlay newOverlay() {
		// The SDK returns a Polygon; this stub returns a plain Overlay.
		return new Overlay();
	}
}
