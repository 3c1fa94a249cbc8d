/*
 * Adapts the shared map screen to DASRI collection rounds. The constructor puts the round into the
 * navigation-to-client state. Menu entries, popup buttons and navigation callbacks (destination
 * reached, stop guidance, stop round) all pass an action string to interpreterActionUtilisateur,
 * which opens fragments, starts or stops guidance through InAppNavigationManager, and posts popup
 * events on the EventBus. Round progress lives in the DasriRoundManager and ContainerManager
 * singletons. The selected POI and the current round POI set here decide which client screen
 * opens. Ending a round runs the connection, inventory and POI checks, then
 * finalizeRoundBeforeLeaving, then a worker thread that waits for uploads before returning to the
 * module screen.
 */
package fr.garrivex.pilotings.manager.universalnavigation.CartoController;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import fr.garrivex.android.com.StatutsConnection;
import fr.garrivex.android.com.UploadInterfaceGeotrans;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_connectedcabin.CabinManager;
import fr.garrivex.libdroid_connectedcabin.module.ModuleFactory;
import fr.garrivex.libdroid_geotransdial.manager.ContainerManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriFactoryManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriManagement;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriPOIManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriPOIZonesManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriPOI;
import fr.garrivex.libdroid_geotransdial.object.Order;
import fr.garrivex.libdroid_geotransdial.object.POI;
import fr.garrivex.libdroid_geotransdial.object.RoundPOI;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.DisplayInformation;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.activity.SoundAndLightPopUpActivity;
import fr.garrivex.pilotings.composant.MenuView;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.fragment.anomalie.SelectTypeAnomalieFragment;
import fr.garrivex.pilotings.fragment.collecte.dasri.FactorySelectionViewFragment;
import fr.garrivex.pilotings.fragment.collecte.dasri.InventoryViewFragment;
import fr.garrivex.pilotings.fragment.collecte.dasri.POISelectionViewFragment;
import fr.garrivex.pilotings.fragment.message.MessageFragment;
import fr.garrivex.pilotings.manager.InAppNavigationManager;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Many of the display hooks below return false, null or do nothing, so the behaviour comes from
 * the menu, the popups, the markers and the zone and destination callbacks.
 */
public class DasriCartoController implements UniversalNavigationManager.UniversalCartoController {

    /**
     * Used for the manual stop-guidance message and for errors raised while handling a selected
     * map marker.
     */
    private static Logger LOG = LoggerFactory.getLogger(DasriCartoController.class);

    /**
     * Each action string is both the action of a menu item or popup button and a case label in
     * interpreterActionUtilisateur. The switch compares strings with equals, so a constant and the
     * value sent back by the map screen must match exactly.
     */
    public static final String ACTION_DASRI_INVENTAIRE_CAMION = "DASRI_INVENTAIRE_CAMION";
    public static final String ACTION_DASRI_CHARGEMENT_DECHARGEMENT_USINE = "DASRI_CHARGEMENT_DECHARGEMENT_USINE";
    public static final String ACTION_DASRI_CHARGEMENT_DECHARGEMENT_CLIENT = "DASRI_CHARGEMENT_DECHARGEMENT_CLIENT";
    public static final String ACTION_DASRI_GUIDAGE_PROCHAIN_POI = "DASRI_GUIDAGE_PROCHAIN_POI";
    public static final String ACTION_DASRI_DEMARRER_GUIDAGE = "DASRI_DEMARRER_GUIDAGE";
    public static final String ACTION_DASRI_DEMARRER_GUIDAGE_USINE = "DASRI_DEMARRER_GUIDAGE_USINE";
    public static final String ACTION_DASRI_ARRETER_GUIDAGE = "DASRI_ARRETER_GUIDAGE";
    public static final String ACTION_DASRI_REGLAGES_LUMINOSITE_VOLUME = "DASRI_REGLAGES_LUMINOSITE_VOLUME";
    public static final String ACTION_DASRI_MESSAGE = "DASRI_MESSAGE";
    public static final String ACTION_DASRI_ANOMALIE = "DASRI_ANOMALIE";
    public static final String ACTION_DASRI_FIN_TOURNEE = "DASRI_FIN_TOURNEE";
    public static final String ACTION_DASRI_CLOSE_POPUP = "DASRI_CLOSE_POPUP";
    public static final String ACTION_DASRI_LISTE_CLIENT = "DASRI_LISTE_CLIENT";
    public static final String ACTION_DASRI_ATTENTE_USINE = "DASRI_ATTENTE_USINE";

    /**
     * Cast from the Activity given to the constructor, so passing any other Activity type throws
     * ClassCastException there. It opens fragments, shows popups and changes the screen
     * orientation.
     */
    private MainActivity mAct = null;
    /**
     * Only used to hide or show the guidance panel and to set up the menu button and guidance UI
     * in onStart.
     */
    private UniversalNavigationManager.MapView mapView;

    public DasriCartoController(UniversalNavigationManager.MapView mapView, Activity act) {
        mAct = (MainActivity) act;
        this.mapView = mapView;
        //When starting the round, we are going to the client
        DasriRoundManager.getInstance().setCurrentRoundState(DasriRoundManager.RoundState.navigationToClient);
        DasriRoundManager.getInstance().createTheDasriSave();
    }

