/*
 * Singleton manager that passes navigation requests to one NavToController chosen by numeric id,
 * and watches GPS updates to detect arrival at the last coordinates it navigated to.
 * configureNavToController builds the controller for the id, with unlisted ids falling back to the
 * Google Maps one, and gives it the shared context. launchNavTo starts that controller and asks it
 * for a route to a point or an address, returning the controller's text or a translated error.
 * configureManager registers this object with Gps and rebuilds the controller when an id is
 * already set, for example after restoreInstanceState. stopAllToExit unregisters it and stops the
 * controller.
 */
package fr.garrivex.libdroid_appbasepackage.manager;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.libdroid_appbasepackage.manager.NavToController.SyterixController;
import fr.garrivex.libdroid_appbasepackage.manager.NavToController.GoogleMapController;
import fr.garrivex.libdroid_appbasepackage.manager.NavToController.PTVTruckController;
import fr.garrivex.libdroid_appbasepackage.manager.NavToController.SyGicController;
import fr.garrivex.libdroid_appbasepackage.manager.NavToController.WazeController;

public class NavToManager extends Manager implements Gps.GPSChangeCallback{

    /**
     * Null until configureNavToController runs; launchNavTo and prepareController return errors
     * instead of using it while null.
     */
    private NavToController mCurrentController = null;
    public static final int ID_GOOGLE_CONTROLLER = 0;
    public static final int ID_SYTERIX_CONTROLLER = 1;
    public static final int ID_SYGIC_CONTROLLER = 2;
    public static final int ID_PTVTRUCK_CONTROLLER = 3;
    public static final int ID_WAZE_CONTROLLER = 4;
    public static final int ID_HERE_CONTROLLER = 5;

    public static final int NAVTO_CODE = 18055;
    /**
     * -1 means no controller chosen; configureManager skips rebuilding while the value is
     * negative.
     */
    public int mIdController = -1;

    private Class mClassToLaunch = null;

    /**
     * Activity class brought to the front when the user reaches the target.
     */
    private Class mDefaultClassToLaunch = null;
    /**
     * Both coordinates at 0.0 means there is no active target, and posUpdatedSoDoSomething skips
     * its distance check.
     */
    private double mLat = 0.0;
    private double mLon = 0.0;

    public Class getDefaultClassToLaunch() {
        return mDefaultClassToLaunch;
    }

    public void setDefaultClassToLaunch(Class defaultClassToLaunch) {
        this.mDefaultClassToLaunch = defaultClassToLaunch;
    }

    private NavToManager(){

    }

    /**
     * Same double-checked creation as Manager.getManager, but it builds the instance directly and
     * never looks at the temp registry.
     */
    public static NavToManager getInstance(){
        if(!INSTANCES_MAP.containsKey(NavToManager.class)) {
            synchronized (NavToManager.class) {
                if(!INSTANCES_MAP.containsKey(NavToManager.class)) {
                    INSTANCES_MAP.put(NavToManager.class, new NavToManager());
                }
            }
        }
        return (NavToManager) INSTANCES_MAP.get(NavToManager.class);
    }

    @Override
    public void configureManager(String pathToFolder) {
        super.configureManager(pathToFolder);
        if(mIdController >= 0){
            configureNavToController(mIdController);
        }
        Gps.getInstance().addNewParent(this);
    }

    @Override
    public void changeContext(Context context){
        // Writes the static context that every manager shares, then hands it to the current
        // controller; controllers built later receive it in configureNavToController.
        mContext = context;

        if(mCurrentController != null)
            mCurrentController.configureContext(mContext);
    }

    public void setClassToLaunch(Class classToLaunch){
        mClassToLaunch = classToLaunch;
    }

    @Override
    public void stopAllToExit() {
        Gps.getInstance().removeOneParent(this);
        stopNav();
    }

    public void configureNavToController(int idController){
        mIdController = idController;
        LOG.error( "NavToController idController : " + idController);
        switch(idController){
            case ID_SYTERIX_CONTROLLER:
                mCurrentController = new SyterixController();
                break;
            case ID_SYGIC_CONTROLLER:
                mCurrentController = new SyGicController();
                break;
            case ID_PTVTRUCK_CONTROLLER:
                mCurrentController = new PTVTruckController();
                break;
            case ID_HERE_CONTROLLER:
                mCurrentController = new HereController();
                break;
            case ID_WAZE_CONTROLLER:
                mCurrentController = new WazeController();
                break;
            case ID_GOOGLE_CONTROLLER:
            default:
                mCurrentController = new GoogleMapController();
                break;
        }
        // The controller gets whatever mContext holds at this moment; a later changeContext passes
        // the new one on.
        mCurrentController.configureContext(mContext);
    }

