// Stand-in for gpsd4java (de.taimos.gpsd4java), not served: turns one line of gpsd's JSON protocol
// into the report object of its "class".
package de.taimos.gpsd4java.backend;

import de.taimos.gpsd4java.types.ATTObject;
import de.taimos.gpsd4java.types.DeviceObject;
import de.taimos.gpsd4java.types.DevicesObject;
import de.taimos.gpsd4java.types.PollObject;
import de.taimos.gpsd4java.types.SKYObject;
import de.taimos.gpsd4java.types.TPVObject;
import de.taimos.gpsd4java.types.WatchObject;
import de.taimos.gpsd4java.types.subframes.SUBFRAMEObject;

import java.time.Instant;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultParser {

    /** Returns null for a class the client does not use (VERSION, ERROR, ...). */
    public Object parse(String line) throws JSONException {
        JSONObject json = new JSONObject(line);
        switch (json.optString("class")) {
            case "TPV":
                return new TPVObject(json.optDouble("lat", Double.NaN));
            case "SKY":
                return new SKYObject();
            case "ATT":
                return new ATTObject();
            case "SUBFRAME":
                return new SUBFRAMEObject();
            case "DEVICES":
                return new DevicesObject();
            case "DEVICE":
                return new DeviceObject(parseTimestamp(json.optString("activated", null)));
            case "POLL":
                return new PollObject(parseTimestamp(json.optString("time", null)));
            case "WATCH":
                return new WatchObject();
            default:
                return null;
        }
    }

    /** ISO 8601 time to seconds since the epoch, NaN when absent or not a time. */
    static double parseTimestamp(String time) {
        try {
            return Instant.parse(time).toEpochMilli() / 1000.0;
        } catch (Exception e) {
            return Double.NaN;
        }
    }
}
