// Stand-in for the HERE SDK's ClusterLayer (com.here.android.mpa.cluster): markers that the map groups
// into clusters when they are close together on screen.
package com.here.android.mpa.cluster;

import com.here.android.mpa.mapping.MapMarker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

public class ClusterLayer {
    private final LinkedHashSet<MapMarker> markers = new LinkedHashSet<>();
    private ClusterTheme theme;

    public void addMarker(MapMarker marker) {
        if (marker != null) markers.add(marker);
    }

    public boolean removeMarker(MapMarker marker) { return markers.remove(marker); }

    public boolean removeMarkers(Collection<MapMarker> list) { return markers.removeAll(list); }

    public Collection<MapMarker> getMarkers() { return new ArrayList<>(markers); }

    public void setTheme(ClusterTheme theme) { this.theme = theme; }

    public ClusterTheme getTheme() { return theme; }
}