    /**
     * The target is stored only after start succeeds and navToPoint returns. If the controller is
     * missing or does not start, the result is "Erreur 0001 : " plus the translated message, and
     * the target is left unchanged.
     */
    public String launchNavTo(Double lat, Double lon){
        String result = "";
        if(mCurrentController != null) {
            if (mCurrentController.start()) {
                result = mCurrentController.navToPoint(lat, lon);
                mLon = lon;
                mLat = lat;
                if(result.isEmpty()){

                }
            } else {
                LOG.error("Erreur 0001 : Impossible de lancer la navigation");
                result = "Erreur 0001 : " + TextManager.getInstance().convert("Impossible de lancer la navigation.");
            }
        }else{
            LOG.error("Erreur 0001 : Impossible de lancer la navigation");
            result = "Erreur 0001 : " + TextManager.getInstance().convert("Impossible de lancer la navigation.");
        }

        return result;
    }

    /**
     * Navigating to an address stores no coordinates, so arrival is never detected for it.
     */
    public String launchNavTo(String address){
        String result = "";
        if(mCurrentController != null) {
            if (mCurrentController.start()) {
                result = mCurrentController.navToAdress(address);
                if(result.isEmpty()){
                }
            } else {
                LOG.error("Erreur 0001 : Impossible de lancer la navigation");
                result = "Erreur 0001 : " + TextManager.getInstance().convert("Impossible de lancer la navigation.");
            }
        }else{
            LOG.error("Erreur 0001 : Impossible de lancer la navigation");
            result = "Erreur 0001 : " + TextManager.getInstance().convert("Impossible de lancer la navigation.");
        }

        return result;
    }

    public int getControllerID(){
        return mIdController;
    }

    /**
     * Calls start with no null check and ignores its result, so configureNavToController must have
     * run first.
     */
    public void startController(){
        mCurrentController.start();
    }

    public void stopNav(){
        if(mCurrentController != null) {
            mCurrentController.stop();
        }
    }

    /**
     * Returns false when no controller has been chosen.
     */
    public boolean prepareController(){
        if(mCurrentController != null) {
            return mCurrentController.prepare();
        }
        return false;
    }

    @Override
    public void posUpdatedSoDoSomething() {
        if(mLat != 0.0 && mLon != 0.0){
            // getX is passed as latitude and getY as longitude, in that order, to distanceBetween.
            double latUser = Gps.getInstance().getX();
            double lonUser = Gps.getInstance().getY();
            float[] results = new float[3];
            // results[0] receives the distance in metres.
            Location.distanceBetween(mLat, mLon, latUser, lonUser, results);
            // Destination reached (within 40 m): stop navigating and bring the app back
            if((int)results[0] <= 40){
                mCurrentController.stopNavigation();
                // Clearing the target makes arrival trigger once per launchNavTo call.
                mLat = 0.0;
                mLon = 0.0;
                Intent intent = new Intent(mContext, mDefaultClassToLaunch);
                // REORDER_TO_FRONT brings an existing instance of the activity forward instead of
                // stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Contract for each navigation backend. launchNavTo checks start's result and returns the
     * string from navToPoint or navToAdress as its own result.
     */
    public interface NavToController{
        boolean prepare();
        boolean start();
        boolean stop();
        boolean stopNavigation();
        String navToAdress(String adress);
        String navToPoint(Double lat, Double lon);
        void configureContext(Context context);
    }

    @Override
    public void saveInstanceState(Bundle bundle) {
        try{
            // Only the controller id is saved; the target coordinates and the controller object
            // are not.
            bundle.putInt("NavToManager - mIdController", mIdController);
        }catch(Exception e){
            LOG.error("saveInstanceState error : "+e.getMessage());
        }
    }

    @Override
    public void restoreInstanceState(Bundle saveState) {
        try{
            // The key check keeps the current id when the bundle lacks it. A null bundle throws
            // inside the try and is only logged. The controller itself is rebuilt only by a later
            // configureManager call.
            if(saveState.containsKey("NavToManager - mIdController"))
                mIdController = saveState.getInt("NavToManager - mIdController");
        }catch(Exception e){
            LOG.error("restoreInstanceState error : "+e.getMessage());
        }
    }

    /**
     * Nothing to delete; removeAllTempManagers calls this on temp instances.
     */
    @Override
    public void deleteData() {

    }
}
