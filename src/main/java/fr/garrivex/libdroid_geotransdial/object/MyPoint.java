package fr.garrivex.libdroid_geotransdial.object;

import java.io.Serializable;

/**
 * A map point: x is the longitude, y the latitude.
 */
public class MyPoint implements Serializable {

	private final double x;
	private final double y;

	public MyPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getLon() {
		return x;
	}

	public double getLat() {
		return y;
	}
}
