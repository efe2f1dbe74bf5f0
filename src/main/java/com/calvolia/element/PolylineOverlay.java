/*
 * Builds Baidu polyline options from script calls and keeps the stroke color, opacity and width
 * that scripts read back. ID_CREATE makes the point list and options from SearchItem places; after
 * that setPath replaces the list, addPoint extends it, and the width and color setters change the
 * options. Only the three getters, setPath and addPoint are registered by name on the prototype.
 */
package com.calvolia.element;

import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.c.a.b.b_2;
import com.c.a.b.g;
import com.calvolia.adapter.map.Place;
import com.calvolia.map.MapItem;
import com.calvolia.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PolylineOverlay extends g {
	final static int ID_CREATE = 520000;
	private final static int ID_GET_STROKESTYLE = 520001;
	private final static int ID_SET_STROKESTYLE = 520002;
	private final static int ID_GET_STROKEOPACITY = 520003;
	private final static int ID_SET_STROKEOPACITY = 520004;
	private final static int ID_GET_LINEWIDTH = 520005;
	private final static int ID_SET_LINEWIDTH = 520006;
	private final static int ID_SETPATH = 520007;
	private final static int ID_ADD_POINT = 520008;

	private String strokeColor = "#000000";
	private double strokeOpacity = 1;
	private double lineWidth = 5;
	PolylineOptions options;
	List<LatLng> points;

	public static final g PROTOTYPE = new g(
			g.OBJECT_PROTOTYPE)
			.addNative("strokeStyle",
					ID_GET_STROKESTYLE, -1)
			.addNative("strokeOpacity",
					ID_GET_STROKEOPACITY, -1)
			.addNative("lineWidth", ID_GET_LINEWIDTH,
					-1).addNative("setPath", ID_SETPATH, 1)
			.addNative("addPoint", ID_ADD_POINT, 2);

	public PolylineOptions getOptions() {
		return options;
	}

	public PolylineOverlay() {
		super(PROTOTYPE);

	}

	@Override
	public String toString() {
		return "[object Polyline]";
	}

	@Override
	public void evalNative(int id, b_2 stack, int frame, int argc) {
		switch (id) {
		// Each create starts a new list; array elements that are not SearchItems are skipped, and
		// an argument that is not a b_2 gives an empty path.
		case ID_CREATE:
			points = new ArrayList<LatLng>();
			Object arg=stack.e(frame+2);
	
			if(arg instanceof b_2){
				b_2 array=(b_2)arg;
				for(int i=0;i<array.a();i++){
					Object element=array.e((i));
					if(element instanceof SearchItem){
						MapItem item = ((SearchItem) element).item;
						Place place = item.getPlace();
						points.add(place.position);
					}
				}
			}
			options = new PolylineOptions().points(points);
			break;
		case ID_GET_STROKESTYLE:
			stack.a(frame, strokeColor);
			break;
		// Colors must start with '#' or '0x' and are applied only once options exist; the accepted
		// value is kept for the getter.
		case ID_SET_STROKESTYLE:
			if (null != options) {
				String color = stack.f(frame);
				if (null != color && (color.startsWith("#") || color.startsWith("0x"))) {
					int c = CommonUtils.parseColor(color);
					options.color(c);
					strokeColor=color;
				}
			}
			break;
		case ID_GET_STROKEOPACITY:
			stack.a(frame, Double.valueOf(strokeOpacity));
			break;

		case ID_SET_STROKEOPACITY:
			// d is declared here and reused by the width setter, since all cases share the
			// switch's scope; opacities outside 0 to 1 are ignored.
			double d = stack.d(frame);
			if (d != Double.NaN && d >= 0 && d <= 1) {
				strokeOpacity = d;
			}

			break;
		case ID_GET_LINEWIDTH:
			stack.a(frame, Double.valueOf(lineWidth));
			break;

		// The width reaches options as an int, so 3.8 becomes 3; negative values are ignored, and
		// options must already exist.
		case ID_SET_LINEWIDTH:
			d = stack.d(frame);
			if (d != Double.NaN && d >= 0) {
				lineWidth = d;
				options.width((int)lineWidth);
			}

			break;
		case ID_SETPATH:
			arg=stack.e(frame+2);
			// flat list of longitude/latitude pairs; invalid values become 0
			ArrayList<Double> coordinates=new ArrayList<Double>();
			if(arg instanceof b_2){
			b_2 array=	(b_2)arg;
				for(int i=0;i<array.a();i++){
					Object element=array.e((i));
	                // Odd indexes are latitudes limited to -90..90 and even ones longitudes
	                // limited to -180..180; [120, 95] is stored as [120.0, 0.0].
	                if(element instanceof Double && !Double.isNaN((Double)element)){
	                	if(i%2!=0 && (((Double)element<-90)||((Double)element>90))){
	                		coordinates.add(0.0);
	                	}else if(i%2==0 && (((Double)element<-180)||((Double)element>180))){
	                		coordinates.add(0.0);
	                	}else{
	                         coordinates.add((Double)element);
	                	}
					}else{
						coordinates.add(0.0);				
					}
				}				
			}
			// Replaces the whole path. ID_CREATE must have run first so that points is not null.
			points.clear();
			if(coordinates!=null && coordinates.size()>0){
				// Each pair becomes LatLng(latitude, longitude); with five values the fifth has no
				// partner and is skipped.
				for(int m=0;m+1<coordinates.size();m+=2){

				points.add( new LatLng(coordinates.get(m+1), coordinates.get(m)));				
				}				
			}
			options.points(points);
				break;
		case ID_ADD_POINT:
			// x is the longitude and y the latitude, so (10, -100) adds latitude 0, longitude 10;
			// points and options must exist.
			double d_x = stack.d(frame + 2);
			double d_y = stack.d((frame + 3));
			if(Double.isNaN(d_x) || d_x < -180 || d_x > 180){
				d_x = 0;
			}
			if(Double.isNaN(d_y) || d_y < -90 || d_y > 90){
				d_y = 0;
			}
			points.add( new LatLng(d_y, d_x));
			options.points(points);

			break;
		default:
			super.evalNative(id, stack, frame, argc);
		}
	}

}
