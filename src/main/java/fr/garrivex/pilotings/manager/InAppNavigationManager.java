/*
 * Keeps one process-wide navigation manager that owns a single active map controller and forwards
 * nearly every map, routing, guidance and voice call to it unchanged. configureNavToController
 * builds either the Syterix or the HERE controller and hands it the stored context.
 * configureManager picks which id to use, defaulting to HERE, and then gives the new controller
 * the storage path. Callback listeners are kept both in the manager's own list and in the
 * controller, so the manager can notify them itself when the destination is reached. The chosen id
 * survives a Bundle save and restore, and a later configureManager rebuilds the same kind of
 * controller from it.
 */
package fr.garrivex.pilotings.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.here.android.mpa.search.Location;

import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.POI;
import fr.garrivex.libdroid_geotransdial.object.PointNoir;
import fr.garrivex.libdroid_geotransdial.object.Troncon;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.manager.inappnavigationcontroller.InAppSyterixController;
import fr.garrivex.pilotings.manager.inappnavigationcontroller.InAppHereController;

import java.util.ArrayList;
import java.util.Date;

/**
 * Singleton class to managing IHM
 *  mCurrentController => Entry point to manage IHM
 */

public class InAppNavigationManager extends Manager {

    /**
     * These ids select the controller in configureNavToController. Any other value falls back to
     * the Syterix controller.
     */
    public final static int ID_SYTERIX_CONTROLLER = 0;
    public final static int ID_HERE_CONTROLLER = 1;

    /**
     * The single active controller, null until configureNavToController runs, either directly or
     * through configureManager. Each call creates a fresh instance, and this class replays neither
     * listeners nor settings onto it, so anything set on the previous controller stays with that
     * old object.
     */
    private InAppNavigationController mCurrentController = null;
    /**
     * Id of the controller last chosen, or -1 when none has been chosen yet; configureManager
     * treats any negative value as a request for HERE. The field is public and
     * restoreInstanceState also sets it, so it can name a different kind than the live controller
     * until the next configuration.
     */
    public int mIdController = -1;

    public static final int DISTANCE_COMMAND_NEXT = -1;

    /**
     * Listeners registered through this manager, kept without duplicates; onDestinationReached
     * walks this list, not the controller's.
     */
    private ArrayList<InAppNavigationControllerCallBack> mParents = new ArrayList<>();

    private Class                       mClassToLaunch = null;

    private InAppNavigationManager() {
    }

    /**
     * Checks the shared map once without locking, then again inside the class lock, so a thread
     * that waited on the lock does not replace an instance another thread has just stored.
     */
    public static InAppNavigationManager getInstance() {
        if(!INSTANCES_MAP.containsKey(InAppNavigationManager.class)) {
            synchronized (InAppNavigationManager.class) {
                if(!INSTANCES_MAP.containsKey(InAppNavigationManager.class)) {
                    INSTANCES_MAP.put(InAppNavigationManager.class, new InAppNavigationManager());
                }
            }
        }
        return ((InAppNavigationManager)INSTANCES_MAP.get(InAppNavigationManager.class));
    }

    @Override
    public void deleteData() {

    }

    @Override
    public void configureManager(String pathStorage) {
        super.configureManager(pathStorage);
        // A saved or preset id of 0 or more wins, and the default -1 selects HERE. Example: after
        // restoreInstanceState sets 0, this builds a Syterix controller; with nothing restored it
        // builds a HERE controller.
        if (mIdController >=0) {
            configureNavToController(mIdController);
        } else {
            configureNavToController(ID_HERE_CONTROLLER);
        }
        // Must run after the controller is built, because it targets whatever instance
        // configureNavToController just stored.
        mCurrentController.configurePathToMap(pathStorage);
    }

