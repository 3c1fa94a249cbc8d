package fr.garrivex.android.util;

/**
 * The map point of fr.garrivex.libdroid_geotransdial.object.MyPoint, under the name that PointNoir,
 * MapTools and InAppHereController use.
 */
public class MyPoint extends fr.garrivex.libdroid_geotransdial.object.MyPoint {

    public MyPoint(double x, double y) {
        super(x, y);
    }
}
