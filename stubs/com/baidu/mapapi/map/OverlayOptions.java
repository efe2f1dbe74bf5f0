/* Stand-in for the Baidu map SDK's OverlayOptions: the description of one overlay; no rendering. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	/** The overlay that BaiduMap.addOverlay puts on the map for these options. */
	abstract Overlay newOverlay();
}
