/*
 * Wraps a MapItem so script code can read a point's longitude and latitude through native ids
 * registered on one shared PROTOTYPE. evalNative answers the two read ids from item and passes
 * every other id to the superclass.
 */
package com.calvolia.element;

import com.c.a.b.b_2;
import com.c.a.b.g;
import com.calvolia.map.MapItem;

/**
 * A map point as a script value: a search hit, or what the overlays and searches take as a
 * position. Scripts read its longitude and latitude.
 */
public class SearchItem extends g {
	static final int ID_LONGITUDE = 100041;
	static final int ID_LATITUDE = 100043;

	public static final g PROTOTYPE = new g(g.OBJECT_PROTOTYPE)
			.addNative("longitude", ID_LONGITUDE, -1)
			.addNative("latitude", ID_LATITUDE, -1);

	/**
	 * May be null; both properties then give null rather than failing.
	 */
	public MapItem item;

	public SearchItem(MapItem item) {
		super(PROTOTYPE);
		this.item = item;
	}

	/** Both properties are read-only: their writes (id + 1) do nothing. */
	@Override
	public void evalNative(int id, b_2 stack, int sp, int argc) {
		switch (id) {
		case ID_LONGITUDE:
			stack.a(sp, item == null ? null : item.getLongitude());
			break;
		case ID_LATITUDE:
			stack.a(sp, item == null ? null : item.getLatitude());
			break;
		default:
			super.evalNative(id, stack, sp, argc);
		}
	}

	@Override
	public String toString() {
		return "[object SearchItem]";
	}
}