    @Override
    public void changeContext(Context newCtx) {
        LOG.debug("configure manager");
        if(null != newCtx){LOG.debug("newCtx is not null");}
        // Only the controller receives the new context; this method does not update mContext, so a
        // controller built later by configureNavToController gets whatever mContext holds. With no
        // controller yet this throws NullPointerException, which nothing here catches.
        mCurrentController.configureContext(newCtx);
    }

    @Override
    public void stopAllToExit() {
        //Rien a faire!
    }

    public void setClassToLaunch(Class mClassToLaunch) {
        this.mClassToLaunch = mClassToLaunch;
    }

    /**
     * Configure le manager pour l'utilisation du controller de navigation choisi en parametre
     * @param value
     */
    public void configureNavToController(int value) {
        // The raw value is stored even when it matches neither id. For example, 5 builds a Syterix
        // controller, but isMapInitialized then does not take its demo shortcut, because 5 !=
        // ID_SYTERIX_CONTROLLER.
        mIdController = value;
        switch (value) {
            case ID_SYTERIX_CONTROLLER:
                mCurrentController = new InAppSyterixController();
                break;
            case ID_HERE_CONTROLLER:
                mCurrentController = new InAppHereController();
                break;
            default:
                mCurrentController = new InAppSyterixController();
                break;
        }
        LOG.debug("configure manager on stop");
        if(null != mContext){LOG.debug("mContext is not null");}
        // mContext comes from the base manager and may still be null, as the log above checks; the
        // controller receives it as-is.
        mCurrentController.configureContext(mContext);
    }

    /**
     * Ajoute un parent au CallBack
     * @param Parent l'interface callback en implementation
     */
    public void addOneParent(InAppNavigationControllerCallBack Parent) {
        try {
            // The duplicate check covers only the manager's list; the controller's addOneParent is
            // called every time, even for a listener the manager already holds.
            if(!mParents.contains(Parent)) {
                //Ajout du parent
                mParents.add(Parent);
            }
            // If no controller exists this throws and is only logged, but the listener has already
            // been added to mParents because that step comes first.
            mCurrentController.addOneParent(Parent);
        } catch (Exception e) {
            LOG.error("error in addOneParent (manager config = "+isConfigured()+" ) : " +e.getMessage());
        }

    }

    /**
     * Supression d'un parent au CallBack
     * @param PARENT l'interface callback en implémentation
    */
    public void removeOneParent(InAppNavigationControllerCallBack PARENT) {
        try {
            // List.remove drops the first matching entry and does nothing if the listener is
            // absent; the controller is asked to remove it in either case.
            mParents.remove(PARENT);
            mCurrentController.removeOneParent(PARENT);
        } catch (Exception e) {
            LOG.error("error in removeOneParent (manager config = "+isConfigured()+" ) : " +e.getMessage());
        }

    }

    public void removeAllParent() {
        try {
            // The manager's list is emptied before the controller call, so it ends up empty even
            // when that call throws.
            this.mParents.clear();
            mCurrentController.removeAllParent();
        } catch (Exception e) {
            LOG.error("error in removeAllParent (manager config = "+isConfigured()+" ) : " +e.getMessage());
        }

    }

    /**
     * Like every forwarding method that has no try block, this throws NullPointerException when
     * called before any controller has been configured.
     */
    public View getMapView(LayoutInflater inflater, ViewGroup container) {
        return mCurrentController.getMapView(inflater, container);
    }

    public boolean isMapInitialized() {
        // In demo mode with the Syterix controller, the map counts as initialized without asking
        // the controller.
        if(Global.isDemo && mIdController == ID_SYTERIX_CONTROLLER) {
            return true;
        } else {
            return mCurrentController.isMapInitialized();
        }
    }

    public void prepareMapController() {
        mCurrentController.prepareMapController();
    }

    public void showTroncon(Troncon currentTroncon, boolean centerCurrentLocation) {
        mCurrentController.showTroncon(currentTroncon, centerCurrentLocation);
    }

