/*
 * Map controller for the Lavar mode, built on FdrCartoController. It adds two menu entries,
 * stop-LC configuration and blacklist view, and supplies the in-map cabin module list, module
 * factory and notification listener. It also reports the start and end of the NBab tour to
 * ParametersNbabManager. initNavigation registers the controller with EventBus,
 * NbabConfigUIUpdater and ParametersNbabManager, and may load the data of an overloaded category
 * on an io thread before calling super.initNavigation. onDestroy disposes that load and undoes the
 * three registrations. Sticky OnNbabCircuitStartEvent events drive the tour-loading popups.
 */
package fr.garrivex.pilotings.lavar.carto;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_connectedcabin.CabinManager;
import fr.garrivex.libdroid_connectedcabin.module.ModuleFactory;
import fr.garrivex.libdroid_geotransdial.manager.CheckListFdrManager;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.ContactManager;
import fr.garrivex.libdroid_geotransdial.manager.EquipageManager;
import fr.garrivex.libdroid_geotransdial.manager.EvenementManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.composant.FullScreenPopupContainer;
import fr.garrivex.pilotings.composant.MenuView;
import fr.garrivex.pilotings.composant.NbabConfigUIUpdater;
import fr.garrivex.pilotings.fragment.IdentificationBab.PopUpConfigModeArretLC;
import fr.garrivex.pilotings.lavar.LavarBlacklistFragment;
import fr.garrivex.pilotings.lavar.carto.cabin.LavarModuleFactory;
import fr.garrivex.pilotings.manager.ParametersNbabManager;
import fr.garrivex.pilotings.manager.universalnavigation.CartoController.FdrCartoController;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Contrôleur de la carto Lavar.
 */
public class LavarCartoController extends FdrCartoController implements PopUpConfigModeArretLC.PopUpConfigModeArretLCCallBack, NbabConfigUIUpdater.NbabUIInterface, ParametersNbabManager.ConfigLCUpdateListener {

    /**
     * Tag for android.util.Log calls; LOG below is the application's own Logger.
     */
    private static final String LOGTAG = "LavarCartoController";

    private static final Logger LOG = new Logger(LavarCartoController.class);

    /**
     * Clef de l'interaction "Configuration arrêt LC"
     */
    private static final String ACTION_CONF_ARRET_LC = "CONF_ARRET_LC";

    /**
     * Menu key of the blacklist entry, matched in interpreterActionUtilisateur.
     */
    private static final String ACTION_TAGS_BLACKLISTED = "TAGS_BLACKLISTED";

    /**
     * Target for every popup and progress display of this controller, and the container that
     * supplies getPopupContainer.
     */
    private final UniversalNavigationManager.MapView mapView;

    /**
     * Reference du context.
     */
    private MainActivity mAtc;

    /**
     * Handle on the background category load, kept so onDestroy can cancel it if the controller is
     * destroyed before the load ends.
     */
    private Disposable categoryDataDisposable;

    @Override
    public void configLCUpdated() {
        // Called by ParametersNbabManager after an LC configuration change; it reapplies that
        // configuration to the UI, with this controller as the receiving interface.
        NbabConfigUIUpdater.getInstance().updateUIWithLCConfigs(Manager.getContext(), this);
    }

    // region PopUpConfiguration

    /**
     * Affiche le pop up de configuration de l'arrêt LC
     */
    private void showPopUpConfigArretLC() {
        // Any exception while building or showing the popup is logged and swallowed, so the menu
        // action fails silently.
        try {
            PopUpConfigModeArretLC popUpConfLC;
            popUpConfLC = new PopUpConfigModeArretLC();
            popUpConfLC.setParent(this);
            mapView.showPopUp(popUpConfLC, 25, null);
        } catch (Exception e) {
            LOG.error("error showPopUpConfigArretLC err :" + e.getMessage());
        }
    }

    /**
     * Interface (dans PopUpConfigModeArretLC),
     * Permet de fermer la notre popup.
     */
    @Override
    public void closePopUpConfLC() {
        // Closes whatever popup mapView currently shows; the blacklist fragment's back button ends
        // up here as well.
        mapView.closePopUp();
    }
    // endregion PopUpConfiguration

    public LavarCartoController(MainActivity mAtc, UniversalNavigationManager.MapView mapView, Bundle savedInstanceState) {
        super(mAtc, mapView, savedInstanceState);
        this.mAtc = mAtc;
        this.mapView = mapView;
        LOG.info("Lavar controller here");
    }

