/*
 * Drives the map screen of a Bav collection round. It chooses which Bav markers to draw, starts
 * and stops guidance, routes menu and popup actions to other fragments, and runs the end-of-round
 * sequence. The constructor turns the launch Bundle into mode flags and the current Mission, and
 * initNavigation then either draws the round's markers or starts guidance to one target. For
 * rounds where isCreatedOnTP() is true, the shared Global.listOtGenerale is reordered by
 * SortBAVByPos_Thread, whose callback runs RefreshMap to redraw markers, while onPostGpsUpdate
 * suspends or resumes that sorting depending on how far the device has moved. The fields
 * guidageEnCours, mBavSelected and selectionLock are shared by the map, guidance and popup
 * callbacks, and they decide which marker gets the guidance icon and whether proximity checks run.
 */
package fr.garrivex.pilotings.manager.universalnavigation.CartoController;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_connectedcabin.CabinManager;
import fr.garrivex.libdroid_connectedcabin.module.ModuleFactory;
import fr.garrivex.libdroid_geotransdial.manager.BavEstimationRemplissageManager;
import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.libdroid_geotransdial.manager.BavMatiereManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.MissionBavManager;
import fr.garrivex.libdroid_geotransdial.manager.PointsNoirManager;
import fr.garrivex.libdroid_geotransdial.manager.TypeOTManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.BavEstimationRemplissage;
import fr.garrivex.libdroid_geotransdial.object.Matiere;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.POI;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.SortBAVByPos_Thread;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.composant.MenuView;
import fr.garrivex.pilotings.composant.PopUpEndMission;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.fragment.Telephonie.ContactFragment;
import fr.garrivex.pilotings.fragment.anomalie.SelectTypeAnomalieFragment;
import fr.garrivex.pilotings.fragment.checklist.CheckListFragment;
import fr.garrivex.pilotings.fragment.circuits.PopUpFragment;
import fr.garrivex.pilotings.fragment.exutoire.ExutoireFragment;
import fr.garrivex.pilotings.fragment.guidage.MainGuidageFragment;
import fr.garrivex.pilotings.fragment.kilometrage.PopUpFragmentKilometrage;
import fr.garrivex.pilotings.fragment.message.MessageFragment;
import fr.garrivex.pilotings.fragment.pav.CollectePavFragment;
import fr.garrivex.pilotings.fragment.pav.CreateNewPavFragment;
import fr.garrivex.pilotings.fragment.pav.PopUpFragmentPavPlusProche;
import fr.garrivex.pilotings.fragment.pav.StatisticFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.SelectOtFragment;
import fr.garrivex.pilotings.manager.InAppNavigationManager;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the map controller interface, the class implements the callbacks of the Bav info popup,
 * the nearest-Bav popup, KelinaManager, the mileage popup and the checklist popup. Each of those
 * components therefore calls back into this one object and shares its state.
 */
