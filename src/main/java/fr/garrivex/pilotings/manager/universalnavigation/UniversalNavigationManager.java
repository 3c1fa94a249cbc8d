/*
 * Routes map-screen behaviour to one of several interchangeable controller implementations, chosen
 * by an integer id. Callers first store the id with setSelectedController or restoreInstanceState,
 * then call init with a MapView, which builds the matching UniversalCartoController and keeps it
 * in mCurrentCartoController. After that, nearly every public method forwards to that controller.
 * Until a controller exists, each one returns a fixed fallback (0, false, null, an empty or error
 * string, or a default class) instead of failing. Only the selected id is written to the saved
 * state, so after a restore init must run again to rebuild the controller.
 */
package fr.garrivex.pilotings.manager.universalnavigation;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_connectedcabin.CabinManager;
import fr.garrivex.libdroid_connectedcabin.module.ModuleFactory;
import fr.garrivex.libdroid_geotransdial.object.POI;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.composant.FullScreenPopupContainer;
import fr.garrivex.pilotings.composant.MenuView;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.lavar.carto.LavarCartoController;
import fr.garrivex.pilotings.manager.universalnavigation.CartoController.CitiPavCartoController;
import fr.garrivex.pilotings.manager.universalnavigation.CartoController.DasriCartoController;
import fr.garrivex.pilotings.manager.universalnavigation.CartoController.FdrCartoController;
import fr.garrivex.pilotings.manager.universalnavigation.CartoController.FdrSecteurCartoController;
import fr.garrivex.pilotings.manager.universalnavigation.CartoController.SimpleGuidanceController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Process-wide singleton that holds the selected id and the live controller built from it. It
 * overrides the saveInstanceState, restoreInstanceState, stopAllToExit and deleteData hooks of the
 * base class.
 */
public class UniversalNavigationManager extends Manager {

    /**
     * Bundle key under which saveInstanceState writes the selected controller id and
     * restoreInstanceState reads it back.
     */
    public static final String SELECTED_CONTROLLER = "selected_controller";

    /**
     * Controller ids accepted by init. The code only tests them for equality, so the gap between 4
     * and 10 has no effect.
     */
    public static final int CONTROLLER_CITIPAV = 0;
    public static final int CONTROLLER_FDR = 1;
    public static final int CONTROLLER_DASRI = 2;
    public static final int CONTROLLER_LAVAR = 3;
    public static final int CONTROLLER_FDR_SECTEUR = 4;
    public static final int CONTROLLER_SIMPLE_GUIDANCE = 10;

    /**
     * Negative on purpose: init rejects any id below zero, so this value means no selection has
     * been made yet.
     */
    public static final int CONTROLLER_NONE = -1;

    /**
     * Event object describing a popup with a title, a text and four buttons. Each button has a
     * label, a drawable id and an action string.
     */
    public static class EventNewPopUpToShow {
        private String titre = "";
        private String texte = "";
        private String boutonHautGauche = "", boutonHautDroite = "", boutonBasGauche = "", boutonBasDroite = "";
        /**
         * -1 is the default for each button drawable, so consumers can tell "no icon" apart from a
         * real resource id.
         */
        private int drawableBoutonHautGauche = -1, drawableBoutonHautDroite = -1, drawableBoutonBasGauche = -1, drawableBoutonBasDroite = -1;
        private String actionBoutonHautGauche = "", actionBoutonHautDroite = "", actionBoutonBasGauche = "", actionBoutonBasDroite = "";

        /**
         * Keeps every field at its default: empty strings and -1 drawables.
         */
        public EventNewPopUpToShow() {
            super();
        }