    @Override
    public void initNavigation() {
        // Register to eventBus
        EventBus.getDefault().register(this);
        // Update UI
        NbabConfigUIUpdater.getInstance().addInterface(this);
        // The UI is updated right after registering, so the current LC configuration shows without
        // waiting for a change notification.
        NbabConfigUIUpdater.getInstance().updateUIWithLCConfigs(Manager.getContext(), this);

        // All registrations happen before the null-circuit return, so they are in place on every
        // path; onDestroy removes each of them.
        ParametersNbabManager.getInstance().addConfigLCUpdateListener(this);

        // With no current circuit, super.initNavigation is never called from here.
        if (getMCircuit() == null) {
            return;
        }

        int overloadedCategoryId = getMCircuit().getOverloadedCategoryId();
        // The load runs only for a positive category id when Manager holds no temp instance; for
        // example, id 0, or an id of 7 with a temp instance already present, goes straight to
        // super.initNavigation.
        if (overloadedCategoryId > 0 && !Manager.hasTempInstance()) {
            mapView.showProgress("Chargement des données", -1);
            // fromCallable runs the whole block on Schedulers.io, and the result is delivered on
            // the Android main thread.
            categoryDataDisposable = Single.fromCallable(() -> {
                // For category 7 the directory is "<external storage>/data/tmp/category/7".
                String category_dir = Environment.getExternalStorageDirectory().getPath() + "/data/tmp/category/" + overloadedCategoryId;
                //Charge les contacts
                ContactManager.createTempInstance(category_dir).getAllContact();
                //Charge les evenements
                EvenementManager.createTempInstance(category_dir).getAllEvenement();
                //Charge les equipages
                EquipageManager equipageManager = EquipageManager.createTempInstance(category_dir);
                // Each createTempInstance points a manager at the category directory; the getters'
                // return values are unused, so only the calls themselves matter here.
                equipageManager.getListConducteurs();
                equipageManager.getListConducteurs();
                //Charge les zones
                ZoneManager.createTempInstance(category_dir).getAllZone();
                //charge la checklist
                CheckListFdrManager instance = CheckListFdrManager.createTempInstance(category_dir);
                instance.getAllCheckListElementArrive();
                instance.getAllCheckListElementDepart();
                //Sauvegarde l'identifiant de la categorie
                CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().setOverloadedCategoryId(overloadedCategoryId);
                CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).saveContexteCircuit();
                return true;
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // Progress is hidden and navigation started once the load ends,
                        // back on the main thread.
                        mapView.hideProgress();
                        // Inside the lambda, super refers to FdrCartoController, so the parent
                        // navigation starts only after the background work ends.
                        super.initNavigation();
                    }, throwable -> {
                        // Even on failure the progress is hidden and navigation still starts, so a
                        // broken category load never leaves the map waiting.
                        LOG.error("error loading category data err :" + throwable.getMessage());
                        mapView.hideProgress();
                        super.initNavigation();
                    });
        } else {
            super.initNavigation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the pending callbacks, so hideProgress and super.initNavigation are not
        // run on a destroyed controller.
        if (categoryDataDisposable != null && !categoryDataDisposable.isDisposed()) {
            categoryDataDisposable.dispose();
        }
        // Each unregistration mirrors a registration made in initNavigation.
        EventBus.getDefault().unregister(this);
        NbabConfigUIUpdater.getInstance().removeInterface(this);
        ParametersNbabManager.getInstance().removeConfigLCUpdateListener(this);
    }

    @Override
    public List<CabinManager.ModuleInfo> getInMapCabinConfigs() {
        // A new mutable list holding a single module entry for the Lavar cabin.
        return new ArrayList<>(Arrays.asList(new CabinManager.ModuleInfo(201, "Lavar", 3, false)));
    }

    @Override
    public ModuleFactory getInMapCabinModuleFactory() {
        // A new factory is built on each call.
        return new LavarModuleFactory(mAtc);
    }

    @Override
    public CabinManager.NotificationListener getInMapCabinNotificationListener() {
        // Each call builds a new listener, which reads the LC configuration in its constructor, so
        // a listener reflects the configuration in force when it was created.
        return new LavarNotificationListener(mAtc);
    }

