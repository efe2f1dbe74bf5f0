/* Stand-in for the Baidu location SDK's LocationClientOption: how a LocationClient locates. */
package com.baidu.location;

public class LocationClientOption {
	/** Whether the GPS provider may be asked. */
	boolean openGps;
	/** "bd09ll" reports Baidu coordinates; anything else the device's own (WGS-84). */
	String coorType;
	/** Wished interval between fixes in ms; this stand-in reports once per start. */
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