        /**
         * Arguments come in groups of four, always in the order top-left, top-right, bottom-left,
         * bottom-right: first the labels, then the drawables, then the actions. Swapping two
         * positions silently moves a button. Null arguments are stored as given and replace the
         * empty-string defaults.
         */
        public EventNewPopUpToShow(String titre, String texte, String boutonHautGauche, String boutonHautDroite, String boutonBasGauche,
                                   String boutonBasDroite, int drawableBoutonHautGauche, int drawableBoutonHautDroite,
                                   int drawableBoutonBasGauche, int drawableBoutonBasDroite, String actionBoutonHautGauche,
                                   String actionBoutonHautDroite, String actionBoutonBasGauche, String actionBoutonBasDroite) {
            super();
            this.titre = titre;
            this.texte = texte;
            this.boutonHautGauche = boutonHautGauche;
            this.boutonHautDroite = boutonHautDroite;
            this.boutonBasGauche = boutonBasGauche;
            this.boutonBasDroite = boutonBasDroite;
            this.drawableBoutonHautGauche = drawableBoutonHautGauche;
            this.drawableBoutonHautDroite = drawableBoutonHautDroite;
            this.drawableBoutonBasGauche = drawableBoutonBasGauche;
            this.drawableBoutonBasDroite = drawableBoutonBasDroite;
            this.actionBoutonHautGauche = actionBoutonHautGauche;
            this.actionBoutonHautDroite = actionBoutonHautDroite;
            this.actionBoutonBasGauche = actionBoutonBasGauche;
            this.actionBoutonBasDroite = actionBoutonBasDroite;
        }

        public String getTitre() {
            return titre;
        }

        public String getTexte() {
            return texte;
        }

        public String getBoutonHautGauche() {
            return boutonHautGauche;
        }

        public String getBoutonHautDroite() {
            return boutonHautDroite;
        }

        public String getBoutonBasGauche() {
            return boutonBasGauche;
        }

        public String getBoutonBasDroite() {
            return boutonBasDroite;
        }

        public int getDrawableBoutonHautGauche() {
            return drawableBoutonHautGauche;
        }

        public int getDrawableBoutonHautDroite() {
            return drawableBoutonHautDroite;
        }

        public int getDrawableBoutonBasGauche() {
            return drawableBoutonBasGauche;
        }

        public int getDrawableBoutonBasDroite() {
            return drawableBoutonBasDroite;
        }

        public String getActionBoutonHautGauche() {
            return actionBoutonHautGauche;
        }

        public String getActionBoutonHautDroite() {
            return actionBoutonHautDroite;
        }

        public String getActionBoutonBasGauche() {
            return actionBoutonBasGauche;
        }

        public String getActionBoutonBasDroite() {
            return actionBoutonBasDroite;
        }
    }

    /**
     * Event carrying a single flag that tells whether all popups should close or only some of
     * them.
     */
    public static class EventClosePopUp {
        boolean closeAllPopUp = false;

        public EventClosePopUp(final boolean _closeAllPopUp) {
            closeAllPopUp = _closeAllPopUp;
        }

        public boolean needToCloseAllPopUp() {
            return closeAllPopUp;
        }
    }

    private Activity activity = null;

    /**
     * Only stored and returned by this class; the map screen injects it through
     * setChildFragmentManager.
     */
    private FragmentManager fragmentManager;

    private boolean mUseEstimation = true;

    /**
     * Null until init runs. Every forwarding method checks this field and falls back to a default
     * while it is null.
     */
    private UniversalCartoController mCurrentCartoController = null;

    /**
     * Id that init uses to pick the controller class. It starts at CONTROLLER_NONE, so calling
     * init before any selection throws.
     */
    private int selectedController = CONTROLLER_NONE;

    public int getSelectedController() {
        return selectedController;
    }

    /**
     * Stores the caller's FragmentManager without using it here, so others can fetch it later
     * through getChildFragmentManager.
     */
    public void setChildFragmentManager(FragmentManager fm) {
        fragmentManager = fm;
    }

    public FragmentManager getChildFragmentManager() {
        return fragmentManager;
    }

