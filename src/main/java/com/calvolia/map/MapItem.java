/*
 * Turns a position element into a point the map can show. parse copies every attribute into the
 * node's attribute map through loadContent, then picks the known ones into fields. getPlace later
 * builds the map's Place from those fields, so parse (or the coordinate constructor and the
 * setters) must run first. Coordinates stay as the strings given and are only parsed into numbers
 * when a Place is built.
 */
package com.calvolia.map;

import com.baidu.mapapi.model.LatLng;
import com.calvolia.adapter.map.Place;
import com.calvolia.util.CommonUtils;
import com.calvolia.util.NodeUtils;

/**
 * A point on a map: a page's &lt;position&gt; or a search hit. Its id is its key in the page;
 * url and param are what a click on it opens, longClickTarget and longClickAction what a long
 * click passes on (the key of the item and the event it gets).
 */
public class MapItem extends Node {

	private String longitude;
	private String latitude;
	private String name;
	private String address;
	private String postcode;
	private String phone;
	private String url;
	private String param;
	private String image;
	private String color;
	private String detail;
	public String longClickAction;
	public String longClickTarget;

	public MapItem() {
	}

	public MapItem(String longitude, String latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	/**
	 * Reads a position element: every attribute is kept as an attribute of this node, the known
	 * ones also in their fields; the element's text is the item's detail.
	 */
	public void parse(Object node) {
		// loadContent must run first because it sets value from the element's text, and the detail
		// is taken from that value below.
		loadContent(node, null);
		tagName = NodeUtils.getName(node);
		id = NodeUtils.getAttribute(node, "id");
		longitude = NodeUtils.getAttribute(node, "longitude");
		latitude = NodeUtils.getAttribute(node, "latitude");
		name = NodeUtils.getAttribute(node, "name");
		address = NodeUtils.getAttribute(node, "address");
		postcode = NodeUtils.getAttribute(node, "postcode");
		phone = NodeUtils.getAttribute(node, "phone");
		url = NodeUtils.getAttribute(node, "url");
		param = NodeUtils.getAttribute(node, "param");
		image = NodeUtils.getAttribute(node, "image");
		color = NodeUtils.getAttribute(node, "color");
		longClickAction = NodeUtils.getAttribute(node, "longclickaction");
		longClickTarget = NodeUtils.getAttribute(node, "longclicktarget");
		// Text that is only whitespace counts as none, so an element holding just spaces and line
		// breaks gets a null detail.
		String text = value == null ? null : String.valueOf(value).trim();
		detail = CommonUtils.isEmpty(text) ? null : text;
	}

	public String getKey() {
		return id;
	}

	/**
	 * The map's view of this item, with the item's key as uid. Coordinates that do not parse
	 * are 0; the name is the place's detail unless the element had text.
	 */
	public Place getPlace() {
		// LatLng takes latitude first, the reverse of this class's two-argument constructor.
		LatLng position = new LatLng(CommonUtils.parseDouble(latitude, 0.0),
				CommonUtils.parseDouble(longitude, 0.0));
		Place place = new Place(position, address, postcode);
		place.setUid(getKey());
		place.setPhone(phone);
		place.setDetail(detail != null ? detail : name);
		place.setImage(image);
		// Without a color attribute the place keeps its own colour, and a colour that does not
		// parse falls back to place.color.
		if (color != null)
			place.setColor(CommonUtils.parseColor(color, place.color));
		return place;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUrl() {
		return url;
	}

	public String getParam() {
		return param;
	}
}
