// Stand-in for gpsd4java (de.taimos.gpsd4java), not served: gpsd's DEVICE report.
package de.taimos.gpsd4java.types;

public class DeviceObject {
    private final double activated;

    public DeviceObject(double activated) {
        this.activated = activated;
    }

    /** Activation time in seconds since the epoch, NaN when the device is closed. */
    public double getActivated() {
        return activated;
    }
}