    /**
     * Lazily creates the single instance in the shared INSTANCES_MAP, keyed by this class. The
     * second containsKey test inside the lock stops two threads that both passed the first test
     * from each putting their own instance.
     */
    public static UniversalNavigationManager getInstance() {
        if (!INSTANCES_MAP.containsKey(UniversalNavigationManager.class)) {
            synchronized (UniversalNavigationManager.class) {
                if (!INSTANCES_MAP.containsKey(UniversalNavigationManager.class)) {
                    INSTANCES_MAP.put(UniversalNavigationManager.class, new UniversalNavigationManager());
                }
            }
        }
        // The cast holds because this class object is only ever mapped to a
        // UniversalNavigationManager here.
        return (UniversalNavigationManager) INSTANCES_MAP.get(UniversalNavigationManager.class);
    }


    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private UniversalNavigationManager() {
        super();
    }


    /**
     * Contract the map screen implements. init passes it to each controller, which uses it to
     * drive the UI: panels, maneuver display, alerts, popups, progress and fragments.
     */
    public interface MapView {
        void initMenuBtn();

        void showManeuverRemainingDistance(String distanceStr);

        void showRoadName(CharSequence text);

        void showTitle(String string);

        void showHeaderInfoRight(String string);

        void showHeaderInfoLeft(String string);

        void initGuidanceUI();

        void initTextView();

        void hideControls(final boolean hide);

        void hideGuidancePanel(final boolean hide);

        void hideBottomPanel(final boolean hide);

        void hideRightPanel(final boolean hide);

        void hideManeuverUI(final boolean hide);

        void initManeuverUI();

        void showManeuverIcon(final Drawable icon);

        void showAlert(final String text, final int title, final int icon);

        void showAlert(final String text);

        void stopGuidage();

        void closePopUp();

        void showPopUp(final Fragment popUp, final int containerViewId,
                       final String tag);

        void showPopUp();

        void hideProgress();

        void showProgress(final String text, int currentProgress);

        <T extends Activity> T getActivityContext();

        void performBackPressed();

        FullScreenPopupContainer getFullScreenPopupContainer();

        void clearTopPages();

        void showTourneeInformation();

        void showTitleInfo(String textInfo);

        void showFragmentOnTop(final Fragment fragment, final boolean addToBackStack);
    }

    /**
     * Per-mode behaviour behind the map screen. It covers feature flags, menu items, colours and
     * image ids, guidance and tour steps, zone and marker events, search, popups, cabin modules
     * and lifecycle callbacks. The manager forwards its public methods to the single instance
     * built in init.
     */
    public interface UniversalCartoController {

        boolean isGpsListenerEnabled();

        boolean isKelinaCallbackEnabled();

        boolean isTitleLayoutEnabled();

        boolean isActionBarVisible();

        boolean isSearchViewEnabled();

        boolean isHeaderInfoEnabled();

        boolean isBottomPanelEnabled();

        boolean isRightPanelEnabled();

        boolean isPointsNoirEnabled();

        boolean isRouteStateEnabled();

        boolean isBtnStartStopTourneeEnabled();

        boolean isRipperLeftEnabled();

        boolean isRipperRightEnabled();

        void initNavigation();

        ArrayList<MenuView.ElementMenuCarto> createMenuItems(boolean isMenuOpen);

        void showAllMapMarker();

        int getRouteGuidanceColor();

        int getZoneColor();

        int getZoneBorderLineColor();

        int getPointNoirColor();

        int getOTZoneColor();

        void StopGuidance();

        void StopTournee();

        int getIdImageMapMarker();

        int getIdImageMapMarkerPOI(POI poi);

        void actionDemarrage();

        void guidageVersProchaineEtape();

        void onMapMarkerSelected(ArrayList<String> arrayOfUUID);

        void cancelSelectedPOI();

        void onEnterZone(Zone zoneEntree);

        void onExitZone(Zone zoneSortie);

        boolean canBlockBackPressed();

