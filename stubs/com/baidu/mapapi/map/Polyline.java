/* Stand-in for the Baidu map SDK's Polyline: a line overlay on the map; no rendering. */
package com.baidu.mapapi.map;

public class Polyline extends Overlay {
	Polyline() {
	}
}
