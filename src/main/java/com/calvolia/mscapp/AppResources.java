package com.calvolia.mscapp;

/**
 * The resource ids the runtime's code names: the map marker, the dial and SMS buttons of the
 * marker info window, and that window's layout with its two text views.
 */
public class AppResources {

	public static final int mapMarker = R.drawable.map_marker;
	public static final int mapDialButton = R.drawable.map_dial_button;
	public static final int mapSmsButton = R.drawable.map_sms_button;
	public static final int mapInfoLayout = R.layout.map_info;
	public static final int mapInfoPostcode = R.id.map_info_postcode;
	public static final int mapInfoPhone = R.id.map_info_phone;

	private AppResources() {
	}
}
