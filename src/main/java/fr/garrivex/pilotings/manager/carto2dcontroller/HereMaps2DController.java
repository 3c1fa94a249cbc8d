/*
 * HERE SDK version of the 2D map controller. The first getMapView inflates the layout, creates a
 * Map and starts engine initialisation. The asynchronous callback then sets up gestures, center,
 * zoom and scheme, and draws any points queued while the map was missing. mListMapObject holds the
 * map objects the controller tracks. setListMapObjects fills it with one polyline per troncon, so
 * that troncon id n sits at index n-1. showTronconWithColor recolours and re-adds those polylines,
 * showListPoint appends markers to the same list, and clearMap removes everything listed.
 * showListPoint and showPolyline fit the camera to a bounding box built from the minimum and
 * maximum coordinates of their points.
 */
package fr.garrivex.pilotings.manager.carto2dcontroller;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.CopyrightLogoPosition;
import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolyline;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.MapSettings;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.common.Version;
import com.here.android.mpa.common.ViewObject;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapGesture;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapPolyline;
import com.here.android.mpa.mapping.MapView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.object.MyPoint;
import fr.garrivex.libdroid_geotransdial.object.Troncon;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.config.device.object.HereConfig;
import fr.garrivex.pilotings.manager.Carto2DManager;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HereMaps2DController implements Carto2DManager.Carto2DController, MapGesture.OnGestureListener {

    private static Logger LOG = LoggerFactory.getLogger(HereMaps2DController.class);
    static final String MAP_TAG = "map_tag";
    private Context mContext;
    private Map mMap;
    private MapView mMapView;
    /**
     * Objects clearMap removes from the map. Slots 0..n-1 hold troncon polylines in id order when
     * filled by setListMapObjects, and markers from showListPoint are appended after them.
     */
    private ArrayList<MapObject> mListMapObject = new ArrayList<>();
    private boolean mNeedToShowCurrentPosition = false;
    private HashMap<Integer, View> mMapFragmentHashMap = new HashMap<>();
    private HashMap<OnEngineInitListener, Integer> mListenerHashMap = new HashMap<>();
    /**
     * Points received while mMap is null. The engine-init callback replays them, and showListPoint
     * empties the list once markers are drawn.
     */
    ArrayList<PointToShow> mlistPointToShow = new ArrayList<>();

    @Override
    public View getMapView(LayoutInflater inflater, ViewGroup container, int mapId) {

        // Once a MapView exists, it is returned for any mapId, only detached from its old parent,
        // and the engine is not initialised again.
        if (mMapView != null) {

            if (mMapView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mMapView.getParent()).removeView(mMapView);
            }

            return mMapView;
        }

        View layoutView;

        // The first call for an id inflates the layout and creates a fresh Map. Later calls reuse
        // the stored layout and take the Map already set on its view.
        if (mMapFragmentHashMap.get(mapId) == null) {

            layoutView = inflater.inflate(R.layout.fragment_show_point_heremap, null);

            mMapView = (MapView) layoutView.findViewById(R.id.map);
            mMap = new Map();
            mMapFragmentHashMap.put(mapId, layoutView);

        } else {

            layoutView = mMapFragmentHashMap.get(mapId);
            mMapView = (MapView) layoutView.findViewById(R.id.map);
            mMap = mMapView.getMap();
        }

        // Engine setup needs mContext, so configureContext must have been called before the first
        // getMapView.
        prepareMapController(mMapView);

        // Detached so the caller can add it to a new container; a View with a parent cannot be
        // added again.
        if (layoutView.getParent() != null) {
            ((ViewGroup)layoutView.getParent()).removeView(layoutView);
        }

        return layoutView;
    }

    private void prepareMapController(final MapView mapView) {
        LOG.error("2D Here SDK version = " + Version.getSdkVersion());

        // The disk cache lives under the app's folder on external storage; a failure is only
        // logged and initialisation continues.
        if(!MapSettings.setIsolatedDiskCacheRootPath(
                Environment.getExternalStorageDirectory() + "/Android/data/" + mContext.getPackageName() + "/data/HereMap"))
        {
            LOG.error("HERE Error when loading disk cache");
        }

        ApplicationContext appContext = new ApplicationContext(mContext);
        HereConfig hereConfig = DeviceConfigHelper.getInstance().getHereConfig();

        // Credentials are set only when a HERE config exists; otherwise init proceeds without
        // them.
        if(hereConfig!=null) {
            appContext.setAppIdCode(hereConfig.getAppId(), hereConfig.getAppToken());
            appContext.setLicenseKey(hereConfig.getLicenseKey());
        }

        // Initialisation is asynchronous; mapView.setMap below runs before this callback fires.
        MapEngine.getInstance().init(appContext, new OnEngineInitListener() {
            @Override
            public void onEngineInitializationCompleted(Error error) {
                if (error == OnEngineInitListener.Error.NONE) {
                    // Registered with priority 0 and without overriding the map's own gestures;
                    // every callback below does nothing or returns false.
                    mapView.getMapGesture().addOnGestureListener(HereMaps2DController.this, 0, false);

                    if (mMap != null) {
                        mMap.setCenter(new GeoCoordinate(43.933347, 4.782305, 0.0), Map.Animation.NONE);
                        // Zoom sits five levels under the maximum; with a maximum of 20 this gives
                        // 15.
                        mMap.setZoomLevel((mMap.getMaxZoomLevel() - 5));
                        mMap.getPositionIndicator().setVisible(true);
                        // This scheme is replaced at once by the day or night scheme chosen from
                        // the device night-theme setting.
                        mMap.setMapScheme("normal.traffic.day");

                        if (isItDay()) {
                            mMap.setMapScheme("carnav.day");
                        } else {
                            mMap.setMapScheme("carnav.night");
                        }

                    }

                    if (!mlistPointToShow.isEmpty()) {
                        // Replays the queued points with -1 as the map id; showListPoint only
                        // forwards it to clearMap, which does not use it.
                        showListPoint(mlistPointToShow, -1);
                    }
                    mapView.setCopyrightLogoPosition(CopyrightLogoPosition.TOP_RIGHT);
                } else {
                    LOG.error("ERROR: Cannot initialize Map Fragment : " + error.name());
                }
            }
        });

        mapView.setMap(mMap);
    }

    @Override
    public void prepareMapController() {

    }

    @Override
    public void configureContext(Context context) {
        mContext = context;
    }

    @Override
    public void showCurrentPosition(boolean show) {
        // Only stores the flag; this controller never toggles the position indicator from it.
        mNeedToShowCurrentPosition = show;
    }

    @Override
    public void showListPoint(ArrayList<PointToShow> listPointToShow, int mapId) {
        if (mMap != null) {

            // Removes every tracked object, including troncon polylines kept in mListMapObject,
            // and empties the list before new markers go in.
            clearMap(mapId);

            // Placeholder box; it is overwritten below once at least one point is drawn.
            GeoBoundingBox geoboundingBox = new GeoBoundingBox(new GeoCoordinate(0.0,0.0), 10f, 10f);
            List<MapObject> listMarker = new ArrayList<>();
            GeoCoordinate topLeft = null;
            GeoCoordinate bottomRight = null;

            // topLeft keeps the highest latitude and lowest longitude, bottomRight the lowest
            // latitude and highest longitude. For points (45, 5) and (44, 6), topLeft ends at (45,
            // 5) and bottomRight at (44, 6).
            for (PointToShow pointToShow: listPointToShow) {

                // Skip only points at (0, 0)
                if (pointToShow.getLat() != 0.0 || pointToShow.getLon() != 0.0) {

                    MapMarker marker = new MapMarker();
                    marker.setTitle(pointToShow.getName());

                    GeoCoordinate geoCoordinate = new GeoCoordinate(pointToShow.getLat(), pointToShow.getLon());
                    marker.setCoordinate(geoCoordinate);

                    listMarker.add(marker);

                    // Corners are built as new coordinates, so widening them later does not move
                    // any marker.
                    if (topLeft == null)
                        topLeft = new GeoCoordinate(geoCoordinate.getLatitude(), geoCoordinate.getLongitude());

                    if (bottomRight == null)
                        bottomRight = new GeoCoordinate(geoCoordinate.getLatitude(), geoCoordinate.getLongitude());

                    if (geoCoordinate.getLatitude() > topLeft.getLatitude())
                        topLeft.setLatitude(geoCoordinate.getLatitude());

                    if (geoCoordinate.getLongitude() < topLeft.getLongitude())
                        topLeft.setLongitude(geoCoordinate.getLongitude());

                    if (geoCoordinate.getLatitude() < bottomRight.getLatitude())
                        bottomRight.setLatitude(geoCoordinate.getLatitude());

                    if (geoCoordinate.getLongitude() > bottomRight.getLongitude())
                        bottomRight.setLongitude(geoCoordinate.getLongitude());

                }
            }

            // Both corners stay null when the list is empty or every point is (0, 0); then nothing
            // is added, the queue is kept and the view does not move.
            if (topLeft != null && bottomRight != null) {

                mMap.addMapObjects(listMarker);
                mListMapObject.addAll(listMarker);
                mlistPointToShow.clear();

                // Equal corners mean one distinct location. That case gets a fixed box of 1000 by
                // 1000 built around the point, since a zero-size box cannot be fitted.
                if (!topLeft.equals(bottomRight)) {

                    geoboundingBox.setTopLeft(topLeft);
                    geoboundingBox.setBottomRight(bottomRight);

                    // The margin is 30% of the box width, moved outward on each side in latitude
                    // and longitude alike. A width of 1.0 pushes every corner out by 0.3.
                    double offsetValue = geoboundingBox.getWidth() * 0.3;
                    topLeft.setLatitude(topLeft.getLatitude() + offsetValue);
                    topLeft.setLongitude(topLeft.getLongitude() - offsetValue);
                    bottomRight.setLatitude(bottomRight.getLatitude() - offsetValue);
                    bottomRight.setLongitude(bottomRight.getLongitude() + offsetValue);

                    geoboundingBox.setTopLeft(topLeft);
                    geoboundingBox.setBottomRight(bottomRight);

                } else
                    geoboundingBox = new GeoBoundingBox(topLeft, 1000f, 1000f);

                // Jumps straight to the box without animation; the last argument sets the map
                // orientation to 0.
                mMap.zoomTo(geoboundingBox, Map.Animation.NONE, 0);
            }

        } else {
            mlistPointToShow.addAll(listPointToShow);
        }

    }

    @Override
    public void showPolyline(List<PointToShow> polylineLstPoint, List<PointToShow> picketLstPoint, int mapId, int color, int width) {

        if (mMap != null) {

            // The line is drawn with width 10 and the given colour. It is not added to
            // mListMapObject, so clearMap leaves it on the map.
            if (polylineLstPoint != null && !polylineLstPoint.isEmpty()) {
                List<GeoCoordinate> listGeoPoint = new ArrayList<>();
                for (PointToShow pointToShow : polylineLstPoint) {
                    GeoCoordinate geo = new GeoCoordinate(pointToShow.getLat(), pointToShow.getLon());
                    listGeoPoint.add(geo);
                }
                GeoPolyline geoPolyline = new GeoPolyline(listGeoPoint);

                MapPolyline mapPolyline = new MapPolyline(geoPolyline);
                mapPolyline.setLineWidth(10);
                mapPolyline.setLineColor(color);
                mapPolyline.setCapStyle(MapPolyline.CapStyle.ROUND);
                mMap.addMapObject(mapPolyline);

            }

            GeoBoundingBox geoboundingBox = new GeoBoundingBox(new GeoCoordinate(0.0, 0.0), 10f, 10f);
            // The fit starts from the currently visible box, so the view only widens to take in
            // the picket points; the polyline's own points are not counted.
            GeoCoordinate topLeft = mMap.getBoundingBox().getTopLeft();
            GeoCoordinate bottomRight = mMap.getBoundingBox().getBottomRight();

            List<MapObject> markerObjects = new ArrayList<>();

            // Unlike showListPoint, points at (0, 0) are not skipped here, and the list must be
            // non-null.
            for (PointToShow pointToShow : picketLstPoint) {

                MapMarker marker = new MapMarker();
                marker.setTitle(pointToShow.getName());
                GeoCoordinate geoCoordinate = new GeoCoordinate(pointToShow.getLat(), pointToShow.getLon());
                marker.setCoordinate(geoCoordinate);
                markerObjects.add(marker);

                if (geoCoordinate.getLatitude() > topLeft.getLatitude())
                    topLeft.setLatitude(geoCoordinate.getLatitude());

                if (geoCoordinate.getLongitude() < topLeft.getLongitude())
                    topLeft.setLongitude(geoCoordinate.getLongitude());

                if (geoCoordinate.getLatitude() < bottomRight.getLatitude())
                    bottomRight.setLatitude(geoCoordinate.getLatitude());

                if (geoCoordinate.getLongitude() > bottomRight.getLongitude())
                    bottomRight.setLongitude(geoCoordinate.getLongitude());

            }

            // These markers are not tracked either, so clearMap does not remove them.
            mMap.addMapObjects(markerObjects);

            geoboundingBox.setTopLeft(topLeft);
            geoboundingBox.setBottomRight(bottomRight);
            mMap.zoomTo(geoboundingBox, Map.Animation.NONE, 0);

        }
    }

    @Override
    public void showTronconWithColor(Troncon troncon, int color, int width) {
        // Does nothing until the Map exists. With a list filled by setListMapObjects for ids 1 to
        // 3, id 2 reads index 1, takes that polyline, recolours it and puts it back.
        if (mMap != null) {
            MapPolyline mPpoly = null;
            try {
                // Si on a déjà créé les tronçons (si mListMapObject n'est pas vide)
                // Pour vérifier qu'un objet Troncon (troncon.getId()) doit être une MapPolyline (index -1 de la variable mListMapObject)
                if (!mListMapObject.isEmpty() && mListMapObject.size() >= troncon.getId()
                        && mListMapObject.get(troncon.getId()-1) instanceof MapPolyline) {
                    // Troncon ids are 1-based: id n is read from index n-1. Id 0 throws, and the
                    // catch below logs it. A marker left there by showListPoint is not taken.
                    mPpoly = (MapPolyline) mListMapObject.get(troncon.getId()-1);
                }

                // When no polyline is found at index id-1, a new one is built from the troncon's
                // points.
                if (mPpoly==null) {

                    List<GeoCoordinate> listCoor = new ArrayList<>();

                    for (MyPoint point : troncon.getLstPointToShow()) {
                        GeoCoordinate geo = new GeoCoordinate(point.getLat(), point.getLon());
                        listCoor.add(geo);
                    }

                    GeoPolyline gpoly = new GeoPolyline(listCoor);
                    mPpoly = new MapPolyline(gpoly);

                }
                // The width is always 10; only the colour comes from the arguments.
                mPpoly.setLineWidth(10);
                mPpoly.setLineColor(color);
                mPpoly.setCapStyle(MapPolyline.CapStyle.ROUND);
                // Removed before adding so the same polyline is not put on the map twice when it
                // is reused.
                mMap.removeMapObject(mPpoly);
                mMap.addMapObject(mPpoly);

                // A reused polyline already sits in the list, so setting it at its own index
                // leaves the list unchanged.
                if (mListMapObject.contains(mPpoly)) {
                    int index = mListMapObject.indexOf(mPpoly);
                    mListMapObject.set(index, mPpoly);
                } else if (!mListMapObject.isEmpty() && mListMapObject.size() >= troncon.getId())
                    // The new polyline takes index id-1 from the marker there, which moves up, so
                    // the next call for this id finds it.
                    mListMapObject.add(troncon.getId()-1, mPpoly);
                else
                    mListMapObject.add(mPpoly);

            } catch (Exception e) {
                LOG.error("carto2D showTronconWithColor, tronçon: " + troncon.getId() + ", error: " + e.getMessage());
            }
        }
    }

    @Override
    public void setListMapObjects(ArrayList<Troncon> lstTroncon) {

        // Only the list is emptied; objects already on the map stay there until removed some other
        // way.
        mListMapObject.clear();

        for (Troncon troncon:lstTroncon) {
            MapPolyline mPpoly;
            try {

                List<GeoCoordinate> listCoor = new ArrayList<>();

                for (MyPoint point : troncon.getLstPointToShow()) {
                    GeoCoordinate geo = new GeoCoordinate(point.getLat(), point.getLon());
                    listCoor.add(geo);
                }

                GeoPolyline gpoly = new GeoPolyline(listCoor);
                mPpoly = new MapPolyline(gpoly);

                // Polylines are built here but not drawn; showTronconWithColor adds them to the
                // map. A troncon that throws is skipped, which moves every later polyline one
                // index down from its id.
                mListMapObject.add(mPpoly);

            } catch (IllegalArgumentException e) {
                LOG.error("setListMapObjects, tronçon: " + troncon.getId() + ", error: " + e.getMessage());
            }
        }
    }

    @Override
    public void setCenterMapOnPoint(double lat, double lon) {
        // Requires the Map to exist, so getMapView must have run first; the move uses the BOW
        // animation.
        mMap.setCenter(new GeoCoordinate(lat, lon), Map.Animation.BOW);
    }

    public void setZoomLevel() {
        // Midpoint of the zoom range; with a minimum of 0 and a maximum of 20 this gives 10.
        double zoomlevel = (mMap.getMaxZoomLevel() + mMap.getMinZoomLevel()) / 2.0;
        mMap.setZoomLevel(zoomlevel);
    }

    @Override
    public void clearMap(int mapId) {
        try {
            // mapId is not used. Only objects listed in mListMapObject are removed, and any
            // exception is logged and swallowed.
            if (mMap!=null) {
                LOG.error("clear Map 2D HERE");
                mMap.removeMapObjects(mListMapObject);
                mListMapObject.clear();
            }
        } catch (Exception e) {
            LOG.error("Error when try to clear 2D HERE MAP");
        }
    }

    @Override
    public void onPause() {
        // mMapView is set only by getMapView, which must therefore have run before onPause or
        // onResume.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
    }


    private boolean isItDay() {
        DeviceConfigHelper deviceConfigHelper = DeviceConfigHelper.getInstance();
        // Day is simply the opposite of the device's night-theme setting.
        return (!deviceConfigHelper.isNightTheme());
    }


    @Override
    public void onPanStart() {

    }

    @Override
    public void onPanEnd() {

    }

    @Override
    public void onMultiFingerManipulationStart() {

    }

    @Override
    public void onMultiFingerManipulationEnd() {

    }

    @Override
    public boolean onMapObjectsSelected(List<ViewObject> list) {
        // Returning false leaves the event unhandled here, so the map keeps its default behaviour;
        // the other boolean callbacks below do the same.
        return false;
    }

    @Override
    public boolean onTapEvent(PointF pointF) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(PointF pointF) {
        return false;
    }

    @Override
    public void onPinchLocked() {

    }

    @Override
    public boolean onPinchZoomEvent(float v, PointF pointF) {
        return false;
    }

    @Override
    public void onRotateLocked() {

    }

    @Override
    public boolean onRotateEvent(float v) {
        return false;
    }

    @Override
    public boolean onTiltEvent(float v) {
        return false;
    }

    @Override
    public boolean onLongPressEvent(PointF pointF) {
        return false;
    }

    @Override
    public void onLongPressRelease() {

    }

    @Override
    public boolean onTwoFingerTapEvent(PointF pointF) {
        return false;
    }

    @Override
    public void setSavedInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void showActualPositionOrCountry(int containerID) {
    }

}
