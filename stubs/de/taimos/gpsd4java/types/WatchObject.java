// Stand-in for gpsd4java (de.taimos.gpsd4java), not served: a gpsd report the app does not read.
package de.taimos.gpsd4java.types;

public class WatchObject {
}
