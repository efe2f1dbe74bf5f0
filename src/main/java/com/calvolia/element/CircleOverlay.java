/*
 * Turns a script call into Baidu map circle options and keeps the color a script can read back
 * through strokeStyle. The create id builds CircleOptions from a SearchItem center and a radius,
 * the fill color id changes those options only once they exist, and every other id falls through
 * to the superclass.
 */
package com.calvolia.element;

import com.baidu.mapapi.map.CircleOptions;
import com.c.a.b.b_2;
import com.c.a.b.g;
import com.calvolia.adapter.map.Place;
import com.calvolia.map.MapItem;
import com.calvolia.util.CommonUtils;

class CircleOverlay extends g {
	final static int ID_CREATE = 380000;
	private final static int ID_STROKESTYLE = 380001;
	private final static int ID_FILLCOLOR = 380002;
	public static final g PROTOTYPE = new g(
			g.OBJECT_PROTOTYPE).addNative("strokeStyle", ID_STROKESTYLE, -1);

	private com.baidu.mapapi.map.CircleOptions options = null;
	private String strokeColor = "#000000";

	public com.baidu.mapapi.map.CircleOptions getOptions() {
		return options;
	}

	public CircleOverlay() {
		super(PROTOTYPE);

	}

	@Override
	public String toString() {
		return "[object Circle]";
	}

	@Override
	public void evalNative(int id, b_2 stack, int frame, int argc) {
		switch (id) {
		// Only a SearchItem at frame + 2 creates options, and the radius is cut to an int, so 12.9
		// becomes 12; any other center leaves options as they were.
		case ID_CREATE:
			Object center = stack.e(frame + 2);
			double radius = stack.d(frame + 3);
			if (center instanceof SearchItem) {
				MapItem item = ((SearchItem) center).item;
				Place place = item.getPlace();
				options = new CircleOptions();
				options.center(place.position);
				options.radius((int) radius);
			}
			break;
		case ID_STROKESTYLE:
			stack.a(frame, strokeColor);
			break;
		// Accepted colors start with '#' or '0x' and are also stored in strokeColor, which is the
		// value the strokeStyle getter returns.
		case ID_FILLCOLOR:
			if (null != options) {
				String color = stack.f(frame);
				if (null != color && (color.startsWith("#") || color.startsWith("0x"))) {
					int c = CommonUtils.parseColor(color);
					options.fillColor(c);
					strokeColor = color;
				}
			}
			break;
		default:
			super.evalNative(id, stack, frame, argc);
		}
	}

}