        String getActionBarTitle();

        String getHeaderInfoLeftText();

        String getHeaderInfoRightText();

        ArrayAdapter<String> createSearchAdapter();

        boolean onSearchSuggestionClick(int position, String title);

        void onSearchQueryTextFocusChanged(boolean hasFocus);

        void onPopUpButtonTouched(String actionBoutton);

        void interpreterActionUtilisateur(String actionUtilisateur);

        void onRouteCalculationFailed(String errorMessage);

        void onGuidanceCancel();

        void onGuidanceStarted();

        void exitCarto();

        boolean aUneProchaineEtape();

        void actionsApresEtapes();

        void onDestinationReached();

        void onClosePopUp(Fragment popUp);

        void onPostGpsUpdate();

        String formatETA(final Date calculatedTime);

        void updateDistanceToArrival(final long remainingDistance);

        Bundle onSaveInstanceState(Bundle savedInstanceState);

        void onDestroy();

        Class<?> whoIsPrevious();

        int getIdImageButtonMenuPlus();

        int getIdImageButtonMenuMoins();

        int getIdImageButtonStopTournee();

        int getIdImageButtonStopGuidage();

        int getIdBgButtonStopTournee();

        void onMenuOpened();

        void onMenuClosed();

        List<CabinManager.ModuleInfo> getInMapCabinConfigs();

        ModuleFactory getInMapCabinModuleFactory();

        CabinManager.NotificationListener getInMapCabinNotificationListener();

        void onResume();

        void onStart();

        void onPause();

        void onStop();

        boolean updateActualRoadName(String text);
    }

    /**
     * Builds a new controller for the current selectedController and replaces any previous one.
     * For example, after setSelectedController(CONTROLLER_DASRI), it creates a
     * DasriCartoController from the view and its activity. savedInstanceState is handed to the
     * controllers that take it, so they can restore their own state.
     */
    public void init(final MapView mapView, Bundle savedInstanceState) throws IllegalStateException {
        // A missing selection, including a restore from a bundle without SELECTED_CONTROLLER, ends
        // here as an IllegalStateException rather than as a later null controller.
        if (selectedController < 0) {
            throw new IllegalStateException("No controller selected!");
        }

        // A non-negative id with no case here, such as 5, leaves mCurrentCartoController as it
        // was: null on the first call, otherwise the previous controller.
        switch (selectedController) {
            case CONTROLLER_LAVAR:
                // The LAVAR, FDR and FDR_SECTEUR branches cast the activity to MainActivity. They
                // fail with a ClassCastException if the MapView is hosted by another activity
                // type.
                mCurrentCartoController =
                        new LavarCartoController((MainActivity) mapView.getActivityContext(), mapView, savedInstanceState);
                break;
            case CONTROLLER_DASRI:
                mCurrentCartoController = new DasriCartoController(mapView, mapView.getActivityContext());
                break;
            case CONTROLLER_CITIPAV:
                mCurrentCartoController = new CitiPavCartoController(mapView, savedInstanceState);
                break;
            case CONTROLLER_FDR:
                mCurrentCartoController =
                        new FdrCartoController((MainActivity) mapView.getActivityContext(), mapView, savedInstanceState);
                break;
            case CONTROLLER_FDR_SECTEUR:
                mCurrentCartoController =
                        new FdrSecteurCartoController((MainActivity) mapView.getActivityContext(), mapView, savedInstanceState);
                break;
            // Last case, so the missing break has no effect. Any case added after it would need
            // one.
            case CONTROLLER_SIMPLE_GUIDANCE:
                mCurrentCartoController =
                        new SimpleGuidanceController(mapView, mapView.getActivityContext(), savedInstanceState);
        }
    }

