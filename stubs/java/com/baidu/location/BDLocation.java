// Stand-in for the location SDK (a device service that cannot be had here): one location fix.
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;

	public static final int TypeNetWorkLocation = 161;

	int type;
	double latitude;
	double longitude;
	String address;
	String province;
	String city;
	String country;

	public BDLocation(int type, double latitude, double longitude, String address, String province,
			String city, String country) {
		this.type = type;
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
		this.province = province;
		this.city = city;
		this.country = country;
	}

	/** The kind of fix, TypeGpsLocation or TypeNetWorkLocation for a usable one. */
	public int e() {
		return type;
	}

	public double b() {
		return latitude;
	}

	public double c() {
		return longitude;
	}

	public String h() {
		return address;
	}

	public String i() {
		return province;
	}

	public String j() {
		return city;
	}

	public String k() {
		return country;
	}
}
