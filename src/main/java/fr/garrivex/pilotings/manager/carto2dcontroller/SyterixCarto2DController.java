/*
 * Puts a BeNav map behind the app's Carto2DController interface and also acts as the BeNav client
 * that receives service callbacks. configureContext must run first, because prepareMapController
 * passes the stored Context to BeNavLauncher.startBeNav and keeps the returned stub. getMapView
 * inflates or reuses one map view per code and, once the service reports that loading is done,
 * registers the polyline and vehicle styles. showListPoint draws straight onto Map.getMap() when a
 * map exists. Otherwise it stores the list, and onLoadingStateChanged draws it later through
 * showInfo.
 */
package fr.garrivex.pilotings.manager.carto2dcontroller;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syterix.android.benav.BeNavLauncher;
import com.syterix.android.benav.BeNavService;
import com.syterix.android.benav.BeNavServiceMarshaller;
import com.syterix.android.benav.IBeNavClient;
import com.syterix.android.benav.IStub;
import com.syterix.android.navframework.EB_GUIDANCE_ERROR;
import com.syterix.android.navframework.EB_NAV_STATE;
import com.syterix.android.navframework.GeoPoint;
import com.syterix.android.navframework.GeoRect;
import com.syterix.android.navframework.Map;
import com.syterix.android.navframework.POIStyle;
import com.syterix.android.navframework.PolylineStyle;
import com.syterix.benavlibrarytest.MapView;

