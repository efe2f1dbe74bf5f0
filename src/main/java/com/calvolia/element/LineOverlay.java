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
	private final static int ID_STROKESTYLE = 330001;
	private final static int ID_FILLCOLOR = 330002;
	public static final com.c.a.b.g PROTOTYPE = new com.c.a.b.g(com.c.a.b.g.OBJECT_PROTOTYPE).addNative("strokeStyle", ID_STROKESTYLE, -1);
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
	public void evalNative(int id, com.c.a.b.b_2 stack, int frame, int ret_base) {
		switch (id) {
		// Both endpoints must be SearchItems. The line always has exactly two points, in argument
		// order.
		case ID_CREATE:
			Object pos = stack.e(frame + 2);
			Object pos1 = stack.e(frame + 3);

			if (pos instanceof SearchItem && pos1 instanceof SearchItem) {
				MapItem item = (MapItem)((SearchItem) pos).item;
				MapItem item1 = (MapItem)((SearchItem) pos1).item;

				Place _pos = item.getPlace();
				Place _pos1 = item1.getPlace();

				options = new PolylineOptions();
				List<LatLng> points = new ArrayList<LatLng>();
				points.add(_pos.position);
				points.add(_pos1.position);
				options.points(points);
			}
			break;
		case ID_STROKESTYLE:
			stack.a(frame, strokeColor);
			break;
		// This is ignored until a line has been created. Color strings must start with '#' or
		// '0x'.
		case ID_FILLCOLOR:
			if (null != options) {
				String aa = (String) stack.f(frame);
				if (null != aa && (aa.startsWith("#") || aa.startsWith("0x"))) {
					int c = CommonUtils.parseColor(aa);
					options.color(c);
					// The string is kept so that strokeStyle returns it.
					strokeColor = aa;
				}
			}
			break;
		default:
			super.evalNative(id, stack, frame, ret_base);
		}
	}
}