    public void showContenant(Bav currentContenant) {
        mCurrentController.showContenant(currentContenant);
    }

    public void showContenantWithCustomIcon(Bav currentContenant, Bitmap icon) {
        mCurrentController.showContenantWithCustomIcon(currentContenant, icon);
    }

    public void showContenantWithCustomIcon(Bav currentContenant, Bitmap icon, boolean draggable) {
        mCurrentController.showContenantWithCustomIcon(currentContenant, icon, draggable);
    }

    public void prepareShowSection() {
        mCurrentController.prepareShowSection();
    }

    public void clearMap() {
        mCurrentController.clearMap();
    }

    public void clearAllPavOnMap() {mCurrentController.clearAllPavOnMap(); }

    @Override
    public void saveInstanceState(Bundle outState) {
        try {
            // The key must match the one read in restoreInstanceState. A null Bundle lands in the
            // catch and is only logged.
            outState.putInt("InAppNavigationManager - mIdController", mIdController);

        } catch (Exception e) {
            LOG.error("saveInstanceState error : " + e.getMessage());
        }
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        try {
            // Only the id is restored and the controller is not rebuilt here; the value takes
            // effect on the next configureManager call, which builds that kind of controller. A
            // missing key leaves the current id untouched.
            if(savedInstanceState.containsKey("InAppNavigationManager - mIdController")) {
                mIdController = savedInstanceState.getInt("InAppNavigationManager - mIdController");
            }

        } catch (Exception e) {
            LOG.error("restoreInstanceState error : " + e.getMessage());
        }
    }

    public void stopNavigation() {
        mCurrentController.stopNavigation();
    }

    public boolean isPositionValid() {
        return mCurrentController.isPositionValid();
    }

    public void prepareNavigateToTroncon(Troncon troncon) {
        mCurrentController.prepareNavigateToTroncon(troncon);
    }

    private void onDestinationReached() {
        try {
            LOG.error("onDestinationReached NavManager");
            // One try wraps the whole loop, so an exception thrown by one listener stops delivery
            // to every listener after it in the list.
            for(InAppNavigationControllerCallBack parent : mParents) {
                parent.onDestinationReached();
            }
        } catch (Exception e) {
            LOG.error("error in onDestinationReached  InAppNavigationController: " +e.getMessage());
        }
    }

    public boolean isGuidanceStarted() {
        return mCurrentController.isGuidanceStarted();
    }

    public Date getETA() {
        return mCurrentController.getETA();
    }

    public long getDestinationDistance() {
        return mCurrentController.getDestinationDistance();
    }

    public int getTimeToArrival() {
        return mCurrentController.getTimeToArrival();
    }

    public String getNextManeuvreIcoName() {
        return mCurrentController.getNextManeuvreIcoName();
    }
    public long getNextManeuvreDistance() {
        return mCurrentController.getNextManeuvreDistance();
    }

    public void ShowZoneOnMap(ArrayList<Zone> zones) {
        mCurrentController.ShowZoneOnMap(zones);
    }

    public void showPointsNoirsOnMap( ArrayList<PointNoir> pointsNoir) {
        mCurrentController.showPointsNoirsOnMap(pointsNoir);
    }

    public void prepareNavigateToPoint(double latitude, double longitude) {
        // The primitive doubles are boxed into the Double parameters declared by the controller
        // interface.
        mCurrentController.prepareNavigateToPoint(latitude, longitude);
    }

    public void prepareNavigateToAddress(String addressToGeocode) {
        mCurrentController.prepareNavigateToAddress(addressToGeocode);
    }

