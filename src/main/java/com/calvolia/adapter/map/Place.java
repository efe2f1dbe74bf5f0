/*
 * Holds one map location: coordinates, a Baidu LatLng, address and contact fields, a display
 * color, an image and a visibility flag. The constructor fills the coordinates, address and
 * postcode and sets the color to black. The setters change single fields, and the two getters
 * return the coordinates as text.
 */
package com.calvolia.adapter.map;

import android.graphics.Color;

import com.baidu.mapapi.model.LatLng;
import com.calvolia.map.ImageFactory;
import com.calvolia.map.ImageRef;
import com.calvolia.util.CommonUtils;

public class Place {
	public int color;
	public double latitude;
	public double longitude;
	public LatLng position; //百度定位位置
	public String city;
	public String address;
	public String postcode;
	public String detail;
	/**
	 * Starts true, and only setVisible changes it.
	 */
	private boolean visible = true;
	public ImageRef image;
	public String uid;
	public String website;
	public String phone;

	/**
	 * Copies latitude and longitude out of geoPoint and also keeps geoPoint itself as position, so
	 * a null geoPoint throws NullPointerException.
	 */
	public Place(LatLng geoPoint, String address, String postcode) {
		latitude = geoPoint.latitude;
		longitude = geoPoint.longitude;
		position = geoPoint;
		this.address = address;
		this.postcode = postcode;
		this.color = Color.BLACK;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public synchronized void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public synchronized void setDetail(String detail) {
		this.detail = detail;
	}

	public synchronized void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Parses the text with 0.0 as the fallback and keeps only values from -180 to 180 inclusive,
	 * so "200" becomes 0.0 while "-180" stays. Only the longitude field changes; position keeps
	 * the LatLng from the constructor.
	 */
	public synchronized void setLongitude(String longitude) {
		Double value = CommonUtils.parseDouble(longitude, 0.0);
		if (value > 180 || value < -180)
			value = 0.0;
		this.longitude = value;
	}

	/**
	 * Works like setLongitude with the range -90 to 90, so "91" becomes 0.0.
	 */
	public synchronized void setLatitude(String latitude) {
		Double value = CommonUtils.parseDouble(latitude, 0.0);
		if (value > 90 || value < -90)
			value = 0.0;
		this.latitude = value;
	}

	public synchronized void setImage(String image) {
		// Replaces the image with whatever ImageFactory.load returns for the given string.
		this.image = ImageFactory.load(image);
	}

	public synchronized void setColor(int color) {
		this.color = color;
	}

	public synchronized void setPhone(String phone) {
		this.phone = phone;
	}

	public synchronized void setVisible(boolean b) {
		this.visible = b;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public synchronized void setCity(String city) {
		this.city = city;
	}

	public synchronized void setWebsite(String website) {
		this.website = website;
	}

	/**
	 * Returns the double as text, so 39.9 becomes "39.9".
	 */
	public String getLatitude() {
		return String.valueOf(latitude);
	}

	public String getLongitude() {
		return String.valueOf(longitude);
	}
}
