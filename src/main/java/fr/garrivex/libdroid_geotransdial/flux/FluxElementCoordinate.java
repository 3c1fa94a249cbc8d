/*
 * Maps a Coordinate element whose required x and y attributes are read as doubles; a missing or
 * non-numeric value makes the read fail.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "Coordinate", strict = false)
public class FluxElementCoordinate {
    @Attribute(name = "x")
    private double mX;
    @Attribute(name = "y")
    private double mY;

    public double getX() {
        return mX;
    }

    public double getY() {
        return mY;
    }
}