    /**
     * All sixteen options are passed positionally in the same order; because neighbouring
     * parameters share types, swapping two floats or two booleans would still compile.
     */
    public void setRouteOption(float limitHeight, float limitWidth, float limitLength, float limitWeight, float limitAxleWeight, int vehicleType, String hazardousGoods, int routeType, int transportMode, boolean avoidLimitedAccess, boolean avoidToll, boolean avoidFerry, boolean avoidTunnels, boolean avoidDirtRoad, boolean avoidSeasonal, boolean avoidCondition) {
        mCurrentController.setRouteOption(limitHeight, limitWidth, limitLength, limitWeight, limitAxleWeight, vehicleType, hazardousGoods, routeType, transportMode, avoidLimitedAccess, avoidToll, avoidFerry, avoidTunnels, avoidDirtRoad, avoidSeasonal, avoidCondition);
    }

    public void setTruckShippedHazardousGoods(String hazardousGoods) {
        mCurrentController.setTruckShippedHazardousGoods(hazardousGoods);
    }

    public void repeatLastVoiceCommande() {
        mCurrentController.repeatLastVoiceCommande();
    }

    public void loadGuidanceVoice() {
        mCurrentController.loadGuidanceVoice();
    }

    public void setLastKnownPosition(double latitude, double longitude) {
        mCurrentController.setLastKnownPosition(latitude, longitude);
    }

    public void clearAllMap() {
        mCurrentController.clearAllMap();
    }

    public void prepareNavigateToListOfContenant(ArrayList<Bav> listOfContenants) {
        mCurrentController.prepareNavigateToListOfContenant(listOfContenants);
    }

    public boolean AddPenaltyToGetRigthDirection(double latitude, double longitude, int degreeAngle) {
        return mCurrentController.AddPenaltyToGetRigthDirection(latitude, longitude, degreeAngle);
    }

    public boolean DelPenaltyToGetRigthDirectionDestination() {
        return mCurrentController.DelPenaltyToGetRigthDirectionDestination();
    }

    public void centerMapOnPoint(double lat, double lng, int zoom) {
        mCurrentController.centerMapOnPoint(lat, lng, zoom);
    }

    public void centerMapOnCurrentPos() {
        mCurrentController.centerMapOnCurrentPos();
    }

    public void closeAndRemoveAllFloatingMenu() {
        mCurrentController.closeAndRemoveAllFloatingMenu();
    }

    public void reverseGeocodeRequest(double latitude, double longitude) {
        mCurrentController.reverseGeocodeRequest(latitude, longitude);
    }

    public double getDistanceBetweenTwoPoint(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        return mCurrentController.getDistanceBetweenTwoPoint(startLatitude, startLongitude, endLatitude, endLongitude);
    }

    public void setSchowTruckRestriction(boolean value) {
        mCurrentController.setSchowTruckRestriction(value);
    }

    public void setSchowDestinationMarker(boolean value) {
        mCurrentController.setSchowDestinationMarker(value);
    }

    public void setInfoTrafficEnabled(boolean value) {
        mCurrentController.setInfoTrafficEnabled(value);
    }
    public void setSpeedWarningEnabled(boolean value) {
        mCurrentController.setSpeedWarningEnabled(value);
    }

    public void setSpeedWarningOption(float rate, float fraction, float speedWarningTolerance) {
        mCurrentController.setSpeedWarningOption(rate, fraction, speedWarningTolerance);
    }

    public void showPOI(POI destinationPoi) {
        mCurrentController.showPOI(destinationPoi);
    }

    public void showMarker(double latitude, double longitude) {
        mCurrentController.showMarker(latitude, longitude);
    }

    public void enableCartoTouch() {
        mCurrentController.enableCartoTouch();
    }

    public void disableCartoTouch() {
        mCurrentController.disableCartoTouch();
    }

    public boolean isPositionVisible(double latitude, double longitude) {
        return mCurrentController.isPositionVisible(latitude, longitude);
    }

    public boolean isMarkerVisible(int markerId) { return mCurrentController.isMarkerVisible(markerId); }

    public void setExtrudedBuildingVisibility(boolean value) {
        mCurrentController.setExtrudedBuildingVisibility(value);
    }