    @Override
    public ArrayList<MenuView.ElementMenuCarto> createMenuItems(boolean inSuivi) {
        ArrayList<MenuView.ElementMenuCarto> elmtsMenuCarto = super.createMenuItems(inSuivi);
        // The two Lavar entries are added only when inSuivi is false; otherwise the menu holds
        // only the parent's items.
        if (!inSuivi) {
            // Définit les paramètres de l'élément du menu "configurer l'arret lc"
            createAndAddElementMenuCarto(elmtsMenuCarto,
                    TextManager.getInstance().convert("Config. arrêt LC"),
                    // et lui affect une clef.
                    ACTION_CONF_ARRET_LC,
                    R.drawable.ic_alralio_menu_arret_lc);

            createAndAddElementMenuCarto(elmtsMenuCarto,
                    TextManager.getInstance().convert("Blacklist"),
                    // et lui affect une clef.
                    ACTION_TAGS_BLACKLISTED,
                    R.drawable.ic_alralio_menu_visu_blacklist);
        }

        return elmtsMenuCarto;
    }

    /**
     * Traite l'action utilisateur correspondant à la clef d'un élément du menu.
     */
    @Override
    public void interpreterActionUtilisateur(String clefAction) {

        // Keys not handled here are passed on to the parent controller.
        switch (clefAction) {
            case ACTION_CONF_ARRET_LC:
                showPopUpConfigArretLC();
                break;
            case ACTION_TAGS_BLACKLISTED:
                LavarBlacklistFragment blacklistFragment = new LavarBlacklistFragment();
                // The fragment's back button closes the popup through mapView, since the fragment
                // is hosted there.
                blacklistFragment.onBackBtnPressed(mapView::closePopUp);
                mapView.showPopUp(blacklistFragment, 0, "blacklist");
                break;
            default:
                super.interpreterActionUtilisateur(clefAction);
                break;
        }
    }

    @Override
    public void declareFinService() {
        // Uses the NBab tour id set in declareFinService's counterpart declareDebutCircuit, and
        // notifies ParametersNbabManager before the parent's end-of-service handling.
        Log.e("FdrCartoController", "FinTourneeBab  id  = " + getMCircuit().getIdTourneeNBab());
        ParametersNbabManager.getInstance().notifyNbabFinTournee(getMCircuit().getIdTourneeNBab());
        super.declareFinService();
    }

    @Override
    public void declareDebutCircuit() {
        // The parent runs first and the NBab tour id is set afterwards; for a circuit whose ID is
        // 42 the id becomes "42", and that is the value then announced.
        super.declareDebutCircuit();
        // L'identifiant de tournée NBab est l'ID du circuit
        getMCircuit().setIdTourneeNBab("" + getMCircuit().getID());
        Log.e(LOGTAG, "DebutTourneeBab  id  = " + getMCircuit().getIdTourneeNBab());
        ParametersNbabManager.getInstance().notifyNbabDebutTournee(getMCircuit().getIdTourneeNBab());
    }

    @Override
    public void endService() {
        // endService goes through declareFinService, so both end paths notify
        // ParametersNbabManager.
        declareFinService();
    }

    @Override
    public FullScreenPopupContainer getPopupContainer() {
        return mapView.getFullScreenPopupContainer();
    }

    // NbabUIInterface implementation - that starts here
    @Override
    public void showLCConfigPopup() {
        // Opens the same stop-LC popup as the menu entry.
        showPopUpConfigArretLC();
    }

    // Receive from nbab module the online tournee
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(ParametersNbabManager.OnNbabCircuitStartEvent event) {
        // Because the subscription is sticky, the last posted event is delivered as soon as
        // initNavigation registers, so a state sent earlier still shows its popup; POSTING runs
        // the handler on the poster's thread.
        switch (event.getState()) {
            case SENT:
                Log.e("UniversalCarto", "onEvent, sent");
                NbabConfigUIUpdater.getInstance().showPopupTourneeLoading(this);
                break;
            case FAILED:
                Log.e("UniversalCarto", "onEvent, failed");
                NbabConfigUIUpdater.getInstance().showPopupTourneeNonChargee(this);
                break;
            case RECEIVED:
                Log.e("UniversalCarto", "onEvent, received");
                // RECEIVED only removes the not-loaded popup from the map's full-screen container.
                NbabConfigUIUpdater.getInstance().dismissPopupTourneeNonChargee(getPopupContainer());
                break;
        }
    }

}
