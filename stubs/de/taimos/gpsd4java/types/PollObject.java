// Stand-in for gpsd4java (de.taimos.gpsd4java), not served: gpsd's answer to ?POLL.
package de.taimos.gpsd4java.types;

public class PollObject {
    private final double timestamp;

    public PollObject(double timestamp) {
        this.timestamp = timestamp;
    }

    /** Time of the poll in seconds since the epoch, NaN when gpsd gave none. */
    public double getTimestamp() {
        return timestamp;
    }
}
