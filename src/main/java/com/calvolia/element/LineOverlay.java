/*
 * Builds a two-point Baidu polyline between the places of two SearchItems and keeps a stroke color
 * that scripts can read. The create id fills PolylineOptions, the stroke style setter recolors
 * those options once they exist, and other ids go to the superclass.
 */
package com.calvolia.element;

import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.calvolia.adapter.map.Place;
import com.calvolia.map.MapItem;
import com.calvolia.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

class LineOverlay extends com.c.a.b.g {
	final static int ID_CREATE = 330000;
	private final static int ID_GET_STROKESTYLE = 330001;
	private final static int ID_SET_STROKESTYLE = 330002;
	public static final com.c.a.b.g PROTOTYPE = new com.c.a.b.g(com.c.a.b.g.OBJECT_PROTOTYPE).addNative("strokeStyle", ID_GET_STROKESTYLE, -1);
	private com.baidu.mapapi.map.PolylineOptions options = null;
	private String strokeColor = "#000000";

	public PolylineOptions getOptions() {
		return options;
	}

	public LineOverlay() {
		super(PROTOTYPE);
	}

	@Override
	public String toString() {
		return "[object Line]";
	}

	@Override
	public void evalNative(int id, com.c.a.b.b_2 stack, int frame, int argc) {
		switch (id) {
		// Both ends must be SearchItems; otherwise options keep their previous value, which is
		// null on a new overlay and makes the color setter do nothing.
		case ID_CREATE:
			Object from = stack.e(frame + 2);
			Object to = stack.e(frame + 3);

			if (from instanceof SearchItem && to instanceof SearchItem) {
				MapItem fromItem = ((SearchItem) from).item;
				MapItem toItem = ((SearchItem) to).item;

				Place fromPlace = fromItem.getPlace();
				Place toPlace = toItem.getPlace();

				options = new PolylineOptions();
				// The first point is the from place's position and the second the to place's, so
				// the line runs from to to.
				List<LatLng> points = new ArrayList<LatLng>();
				points.add(fromPlace.position);
				points.add(toPlace.position);
				options.points(points);
			}
			break;
		case ID_GET_STROKESTYLE:
			stack.a(frame, strokeColor);
			break;
		// Only colors beginning with '#' or '0x' are applied to options and remembered for the
		// getter.
		case ID_SET_STROKESTYLE:
			if (null != options) {
				String color = stack.f(frame);
				if (null != color && (color.startsWith("#") || color.startsWith("0x"))) {
					int c = CommonUtils.parseColor(color);
					options.color(c);
					strokeColor = color;
				}
			}
			break;
		default:
			super.evalNative(id, stack, frame, argc);
		}
	}
}