    @Override
    public void saveInstanceState(Bundle savedInstanceState) {
        // Saves only the id. The controller instance is not saved, so it must be rebuilt with init
        // after restoreInstanceState.
        savedInstanceState.putInt(SELECTED_CONTROLLER, selectedController);
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        // A missing key gives CONTROLLER_NONE, which makes the next init throw.
        selectedController = savedInstanceState.getInt(SELECTED_CONTROLLER, CONTROLLER_NONE);
    }

    /**
     * Returns null while no controller exists, so callers must handle a null menu list.
     */
    public ArrayList<MenuView.ElementMenuCarto> createMenuItems(final boolean isMenuOpen) {
        if (mCurrentCartoController == null) {
            return null;
        }
        return mCurrentCartoController.createMenuItems(isMenuOpen);
    }

    /**
     * Menu clicks go to interpreterActionUtilisateur, so the element id string is what the
     * controller uses to tell which item was clicked.
     */
    public void onClickElementMenuCartoPerformed(final String elementMenuId) {
        if (mCurrentCartoController == null) {
            return;
        }
        mCurrentCartoController.interpreterActionUtilisateur(elementMenuId);
    }

    /**
     * This and the other resource-id getters return 0 when there is no controller. Callers must
     * treat 0 as "no resource".
     */
    public int getIdImageButtonMenuPlus() {
        if (mCurrentCartoController == null) {
            return 0;
        }
        return mCurrentCartoController.getIdImageButtonMenuPlus();
    }

    public int getIdImageButtonMenuMoins() {
        if (mCurrentCartoController == null) {
            return 0;
        }
        return mCurrentCartoController.getIdImageButtonMenuMoins();
    }

    public int getIdImageButtonStopTournee() {
        if (mCurrentCartoController == null) {
            return 0;
        }
        return mCurrentCartoController.getIdImageButtonStopTournee();
    }

    public int getIdImageButtonStopGuidage() {
        if (mCurrentCartoController == null) {
            return 0;
        }
        return mCurrentCartoController.getIdImageButtonStopGuidage();
    }

    /**
     * The colour getters also return 0 without a controller. As an ARGB int, 0 is fully
     * transparent black.
     */
    public int getZoneColor() {
        if (mCurrentCartoController == null) {
            return 0;
        }
        return mCurrentCartoController.getZoneColor();
    }

    public int getPointNoirColor() {
        if (mCurrentCartoController == null) {
            return 0;
        }
        return mCurrentCartoController.getPointNoirColor();
    }

    public int getOTZoneColor() {
        if (mCurrentCartoController == null) {
            return 0;
        }
        return mCurrentCartoController.getOTZoneColor();
    }

    public int getZoneBorderLineColor() {
        if (mCurrentCartoController == null) {
            return 0;
        }
        return mCurrentCartoController.getZoneBorderLineColor();
    }

    public int getIdImageMapMarker() {
        if (mCurrentCartoController == null) {
            return 0;
        }
        return mCurrentCartoController.getIdImageMapMarker();
    }

    /**
     * Zone and marker events are dropped silently while no controller exists.
     */
    public void onEnterZone(Zone zoneEntree) {
        if (mCurrentCartoController == null) {
            return;
        }
        mCurrentCartoController.onEnterZone(zoneEntree);
    }

    public void onExitZone(Zone zoneSortie) {
        if (mCurrentCartoController == null) {
            return;
        }
        mCurrentCartoController.onExitZone(zoneSortie);
    }

    public void onMapMarkerSelected(ArrayList<String> markersUUIDs) {
        if (mCurrentCartoController == null) {
            return;
        }
        mCurrentCartoController.onMapMarkerSelected(markersUUIDs);
    }

    public void onPopUpButtonTouched(final String actionBoutton) {
        if (mCurrentCartoController == null) {
            return;
        }
        mCurrentCartoController.onPopUpButtonTouched(actionBoutton);
    }

    public void onClosePopUp(final Fragment popUp) {
        if (mCurrentCartoController == null) {
            return;
        }
        mCurrentCartoController.onClosePopUp(popUp);
    }

