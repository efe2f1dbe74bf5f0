/* Stand-in for the Baidu map SDK's MapViewLayoutParams: the size of a view layered on a MapView
 * and the screen point of its top-left corner. */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.ViewGroup;

public class MapViewLayoutParams extends ViewGroup.LayoutParams {
	/** Top-left corner in the MapView, in pixels; null for (0, 0). */
	final Point point;

	MapViewLayoutParams(int width, int height, Point point) {
		super(width, height);
		this.point = point;
	}

	public static class Builder {
		private int width = WRAP_CONTENT;
		private int height = WRAP_CONTENT;
		private Point point;

		public Builder width(int width) {
			this.width = width;
			return this;
		}

		public Builder height(int height) {
			this.height = height;
			return this;
		}

		public Builder point(Point point) {
			this.point = point;
			return this;
		}

		public MapViewLayoutParams build() {
			return new MapViewLayoutParams(width, height, point);
		}
	}
}
