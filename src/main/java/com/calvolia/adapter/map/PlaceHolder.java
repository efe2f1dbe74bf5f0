/*
 * Builds a Place from latitude and longitude strings, parsing each with 0.0 as the fallback, and
 * hands it out through getPlace.
 */
package com.calvolia.adapter.map;

import com.baidu.mapapi.model.LatLng;
import com.calvolia.util.CommonUtils;

public class PlaceHolder {
	Place place;
	public PlaceHolder(String lat, String lon, String address, String postCode) {
		LatLng ll = new LatLng(CommonUtils.parseDouble(lat, 0.0),CommonUtils.parseDouble(lon, 0.0));
		this.place = new Place(ll,address,postCode);
	}

	public Place getPlace() {
		return this.place;
	}
}
