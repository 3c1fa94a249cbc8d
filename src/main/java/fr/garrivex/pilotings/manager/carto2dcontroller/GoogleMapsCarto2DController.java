/*
 * Google Maps version of the 2D map controller. getMapView inflates one layout per container id,
 * or reuses it, then starts its MapView and asks for the map asynchronously. onMapReady stores the
 * GoogleMap, clears it, marks the map ready and moves the camera to the GPS fix or to a fixed
 * default point. Until then, showListPoint only stores its points; once ready it draws them as
 * markers. Either way it keeps the last list and container id so a later onMapReady can redraw
 * them. Camera moves happen in two steps: an animated zoom-out to level 1 over 3000 ms, then a
 * zoom-in when that finishes.
 */
package fr.garrivex.pilotings.manager.carto2dcontroller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.esri.android.map.GraphicsLayer;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.libdroid_geotransdial.object.Troncon;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.manager.Carto2DManager;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoogleMapsCarto2DController implements Carto2DManager.Carto2DController, OnMapReadyCallback {

    private Context mContext;
    private Drawable mDrawable = null;
    private boolean mNeedToShowCurrentPos = true;
    /**
     * One inflated layout per container id, so repeated getMapView calls for the same id hand back
     * the same view instead of inflating again.
     */
    private HashMap<Integer, View> mMapFragmentHashMap = new HashMap<>();
    private HashMap<Integer, GraphicsLayer> mMapGraphicsLayerHashMap = new HashMap<>();
    /**
     * Last marker added by addMarkerTo; the camera is aimed at it after drawing, and clearMap
     * resets it to null.
     */
    private MarkerOptions actualMarker  = null;
    /**
     * Last list passed to showListPoint; onMapReady redraws it whenever it is non-null.
     */
    private ArrayList<PointToShow> listPointNotShowedYet = null;
    private GoogleMap googleMap;
    private MapView currentMapView = null;
    /**
     * False from getMapView until onMapReady. It gates showActualPositionOrCountry and decides
     * whether showListPoint draws now or only stores the list.
     */
    private boolean isMapReady = false;
    /**
     * Container id saved together with listPointNotShowedYet; onMapReady clears and redraws using
     * it. Starts at 0.
     */
    private int CONTAINER_ID = 0;
    /**
     * Bundle handed to MapView.onCreate; when none was set, startMapView creates an empty one and
     * keeps it here.
     */
    private Bundle savedInstanceState = null;
    private static GoogleMapsCarto2DController instance;

    @Override
    public void setSavedInstanceState(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // clearMap runs before the ready flag is set and drops actualMarker, so a marker from an
        // earlier map cannot steer the camera.
        this.googleMap = googleMap;
        clearMap(CONTAINER_ID);
        // Must be set before the next call, which returns at once while the flag is false, and
        // before the replay, which would otherwise only queue the list again.
        isMapReady = true;
        showActualPositionOrCountry(0);

        // Replays the last list given to showListPoint, on the container id that was saved with
        // it.
        if(listPointNotShowedYet!=null) {
            showListPoint(listPointNotShowedYet, CONTAINER_ID);
        }

        Log.d("GoogleMaps","Maps ready");
    }

    /**
     * Center on the actual position if GPS coordinate is valid or center on your country
     */
    @Override
    public void showActualPositionOrCountry(int containerID) {

        // Returns early because the camera helpers below dereference googleMap, which exists only
        // after onMapReady.
        if(!isMapReady)
            return;

        // The fix counts as valid when neither coordinate string is exactly "0.0"; for example lat
        // "0.0" with lon "2.1" falls through to showCountry.
        if(isGPSPositionUpdated()) {
            showCurrentPosition(true);
            showActualPosition();
        }
        else showCountry();
    }
    private void showCountry(){
        // First step: zoom level 1 on the default center, animated over 3000 ms.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(Double.parseDouble("46.634351"), Double.parseDouble("2.60376")))      // Sets the center of the map
                .zoom(1)                   // Sets the zoom
                .build();                   // Creates a CameraPosition from the builder

        // onFinish zooms to level 5 on the same point. onCancel does nothing, so an interrupted
        // first step leaves the camera wherever it stopped.
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition),3000,new GoogleMap.CancelableCallback(){

            @Override
            public void onFinish() {
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(Double.parseDouble("46.634351"), Double.parseDouble("2.60376")))      // Sets the center of the map
                        .zoom(5) // Sets the zoom
                        .build();                   // Creates a CameraPosition from the builder

                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }

            @Override
            public void onCancel() {

            }
        });
    }
    private void showActualPosition() {
        // Coordinates are strings parsed with Double.parseDouble; a non-numeric value throws
        // NumberFormatException here.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(Double.parseDouble(Gps.getInstance().getLattitude()), Double.parseDouble(Gps.getInstance().getLongitude())))      // Sets the center of the map
                .zoom(1)                   // Sets the zoom
                .build();                   // Creates a CameraPosition from the builder

        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 3000, new GoogleMap.CancelableCallback(){

            @Override
            public void onFinish() {
                // Gps is read again when the first animation ends, so the zoom-12 step uses the
                // fix current at that moment.
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(Double.parseDouble(Gps.getInstance().getLattitude()), Double.parseDouble(Gps.getInstance().getLongitude())))      // Sets the center of the map
                        .zoom(12)                   // Sets the zoom
                        .build();                   // Creates a CameraPosition from the builder

                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private boolean isGPSPositionUpdated() {
        // Only the exact string "0.0" means no fix; any other text, such as "0", counts as a
        // position.
        return !"0.0".equals(Gps.getInstance().getLattitude()) && !"0.0".equals(Gps.getInstance().getLongitude());
    }

    @Override
    public View getMapView(LayoutInflater inflater, ViewGroup container, int containerId) {

        // Reset because startMapView requests the map again; until the new onMapReady,
        // showListPoint only stores its list.
        isMapReady = false;
        View layoutView = getCreateOrGetExistingViews(inflater, containerId);

        // A View can have only one parent, and adding a reused layout to a new container while it
        // is still attached would throw IllegalStateException.
        if (layoutView.getParent() != null) {
            ((ViewGroup)layoutView.getParent()).removeView(layoutView);
        }

        return layoutView;
    }

    private View getCreateOrGetExistingViews(LayoutInflater inflater, final int containerId) {
        View layoutView;
        MapView mapview;

        // First call for a container inflates with no root; later calls take the stored layout.
        if (mMapFragmentHashMap.get(containerId)==null) {

            layoutView = inflater.inflate(R.layout.fragment_show_point_googlemap, null);
            mapview = (MapView) layoutView.findViewById(R.id.map);
            mMapFragmentHashMap.put(containerId, layoutView);

        } else {

            layoutView = mMapFragmentHashMap.get(containerId);
            mapview = (MapView) layoutView.findViewById(R.id.map);

        }

        // Runs for new and reused views alike, so onCreate, onResume and getMapAsync repeat on
        // every getMapView call.
        startMapView(mapview);

        return layoutView;
    }

    private void startMapView(MapView mapview) {
        if(mapview!=null) {

            if(savedInstanceState==null) {
                savedInstanceState = new Bundle();
            }

            mapview.onCreate(savedInstanceState);
            mapview.onResume();
            // Passes this controller as the callback, so onMapReady receives the map.
            mapview.getMapAsync(this);
            // The last map handed out follows the host's onPause/onResume.
            currentMapView = mapview;

        }
    }

    @Override
    public void configureContext(Context context) {
        mContext = context;
    }

    @Override
    public void showCurrentPosition(boolean show) {
        try {
            // The platform throws SecurityException when location permission is missing; it is
            // swallowed so the map keeps working without the location layer.
            googleMap.setMyLocationEnabled(show);
        }catch(SecurityException securityException){    // could be GPS permission not granted (generally when we check in Settings the GPS permission)
        }
    }

    @Override
    public void showListPoint(ArrayList<PointToShow> listPointToShow, int mapId) {

        // Without a stored layout for mapId the drawing step does nothing, but the list is still
        // saved.
        View view = mMapFragmentHashMap.get(mapId);

        if(!isMapReady) {
            saveListPointToShow(listPointToShow, mapId);
        }else {
            showPointWithMarkerAndCameraAnimation(listPointToShow, view);
            // Saved after drawing too, so the next onMapReady, after a later getMapView, draws the
            // same points again.
            saveListPointToShow(listPointToShow, mapId);
        }

    }
    private void showPointWithMarkerAndCameraAnimation(ArrayList<PointToShow> listPointToShow, View view) {

        // The queue is emptied first; showListPoint queues the list again once it is drawn, so a
        // later onMapReady draws these points again after clearing the map.
        listPointNotShowedYet = null;

        if(view!=null) {

            if (googleMap != null) {

                for(PointToShow pointToShow: listPointToShow) {

                    // A point is skipped only when both coordinates are exactly 0.0, as
                    // HereMaps2DController does.
                    if (pointToShow.getLat() != 0.0 || pointToShow.getLon() != 0.0) {

                        addMarkerTo(pointToShow);

                        listPointNotShowedYet = null;
                    }
                }

                // Because addMarkerTo overwrites actualMarker on each point, the camera follows
                // the last drawn point in the list, and only when it is not at (0, 0).
                if(actualMarker!=null && (actualMarker.getPosition().latitude != 0.0 || actualMarker.getPosition().longitude != 0.0))
                {
                    moveCameraWithAnimationToActualMarker();
                }

                try{
                    // Blocks the calling thread for 300 ms; any exception from the sleep is
                    // ignored.
                    Thread.sleep(300);
                }catch (Exception e){}

            }
        }
    }

    private void moveCameraWithAnimationToActualMarker() {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(actualMarker.getPosition().latitude,actualMarker.getPosition().longitude))      // Sets the center of the map
                .zoom(12)                   // Sets the zoom
                .build();                   // Creates a CameraPosition from the builder

        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    private void addMarkerTo(PointToShow pointToShow) {

        // The marker title comes from the point name. Google Maps shows one info window at a time,
        // so the last marker added keeps its window open.
        actualMarker = new MarkerOptions().position(new LatLng(pointToShow.getLat(), pointToShow.getLon())).title(pointToShow.getName());

        googleMap.addMarker(actualMarker).showInfoWindow();
    }

    private void saveListPointToShow(ArrayList<PointToShow> listPointToShow, int mapId) {
        listPointNotShowedYet = listPointToShow;
        // Overwritten on every call, so only the latest list and id are kept.
        CONTAINER_ID = mapId;
    }

    @Override
    public void showPolyline(List<PointToShow> listPointToShow, List<PointToShow> listPointToShow1, int mapId, int color, int width) {
    }

    /**
     * Returns true when there is no marker yet; otherwise it compares the two longitudes with
     * exact double equality.
     */
    private boolean pointHasDifferentLongitudeThanActualMarker(PointToShow pointToShow) {
        if(actualMarker!=null) {
            return actualMarker.getPosition().longitude != pointToShow.getLon();
        }
        return true;
    }

    private boolean pointHasDifferentLattitudeThanActualMarker(PointToShow pointToShow) {
        if(actualMarker!=null) {
            return actualMarker.getPosition().latitude != pointToShow.getLat();
        }
        return true;
    }

    @Override
    public void clearMap(int mapId) {

        // The mapId argument is not used; clear removes every marker and shape from the single
        // GoogleMap.
        if(googleMap!=null)
            googleMap.clear();

        if(actualMarker!=null)
            actualMarker = null;
    }

    @Override
    public void onPause() {
        // Does nothing until startMapView has run at least once.
        if(currentMapView!=null)
            currentMapView.onPause();
    }

    @Override
    public void onResume() {
        if(currentMapView!=null)
            currentMapView.onResume();
    }

    @Override
    public void showTronconWithColor(Troncon troncon, int color, final int width) {
    }

    @Override
    public void setListMapObjects(ArrayList<Troncon> lstTroncon) {
    }

    @Override
    public void setCenterMapOnPoint(double lat, double lon) {
    }

    @Override
    public void prepareMapController(){
    }
}