    /**
     * Stops guidance through the controller; does nothing while no controller exists.
     */
    public void StopGuidance() {
        if (mCurrentCartoController == null) {
            return;
        }
        mCurrentCartoController.StopGuidance();
    }

    public void StopTournee() {
        if (mCurrentCartoController == null) {
            return;
        }
        mCurrentCartoController.StopTournee();
    }

    /**
     * With no controller, back presses are never blocked.
     */
    public boolean canBlockBackPressed() {
        if (mCurrentCartoController == null) {
            return false;
        }

        return mCurrentCartoController.canBlockBackPressed();
    }

    public void actionDemarrage() {
        if (mCurrentCartoController == null) {
            return;
        }

        mCurrentCartoController.actionDemarrage();
    }

    public void onDestinationReached() {
        if (mCurrentCartoController == null) {
            return;
        }

        mCurrentCartoController.onDestinationReached();
    }

    public void onGuidanceCancel() {
        if (mCurrentCartoController == null) {
            return;
        }

        mCurrentCartoController.onGuidanceCancel();
    }

    public void exitCarto() {
        if (mCurrentCartoController == null) {
            return;
        }

        mCurrentCartoController.exitCarto();
    }

    public void cancelSelectedPOI() {
        if (mCurrentCartoController == null) {
            return;
        }

        mCurrentCartoController.cancelSelectedPOI();
    }

    /**
     * The feature flags from here to isRipperRightEnabled default to false without a controller,
     * so optional UI stays off.
     */
    public boolean isSearchViewEnabled() {
        if (mCurrentCartoController == null) {
            return false;
        }

        return mCurrentCartoController.isSearchViewEnabled();
    }

    public boolean isHeaderInfoEnabled() {
        if (mCurrentCartoController == null) {
            return false;
        }

        return mCurrentCartoController.isHeaderInfoEnabled();
    }

    public boolean isBottomPanelEnabled() {
        if (mCurrentCartoController == null) {
            return false;
        }

        return mCurrentCartoController.isBottomPanelEnabled();
    }

    public boolean isRightPanelEnabled() {
        if (mCurrentCartoController == null) {
            return false;
        }

        return mCurrentCartoController.isRightPanelEnabled();
    }

    public boolean isPointsNoirEnabled() {
        if (mCurrentCartoController == null) {
            return false;
        }

        return mCurrentCartoController.isPointsNoirEnabled();
    }

    public boolean isGpsListenerEnabled() {
        if (mCurrentCartoController == null) {
            return false;
        }

        return mCurrentCartoController.isGpsListenerEnabled();
    }

    public boolean isKelinaCallbackEnabled() {
        if (mCurrentCartoController == null) {
            return false;
        }

        return mCurrentCartoController.isKelinaCallbackEnabled();
    }

    /**
     * The failure message is passed on unchanged; the controller decides how to show it.
     */
    public void onRouteCalculationFailed(String s) {
        if (mCurrentCartoController == null) {
            return;
        }

        mCurrentCartoController.onRouteCalculationFailed(s);
    }

    public int getRouteGuidanceColor() {
        if (mCurrentCartoController == null) {
            return 0;
        }

        return mCurrentCartoController.getRouteGuidanceColor();
    }

    public boolean isRouteStateEnabled() {
        if (mCurrentCartoController == null) {
            return false;
        }

        return mCurrentCartoController.isRouteStateEnabled();
    }

    public boolean isBtnStartStopTourneeEnabled() {
        if (mCurrentCartoController == null) {
            return false;
        }

        return mCurrentCartoController.isBtnStartStopTourneeEnabled();
    }

    public boolean isRipperLeftEnabled() {
        if (mCurrentCartoController == null) {
            return false;
        }

        return mCurrentCartoController.isRipperLeftEnabled();
    }

    public boolean isRipperRightEnabled() {
        if (mCurrentCartoController == null) {
            return false;
        }

        return mCurrentCartoController.isRipperRightEnabled();
    }

