// Stand-in for the HERE SDK's ClusterViewObject (com.here.android.mpa.cluster): a cluster the user selected.
package com.here.android.mpa.cluster;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapProxyObject;

import java.util.ArrayList;
import java.util.List;

public class ClusterViewObject extends MapProxyObject {
    private final List<MapMarker> markers;

    public ClusterViewObject(List<MapMarker> markers) {
        this.markers = new ArrayList<>(markers);
    }

    @Override
    public Type getType() { return Type.CLUSTER_MARKER; }

    public List<MapMarker> getMarkers() { return new ArrayList<>(markers); }

    public GeoBoundingBox getBoundingBox() {
        List<GeoCoordinate> points = new ArrayList<>();
        for (MapMarker m : markers) if (m.getCoordinate() != null) points.add(m.getCoordinate());
        return GeoBoundingBox.mergeAll(points);
    }
}