public class CitiPavCartoController implements UniversalNavigationManager.UniversalCartoController, PopUpFragment.PopUpCallBack,
        PopUpFragmentPavPlusProche.PopUpFragmentPavPlusProcheCallBack, KelinaManager.KelinaManagerCallBack,
        PopUpFragmentKilometrage.PopUpKilometrageCallBack, CheckListFragment.PopUpCheckListCallBack {

    private static final Logger LOG = new Logger(CitiPavCartoController.class);
    /**
     * Name of the SharedPreferences file, and the keys under which saveLastKnowPosition stores the
     * latest latitude and longitude. Both values are stored as strings taken from the Gps getters.
     */
    private static final String LASTPOSITION_KNOWN_PREF = "LASTPOSITION_KNOWN_PREF";
    private static final String LAST_KNOWN_POSITION_LAT = "last_known_position_lat";
    private static final String LAST_KNOWN_POSITION_LON = "last_known_position_lon";
    /**
     * Action codes carried by menu items and popup buttons. interpreterActionUtilisateur switches
     * on these exact strings, plus the literal "GUIDAGE_VERS". An item built with any other code
     * reaches the default branch and does nothing.
     */
    private static final String ACTION_FIN_TOURNEE = "FIN_TOURNEE";
    private static final String ACTION_ARRETER_GUIDAGE = "ARRETER_GUIDAGE";
    private static final String ACTION_DEBUT_TOURNEE = "DEBUT_TOURNEE";
    private static final String ACTION_CREATION_CONTENANT = "CREATION_CONTENANT";
    private static final String ACTION_DIX_CONTENANT_PLUS_PROCHE = "DIX_CONTENANT_PLUS_PROCHE";
    private static final String ACTION_LST_CONTENANT = "LSTCONTENANT";
    private static final String ACTION_VIDAGE = "VIDAGE";
    private static final String ACTION_TELEPHONE = "TELEPHONE";
    private static final String ACTION_PESEE = "PESEE";
    private static final String ACTION_GUIDAGE_CONTENANT = "GUIDAGE_VERS_CONTENANT";
    private static final String ACTION_GUIDAGE_PROCHAIN_CONTENANT = "GUIDAGE_VERS_PROCHAIN_CONTENANT";
    private static final String ACTION_PRISE_CARBURANT = "PRISE_CARBURANT";
    private static final String ACTION_PAUSE_TOURNEE = "PAUSE_TOURNEE";
    private static final String ACTION_STATS = "STATISTIQUE";
    private static final String ACTION_DECLARATION_ANOMALIES = "ANOMALIES";
    private static final String ACTION_ADD_CONTENANT_NON_PREVU = "ADD_CONTENANT_NON_PREVU";
    private static final String ACTION_VISU_MESSAGES = "MESSAGES";
    private static final String ACTION_RECHERCHER_CONTENANT = "RECHERCHER_CONTENANT";
    /**
     * The cast from the map view's context throws ClassCastException when the map is hosted by an
     * activity other than MainActivity.
     */
    private MainActivity mAct;
    private final UniversalNavigationManager.MapView mapView;
    /**
     * Computed in initNavigation from two device settings. When it is true, ending the round shows
     * the arrival checklist, after the end mileage prompt if that prompt is enabled, before
     * declareFinTournee runs.
     */
    private boolean isCitiPavCheckListArriveeSet;
    /**
     * Set once the round end or pause has been declared. Until then canBlockBackPressed blocks
     * back navigation for an open round. Afterwards it lets back navigation through and tears down
     * the sorter, the map and zone checking.
     */
    private boolean mFinTourneeDeclared;
    /**
     * The Bav currently targeted. It is the guidance destination, the Bav opened on arrival and
     * the one drawn with the guidance icon. It is set from constructor arguments, showOt,
     * navigateToListOfContenant, the proximity check and the popup actions.
     */
    private Bav mBavSelected;
    /**
     * Bav picked from the search suggestions. It is looked up by name and only shown on the map;
     * it does not become the guidance target.
     */
    private Bav mBavSuggetSelected;
    /**
     * mFromExutoire and mFromGuidage mark a launch that guides to an outside destination rather
     * than along the round. Both suppress the guidance icon and the automatic round navigation.
     * stopGuidage, onDestinationReached and the round end clear them.
     */
    private boolean mFromExutoire = false;
    private boolean mFromGuidage = false;
    /**
     * Destination label read from DEST_NAME. A non-empty value on its own turns on mFromGuidage,
     * and initNavigation shows it as the title when no Bav target was chosen.
     */
    private String mDestNameGuid = "";
    private PopUpFragment popUpFragment;
    /**
     * True while the head of the shared list is within 40 m of the device, as measured by
     * checkDistanceToNearestPAV.
     */
    private boolean nearToPAV;
    private Mission mTournee;
    /**
     * Set when the user picks a Bav to guide to, modify or report. While it is true,
     * onPostGpsUpdate skips the nearest-Bav check, so the proximity logic does not replace the
     * user's choice. Only stopGuidage clears it.
     */
    private boolean selectionLock;
    /**
     * Local view of whether guidance is running. Paths that start guidance set it: point
     * navigation, startNavigationToSelectedBAV and onGuidanceStarted. Cancel, route failure and
     * arrival on TP rounds reset it. It gates the guidance icon, title updates and the proximity
     * check.
     */
    private boolean guidageEnCours;
    /**
     * Counts onPostGpsUpdate calls since the last saved position. It is reset when it reaches
     * timeToSaveLastPostion.
     */
    private int nbBoucleGps;
    private int nbBoucleUpdatePAV;
    /**
     * Upper bound on the markers drawn per showOt pass on isCreatedOnTP rounds. Other rounds draw
     * every OT.
     */
    private int mNbMaxPointToSchow = 10;
    /**
     * Measured in onPostGpsUpdate calls, not in time units. Every 300th call saves the position
     * when the fix is valid.
     */
    int timeToSaveLastPostion = 300;
    int updatePAVInSec = 5;
    /**
     * isThreadPausing is set to true when guidance starts, on resume and on pause, and when the
     * nearest Bav is far, lacks coordinates or has an OT in state 2. It is set to false on arrival
     * or cancel on TP rounds, and when the device stops near a Bav on a TP round.
     */
    private AtomicBoolean isThreadRunnning = new AtomicBoolean();
    private AtomicBoolean isThreadPausing = new AtomicBoolean();
    /**
     * Passed to the icon builders. When true, the to-do and guidance icons carry the predicted
     * fill bucket instead of the fixed _100 variant.
     */
    private boolean mUseEstimation = true;
    private boolean isFirstSchow=true;
    private int mFromModule;
    /**
     * Caps the number of Bavs handed to prepareNavigateToListOfContenant. With 1, only the first
     * eligible Bav found by showOt becomes the route.
     */
    private int mNbMaxWaypointToNav=1;
    /**
     * Position at the last marker refresh. A value of 0 for both coordinates means not yet set,
     * and onPostGpsUpdate then fills it from the first fix. SortOTbyPosAndRefreshMap measures the
     * distance moved from this point.
     */
    private double lastPositionLatMapUpdate=0;
    private double lastPositionLonUpdate=0;

    /**
     * Singleton sorter, configured only for isCreatedOnTP rounds and otherwise left null. That is
     * why the lock, unlock and teardown code checks it for null.
     */
    private SortBAVByPos_Thread mThreadSortOt;
    private int mIdOtsel;
    private int mIdBAVsel;
    private boolean mNeedGuidageToOnePAV;
    /**
     * The zone-entry end-of-round dialog. It is kept so that a new zone entry or finirTournee
     * dismisses the previous dialog instead of stacking a second one.
     */
    private DialogFragment actualEnterZonePopUp = null;
    /**
     * Set from FORCE_GO_TO_CHK_LST. initNavigation then opens the arrival checklist right away,
     * and closing that checklist without validating leads to the list screen.
     */
    private boolean mForceGoToChkl=false;

    /**
     * Reads the launch Bundle. FROM_MODULE 23 loads the current mission and, when OT_ID and a
     * non-zero NAV_TO_PAV_ID are given, marks single-Bav guidance. FROM_MODULE 21 marks the
     * exutoire flow. DEST_NAME and the LOCATION_FOR_GUIDANCE entry of Global.tmpValues are read
     * only on the non-23 branch. A missing FROM_MODULE leaves mFromModule at -1. With no Bundle,
     * the current mission is used directly.
     */
    public CitiPavCartoController(UniversalNavigationManager.MapView mapView, Bundle args) {
        this.mapView = mapView;
        this.mAct = (MainActivity) mapView.getActivityContext();
        if (args != null) {
            mFromModule=-1;
            if (args.containsKey("FROM_MODULE")) {
                mFromModule=args.getInt("FROM_MODULE");
            }
                if (mFromModule==23) {
                    mTournee = MissionBavManager.getInstance().getCurrentMission();
                    if (args.getInt("OT_ID") != -1) {
                        mIdOtsel = args.getInt("OT_ID");
                        // getInt returns 0 for a missing key, so the != 0 test also rules out
                        // guidance when NAV_TO_PAV_ID is absent. A missing OT_ID likewise reads as
                        // 0 and passes the != -1 test above.
                        if (args.getInt("NAV_TO_PAV_ID") != -1 && args.getInt("NAV_TO_PAV_ID") != 0) {
                            mIdBAVsel = args.getInt("NAV_TO_PAV_ID");
                            mNeedGuidageToOnePAV = true;
                            mFromGuidage = true;
                        }
                    }
                } else {
                    if (args.getInt("FROM_MODULE") == 21) {
                        mFromExutoire = true;
                        mFromGuidage = false;
                    }

            this.mDestNameGuid=args.getString("DEST_NAME", "");
                    // Cast from the shared tmpValues map and possibly null. When it is non-null,
                    // initNavigation guides to its coordinates instead of drawing the round.
                    zoneDestination = (Zone) Global.tmpValues.get("LOCATION_FOR_GUIDANCE");

            if (mDestNameGuid != null && !mDestNameGuid.isEmpty()) {
                mFromGuidage = true;
            }
            }

            // Every Bundle path ends by taking the current mission when one exists. This fills in
            // mTournee on the non-23 branches, which did not set it.
            if (MissionBavManager.getInstance().getCurrentMission() != null) {
                mTournee =MissionBavManager.getInstance().getCurrentMission();
            }
            if (args.containsKey("FORCE_GO_TO_CHK_LST") && args.getBoolean("FORCE_GO_TO_CHK_LST",false)){
                mForceGoToChkl=true;
            }

        } else {
            mTournee = MissionBavManager.getInstance().getCurrentMission();
        }

        // Built from all active Bavs filtered by the round's materials, and only when the shared
        // list is empty. A list left from an earlier screen is reused as is. canBlockBackPressed
        // empties it on exit, so the next round rebuilds it.
        if (Global.listOtGenerale.isEmpty() && mTournee!=null) {
            Global.listOtGenerale=BavManager.generatelistOfOTwithBavByMatiere(mTournee, BavManager.getInstance().getAllBavActif(), mTournee.getListMatiere());
        }

        // The if governs the whole try block, so the sorter is set up only for isCreatedOnTP
        // rounds. bavsortedlistener is a field, so it is already initialised when the constructor
        // body runs. Any failure here is logged and leaves the sorter partly configured or null.
        if (mTournee!=null && mTournee.isCreatedOnTP())
        try {
            mThreadSortOt=SortBAVByPos_Thread.getInstance();
            mThreadSortOt.configure(DeviceConfigHelper.getInstance().getTimeToRefreshLstBAV(), Global.listOtGenerale);
            mThreadSortOt.setOnBavSortedEventListener(bavsortedlistener);
        } catch (Exception e) {
            LOG.error("mainCartoNavFgr init mThreadSortOt err"+e.getMessage());
        }
    }

    /**
     * Returns "Guidage" only for a guidance launch with no mission. Every other case returns the
     * mission label.
     */
    @Override
    public String getActionBarTitle() {
            if (mFromGuidage && mTournee==null) {
                return "Guidage";
            }else{
                return mTournee.getLibelle();
            }
    }

    /**
     * Runs when the map is ready. It resets the map layers, redraws the zones, computes the
     * checklist flag and prompts for the start mileage when needed. It then picks one of three
     * paths: single-Bav guidance, guidance to a zone, or drawing the round. For isCreatedOnTP
     * rounds it finally prepares the async tasks and starts the sorter.
     */
    @Override
    public void initNavigation() {

        // Three clears run before the zones are redrawn, so markers and routes from an earlier
        // screen do not stay on the map.
        InAppNavigationManager.getInstance().clearMap();
        InAppNavigationManager.getInstance().clearAllPavOnMap();
        InAppNavigationManager.getInstance().clearAllMap();

        InAppNavigationManager.getInstance().ShowZoneOnMap(ZoneManager.getInstance().getAllZone());

        isCitiPavCheckListArriveeSet = DeviceConfigHelper.getInstance().isUseCheckListPav() &&
                DeviceConfigHelper.getInstance().isUseCheckListArriveCitiPav();

       // A start mileage counts as present only when it is non-null and non-empty. When mileage
       // entry is enabled and none is present, the non-cancelable start prompt (type 220) opens.
       boolean hasKmInfoDepart=false;
       if (MissionBavManager.getInstance().getCurrentMission().getKmDepart() != null
                && !MissionBavManager.getInstance().getCurrentMission().getKmDepart().isEmpty()){
           hasKmInfoDepart=true;
       }
        if (DeviceConfigHelper.getInstance().isUseSaisieKmCitiPav() && !hasKmInfoDepart){
            showPopUpKm(220);
        }

        // Guidance launch. A single Bav id goes straight to point navigation on that Bav.
        // Otherwise a destination Zone is guided to by its coordinates, with its access address as
        // title when it has one. Otherwise, when there is a mission, the round markers are drawn.
        // If no Bav was selected, DEST_NAME becomes the title, which also replaces a zone title
        // set just before.
        if (mFromGuidage || mFromExutoire) {
            if (mNeedGuidageToOnePAV) {
                Bav BavToGo = BavManager.getInstance().getBavOfID(mIdBAVsel);
                if (BavToGo != null) {
                    mBavSelected = BavToGo;
                    // Stores the OT_ID received at launch on the Bav object, so markers and
                    // screens built from this Bav carry that id.
                    mBavSelected.setIdOt(mIdOtsel);
                    guidageEnCours = true;
                    InAppNavigationManager.getInstance().prepareNavigateToPoint(mBavSelected.getLat(), mBavSelected.getLon());
                    mapView.showTitle(mBavSelected.getNom());
                }
                 else {
                    LOG.error("initNavigation err navigate to one bav mBavSelectedis null. idBav= " + mIdBAVsel);
                }
            }else{
                if (zoneDestination != null) {
                    if (zoneDestination.getAdresseAcces()!=null && !zoneDestination.getAdresseAcces().isEmpty()){
                        mapView.showTitle(zoneDestination.getAdresseAcces());
                        mapView.showHeaderInfoLeft(zoneDestination.getName());
                    }else{
                        mapView.showTitle(zoneDestination.getName());
                    }
                    NavigateToCoord(zoneDestination.getLat(), zoneDestination.getLon());
                }else{
                    if (mTournee!=null){
                        initializeFragmentForNavToOT();
                    }
                }
            }
            if (mBavSelected == null) {
                mapView.showTitle(mDestNameGuid);
            }
        } else {
            initializeFragmentForNavToOT();
            if (mForceGoToChkl){
                showPopupCheckListArrivee();
            }
        }

        // Both AsyncTask fields are created once here, so the getStatus() checks in the sorter
        // callback and in onPostGpsUpdate always have an instance to query. Each later run
        // replaces the field with a fresh task, because an AsyncTask can execute only once. The
        // sorter starts last, after the listener's task exists.
        if (mTournee.isCreatedOnTP()) {
            if (mAsyncTaskSortOTbyPosAndRefreshMap == null) {
                mAsyncTaskSortOTbyPosAndRefreshMap = new SortOTbyPosAndRefreshMap();
            }
            if (mAsyncTaskRefreshMap == null) {
                mAsyncTaskRefreshMap = new RefreshMap();
            }
            if (mThreadSortOt != null) {
                mThreadSortOt.startThread_SortBAVByPos();
            }
        }
    }
    /**
     * Type 220 gives the start-of-service prompt, which cannot be cancelled and has size 50. Any
     * other type, such as the 221 sent by the end chain, gives the end-of-service prompt with size
     * 26. Floating menus are closed first so the prompt is not hidden behind them.
     * validKmGoToNextStep continues the chain only for 221.
     */
    private void showPopUpKm(int typeKmToInfo){
        InAppNavigationManager.getInstance().closeAndRemoveAllFloatingMenu();
        PopUpFragmentKilometrage popUp = new PopUpFragmentKilometrage();
        popUp.setParent(this);
        popUp.setTypeOfPopUp(typeKmToInfo);
        String toDisplay = "";
        int size = 50;
        if (typeKmToInfo != 220) {
            toDisplay = "Kilométrage fin de service";
            size = 26;
        }else{
            popUp.setCancelable(false);
            toDisplay = "Kilométrage début de service";
        }
        popUp.setTitreToShow(TextManager.getInstance().convert(toDisplay));
        mapView.showPopUp(popUp, size, "km");
    }

    /**
     * Replaced with a fresh instance each time the sorter reports a new order. Its status check
     * keeps at most one refresh running.
     */
    private RefreshMap mAsyncTaskRefreshMap;
    /**
     * doInBackground does no work, so all the effect of this task is in onPostExecute, which
     * AsyncTask runs on the UI thread. There it shows the name of the first Bav of the shared list
     * as the title, unless guidance is running, and then redraws the markers through
     * refreshBavOnMap.
     */
    private class RefreshMap extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                return true;
            } catch (Exception e) {
                LOG.error("RefreshMap err " + e.getMessage());
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.d("RefreshMap", "OnBavSorted MainCartoNavF onPostExecute debut");
            if ((Global.listOtGenerale.size() > 0)) {
                OT firstOTSorted = Global.listOtGenerale.get(0);
                Bav LeBavLePlusProche = BavManager.getInstance().getBavOfID(firstOTSorted.getBavId());
                if (LeBavLePlusProche != null && !guidageEnCours) {
                    updateInfoBavPlusProche(LeBavLePlusProche);
                }
            }
            refreshBavOnMap();
            Log.d("RefreshMap", "OnBavSorted MainCartoNavF onPostExecute fin");
        }
    }

    /**
     * Called by the sorter after each sort. A new RefreshMap starts only when the previous one is
     * not running, so sorts that arrive during a refresh are dropped rather than queued.
     * initNavigation creates the first task before it starts the sorter.
     */
    private SortBAVByPos_Thread.OnBavSortedEventListener bavsortedlistener = new SortBAVByPos_Thread.OnBavSortedEventListener() {
        @Override
        public void OnBavSorted() {
            Log.d("OnBavSorted", "OnBavSorted");
            if (mAsyncTaskRefreshMap.getStatus() != AsyncTask.Status.RUNNING) {
                mAsyncTaskRefreshMap = new RefreshMap();
                mAsyncTaskRefreshMap.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };
    /**
     * Replaced with a fresh task on each eligible GPS update, once the previous task is no longer
     * running.
     */
    private SortOTbyPosAndRefreshMap mAsyncTaskSortOTbyPosAndRefreshMap;
    Zone zoneDestination;

    /**
     * Measures in the background how far the device has moved since the last marker refresh, then
     * compares that distance on the UI thread with the configured refresh distance. At or beyond
     * the threshold, sorting resumes if it was suspended. Below it, sorting is suspended with no
     * timeout. For example, with a 200 m threshold, 250 m moved resumes sorting and 120 m suspends
     * it. refreshBavOnMap then resets the reference point, so sorting is suspended again until the
     * next 200 m.
     */
    private class SortOTbyPosAndRefreshMap extends AsyncTask<Void, Void, Double> {

        @Override
        protected Double doInBackground(Void... params) {
            try {
                double lat = Gps.getInstance().getX();
                double lon = Gps.getInstance().getY();
                double dst = 0;
                float[] result = new float[3];
                // Location.distanceBetween writes the distance in metres into result[0]. The other
                // slots hold bearings that are not used here.
                Location.distanceBetween(lastPositionLatMapUpdate, lastPositionLonUpdate, lat, lon, result);
                dst = result[0];
                return dst;
            } catch (Exception e) {
                LOG.error("SortOTbyPosAndRefreshMap err " + e.getMessage());
            }
            // Any error yields 0.0, which counts as not having moved and therefore suspends
            // sorting when a threshold is configured.
            return 0.0;
        }

        @Override
        protected void onPostExecute(Double dst) {
            // A threshold of 0 or below turns off this distance gate entirely. onPostGpsUpdate
            // checks the same setting and does not launch the task in that case.
            if (DeviceConfigHelper.getInstance().getDistanceToRefreshBAVOnMap() > 0) {
                // intValue() truncates, so 199.9 m does not reach a 200 m threshold.
                if (dst.intValue() >= DeviceConfigHelper.getInstance().getDistanceToRefreshBAVOnMap()) {
                    if (mThreadSortOt.isSortSuspended()) {
                        unlockRefreshCartoBAVAuto();
                    }
                    Log.d("ASTSortBAV", "onPostExecute: dst sup a conf : " + dst);
                } else {
                    if (!mThreadSortOt.isSortSuspended()) {
                        lockRefreshCartoBAVAuto(false);
                    }
                    Log.d("ASTSortBAV", "onPostExecute: dst inf a conf : " + dst);
                }
            }
        }
    }


    public void showOt() {
        showOt(true);
    }

    /**
     * Draws up to NbToShow Bav markers and collects the Bavs still to do into lstBavToNav. On
     * isCreatedOnTP rounds it walks the head of the shared sorted list and skips Bavs that are
     * off-screen or already drawn. On other rounds it walks every OT in fictive order. It also
     * picks mBavSelected when none is set. Finally, outside any guidance, a non-TP round hands the
     * to-do list to navigateToListOfContenant when doNavigation is true. Errors are only logged.
     */
    public void showOt(boolean doNavigation) {
        try {
            Log.d("CitipavCartoController", "showOt ");

            if (isFirstSchow){
                isFirstSchow=false;
            }
            if (mTournee != null && mTournee.getListOT() != null) {

                ArrayList<Bav> lstBavToNav = new ArrayList<Bav>();

                // For example, a TP round with 4 entries in the shared list draws 4 markers and
                // one with 25 entries draws 10, while a non-TP round with 30 OTs walks all 30.
                int NbToShow = mNbMaxPointToSchow; //Limiter le nb de markeurs affiches

                if (!mTournee.isCreatedOnTP()) {
                    NbToShow=mTournee.getListOT().size();
                }else if (Global.listOtGenerale.size() < mNbMaxPointToSchow) {
                    NbToShow = Global.listOtGenerale.size();
                }

                for (int i = 0; i < NbToShow; i++){

                    OT ot;
                    // TP rounds read from the shared sorted list. For a Bav the round has already
                    // collected, the entry is replaced by the OT that getOTofIdbav finds for that
                    // Bav id.
                    if (mTournee.isCreatedOnTP()) {
                        ot = Global.listOtGenerale.get(i);
                        if(mTournee.isPavAlreadyCollect(ot.getBavId())){
                            ot=getOTofIdbav(ot.getBavId());
                        }
                    }else{
                        ot = mTournee.getListOTByFictifOrder().get(i);
                    }

                    Bav pav= BavManager.getInstance().getBavOfID(ot.getBavId(), true);

                    // On TP rounds markers are only added, never redrawn. A Bav outside the
                    // visible area, or already shown as a marker, is skipped. onGuidanceStarted
                    // and onGuidanceCancel clear all markers when a full redraw is needed.
                    // isPositionVisible takes longitude first, then latitude.
                    if ( mTournee.isCreatedOnTP() ){
                        boolean isVisible = InAppNavigationManager.getInstance().isPositionVisible(pav.getLon(),pav.getLat());
                        boolean isVisibleOnMap=InAppNavigationManager.getInstance().isMarkerVisible(pav.getIDBav());
                        if (!isVisible || isVisibleOnMap) {
                            continue;
                        }
                    }

                    // First pass with no target. A TP round that is not a model mission takes the
                    // current Bav. Other rounds take the Bav of the first OT in fictive order and
                    // fall back to the current Bav when that lookup gives null.
                    if (mBavSelected==null){
                        if (mTournee.isCreatedOnTP() && !mTournee.isMissionModele()){
                            mBavSelected=pav;
                        }else {
                            OT otGo = getNextBav();
                            mBavSelected = BavManager.getInstance().getBavOfID(otGo.getBavId());
                            if (mBavSelected==null && pav!=null){
                                mBavSelected=pav;
                            }
                        }
                    }

                    if (pav != null && mBavSelected != null) {

                        Bitmap markeur ;
                        pav.setIdOt(ot.getId());

                        // The guidance icon is used only for the guided Bav during round guidance,
                        // meaning neither an exutoire nor an outside-guidance launch. That Bav
                        // also joins the navigation list.
                        if (guidageEnCours && pav.getIDBav() == mBavSelected.getIDBav()&& !mFromExutoire && !mFromGuidage)  {
                            markeur=getPictoEtatContenantGuidageVers(pav,mUseEstimation);
                            lstBavToNav.add(pav);
                        }else {
                            // OT state 2 gets the done icon. States 11 and 3 get the to-do icon
                            // but stay out of the navigation list. Any other state gets the to-do
                            // icon and joins the list. For example, states [0, 2, 3, 0] yield a
                            // list holding the first and fourth Bav.
                            if (ot.getState() == 2) {
                                markeur=getPictoEtatContenantTerminer(pav);
                            } else if (ot.getState() == 11 || ot.getState() == 3) {
                                markeur=getPictoEtatContenantAFaire(pav,mUseEstimation);
                            } else {
                                markeur=getPictoEtatContenantAFaire(pav,mUseEstimation);
                                lstBavToNav.add(pav);
                            }
                        }

                        // The guided Bav gets false as the last argument and every other Bav gets
                        // true. The same flag is computed in schowSelectedBavOnSearchBar and
                        // onGuidanceStarted.
                        if (guidageEnCours && pav.getIDBav() == mBavSelected.getIDBav()&& !mFromExutoire && !mFromGuidage) {
                            InAppNavigationManager.getInstance().showContenantWithCustomIcon(pav, markeur, false);
                        }else {
                            InAppNavigationManager.getInstance().showContenantWithCustomIcon(pav, markeur, true);
                        }
                    }
                }

                // Redraws the selected Bav with the guidance icon even when the loop skipped it,
                // for example because it was off-screen or outside the first entries. The guided
                // target therefore stays on the map.
                if (mBavSelected!=null) {
                    Bav bav=mBavSelected;
                    bav.setIdOt(mBavSelected.getIdOt());
                    Bitmap markeurBavSelected =null;
                    if (guidageEnCours && !mFromExutoire && !mFromGuidage)  {
                        markeurBavSelected=getPictoEtatContenantGuidageVers(bav,mUseEstimation);
                        Log.e("showOt", "showOt (1) : picto guidage contenant name="+bav.getNom() );
                    }
                    if (guidageEnCours && bav.getIDBav() == mBavSelected.getIDBav()&& !mFromExutoire && !mFromGuidage) {
                        InAppNavigationManager.getInstance().showContenantWithCustomIcon(bav, markeurBavSelected, false);
                        Log.e("showOt", "showOt (2) : showContenantWithCustomIcon picto guidage contenant name="+bav.getNom() );
                    }
                }

                // Round navigation starts only when doNavigation is true, the round is not
                // isCreatedOnTP, the launch was not exutoire or outside guidance, and neither the
                // navigation manager nor this controller already has guidance running.
                // onGuidanceCancel passes false so that cancelling does not restart it.
                if (doNavigation && !mTournee.isCreatedOnTP() && !mFromGuidage && !mFromExutoire&& !InAppNavigationManager.getInstance().isGuidanceStarted() && !guidageEnCours) {
                    navigateToListOfContenant(lstBavToNav, mNbMaxWaypointToNav);
                }
            }

        } catch (Exception e) {
            LOG.error("Erreur on showOT : "+e.getMessage());
        }
    }

    /**
     * Hands at most nbMaxWaypoints Bavs from the head of the list to the navigation manager as
     * route waypoints. For example, 5 Bavs with a limit of 1 give a one-waypoint route to the
     * first Bav. It then looks up the round's first unfinished Bav and, unless guidance is
     * running, makes it the title and the selected target. An empty list does nothing.
     */
    private void navigateToListOfContenant(ArrayList<Bav> pavLstToNavigate,int nbMaxWaypoints){
        if (!pavLstToNavigate.isEmpty()) {
            int nbWp=nbMaxWaypoints;
            if (pavLstToNavigate.size()<nbWp){
                nbWp=pavLstToNavigate.size();
            }
            ArrayList<Bav> lstNav=new ArrayList<>();
            for (int i=0;i<nbWp && i<pavLstToNavigate.size();i++){
                lstNav.add(pavLstToNavigate.get(i));
            }
            Log.e("navigateToListOfCont", "navigateToListOfContenant (1) : lst size"+lstNav.size()+";name="+lstNav.get(0).getNom() );
            InAppNavigationManager.getInstance().prepareNavigateToListOfContenant(lstNav);
            Bav firstBavToGO=getFirstBavToGo();
            Log.e("navigateToListOfCont", "navigateToListOfContenant (2) : theContenantName="+(firstBavToGO!=null?firstBavToGO.getNom():"null") );
            if(firstBavToGO!=null && !guidageEnCours){
                mapView.showTitle(firstBavToGO.getNom());
                mBavSelected=firstBavToGO;
            }
        }
    }

    /**
     * Scans the round's OTs in list order for the first whose state is not 2, 11 or 3, and returns
     * its Bav, or null if there is none. The title info is first set to that OT's order over the
     * total, then set to the finished count over the total, for example "3 / 12", which is the
     * text left displayed. Without a mission the info is cleared.
     */
    private Bav getFirstBavToGo(){
        Bav firstBavToGOName=null;
        if(mTournee!=null){
            for(OT ot:mTournee.getListOT()){
                if(ot.getState()!=2
                        && ot.getState()!=11
                        && ot.getState()!=3){
                    firstBavToGOName = BavManager.getInstance().getBavOfID(ot.getBavId());
                    mapView.showTitleInfo(ot.getOrdre()+" / "+mTournee.getListOT().size());
                    break;
                }
            }
            mapView.showTitleInfo(mTournee.getNbOTFinished()+" / "+mTournee.getListOT().size());
        }else{
            mapView.showTitleInfo("");
        }
        return firstBavToGOName;
    }


    /**
     * Returns the head of the current mission's OT list in fictive order, or null when there is no
     * current mission. An empty list throws, and the callers catch that.
     */
    private OT getNextBav() {
        if (MissionBavManager.getInstance().getCurrentMission() != null) {
            return (MissionBavManager.getInstance().getCurrentMission().getListOTByFictifOrder().get(0));
        }else{
            return null;
        }
    }

    /**
     * guidageEnCours is set before navigation is prepared, so showOt and the GPS proximity check
     * treat the session as guiding from then on.
     */
    private void NavigateToCoord(double lat, double lon){
        guidageEnCours = true;
        InAppNavigationManager.getInstance().prepareNavigateToPoint(lat, lon);
    }

    @Override
    public void closePopUp() {
        mapView.closePopUp();
    }

    @Override
    public void showBavSelected(Bav pav,boolean moveMapTo) {
        schowSelectedBavOnSearchBar(pav,moveMapTo);
    }

    /**
     * selectionLock is set even when the argument is null. For a non-null Bav, this prepares point
     * navigation to it, makes it the title and the target, marks guidance as running and records a
     * round event with code 10001, the same code onGuidanceStarted sends.
     */
    @Override
    public void startNavigationToSelectedBAV(Bav selectedBAV) {
        selectionLock = true;
        if (selectedBAV != null) {
            mBavSelected = selectedBAV;
            InAppNavigationManager.getInstance().prepareNavigateToPoint(mBavSelected.getLat(), mBavSelected.getLon());
            mapView.showTitle(mBavSelected.getNom());
            guidageEnCours = true;
            try {
                InterfaceCreator.getInstance().createEvenementTournee(mTournee, mBavSelected, "10001");
            } catch (Exception e) {
                LOG.error("Error when startNavigationToSelectedBAV createEvenementTournee : " + e.getMessage());
            }
        }
    }

    /**
     * Opens the collection screen in mode 1 for the Bav's OT. On a non-TP round, a Bav with no OT
     * gets a temporary OT from CreateOtWithoutAddInTournee, flagged as not planned on the round
     * and not added to it. Nothing opens when the OT is in state 2. Any exception, including a
     * missing OT, is logged. The popup is closed only when the screen opens.
     */
    @Override
    public void goToScreenCollecte(Bav selectedBAV) {
        if (selectedBAV != null) {
            try {
                mBavSelected = selectedBAV;
                OT otCollecte = getOTofIdbav(mBavSelected.getIDBav());
                if (otCollecte == null && !mTournee.isCreatedOnTP()) {
                    otCollecte = CreateOtWithoutAddInTournee(mBavSelected);
                    otCollecte.setIsBavNonPrevuOnTrn(true);
                }
                if (otCollecte.getState() != 2) {
                    int typeFragCollecte = 1;
                    Bundle args = new Bundle();
                    args.putBoolean("FROM_CARTO", true);
                    args.putSerializable("OT_TO_COLLECTE", otCollecte);
                    args.putInt("ACTION_ECRAN_COLLECTE", typeFragCollecte);
                    mAct.createNewFragment(CollectePavFragment.class, args);

                    mapView.closePopUp();
                }
            } catch (Exception e) {
                LOG.error("goToScreenCollecte error" + e.getMessage());
            }

        }
    }

    /**
     * Builds a new OT in state 0 for a Bav. It is stamped with the current date and times, ordered
     * right after the round's last OT, and filled with the Bav's address, coordinates, ids and the
     * CitiPAV OT type. Any failure, such as no current mission or no CitiPAV type, is logged and
     * gives null.
     */
    private OT CreateOtWithoutAddInTournee(Bav newPav){
        try {
            Date thisMoment=new Date();
            String nom=newPav.getNom();
            Mission missionActu  = MissionBavManager.getInstance().getCurrentMission();

            // The int id is the String hashCode of the UUID text with any minus sign removed, so
            // it is not negative; for example, a hash of -123456 becomes 123456. The UUID text
            // without dashes becomes the local reference.
            UUID idUUID = UUID.randomUUID();
            String newID= "" + idUUID;
            int hashValueCode=newID.hashCode();
            String CommandeID="" + hashValueCode;
            String commandeIDClean=CommandeID.replaceAll("-", "");
            int newIntID=Integer.parseInt(commandeIDClean);

            OT nxtAddOT = new OT();
            nxtAddOT.setId(newIntID);// int id derived from the UUID hash
            String idString = String.valueOf(idUUID);
            idString = idString.replaceAll("-", "");
            nxtAddOT.setLocalRef(idString);
            // TP and model missions link the OT by mission reference. Other missions link it by
            // the numeric mission id, which must parse as an int or the method returns null.
            if (missionActu.isCreatedOnTP()){
                nxtAddOT.setRefMission(missionActu.getReferenceMission());
            }else   if (missionActu.isMissionModele()){
                nxtAddOT.setRefMission(missionActu.getReferenceMission());
            }else {
                nxtAddOT.setIdMission(Integer.parseInt(missionActu.getIDMission()));
            }
            nxtAddOT.setState(0);
            nxtAddOT.setDateDebut(LibUtils.getStringDate(thisMoment, "dd/MM/yyyy"));
            nxtAddOT.setHeureDebut(LibUtils.getStringDate(thisMoment, "HH:mm"));
            nxtAddOT.setHeureL(LibUtils.getStringDate(thisMoment, "HH:mm"));
            nxtAddOT.setNom(nom);
            // Order is the current OT count plus one. For example, a round of 12 OTs gives order
            // 13.
            nxtAddOT.setOrdre(missionActu.getListOT().size() + 1);
            nxtAddOT.setInstruction(newPav.getInfoComplementaire());
            nxtAddOT.setAdrE(newPav.getAdresse());
            nxtAddOT.setVilleE(newPav.getVille());
            nxtAddOT.setX(newPav.getLon());
            nxtAddOT.setY(newPav.getLat());
            // X receives the longitude and Y the latitude. The L variants are the same values
            // times 100000, so longitude 2.35 gives XL 235000.0.
            nxtAddOT.setXL(newPav.getLon() * 100000);
            nxtAddOT.setYL(newPav.getLat() * 100000);
            nxtAddOT.setIDObj(newPav.getIDObjet());
            nxtAddOT.setBavId(newPav.getIDBav());
            nxtAddOT.setBavReference(newPav.getReference());
            nxtAddOT.setIdType("" + TypeOTManager.getInstance().getTypeOTByCode("CitiPAV").getTypeOTID());

            // The TP flag is written only when the Bav was not created on TP. Otherwise the OT
            // keeps its default value.
            if (!newPav.isCreatedOnTp()){
                nxtAddOT.setIsCreatedOnTP(false);
            }

            return nxtAddOT;

        }catch (Exception e){
            LOG.error("Error addOtInTournee  : "+e.getMessage());
        }

        return null;
    }

    /**
     * Opens the collection screen in mode 2 for the Bav's OT, with the same temporary-OT fallback
     * as goToScreenCollecte. Unlike that method, it opens whatever the OT's state and leaves
     * mBavSelected unchanged. Errors are logged.
     */
    @Override
    public void goToScreenDeclarationRemplissage(Bav selectedBAV) {
        if (selectedBAV != null){
            try {
                OT otCollecte=getOTofIdbav(selectedBAV.getIDBav());
                if (otCollecte==null && !mTournee.isCreatedOnTP()) {
                    otCollecte=CreateOtWithoutAddInTournee(selectedBAV);
                    otCollecte.setIsBavNonPrevuOnTrn(true);

                }

                int typeFragCollecte = 2;
                Bundle args = new Bundle();
                args.putBoolean("FROM_CARTO", true);
                args.putSerializable("OT_TO_COLLECTE", otCollecte);
                args.putInt("ACTION_ECRAN_COLLECTE", typeFragCollecte);
                mAct.createNewFragment(CollectePavFragment.class, args);

                mapView.closePopUp();
            } catch (Exception e) {
                LOG.error("goToScreenDeclarationRemplissage error" + e.getMessage());
            }
        }
    }

    /**
     * Allowed only when the device may modify existing Bavs. It opens CreateNewPavFragment with
     * the Bav's OT, or shows an error popup when the Bav has no OT in the round list.
     * selectionLock is set once the permission check passes, even if the lookup then fails.
     */
    @Override
    public void goToScreenModifyBAV(Bav selectedBAV) {
        try {
            if (DeviceConfigHelper.getInstance().canModifyExistingPav()) {
                selectionLock = true;
                if (selectedBAV != null) {
                    mBavSelected = selectedBAV;
                    if (getOTofIdbav(mBavSelected.getIDBav()) != null) {
                        Bundle args = new Bundle();
                        args.putBoolean("FROM_CARTO", true);
                        args.putSerializable("OT_TO_COLLECTE", getOTofIdbav(mBavSelected.getIDBav()));
                        mAct.createNewFragment(CreateNewPavFragment.class, args);
                        mapView.closePopUp();
                    } else {
                        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Erreur lors de la récupération des informations"), false);
                    }
                }
            }else{
                PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Vous n'avez pas l'autorisation de modifier un contenant depuis ce terminal"), false);
            }
        } catch (Exception e) {
            LOG.error("error in goToGuidageScreen ValidCircuitFragment :" + e.getMessage());
        }

    }

    /**
     * Opens the anomaly type selection with FromWhere 9, the same value used by the menu's anomaly
     * action, and attaches the Bav. selectionLock is set before the null check, so it is set even
     * when no Bav is given.
     */
    @Override
    public void goToScreenAnomalie(Bav selectedBAV) {
        Bundle args = new Bundle();
        args.putInt("FromWhere", 9);
        selectionLock = true;
        if (selectedBAV != null) {
            mBavSelected = selectedBAV;
            args.putBoolean("IsAnoContenant", true);
            args.putSerializable("AnoContenant", mBavSelected);
            mAct.createNewFragment(SelectTypeAnomalieFragment.class, args);
            mapView.closePopUp();
        }
    }

    /**
     * Marks the Bav's OT as state 3 with the current end date and time, flags it for upload, and
     * offsets its fictive order by Global.sValueToAdd4OTOrder from its order. It then persists the
     * mission and sends the ignore record. Whether or not that step succeeded, it stops guidance,
     * closes the popup and guides to the next Bav.
     */
    @Override
    public void declareIgnoreCollecteBAV(Bav selectedBAV) {
        if (selectedBAV != null) {
            try {
                mBavSelected = selectedBAV;
                if (getOTofIdbav(mBavSelected.getIDBav()) != null) {
                    OT otToUpload=null;
                    try {
                        otToUpload=getOTofIdbav(mBavSelected.getIDBav());
                        otToUpload.setState(3);
                        Date dateEvenement = new Date();
                        otToUpload.setDateFL(dateEvenement);
                        otToUpload.setDateFin(LibUtils.getStringDate(dateEvenement, "dd/MM/yyyy"));
                        otToUpload.setHeureFin(LibUtils.getStringDate(dateEvenement, "HH:mm:ss"));
                        otToUpload.setNeedToUpdate(true);
                        otToUpload.setOrdreFictif(otToUpload.getOrdre() + Global.sValueToAdd4OTOrder);
                        MissionController.getManager().updateCurrentMission();
                        InterfaceCreator.getInstance().createInfoIgnoreBAV(MissionController.getManager().getCurrentMission(), otToUpload, new Date());
                    }catch (Exception e){
                        LOG.error("CollectePavFragment SendCollecteToServer updateEtatOT_CMD err: " + e.getMessage()+"IdOt="+otToUpload.getId());
                        PilotingUtils.showPopUp(mAct,
                                TextManager.getInstance().convert("Un problème est survenu lors de l'enregistrement de la declaration ignore collecte."),
                                TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                },false);
                    }
                    // This order matters: stopGuidage clears selectionLock and the launch flags
                    // before guidageToNextBAV sets a new target and a new lock.
                    stopGuidage();
                    mapView.closePopUp();
                    guidageToNextBAV();
                } else {
                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Erreur lors de la récupération des informations"), false);
                }
            } catch (Exception e) {
                LOG.error("error in goToGuidageScreen ValidCircuitFragment :" + e.getMessage());
            }
        }
    }

    /**
     * "Anomalies" is always present; every other item appears only when canGuidePav is false. The
     * resume-round item exists only on non-TP rounds and is the only one that hides the menu after
     * a click. "Aller vers", "Messages" and "Téléphone" depend on modules 2, 6 and 4. For example,
     * a non-TP round with modules 2 and 4 gives 8 items.
     */
    @Override
    public ArrayList<MenuView.ElementMenuCarto> createMenuItems(boolean canGuidePav) {
        ArrayList<MenuView.ElementMenuCarto> menuItems = new ArrayList<>();
        String txtMenuDeclareAnomalies = TextManager.getInstance().convert("Anomalies");
        createAndAddElementMenuCarto(menuItems, txtMenuDeclareAnomalies, ACTION_DECLARATION_ANOMALIES,R.drawable.ic_alralio_menu_anomalies);

        if (!canGuidePav) {
            if (!mTournee.isCreatedOnTP()) {
                String txtMenuReprendreLaTournee = TextManager.getInstance().convert("Reprendre la tournée");
                createAndAddElementMenuCarto(menuItems, txtMenuReprendreLaTournee, ACTION_GUIDAGE_PROCHAIN_CONTENANT,R.drawable.ic_alralio_menu_prochain_contenant,true);
            }

            String txtMenuVersUnContenant = TextManager.getInstance().convert("Vers contenant");
            createAndAddElementMenuCarto(menuItems, txtMenuVersUnContenant, ACTION_GUIDAGE_CONTENANT,R.drawable.ic_alralio_menu_guidage_contenant);

            if (ModuleManager.getInstance().haveModuleOfId(2)) {
                String txtMenuAllerVers = TextManager.getInstance().convert("Aller vers");
                createAndAddElementMenuCarto(menuItems, txtMenuAllerVers, "GUIDAGE_VERS",R.drawable.ic_alralio_menu_guidage_vers);
            }

            String txtMenuDeclareVidage = TextManager.getInstance().convert("Déclarer vidage");
            createAndAddElementMenuCarto(menuItems, txtMenuDeclareVidage, ACTION_VIDAGE,R.drawable.ic_alralio_menu_vidage);
            String txtMenuAjoutContenantNonPrev = TextManager.getInstance().convert("Créer contenant");
            createAndAddElementMenuCarto(menuItems, txtMenuAjoutContenantNonPrev, ACTION_CREATION_CONTENANT,R.drawable.ic_alralio_menu_creation_contenant);
            String txtMenuListeDesContenants = TextManager.getInstance().convert("Liste des contenants");
            createAndAddElementMenuCarto(menuItems, txtMenuListeDesContenants, ACTION_LST_CONTENANT,R.drawable.ic_alralio_menu_listes_contenant);
            if (ModuleManager.getInstance().haveModuleOfId(6)) {
                String txtMenuListeMsg = TextManager.getInstance().convert("Messages");
                createAndAddElementMenuCarto(menuItems, txtMenuListeMsg,  ACTION_VISU_MESSAGES, R.drawable.ic_alralio_menu_messages);
            }
            if (ModuleManager.getInstance().haveModuleOfId(4)) {
                String txtMenuTelephonie = TextManager.getInstance().convert("Téléphone");
                createAndAddElementMenuCarto(menuItems, txtMenuTelephonie, ACTION_TELEPHONE,R.drawable.ic_alralio_menu_telephone);
            }
        }
        return menuItems;
    }

    /**
     * Shortcut that keeps the menu open after a click.
     */
    private void createAndAddElementMenuCarto(ArrayList<MenuView.ElementMenuCarto> menuItemsCarto, String title,  String theAction, int resIcon) {
        createAndAddElementMenuCarto(menuItemsCarto, title, theAction, resIcon, false);
    }

    private void createAndAddElementMenuCarto(ArrayList<MenuView.ElementMenuCarto> menuItemsCarto, String title, String theAction, int resIcon, boolean hideMenuAfterClick) {
        MenuView.ElementMenuCarto menuItem=new MenuView.ElementMenuCarto(title,theAction,resIcon);
        menuItem.setHideAfterClick(hideMenuAfterClick);
        menuItemsCarto.add(menuItem);
    }

    /**
     * Single dispatcher for menu items, popup buttons and the stop buttons. Each code opens a
     * fragment, runs a round step or shows a notice. The round start and end are guarded by
     * getDateDC() and getDateFC() being null, so each is declared only once. Unknown codes, as
     * well as the weighing, fuel and unplanned-Bav codes, do nothing.
     */
    @Override
    public void interpreterActionUtilisateur(String thisAction) {
        switch (thisAction) {
            case ACTION_FIN_TOURNEE:
                if (mTournee != null) {
                    if (mTournee.getDateFC() == null) {
                        finirTournee();
                    } else {
                        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Fin de tournée déjà déclarée."), false);
                    }
                } else {
                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Aucune tournée démarrée."), false);
                }
                break;
            case ACTION_ARRETER_GUIDAGE:
                LOG.error("/!\\ Action utilisateur : Guidage arrêté manuellement /!\\" );
                stopGuidage();
                break;
            case ACTION_DEBUT_TOURNEE:
                if (mTournee != null) {
                    if (mTournee.getDateDC() == null) {
                        debutTournee();
                    } else {
                        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Début de tournée déjà\u00a0 déclarée."), false);
                    }
                } else {
                    PilotingUtils.showPopUp(mAct,TextManager.getInstance().convert("Veuillez d'abord créer ou choisir une tournée préparée."), false);
                }
                break;
            case ACTION_DIX_CONTENANT_PLUS_PROCHE:
                ShowPopUpBavPlusProche();
                break;
            case ACTION_DECLARATION_ANOMALIES:
                Bundle args = new Bundle();
                args.putInt("FromWhere", 9);
                mAct.createNewFragment(SelectTypeAnomalieFragment.class, args);
                break;
            case ACTION_VISU_MESSAGES:
                mAct.createNewFragment(MessageFragment.class, null);
                break;
            case ACTION_CREATION_CONTENANT:
                if(DeviceConfigHelper.getInstance().canCreateNewPav()){
                    mAct.createNewFragment(CreateNewPavFragment.class, null);
                }else{
                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Vous n'avez pas l'autorisation de créer un contenant depuis ce terminal"), false);
                }
                break;
            case ACTION_RECHERCHER_CONTENANT:
                PilotingUtils.showPopUp(mAct,TextManager.getInstance().convert("Fonctionnalité prochainement disponible..."), false);
              break;
            case ACTION_LST_CONTENANT:
                goToScreenListOT(false);
                break;
            case ACTION_VIDAGE:
                mAct.createNewFragment(ExutoireFragment.class, null);
                break;
            case ACTION_TELEPHONE:
                mAct.createNewFragment(ContactFragment.class, null);
                break;
            case ACTION_STATS:
                Bundle args2 = new Bundle();
                args2.putBoolean("FROM_CARTO", true);
                mAct.createNewFragment(StatisticFragment.class, args2);
                break;
            case ACTION_GUIDAGE_PROCHAIN_CONTENANT:
                // Guiding to the next Bav relies on the round's fictive order, so it is refused on
                // isCreatedOnTP rounds, and a notice points to the per-Bav guidance item instead.
                if (mTournee!=null ) {
                    if (!mTournee.isCreatedOnTP()) {
                        guidageToNextBAV();
                    } else {
                        String steMsg = "Ce type de guidage n'est pas possible en tournée non prévue." +
                                "Veuillez utiliser le menu guidage vers un contenant.";
                        PilotingUtils.showPopUp(mAct,TextManager.getInstance().convert(steMsg), false);
                    }
                }else{
                    PilotingUtils.showPopUp(mAct,TextManager.getInstance().convert("Veuillez d'abord créer ou choisir une tournée préparée."), false);
                }
                break;
            case ACTION_GUIDAGE_CONTENANT:
                // The list screen opens in guidance mode (1) only while no round end has been
                // stamped.
                if (mTournee.getDateFC() == null) {
                    goToScreenListOT(true);
                } else {
                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Fin de tournée déclarée,module inaccessible."), false);
                }
                break;
            case "GUIDAGE_VERS":
                goToGuidageScreen();
                break;
            case ACTION_PAUSE_TOURNEE:
                PilotingUtils.showPopUp(mAct,TextManager.getInstance().convert("Fonctionnalité prochainement disponible..."), false);
                break;
            case ACTION_PESEE:
            case ACTION_PRISE_CARBURANT:
            case ACTION_ADD_CONTENANT_NON_PREVU:
                break;
            default:
                break;
        }
    }

    /**
     * Releases selectionLock and the launch mode. An exutoire launch returns to ExutoireFragment,
     * and an outside-guidance launch simply loses its flag. guidageEnCours is not changed here.
     */
    private void stopGuidage() {
        selectionLock = false;
        if (mFromExutoire) {
            mFromExutoire = false;
            mAct.createNewFragment(ExutoireFragment.class, null);
        }else if (mFromGuidage){
            mFromGuidage = false;
        }
            // Navigation is stopped in both the navigation manager and the map view, whichever
            // launch flag was set.
            InAppNavigationManager.getInstance().stopNavigation();
            mapView.stopGuidage();
    }

    /**
     * Guides to the Bav of the first OT in fictive order through startNavigationToSelectedBAV.
     * With no mission or an empty list, the exception is logged and nothing starts.
     */
    private void guidageToNextBAV() {
        try {
            OT otNext = getNextBav();
            mBavSelected = BavManager.getInstance().getBavOfID(otNext.getBavId());
            startNavigationToSelectedBAV(mBavSelected);
        } catch (Exception e) {
            LOG.error("error in guidageToNextBAV UniversalCartoNavigationFragment :" + e.getMessage());
        }
    }

    /**
     * Mode 1 opens the OT list to pick a guidance target, and mode 2 opens it as a plain list.
     */
    public void goToScreenListOT(boolean isForGuiadge) {
        Bundle args = new Bundle();
        if (isForGuiadge) {
            args.putInt("ACTION_ECRAN_LST_OT", 1);
        } else {
            args.putInt("ACTION_ECRAN_LST_OT", 2);
        }
            mAct.createNewFragment(SelectOtFragment.class, args);
    }
    /**
     * The map is cleared and zone checking stopped before leaving. MainGuidageFragment receives
     * FROM_MODULE 23, the value the constructor checks to reload the current mission.
     */
    private void goToGuidageScreen() {
        try {
            InAppNavigationManager.getInstance().clearMap();
            ZoneManager.getInstance().stopCheckInAndOutZone();
            Bundle args = new Bundle();
            args.putInt("FROM_MODULE", 23);
            mAct.createNewFragment(MainGuidageFragment.class, args);
        } catch (Exception e) {
            LOG.error("error in goToGuidageScreen ValidCircuitFragment :" + e.getMessage());
        }
    }

    /**
     * Reached only while getDateDC() is null, as checked by interpreterActionUtilisateur. It asks
     * for confirmation through a yes popup.
     */
    private void debutTournee() {
        String alertMsg = "Voulez-vous déclarer la début de la tournée ?";
        PilotingUtils.showPopUp(mapView.getActivityContext(), TextManager.getInstance().convert(alertMsg), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, false);
    }

    /**
     * When the round status is already 2, a pending zone dialog is dismissed and the screen is
     * left, waiting for uploads if that is configured. The confirmation is worded more strongly
     * for a non-TP round with unfinished OTs. Confirming runs the end chain: the end mileage
     * prompt if mileage entry is on, else the arrival checklist if it is set, else
     * declareFinTournee directly.
     */
    private void finirTournee() {
        if (mTournee.getIDStatus() == 2) {

            if (actualEnterZonePopUp != null) {
                actualEnterZonePopUp.dismiss();
            }
            if (DeviceConfigHelper.getInstance().isWaitingFilesUpload()){
                PopUpEndMission.showWaitingDialogAndReturnHome(mAct, true);
            }else {
                mAct.onBackPressed();
            }
        }

        String alertMsg = "Voulez-vous déclarer la fin de la tournée ?";
        if (mTournee.hasOtNotFinish() && !mTournee.isCreatedOnTP())
            alertMsg = "La tournée n'est pas terminée, êtes-vous sûr de vouloir déclarer la fin de la tournée ?";
        // "Non" has an empty handler, so refusing only closes the dialog.
        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert(alertMsg), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                    if (DeviceConfigHelper.getInstance().isUseSaisieKmCitiPav()){
                        showPopUpKm(221);
                    } else if (isCitiPavCheckListArriveeSet){
                        showPopupCheckListArrivee();
                    }else{
                        declareFinTournee();
                    }
            }
        }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, false);
    }

    /**
     * Stamps the end date now, sets status 2, and derives the theoretical end date and time from
     * that stamp. When Global.condIdent is set, it sends a de-identification record, clears that
     * value and wipes the IDENTIFICATION_CONDUCTEUR preferences. It then persists the mission,
     * deletes its context, sends the end-of-service record, empties the checklist elements and
     * leaves the screen.
     */
    public void declareFinTournee(){
        mTournee.setDateFC(new Date());
        mTournee.setIDStatus(2);
        mTournee.setDateTheoEnd(LibUtils.getStringDate(mTournee.getDateFC(), "dd/MM/yyyy"));
        mTournee.setHeureTheoEnd(LibUtils.getStringDate(mTournee.getDateFC(), "HH:mm:ss"));

        if (Global.condIdent!=null){
            try{
                InterfaceCreator.getInstance().createInfoDesidentificationChauffeur((KelinaManager.getInstance()));
                Global.condIdent=null;
                SharedPreferences taskPreferences = null;
                taskPreferences = mAct.getSharedPreferences(
                        "IDENTIFICATION_CONDUCTEUR", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed;
                ed = taskPreferences.edit();
                ed.clear();
                ed.apply();
            }catch (Exception e){
                LOG.error("Create createInfoDesidentificationChauffeur err circuit "+e.getMessage());
            }
        }

        // The mission is saved before its context is deleted and before the end record is built
        // from mTournee, so the record reflects the final state.
        MissionBavManager.getInstance().updateCurrentMission();
        MissionBavManager.getInstance().deleteMissionContext();
        try{
            InterfaceCreator.getInstance().createExecFinServiceTourneeBav(mTournee, new Date());
        }catch (Exception e){
            LOG.error("Create cmdFinTournee err mission id=:"+mTournee.getIDMission());
        }
        Global.cklElement.clear();
        // With this flag set, canBlockBackPressed returns false and runs its teardown, and the
        // launch flags are reset so no guidance branch reacts afterwards.
        mFinTourneeDeclared=true;
        mFromExutoire=false;
        mFromGuidage=false;
        closePopUp();
        if (DeviceConfigHelper.getInstance().isWaitingFilesUpload()){
            PopUpEndMission.showWaitingDialogAndReturnHome(mAct, true);
        }else {
            mAct.onBackPressed();
        }
    }

    /**
     * Delivered on the main thread only while registered, that is between onStart and onStop. It
     * leaves the screen once the upload wait posts its event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilesSendedEndMissionEvent(PopUpEndMission.FilesSendedEndMissionEvent ev) {
        mAct.onBackPressed();
    }

    /**
     * Checklist type 2 is shown on top of the map with this object as its parent, so
     * closePopUpChkL and validChkLGoToNextStep are called back here. The action bar is shown again
     * with it.
     */
    private void showPopupCheckListArrivee() {
        Bundle args = new Bundle();
        args.putInt("CHK_LST_TYPE",2);
        CheckListFragment fragment = new CheckListFragment();
        fragment.setArguments(args);
        fragment.setParent(this);
        mapView.showFragmentOnTop(fragment, false);
        mAct.getSupportActionBar().show();
    }


    /**
     * Sets status 4 and the pause start time, persists the mission and sends a pause record. It
     * also sets mFinTourneeDeclared, so back navigation is released as it is after the round end.
     */
    private void declarePauseTournee() {
        mTournee.setIDStatus(4);
        mTournee.setDateDebutPauseTournee(new Date());
        MissionBavManager.getInstance().updateCurrentMission();
        try {
            InterfaceCreator.getInstance().createInfoDebutPauseTourneeBAV(mTournee);
        } catch (Exception e) {
            LOG.error("Create cmdPauseTournee err mission id=:" + mTournee.getIDMission());
        }
        mFinTourneeDeclared = true;
        mFromExutoire = false;
        mFromGuidage = false;
        mAct.onBackPressed();
    }


    /**
     * Popup type 2 with this object as parent is shown under the tag "bav_proche".
     */
    private void ShowPopUpBavPlusProche() {
        PopUpFragmentPavPlusProche butDixPlusProche = new PopUpFragmentPavPlusProche();
        butDixPlusProche.setParent(this);
        butDixPlusProche.setTypeOfPopUp(2);
        mapView.showPopUp(butDixPlusProche, 0, "bav_proche");
    }

    /**
     * Reacts only to zones whose getInterne() is "-1". Any previous dialog is dismissed first,
     * even when the event is then ignored. Unless checkNeedIgnoreEventZone reports that nothing
     * has been done yet, the question is spoken and shown as a dialog whose "Oui" runs the same
     * end chain as finirTournee.
     */
    @Override
    public void onEnterZone(Zone enterZn) {
        try {
            if (enterZn.getInterne().equals("-1")) {
                if (actualEnterZonePopUp != null) {
                    actualEnterZonePopUp.dismiss();
                }
                boolean ignoreEvent = checkNeedIgnoreEventZone();
                if (!ignoreEvent) {

                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
                    // Queue mode 0 is TextToSpeech.QUEUE_FLUSH, so this message interrupts
                    // whatever is being spoken. The stream parameter plays it on the music stream.
                    mAct.getTts().speak(TextManager.getInstance().convert("Vous entrez dans la zone : " + enterZn.getName()+"\n\rVoulez-vous déclarer la fin de la tournée ?"), 0, params);

                    actualEnterZonePopUp = PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Vous entrez dans la zone : " + enterZn.getName()+"\n\rVoulez-vous déclarer la fin de la tournée ?"),TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (DeviceConfigHelper.getInstance().isUseSaisieKmCitiPav()){
                                showPopUpKm(221);
                            } else if (isCitiPavCheckListArriveeSet){
                                showPopupCheckListArrivee();
                            }else{
                                declareFinTournee();
                            }
                        }
                    },TextManager.getInstance().convert("Non"),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    },false);
                }
            }
        } catch (Exception e) {
            LOG.error("error in onEnterZone UniversalCartoNavigationFragment :" + e.getMessage());
        }
    }

    /**
     * When points noirs are enabled, leaving a zone of class 1 or 2 removes it from the temporary
     * zones and forces a points-noir refresh. Other classes are ignored. The two branches do the
     * same work and differ only in their log text.
     */
    @Override
    public void onExitZone(Zone exitZn) {
        try {
            if (DeviceConfigHelper.getInstance().isUsePointsNoirs()) {
                LOG.error("onExitZone zn=" + exitZn.getName());
                if (exitZn.getClasse() == 1) {
                    LOG.error("onExitZone pnTemporaire 1");
                    ZoneManager.getInstance().removeTemporalyZone(exitZn);
                    InAppNavigationManager.getInstance().forceRefreshPointsNoir(true);

                } else if (exitZn.getClasse() == 2) {
                    LOG.error("onExitZone pnTemporaire 2 (avec marge)");
                    ZoneManager.getInstance().removeTemporalyZone(exitZn);
                    InAppNavigationManager.getInstance().forceRefreshPointsNoir(true);
                }
            }
        } catch (Exception e) {
            LOG.error("error in onExitZone  FDRCartoCTRL :" + e.getMessage());
        }
    }

    /**
     * The marker info list is forwarded as is, and the info popup reads its first two entries.
     */
    @Override
    public void onMapMarkerSelected(ArrayList<String> lstOfInfos) {
        ShowPopUpInfoBAV(lstOfInfos);
    }

    /**
     * Expects lstOfInfos to hold the title at index 0 and the Bav id as decimal text at index 1.
     * It assembles the address, material, icon, state label, fill level and last collection date,
     * then shows popup type 4 with size 15 under the tag "bav".
     */
    private void ShowPopUpInfoBAV(ArrayList<String> lstOfInfos) {
        popUpFragment = new PopUpFragment();
        if (!DeviceConfigHelper.getInstance().isPavFullConf()){
            popUpFragment.setDeclareTauxSsColAutorise(false);
        }
        popUpFragment.setTitleText(lstOfInfos.get(0));

        // parseInt throws on non-numeric text, and this method has no try block.
        Bav pav = BavManager.getInstance().getBavOfID(Integer.parseInt(lstOfInfos.get(1)));
        OT otCollecte = getOTofIdbav(pav.getIDBav());
        Bundle args = new Bundle();
        args.putSerializable("bav_selected", pav);
        popUpFragment.setArguments(args);

        String collecteInfo;
        String tauxCollecteInfo;
        Boolean dejaCollect = false;
        Boolean estimationIsDisponible = false;
        // State labels: 2 reads as collected, with its date and fill rate; 11 as read without
        // collection, with its fill level; 3 as ignored. No OT, or any other state, reads as to
        // collect.
        if (otCollecte != null && otCollecte.getState() == 2) {
            collecteInfo = "Etat : collecté (" + LibUtils.getStringDate(otCollecte.getDateFL(), "dd/MM/yyyy HH:mm") + ")";
            popUpFragment.setAutoriseCollecte(false);
            dejaCollect = true;
            tauxCollecteInfo = "" + otCollecte.getTauxRemplissage() + " %";
        } else {
            collecteInfo = "Etat : A collecter";
            tauxCollecteInfo = "";
        }
        // The text "--- %" stays when there is neither an OT fill level nor a prediction to show.
        String NiveauDeRemplissageInfo = "--- %";
        if (otCollecte != null && otCollecte.getState() == 11) {
            collecteInfo = "Etat : relevé (sans collecte) (" + LibUtils.getStringDate(otCollecte.getDateFL(), "dd/MM/yyyy HH:mm") + ")";
            NiveauDeRemplissageInfo = "" + otCollecte.getTauxRemplissage() + " %";
        } else if (otCollecte != null && otCollecte.getState() == 3) {
            collecteInfo = "Etat : ignoré (sans collecte) (" + LibUtils.getStringDate(otCollecte.getDateFL(), "dd/MM/yyyy HH:mm") + ")";
        } else {
            popUpFragment.setAutoriseCollecte(true);
            // A prediction counts when its weight or its rate is positive. For example, rate 60
            // with weight 0 shows the rate followed by " %". When a prediction exists but both
            // values are 0, the level becomes whatever tauxCollecteInfo holds, which is an empty
            // string for a Bav not yet collected.
            if (BavEstimationRemplissageManager.getInstance().haveInfoPredictif(pav.getIDBav())) {
                BavEstimationRemplissage estimationInfoOfThisPav= BavEstimationRemplissageManager.getInstance().getInfoPredictifOfPavID(pav.getIDBav());
                if (estimationInfoOfThisPav.getPoidPredictif()>0 || estimationInfoOfThisPav.getTauxPredictif()>0){
                    estimationIsDisponible=true;
                    tauxCollecteInfo=""+estimationInfoOfThisPav.getTauxPredictif()+" %";
                    String avertissementText = TextManager.getInstance().convert("Poids estimé : ")+estimationInfoOfThisPav.getPoidPredictif()+"Kg";
                }
                NiveauDeRemplissageInfo = tauxCollecteInfo;
            }
        }

        // A Bav whose material is not found is labelled "Inconnu".
        String matiere;
        Matiere matiereObj = BavMatiereManager.getInstance().getBavMatiereById(pav.getIdMatiere());

        if (matiereObj != null) {
            matiere = matiereObj.getMatiereLibelle();
        } else {
            matiere = "Inconnu";
        }

        popUpFragment.setMessageToShow("Adresse : " + pav.getAdresseComplete());
        popUpFragment.setTauxRemplissageToShow(NiveauDeRemplissageInfo);
        // An unknown material passes id 0 to the icon lookup, which then uses the "autres" suffix.
        if (matiereObj != null) {
            popUpFragment.setIconeMatiereToShow(getPictoResIdMatierePopUp(matiereObj.getMatiereID(),dejaCollect));
        }else{
            popUpFragment.setIconeMatiereToShow(getPictoResIdMatierePopUp(0,dejaCollect));
        }
        popUpFragment.setMatiereLibelleToShow(matiere);
        popUpFragment.setEtatCollecteToShow(collecteInfo);
        popUpFragment.setDateDerniereCollecte(pav.getDateDerniereCollecte());
        popUpFragment.setTypeOfPopUp(4);
        popUpFragment.setParent(this);
        // On isCreatedOnTP rounds the ignore button is disabled in the popup.
        if (mTournee.isCreatedOnTP()) {
            popUpFragment.setBoutonIgnorerEnabled(false);
        }
        mapView.showPopUp(popUpFragment, 15, "bav");
    }

    /**
     * Builds a drawable name from the done or to-do prefix plus the lower-cased material code, so
     * code XYZ gives ic_popup_carto_rep_bav_to_do_mat_xyz, and resolves it with getIdentifier. An
     * unknown material uses the "autres" suffix. When no drawable matches, the id is 0 and the
     * to-do "autres" icon is used, even for a Bav already collected.
     */
    private int getPictoResIdMatierePopUp(int idMatier, boolean dejaCollecte){
        String newPicResName="";
        if (dejaCollecte){
            newPicResName="ic_popup_carto_rep_bav_done_mat_";
        }else{
            newPicResName="ic_popup_carto_rep_bav_to_do_mat_";
        }
        Matiere theMatiere=BavMatiereManager.getInstance().getBavMatiereById(idMatier);
        if (theMatiere!=null) {
            newPicResName += theMatiere.getMatiereCode().toLowerCase();
        }else{
            newPicResName += "autres";
        }
        String thePackage=mAct.getPackageName();
        int resID=0;
        resID = mAct.getResources().getIdentifier(newPicResName, "drawable", thePackage);
        if (resID==0){
            resID=R.drawable.ic_popup_carto_rep_bav_to_do_mat_autres;
        }
        return resID;
    }


    /**
     * Popup buttons send the same action codes as menu items, so they go through the one
     * dispatcher.
     */
    @Override
    public void onPopUpButtonTouched(String code) {
        interpreterActionUtilisateur(code);
    }

    @Override
    public void StopGuidance() {
        interpreterActionUtilisateur(ACTION_ARRETER_GUIDAGE);
    }

    @Override
    public void StopTournee() {
        interpreterActionUtilisateur(ACTION_FIN_TOURNEE);
    }

    @Override
    public void guidageVersProchaineEtape() {
        guidageToNextBAV();
    }

    /**
     * Returns true, which blocks back navigation, while a round is open and its end has not been
     * declared. After the end, it stops navigation, detaches and stops the sorter, clears the map,
     * the temporary zones, the current mission and the shared OT list, then lets back navigation
     * through. With no round, only the map and zone checking are reset.
     */
    @Override
    public boolean canBlockBackPressed() {
        if (mTournee != null) {
            if (!mFinTourneeDeclared) {
                return true;
            } else {

                InAppNavigationManager.getInstance().stopNavigation();
                // The listener is removed before the sorter stops, so a sort that completes
                // afterwards does not call back into this controller.
                if (mThreadSortOt != null) {
                    mThreadSortOt.setOnBavSortedEventListener(null);
                    mThreadSortOt.stopThread_SortBAVByPos();
                }
                InAppNavigationManager.getInstance().clearMap();
                InAppNavigationManager.getInstance().clearAllPavOnMap();
                ZoneManager.getInstance().removeAllTemporalyZone();
                isThreadRunnning.set(false);
                MissionBavManager.getInstance().setCurrentMission(null);
                ZoneManager.getInstance().stopCheckInAndOutZone();
                // Emptying the shared list makes the next controller's constructor rebuild it for
                // the next round.
                Global.listOtGenerale.clear();
                return false;
            }
        }else{
            InAppNavigationManager.getInstance().clearMap();
            ZoneManager.getInstance().stopCheckInAndOutZone();
            isThreadRunnning.set(false);
            return false;
        }
    }

        /**
         * On arrival it shows a toast and restores the round panels. It then either returns to
         * ExutoireFragment, or for the round records event 10003 and opens the collection screen
         * for mBavSelected. Guidance is stopped afterwards in both cases. Any error is logged.
         */
        @Override
    public void onDestinationReached() {
            try {
                Toast.makeText(mAct, TextManager.getInstance().convert("Vous êtes arrivé à destination."), Toast.LENGTH_LONG).show();
                LOG.error("onDestinationReached MainCartoFragement");

                mapView.showTourneeInformation();
                mapView.hideRightPanel(false);
                mapView.hideBottomPanel(false);
                if (mFromExutoire) {
                    mFromExutoire = false;
                    mAct.createNewFragment(ExutoireFragment.class, null);
                }else{
                    if (mFromGuidage) {
                        mFromGuidage = false;
                    }
                    // On TP rounds guidance is marked off here. Once stopGuidage clears
                    // selectionLock, the GPS proximity check runs again.
                    if (mTournee.isCreatedOnTP()) {
                        isThreadPausing.set(false);
                        guidageEnCours = false;
                    }

                    try {
                        InterfaceCreator.getInstance().createEvenementTournee(mTournee, mBavSelected, "10003");
                    } catch (Exception e) {
                        LOG.error("Error when onDestinationReached createEvenementTournee : " + e.getMessage());
                    }
                    goToScreenCollecte(mBavSelected);
            }

                try {
                    stopGuidage();
                } catch (Exception e) {
                    LOG.error("Error when try to show OT : " + e.getMessage());
                }

            }catch (Exception e){
                LOG.error("error in onDestinationReached MainCartoFragment :" + e.getMessage());
            }
    }

    /**
     * Marks guidance off. On TP rounds it clears all Bav markers, so that showOt(false) redraws
     * every visible one with its normal icon, since showOt only adds missing markers on those
     * rounds. It then records event 10002 for the target and clears the title info.
     */
    @Override
    public void onGuidanceCancel() {
        Log.d("CitipavCartoController", "onGuidanceCancel: ");
        if (mTournee.isCreatedOnTP()) {
            isThreadPausing.set(false);
        }
        guidageEnCours = false;
        if (mTournee.isCreatedOnTP()) {
            InAppNavigationManager.getInstance().clearAllPavOnMap();
        }
        // false keeps this redraw from restarting round navigation right after a cancel.
        showOt(false);
        if (mBavSelected != null) {
            try {
                InterfaceCreator.getInstance().createEvenementTournee(mTournee, mBavSelected, "10002");
            } catch (Exception e) {
                LOG.error("Error when arreterGuidage createEvenementTournee : " + e.getMessage());
            }
        }
        mapView.showTitleInfo("");
    }

    /**
     * Suggestions are the names of all Bavs whose material belongs to the round, sorted without
     * regard to case. A null list gives an empty adapter.
     */
    @Override
    public ArrayAdapter<String> createSearchAdapter() {
        ArrayList<Bav> lstBav =BavManager.getInstance().getAllBavOfLstMatieresId(mTournee.getListMatiere());
        ArrayList<String> lstNom=new ArrayList<>();
        if (lstBav!=null){
            for(Bav bav:lstBav){
                lstNom.add(bav.getNom());
            }
        }
        lstNom=sortByName(lstNom);
        return new ArrayAdapter<String>(mAct, R.layout.lst_auto_suggest_pav_item, lstNom);
    }

    /**
     * Sorts the given list in place and returns that same list. Names are compared lower-cased, so
     * "abc" and "ABD" sort as "abc", "ABD". A pair with a null is treated as equal.
     */
    public ArrayList<String> sortByName(ArrayList<String> listToSort) {
        Collections.sort(listToSort, new Comparator<String>() {
            @Override
            public int compare(String strA, String strB) {
                if (strA!=null && strB!=null){
                String tmpStrA = strA.toLowerCase();
                String tmpStrB = strB.toLowerCase();
                return tmpStrA.compareTo(tmpStrB);
                }else{
                    return 0;
                }
            }
        });
        return listToSort;
    }


    /**
     * Looks the Bav up by the suggestion text and draws it, moving the map onto it. position is
     * only logged. Returns true unless an exception occurs.
     */
    @Override
    public boolean onSearchSuggestionClick(int position, String name) {
        try {
            mBavSuggetSelected=null;
            mBavSuggetSelected = BavManager.getInstance().getBavByName(name);
            schowSelectedBavOnSearchBar(mBavSuggetSelected,true);
            LOG.debug("onSuggestionClick pos=" + position);
            return true;
        } catch (Exception e) {
            LOG.error("onSuggestionClick error" + e.getMessage());
        }
        return false;
    }

    /**
     * While the search field has focus, sorting is suspended with no timeout, so the marker order
     * does not change during typing. Losing focus resumes it.
     */
    @Override
    public void onSearchQueryTextFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            lockRefreshCartoBAVAuto(false);
        }else{
            unlockRefreshCartoBAVAuto();
        }
    }

    /**
     * Shows the count of finished OTs after a translated label.
     */
    @Override
    public String getHeaderInfoRightText() {
        return TextManager.getInstance().convert("Nb. contenants collectés") + " : " + mTournee.getNbOTFinished();
    }

    @Override
    public String getHeaderInfoLeftText() {
        if (mTournee != null) {
            return mTournee.getLibelle();
        }
        return "";
    }

    @Override
    public boolean aUneProchaineEtape() {
        return true;
    }

    @Override
    public boolean updateActualRoadName(String streetName) {
        return false;
    }

    @Override
    public void connectionLost() {
    }

    @Override
    public void connectionOK() {
    }

    @Override
    public void newTramePeseeInfoBrutAvailable(String posActuelle) {
    }

    @Override
    public void newTrameInfoAvailable() {
    }

    @Override
    public void exitCarto() {
    }

    @Override
    public void actionDemarrage() {
    }

    @Override
    public void actionsApresEtapes() {
    }

    @Override
    public void cancelSelectedPOI() {
    }

    /**
     * No cabin modules are shown on this map, so the factory, the configs and the listener are all
     * null.
     */
    @Override
    public ModuleFactory getInMapCabinModuleFactory() {
        return null;
    }

    @Override
    public List<CabinManager.ModuleInfo> getInMapCabinConfigs() {
        return null;
    }

    @Override
    public CabinManager.NotificationListener getInMapCabinNotificationListener() {
        return null;
    }

    @Override
    public int getRouteGuidanceColor() {
        return 0;
    }

    @Override
    public int getZoneColor() {
        return 0;
    }

    @Override
    public int getPointNoirColor() {
        return 0;
    }

    @Override
    public int getZoneBorderLineColor() {
        return 0;
    }

    @Override
    public int getOTZoneColor() {
        return 0;
    }

    @Override
    public int getIdImageButtonMenuMoins() {
        return R.drawable.bt_moins_pink_menu_carto_gauche;
    }

    @Override
    public int getIdImageButtonMenuPlus() {
        return R.drawable.bt_plus_green_menu_carto_gauche;
    }

    @Override
    public int getIdImageButtonStopGuidage() {
        return R.drawable.btn_close;
    }

    @Override
    public int getIdImageButtonStopTournee() {
        return R.drawable.ic_stop_white_36dp;
    }


    @Override
    public void onMenuOpened() {
    }

    @Override
    public void onMenuClosed() {
    }

    @Override
    public boolean isRouteStateEnabled() {
        return true;
    }

    @Override
    public boolean isBottomPanelEnabled() {
        return false;
    }

    @Override
    public boolean isHeaderInfoEnabled() {
        return true;
    }

    @Override
    public int getIdImageMapMarker() {
        return 0;
    }

    @Override
    public int getIdImageMapMarkerPOI(POI poi) {
        return 0;
    }

    @Override
    public void onClosePopUp(Fragment mizachildFragment) {

    }

    /**
     * When autoUnlock is true, sorting is suspended for getTimeToRefreshLstBAVOnClick. When false,
     * it is suspended until unlockRefreshCartoBAVAuto. With no sorter, as on non-TP rounds, this
     * does nothing. Errors are logged.
     */
    private void lockRefreshCartoBAVAuto(boolean autoUnlock){
        try {
            if (mThreadSortOt!=null) {
                if (autoUnlock) {
                    LOG.error("lockRefreshCartoBAVAuto auto unlock : set time to 30s ");
                    mThreadSortOt.suspendSortTemporaly(DeviceConfigHelper.getInstance().getTimeToRefreshLstBAVOnClick());
                }else{
                    LOG.error("lockRefreshCartoBAVAuto not auto unlock: unlimited standby ");
                    mThreadSortOt.setIsSortSuspended(true);
                }
            }
        }catch(Exception e){
            LOG.error("lockRefreshCartoBAVAuto  err :"+e.getMessage());
        }
    }
    /**
     * Clears the suspension set by either lock mode. It is called on resume, on search blur and
     * when the device has moved far enough.
     */
    private void unlockRefreshCartoBAVAuto(){
        try {
            if (mThreadSortOt!=null) {
                mThreadSortOt.setIsSortSuspended(false);
                LOG.error("unlockRefreshCartoBAVAuto not auto (manuel)");
            }
        }catch(Exception e){
            LOG.error("unlockRefreshCartoBAVAuto : runnable err :"+e.getMessage());
        }
    }

    /**
     * Runs on each GPS update. It seeds the reference point from the first fix and runs the
     * nearest-Bav check when no guidance is running and no user selection holds. It saves the
     * position every 300 calls when the fix is valid. On TP rounds with a refresh distance, it
     * launches SortOTbyPosAndRefreshMap unless one is still running.
     */
    @Override
    public void onPostGpsUpdate() {
        try {
            // 0,0 serves as the not-set marker, so the first fix becomes the reference point.
            if (lastPositionLatMapUpdate==0 && lastPositionLonUpdate==0){
                lastPositionLatMapUpdate=Gps.getInstance().getX();
                lastPositionLonUpdate=Gps.getInstance().getY();
            }
            if (!InAppNavigationManager.getInstance().isGuidanceStarted() && !guidageEnCours && !selectionLock) {
                checkDistanceToNearestPAV();
            }
            nbBoucleGps++;
            // The 300th, 600th and later calls try to save the position. The counter returns to 0
            // even when the fix is invalid and nothing was saved.
            if (nbBoucleGps>=timeToSaveLastPostion) {
                if (Gps.getInstance().isPositionValid()) {
                    saveLastKnowPosition();
                }
                nbBoucleGps=0;
            }
            if (mTournee.isCreatedOnTP() && DeviceConfigHelper.getInstance().getDistanceToRefreshBAVOnMap()>0){
                if (mAsyncTaskSortOTbyPosAndRefreshMap.getStatus() != AsyncTask.Status.RUNNING) {
                    mAsyncTaskSortOTbyPosAndRefreshMap = new SortOTbyPosAndRefreshMap();
                    // executeOnExecutor exists from API 11. The thread pool lets this task run
                    // alongside RefreshMap instead of queuing behind it on the default serial
                    // executor.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        mAsyncTaskSortOTbyPosAndRefreshMap.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }else{
                        mAsyncTaskSortOTbyPosAndRefreshMap.execute();
                    }
                }
            }
        }catch (Exception e){
            LOG.error("Erreur in PosUpdate : "+e.getMessage());
        }

    }

    /**
     * Stores both coordinates as strings from the Gps getters. apply() writes asynchronously.
     */
    private void saveLastKnowPosition() {
        SharedPreferences.Editor                    pref =
                mAct.getSharedPreferences(LASTPOSITION_KNOWN_PREF, Context.MODE_PRIVATE).edit();
        pref.putString(LAST_KNOWN_POSITION_LAT, Gps.getInstance().getLattitude());
        pref.putString(LAST_KNOWN_POSITION_LON, Gps.getInstance().getLongitude());
        pref.apply();
    }

    /**
     * Treats the head of the shared list as the nearest Bav. On TP rounds outside guidance it
     * shows that Bav's name and distance. A Bav with a zero coordinate, or whose OT is in state 2,
     * sets pausing. Within 40 m it sets nearToPAV, and TP rounds make that Bav the target. Below
     * 10 km/h a non-TP round may open collection, while a TP round sets running and clears
     * pausing. Faster than that, or beyond 40 m, it sets pausing.
     */
    private void checkDistanceToNearestPAV() {
        if (mTournee != null) {

            if (Global.listOtGenerale.size() > 0) {
                OT firstOTSorted = Global.listOtGenerale.get(0);
                Bav bavNerest = BavManager.getInstance().getBavOfID(firstOTSorted.getBavId());
                double dstToFirstPAV = 0;
                if (bavNerest != null) {

                    if (mTournee.isCreatedOnTP() && !guidageEnCours) {
                        updateInfoBavPlusProche(bavNerest);
                    }

                    // A latitude or longitude of exactly 0 is taken as having no position, and the
                    // distance is not measured.
                    if (bavNerest.getLat() == 0 || bavNerest.getLon() == 0) {
                        isThreadPausing.set(true);
                    } else if (firstOTSorted.getState() != 2) {
                        double myLat = Gps.getInstance().getX();
                        double myLon = Gps.getInstance().getY();
                        float[] result = new float[3];
                        Location.distanceBetween(bavNerest.getLat(), bavNerest.getLon(), myLat, myLon, result);

                        dstToFirstPAV = result[0];

                        if (mTournee.isCreatedOnTP() && !guidageEnCours) {
                            updateInfoDstBavPlusProche(dstToFirstPAV);
                        }
                        // The cast truncates, so 40.9 m counts as 40 and is within range, while
                        // 41.0 m is not.
                        if ((int) dstToFirstPAV <= 40) {
                            LOG.debug("checkDistanceToNearestPAV in PosUpdate dst=: " + dstToFirstPAV);
                            nearToPAV = true;
                            if (mTournee.isCreatedOnTP() && !guidageEnCours)
                                mBavSelected = bavNerest;

                            // Speed is in km/h. At 9.9 km/h arrival is handled, at 10 km/h or more
                            // the device is treated as passing by.
                            if (Gps.getInstance().getVitInKmPerHour() < 10) {
                                LOG.debug("checkDistanceToNearestPAV in PosUpdate inf 10km/h vit=: " + Gps.getInstance().getVitInKmPerHour());
                                if (!mTournee.isCreatedOnTP()) {
                                    LOG.debug("checkDistanceToNearestPAV in PosUpdate demande aff ec collecte");
                                    // == compares object identity, not Bav ids. Collection opens
                                    // only when the nearest Bav is the same object as
                                    // mBavSelected.
                                    if (bavNerest == mBavSelected)
                                        goToScreenCollecte(mBavSelected);
                                } else {
                                    isThreadRunnning.set(true);
                                    isThreadPausing.set(false);
                                }
                            } else {
                                isThreadPausing.set(true);
                            }
                        } else {
                            nearToPAV = false;
                            isThreadPausing.set(true);
                        }
                    } else {
                        isThreadPausing.set(true);
                    }

                }
            }
        }
    }

    /**
     * Posts the title change through runOnUiThread, so callers on any thread can use it. When
     * already on the UI thread, it runs at once.
     */
    private void updateInfoBavPlusProche(Bav LeBavLePlusProche) {
        try {
            final Bav bavLePlusProche = LeBavLePlusProche;
            Runnable updateInfos = new Runnable() {
                public void run() {
                    if (bavLePlusProche != null) {
                        mapView.showTitle(bavLePlusProche.getNom());
                    }
                }
            };
            mAct.runOnUiThread(updateInfos);
        } catch (Exception e) {
            LOG.error("updateInfoBavPlusProche err " + e.getMessage());
        }
    }
    /**
     * Above 1000 m the distance is shown in km, and both units use one decimal. For example, 1534
     * m shows "1.5 km", 1000 m shows "1000.0 m" and 860.4 m shows "860.4 m". String.format uses
     * the default locale, so the decimal separator may be a comma. Errors are silently dropped.
     */
    private void updateInfoDstBavPlusProche(double dstToFirstPAV) {
        try {
            double dstToShow=dstToFirstPAV;
            String unite=" m";
            if (dstToFirstPAV>1000){
                dstToShow=(dstToShow/1000);
                unite=" km";
            }
            final Double dstRounded=dstToShow;
            final String uniteValue=unite;
            Runnable updateInfos = new Runnable() {
                public void run() {
                    mapView.showTitleInfo(String.format("%.1f", dstRounded) +uniteValue);
                }
            };
            mAct.runOnUiThread(updateInfos);
        } catch (Exception e) {}
    }

    /**
     * TP rounds set pausing and clear all Bav markers. Guidance is marked as running. For a
     * target, it records event 10001 and, during round guidance only, draws that target with the
     * guidance icon, so on a TP map the target is the one marker left.
     */
    @Override
    public void onGuidanceStarted() {
        Log.d("CitipavCartoController", "onGuidanceStarted: ");
        if (mTournee.isCreatedOnTP()) {
            isThreadPausing.set(true);
        }
        guidageEnCours = true;
        if (mTournee.isCreatedOnTP()) {
            InAppNavigationManager.getInstance().clearAllPavOnMap();
        }
        if (mBavSelected != null) {
            try {
                InterfaceCreator.getInstance().createEvenementTournee(mTournee, mBavSelected, "10001");
            } catch (Exception e) {
                LOG.error("Error when arreterGuidage createEvenementTournee : " + e.getMessage());
            }

            // Outside-guidance and exutoire launches keep the normal icons, because their
            // destination is not a round Bav.
            if (!mFromExutoire && !mFromGuidage) {
                Bitmap pictoGuidage=getPictoEtatContenantGuidageVers(mBavSelected,mUseEstimation);
                Log.e("onGuidanceStarted", "onGuidanceStarted (1) : picto guidage contenant name="+mBavSelected.getNom() );
                InAppNavigationManager.getInstance().showContenantWithCustomIcon(mBavSelected,pictoGuidage, false);
                Log.e("onGuidanceStarted", "showContenantWithCustomIcon (1) : picto guidage contenant name="+mBavSelected.getNom() );
            }
        }
    }

    private void initializeFragmentForNavToOT() {
        mapView.initTextView();
        showOt();
    }

    /**
     * Only a non-empty message counts. It is then shown in a popup, guidance is marked off and
     * event 10004 is recorded for the target. A null or empty message changes nothing.
     */
    @Override
    public void onRouteCalculationFailed(String message) {
        if (message != null && !message.isEmpty()) {
            PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Echec du calcul de l'itinéraire : ") + message.toString(), false);
            guidageEnCours = false;
            if (mBavSelected != null) {
                try {
                    InterfaceCreator.getInstance().createEvenementTournee(mTournee, mBavSelected, "10004");
                } catch (Exception e) {
                    LOG.error("Error when arreterGuidage createEvenementTournee : " + e.getMessage());
                }
            }
        }
    }

    /**
     * Formats the arrival time as 24-hour hours and minutes, zero-padded, in the default time
     * zone. For example, 7:05 in the evening gives "19:05".
     */
    @Override
    public String formatETA(Date eta) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(eta);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        return String.format("%02d", hour) + ":" + String.format("%02d", minute);
    }

    /**
     * The distance to arrival reuses the nearest-Bav distance formatter, so it appears in the same
     * title info slot with the same m or km rule.
     */
    @Override
    public void updateDistanceToArrival(long distance) {
        updateInfoDstBavPlusProche(distance);
    }

    @Override
    public boolean isKelinaCallbackEnabled() {
        return true;
    }

    @Override
    public boolean isTitleLayoutEnabled() {
        return true;
    }

    @Override
    public boolean isActionBarVisible() {
        return true;
    }

    @Override
    public Class<?> whoIsPrevious() {
        return ModuleFragment.class;
    }

    @Override
    public void showAllMapMarker() {

    }

    @Override
    public boolean isPointsNoirEnabled() {
        return true;
    }

    @Override
    public boolean isGpsListenerEnabled() {
        return true;
    }

    /**
     * Sets pausing and resumes sorting, which undoes the no-timeout suspension from onPause. It
     * also closes floating menus and restarts points-noir zone checks.
     */
    @Override
    public void onResume() {
        LOG.debug("CitiPavCartoControler On Resume 1");
        Log.d("onResume", "UniversalCartoNavigationFragment On Resume 1");
        isThreadPausing.set(true);
        unlockRefreshCartoBAVAuto();

        InAppNavigationManager.getInstance().closeAndRemoveAllFloatingMenu();
        PointsNoirManager.getInstance().startCheckInAndOutZone();
        LOG.debug("CitiPavCartoControler On Resume 2");
        Log.d("onResume", "CitiPavCartoControler On Resume 11");

    }

    /**
     * Counterpart of onResume. It stops points-noir checks, sets pausing, detaches this controller
     * from KelinaManager and suspends sorting with no timeout until the next resume.
     */
    @Override
    public void onPause() {
            LOG.debug("CitiPavCartoControler OnPause 1");
            Log.d("OnPause", "CitiPavCartoControler  OnPause 1");
            PointsNoirManager.getInstance().stopCheckInAndOutZone();
            isThreadPausing.set(true);
            KelinaManager.getInstance().removeOneParent(this);
            lockRefreshCartoBAVAuto(false);
        Log.d("OnPause", "CitiPavCartoControler  OnPause 2");
        }

    /**
     * The isRegistered guard keeps a repeated onStart from registering twice, which EventBus would
     * reject.
     */
    @Override
    public void onStart() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isBtnStartStopTourneeEnabled() {
        return true;
    }

    /**
     * Stores the mission id and the launch module. With no mission, the first put throws, the
     * exception is swallowed, and the Bundle is returned without FROM_MODULE.
     */
    @Override
    public Bundle onSaveInstanceState(Bundle outstate){
        LOG.debug("saveInstance");
        try {
            outstate.putString("UniversalCartoNavigationFragment - idTronconActif", mTournee.getIDMission());
            outstate.putInt("FROM_MODULE", mFromModule);
            LOG.error("saveInstance ");
        }catch (Exception e){

        }
        return outstate;
    }

    /**
     * Stops navigation, drops temporary zones and clears every map layer. The sorter is not
     * stopped here; canBlockBackPressed does that.
     */
    @Override
    public void onDestroy() {
        InAppNavigationManager.getInstance().stopNavigation();
        ZoneManager.getInstance().removeAllTemporalyZone();
        InAppNavigationManager.getInstance().clearAllMap();
        isThreadRunnning.set(false);
    }

    /**
     * Redraws the markers, then moves the reference point to the current fix. The next distance
     * check by SortOTbyPosAndRefreshMap therefore starts again from zero.
     */
    private void refreshBavOnMap() {
        try {
            Log.d("refreshBavOnMap", "debut refreshBavOnMap ");
            showOt();
            lastPositionLatMapUpdate = Gps.getInstance().getX();
            lastPositionLonUpdate = Gps.getInstance().getY();
            Log.d("refreshBavOnMap", "fin refreshBavOnMap ");
        } catch (Exception e) {
            LOG.error("updateInfoBavPlusProche err " + e.getMessage());
        }
    }

    @Override
    public int getIdBgButtonStopTournee() {
        return R.drawable.background_circle_button_action_citipav;
    }

    @Override
    public boolean isSearchViewEnabled() {
        return true;
    }

    @Override
    public boolean isRightPanelEnabled() {
        return true;
    }

    @Override
    public boolean isRipperRightEnabled() {
            return false;
        }

    @Override
    public boolean isRipperLeftEnabled() {
            return false;
        }

    @Override
    public void startNavigationToTronconSelected() {

    }

    /**
     * Centres the map on the Bav when asked, passing longitude first, then draws it with the done
     * or to-do icon. The last argument is true only when no guidance is running and the Bav is the
     * very object held in mBavSelected.
     */
    private void schowSelectedBavOnSearchBar(Bav bav, boolean moveMapTo){
        try {
            if (moveMapTo) {
                InAppNavigationManager.getInstance().centerMapOnPoint(bav.getLon(), bav.getLat(), 0);
            }

            Bitmap markeur=null;
            if (mTournee.isPavAlreadyCollect(bav.getIDBav())){
                markeur=getPictoEtatContenantTerminer(bav);
            } else {
                markeur=getPictoEtatContenantAFaire(bav,mUseEstimation);
            }
            InAppNavigationManager.getInstance().showContenantWithCustomIcon(bav,markeur,!guidageEnCours && bav==mBavSelected);
        } catch (Exception e) {
            LOG.error("Erreur on schowSelectedBavOnSearchBar "+e.getMessage());
        }
    }

    /**
     * Builds the name bav_guidage_mat_<code>_<level>. The level is 100 for a collected Bav or when
     * estimation is off, and otherwise comes from getValueRemplissageOfIconContenant; for example,
     * code XYZ at level 25 gives bav_guidage_mat_xyz_25. An unknown material uses autres_100, and
     * when decoding yields no bitmap, the autres_100 guidance icon is used.
     */
    private Bitmap getPictoEtatContenantGuidageVers(Bav bav,boolean affichageValeurRemplissage){
        String pictoGuidageName="";
        Matiere matiereBAV=BavMatiereManager.getInstance().getBavMatiereById(bav.getIdMatiere());
        if (matiereBAV!=null){
            if (mTournee.isPavAlreadyCollect(bav.getIDBav())){
                pictoGuidageName="bav_guidage_mat_"+matiereBAV.getMatiereCode().toLowerCase()+"_100";
            }else{
                if(affichageValeurRemplissage){
                    String valueRemplissage=getValueRemplissageOfIconContenant(bav);
                    pictoGuidageName="bav_guidage_mat_"+matiereBAV.getMatiereCode().toLowerCase()+"_"+valueRemplissage;
                }else {
                    pictoGuidageName = "bav_guidage_mat_" + matiereBAV.getMatiereCode().toLowerCase() + "_100";
                }
            }
        }else{
            pictoGuidageName="bav_guidage_mat_autres_100";
        }
        String thePackage=mAct.getPackageName();
        int resID=0;
        resID = mAct.getResources().getIdentifier(pictoGuidageName, "drawable", thePackage);
        Bitmap bmip=BitmapFactory.decodeResource(mAct.getResources(), resID);
        if (bmip==null){
            bmip=BitmapFactory.decodeResource(mAct.getResources(), R.drawable.bav_guidage_mat_autres_100);
        }
        return bmip;
    }

    /**
     * Same naming scheme with the bav_to_do_mat_ prefix, so code XYZ with estimation off gives
     * bav_to_do_mat_xyz_100. It falls back to the to-do autres_100 icon when the material is
     * unknown or decoding yields no bitmap.
     */
    private Bitmap getPictoEtatContenantAFaire(Bav bav, boolean affichageValeurRemplissage){
        String pictoAFaireName="";
        Matiere matiereBAV=BavMatiereManager.getInstance().getBavMatiereById(bav.getIdMatiere());
        if (matiereBAV!=null){
            if(affichageValeurRemplissage){
                String valueRemplissage=getValueRemplissageOfIconContenant(bav);
                pictoAFaireName="bav_to_do_mat_"+matiereBAV.getMatiereCode().toLowerCase()+"_"+valueRemplissage;
            }else {
                pictoAFaireName = "bav_to_do_mat_" + matiereBAV.getMatiereCode().toLowerCase() + "_100";
            }
        }else{
            pictoAFaireName="bav_to_do_mat_autres_100";
        }
        String thePackage=mAct.getPackageName();
        int resID=0;
        resID = mAct.getResources().getIdentifier(pictoAFaireName, "drawable", thePackage);
        Bitmap bmip=BitmapFactory.decodeResource(mAct.getResources(), resID);
        if (bmip==null){
            bmip=BitmapFactory.decodeResource(mAct.getResources(), R.drawable.bav_to_do_mat_autres_100);
        }
        return bmip;
    }

    /**
     * Same scheme with the bav_done_mat_ prefix. The level always comes from
     * getValueRemplissageOfIconContenant, which for a collected Bav is its OT's fill rate. The
     * done autres_100 icon is the fallback.
     */
    private Bitmap getPictoEtatContenantTerminer(Bav bav){
        String pictoDoneName="";
        Matiere matiereBAV=BavMatiereManager.getInstance().getBavMatiereById(bav.getIdMatiere());
        if (matiereBAV!=null) {
            String valueRemplissage = getValueRemplissageOfIconContenant(bav);
            pictoDoneName = "bav_done_mat_" + matiereBAV.getMatiereCode().toLowerCase() + "_" + valueRemplissage;
        }else{
            pictoDoneName="bav_done_mat_autres_100";
        }
        String thePackage=mAct.getPackageName();
        int resID=0;
        resID = mAct.getResources().getIdentifier(pictoDoneName, "drawable", thePackage);
        Bitmap bmip=BitmapFactory.decodeResource(mAct.getResources(), resID);
        if (bmip==null){
            bmip=BitmapFactory.decodeResource(mAct.getResources(), R.drawable.bav_done_mat_autres_100);
        }
        return bmip;
    }

    /**
     * For a Bav not yet collected, the predicted rate is bucketed: above 0 and below 25 gives 0,
     * 25 up to below 50 gives 25, 50 to 75 inclusive gives 50, above 75 and below 100 gives 75.
     * Rates of 0, of 100 or more, or no prediction keep 100. For example, 74.9 and 75 give 50 and
     * 80 gives 75. For a collected Bav, its OT's rate under 100 is used as is, so 30 gives "30".
     */
    private String getValueRemplissageOfIconContenant(Bav bav){
        String valueRemplissage="100";
        if (!mTournee.isPavAlreadyCollect(bav.getIDBav())){
            if (BavEstimationRemplissageManager.getInstance().haveInfoPredictif(bav.getIDBav())){
                double valueRempliPredictif=BavEstimationRemplissageManager.getInstance().getInfoPredictifOfPavID(bav.getIDBav()).getTauxPredictif();
                if (0 < valueRempliPredictif && valueRempliPredictif < 25) {
                    valueRemplissage="0";
                } else if (25 <= valueRempliPredictif && valueRempliPredictif < 50) {
                    valueRemplissage="25";
                } else if (50 <= valueRempliPredictif&& valueRempliPredictif <= 75) {
                    valueRemplissage="50";
                } else if (75 <= valueRempliPredictif&& valueRempliPredictif < 100) {
                    valueRemplissage="75";
                }
            }
        }else{
            int valueRempli=getOTofIdbav(bav.getIDBav()).getTauxRemplissage();
            if (valueRempli<100){
                valueRemplissage=""+valueRempli;
            }
        }
        return valueRemplissage;
    }

    /**
     * TP rounds search the shared sorted list and other rounds the mission's own OTs. It returns
     * the first OT whose Bav id matches, or null when none does.
     */
    public OT getOTofIdbav(int iDbav){
        ArrayList<OT> listOT=mTournee.isCreatedOnTP()?Global.listOtGenerale:mTournee.getListOT();
        for (OT ot : listOT) {
            if (ot.getBavId() == iDbav) {
                return ot;
            }
        }
        return null;
    }

    /**
     * Closing the checklist without validating sends a forced-checklist launch to the plain list
     * screen before the popup closes.
     */
    @Override
    public void closePopUpChkL() {
        if (mForceGoToChkl){
            goToScreenListOT(false);
        }
        closePopUp();
    }

    /**
     * Validating the arrival checklist is the last step of the end chain. It clears the forced
     * flag, declares the round end, then asks the activity to go back.
     */
    @Override
    public void validChkLGoToNextStep() {
        mForceGoToChkl=false;
        declareFinTournee();
        mAct.onBackPressed();
    }

    @Override
    public void closePopUpKm() {
        closePopUp();
    }
    /**
     * Only type 221, the end-of-service prompt from the end chain, continues: to the checklist if
     * one is configured, else straight to the round end. The start prompt (220) stops here.
     */
    @Override
    public void validKmGoToNextStep(int typeInfoKm) {
        if (typeInfoKm == 221) {
            if (isCitiPavCheckListArriveeSet){
                showPopupCheckListArrivee();
            }else{
                declareFinTournee();
            }
        }
    }

    /**
     * The zone-entry prompt is ignored only when the round has no finished OT, no collected Bav,
     * and the Bav manager reports no collection or fill rate. Any one of these makes the prompt
     * appear.
     */
    private boolean checkNeedIgnoreEventZone() {
        boolean ignoreEvent = false;
        LOG.error("checkNeedIgnoreEventZone CitiPAV");
                if (!mTournee.hasOtFinish() && !mTournee.hasPavAlreadyCollect() && !BavManager.getInstance().hasBavCollecteOrTauxRemplissage()) {
                    LOG.info("Tournee don't have OT finished : ignore zone event");
                    ignoreEvent = true;
                } else {
                    LOG.info("Don't have to ignore zone event : tournee has OT finished");
                }
        return ignoreEvent;
    }
}
