package fr.garrivex.libdroid_esri.manager;

import android.os.Environment;

import com.esri.android.map.Layer;
import com.esri.android.map.ags.ArcGISLocalTiledLayer;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Point;

/**
 * The ESRI 2D map's base layer and projection. The base map is a tile package on the device;
 * points are projected from WGS84 to Web Mercator, the tile package's projection.
 */
public class MapManager {

    private static MapManager instance = null;

    /** Earth radius of the Web Mercator projection, in metres. */
    private static final double EARTH_RADIUS = 6378137d;

    /** Closest zoom allowed (1:1000) and farthest (1:100000). */
    private static final double MAX_SCALE = 1000d;
    private static final double MIN_SCALE = 100000d;

    /** The ArcGIS client id: none is configured, so the runtime stays in developer mode. */
    private String mClientID = null;

    private Layer mLayer = null;

    private MapManager() {
    }

    public static synchronized MapManager getInstance() {
        if (instance == null) {
            instance = new MapManager();
        }
        return instance;
    }

    public String getClientID() {
        return mClientID;
    }

    /**
     * The base layer, built once, from the tile package in the app's external data folder.
     */
    public Layer getLayer() {
        if (mLayer == null) {
            mLayer = new ArcGISLocalTiledLayer(Environment.getExternalStorageDirectory()
                    + "/Android/data/fr.garrivex.pilotings/data/EsriMap/map.tpk");
        }
        return mLayer;
    }

    public double getMaxScale() {
        return MAX_SCALE;
    }

    public double getMinScale() {
        return MIN_SCALE;
    }

    /**
     * The map point of a longitude x and a latitude y.
     */
    public Point getPoint(double x, double y) {
        double lat = Math.max(-85d, Math.min(85d, y));
        double mx = EARTH_RADIUS * Math.toRadians(x);
        double my = EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4d + Math.toRadians(lat) / 2d));
        return new Point(mx, my);
    }

    /**
     * The map extent of the given bounds, widened on each side by a margin that grows with the
     * scale (one hundredth of it, in metres), so that a single point still shows its
     * surroundings.
     */
    public Envelope getEnvelope(double minLongitude, double maxLongitude, double minLatitude, double maxLatitude, double scale) {
        if (minLongitude > maxLongitude || minLatitude > maxLatitude) {
            return null;
        }
        Point min = getPoint(minLongitude, minLatitude);
        Point max = getPoint(maxLongitude, maxLatitude);
        double margin = scale / 100d;
        return new Envelope(min.getX() - margin, min.getY() - margin, max.getX() + margin, max.getY() + margin);
    }
}