    @Override
    public void interpreterActionUtilisateur(String action) {
        switch (action) {
            case ACTION_DASRI_CLOSE_POPUP:
                // Closing is not done here but by posting an event that the map screen handles.
                EventBus.getDefault().post(new UniversalNavigationManager.EventClosePopUp(true));
                break;
            case ACTION_DASRI_INVENTAIRE_CAMION: {
                mAct.createNewFragment(InventoryViewFragment.class, null);
                break;
            }
            case ACTION_DASRI_REGLAGES_LUMINOSITE_VOLUME:
                // This entry is only put in the menu when createMenuItems finds that system
                // settings may be written.
                Intent intent = new Intent(mAct, SoundAndLightPopUpActivity.class);
                mAct.startActivity(intent);
                break;
            case ACTION_DASRI_CHARGEMENT_DECHARGEMENT_USINE:
                // With more than one factory the user picks one on the selection screen. Otherwise
                // the single factory becomes current. If the list is empty, get(0) throws, the
                // error is only logged, and the flow still goes on to the inventory check.
                if (DasriFactoryManager.getInstance().getAllFactorys().size() > 1) {
                    mAct.createNewFragment(FactorySelectionViewFragment.class);
                } else {
                    //Only one factory, set it has the selected one
                    try {
                        DasriFactoryManager.getInstance().setCurrentFactory(DasriFactoryManager.getInstance().getAllFactorys().get(0));
                    } catch (Exception e) {
                        DisplayInformation.displayDebugLog("Error while affecting current factory" + e);
                    }

                    // An empty vehicle inventory opens the factory loading screen at once. With
                    // containers on board the pause question comes first, and its two answers open
                    // the pause screen or the factory loading screen.
                    if (ContainerManager.getInstance().getVehicleInventory().size() == 0) {
                        //No containers inside
                        mAct.createNewFragment(Global.getClassForDasriRoundState(DasriRoundManager.RoundState.loadingUnloadingFactory));
                    } else {
                        //Containers inside, ask if we are going to make a pause
                        showPauseQuestionPopup();
                    }
                }
                break;
            case ACTION_DASRI_CHARGEMENT_DECHARGEMENT_CLIENT: {
                // The selected POI comes from onMapMarkerSelected. There are four branches. A
                // selected POI that is not in the round asks whether to add it. A selected POI
                // that is in the round becomes the current round POI and opens the client screen.
                // With no selection and no current round POI, the POI selection list opens.
                // Otherwise the current round POI already set, for example by onEnterZone, is used
                // for the client screen.
                final POI selectedPoi = DasriRoundManager.getInstance().getSelectedPOI();

                if (selectedPoi != null && DasriRoundManager.getInstance().getCurrentRound().getRoundPoiByZoneId(selectedPoi.getZoneId()) == null) {
                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Ce lieu n'est pas présent dans la tournée actuelle, voulez-vous le rajouter à la tournée ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The order matters: the POI is added first so that the zone-id lookup
                            // on the next line can find its new round entry, then it is made
                            // current before the client screen opens.
                            DasriRoundManager.getInstance().addNewPOIToRound(selectedPoi);
                            RoundPOI poi = DasriRoundManager.getInstance().getRoundPOIByZoneId(selectedPoi.getZoneId());
                            DasriRoundManager.getInstance().setCurrentRoundPOI(poi);
                            mAct.createNewFragment(Global.getClassForDasriRoundState(DasriRoundManager.RoundState.loadingUnloadingClient));
                        }
                    }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Answering no clears the selection, so a later arrival or collect
                            // action falls back to the current round POI or to the selection list.
                            DasriRoundManager.getInstance().setSelectedPOI(null);
                            EventBus.getDefault().post(new UniversalNavigationManager.EventClosePopUp(true));
                        }
                    }, false);
                } else if (selectedPoi != null && DasriRoundManager.getInstance().getCurrentRound().getRoundPoiByZoneId(selectedPoi.getZoneId()) != null) {
                    // An existing round entry for the selected zone becomes the current round POI
                    // before the client loading screen is created.
                    DasriRoundManager.getInstance().setCurrentRoundPOI(DasriRoundManager.getInstance().getCurrentRound().getRoundPoiByZoneId(selectedPoi.getZoneId()));
                    mAct.createNewFragment(Global.getClassForDasriRoundState(DasriRoundManager.RoundState.loadingUnloadingClient));
                } else if (DasriRoundManager.getInstance().getCurrentRoundPOI() == null) {
                    // Reached when nothing is selected on the map and no round POI is current, so
                    // the user picks the client from a list.
                    mAct.createNewFragment(POISelectionViewFragment.class, null);
                } else {
                    mAct.createNewFragment(Global.getClassForDasriRoundState(DasriRoundManager.RoundState.loadingUnloadingClient));
                }
                break;
            }
            case ACTION_DASRI_LISTE_CLIENT: {
                DisplayInformation.showLongToast(mAct, "Pas encore cablé");
                break;
            }
            case ACTION_DASRI_MESSAGE:
                mAct.createNewFragment(MessageFragment.class, null);
                break;
            case ACTION_DASRI_ANOMALIE:
                mAct.createNewFragment(SelectTypeAnomalieFragment.class, null);
                break;
            case ACTION_DASRI_ATTENTE_USINE:
                break;
            case ACTION_DASRI_GUIDAGE_PROCHAIN_POI:
                // When no further POI is expected in the round, nothing happens and any open popup
                // stays.
                RoundPOI nextRoundPoi = DasriRoundManager.getInstance().getNextRoundPoiExpectedInCurrentRound();

                if (nextRoundPoi != null) {

                    // Any running guidance is stopped first so that the new destination replaces
                    // it.
                    arreterGuidage();

                    // If the zone is not found, no navigation is prepared and no popup event is
                    // posted.
                    Zone nextZone = DasriPOIZonesManager.getInstance().getDasriPOIZoneById(nextRoundPoi.getZoneId());

                    if (nextZone != null) {
                        // Navigation to the next client is prepared from the zone coordinates
                        // before the popup is closed.
                        InAppNavigationManager.getInstance().prepareNavigateToPoint(nextZone.getLat(), nextZone.getLon());

                        EventBus.getDefault().post(new UniversalNavigationManager.EventClosePopUp(true));

                        // The summary popup is only shown when the previous round state was
                        // loadingUnloadingClient, that is just after leaving a client.
                        if (DasriRoundManager.getInstance().getPreviousRoundState() == DasriRoundManager.RoundState.loadingUnloadingClient) {
                            int nbReusableContainersToGive = DasriRoundManager.getInstance().getNumberOfReusableContainerToGive(nextRoundPoi);
                            int nbReusableContainersToRecover = DasriRoundManager.getInstance().getNumberOfReusableContainerToRecover(nextRoundPoi);

                            int nbDisposableContainersToGive = DasriRoundManager.getInstance().getNumberOfSingleUsageContainerToGive(nextRoundPoi);
                            int nbDisposableContainersToRecover = DasriRoundManager.getInstance().getNumberOfSingleUsageContainerToRecover(nextRoundPoi);

                            // The figure labelled as dirty containers is the count of "plein" plus
                            // "vide" containers in the inventory. For example, 3 plein and 2 vide
                            // give "5 cont. sale(s)".
                            int nbContainersToDeliver = ContainerManager.getInstance().getAllContainersWithSateFromInventory("plein").size()
                                    + ContainerManager.getInstance().getAllContainersWithSateFromInventory("vide").size();

                            // With 2 crates and 1 box to deliver and 0 crates and 3 boxes to
                            // collect, this reads "A livrer :\n2 bac(s) / 1 carton(s)\nA récupérer
                            // :\n0 bac(s) / 3 carton(s)" followed by a blank line before the
                            // inventory block.
                            String subtitle = "A livrer :\n" + nbReusableContainersToGive + " bac(s) / " + nbDisposableContainersToGive + " carton(s)" +
                                    "\nA récupérer :\n" + nbReusableContainersToRecover + " bac(s) / " + nbDisposableContainersToRecover + " carton(s)" + "\n\n";

                            String centerLabel = "Inventaire :" + "\n"
                                    + ContainerManager.getInstance().getAllContainersWithSateFromInventory("propre").size() + " cont. propre(s)" + "\n"
                                    + nbContainersToDeliver + " cont. sale(s)";

                            // The actions passed are ACTION_DASRI_DEMARRER_GUIDAGE_USINE and
                            // ACTION_DASRI_CLOSE_POPUP. In this switch both only post a
                            // close-popup event, so guidance to the next client, prepared above,
                            // stays active.
                            EventBus.getDefault().post(
                                    new UniversalNavigationManager.EventNewPopUpToShow(
                                            "Info. prochaine étape", subtitle + centerLabel,
                                            "Vers Usine", "Vers Client", null, null, R.drawable.bt_guider_vers, R.drawable.bt_guider_vers,
                                            -1, -1, ACTION_DASRI_DEMARRER_GUIDAGE_USINE, ACTION_DASRI_CLOSE_POPUP, null, null));
                        }
                    }
                }
                break;
            case ACTION_DASRI_DEMARRER_GUIDAGE:
                // Set by onMapMarkerSelected when the user taps the marker of an open round POI.
                POI selectedPOI = DasriRoundManager.getInstance().getSelectedPOI();

                if (selectedPOI != null) {
                    //If there is an already launched navigation we need to stop it before starting a new one
                    arreterGuidage();

                    // On a missing zone the break leaves the case before the close event, so the
                    // popup stays open.
                    Zone zone = DasriPOIZonesManager.getInstance().getDasriPOIZoneById(selectedPOI.getZoneId());

                    if (zone == null) {
                        break;
                    }
                    InAppNavigationManager.getInstance().prepareNavigateToPoint(zone.getLat(), zone.getLon());
                } else {
                    //If no selected POI set selectedPOI in round as null
                    DasriRoundManager.getInstance().setSelectedPOI(null);
                }
                // Reached after navigation was prepared or when nothing was selected, and it
                // closes the marker popup in both cases.
                EventBus.getDefault().post(new UniversalNavigationManager.EventClosePopUp(true));
                break;
            case ACTION_DASRI_DEMARRER_GUIDAGE_USINE:
                // No navigation is started for the factory; this action only closes the popup.
                EventBus.getDefault().post(new UniversalNavigationManager.EventClosePopUp(true));
                break;
            case ACTION_DASRI_ARRETER_GUIDAGE:
                // Logged at error level so that a manual stop stands out in the logs. StopGuidance
                // also goes through this path.
                LOG.error("/!\\ Action utilisateur : Guidage arrêté manuellement /!\\");
                arreterGuidage();
                EventBus.getDefault().post(new UniversalNavigationManager.EventClosePopUp(true));
                break;
            case ACTION_DASRI_FIN_TOURNEE:
                //Check internet connection before trying to end of round
                if (!StatutsConnection.isConnected(mAct)) {
                    // The connection check runs first and returns early, so the inventory and POI
                    // checks only run when the device is connected.
                    showNoInternetWarningPopup();
                    return;
                }

                //Check presence of containers before trying to end of round
                if (ContainerManager.getInstance().getVehicleInventory().size() > 0 && ContainerManager.getInstance().checkPresenceOfDirtyContainerInInventory()) {
                    // Priority order: dirty containers on board block the end of the round with a
                    // popup that only has a cancel button. When all POIs are closed, a yes/no
                    // question is shown. Otherwise a warning lists the open POIs but still lets
                    // the user confirm and finalize.
                    showEndOfRoundInventoryWarningPopup();
                } else if (DasriRoundManager.getInstance().checkIfAllPOIAreClosedForCurrentRound()) {
                    showEndOfRoundQuestionPopup();
                } else {
                    showEndOfRoundNoMovementsOnPOIWarningPopup();
                }
                break;
        }
    }

    /**
     * Stops navigation only when guidance is running. It is used before any new guidance, on a
     * manual stop and when leaving the map.
     */
    private void arreterGuidage() {
        if (InAppNavigationManager.getInstance().isGuidanceStarted()) {
            InAppNavigationManager.getInstance().stopNavigation();
        }
    }

    /**
     * The items that will be displayed in the menu
     */
    @Override
    public ArrayList<MenuView.ElementMenuCarto> createMenuItems(boolean isTruckStopped) {
        // Items appear in the order they are added. Several are conditional, so the same
        // controller can produce different menus depending on the round, the modules and the
        // guidance state.
        ArrayList<MenuView.ElementMenuCarto> elements = new ArrayList<MenuView.ElementMenuCarto>();

        createAndAddElementMenuCarto(elements, "Inventaire", ACTION_DASRI_INVENTAIRE_CAMION, R.drawable.ic_alralio_menu_listes_contenant);

        createAndAddElementMenuCarto(elements, "Usine", ACTION_DASRI_CHARGEMENT_DECHARGEMENT_USINE, R.drawable.ic_alralio_menu_vidage);

        createAndAddElementMenuCarto(elements, "Arrivée client", ACTION_DASRI_CHARGEMENT_DECHARGEMENT_CLIENT, R.drawable.ic_alralio_menu_creation_contenant);

        // "Prochain client" is only offered while a next expected round POI exists, the same
        // condition aUneProchaineEtape checks.
        if (DasriRoundManager.getInstance().getNextRoundPoiExpectedInCurrentRound() != null)
            createAndAddElementMenuCarto(elements, "Prochain client", ACTION_DASRI_GUIDAGE_PROCHAIN_POI, R.drawable.ic_alralio_menu_prochain_contenant);

        // The Message and Anomalies entries depend on ModuleManager reporting modules 6 and 10
        // respectively.
        if (ModuleManager.getInstance().haveModuleOfId(6))
            createAndAddElementMenuCarto(elements, "Message", ACTION_DASRI_MESSAGE, R.drawable.ic_alralio_menu_messages);

        if (ModuleManager.getInstance().haveModuleOfId(10))
            createAndAddElementMenuCarto(elements, "Anomalies", ACTION_DASRI_ANOMALIE, R.drawable.ic_alralio_menu_anomalies);

        createAndAddElementMenuCarto(elements, "Fin de tournée", ACTION_DASRI_FIN_TOURNEE, R.drawable.ic_alralio_menu_fin_collecte);

        // The stop entry is only added while guidance is running, so the result depends on the
        // moment createMenuItems is called.
        if (InAppNavigationManager.getInstance().isGuidanceStarted())
            createAndAddElementMenuCarto(elements, "Arrêter guidage", ACTION_DASRI_ARRETER_GUIDAGE, R.drawable.bt_stop_mission_big_dasri);

        // From API 23, writing system settings needs a permission the user grants, which
        // Settings.System.canWrite reports. Without it the settings entry is left out. Below API
        // 23 it is always added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(mAct)) {
                createAndAddElementMenuCarto(elements, "Réglages", ACTION_DASRI_REGLAGES_LUMINOSITE_VOLUME, R.drawable.dasri_settings_yellow);
            }
        } else {
            createAndAddElementMenuCarto(elements, "Réglages", ACTION_DASRI_REGLAGES_LUMINOSITE_VOLUME, R.drawable.dasri_settings_yellow);
        }


        return elements;
    }

    private void createAndAddElementMenuCarto(ArrayList<MenuView.ElementMenuCarto> elements, String label, String actionUtilisateur,
                                              int idImage) {
        // Every menu entry is built through this helper, which only appends one ElementMenuCarto
        // with the label, action and icon.
        elements.add(new MenuView.ElementMenuCarto(label, actionUtilisateur, idImage));
    }

    //Function called at the end of the round, after the user internet verification
    private void finalizeRoundBeforeLeaving() {
        //Mark the current round as closed and set its real end date
        DasriRoundManager.getInstance().getCurrentRound().setState(2);
        // State 2 is the value that canBlockBackPressed treats as finished, so back presses are no
        // longer blocked once this runs. The end date uses the DASRI round date format.
        DasriRoundManager.getInstance().getCurrentRound().setRealEndDate(Global.getCurrentDateWithFormat(DasriManagement.getDasriRoundDateFormat()));

        //Update closed rounds list
        if (!Global.isDemo) {
            // Outside demo mode the round id and end date are written to the closed rounds file.
            // In demo mode the state is only set on the round object found by id in the manager.
            DasriRoundManager.getInstance().addClosedRoundAndUpdateClosedRoundsFile(DasriRoundManager.getInstance().getCurrentRound().getId(),
                    DasriRoundManager.getInstance().getCurrentRound().getRealEndDate());
        } else {
            DasriRoundManager.getInstance().getRoundsById(DasriRoundManager.getInstance().getCurrentRound().getId()).setState(2);
        }

        //Create the end of round return flow
        try {
            // A failure here is only logged, so the round is still finalized and the user still
            // reaches the waiting dialog.
            InterfaceCreator.getInstance().createDasriEndRoundReturnFlow(DasriRoundManager.getInstance().getCurrentRound());
        } catch (Exception e) {
            DisplayInformation.displayDebugLog("Error while creating end of round return flow:" + e);
        }

        // The state is cleared and the save file deleted before the upload is forced and the
        // dialog starts counting the remaining files.
        DasriRoundManager.getInstance().setCurrentRoundState(null);
        DasriRoundManager.getInstance().deleteCurrentRoundSaveFlowFile();
        UploadInterfaceGeotrans.getInstance().forceUpload();

        showWaitingDialogAndReturnHome();
    }

    private void showWaitingDialogAndReturnHome() {
        // The file count read right after the forced upload is the denominator for the progress
        // percentage.
        final int totalNbOfFiles = UploadInterfaceGeotrans.getInstance().getNumberOfDasriFilesToUpload();

        waitingDialog = new ProgressDialog(mAct);
        waitingDialog.setTitle("Finalisation de la tournée");
        waitingDialog.setMessage("Veuillez patienter...\n0% terminé");
        waitingDialog.setCancelable(false);
        waitingDialog.show();
        // A worker thread polls the upload queue so that the UI thread is not blocked. It waits
        // one second first so the forced upload can begin.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Log.e("DLOG", "Error while waiting end of upload");
                }

                // Loops while files of type "ADD_INFO_DASRI" remain, checking every 500 ms. Each
                // progress update is posted to the UI thread.
                while (UploadInterfaceGeotrans.getInstance().checkPresenceOfDasriFilesToUpload("ADD_INFO_DASRI")) {
                    mAct.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // With 8 files at the start and 6 still queued, (8 - 6) * 100 / 8
                                // gives 25%. Integer division rounds down.
                                int percent = (((totalNbOfFiles - UploadInterfaceGeotrans.getInstance().getNumberOfDasriFilesToUpload()) * 100) / totalNbOfFiles);

                                waitingDialog.setMessage("Veuillez patienter...\n" + percent + "% terminé");
                            } catch (Exception e) {
                                Log.d("DLOG", "Error updating percentage !!");
                            }
                        }
                    });

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Log.e("DLOG", "Error while waiting end of upload");
                    }
                }

                // Once no file of that type is left, the dialog is closed, a toast is shown and
                // the module fragment replaces the map.
                waitingDialog.dismiss();
                DisplayInformation.showLongToast(mAct, "Tournée terminée !");
                mAct.createNewFragment(ModuleFragment.class, null);
            }
        }).start();
    }

    /**
     * Shown when every POI of the round is closed. Yes finalizes the round and no only closes the
     * dialog.
     */
    private void showEndOfRoundQuestionPopup() {
        PilotingUtils.showPopUp(mAct, "", null, TextManager.getInstance().convert(mAct.getResources().getString(R.string.msg_end_round_question)), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finalizeRoundBeforeLeaving();

            }
        }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, false);
    }

    /**
     * Only a cancel button is offered, so the round cannot be finalized from here while dirty
     * containers remain on board.
     */
    private void showEndOfRoundInventoryWarningPopup() {
        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert(mAct.getResources().getString(R.string.msg_end_round_warning)) + "\n\n" + TextManager.getInstance().convert(mAct.getResources().getString(R.string.msg_end_round_error_inventory)), TextManager.getInstance().convert(mAct.getResources().getString(R.string.msg_cancel)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, false);
    }

    /**
     * Offered with only a cancel button, because finalizing needs a connection for the upload.
     */
    private void showNoInternetWarningPopup() {
        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert(mAct.getResources().getString(R.string.msg_error_no_internet_connection)) + "\n\n" + TextManager.getInstance().convert(mAct.getResources().getString(R.string.msg_error_end_of_round_impossible_to_finalize)), TextManager.getInstance().convert(mAct.getResources().getString(R.string.msg_cancel)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, false);
    }

    /**
     * Lists every round POI that is not closed. If none is found, the error header is left out and
     * only the general warning is shown. Confirming finalizes the round anyway.
     */
    private void showEndOfRoundNoMovementsOnPOIWarningPopup() {
        String poiLabels = "";
        String poiMsg = "";

        for (RoundPOI p : DasriRoundManager.getInstance().getAllNotClosedRoundPOIOfCurrentRound()) {
            // Two open POIs labelled A and B give "\n  - A\n  - B".
            poiLabels += "\n  - " + DasriRoundManager.getInstance().getPOILabelForRoundPOI(p);
        }

        if (!poiLabels.equals(""))
            poiMsg = "\n" + TextManager.getInstance().convert(mAct.getResources().getString(R.string.msg_end_round_error_poi));

        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert(mAct.getResources().getString(R.string.msg_end_round_warning)) + "\n"
                + poiMsg + poiLabels, TextManager.getInstance().convert(mAct.getResources().getString(R.string.msg_confirm)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finalizeRoundBeforeLeaving();
            }
        }, TextManager.getInstance().convert(mAct.getResources().getString(R.string.msg_cancel)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, false);
    }

    /**
     * Lists the labels of the orders still open in the current round, one per line, and offers
     * only a cancel button.
     */
    private void showEndOfRoundOrdersNotClosedWarningPopup() {
        String orderLabels = "";
        List<Order> opendOrderList = DasriRoundManager.getInstance().getAllOpenedOrdersOfCurrentRound();
        for (Order o : opendOrderList) {
            orderLabels += "\n  - " + o.getLabel();
        }

        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert(mAct.getResources().getString(R.string.msg_end_round_warning)) + "\n\n"
                + TextManager.getInstance().convert(mAct.getResources().getString(R.string.msg_end_round_error_orders)) + orderLabels, TextManager.getInstance().convert(mAct.getResources().getString(R.string.msg_cancel)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, false);
    }

    /**
     * Asked when containers are on board at the factory. Yes opens the pause screen and no opens
     * the factory loading screen.
     */
    private void showPauseQuestionPopup() {
        PilotingUtils.showPopUp(mAct, "", null, TextManager.getInstance().convert(mAct.getResources().getString(R.string.msg_pause_info)) + "\n\n"
                + TextManager.getInstance().convert(mAct.getResources().getString(R.string.msg_pause_question)), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mAct.createNewFragment(Global.getClassForDasriRoundState(DasriRoundManager.RoundState.pause));
            }
        }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mAct.createNewFragment(Global.getClassForDasriRoundState(DasriRoundManager.RoundState.loadingUnloadingFactory));
            }
        }, false);
    }

    /**
     * Assigned in showWaitingDialogAndReturnHome, then updated from UI runnables and dismissed
     * from the worker thread.
     */
    private ProgressDialog waitingDialog;

    @Override
    public ArrayAdapter<String> createSearchAdapter() {
        // Returns no adapter, in line with isSearchViewEnabled returning false.
        return null;
    }

    @Override
    public int getIdImageButtonMenuPlus() {
        return R.drawable.bt_plus_menu_carto_gauche_dasri;
    }

    @Override
    public int getIdImageButtonMenuMoins() {
        return R.drawable.bt_moins_menu_carto_gauche_dasri;
    }

    @Override
    public int getIdBgButtonStopTournee() {
        // Returns 0 rather than a drawable id for this background.
        return 0;
    }

    @Override
    public int getIdImageButtonStopTournee() {
        return R.drawable.bt_stop_mission_big_dasri;
    }

    @Override
    public int getIdImageButtonStopGuidage() {
        return R.drawable.bt_stop_mission_big_dasri;
    }

    /**
     * No extra navigation setup happens here; onStart prepares the UI.
     */
    @Override
    public void initNavigation() {

    }

    @Override
    public void StopGuidance() {
        // Goes through the action handler so that a stop from the map screen is logged and closes
        // the popup like a menu stop.
        interpreterActionUtilisateur(ACTION_DASRI_ARRETER_GUIDAGE);
    }

    @Override
    public void StopTournee() {
        // Goes through the same connection, inventory and POI checks as the menu entry.
        interpreterActionUtilisateur(ACTION_DASRI_FIN_TOURNEE);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean isKelinaCallbackEnabled() {
        // This flag and the similar ones below return false, which switches off those map features
        // for DASRI rounds.
        return false;
    }

    @Override
    public boolean isRouteStateEnabled() {
        return false;
    }

    @Override
    public boolean isBottomPanelEnabled() {
        return false;
    }

    @Override
    public boolean isPointsNoirEnabled() {
        return false;
    }

    @Override
    public int getPointNoirColor() {
        // These are color resource ids, not color values, unlike getRouteGuidanceColor.
        return R.color.dasri_soft_green;
    }

    @Override
    public int getOTZoneColor() {
        return R.color.dasri_yellow_light;
    }

    @Override
    public boolean isBtnStartStopTourneeEnabled() {
        return false;
    }

    @Override
    public boolean isSearchViewEnabled() {
        return false;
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
    public boolean isTitleLayoutEnabled() {
        return false;
    }

    @Override
    public boolean isHeaderInfoEnabled() {
        return false;
    }

    @Override
    public String getHeaderInfoLeftText() {
        return null;
    }

    @Override
    public String getHeaderInfoRightText() {
        return null;
    }

    @Override
    public boolean isRightPanelEnabled() {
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
    public boolean isGpsListenerEnabled() {
        return false;
    }

    @Override
    public void onPostGpsUpdate() {

    }

    @Override
    public int getZoneColor() {
        return R.color.dasri_yellow_light;
    }

    @Override
    public int getZoneBorderLineColor() {
        return R.color.dasri_grey;
    }

    @Override
    public void onEnterZone(Zone zone) {
        // Entering the zone of a POI in the round opens its client screen directly. Zones with no
        // round entry are ignored.
        RoundPOI p = DasriRoundManager.getInstance().getRoundPOIByZoneId(zone.getID());

        if (p != null) {
            startClientScreen(p);
        }
    }

    @Override
    public void onExitZone(Zone zone) {

    }

    @Override
    public void onGuidanceStarted() {

    }

    @Override
    public void onPopUpButtonTouched(String buttonAction) {
        interpreterActionUtilisateur(buttonAction);
    }

    @Override
    public int getIdImageMapMarker() {
        return R.drawable.marker_poi_dasri;
    }

    @Override
    public void showAllMapMarker() {
        for (DasriPOI p : DasriPOIManager.getInstance().getAllDasriPOIs()) {
            // Only POIs that belong to the current round get a marker. With no current round, no
            // marker is shown.
            if (DasriRoundManager.getInstance().getCurrentRound() != null && DasriRoundManager.getInstance().getCurrentRound().getRoundPoiByZoneId(p.getZoneId()) != null) {
                InAppNavigationManager.getInstance().showPOI(p);
            }
        }
    }

    private void startClientScreen(RoundPOI p) {
        // The POI is made current before the fragment is created, the same order the action
        // handler uses.
        DasriRoundManager.getInstance().setCurrentRoundPOI(p);

        mAct.createNewFragment(Global.getClassForDasriRoundState(DasriRoundManager.RoundState.loadingUnloadingClient));
    }

    @Override
    public void onClosePopUp(Fragment popUpFragment) {
        // Closing any popup drops the map selection, so a later client action does not reuse an
        // old marker.
        DasriRoundManager.getInstance().setSelectedPOI(null);
    }

    @Override
    public void onMapMarkerSelected(ArrayList<String> infos) {
        try {
            // The marker info list must hold at least four entries, and the fourth must parse as
            // an integer zone id. A short list or non-numeric id throws, the error is logged, and
            // no popup is shown.
            String name = infos.get(0);
            String label = infos.get(1);
            String subtitle = infos.get(2);
            int idPoi = Integer.parseInt(infos.get(3));

            // A zone with no round entry gives null here. The following isClosed call then throws,
            // and the catch logs it.
            RoundPOI poi = DasriRoundManager.getInstance().getRoundPOIByZoneId(idPoi);

            //If the poi is already closed don't show any information
            if (poi.isClosed()) {
                // Closed POIs neither change the selection nor show a popup.
                return;
            }

            DasriPOI selectedPOI = DasriPOIManager.getInstance().getDasriPOIsByZoneId(idPoi);
            // The selection is only replaced when a DASRI POI exists for the zone. Otherwise the
            // previous selection stays, but the popup is still shown.
            if (selectedPOI != null) {
                DasriRoundManager.getInstance().setSelectedPOI(selectedPOI);
            }

            // The two buttons send ACTION_DASRI_DEMARRER_GUIDAGE and
            // ACTION_DASRI_CHARGEMENT_DECHARGEMENT_CLIENT, which both read the selection set just
            // above.
            EventBus.getDefault().post(
                    new UniversalNavigationManager.EventNewPopUpToShow(
                            label, "",
                            "Guider vers", "Collecter", null, null, R.drawable.bt_guider_vers, R.drawable.bt_collecter,
                            -1, -1, ACTION_DASRI_DEMARRER_GUIDAGE, ACTION_DASRI_CHARGEMENT_DECHARGEMENT_CLIENT, null, null));

        } catch (Exception e) {
            LOG.error("Error when do action when MapMarker selected : " + e.getMessage());
        }
    }

    @Override
    public boolean onSearchSuggestionClick(int position, String fullsuggestion) {
        return false;
    }

    @Override
    public void onSearchQueryTextFocusChanged(boolean queryTextHasFocus) {

    }

    @Override
    public void updateDistanceToArrival(long distanceInMetter) {

    }

    @Override
    public boolean updateActualRoadName(String actualRoadName) {
        return false;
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
    public ModuleFactory getInMapCabinModuleFactory() {
        return null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRouteCalculationFailed(String errors) {

    }

    @Override
    public String formatETA(Date date) {
        // Hours are not padded and minutes are padded to two digits: 9:05 gives "9h05" and 14:30
        // gives "14h30".
        return date.getHours() + "h" + (date.getMinutes() < 10 ? "0" : "") + date.getMinutes();
    }

    @Override
    public void onMenuOpened() {
        // Opening the menu always hides the guidance panel. Closing it shows the panel again only
        // while guidance is running.
        this.mapView.hideGuidancePanel(true);
    }

    @Override
    public void onMenuClosed() {
        if (InAppNavigationManager.getInstance().isGuidanceStarted())
            this.mapView.hideGuidancePanel(false);
    }

    @Override
    public int getIdImageMapMarkerPOI(POI poi) {
        // Closed round POIs get the closed marker. POIs not in the round, or still open, get the
        // default marker.
        RoundPOI roundPoi = DasriRoundManager.getInstance().getCurrentRound().getRoundPoiByZoneId(poi.getZoneId());
        if (roundPoi != null && roundPoi.isClosed()) {
            return R.drawable.marker_poi_dasri_closed;
        }

        return R.drawable.marker_poi_dasri;
    }

    @Override
    public void onStart() {
        // Order on start: clear the selection, draw the round markers, then either guide to the
        // next step or, when none is left, set up the guidance UI and menu and run the post-step
        // check.
        cancelSelectedPOI();
        showAllMapMarker();

        if (aUneProchaineEtape()) {
            guidageVersProchaineEtape();
        } else {
            //Show and init the menu and the navigation info panel
            this.mapView.initGuidanceUI();
            this.mapView.initMenuBtn();
            // With no step left, this may post the end-of-round popup when dirty containers are on
            // board.
            this.actionsApresEtapes();
        }

        //Unlock the screen orientation
        mAct.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public int getRouteGuidanceColor() {
        // Parsed from a hex RGB string, so this returns an actual color value rather than a
        // resource id.
        return Color.parseColor("#0b72b5");
    }

    @Override
    public void guidageVersProchaineEtape() {
        // The same path as the "Prochain client" menu entry.
        interpreterActionUtilisateur(ACTION_DASRI_GUIDAGE_PROCHAIN_POI);
    }

    @Override
    public void actionDemarrage() {
        //If the vehicle inventory contains clean container guide to the next poi
        if(ContainerManager.getInstance().checkPresenceOfCleanContainerInInventory()){
            guidageVersProchaineEtape();
        }
    }

    @Override
    public boolean canBlockBackPressed() {
        // Back is blocked while a round exists that has not reached state 2, the state
        // finalizeRoundBeforeLeaving sets.
        return DasriRoundManager.getInstance().getCurrentRound() != null && DasriRoundManager.getInstance().getCurrentRound().getState() != 2;
    }

    @Override
    public void onDestinationReached() {
        // Arrival reuses the client action, so the selected or current round POI decides which
        // screen opens.
        interpreterActionUtilisateur(ACTION_DASRI_CHARGEMENT_DECHARGEMENT_CLIENT);
    }

    @Override
    public void onGuidanceCancel() {
        //Cancel the selected POI once the guidance is no longer running
        if (!InAppNavigationManager.getInstance().isGuidanceStarted()) {
            cancelSelectedPOI();
        }
    }

    @Override
    public void exitCarto() {
        //Stop the navigation and clear the map
        arreterGuidage();
        // Guidance is stopped before the map is cleared.
        InAppNavigationManager.getInstance().clearAllMap();

        //Lock the screen orientation
        mAct.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void cancelSelectedPOI() {
        // Clears both the map selection and the current round POI, so the next client action
        // starts from the selection list unless a marker or zone sets them again.
        DasriRoundManager.getInstance().setSelectedPOI(null);
        DasriRoundManager.getInstance().setCurrentRoundPOI(null);
    }

    @Override
    public boolean aUneProchaineEtape() {
        // True while the round manager still expects another round POI. This drives both onStart
        // and the "Prochain client" menu entry.
        return (DasriRoundManager.getInstance().getNextRoundPoiExpectedInCurrentRound() != null);
    }

    @Override
    public void actionsApresEtapes() {
        //If there is any dirty containers in the vehicle inventory, show the popup
        if (ContainerManager.getInstance().checkPresenceOfDirtyContainerInInventory()) {
            EventBus.getDefault().post(
                    new UniversalNavigationManager.EventNewPopUpToShow(
                            "Fin de la tournée",
                            "Plus de clients prévus, veuillez décharger à l'usine",
                            "Fermer", null, null, null, R.drawable.bt_delete_noir_dasri, -1,
                            -1, -1, ACTION_DASRI_DEMARRER_GUIDAGE_USINE,
                            null, null, null));

        }
    }

    @Override
    public Class<?> whoIsPrevious() {
        // Returns no previous class to the map screen.
        return null;
    }

    @Override
    public Bundle onSaveInstanceState(Bundle bundle) {
        // Adds nothing to the saved state and returns null instead of the bundle.
        return null;
    }
}
