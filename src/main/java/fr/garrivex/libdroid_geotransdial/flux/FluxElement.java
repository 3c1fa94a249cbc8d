/*
 * Maps one result element made only of optional children: a relevance score kept as text, a
 * coordinate, a postal address, an angle and a speed limit. Missing object children leave their
 * fields null. The two doubles keep 0.0 when absent, so a zero angle or speed limit cannot be told
 * apart from a missing one. Only getters exist, so values come from the XML that was read.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Element" , strict = false)
public class FluxElement {
    @Element(name = "RelevanceScore", type = String.class, required = false)
    private String mRelevanceScore;
    @Element(name = "Coordinate", type = FluxElementCoordinate.class, required = false)
    private FluxElementCoordinate coordinate;
    @Element(name = "PostalAddress", type = FluxElementPostalAddress.class, required = false)
    private FluxElementPostalAddress postalAddress;
    @Element(name = "Angle", type = double.class, required = false)
    private double mAngle;
    @Element(name = "SpeedLimit", type = double.class, required = false)
    private double mSpeedLimit;

    public FluxElementCoordinate getCoordinate() {
        return coordinate;
    }

    public FluxElementPostalAddress getPostalAddress() {
        return postalAddress;
    }

    public double getAngle() {
        return mAngle;
    }

    public double getSpeedLimit() {
        return mSpeedLimit;
    }

    public String getRelevanceScore() {
        return mRelevanceScore;
    }
}