    public void setMapDayTheme() {
        mCurrentController.setMapDayTheme();
    }

    public void setMapNightTheme() {
        mCurrentController.setMapNightTheme();
    }

    public void setManoeuvreSpeakAuthorized(boolean value) {
        mCurrentController.setManoeuvreSpeakAuthorized(value);
    }

    public void speak(int manoeuvrePriority, int messageId) {
        mCurrentController.speak(manoeuvrePriority, messageId);
    }

    public void setTrackingStatus(boolean value) {
        mCurrentController.setTrackingStatus(value);
    }

    public void setMapScheme(int value) {
        mCurrentController.setMapScheme(value);
    }

    public void setUsePointsNoir(boolean usePointsNoir) {
        mCurrentController.setUsePointsNoir(usePointsNoir);
    }

    public boolean forceRefreshPointsNoir(boolean checkHasBeenEnteringRestrictionZoneAndSet) {
        return mCurrentController.forceRefreshPointsNoir( checkHasBeenEnteringRestrictionZoneAndSet);
    }

    public void setDistanceMargeZoneRestrictionPn(int value) {
        mCurrentController.setDistanceMargeZoneRestrictionPn(value);
    }

    public void setDistanceLimitZoneRestrictionPn(int value) {
        mCurrentController.setDistanceLimitZoneRestrictionPn(value);
    }

    public void setEnabledZoomAuto(boolean value) {
        mCurrentController.setEnabledZoomAuto(value);
    }

    public void setCenterFixedCursorPosition(PointF newPosition) {
        mCurrentController.setCenterFixedCursorPosition(newPosition);
    }

    /**
     * Listener interface for map and guidance events. Implementations registered through
     * addOneParent reach both the manager's list and the controller; in this class the manager
     * itself calls only onDestinationReached.
     */
    public interface InAppNavigationControllerCallBack {
        void onMapInitFailed();

        void onMapInitialized();

        void onMapCentred(boolean av);

        void onGuidanceCancel();

        void onRerouteEnd();

        void onDestinationReached();

        void updateTimeToArrival(int leftTime);

        void updateDistanceToArrival(long leftDistanceToDestinationInMeter);

        void updateActualRoadName(String actualRoadName);

        void updateIcoNameToNextManeuvre(String _icoDirectionName);

        void updateDistanceToNextGuidanceManeouvre(long distanceToTurn);

        void updateETA(Date ETA);

        void onCalculationProgress(int progress);

        void onRouteCalculationFinished();

        void onRouteCalculationFailed(String error);

        void onRouteCalculationStarted();

        void onRouteUpdated();

        void onSignalGpsLost();

        void onSignalGpsRestored();

        void onGuidanceStarted();

        void reverseGeocodeRequestResult(Location location);

        void reverseGeocodeRequestFailed(String error);

        void onGPSAwaiting();

        void OnMapMarkerSelected(ArrayList<String> markerList);

    }

    /**
     * These three event types are empty, so a receiver can tell them apart only by their class.
     */
    public static class MapInitializedEvent {}

    public static class MapInitiationStarted {}

    public static class MapInitialisationFailed {}

    /**
     * Operations the manager delegates to the active controller. Both InAppSyterixController and
     * InAppHereController are assigned to it.
     */
    public interface InAppNavigationController {
        /**
         * Receives the manager's context both when the controller is built and on each
         * changeContext call.
         */
        void configureContext(Context context);

        /**
         * Called by configureManager right after the controller is created, with the same storage
         * path passed to the manager.
         */
        void configurePathToMap(String pathStorage);

        View getMapView(LayoutInflater inflater, ViewGroup container);

        boolean isMapInitialized();

        void prepareMapController();

        void showTroncon(Troncon currentTroncon, boolean centerCurrentLocation);

        void showContenant(Bav currentContenant);

        void showContenantWithCustomIcon(Bav currentContenant, Bitmap icon);

