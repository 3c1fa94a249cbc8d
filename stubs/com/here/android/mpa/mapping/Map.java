// Stand-in for the HERE SDK's Map (com.here.android.mpa.mapping): keeps what is put on the map (objects,
// overlays, cluster layers), the view state (center, zoom, orientation, tilt, scheme) and projects between
// coordinates and pixels with Web Mercator. Transform listeners hear each change; the end of a transform
// comes on the next turn of the main looper, as after an animation.
package com.here.android.mpa.mapping;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.cluster.ClusterLayer;
import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class Map {
    public enum Animation { NONE, BOW, LINEAR }

    public enum FleetFeature { TRUCK_RESTRICTIONS, CONGESTION_ZONES, ENVIRONMENTAL_ZONES }

    public enum LayerCategory { BUILDING, LANDMARKS, STREET_CATEGORY_0, POI }

    public static final class Scheme {
        public static final String NORMAL_DAY = "normal.day";
        public static final String NORMAL_TRAFFIC_DAY = "normal.traffic.day";
        public static final String CARNAV_DAY = "carnav.day";

        private Scheme() {
        }
    }

    public interface OnTransformListener {
        void onMapTransformStart();

        void onMapTransformEnd(MapState mapState);
    }

    public static final class PixelResult {
        private final PointF result;

        PixelResult(PointF result) {
            this.result = result;
        }

        public PointF getResult() { return result; }
    }

    private static final double MIN_ZOOM = 0;
    private static final double MAX_ZOOM = 20;

    private final List<MapObject> objects = new CopyOnWriteArrayList<>();
    private final List<MapOverlay> overlays = new CopyOnWriteArrayList<>();
    private final List<ClusterLayer> clusterLayers = new CopyOnWriteArrayList<>();
    private final List<OnTransformListener> transformListeners = new CopyOnWriteArrayList<>();
    private final PositionIndicator positionIndicator = new PositionIndicator();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EnumSet<FleetFeature> fleetFeatures = EnumSet.noneOf(FleetFeature.class);
    private final EnumSet<LayerCategory> hiddenLayers = EnumSet.noneOf(LayerCategory.class);
    private GeoCoordinate center = new GeoCoordinate(0, 0);
    private double zoomLevel = 10;
    private float orientation;
    private float tilt;
    private String mapScheme = Scheme.NORMAL_DAY;
    private boolean trafficInfoVisible;
    private boolean extrudedBuildingsVisible = true;
    private boolean landmarksVisible = true;
    private boolean fadingAnimations;
    private PointF transformCenter;
    private int width = 512;
    private int height = 512;
    private Runnable onChange;

    // ---- objects
    public boolean addMapObject(MapObject object) {
        if (object == null || objects.contains(object)) return false;
        objects.add(object);
        changed();
        return true;
    }

    public boolean addMapObjects(List<? extends MapObject> list) {
        boolean all = true;
        for (MapObject o : list) all &= addMapObject(o);
        return all;
    }

    public boolean removeMapObject(MapObject object) {
        boolean removed = object != null && objects.remove(object);
        if (removed) changed();
        return removed;
    }

    public boolean removeMapObjects(List<? extends MapObject> list) {
        // the app hands null when it has placed nothing of a kind
        if (list == null) return false;
        boolean all = true;
        for (MapObject o : new ArrayList<>(list)) all &= removeMapObject(o);
        return all;
    }

    /** What is on the map now, in the order it was added. */
    public List<MapObject> getMapObjects() { return new ArrayList<>(objects); }

    public boolean addMapOverlay(MapOverlay overlay) {
        if (overlay == null || overlays.contains(overlay)) return false;
        overlays.add(overlay);
        changed();
        return true;
    }

    public boolean removeMapOverlay(MapOverlay overlay) {
        boolean removed = overlays.remove(overlay);
        if (removed) changed();
        return removed;
    }

    public boolean addClusterLayer(ClusterLayer layer) {
        if (layer == null || clusterLayers.contains(layer)) return false;
        clusterLayers.add(layer);
        return true;
    }

    public List<ClusterLayer> getClusterLayers() { return new ArrayList<>(clusterLayers); }

    // ---- view state
    public GeoCoordinate getCenter() { return center; }

    public void setCenter(GeoCoordinate center, Animation animation) {
        setCenter(center, animation, -1, -1, -1);
    }

    /** A negative zoom, orientation or tilt keeps the current one. */
    public void setCenter(GeoCoordinate center, Animation animation, double zoomLevel, float orientation, float tilt) {
        if (center != null && center.isValid()) this.center = center;
        if (zoomLevel >= 0) this.zoomLevel = clampZoom(zoomLevel);
        if (orientation >= 0) this.orientation = orientation;
        if (tilt >= 0) this.tilt = tilt;
        transformed();
    }

    public double getZoomLevel() { return zoomLevel; }

    public void setZoomLevel(double zoomLevel) {
        setZoomLevel(zoomLevel, Animation.NONE);
    }

    public void setZoomLevel(double zoomLevel, Animation animation) {
        this.zoomLevel = clampZoom(zoomLevel);
        transformed();
    }

    public double getMinZoomLevel() { return MIN_ZOOM; }

    public double getMaxZoomLevel() { return MAX_ZOOM; }

    /** Centres on the box and takes the highest zoom at which the whole box shows. */
    public void zoomTo(GeoBoundingBox box, Animation animation, float orientation) {
        if (box == null) return;
        center = box.getCenter();
        double x0 = worldX(box.getTopLeft().getLongitude(), 0), x1 = worldX(box.getBottomRight().getLongitude(), 0);
        double y0 = worldY(box.getTopLeft().getLatitude(), 0), y1 = worldY(box.getBottomRight().getLatitude(), 0);
        double dx = Math.max(Math.abs(x1 - x0), 1e-9), dy = Math.max(Math.abs(y1 - y0), 1e-9);
        zoomLevel = clampZoom(Math.floor(Math.min(Math.log(width / dx) / Math.log(2), Math.log(height / dy) / Math.log(2))));
        if (orientation >= 0) this.orientation = orientation;
        transformed();
    }

    public float getOrientation() { return orientation; }

    public void setOrientation(float orientation, Animation animation) {
        this.orientation = orientation;
        transformed();
    }

    public float getTilt() { return tilt; }

    public void setTilt(float tilt) {
        this.tilt = tilt;
        transformed();
    }

    public PointF getTransformCenter() {
        return transformCenter != null ? transformCenter : new PointF(width / 2f, height / 2f);
    }

    public void setTransformCenter(PointF transformCenter) {
        this.transformCenter = transformCenter;
    }

    public GeoBoundingBox getBoundingBox() {
        GeoCoordinate tl = pixelToGeo(new PointF(0, 0));
        GeoCoordinate br = pixelToGeo(new PointF(width, height));
        return new GeoBoundingBox(tl, br);
    }

    public PixelResult projectToPixel(GeoCoordinate c) {
        PointF tc = getTransformCenter();
        double x = worldX(c.getLongitude(), zoomLevel) - worldX(center.getLongitude(), zoomLevel) + tc.x;
        double y = worldY(c.getLatitude(), zoomLevel) - worldY(center.getLatitude(), zoomLevel) + tc.y;
        return new PixelResult(new PointF((float) x, (float) y));
    }

    public GeoCoordinate pixelToGeo(PointF p) {
        PointF tc = getTransformCenter();
        double ws = 256 * Math.pow(2, zoomLevel);
        double x = worldX(center.getLongitude(), zoomLevel) + p.x - tc.x;
        double y = worldY(center.getLatitude(), zoomLevel) + p.y - tc.y;
        double lon = x / ws * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / ws;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new GeoCoordinate(Math.max(-85, Math.min(85, lat)), ((lon + 540) % 360) - 180);
    }

    // ---- looks
    public void setMapScheme(String scheme) {
        this.mapScheme = scheme;
        changed();
    }

    public String getMapScheme() { return mapScheme; }

    public void setTrafficInfoVisible(boolean visible) { trafficInfoVisible = visible; }

    public void setExtrudedBuildingsVisible(boolean visible) { extrudedBuildingsVisible = visible; }

    public void setLandmarksVisible(boolean visible) { landmarksVisible = visible; }

    public void setFadingAnimations(boolean fading) { fadingAnimations = fading; }

    public void setFleetFeaturesVisible(EnumSet<FleetFeature> features) {
        fleetFeatures = EnumSet.noneOf(FleetFeature.class);
        if (features != null) fleetFeatures.addAll(features);
    }

    public EnumSet<FleetFeature> getFleetFeaturesVisible() { return EnumSet.copyOf(fleetFeatures); }

    public void setVisibleLayers(EnumSet<LayerCategory> layers, boolean visible) {
        if (visible) hiddenLayers.removeAll(layers);
        else hiddenLayers.addAll(layers);
    }

    public PositionIndicator getPositionIndicator() { return positionIndicator; }

    public String getMapDisplayLanguage() { return Locale.getDefault().getISO3Language(); }

    public void addTransformListener(OnTransformListener listener) {
        if (listener != null && !transformListeners.contains(listener)) transformListeners.add(listener);
    }

    // ---- host view
    void setViewSize(int width, int height) {
        if (width > 0 && height > 0) {
            this.width = width;
            this.height = height;
        }
    }

    int getWidth() { return width; }

    int getHeight() { return height; }

    void setOnChange(Runnable onChange) { this.onChange = onChange; }

    private void changed() {
        Runnable r = onChange;
        if (r != null) r.run();
    }

    private void transformed() {
        for (OnTransformListener l : transformListeners) l.onMapTransformStart();
        final MapState state = new MapState(center, zoomLevel, orientation, tilt);
        handler.post(() -> {
            for (OnTransformListener l : transformListeners) l.onMapTransformEnd(state);
        });
        changed();
    }

    private static double clampZoom(double z) { return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z)); }

    private static double worldX(double lon, double zoom) {
        return (lon + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    private static double worldY(double lat, double zoom) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }
}