import fr.garrivex.libdroid_geotransdial.object.Troncon;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.manager.Carto2DManager;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SyterixCarto2DController implements Carto2DManager.Carto2DController, IBeNavClient {
    private Context mContext;
    private IStub mStub;
    /**
     * Style class for the vehicle icon that onLoadEnded registers.
     */
    public final static int VEHICLE_GPS_POSITION_ID = 12004;
    /**
     * Class ids passed to the map library. Styles, POIs and polylines are grouped by class, so
     * clearing or restyling one class leaves the others untouched.
     */
    public final static int BN_CLASS_FUTURS = 10014;
    public final static int BN_CLASS_SEG_ERR = 10015;
    public final static int BN_CLASS_PROCHAIN = 10070;
    public final static int BN_CLASS_REALISE = 10030;
    public final static int BN_CLASS_REALISE_PROCHE = 10040;
    public final static int BN_CLASS_EVIDENCE = 10080;
    public final static int BN_CLASS_CIRCUIT = 10020;
    public final static int BN_CLASS_ZONE = 10100;
    public final static int BN_CLASS_POI = 10110;


    private boolean mIsPrepared = false;
    /**
     * Points queued while Map.getMap() returns null. showInfo draws this list once loading
     * advances.
     */
    private ArrayList<PointToShow> mListPointToShow = new ArrayList<>();
    /**
     * One inflated layout per code, so calling getMapView again with the same code returns the
     * same MapView instead of a new one.
     */
    private HashMap<Integer,View> mMapFragmentHashMap = new HashMap<>();
    private Bundle savedInstanceState = null;
    private Handler mHandler;


    @Override
    public void setSavedInstanceState(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public View getMapView(LayoutInflater inflater, ViewGroup container, int code) {
        MapView v;
        View view;

        // The first request for a code inflates the layout, starts it in navigation mode and
        // clears any touch listener before caching it.
        if (mMapFragmentHashMap.get(code) == null) {
            view =  inflater.inflate(R.layout.fragment_show_point_syterix, null);
            v = (MapView) view.findViewById(R.id.map2);
            v.switchNavigationMode();
            v.setOnTouchListener(null);
            mMapFragmentHashMap.put(code,view);
        } else {
            view = mMapFragmentHashMap.get(code);
            v = (MapView)view.findViewById(R.id.map2);
        }

        // A cached view may still be attached to an earlier container. Android throws if a view
        // that has a parent is added again, so it is detached first.
        if (view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }
        // If the service has not finished loading, the view is returned as it is. Every call made
        // after loading is done runs onLoadEnded again, which registers the styles again.
        if (BeNavService.getService().doneLoading()) {
            v.setVisibility(View.VISIBLE);
            v.switchBrowsingMode();
            onLoadEnded();
        }

        // Returning true for ACTION_UP consumes that event before MapView's own onTouchEvent sees
        // it. Down and move events return false and reach the map as usual.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void prepareMapController() {
        // The controller registers itself as the IBeNavClient. The stub kept here supplies the
        // messenger that onBeNavServiceConnected sends to the service.
        mStub = BeNavLauncher.startBeNav(mContext, null, this);
        mIsPrepared = true;
    }

    @Override
    public void showCurrentPosition(boolean showCurrentPosition) {
    }

    @Override
    public void configureContext(Context context) {
        // new Handler() binds to the calling thread's Looper and throws if that thread has none.
        // Because mContext is assigned first, the context is kept even in that case.
        try {
            mContext = context;
            mHandler = new Handler();
        } catch (Exception e) {
        }
    }

    @Override
    public void setCenterMapOnPoint(double latitude, double longitude) {
    }

    @Override
    public void setListMapObjects(ArrayList<Troncon> listMapObjects) {
    }

    @Override
    public void showListPoint(ArrayList<PointToShow> list, int code) {
        // A null Map means the map is not ready, so the list is held for later instead of being
        // drawn.
        Map map = Map.getMap();
        if (map!= null) {

            // A single point replaces every earlier POI in BN_CLASS_POI with one icon and zooms to
            // it with a factor of 1.
            if (list.size() == 1) {
                map.deletePOIFromClass(BN_CLASS_POI,true);
                map.createPOIStyle(BN_CLASS_POI,"resources/IHM/test.png", -1L, new POIStyle(),"");
                double lon = list.get(0).getLon();
                GeoPoint point = GeoPoint.create(list.get(0).getLat(), lon);
                map.createPOI(BN_CLASS_POI, point, list.get(0).getName());
                map.zoomTo(point,1f);
            } else {

                // Earlier POIs are cleared before the size check, so an empty list simply wipes
                // the class and returns.
                map.deletePOIFromClass(BN_CLASS_POI,true);
                if (list.isEmpty()) {
                    return;
                }

                // The polyline style is registered under BN_CLASS_POI, so the line drawn below
                // picks it up through that class id.
                PolylineStyle format = new PolylineStyle();
                format.setCenterColor(0xff0000ffL);
                format.setArrowColor(0xff00ffffL);
                format.setArrowFilled(true);
                format.setArrowWidth((short) 5);
                format.setBorderColor(0xff0000ffL);
                format.setPenColor(0xff0000ffL);
                format.setWidth(3);
                format.setClassID(BN_CLASS_POI);

                map.createPolylineStyle(format);
                ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
                // The bounds start at opposite extremes so the first point sets both its min and
                // its max. -Double.MAX_VALUE is used because Double.MIN_VALUE is the smallest
                // positive value. Example: points (48.1, 2.3) and (48.5, 2.0) give a rectangle
                // from (48.1, 2.0) to (48.5, 2.3).
                double minLat = Double.MAX_VALUE;
                double minLon = Double.MAX_VALUE;
                double maxLat = -Double.MAX_VALUE;
                double maxLon = -Double.MAX_VALUE;
                for (int i = 0;i < list.size();i++) {
                    PointToShow point = list.get(i);
                    points.add(GeoPoint.create(point.getLat(),point.getLon()));
                    if (point.getLat() < minLat) {
                        minLat = point.getLat();
                    }
                    if (point.getLon() < minLon) {
                        minLon = point.getLon();
                    }
                    if (point.getLat() > maxLat) {
                        maxLat = point.getLat();
                    }
                    if (point.getLon() > maxLon) {
                        maxLon = point.getLon();
                    }
                }
                // The points are joined in list order, so the line follows the order the caller
                // gave.
                map.createPolyline(points,BN_CLASS_POI,0);

                map.zoomToRect(GeoRect.create(GeoPoint.create(minLat,minLon),GeoPoint.create(maxLat,maxLon)));
            }
        } else {
            // Only the reference is stored. showInfo later draws whatever the list holds at that
            // moment, including changes the caller made after this call.
            mListPointToShow = list;
        }
    }

    @Override
    public void showTronconWithColor(Troncon troncon, int code, int color) {

    }

    @Override
    public void showPolyline(List<PointToShow> list, List<PointToShow> list2, int lineWidthMini, int lineWidth, int color) {

    }

    @Override
    public void clearMap(int code) {
        // Forms of BN_CLASS_POI are removed whatever the code is. When no map exists nothing
        // happens, and any pending list stays queued.
        Map map = Map.getMap();
        if (map != null) {
            map.deleteFormFromClass(BN_CLASS_POI,true);
        }
    }

    /**
     * Registers the vehicle icon style, deletes the forms of class 12800, then creates five
     * polyline styles. Each style uses a fresh PolylineStyle, and the five differ only in colour
     * and class id.
     */
    private void onLoadEnded() {
        Map map = Map.getMap();
        Map.getMap().createPOIStyle(VEHICLE_GPS_POSITION_ID, "resources/IHM/CCP-2D.png", -1L, new POIStyle(),"");
        map.deleteFormFromClass(12800L,true);
        PolylineStyle format = new PolylineStyle();
        format.setCenterColor(0xff0000ffL);
        format.setArrowColor(0xff00ffffL);
        format.setArrowFilled(true);
        format.setArrowWidth((short)5);
        format.setBorderColor(0xff0000ffL);
        format.setPenColor(0xff0000ffL);
        format.setWidth(2);
        format.setClassID(BN_CLASS_FUTURS);
        map.createPolylineStyle(format);
        format = new PolylineStyle();
        format.setCenterColor(0xffff00ffL);
        format.setArrowColor(0xff00ffffL);
        format.setArrowFilled(true);
        format.setArrowWidth((short)5);
        format.setBorderColor(0xffff00ffL);
        format.setPenColor(0xffff00ffL);
        format.setWidth(2);
        format.setClassID(BN_CLASS_PROCHAIN);
        map.createPolylineStyle(format);
        format = new PolylineStyle();
        format.setCenterColor(0xff00ff00L);
        format.setArrowColor(0xff00ffffL);
        format.setArrowFilled(true);
        format.setArrowWidth((short)5);
        format.setBorderColor(0xff00ff00L);
        format.setPenColor(0xff00ff00L);
        format.setWidth(2);
        format.setClassID(BN_CLASS_REALISE);
        map.createPolylineStyle(format);
        format = new PolylineStyle();
        format.setCenterColor(0xff444444L);
        format.setArrowColor(0xff00ffffL);
        format.setArrowFilled(true);
        format.setArrowWidth((short)5);
        format.setBorderColor(0xff444444L);
        format.setPenColor(0xff444444L);
        format.setWidth(2);
        format.setClassID(BN_CLASS_REALISE_PROCHE);
        map.createPolylineStyle(format);
        format = new PolylineStyle();
        format.setCenterColor(0xffff0000L);
        format.setArrowColor(0xff00ffffL);
        format.setArrowFilled(true);
        format.setArrowWidth((short)5);
        format.setBorderColor(0xffff0000L);
        format.setPenColor(0xffff0000L);
        format.setWidth(2);
        format.setClassID(BN_CLASS_SEG_ERR);
        map.createPolylineStyle(format);
    }

    @Override
    public void showActualPositionOrCountry(int code) {

    }

    /**
     * The show flag is ignored and code 0 is passed. If Map is still null, showListPoint simply
     * stores the same list again.
     */
    private void showInfo(boolean show)
    {
        showListPoint(mListPointToShow,0);
    }

    @Override
    public void onBeNavServiceConnected(Messenger messenger) {
        // Sends the stub's messenger to the service proxy so the service can call back into this
        // client. mStub is set only by prepareMapController, so that must have run before the
        // service connects.
        BeNavServiceMarshaller.CreateProxy(messenger).onClientUpdated(mStub.getMessenger());
    }

    @Override
    public void onLoadingStateChanged(int previousLoadingState) {
        // Show the pending points once the service reports state 5
        if (previousLoadingState == 5) {
            // This is the only path that draws points which were queued while no map was
            // available.
            showInfo(true);
        }
    }


    @Override
    public void onLoadingProgress(float percentComplete) {

    }

    /**
     * The guidance, speed and instruction callbacks from here on are required by IBeNavClient but
     * left empty, so those updates are dropped.
     */
    @Override
    public void onViaPointReached(int viaPointIndex) {

    }

    @Override
    public void onCurrentRoadInfo(String roadInfo) {

    }

    @Override
    public void onNewManeuver(Bitmap maneuverImage) {

    }

    @Override
    public void onNewInstruction(String instruction) {

    }

    @Override
    public void onPlanningRoute(float percentComplete) {

    }

    @Override
    public void onNewSpeedLimit(int speedLimit) {

    }

    @Override
    public void onNewETA(int distanceUnit, int timeInSec) {

    }

    @Override
    public void onNewSpeed(int speedUnit) {

    }

    @Override
    public void onGuidanceError(EB_GUIDANCE_ERROR error) {

    }

    @Override
    public void onGuidanceStateChanged(EB_NAV_STATE state) {

    }

    /**
     * The lifecycle hooks do nothing, so the BeNav service and map keep their state across pause
     * and resume.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }






}
