// Stand-in for the HERE SDK's RouteTta (com.here.android.mpa.routing): a travel time.
package com.here.android.mpa.routing;

public class RouteTta {
    private final int duration;

    public RouteTta(int durationSeconds) {
        this.duration = durationSeconds;
    }

    /** Seconds. */
    public int getDuration() { return duration; }
}
