/* Stand-in for the Baidu map SDK's Stroke: an outline's width and colour; no rendering. */
package com.baidu.mapapi.map;

public class Stroke {
	final int width;
	public final int color;

	public Stroke(int width, int color) {
		this.width = width;
		this.color = color;
	}
}