        void showContenantWithCustomIcon(Bav currentContenant, Bitmap icon, boolean draggable);

        void clearMap();

        void prepareShowSection();

        void clearAllPavOnMap();

        void stopNavigation();

        void repeatLastVoiceCommande();

        boolean isPositionValid();

        /**
         * The manager calls these three listener methods while also keeping its own list, so each
         * controller holds its own registrations.
         */
        void addOneParent(InAppNavigationControllerCallBack Parent);

        void removeOneParent(InAppNavigationControllerCallBack PARENT);

        void removeAllParent();

        void prepareNavigateToTroncon(Troncon troncon);

        /**
         * Declared with boxed Double, while the manager passes primitive doubles that are
         * autoboxed on the call.
         */
        void prepareNavigateToPoint(Double targetLatitude, Double targetLongitude);

        void prepareNavigateToAddress(String addressToGeocode);

        void setRouteOption(float limitHeight, float limitWidth, float limitLength, float limitWeight, float limitAxleWeight, int vehicleType, String hazardousGoods, int routeType, int transportMode, boolean avoidLimitedAccess, boolean avoidToll, boolean avoidFerry, boolean avoidTunnels, boolean avoidDirtRoad, boolean avoidSeasonal, boolean avoidCondition);

        void setTruckShippedHazardousGoods(String hazardousGoods);

        boolean isGuidanceStarted();

        Date getETA();

        long getDestinationDistance();

        int getTimeToArrival();

        String getNextManeuvreIcoName();

        long getNextManeuvreDistance();

        void loadGuidanceVoice();

        void ShowZoneOnMap(ArrayList<Zone> randomZones);

        void showPointsNoirsOnMap(ArrayList<PointNoir> listOfPointNoir);

        void setLastKnownPosition(double latitude, double longitude);

        void clearAllMap();

        void prepareNavigateToListOfContenant(ArrayList<Bav> listOfContenants);

        boolean AddPenaltyToGetRigthDirection(double latitude, double longitude, int degreeAngle);

        boolean DelPenaltyToGetRigthDirectionDestination();

        void centerMapOnPoint(double lat, double lng, int zoom);

        void centerMapOnCurrentPos();

        void closeAndRemoveAllFloatingMenu();

        void reverseGeocodeRequest(double latitude, double longitude);

        double getDistanceBetweenTwoPoint(double startLatitude, double startLongitude, double endLatitude, double endLongitude);

        void setSchowTruckRestriction(boolean value);

        void setSchowDestinationMarker(boolean value);

        void setInfoTrafficEnabled(boolean value);

        void setSpeedWarningEnabled(boolean value);

        void setSpeedWarningOption(float rate, float fraction, float speedWarningTolerance);

        void showPOI(POI destinationPoi);

        void enableCartoTouch();

        void disableCartoTouch();

        boolean isPositionVisible(double latitude, double longitude);

        boolean isMarkerVisible(int markerId);

        void setExtrudedBuildingVisibility(boolean value);

        void setMapDayTheme();

        void setMapNightTheme();

        void setManoeuvreSpeakAuthorized(boolean value);

        void speak(int manoeuvrePriority, int messageId);

        void setTrackingStatus(boolean value);

        void setMapScheme(int value);

        void setUsePointsNoir(boolean usePointsNoir);

        boolean forceRefreshPointsNoir(boolean checkHasBeenEnteringRestrictionZoneAndSet);

        void setDistanceMargeZoneRestrictionPn(int value);

        void setDistanceLimitZoneRestrictionPn(int value);

        void setEnabledZoomAuto(boolean value);

        void setCenterFixedCursorPosition(PointF newPosition);

        void showMarker(double latitude, double longitude);

        /**
         * No method of this manager calls it, and mCurrentController is private, so it can only be
         * invoked by code that holds a controller directly.
         */
        void geocodeRequest(String adresse, double limite_latitude, double limite_longitude);
    }

}
