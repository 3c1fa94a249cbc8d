// Stand-in for gpsd4java (de.taimos.gpsd4java), not served: gpsd's TPV report (position).
package de.taimos.gpsd4java.types;

public class TPVObject {
    private final double latitude;

    public TPVObject(double latitude) {
        this.latitude = latitude;
    }

    /** NaN when gpsd has no fix. */
    public double getLatitude() {
        return latitude;
    }
}