    /**
     * Returns false without a controller, the same value a controller may return to mean the road
     * name was not taken.
     */
    public boolean updateActualRoadName(String text) {
        if (mCurrentCartoController == null) {
            return false;
        }

        return mCurrentCartoController.updateActualRoadName(text);
    }


    public void guidageVersProchaineEtape() {
        if (mCurrentCartoController == null) {
            return;
        }

        mCurrentCartoController.guidageVersProchaineEtape();
    }

    /**
     * False without a controller, so step-by-step flows see no next step.
     */
    public boolean aUneProchaineEtape() {
        if (mCurrentCartoController == null) {
            return false;
        }

        return mCurrentCartoController.aUneProchaineEtape();
    }

    public void actionsApresEtapes() {
        if (mCurrentCartoController == null) {
            return;
        }

        mCurrentCartoController.actionsApresEtapes();
    }

    public void onPostGpsUpdate() {
        if (mCurrentCartoController == null) {
            return;
        }

        mCurrentCartoController.onPostGpsUpdate();
    }

    /**
     * A controller-less screen still gets a readable title, which makes a failed or skipped init
     * visible to the user.
     */
    public String getActionBarTitle() {
        if (mCurrentCartoController == null) {
            return "Erreur de chargement de cartographie";
        }

        return mCurrentCartoController.getActionBarTitle();
    }

    /**
     * Unlike the other flags, this one and isTitleLayoutEnabled default to true, so the error
     * title above stays visible.
     */
    public boolean isActionBarVisible() {
        if (mCurrentCartoController == null) {
            return true;
        }

        return mCurrentCartoController.isActionBarVisible();
    }

    public boolean isTitleLayoutEnabled() {
        if (mCurrentCartoController == null) {
            return true;
        }

        return mCurrentCartoController.isTitleLayoutEnabled();
    }

    /**
     * The header texts fall back to the same error word on both sides.
     */
    public String getHeaderInfoRightText() {
        if (mCurrentCartoController == null) {
            return "Erreur";
        }

        return mCurrentCartoController.getHeaderInfoRightText();
    }

    public String getHeaderInfoLeftText() {
        if (mCurrentCartoController == null) {
            return "Erreur";
        }

        return mCurrentCartoController.getHeaderInfoLeftText();
    }

    public void showAllMapMarker() {
        if (mCurrentCartoController == null) {
            return;
        }

        mCurrentCartoController.showAllMapMarker();
    }

    /**
     * Starts navigation only once init has built a controller. Called earlier, it does nothing.
     */
    public void initNavigation() {
        if (mCurrentCartoController == null) {
            return;
        }

        mCurrentCartoController.initNavigation();
    }

    /**
     * Forwards destruction but keeps the reference, so the same controller object stays in place
     * until the next init.
     */
    public void onDestroy() {
        if (mCurrentCartoController == null) {
            return;
        }

        mCurrentCartoController.onDestroy();
    }

    public void posUpdatedSoDoSomething() {
        //TODO A voir ce qu'on appelle ici...

	}

    /**
     * Defaults to ModuleFragment.class when there is no controller, giving back-navigation a fixed
     * target.
     */
    public Class<?> whoIsPrevious() {
        if (mCurrentCartoController == null) {
            return ModuleFragment.class;
        }

        return mCurrentCartoController.whoIsPrevious();
    }

    public void onGuidanceStarted() {
        if (mCurrentCartoController == null) {
            return;
        }

        mCurrentCartoController.onGuidanceStarted();
    }

    /**
     * Lifecycle calls onStart, onResume and onPause are forwarded one-to-one while a controller
     * exists.
     */
    public void onStart() {
        if (mCurrentCartoController == null) {
            return;
        }

        mCurrentCartoController.onStart();
    }

