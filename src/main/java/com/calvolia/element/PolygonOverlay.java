/*
 * Builds Baidu polygon options from script calls and keeps the style values that scripts read
 * back. Id 530000 creates the point list and options from SearchItem places; setPath, addPoint,
 * the width setter and the color setters then change those options, so create must run first. From
 * 530001 to 530012 the ids pair an odd getter with the even setter after it, except that 530007 is
 * setPath and 530008 addPoint.
 */
package com.calvolia.element;

import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.model.LatLng;
import com.c.a.b.b_2;
import com.c.a.b.g;
import com.calvolia.adapter.map.Place;
import com.calvolia.map.MapItem;
import com.calvolia.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PolygonOverlay extends g {

	private String strokeColor = "#000000";
	private double strokeOpacity = 1;
	private String fillColor = "";
	private double fillOpacity = 1;
	private double lineWidth = 5;
	PolygonOptions options;
	List<LatLng> points;

	public static final g PROTOTYPE = new g(g.OBJECT_PROTOTYPE)
			.addNative("strokeStyle", 530001, -1)
			.addNative("strokeOpacity", 530003, -1)
			.addNative("lineWidth", 530005, -1).addNative("setPath", 530007, 1)
			.addNative("addPoint", 530008, 2).addNative("fillStyle", 530009, -1)
			.addNative("fillOpacity", 530011, -1);

	public PolygonOptions getOptions() {
		return options;
	}

	public PolygonOverlay() {
		super(PROTOTYPE);

	}

	@Override
	public String toString() {
		return "[object Polygon]";
	}

	@Override
	public void evalNative(int id, b_2 stack, int frame, int argc) {
		switch (id) {
		// Each create starts a new point list, so earlier points are dropped; elements that are
		// not SearchItems are skipped, and a value at frame + 2 that is not a b_2 gives an empty
		// polygon.
		case 530000: {
			points = new ArrayList<LatLng>();
			Object arg = stack.e(frame + 2);

			if (arg instanceof b_2) {
				b_2 array = (b_2) arg;
				for (int i = 0; i < array.a(); i++) {
					Object element = array.e(i);
					if (element instanceof SearchItem) {
						MapItem item = ((SearchItem) element).item;
						Place place = item.getPlace();
						points.add(place.position);
					}
				}
			}
			options = new com.baidu.mapapi.map.PolygonOptions().points(points);
			break;
		}
		case 530001: {
			stack.a(frame, strokeColor);
			break;
		}
		// The stroke width comes from lineWidth, so before any width change it is 5; the int cast
		// makes 2.7 a width of 2.
		case 530002: {
			if (null != options) {
				String color = stack.f(frame);
				if (null != color && (color.startsWith("#") || color.startsWith("0x"))) {
					int c = CommonUtils.parseColor(color);
					options.stroke(new com.baidu.mapapi.map.Stroke((int) lineWidth, c));
					strokeColor = color;
				}
			}
			break;
		}
		case 530003: {
			stack.a(frame, Double.valueOf(strokeOpacity));
			break;
		}

		case 530004: {
			double d = stack.d(frame);
			if (d >= 0 && d <= 1) {
				strokeOpacity = d;
			}
			break;
		}
		case 530005: {
			stack.a(frame, Double.valueOf(lineWidth));
			break;
		}

		case 530006: {
			// Requires options to exist already. The stroke is rebuilt from the current stroke
			// color each time.
			double d = stack.d(frame);
			if (d != Double.NaN && d >= 0) {
				lineWidth = d;
				com.baidu.mapapi.map.Stroke stroke = new com.baidu.mapapi.map.Stroke(
						(int) lineWidth, CommonUtils.parseColor(strokeColor));
				options.stroke(stroke);
			}

			break;
		}
		case 530007: {
			Object arg = stack.e(frame + 2);
			// flat list of longitude/latitude pairs; invalid values become 0
			ArrayList<Double> coordinates = new ArrayList<Double>();
			if (arg instanceof b_2) {
				b_2 array = (b_2) arg;
				for (int i = 0; i < array.a(); i++) {
					Object element = array.e(i);
					if (element instanceof Double
							&& !Double.isNaN((Double) element)) {
						// Odd indexes are latitudes limited to -90..90 and even indexes longitudes
						// limited to -180..180; [200, 45] becomes [0.0, 45.0].
						if (i % 2 != 0
								&& ((Double) element < -90 || (Double) element > 90)) {
							coordinates.add(0.0);
						} else if (i % 2 == 0
								&& ((Double) element < -180 || (Double) element > 180)) {
							coordinates.add(0.0);
						} else {
							coordinates.add((Double) element);
						}
					} else {
						coordinates.add(0.0);
					}
				}
			}
			// setPath replaces every point, and points must already exist, so create has to have
			// run.
			points.clear();
			if (coordinates != null && coordinates.size() > 0) {
				// Each pair becomes LatLng(latitude, longitude), so [116.4, 39.9] gives latitude
				// 39.9 and longitude 116.4; an odd trailing value has no partner and is dropped.
				for (int m = 0; m + 1 < coordinates.size(); m += 2) {

					points.add(new com.baidu.mapapi.model.LatLng(coordinates.get(m + 1),
							coordinates.get(m)));
				}
			}
			options.points(points);
			break;
		}
		case 530008: {
			// x is the longitude and y the latitude, each reset to 0 on its own, so (190, 30) adds
			// latitude 30, longitude 0.
			double d_x = stack.d(frame + 2);
			double d_y = stack.d((frame + 3));
			if (Double.isNaN(d_x) || d_x < -180 || d_x > 180) {
				d_x = 0;
			}
			if (Double.isNaN(d_y) || d_y < -90 || d_y > 90) {
				d_y = 0;
			}
			points.add(new com.baidu.mapapi.model.LatLng(d_y, d_x));
			options.points(points);

			break;
		}
		case 530009: {
			stack.a(frame, fillColor);
			break;
		}

		// Uses the same '#' or '0x' check as the stroke color, and nothing is stored before
		// options exist.
		case 530010: {
			if (null != options) {
				String color = stack.f(frame);
				if (null != color && (color.startsWith("#") || color.startsWith("0x"))) {
					int c = CommonUtils.parseColor(color);
					options.fillColor(c);
					fillColor = color;
				}
			}
			break;
		}
		case 530011: {
			stack.a(frame, Double.valueOf(fillOpacity));
			break;
		}
		case 530012: {
			double d = stack.d(frame);
			if (d != Double.NaN && d >= 0 && d <= 1) {
				fillOpacity = d;
			}

			break;

		}
		default:
			super.evalNative(id, stack, frame, argc);
		}
	}

}
