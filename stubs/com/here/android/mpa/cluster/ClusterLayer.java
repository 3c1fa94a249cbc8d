// Stand-in for the HERE SDK's ClusterLayer (com.here.android.mpa.cluster): markers that the map groups
// into clusters when they are close together on screen.
package com.here.android.mpa.cluster;

import com.here.android.mpa.mapping.MapMarker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class ClusterLayer {
    private final LinkedHashSet<MapMarker> markers = new LinkedHashSet<>();
    private ClusterTheme theme;

    public void addMarker(MapMarker marker) {
        if (marker != null) markers.add(marker);
    }

    public void addMarkers(Collection<MapMarker> list) { markers.addAll(list); }

    public boolean removeMarker(MapMarker marker) { return markers.remove(marker); }

    public boolean removeMarkers(Collection<MapMarker> list) { return markers.removeAll(list); }

    public Collection<MapMarker> getMarkers() { return new ArrayList<>(markers); }

    public void setTheme(ClusterTheme theme) { this.theme = theme; }

    public ClusterTheme getTheme() { return theme; }

    /** The markers within radiusMetres of the first one, as one cluster. */
    public ClusterViewObject clusterAround(MapMarker first, double radiusMetres) {
        List<MapMarker> near = new ArrayList<>();
        for (MapMarker m : markers)
            if (m.getCoordinate() != null && m.getCoordinate().distanceTo(first.getCoordinate()) <= radiusMetres) near.add(m);
        return new ClusterViewObject(near);
    }
}
