/*
 * Controls the map for a one-off guidance to a single Zone, which the caller stores in
 * Global.tmpValues under LOCATION_FOR_GUIDANCE. The constructor clears the map, reads that zone
 * and the optional "FROM" class that whoIsPrevious returns. initNavigation starts the route unless
 * guidance is already running. Stop, cancel, arrival and route failure all go back through
 * performBackPressed, while onDestroy stops the navigation manager and the map's guidance. Most
 * other callbacks are empty or return fixed values that turn off search, menus, the bottom panel
 * and the action bar, and turn on the header info, title and right panel.
 */
package fr.garrivex.pilotings.manager.universalnavigation.CartoController;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.libdroid_connectedcabin.CabinManager;
import fr.garrivex.libdroid_connectedcabin.module.ModuleFactory;
import fr.garrivex.libdroid_geotransdial.object.POI;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.composant.MenuView;
import fr.garrivex.pilotings.manager.InAppNavigationManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SimpleGuidanceController implements UniversalNavigationManager.UniversalCartoController {


    /**
     * The value under this key is cast to Zone, so any other type stored there makes the
     * constructor throw ClassCastException.
     */
    public static final String LOCATION_FOR_GUIDANCE = "LOCATION_FOR_GUIDANCE";

    private MainActivity mAct = null;
    private UniversalNavigationManager.MapView mapView;
    private Zone zoneDestination;
    /**
     * Null when args is null or has no "FROM" entry.
     */
    private final Class currentFragmentClass;


    public SimpleGuidanceController(UniversalNavigationManager.MapView mapView, Activity act, Bundle args) {
        // The cast requires a MainActivity; any other Activity throws ClassCastException here.
        this.mAct = (MainActivity) act;
        this.mapView = mapView;
        InAppNavigationManager.getInstance().clearAllMap();


        // Read once; if nothing is stored, navigateToDestination sets the marker flag but starts
        // no route.
        this.zoneDestination = (Zone) Global.tmpValues.get(LOCATION_FOR_GUIDANCE);

        Class c = null;
        if (args != null) {
            if (args.containsKey("FROM")) {
                c = (Class) args.getSerializable("FROM");
            }
        }

        currentFragmentClass = c;
    }



    @Override
    public void StopGuidance() {
        stopGuidanceAndGoPreviousScreen();
    }

    /**
     * Stop, cancel, arrival and the route-failure popup all end here; navigation itself is stopped
     * only by stopGuidance, which onDestroy calls.
     */
    private void stopGuidanceAndGoPreviousScreen() {
        mapView.performBackPressed();
    }

    /**
     * Stops the navigation manager first, and only if it reports started guidance, then the map
     * view's guidance.
     */
    private void stopGuidance() {
        arreterGuidage();
        mapView.stopGuidage();
    }

    @Override
    public void onDestinationReached() {
        stopGuidanceAndGoPreviousScreen();
    }


    @Override
    public void onGuidanceCancel() {
        stopGuidanceAndGoPreviousScreen();
    }

    @Override
    public void initNavigation() {
        // Keeps a guidance that is already running from being restarted when initNavigation is
        // called again.
        if(!InAppNavigationManager.getInstance().isGuidanceStarted()) {
            navigateToDestination();
        }
    }

    private void navigateToDestination() {
        // With no valid fix, the panel is hidden, an alert is shown and nothing is retried here.
        if (!Gps.getInstance().isPositionValid()) {
            mapView.hideGuidancePanel(false);
            mapView.showAlert("Aucun signal GPS");
            return;
        }

        // Set before the null check, so the flag is on even when no destination zone exists.
        InAppNavigationManager.getInstance().setSchowDestinationMarker(true);

        if (zoneDestination != null) {
            // A non-empty access address becomes the title and the zone name moves to the left
            // header; a null or empty address puts the name in the title.
            if(zoneDestination.getAdresseAcces() != null && !zoneDestination.getAdresseAcces().isEmpty()) {
                mapView.showTitle(zoneDestination.getAdresseAcces());
                mapView.showHeaderInfoLeft(zoneDestination.getName());
            } else {
                mapView.showTitle(zoneDestination.getName());
            }

            NavigateToCoord(zoneDestination.getLat(), zoneDestination.getLon());
        }
    }

    private void NavigateToCoord(double lat, double lon) {
        InAppNavigationManager.getInstance().prepareNavigateToPoint(lat, lon);
    }


    @Override
    public void onDestroy() {
        // Exceptions are caught and printed, so teardown is not interrupted by a failing stop.
        try{
            stopGuidance();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void onRouteCalculationFailed(String s) {
        // mAct comes only from the constructor cast, so it is null only when a null activity was
        // passed.
        if(mAct == null) return;

        PilotingUtils.showPopUp(mAct,"Echec du calcul de l'itinéraire", "OK", (dialog, which) -> {
            stopGuidanceAndGoPreviousScreen();

        },false);
    }



    @Override
    public String formatETA(Date date) {
        // Uses the device's default time zone and a 24-hour clock; a date at 9:05 in the evening
        // gives "21:05", at 7:03 in the morning "07:03".
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int hours = cal.get(Calendar.HOUR_OF_DAY);
        int minutes = cal.get(Calendar.MINUTE);

        return String.format("%02d:%02d", hours, minutes);
    }


    @Override
    public ArrayAdapter<String> createSearchAdapter() {
        return null;
    }

    @Override
    public boolean onSearchSuggestionClick(int position, String suggestion) {
        return false;
    }

    @Override
    public void showAllMapMarker() {

    }

    @Override
    public void onEnterZone(Zone zone) {

    }

    @Override
    public void onExitZone(Zone zone) {

    }


    @Override
    public void cancelSelectedPOI() {

    }

    @Override
    public void onMapMarkerSelected(ArrayList<String> lst_id) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * The GPS listener stays on, while the Kelina callback below is off.
     */
    @Override
    public boolean isGpsListenerEnabled() {
        return true;
    }


    @Override
    public void onSearchQueryTextFocusChanged(boolean b) {
    }

    @Override
    public Class<?> whoIsPrevious() {
        return this.currentFragmentClass;
    }

    @Override
    public void updateDistanceToArrival(long l) {

    }

    @Override
    public boolean updateActualRoadName(String route) {
        return false;
    }

    @Override
    public void onMenuOpened() {

    }

    @Override
    public void onMenuClosed() {

    }

    @Override
    public String getHeaderInfoRightText() {
        return null;
    }

    @Override
    public String getHeaderInfoLeftText() {
        return null;
    }



    private void arreterGuidage() {
        if (InAppNavigationManager.getInstance().isGuidanceStarted()) {
            InAppNavigationManager.getInstance().stopNavigation();
        }
    }

    @Override
    public ArrayList<MenuView.ElementMenuCarto> createMenuItems(boolean showInMapModuleButton) {
        return null;
    }

    @Override
    public void onPostGpsUpdate() {
    }

    @Override
    public boolean isKelinaCallbackEnabled() {
        return false;
    }

    @Override
    public void StopTournee() {

    }

    @Override
    public void onPopUpButtonTouched(String btnText) {

    }

    @Override
    public void onClosePopUp(Fragment popUp) {

    }

    @Override
    public Bundle onSaveInstanceState(Bundle outState) {
        return null;
    }

    @Override
    public void interpreterActionUtilisateur(String action) {

    }

    @Override
    public boolean isBtnStartStopTourneeEnabled() {
        return false;
    }

    /**
     * Right panel, header info and title layout are on; search, bottom panel, action bar, routes
     * state, rippers and start/stop tournee button are off.
     */
    @Override
    public boolean isRightPanelEnabled() {
        return true;
    }


    @Override
    public boolean canBlockBackPressed() {
        return false;
    }


    @Override
    public boolean isBottomPanelEnabled() {
        return false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean isSearchViewEnabled() {
        return false;
    }

    @Override
    public void onGuidanceStarted() {

    }

    @Override
    public boolean isActionBarVisible() {
        return false;
    }

    @Override
    public String getActionBarTitle() {
        return null;
    }

    @Override
    public boolean isPointsNoirEnabled() {
        return false;
    }

    @Override
    public boolean isHeaderInfoEnabled() {
        return true;
    }

    @Override
    public boolean isRouteStateEnabled() {
        return false;
    }

    @Override
    public boolean isRipperLeftEnabled() {
        return false;
    }

    @Override
    public boolean isRipperRightEnabled() {
        return false;
    }

    @Override
    public boolean isTitleLayoutEnabled() {
        return true;
    }

    /**
     * Zero is returned for every marker image and every colour.
     */
    @Override
    public int getIdImageMapMarker() {
        return 0;
    }

    @Override
    public int getIdImageMapMarkerPOI(POI poi) {
        return 0;
    }

    @Override
    public int getZoneColor() {
        return 0;
    }

    @Override
    public int getOTZoneColor() {
        return 0;
    }

    @Override
    public int getZoneBorderLineColor() {
        return 0;
    }

    @Override
    public int getRouteGuidanceColor() {
        return 0;
    }

    @Override
    public int getPointNoirColor() {
        return 0;
    }

    /**
     * Only the button images and the stop-tournee background get real drawable resources.
     */
    @Override
    public int getIdImageButtonStopGuidage() {
        return R.drawable.btn_close;
    }

    @Override
    public int getIdImageButtonStopTournee() {
        return R.drawable.ic_stop_white_36dp;
    }

    @Override
    public int getIdImageButtonMenuMoins() {
        return R.drawable.bt_moins_red_menu_carto_gauche;
    }

    @Override
    public int getIdImageButtonMenuPlus() {
        return R.drawable.bt_plus_green_menu_carto_gauche;
    }

    @Override
    public int getIdBgButtonStopTournee() {
        return R.drawable.background_circle_button_action_circuit;
    }

    @Override
    public boolean aUneProchaineEtape() {
        return false;
    }
    @Override
    public void exitCarto() {

    }

    @Override
    public void guidageVersProchaineEtape() {

    }

    @Override
    public void actionsApresEtapes() {

    }

    @Override
    public void actionDemarrage() {

    }

    @Override
    public List<CabinManager.ModuleInfo> getInMapCabinConfigs() {
        return null;
    }

    @Override
    public ModuleFactory getInMapCabinModuleFactory() {
        return null;
    }

    @Override
    public CabinManager.NotificationListener getInMapCabinNotificationListener() {
        return null;
    }
}