    public void onResume() {
        if (mCurrentCartoController == null) {
            return;
        }

        mCurrentCartoController.onResume();
    }

    public void onPause() {
        if (mCurrentCartoController == null) {
            return;
        }

        mCurrentCartoController.onPause();
    }

    /**
     * Nothing to release here on exit; controller cleanup goes through onDestroy.
     */
    @Override
    public void stopAllToExit() {
        //nothing
    }

    public int getIdBgButtonStopTournee() {
        if (mCurrentCartoController == null) {
            return 0;
        }

        return mCurrentCartoController.getIdBgButtonStopTournee();
    }

    public void onMenuOpened() {
        if (mCurrentCartoController == null) {
            return;
        }

        mCurrentCartoController.onMenuOpened();
    }

    public void onMenuClosed() {
        if (mCurrentCartoController == null) {
            return;
        }

        mCurrentCartoController.onMenuClosed();
    }

    /**
     * The three cabin getters return null without a controller, so callers must check before
     * building in-map cabin modules.
     */
    public List<CabinManager.ModuleInfo> getInMapCabinConfigs() {
        if (mCurrentCartoController == null) {
            return null;
        }

        return mCurrentCartoController.getInMapCabinConfigs();
    }

    public ModuleFactory getInMapCabinModuleFactory() {
        if (mCurrentCartoController == null) {
            return null;
        }

        return mCurrentCartoController.getInMapCabinModuleFactory();
    }

    public CabinManager.NotificationListener getInMapCabinNotificationListener() {
        if (mCurrentCartoController == null) {
            return null;
        }

        return mCurrentCartoController.getInMapCabinNotificationListener();
    }

    /**
     * False means the click was not consumed.
     */
    public boolean onSearchSuggestionClick(int position, String title) {
        if (mCurrentCartoController == null) {
            return false;
        }

        return mCurrentCartoController.onSearchSuggestionClick(position, title);
    }

    /**
     * Reads the stored id, not the live controller. After a setSelectedController call without a
     * new init, the two can differ.
     */
    public boolean isLavarSelected() {
        return selectedController == CONTROLLER_LAVAR;
    }

    public void onSearchQueryTextFocusChanged(boolean hasFocus) {
        if (mCurrentCartoController == null) {
            return;
        }

        mCurrentCartoController.onSearchQueryTextFocusChanged(hasFocus);
    }

    public ArrayAdapter<String> createSearchAdapter() {
        if (mCurrentCartoController == null) {
            return null;
        }

        return mCurrentCartoController.createSearchAdapter();
    }

    /**
     * Empty string without a controller, so ETA labels show nothing instead of a stale value.
     */
    public String formatETA(final Date calculatedTime) {
        if (mCurrentCartoController == null) {
            return "";
        }

        return mCurrentCartoController.formatETA(calculatedTime);
    }

    public void updateDistanceToArrival(final long distance) {
        if (mCurrentCartoController == null) {
            return;
        }

        mCurrentCartoController.updateDistanceToArrival(distance);
    }

    /**
     * Unlike saveInstanceState, this returns the controller's own bundle, or null when there is no
     * controller. Callers must handle null.
     */
    public Bundle onSaveInstanceState(Bundle savedInstanceState) {
        if (mCurrentCartoController == null) {
            return null;
        }

        return mCurrentCartoController.onSaveInstanceState(savedInstanceState);
    }

    public int getIdImageMapMarkerPOI(POI poi) {
        if (mCurrentCartoController == null) {
            return 0;
        }

        return mCurrentCartoController.getIdImageMapMarkerPOI(poi);
    }

    /**
     * Overridden with an empty body; the manager holds no data to clear.
     */
    @Override
    public void deleteData() {
    }

    /**
     * Stores the id without checking it; init later rejects negative values and ignores unknown
     * non-negative ones. The current controller stays in place until init is called again.
     */
    public void setSelectedController(int selectedController) {
        this.selectedController = selectedController;
    }
}
