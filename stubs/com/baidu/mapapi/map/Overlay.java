/* Stand-in for the Baidu map SDK's Overlay: one overlay held by a BaiduMap; no rendering. */
package com.baidu.mapapi.map;

public class Overlay {
	/** The map that holds this overlay, null once removed. */
	BaiduMap map;

	Overlay() {
	}

	/** Takes this overlay off its map. */
	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
			map = null;
		}
	}
}
