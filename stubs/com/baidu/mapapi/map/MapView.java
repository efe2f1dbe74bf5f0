/* Stand-in for the Baidu map SDK's MapView: the view holding a BaiduMap and the views layered on
 * it (placed by their MapViewLayoutParams); the map itself is not drawn. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

public class MapView extends ViewGroup {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** Nothing to resume: there is no renderer. */
	public void onResume() {
	}

	/** Drops the layered views and everything on the map. */
	public void onDestroy() {
		removeAllViews();
		map.clear();
	}

	/** No zoom buttons are drawn; zooming goes through BaiduMap's status. */
	public void showZoomControls(boolean show) {
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		measureChildren(widthSpec, heightSpec);
		super.onMeasure(widthSpec, heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams p = child.getLayoutParams();
			Point at = p instanceof MapViewLayoutParams ? ((MapViewLayoutParams) p).point : null;
			int x = at != null ? at.x : 0;
			int y = at != null ? at.y : 0;
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}
}
