/*
 * Drives the map screen while a collection circuit is run, or while the driver is guided to a
 * zone, as the carto controller for UniversalNavigationManager and the callback target of
 * ValidationCircuit and of the mileage, fuel, checklist, circuit-exit and recap popups. The
 * constructor picks circuit, guidance or emptying mode from the FROM_MODULE bundle value and the
 * circuit held by CircuitManager. initNavigation then records any missing start events and starts
 * validation or point navigation. Segment events from validation move mTronconActif, highlights,
 * speech flags and the completion rate, and each GPS update redraws the maneuver panel from the
 * active segment. Menu actions and zone entries lead through popup chains whose next step is
 * chosen by mStepKm; they end in declareFinService, which notifies supervision, clears shared
 * singletons and globals, and leaves the screen.
 */
package fr.garrivex.pilotings.manager.universalnavigation.CartoController;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.protomicronet.MessageFinCircuitIdea;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.SpeechManager;
import fr.garrivex.libdroid_connectedcabin.CabinManager;
import fr.garrivex.libdroid_connectedcabin.module.ModuleFactory;
import fr.garrivex.libdroid_geotransdial.ValidationCircuit;
import fr.garrivex.libdroid_geotransdial.manager.ActiviteManager;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.ExutoireManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.libdroid_geotransdial.object.MyPoint;
import fr.garrivex.libdroid_geotransdial.object.POI;
import fr.garrivex.libdroid_geotransdial.object.Troncon;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.composant.MenuView;
import fr.garrivex.pilotings.composant.PopUpEndMission;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.fragment.Telephonie.ContactFragment;
import fr.garrivex.pilotings.fragment.anomalie.SelectTypeAnomalieFragment;
import fr.garrivex.pilotings.fragment.carburant.PopUpFragmentCarburant;
import fr.garrivex.pilotings.fragment.checklist.Group.ChecklistGroupMasterDetailFragment;
import fr.garrivex.pilotings.fragment.circuits.GuidageVersTronconFragment;
import fr.garrivex.pilotings.fragment.circuits.PopUpFragment;
import fr.garrivex.pilotings.fragment.circuits.PopUpSortieCircuitFragment;
import fr.garrivex.pilotings.fragment.circuits.SelectCircuitFragment;
import fr.garrivex.pilotings.fragment.circuits.observations.recapEditable.RecapFinServiceFragment;
import fr.garrivex.pilotings.fragment.circuits.observations.recapEditable.RecapFinServiceState;
import fr.garrivex.pilotings.fragment.circuits.pause.PauseCircuitFragment;
import fr.garrivex.pilotings.fragment.exutoire.ExutoireFragment;
import fr.garrivex.pilotings.fragment.guidage.MainGuidageFragment;
import fr.garrivex.pilotings.fragment.kilometrage.PopUpFragmentKilometrage;
import fr.garrivex.pilotings.fragment.message.MessageFragment;
import fr.garrivex.pilotings.fragment.planning.PlanningFragment;
import fr.garrivex.pilotings.manager.InAppNavigationManager;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * Each popup this class opens receives it through setParent(this) or setListener(this), so the km,
 * checklist, fuel, circuit-exit and recap flows all call back into these interface methods to
 * choose their next step.
 */
public class FdrCartoController implements
        UniversalNavigationManager.UniversalCartoController,
        PopUpFragmentKilometrage.PopUpKilometrageCallBack,
        ChecklistGroupMasterDetailFragment.PopUpCheckListCallBack,
        PopUpFragmentCarburant.PopUpCarburantCallBack,
        ValidationCircuit.ValidationCircuitCallBack,
        PopUpSortieCircuitFragment.PopUpCallBack,
        RecapFinServiceFragment.RecapFinServiceCallBack {
    private static final Logger LOG = new Logger(FdrCartoController.class);

    /**
     * Action keys carried by menu items and matched in interpreterActionUtilisateur.
     * ARRETER_GUIDAGE and FIN_SERVICE are also reached through StopGuidance and StopTournee, and
     * several keys lead to empty cases that do nothing.
     */
    private static final String ACTION_VISU_MESSAGES = "MESSAGES";
    private static final String ACTION_ETAPES = "ETAPE";
    private static final String ACTION_GUIDAGE_ADRESSE = "GUIDAGE_ADRESSE";
    private static final String ACTION_ANOMALIES = "ANOMALIES";
    private static final String ACTION_GUIDAGE_POINT_SPECIAL = "GUIDAGE_POINT_SPECIAL";
    private static final String ACTION_TELEPHONE = "TELEPHONE";
    private static final String ACTION_FIN_CIRCUIT = "FIN_CIRCUIT";
    private static final String ACTION_PRISE_CARBURANT = "PRISE_CARBURANT";
    private static final String ACTION_GUIDAGE_VERS = "GUIDAGE_VERS";
    private static final String ACTION_GUIDAGE_TRONCON = "GUIDAGE_TRONCON";
    private static final String ACTION_GUIDAGE_DERNIER_TRONCON_DECCROCHAGE = "GUIDAGE_DERNIER_TRONCON_DECCROCHAGE";
    private static final String ACTION_SUIVI_TRONCONS = "SUIVI_TRONCONS";
    private static final String ACTION_PAUSE_CIRCUIT = "PAUSE_CIRCUIT";
    private static final String ACTION_PESEE = "PESEE";
    private static final String ACTION_GUIDAGE_DESTINATION_RECENTE = "GUIDAGE_DESTINATION_RECENTE";
    private static final String ACTION_VIDAGE = "VIDAGE";
    private static final String ACTION_FIN_SERVICE = "FIN_SERVICE";
    private static final String ACTION_ARRETER_GUIDAGE = "ARRETER_GUIDAGE";
    private boolean ignoreEnterZone = true;


    /**
     * Kind of mileage entry the open km popup belongs to. It must be set before
     * showPopUpKilometrage, because validKmGoToNextStep switches on this field and ignores its own
     * argument. The initial -1 matches no case, so a callback before any entry does nothing.
     */
    private int mStepKm = -1;
    
    /**
     * Mode flags set by the constructor: guidance to a zone, or the emptying-trip variant, which
     * clears mFromGuidage. When both are false, initNavigation runs in circuit mode and
     * dereferences mCircuit.
     */
    private boolean mFromGuidage;
    private double mCoordGuidLon;
    private double mCoordGuidLat;
    private String mDestNameGuid;

    /**
     * Lets the first GPS update seen while validation runs reset the bottom panel and the guidance
     * UI once; nothing in this class sets it back to true.
     */
    private boolean bfirstCall = true;
    
    /**
     * Destination zone read from Global.tmpValues under LOCATION_FOR_GUIDANCE in the non-circuit
     * branch of the constructor; initNavigation navigates to its coordinates when it is non-null.
     */
    Zone zoneDestination;
    private boolean mFromExutoire;
    
    private int timeToSaveLastPostion=300;
    private int nbBoucleGps=0;
    /**
     * Keys and file name under which saveLastKnowPosition stores the GPS latitude and longitude
     * strings in private SharedPreferences.
     */
    private static final String LAST_KNOWN_POSITION_LAT = "last_known_position_lat";
    private static final String LAST_KNOWN_POSITION_LON = "last_known_position_lon";
    private static final String LASTPOSITION_KNOWN_PREF = "LASTPOSITION_KNOWN_PREF";
    
	/**
	 * Enter-zone question that may still be on screen. onEnterZone, finirCollecte and finirService
	 * dismiss it before they ask a new question, so the older prompt is closed first.
	 */
	private DialogFragment actualEnterZonePopUp = null;

	/**
	 * Set only by declareFinService; canBlockBackPressed reads it to decide whether leaving the
	 * screen is still blocked.
	 */
	private boolean mFinServDeclared = false;

    /**
     * onPostGpsUpdate passes this value to hideManeuverUI during validation, so when it is true
     * the maneuver panel stays hidden; subclasses change it through the protected setter.
     */
    private boolean hideManeuvreCircuit = false;
    // Les taux de réalisation sont calculés -> soit en fonction du nombre de tronçons finis/soit en fonction de la distance des tronçons finis
    private static final int TAUX_REA_BY_NB_TRONCON_FINISH = 0;
    private static final int TAUX_REA_BY_DIST_THEO_TRONCON_FINISH = 1;

    /**
     * Circuit being run, taken from CircuitManager at construction and set to null by
     * declareFinService. Most circuit handlers below dereference it without a check, so they
     * expect a loaded circuit.
     */
    private Circuit mCircuit = null;



    /**
     * Hosting activity, used for fragments, dialogs, the action bar, TTS and resources; every
     * display call goes through mapView.
     */
    protected final MainActivity mAct;
    private final UniversalNavigationManager.MapView mapView;

    /**
     * Null in pure guidance without a circuit, and once end of service has been declared.
     */
    public Circuit getMCircuit() {
        return mCircuit;
    }

    /**
     * Chooses the mode from params. FROM_MODULE 8 or 33 loads the current circuit. Any other value
     * enters guidance, including 0, which Bundle.getInt returns for a missing key, and 21 switches
     * to the emptying variant. A null bundle loads the circuit. Example: 21 gives mFromExutoire
     * true, mFromGuidage false, and the destination zone from Global.tmpValues.
     */
    public FdrCartoController(MainActivity mAct, UniversalNavigationManager.MapView mapView, Bundle params) {
        this.mAct = mAct;
        this.mapView = mapView;

        if (params != null) {
            if (params.getInt("FROM_MODULE") == 8 || params.getInt("FROM_MODULE") == 33) {
                mCircuit = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit();
            } else {
                mFromGuidage = true;
                if(params.getInt("FROM_MODULE") == 21){
                    mFromExutoire = true;
                    mFromGuidage = false;
                }
                // The stored value is cast without a type check, so anything other than a Zone
                // under that key throws ClassCastException here.
                zoneDestination = (Zone) Global.tmpValues.get("LOCATION_FOR_GUIDANCE");
                // In guidance the circuit is optional; when one is present it is kept, so
                // initNavigation can still draw its segments.
                if ( CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit() != null)
                    mCircuit = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit();
            }
        } else {
            mCircuit = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit();
        }

        // Three outcomes. Guidance without a circuit only sets the title. Any other mode without a
        // circuit, emptying mode included because it cleared mFromGuidage, asks whether to open
        // the circuit list or the module screen. A loaded circuit shows its name and version in
        // both title places.
        if (mFromGuidage && mCircuit == null) {
            this.mAct.getSupportActionBar().setTitle("Guidage");
        } else if (mCircuit == null) {
            PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Impossible de restaurer le circuit") + "\n" + TextManager.getInstance().convert("Voulez-vous aller à la liste des circuits ?"),
                    TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface pDialogInterface, int pI) {
                            mAct.createNewFragment(SelectCircuitFragment.class);
                        }
                    }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface pDialogInterface, int pI) {
                            mAct.createNewFragment(ModuleFragment.class);
                        }
                    }, false);
            LOG.error("Erreur chargement circuit");
        } else {
            mAct.getSupportActionBar().setTitle(mCircuit.getShortName() + " (V " + mCircuit.getVersion() + ")");
            mapView.showHeaderInfoLeft(mCircuit.getShortName() + " (V " + mCircuit.getVersion() + ")");
            // The circuit's step is forced to 9, and the context is saved only when the stored
            // step differs.
            if (mCircuit.getActualStep() != 9) {
                mCircuit.setActualStep(9);
                CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).saveContexteCircuit();
            }

        }
        // Map-matching tracking starts on or off from device configuration; onTronconStart can
        // later switch it for each segment.
        if (DeviceConfigHelper.getInstance().isMapMachingAutoNeeded())
        {
        	InAppNavigationManager.getInstance().setTrackingStatus(true); 
            LOG.error("FdrCartoController conf mapmatching needed");
        }
        else
        {
         	InAppNavigationManager.getInstance().setTrackingStatus(false); 
         	 LOG.error("FdrCartoController conf mapmatching not needed");
        }
    }


    @Override
    public void exitCarto() {
        mAct.getSupportActionBar().show();
    }

    @Override
    public ArrayList<MenuView.ElementMenuCarto> createMenuItems(boolean onlyMenuItemsForCircuit) {
        ArrayList<MenuView.ElementMenuCarto> items = new ArrayList<MenuView.ElementMenuCarto>();

        createAndAddElementMenuCarto(items, TextManager.getInstance().convert("Anomalies"),
                ACTION_ANOMALIES, R.drawable.ic_alralio_menu_anomalies);
        // These three buttons are kept in locals so they can be disabled after the list is built.
        MenuView.ElementMenuCarto backToCircuitButton = null;
        MenuView.ElementMenuCarto goNearestTronconButton = null;
        MenuView.ElementMenuCarto finCollecteButton = null;
        if (!onlyMenuItemsForCircuit) {
            if (DeviceConfigHelper.getInstance().isUseDecPause()) {
                createAndAddElementMenuCarto(items, TextManager.getInstance().convert("Pause"),
                        ACTION_PAUSE_CIRCUIT, R.drawable.ic_alralio_menu_pause);
            }
            // Items created with true close the menu after a click; the shorter overload passes
            // false.
            backToCircuitButton = createAndAddElementMenuCarto(items, TextManager.getInstance()
                    .convert("Vers le circuit en cours"), ACTION_GUIDAGE_DERNIER_TRONCON_DECCROCHAGE,
                    R.drawable.ic_alralio_menu_guidage_retour_circuit, true);

            goNearestTronconButton = createAndAddElementMenuCarto(items, TextManager.getInstance().convert("Vers tronçons"),
                    ACTION_GUIDAGE_TRONCON, R.drawable.ic_alralio_menu_guidage_troncon);

            // Items for modules that ModuleManager does not report are left out of the menu rather
            // than disabled.
            if (ModuleManager.getInstance().haveModuleOfId(2)) {
                createAndAddElementMenuCarto(items, TextManager.getInstance().convert("Aller vers"),
                    ACTION_GUIDAGE_VERS, R.drawable.ic_alralio_menu_guidage_vers);
            }
            if (DeviceConfigHelper.getInstance().isUseDeclarationVidage()) {
                createAndAddElementMenuCarto(items, TextManager.getInstance().convert("Déclarer vidage"),
                        ACTION_VIDAGE, R.drawable.ic_alralio_menu_vidage);
            }
            if (DeviceConfigHelper.getInstance().isUseSaisieCarburant()) {
                createAndAddElementMenuCarto(items, TextManager.getInstance().convert("Déclaration carburant"),
                        ACTION_PRISE_CARBURANT, R.drawable.ic_alralio_menu_carburant, true);
            }
            finCollecteButton = createAndAddElementMenuCarto(items, TextManager.getInstance().convert("Fin de collecte"),
                        ACTION_FIN_CIRCUIT, R.drawable.ic_alralio_menu_fin_collecte, true);

            if (ModuleManager.getInstance().haveModuleOfId(6)) {
                createAndAddElementMenuCarto(items, TextManager.getInstance().convert("Messages"),
                        ACTION_VISU_MESSAGES, R.drawable.ic_alralio_menu_messages);
            }
            if (ModuleManager.getInstance().haveModuleOfId(4)) {
                createAndAddElementMenuCarto(items, TextManager.getInstance().convert("Téléphone"),
                        ACTION_TELEPHONE, R.drawable.ic_alralio_menu_telephone);
            }

            // End of collection stays disabled until collection has started. The return,
            // nearest-segment and end buttons are all disabled when there is no circuit or
            // collection end is already declared. Example: a circuit with a start of collection
            // and no end keeps all three enabled.
            if (mCircuit == null || (mCircuit != null && mCircuit.getDateDebCollecte() == null)) {
                finCollecteButton.setEnabled(false);
            }
            if (mCircuit == null ||
                    (mCircuit.isFinished() && mCircuit.getDateFinCollecte() != null) || (mCircuit.getDateFinCollecte() != null)) {
                backToCircuitButton.setEnabled(false);
                goNearestTronconButton.setEnabled(false);
                finCollecteButton.setEnabled(false);
            }
        }
        return items;
    }

    /**
     * Builds one menu entry, records whether the menu hides after it is clicked, appends it to
     * items and returns it so the caller can still change it.
     */
    protected MenuView.ElementMenuCarto createAndAddElementMenuCarto(ArrayList<MenuView.ElementMenuCarto> items, String titre, String action, int icon, boolean closeMenuAfterHandleClick) {
        MenuView.ElementMenuCarto returnedItem = new MenuView.ElementMenuCarto(titre, action, icon);
        returnedItem.setHideAfterClick(closeMenuAfterHandleClick);
        items.add(returnedItem);
        return returnedItem;
    }

    protected MenuView.ElementMenuCarto createAndAddElementMenuCarto(ArrayList<MenuView.ElementMenuCarto> items, String titre, String action, int icon) {
        return createAndAddElementMenuCarto(items, titre, action, icon, false);
    }

    @Override
    public void interpreterActionUtilisateur(String theAction) {
        switch (theAction) {
            case ACTION_ANOMALIES:
                Bundle bundle = new Bundle();
                bundle.putInt("FromWhere", 8);
                mAct.createNewFragment(SelectTypeAnomalieFragment.class, bundle);
                break;
            case ACTION_TELEPHONE:
                // Module and configuration flags are checked again at click time, not only when
                // the menu is built.
                if (ModuleManager.getInstance().haveModuleOfId(4)) {
                    mAct.createNewFragment(ContactFragment.class, null);
                } else {
                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Ce module n'est pas activé."), false);
                }
                break;

            case ACTION_VISU_MESSAGES:
                mAct.createNewFragment(MessageFragment.class, null);
                break;
            case ACTION_ARRETER_GUIDAGE:
                LOG.error("/!\\ Action utilisateur : Guidage arrêté manuellement /!\\");
                arreterGuidage();
                break;
            case ACTION_GUIDAGE_VERS:
                goToGuidageScreen();
                break;
            case ACTION_GUIDAGE_TRONCON:
                // Before opening the nearest-segment screen, the map is cleared and validation
                // stopped, so no segment events arrive while that screen runs.
                if (mCircuit.getDateFinCircuit() == null) {
                    InAppNavigationManager.getInstance().clearMap();
                    ValidationCircuit.getInstance().stopValidationCircuit();
                    mAct.createNewFragment(GuidageVersTronconFragment.class, null);
                } else {
                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Fin de collecte déclarée,module inaccessible."), false);
                }
                break;
            case ACTION_GUIDAGE_DERNIER_TRONCON_DECCROCHAGE:
                if (mCircuit.getDateFinCircuit() == null) {
                    backToCircuit();
                } else {
                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Fin de collecte déclarée,retour au circuit non disponible."), false);
                }
                break;
            case ACTION_ETAPES:
                break;
            case ACTION_GUIDAGE_ADRESSE:
                break;
            case ACTION_GUIDAGE_POINT_SPECIAL:
                break;
            case ACTION_SUIVI_TRONCONS:
                PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Suivi des tronçons :\nFonctionnalité prochainement disponible..."), false);
                break;
            case ACTION_GUIDAGE_DESTINATION_RECENTE:
                break;
            case ACTION_FIN_CIRCUIT:
                if (mCircuit.getDateFinCircuit() == null) {
                    finirCollecte(false);
                } else {
                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Fin de collecte déjà déclarée."), false);
                }
                break;

            case ACTION_PRISE_CARBURANT:
                if (DeviceConfigHelper.getInstance().isUseSaisieCarburant()) {
                    showPopUpCarburant();
                } else {
                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Ce module n'est pas activé."), false);
                }
                break;

            // With mileage entry on, the emptying trip starts with entry 213, and
            // validKmGoToNextStep then opens ExutoireFragment, the same screen opened directly
            // when entry is off.
            case ACTION_VIDAGE:
                if (DeviceConfigHelper.getInstance().isUseSaisiKmExutoire()) {
                    mStepKm = 213; // Sauvegarde du type de déclaration du kilométrage
                    showPopUpKilometrage(213, "Kilométrage début HLP vidage");
                } else {
                    mAct.createNewFragment(ExutoireFragment.class, null);
                }
                break;

            // Passing false asks the plain end-of-service question without the circuit-finished
            // preamble.
            case ACTION_FIN_SERVICE:
                finirService(false);
                break;
            case ACTION_PAUSE_CIRCUIT:
                if (DeviceConfigHelper.getInstance().isUseDecPause()) {
                    mAct.createNewFragment(PauseCircuitFragment.class);
                } else {
                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Ce module n'est pas activé."), false);
                }
                break;

            case ACTION_PESEE:
                break;
        }
    }
    /**
     * Truncates toward zero to a multiple of ten: 127.9 becomes 12 and then 120, and -15 becomes
     * -1 and then -10. The long and double overloads below use the same int cast.
     */
    private float arrondirALaDizaine(float _distance) {
        int result = (int) (_distance / 10);
        return result * 10.0f;
    }
    /**
     * Empty hook called at guidance start, guidance cancel and arrival.
     */
    private void showCircuitInformation() {
    }
    @Override
    public void onEnterZone(Zone zn) {
        try{
            LOG.error("onEnterZone zn="+zn.getName());
            if (zn.getInterne().equals("-1")) {
                // On ferme la popup de fin de service éventuellement encore ouverte
                if (actualEnterZonePopUp != null)
                    actualEnterZonePopUp.dismiss();
                if (!checkNeedIgnoreEventZone()) {

                    // Routes the spoken prompt to the music stream; QUEUE_FLUSH drops speech still
                    // queued, so the question is spoken at once.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(TextToSpeech.Engine.KEY_PARAM_STREAM,
                            String.valueOf(AudioManager.STREAM_MUSIC));

                    mAct.getTts().speak(TextManager.getInstance().convert("Vous entrez dans la zone : " + zn.getName() + "\n\rVoulez-vous déclarer la fin de service ?"), TextToSpeech.QUEUE_FLUSH,
                            map);

                    actualEnterZonePopUp = PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Vous entrez dans la zone : " + zn.getName() + "\n\rVoulez-vous déclarer la fin de service ?"), TextManager.getInstance().convert("Oui"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface pDialogInterface, int pI) {
                                    if (DeviceConfigHelper.getInstance().isUseSaisiKmService()) {
                                        mStepKm = 208;
                                        showPopUpKilometrage(208, "Kilométrage d'arrivée");
                                    } else {
                                        if (DeviceConfigHelper.getInstance().isUseCheckListFdr() && DeviceConfigHelper.getInstance().isUseCheckListArrive())
                                            showPopUpCheckListArrive();
                                        else {
                                            if (DeviceConfigHelper.getInstance().isUseRecapFdr()) {
                                                showPopUpRecapFinService();
                                            } else declareFinService();
                                        }
                                    }
                                }
                            }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, false);
                }
            }
        }
        catch(Exception ex){
            LOG.error("error in onEnterZone FDRCartoCTRL :"+ex.getMessage());
        }
    }
    @Override
    public void onExitZone(Zone zn) {
        try{
            LOG.error("onExitZone zn="+zn.getName());
            if (DeviceConfigHelper.getInstance().isUsePointsNoirs()) {

                if (zn.getClasse() == 1)//on est sorti de la zone de point noir
                {
                    LOG.error("onExitZone pnTemporaire 1");
                    ZoneManager.getInstance().removeTemporalyZone(zn);
                    InAppNavigationManager.getInstance().forceRefreshPointsNoir(true);
                } else if (zn.getClasse() == 2) {
                    LOG.error("onExitZone pnTemporaire 2 (avec marge)");
                    ZoneManager.getInstance().removeTemporalyZone(zn);
                    InAppNavigationManager.getInstance().forceRefreshPointsNoir(true);
                }
            }
        }
        catch(Exception ex)
        {
            LOG.error("error in onExitZone  FDRCartoCTRL :"+ex.getMessage());
        }
    }
    @Override
    public void onClosePopUp(Fragment parent) { //Message spécifique à la fermeture de la popUp sur la sortie de circuit
        // The alert set by showPopUpSortieCircuit is cleared only if validation is running again
        // when the popup closes; otherwise it stays on screen.
        if(parent instanceof PopUpSortieCircuitFragment && ValidationCircuit.getInstance().isStart()) {
            mapView.showAlert(null);//On retire la mention "recherche automatique désactivée"
        }
    }
    @Override
    public void StopGuidance() {
        interpreterActionUtilisateur(ACTION_ARRETER_GUIDAGE);

    }

    @Override
    public void StopTournee() {
        interpreterActionUtilisateur(ACTION_FIN_SERVICE);
    }

    @Override
    public void guidageVersProchaineEtape() {
        initNavigation();
    }

    @Override
    public boolean canBlockBackPressed() {
        // Cas fin de service déclarée, on autorise la sortie sans prévenir
        if (mCircuit != null) {
            if (!mFinServDeclared) {
                return true;
            } else {
                InAppNavigationManager.getInstance().stopNavigation();
                InAppNavigationManager.getInstance().clearMap();
                ValidationCircuit.getInstance().stopValidationCircuit();
                CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).setActualCircuit(null);
                Global.cklElement.clear();//on vide la liste des checklists en cours
                ZoneManager.getInstance().stopCheckInAndOutZone();
                ZoneManager.getInstance().removeAllTemporalyZone();

                return false;
            }
        } else {
            InAppNavigationManager.getInstance().clearMap();
            ValidationCircuit.getInstance().stopValidationCircuit();
            CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).setActualCircuit(null);
            ZoneManager.getInstance().stopCheckInAndOutZone();
            return false;
        }
    }

    @Override
    public void onDestinationReached() {
        Toast.makeText(mAct, TextManager.getInstance().convert("Vous êtes arrivé à destination."), Toast.LENGTH_LONG).show();
        InAppNavigationManager.getInstance().DelPenaltyToGetRigthDirectionDestination(); // On remet la pénalité du tourner à droite à zéro

        mapView.hideBottomPanel(false);
        mapView.initGuidanceUI();

        showCircuitInformation();

        // The flag is cleared first, so a later arrival is handled as circuit or guidance.
        if (mFromExutoire) {
            mFromExutoire = false;
            if (DeviceConfigHelper.getInstance().isUseSaisiKmExutoire()) {
                mStepKm = 218;
                showPopUpKilometrage(218, "Kilométrage fin HLP vidage");
            } else {
                mAct.createNewFragment(ExutoireFragment.class, null);
            }
        } else if (mCircuit != null) {
            // Si le mode isGoToTroncon est activé, on lance la validation du circuit du tronçon sur lequel on se dirige
            if (mCircuit.isGoToTroncon()) {
                if (mCircuit.getDateDebCollecte() == null) {
                    LOG.error("destinationReached isgotoTroncon FDRCartoCTRL declare debcol Auto");
                    declareDebutCollecte();
                    if (DeviceConfigHelper.getInstance().isUseSaisiKmCollecte()) {
                        mStepKm = 212;
                        showPopUpKilometrage(212, "Kilométrage début de collecte");
                    }
                }
                // The active segment and work mode are set before validation restarts, so the
                // restart begins from the requested segment.
                ValidationCircuit.getInstance().setActiveTroncon(mCircuit.getNavToTroncon().getId()); // On force le tronçon actif avec ce qui a été demandé
                ValidationCircuit.getInstance().setWorkMode(1);
                if (!mCircuit.isFinished() && mCircuit.getDateFinCollecte() == null)
                    ValidationCircuit.getInstance().startValidationCircuit();
                mapView.showAlert(null);// NULL pour masquer l'alerte
            } else {
                ValidationCircuit.getInstance().setWorkMode(0);
                if (!mCircuit.isFinished() && mCircuit.getDateFinCollecte() == null) {
                    if (DeviceConfigHelper.getInstance().isUseAlerteSortieCircuit()) {
                        showPopUpSortieCircuit();
                    } else {
                        ValidationCircuit.getInstance().startValidationCircuit();
                    }
                }
            }
        }
        // This runs on every path with a circuit, so the go-to-segment mode lasts for only one arrival.
        if (mCircuit != null) {
            mCircuit.setGoToTroncon(false);
        }
    }

    @Override
    public void onGuidanceCancel() {
        InAppNavigationManager.getInstance().DelPenaltyToGetRigthDirectionDestination(); // On remet la pénalité du tourner à droite à zéro
        showCircuitInformation();
    }

    @Override
    public void onGuidanceStarted() {
        showCircuitInformation();
        ValidationCircuit.getInstance().pauseValidationCircuit();
    }

    @Override
    public String getHeaderInfoRightText() {
        return TextManager.getInstance().convert("Hors circuit");
    }

    @Override
    public String getHeaderInfoLeftText() {
        // Partie haute gauche : nom et version du circuit
        if (mCircuit != null)
            return mCircuit.getShortName() + " (V " + mCircuit.getVersion() + ")";
        else
            return "---";
    }

    @Override
    public void initNavigation() {
        InAppNavigationManager.getInstance().setSchowDestinationMarker(true);
        InAppNavigationManager.getInstance().setManoeuvreSpeakAuthorized(true);
        InAppNavigationManager.getInstance().ShowZoneOnMap(ZoneManager.getInstance().getAllZone());
        if (DeviceConfigHelper.getInstance().isUsePointsNoirs()) {
            InAppNavigationManager.getInstance().forceRefreshPointsNoir(false);
        }
        if (!mFromGuidage && !mFromExutoire) {
            initializeFragmentForNavToCircuit();
            if (!mCircuit.isFinished() && mCircuit.getDateFinCollecte() == null) {
                if (mCircuit.getDateDebCircuit() == null) {
                    // Each start event is recorded only when its date is missing, so running
                    // initNavigation again does not send it a second time.
                    declareDebutCircuit();
                }
                if (mCircuit.getDateDebService() == null) {
                    declareDebutService();
                }
                startGuidageAuto();
                // Reprise sur le tronçon en cours s'il a déjà été commencé
                Troncon tronconEnCours = mCircuit.getTronconByOrder(mCircuit.getTronconEnCours());
                // The resume is skipped when a go-to-segment request is pending, because
                // startGuidageAuto has just prepared a route to that segment.
                if (tronconEnCours != null && tronconEnCours.isDebutRealise() && !mCircuit.isGoToTroncon()) {
                    mTronconActif = tronconEnCours;
                    ValidationCircuit.getInstance().startValidationCircuit();
                    showSection();
                }
            } else {
                showAlertInfoFinCollecte();
            }
            ignoreEnterZone = false;
        } else {
            if (mCircuit != null) {
                initializeFragmentForNavToCircuit();
            }
            mapView.showTitle(mDestNameGuid);
            if (zoneDestination != null) {
                // A non-empty access address becomes the title and the zone name moves to the left
                // header; otherwise the zone name is the title.
                if (zoneDestination.getAdresseAcces() != null && !zoneDestination.getAdresseAcces().isEmpty()) {
                    mapView.showTitle(zoneDestination.getAdresseAcces());
                    mapView.showHeaderInfoLeft(zoneDestination.getName());
                } else {
                    mapView.showTitle(zoneDestination.getName());
                }
                NavigateToCoord(zoneDestination.getLat(), zoneDestination.getLon());
            }
        }
    }

    @Override
    public void actionsApresEtapes() {
    }

    @Override
    public void actionDemarrage() {
    }

    @Override
    public void cancelSelectedPOI() {
    }

    /**
     * Fixed capability answers for the map screen: both rippers and the right panel are on, the
     * bottom panel and search are off.
     */
    @Override
    public boolean isRipperLeftEnabled() {
        return true;
    }

    @Override
    public boolean isRipperRightEnabled() {
        return true;
    }

    @Override
    public boolean isRightPanelEnabled() {
        return true;
    }

    @Override
    public boolean isBottomPanelEnabled() {
        return false;
    }

    @Override
    public boolean isSearchViewEnabled() {
        return false;
    }

    @Override
    public ArrayAdapter<String> createSearchAdapter() {
        return null;
    }

    @Override
    public void onSearchQueryTextFocusChanged(boolean hasFocus) {

    }

    @Override
    public boolean onSearchSuggestionClick(int position, String zoneNameSelected) {
        return false;
    }

    @Override
    public boolean isHeaderInfoEnabled() {
        return true;
    }

    @Override
    public boolean isGpsListenerEnabled() {
        return true;
    }

    @Override
    public boolean isKelinaCallbackEnabled() {
        return true;
    }

    @Override
    public void onPostGpsUpdate() {
        try
        {
            if (ValidationCircuit.getInstance().isStart()) { // Affichage si on est en cours de validation des tronçons
                if (bfirstCall) {
                    mapView.hideBottomPanel(false);
                    mapView.initGuidanceUI();
                    bfirstCall = false;
                }
                // Uniquement si un tronçon est commencé et pas encore terminé
                if (mTronconActif != null && mTronconActif.isDebutRealise() && !mTronconActif.isFinRealise()) {
                    // 1) on calcule la distance à vol d'oiseau jusqu'au dernier point du tronçon actif
                    double distance = 0.0;
                    // The last point of getLstPointToShow is taken as the segment's end; an empty
                    // point list throws here, and the catch drops the update.
                    MyPoint destinationTronconSuivant = mTronconActif.getLstPointToShow().get(mTronconActif.getLstPointToShow().size() - 1);
                    distance = LibUtils.computeDistance(
                            destinationTronconSuivant.getLat(),
                            destinationTronconSuivant.getLon(), Gps.getInstance().getX(),
                            Gps.getInstance().getY());

                    // Example: a raw 147.3 m is shown as 140 m, and 140 is also the value compared
                    // with the announcement thresholds.
                    distance = arrondirALaDizaine(distance);
                    mapView.hideManeuverUI(isHideManeuvreCircuit());
                    mapView.showManeuverRemainingDistance((int) distance + " m");
                    ShowPictoManoeuvre(mTronconActif.getIdCommande());

                    // The first announcement applies only to segments longer than 200 m in theory,
                    // once per segment. The configured distance is replaced by the alert distance
                    // of the segment's activity when that activity exists. Example: with a
                    // threshold of 150 and a distance of 140, speak is called once with 150.
                    // Command 5 is not spoken but still clears the flag.
                    if (mTronconActif.getLongueurTheo() > 200 && needFirstSpeak) {
                        int distanceAnnonce1Maneuvre = DeviceConfigHelper.getInstance().getDistance1AnnonceManeuvre();
                        if (ActiviteManager.getInstance().getActiviteOfID(mTronconActif.getIdActivite()) != null) {
                            distanceAnnonce1Maneuvre = ActiviteManager.getInstance().getActiviteOfID(mTronconActif.getIdActivite()).getDistanceAlerte1();
                        }

                        if (distance <= distanceAnnonce1Maneuvre) {
                            int idCommande = mTronconActif.getIdCommande();
                            if (idCommande != 5) {
                                InAppNavigationManager.getInstance().speak(distanceAnnonce1Maneuvre, idCommande);
                            }
                            needFirstSpeak = false;
                        }
                    }

                    // The second announcement applies to segments longer than 100 m. When it fires
                    // and the segment with the next order is shorter than 100 m, that next
                    // maneuver is spoken straight away with distance -1, because such a short
                    // segment fails both length checks and gets no announcement of its own.
                    if (mTronconActif.getLongueurTheo() > 100 && needSecondSpeak) {
                        int distanceAnnonce2Maneuvre = DeviceConfigHelper.getInstance().getDistance2AnnonceManeuvre();
                        if (ActiviteManager.getInstance().getActiviteOfID(mTronconActif.getIdActivite()) != null) {
                            distanceAnnonce2Maneuvre = ActiviteManager.getInstance().getActiviteOfID(mTronconActif.getIdActivite()).getDistanceAlerte2();
                        }

                        if (distance <= distanceAnnonce2Maneuvre) {
                            int idCommande = mTronconActif.getIdCommande();
                            if (idCommande != 5) {
                                InAppNavigationManager.getInstance().speak(distanceAnnonce2Maneuvre, idCommande);
                            }

                            // Si le tronçon suivant fait moins de 100m, on annonce directement sa manoeuvre
                            Troncon prochainTronconMemeEtape = mCircuit.getTronconByOrder(mTronconActif.getOrder() + 1);
                            if (prochainTronconMemeEtape != null) {
                                if (prochainTronconMemeEtape.getLongueurTheo() < 100) {

                                    int idCommandeSuivant = prochainTronconMemeEtape.getIdCommande();
                                    if (idCommandeSuivant != 5) {
                                        InAppNavigationManager.getInstance().speak(-1, idCommandeSuivant);
                                    }
                                }
                            }
                            needSecondSpeak = false;
                        }
                    }
                }
            } else {
                if (InAppNavigationManager.getInstance().isGuidanceStarted()) {
                    mapView.hideManeuverUI(false);
                } else {
                    mapView.hideManeuverUI(true);
                }
            }
            // Vérification du compteur avant de stocker la dernière position
            nbBoucleGps++;
            if (timeToSaveLastPostion >= nbBoucleGps) {
                if (Gps.getInstance().isPositionValid()) {
                    saveLastKnowPosition();
                }
                nbBoucleGps = 0; // On remet le compteur à zéro
            }
        }
        catch(Exception ex)
        {
            LOG.error("Erreur in PosUpdate : "+ex.getMessage());
        }
    }

    private long arrondirALaDizaine(long _distance) {
        int result = (int) (_distance / 10);
        return result * 10L;
    }

    private double arrondirALaDizaine(double _distance) {
        int result = (int) (_distance / 10);
        return result * 10.0;
    }

    /**
     * Writes the GPS latitude and longitude strings to the LASTPOSITION_KNOWN_PREF file; apply()
     * writes to disk asynchronously, so the GPS update is not blocked.
     */
    private void saveLastKnowPosition() {
        SharedPreferences pref = mAct.getSharedPreferences(LASTPOSITION_KNOWN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEd = pref.edit();
        prefEd.putString(LAST_KNOWN_POSITION_LAT, Gps.getInstance().getLattitude());
        prefEd.putString(LAST_KNOWN_POSITION_LON, Gps.getInstance().getLongitude());
        prefEd.apply();
    }

    /**
     * Maps a command id to its pictogram: ids 1 to 4 and 10 to 21 have their own drawable, and
     * every other id, 5 included, falls back to pictog_3. Example: 12 shows pictog_12 and 7 shows
     * pictog_3.
     */
    public void ShowPictoManoeuvre(int command) {
        Drawable pic = null;
            switch (command) {
                case 1:
                    pic = mAct.getResources().getDrawable(R.drawable.pictog_1);
                    break;
                case 2:
                    pic = mAct.getResources().getDrawable(R.drawable.pictog_2);
                    break;
                case 3:
                    pic = mAct.getResources().getDrawable(R.drawable.pictog_3);
                    break;
                case 4:
                    pic = mAct.getResources().getDrawable(R.drawable.pictog_4);
                    break;

                case 10:
                    pic = mAct.getResources().getDrawable(R.drawable.pictog_10);
                    break;

                case 11:
                    pic = mAct.getResources().getDrawable(R.drawable.pictog_11);
                    break;

                case 12:
                    pic = mAct.getResources().getDrawable(R.drawable.pictog_12);
                    break;

                case 13:
                    pic = mAct.getResources().getDrawable(R.drawable.pictog_13);
                    break;

                case 14:
                    pic = mAct.getResources().getDrawable(R.drawable.pictog_14);
                    break;

                case 15:
                    pic = mAct.getResources().getDrawable(R.drawable.pictog_15);
                    break;

                case 16:
                    pic = mAct.getResources().getDrawable(R.drawable.pictog_16);
                    break;

                case 17:
                    pic = mAct.getResources().getDrawable(R.drawable.pictog_17);
                    break;

                case 18:
                    pic = mAct.getResources().getDrawable(R.drawable.pictog_18);
                    break;

                case 19:
                    pic = mAct.getResources().getDrawable(R.drawable.pictog_19);
                    break;

                case 20:
                    pic = mAct.getResources().getDrawable(R.drawable.pictog_20);
                    break;

                case 21:
                    pic = mAct.getResources().getDrawable(R.drawable.pictog_21);
                    break;
                default:
                    pic = mAct.getResources().getDrawable(R.drawable.pictog_3);
                    break;
            }

        mapView.showManeuverIcon(pic);
    }

    /**
     * Closes the mission in order. It records end of collection if collection started but did not
     * end, end of circuit if missing, then end of service with its supervision command. It then
     * deletes the saved circuit context, clears checklists, emptyings and the recap state, resets
     * this controller's fields, closes every popup and de-identifies the driver. Finally it leaves
     * the screen, at once or after pending uploads. Any exception is logged and still leaves the
     * screen.
     */
    public void declareFinService() {
        try {
            // Avant tout, on vérifie si la fin de collecte et la fin de circuit ont été déclarées
            if (mCircuit.getDateDebCollecte() != null && mCircuit.getDateFinCollecte() == null) {
                declareFinCollecte();
            }

            if (mCircuit.getDateFinCircuit() == null) {
                declareFinCircuit();
            }

            mCircuit.setDateFinService(new Date());

            // Each notification has its own try, so a failed send is logged without stopping the
            // teardown that follows.
            try {
                InterfaceCreator.getInstance().createExecFinService(mCircuit, -1, KelinaManager.getInstance());
            } catch (Exception e) {
                LOG.error("Create cmdFinService err circuit id=:" + Integer.toString(mCircuit.getID()));
            }

            // on notifie le service distant de la fin de mission si le module est actif
            try {
                // With module 31 present, an end-of-circuit message built from the circuit's tour
                // id is added to Global.listMessageToSendIdea.
                if (ModuleManager.getInstance().haveModuleOfId(31)) {
                    MessageFinCircuitIdea msgFinCircuit = new MessageFinCircuitIdea(mCircuit.getIdTourneeNBab(), "");
                    Global.listMessageToSendIdea.add(msgFinCircuit);
                }
            } catch (Exception e) {
                LOG.error("err demande FinTournee nbab  circuit id=:" + Integer.toString(mCircuit.getID()));
            }

            CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).deleteContexteCircuit();
            CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).setActualCircuit(null);
            Global.cklElement.clear();//on vide la liste des checklists en cours
            //on efface la liste des vidages
            ExutoireManager.getInstance().resetListVidage();

            if (DeviceConfigHelper.getInstance().isUseRecapFdr()) {
                RecapFinServiceState.getInstance().reset();
            }
            // mFinServDeclared records that end of service is done, which canBlockBackPressed
            // reads.
            mTronconActif = null;
            mCircuit = null;
            mFinServDeclared = true;
            mFromExutoire = false;
            mFromGuidage = false;
            if (mapView != null) {//On ramene la vue à son état d'origine
                mapView.clearTopPages();
            }
            LibUtils.clearAllDialogFragment();
            closePopUp();
            closePopUpChkL();
            closePopUpKm();

            //on désidentifie le chauffeur s'il a été identifié
            if (Global.condIdent != null) {
                try {
                    InterfaceCreator.getInstance().createInfoDesidentificationChauffeur(KelinaManager.getInstance());
                    Global.condIdent = null;
                    mAct.getSharedPreferences("IDENTIFICATION_CONDUCTEUR",
                            Context.MODE_PRIVATE).edit().clear().apply();
                } catch (Exception e) {
                    LOG.error("Create createInfoDesidentificationChauffeur err circuit " + e.getMessage());
                }
            }
            // When uploads must finish first, PopUpEndMission.showWaitingDialogAndReturnHome takes
            // over, and the back press comes from onFilesSendedEndMissionEvent when that event
            // arrives.
            if (DeviceConfigHelper.getInstance().isWaitingFilesUpload()) {
                PopUpEndMission.showWaitingDialogAndReturnHome(mAct, true);
            } else {
                mAct.onBackPressed();
            }
        } catch (Exception e) {
            LOG.error("circuit declareFinService err  " + e.getMessage());
            mAct.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilesSendedEndMissionEvent(PopUpEndMission.FilesSendedEndMissionEvent event) {
        mAct.onBackPressed();
    }

    /**
     * Stamps end of collection and saves the context before notifying supervision, so a failed
     * send keeps the saved date and only logs the circuit id. declareFinCircuit and the
     * declareDebut methods follow the same order.
     */
    public void declareFinCollecte() {
        mCircuit.setDateFinCollecte(new Date());
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).saveContexteCircuit();
        // On notifie la supervision
        try {
            InterfaceCreator.getInstance().createExecFinCollecte(mCircuit, -1, KelinaManager.getInstance());
        } catch (Exception e) {
            LOG.error("Create cmdFinCollecte err circuit id=:" + Integer.toString(mCircuit.getID()));
        }
    }

    	public void declareFinCircuit() {
            mCircuit.setDateFinCircuit(new Date());
            CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).saveContexteCircuit();
            // On notifie la supervision
            try {
                    InterfaceCreator.getInstance().createExecFinCircuit(mCircuit, -1, KelinaManager.getInstance());
            } catch (Exception e) {
                LOG.error("Create cmdFinCircuit err circuit id=:" + Integer.toString(mCircuit.getID()));
            }
    }

    @Override
    public void onTronconStart(int _orderTronconDebutRealise) {
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).saveContexteCircuit();

        // 0) On nettoie les anciens tronçons considérés comme actifs
        for (Troncon troncon : CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().getLstTroncons()) {
            // Every segment flagged active is cleared, not only the previous mTronconActif, so
            // only the new segment is left active in that list.
            if (troncon.isActive()) {
                troncon.setIsActive(false);
                HighLightTroncon(troncon, false);
            }
        }
        // 1) On met à jour le troncon actif
        mTronconActif = mCircuit.getTronconByOrder(_orderTronconDebutRealise);

        // 2) On met à jour le titre et le nombre de tronçons
        mapView.showTitle(mTronconActif.getRoadName());
        // Example: order 4 in a circuit of 12 segments shows 4/12.
        mapView.showTitleInfo(mTronconActif.getOrder() + "/" + mCircuit.getLstTroncons().size());
        needFirstSpeak = true;
        needSecondSpeak = true;

        mTronconActif.setIsActive(true);
        HighLightTroncon(mTronconActif, false);

        // The first segment start also serves as the automatic start of collection, optionally
        // followed by km entry 212, which leads to no further step.
        if (mCircuit.getDateDebCollecte() == null) {
            LOG.error("onTronconStart FDRCartoCTRL declare debcol Auto. TrId=" + _orderTronconDebutRealise);
            declareDebutCollecte();
            if (DeviceConfigHelper.getInstance().isUseSaisiKmCollecte()) {
                mStepKm = 212;
                showPopUpKilometrage(212, "Kilométrage début de collecte");
            }
        }

        if (mTronconActif.getmMessageTroncon() != null && !mTronconActif.getmMessageTroncon().isEmpty()) {
            showPopUpMessageTroncon();
        }

        // With automatic map matching configured and not turned off for good, tracking goes off
        // for an off-map segment when that check is on, for a pedestrian segment, or for a segment
        // with mode -1 inside a pedestrian circuit; the last two also switch the map scheme to
        // pedestrian. Every other case turns tracking on with scheme 6.
        if (DeviceConfigHelper.getInstance().isMapMachingAutoNeeded() && !DeviceConfigHelper.getInstance().isStopMapMachingAutoNever()) {
            if (mTronconActif.isHorsCarto() && DeviceConfigHelper.getInstance().isStopMapMachingAutoHorsCarto()) {//Tronçon hors carto
                InAppNavigationManager.getInstance().setTrackingStatus(false);
                Log.e("FDRCARTOCTRL", "onTronconStart: trid=" + mTronconActif.getId() + " dectection HC");
                LOG.error("FDRCARTOCTRL onTronconStart: trid=" + mTronconActif.getId() + " dectection HC");
            } else if (mTronconActif.getTransportMode() == Troncon.ModeTransport.PIETON.value() && DeviceConfigHelper.getInstance().isStopMapMachingAutoMtPieton()) {//Tronçon en mode de transport piéton
                InAppNavigationManager.getInstance().setTrackingStatus(false);
                InAppNavigationManager.getInstance().setMapScheme(Troncon.ModeTransport.PIETON.value());
                Log.e("FDRCARTOCTRL", "onTronconStart: trid=" + mTronconActif.getId() + " dectection MT Pietion");
                LOG.error("FDRCARTOCTRL onTronconStart: trid=" + mTronconActif.getId() + " dectection MT Pietion");
            } else if (mTronconActif.getTransportMode() == -1) {//Tronçon sans mode de transport particulier (-1)
                if (mCircuit.getModeTransport() == Circuit.ModeTransport.PIETON.value() && DeviceConfigHelper.getInstance().isStopMapMachingAutoMtPieton()) {//Circuit entier en mode piéton
                    InAppNavigationManager.getInstance().setTrackingStatus(false);
                    InAppNavigationManager.getInstance().setMapScheme(Circuit.ModeTransport.PIETON.value());
                    Log.e("FDRCARTOCTRL", "onTronconStart: trid=" + mTronconActif.getId() + " Tronçon MT = -1 / circuit MT mode pieton");
                    LOG.error("FDRCARTOCTRL onTronconStart: trid=" + mTronconActif.getId() + " Tronçon MT = -1 / circuit MT mode pieton");
                } else {
                    InAppNavigationManager.getInstance().setTrackingStatus(true);
                    InAppNavigationManager.getInstance().setMapScheme(6);
                    Log.e("FDRCARTOCTRL", "onTronconStart: trid=" + mTronconActif.getId() + " Tronçon MT pas pieton / circuit MT pas pieton / TR pas HC. / ou config : detect HC=" + DeviceConfigHelper.getInstance().isStopMapMachingAutoHorsCarto() + ";detect MT pieton=" + DeviceConfigHelper.getInstance().isStopMapMachingAutoMtPieton());
                    LOG.error("FDRCARTOCTRL onTronconStart: trid=" + mTronconActif.getId() + " Tronçon MT pas pieton / circuit MT pas pieton / TR pas HC. / ou config : detect HC=" + DeviceConfigHelper.getInstance().isStopMapMachingAutoHorsCarto() + ";detect MT pieton=" + DeviceConfigHelper.getInstance().isStopMapMachingAutoMtPieton());
                }
            } else {
                InAppNavigationManager.getInstance().setTrackingStatus(true);
                InAppNavigationManager.getInstance().setMapScheme(6);
                Log.e("FDRCARTOCTRL", "onTronconStart: trid=" + mTronconActif.getId() + " Tronçon MT pas pieton / circuit MT pas pieton / TR pas HC. / ou config : detect HC=" + DeviceConfigHelper.getInstance().isStopMapMachingAutoHorsCarto() + ";detect MT pieton=" + DeviceConfigHelper.getInstance().isStopMapMachingAutoMtPieton());
                LOG.error("FDRCARTOCTRL onTronconStart: trid=" + mTronconActif.getId() + " Tronçon MT pas pieton / circuit MT pas pieton / TR pas HC. / ou config : detect HC=" + DeviceConfigHelper.getInstance().isStopMapMachingAutoHorsCarto() + ";detect MT pieton=" + DeviceConfigHelper.getInstance().isStopMapMachingAutoMtPieton());
            }
        }
    }

    @Override
    public void onTronconEnd(int _orderTronconEvent) {
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).saveContexteCircuit();
        // 0) On désactive le troncon terminé
        Troncon currentTronconEvent = mCircuit.getTronconByOrder(_orderTronconEvent);
        currentTronconEvent.setIsActive(false);
        HighLightTroncon(currentTronconEvent, false);

        // 1) on vérifie si on a terminé tous les tronçons
        int nbTronconsRealisesTotal = 0;
        for (Troncon troncon : mCircuit.getLstTroncons()) {
            if (troncon.isDebutRealise() && troncon.isFinRealise())
                nbTronconsRealisesTotal++;
        }

        // 2) on calcule le taux de réalisation actuel (relatif à la distance) et on l'affiche en haut à droite
        mapView.showHeaderInfoRight(TextManager.getInstance().convert("Taux réalisation") + " : " + getTauxRealisationActuel(TAUX_REA_BY_DIST_THEO_TRONCON_FINISH) + "%");

        if (nbTronconsRealisesTotal == mCircuit.getLstTroncons().size()) {
            finirCollecte(true);
        }
    }

    @Override
    public void onCircuitLeave(int _orderTronconEvent) {
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).saveContexteCircuit();
        mTronconActif = null;
        mapView.initTextView();
        Troncon tronconQuitte = mCircuit.getTronconByOrder(_orderTronconEvent);
        tronconQuitte.setIsActive(false);
        HighLightTroncon(tronconQuitte, false);
        int nbTroncons = mCircuit.getLstTroncons().size();
        int orderSuivant = _orderTronconEvent + 1;
        if (nbTroncons > orderSuivant) {
            HighLightTroncon(mCircuit.getTronconByOrder(orderSuivant), false);
        }
        if (DeviceConfigHelper.getInstance().isUseAlerteSortieCircuit()) {
            showPopUpSortieCircuit();
        }
    }

    @Override
    public void onNextTroncon(int _orderTronconEvent) {
        Troncon tronconSuivant = mCircuit.getTronconByOrder(_orderTronconEvent);
        if (!tronconSuivant.isFinRealise()) {
            HighLightTroncon(tronconSuivant, true);
        }
    }

    /**
     * Does nothing once no circuit is loaded, so segment events that arrive after end of service
     * draw nothing.
     */
    public void HighLightTroncon(Troncon troncon, boolean highLight) {
        if (mCircuit != null) {
            InAppNavigationManager.getInstance().showTroncon(troncon, highLight);
        }
    }

    private String getActualRoadName() {
        return  mTronconActif.getRoadName();
    }

    /**
     * Looks the segment up by order, hands it to route preparation and titles the map with its
     * road name.
     */
    protected void NavigateToTroncon(int _orderTroncon) {
        // 0) On récupère le troncon de destination
        Troncon tronconDestination = mCircuit.getTronconByOrder(_orderTroncon);

        InAppNavigationManager.getInstance().prepareNavigateToTroncon(tronconDestination);

        // 1) On affiche le nom de la route pour prévenir que l'on navigue vers tel tronçon
        mapView.showTitle(tronconDestination.getRoadName());
    }
    private void NavigateToCoord(double lat,double lon) {
        InAppNavigationManager.getInstance().prepareNavigateToPoint(lat,lon);
    }
    @Override
    public String formatETA(Date eta) {
        return eta.getHours()+"h"+(eta.getMinutes()<10?"0":"")+eta.getMinutes();
    }
    @Override
    public void updateDistanceToArrival(final long destinationDistance) {
        if (destinationDistance > -1) {
            try {
                Double dstDouble = (double)destinationDistance;
                String postfix = " m";
                if (destinationDistance > 1000) {
                    dstDouble = dstDouble / 1000.0;
                    postfix = " km";
                }
                final Double finalDst = dstDouble;
                final String finalPostfix = postfix;
                mAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mapView.showTitleInfo(String.format("%.1f", finalDst) + finalPostfix);
                    }
                });
            } catch (Exception e) {
            }
        }
    }
    @Override
    public void onResume() {
        LOG.debug("ValidCircuitFragment On Resume 1");
        ValidationCircuit.getInstance().addOneParent(this);
        if(mAct!=null)
        SpeechManager.getInstance().setTTS(mAct.getTts());
        mAct.getSupportActionBar().hide();

        LOG.debug("ValidCircuitFragment On Resume 2");
    }

    @Override
    public void onPause() {
        ValidationCircuit.getInstance().removeOneParent(this);
    }

    @Override
    public Bundle onSaveInstanceState(Bundle returnParameter) {
        LOG.debug("saveInstance");
        try {
            returnParameter.putInt("ValidCircuitFragment - idTronconActif", mTronconActif.getOrder());
            LOG.error("saveInstance ");
        } catch (Exception ex) {
        }
        return returnParameter;
    }

    @Override
    public void onStart() {
        // The check keeps a repeated onStart from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }



    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mAct.getSupportActionBar().show();
    }

    
    @Override
    public void onDestroy() {
        InAppNavigationManager.getInstance().stopNavigation();
        ZoneManager.getInstance().removeAllTemporalyZone();
        InAppNavigationManager.getInstance().clearAllMap();
        ValidationCircuit.getInstance().stopValidationCircuit();
    }
    @Override
    public void onRouteCalculationFailed(String errorMessage) {
        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Echec du calcul de l'itinéraire : ") + errorMessage.toString(), false);
        if (mCircuit != null && mCircuit.getDateFinCollecte() == null && !mCircuit.isFinished()) {
            ValidationCircuit.getInstance().startValidationCircuit();
        }
        mapView.showAlert(null);
        if(mCircuit != null && mCircuit.getDateFinCollecte()!=null)
        {
            showAlertInfoFinCollecte();
        }
    }
    
    /**
     * Returns the first entry of the stepArray list in Global.tmpValues, or -1 when the key is
     * absent or the list is empty.
     */
    public int getFirstStep() { //Recupère les étapes possibles de démarrage
        if(!Global.tmpValues.containsKey("stepArray"))
            return -1;
        ArrayList<Integer> position = (ArrayList<Integer>) Global.tmpValues.get("stepArray");
        if ( position.size() > 0) return  position.get(0);
        else return -1;
    }
    /**
     * Validation is configured with the segment-start and circuit-exit distances only when it is
     * not already running, so a running validation is left as it is. The method then resets the
     * text views, shows the distance-based rate and draws the segments unless collection has
     * ended.
     */
    private void initializeFragmentForNavToCircuit() {
        // Configure le validationCircuit s'il n'est pas démarré
        if (!ValidationCircuit.getInstance().isStart())
            ValidationCircuit.getInstance().configure(DeviceConfigHelper.getInstance().getDistanceValidationDebutTroncon(), DeviceConfigHelper.getInstance().getDistanceSortieCircuit(),
                    0, mCircuit);

        mapView.initTextView();
        // Affichage en haut à droite du taux de réalisation
        mapView.showHeaderInfoRight(TextManager.getInstance().convert("Taux réalisation") + " : " + getTauxRealisationActuel(TAUX_REA_BY_DIST_THEO_TRONCON_FINISH) + "%");

        if (!mCircuit.isFinished() && mCircuit.getDateFinCollecte() == null)
            showSection();
     }
    // Retourne cette valeur en pourcentage
    private String getTauxRealisationActuel(int _typeCalcul) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(1);
        double _tauxRealisation = 0.d;
        try {
            if (_typeCalcul == TAUX_REA_BY_NB_TRONCON_FINISH){ // Calcul par nombre de tronçons terminés
                int nbTronconRealise = 0;
                for (Troncon troncon : mCircuit.getLstTroncons()) {
                    if (troncon.isDebutRealise() && troncon.isFinRealise())
                        nbTronconRealise++;
                }

                // Integer division truncates before Math.round, so the count-based rate has no
                // decimals.
                int tauxRealisationNonArrondi = nbTronconRealise * 100 / mCircuit.getLstTroncons().size();

                _tauxRealisation = Math.round(tauxRealisationNonArrondi);
            }else {

                double nbDistanceTotalCircuitTheo = 0.d;
                double nbDistanceRealiseTheo = 0.d;
                for (Troncon t : mCircuit.getLstTroncons()) {
                    if (t.isDebutRealise() && t.isFinRealise())
                        nbDistanceRealiseTheo += t.getLongueurTheoGeored();

                    nbDistanceTotalCircuitTheo += t.getLongueurTheoGeored();
                }
                // A zero total leaves the rate at 0 instead of dividing by zero.
                if (nbDistanceTotalCircuitTheo>0)
                _tauxRealisation = (nbDistanceRealiseTheo * 100.d) / nbDistanceTotalCircuitTheo;
            }
        }catch (Exception e){
            // Valeur par défaut = 0
        }
        // DecimalFormat follows the default locale, so the decimal separator may be a comma.
        return decimalFormat.format(_tauxRealisation);
    }

    /**
     * Segment being run. onTronconStart and the resume in initNavigation set it; circuit leave and
     * end of service clear it. The announcement flags below are re-armed at each segment start.
     */
    private Troncon mTronconActif = null;
    private boolean needFirstSpeak = true; // Drapeau si on a annoncé la première maneuvre
    private boolean needSecondSpeak = true; // Drapeau si on a annoncé la deuxième maneuvre


    /**
     * Redraws every segment, marks only the one matching mTronconActif as active, and highlights
     * the segment right after a started active one. Trace with orders 1 to 3, where 1 is finished
     * and 2 is started and active: 1 and 2 are drawn plain, stop becomes true after 2, so 3 is
     * drawn highlighted and stop is reset.
     */
    public void showSection() {

        InAppNavigationManager.getInstance().prepareShowSection();

        if (mCircuit != null && mCircuit.getLstTroncons() != null) {
            // Le tronçon qui suit le tronçon actif commencé est affiché en évidence
            boolean stop=false;
            for (Troncon troncon : mCircuit.getLstTroncons()) {
                //On affiche les tronçons de couleur différente selon s'ils ont été réalisés ou non
                if (mTronconActif!=null && troncon.getOrder() == mTronconActif.getOrder()) {
                        troncon.setIsActive(true);
                }else {
                        troncon.setIsActive(false);
                }
                // stop still holds the previous segment's state when this one is drawn; that is
                // what puts the highlight on the following segment.
                InAppNavigationManager.getInstance().showTroncon(troncon,stop);
                // A finished segment clears stop, so the segment after it is not highlighted
                // through it.
                if (troncon.isFinRealise()) {
                    if(stop){
                        stop = false;
                    }
                    continue;
                }
                if(troncon.isDebutRealise() && troncon.isActive()) {
                    stop = true;
                }else {
                    if (stop) {
                        stop = false;
                    }
                }

            }
        }
    }

    @Override
    public boolean isRouteStateEnabled() {
        return true;
    }

    @Override
    public boolean aUneProchaineEtape() {
        return false;
    }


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
    public int getZoneBorderLineColor() {
        return 0;
    }

    @Override
    public int getOTZoneColor() {
        return 0;
    }

    @Override
    public int getPointNoirColor() {
        return 0;
    }

    @Override
    public int getZoneColor() {
        return 0;
    }

    @Override
    public boolean isTitleLayoutEnabled() {
        return true;
    }
    @Override
    public Class<?> whoIsPrevious() {
        if (mCircuit == null) {
            return null;
        }
        if (getFirstStep() == 4) {
            return PlanningFragment.class;
        }else if (getFirstStep() == 0) {
            return SelectCircuitFragment.class;
        }
        return SelectCircuitFragment.class;
    }

    /**
     * Pauses validation and shows the alert that automatic search is off. The popup's parent is
     * this controller, whose onClosePopUp clears that alert. An alert sound plays through
     * SpeechManager before the popup is shown.
     */
    private void showPopUpSortieCircuit() {
        ValidationCircuit.getInstance().pauseValidationCircuit();
        mapView.showAlert("Recherche automatique désactivée");
        PopUpSortieCircuitFragment alerteSortiCircui=new PopUpSortieCircuitFragment();
        alerteSortiCircui.setParent(this);
        alerteSortiCircui.setMessageToShow(TextManager.getInstance().convert("Vous êtes sorti du circuit"));

        // Ajout du son de l'alerte
        ArrayList<String> alerte = new ArrayList<>();
        alerte.add(mAct.getResources().getString(R.string.alerte_sound));
        SpeechManager.getInstance().speakFile(alerte);
        mapView.showPopUp(alerteSortiCircui,150, "sortie_circuit");
    }

    protected void setHideManeuvreCircuit(boolean hideManoeuvreCircuit) {
        this.hideManeuvreCircuit = hideManoeuvreCircuit;
    }

    protected boolean isHideManeuvreCircuit() {
        return hideManeuvreCircuit;
    }

    /**
     * A pending go-to-segment request comes first; otherwise the remembered break segment is used
     * when it is above -1; with neither, no route is prepared.
     */
    public void startGuidageAuto() {//démarre le guidage vers le tronçon demandé ou le dernier tronçon de rupture
        if (mCircuit.isGoToTroncon()) {
            NavigateToTroncon(mCircuit.getNavToTroncon().getId());
        } else  if (mCircuit.getMemoTronconRupture() > -1) {
                NavigateToTroncon(mCircuit.getMemoTronconRupture());
            }
    }

    @Override
    public boolean isBtnStartStopTourneeEnabled() {
        return true;
    }




    @Override
    public int getIdImageMapMarkerPOI(POI pointOfInterest) {
        return 0;
    }

    @Override
    public int getIdImageMapMarker() {return 0;
    }

    @Override
    public String getActionBarTitle() {
        return null;
    }

    private void goToGuidageScreen() {
        // Before opening the guidance screen, the map is cleared and validation and zone checks
        // are stopped, so no segment or zone events fire meanwhile; errors are only logged.
        try {
            InAppNavigationManager.getInstance().clearMap();
            ValidationCircuit.getInstance().stopValidationCircuit();
            ZoneManager.getInstance().stopCheckInAndOutZone();
            Bundle tmp = new Bundle();
            tmp.putInt("FROM_MODULE", 8);
            mAct.createNewFragment(MainGuidageFragment.class, tmp);
        }
        catch(Exception ex){
            LOG.error("error in goToGuidageScreen ValidCircuitFragment :"+ex.getMessage());
        }
    }


    private void backToCircuit() {
        // Picks the segment to return to: the last exited one reported by ValidationCircuit when
        // above -1, else the circuit's segment in progress. It is stored as the circuit's
        // navigation target for the go-to-segment paths, then route preparation starts and the
        // title shows its road. A missing segment changes nothing.
        try {
            Troncon dernierTronconRupture = null;
            int lastExitTron = ValidationCircuit.getInstance().getlastExitTronconId();
            if (lastExitTron > -1)
                dernierTronconRupture = mCircuit.getTronconByOrder(lastExitTron);
            else {
                dernierTronconRupture = mCircuit.getTronconByOrder(mCircuit.getTronconEnCours());
            }

            if (dernierTronconRupture != null) {
                CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().setNavToTroncon(dernierTronconRupture);

                InAppNavigationManager.getInstance().prepareNavigateToTroncon(dernierTronconRupture);
                mapView.showTitle(dernierTronconRupture.getRoadName());
            }
        }
        catch(Exception ex){
            LOG.error("error in backToCircuit ValidCircuitFragment :"+ex.getMessage());
        }
    }
    @Override
    public void onMapMarkerSelected(ArrayList<String> selectedMarkerInfo) {
    }
    @Override
    public void onMenuOpened() {
    }

    @Override
    public void onMenuClosed() {
    }

    @Override
    public void onPopUpButtonTouched(String action) {
    }

    @Override
    public boolean isPointsNoirEnabled() {
        return true;
    }

    @Override
    public void showAllMapMarker() {
    }

    @Override
    public boolean isActionBarVisible() {
        return false;
    }

    @Override
    public boolean updateActualRoadName(String roadName) {
        if (mTronconActif != null) {
            String roadString = "<b><font color='#72cbf5'>" +mTronconActif.getCommande() + "</font></b>";
            roadString += "  -  " +roadName;
            if (mTronconActif.getNiveauService() > 0) roadString += " (" + mTronconActif.getNiveauServiceLibelle() + ')';
            mapView.showRoadName(Html.fromHtml(roadString));

            return true;
        } else return false;
    }


    @Override
    public int getIdBgButtonStopTournee() {return R.drawable.background_circle_button_action_circuit;}

    @Override
    public int getIdImageButtonStopTournee() {
        return R.drawable.ic_stop_white_36dp;
    }

    @Override
    public int getIdImageButtonStopGuidage() {
        return R.drawable.btn_close;
    }

    @Override
    public int getIdImageButtonMenuPlus() {
        return R.drawable.bt_plus_green_menu_carto_gauche;
    }

    @Override
    public int getIdImageButtonMenuMoins() {
        return R.drawable.bt_moins_red_menu_carto_gauche;
    }

    // Affiche le message du tronçon actif avec une alerte sonore
    private void showPopUpMessageTroncon() {
        if (mTronconActif == null) {
            return;
        }
        PopUpFragment popUpMessage = new PopUpFragment();
        popUpMessage.setForceIgnoreCitiPAVTheme(true);
        popUpMessage.setParent((PopUpFragment.PopUpCallBack) mapView);
        popUpMessage.setMessageToShow(mTronconActif.getmMessageTroncon());
        popUpMessage.setTitleText(mTronconActif.getRoadName());
        popUpMessage.setTypeOfPopUp(1);
        ArrayList<String> alerte = new ArrayList<>();
        alerte.add(mAct.getResources().getString(R.string.alerte_sound));
        SpeechManager.getInstance().speakFile(alerte);
        mapView.showPopUp(popUpMessage, 50, null);
    }

    private void showPopUpCarburant() {
        // Floating menus are closed first, then the fuel popup is shown with this controller as
        // its callback.
        InAppNavigationManager.getInstance().closeAndRemoveAllFloatingMenu();
        final PopUpFragmentCarburant popUpCarburant = new PopUpFragmentCarburant();
        popUpCarburant.setParent(this);

        mapView.showPopUp(popUpCarburant,25,null);
    }

    @Override
    public  void closePopUp(){
        mapView.closePopUp();
    }

    // Affiche la popup de saisie du kilométrage
    private void showPopUpKilometrage(int typeSaisiePopUpKM, final String titreToShow) {
        InAppNavigationManager.getInstance().closeAndRemoveAllFloatingMenu();
        final PopUpFragmentKilometrage popUpKilometrage = new PopUpFragmentKilometrage();
        popUpKilometrage.setParent(this);
        popUpKilometrage.setTypeOfPopUp(typeSaisiePopUpKM);
        popUpKilometrage.setTitreToShow(TextManager.getInstance().convert(titreToShow));
        mapView.showPopUp(popUpKilometrage,60,"km");
    }

    @Override
    public void closePopUpKm() {
        mapView.closePopUp();
    }
    @Override
    public void validKmGoToNextStep(int stepIndex) {
        switch(mStepKm){
            case 208: // Kilométrage d'arrivée
            {
                if (DeviceConfigHelper.getInstance().isUseCheckListFdr() && DeviceConfigHelper.getInstance().isUseCheckListArrive())
                    showPopUpCheckListArrive();
                else {
                    if (DeviceConfigHelper.getInstance().isUseRecapFdr()) {
                        showPopUpRecapFinService();
                    } else declareFinService();
                }
                break;
            }
            case 213: //kilometrage au départ du vidage
            {
                mAct.createNewFragment(ExutoireFragment.class, null);
                break;
            }
            case 218: // Kilométrage au retour du vidage
            {
                mAct.createNewFragment(ExutoireFragment.class, null);
                break;
            }
            case 212: // Kilométrage de début de collecte
            {
                break;
            }
            case 215: // Kilométrage de fin de collecte
            {
                break;
            }
        }
    }

    /**
     * Opens the checklist group screen with checklist_type 2 on top of the map and shows the
     * action bar; closePopUpChkL hides the bar again and clears the top pages.
     */
    private void showPopUpCheckListArrive() {
        InAppNavigationManager.getInstance().closeAndRemoveAllFloatingMenu();
        Bundle checkListCallPopUp = new Bundle();
        checkListCallPopUp.putInt("checklist_type", 2);
        ChecklistGroupMasterDetailFragment popUpCheckList = new ChecklistGroupMasterDetailFragment();
        popUpCheckList.setArguments(checkListCallPopUp);
        popUpCheckList.setParent(this);
        mapView.showFragmentOnTop(popUpCheckList,false);
        mAct.getSupportActionBar().show();
    }



    private void showPopUpRecapFinService() {
        InAppNavigationManager.getInstance().closeAndRemoveAllFloatingMenu();
        // The recap reports back through onValidatedRecap, which declares end of service.
        RecapFinServiceFragment recapFinServiceFragment = new RecapFinServiceFragment();
        recapFinServiceFragment.setListener(this);
        mapView.showFragmentOnTop(recapFinServiceFragment, false);

    }

    @Override
    public void closePopUpChkL() {
        if (mAct != null) {
            mAct.getSupportActionBar().hide();
        }
        mapView.clearTopPages();
    }

    @Override
    public void validChkLGoToNextStep() {
        if (DeviceConfigHelper.getInstance().isUseRecapFdr()) {
            if (mAct != null) mAct.getSupportActionBar().hide();
            mapView.clearTopPages();
            showPopUpRecapFinService();
        } else {
            declareFinService();
        }
    }

    @Override
    public void onValidatedRecap() {
        declareFinService();
    }

    /**
     * Asks for confirmation; with force true the text starts with the circuit-finished line and
     * the maneuver UI is reset. Oui records end of collection, stops guidance toward a requested
     * segment, stops validation, clears the map, shows the end alert and, if configured, asks for
     * km entry 215. Non does nothing.
     */
    private void finirCollecte(boolean force) {
        //On ferme la popup d'entrée en zone si elle est ouverte
        if (actualEnterZonePopUp != null) {
            actualEnterZonePopUp.dismiss();
        }
        String msg;

        if (force) {
            msg = TextManager.getInstance().convert("Circuit terminé.") + "\n" + TextManager.getInstance().convert("Voulez-vous déclarer la fin de collecte ?");
            //et on réinitialise le mode de l'interface carto
            mapView.initManeuverUI();
        } else {
            msg = TextManager.getInstance().convert("Voulez-vous déclarer la fin de collecte ?");
        }
        PilotingUtils.showPopUp(mAct, msg, TextManager.getInstance().convert("Oui"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface pDialogInterface, int pI) {
                        declareFinCollecte();
                        // Only guidance toward a requested segment is stopped here; other running
                        // guidance continues.
                        if ((InAppNavigationManager.getInstance().isGuidanceStarted() && mCircuit.isGoToTroncon())) { // Terminer le guidage vers le tronçon choisi s'il était en cours
                            arreterGuidage();
                        }


                        ValidationCircuit.getInstance().stopValidationCircuit();
                        InAppNavigationManager.getInstance().clearMap();

                        showAlertInfoFinCollecte();

                        if (DeviceConfigHelper.getInstance().isUseSaisiKmCollecte()) {
                            mStepKm = 215; // Sauvegarde du type de déclaration du kilométrage
                            showPopUpKilometrage(215, "Kilométrage fin de collecte");
                        }
                    }
                }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface pDialogInterface, int pI) {
                    }
                }, false);
    }

    /**
     * Same confirmation pattern as finirCollecte, leading into the end-of-service chain: km entry
     * 208, then the arrival checklist, the recap or direct declaration, depending on
     * configuration.
     */
    private void finirService(boolean force) {
        if (actualEnterZonePopUp != null) {
            actualEnterZonePopUp.dismiss();
        }
        String msg;
        if (force) {
            msg = TextManager.getInstance().convert("Circuit terminé.") + "\n" + TextManager.getInstance().convert("Voulez-vous déclarer la fin de service ?");
            //et on réinitialise le mode de l'interface carto
            mapView.initManeuverUI();
        } else {
            msg = TextManager.getInstance().convert("Voulez-vous déclarer la fin de service ?");
        }
        PilotingUtils.showPopUp(mAct, msg, TextManager.getInstance().convert("Oui"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface pDialogInterface, int pI) {
                        if (DeviceConfigHelper.getInstance().isUseSaisiKmService()) {
                            mStepKm = 208; // Sauvegarde du type de déclaration du kilométrage
                            showPopUpKilometrage(208, "Kilométrage d'arrivée");
                        } else {
                            if (DeviceConfigHelper.getInstance().isUseCheckListFdr() && DeviceConfigHelper.getInstance().isUseCheckListArrive())
                                showPopUpCheckListArrive();
                            else {
                                if (DeviceConfigHelper.getInstance().isUseRecapFdr()) {
                                    showPopUpRecapFinService();
                                } else declareFinService();
                            }
                        }
                    }
                }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface pDialogInterface, int pI) {
                    }
                }, false);
    }

    /**
     * Stops route navigation, drops any go-to-segment request and the map's guidance view, then
     * restarts validation in work mode 0 while collection is still running. The alert is cleared,
     * and the end-of-collection alert is shown instead once collection has ended; errors are
     * logged.
     */
    protected void arreterGuidage() {
        InAppNavigationManager.getInstance().stopNavigation();
        if (mCircuit != null) {
            mCircuit.setGoToTroncon(false);
        }
        mapView.stopGuidage();
        try {
            // On redémarre la validation du circuit si la collecte est en cours
            if (mCircuit != null && mCircuit.getDateFinCollecte() == null && !mCircuit.isFinished()) {
                mapView.initTextView(); //on réinitialise la vue pour la validation
                ValidationCircuit.getInstance().setWorkMode(0);
                ValidationCircuit.getInstance().startValidationCircuit();
            }
            mapView.showAlert(null); // NULL pour masquer l'alerte
            if(mCircuit.getDateFinCollecte()!=null){
                showAlertInfoFinCollecte();
            }
        } catch (Exception ex) {
            LOG.error("err arreterGuidage restart algoValid : " + ex.getMessage());
        }
    }

    /**
     * Green information alert shown after end of collection; several paths call it again after
     * other code has cleared the alert.
     */
    private void showAlertInfoFinCollecte()
    {
        mapView.showAlert("Fin de collecte déclarée.",mAct.getResources().getColor(R.color.green_alralio),R.drawable.informations);

    }

    /**
     * Besides stamping and notifying, this starts validation and clears the alert, so each
     * automatic start of collection also starts segment tracking.
     */
    public void declareDebutCollecte() {
        mCircuit.setDateDebCollecte(new Date());
        (CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController())).saveContexteCircuit();
        try {
            InterfaceCreator.getInstance().createExecDebutCollecte(mCircuit, -1, KelinaManager.getInstance());
        } catch (Exception e) {
            LOG.error("Create cmdDebutCollecte err circuit id=:" + Integer.toString(mCircuit.getID()));
        }
        ValidationCircuit.getInstance().startValidationCircuit();
        mapView.showAlert(null); // NULL pour masquer l'alerte

    }

    public void declareDebutCircuit() {
        // Stamp, save, then notify, using the start-of-circuit command variant
        // createExecDebutCircuitWithFDR.
        mCircuit.setDateDebCircuit(new Date());
        (CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController())).saveContexteCircuit();
        try {
            InterfaceCreator.getInstance().createExecDebutCircuitWithFDR(mCircuit, -1, KelinaManager.getInstance());
        } catch (Exception e) {
            LOG.error("Create cmdDebutCircuit err circuit id=:" + Integer.toString(mCircuit.getID()));
        }
    }

    public void declareDebutService() {
        mCircuit.setDateDebService(new Date());
        (CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController())).saveContexteCircuit();
        try {
            InterfaceCreator.getInstance().createExecDebutService(mCircuit, -1, KelinaManager.getInstance());
        } catch (Exception e) {
            LOG.error("Create cmdDebutService err circuit id=:" + Integer.toString(mCircuit.getID()));
        }
    }

    // Les événements de zone sont ignorés tant que le début de service ou de collecte n'est pas déclaré
    private boolean checkNeedIgnoreEventZone() {
        // Returns true when either start date is missing. With no circuit at all it returns false,
        // so zone prompts are not ignored in pure guidance.
        boolean ignorer=false;
        LOG.error("checkNeedIgnoreEventZone");
        if (mCircuit != null) {
            if (mCircuit.getDateDebService() != null)
                LOG.info("checkNeedIgnoreEventZone date debservice :" + mCircuit.getDateDebService());
            else {
                LOG.info("checkNeedIgnoreEventZone date debservice is null ");
                ignorer = true;
            }
            if (mCircuit.getDateDebCollecte() != null)
                LOG.info("checkNeedIgnoreEventZone date debcollecte : " + mCircuit.getDateDebCircuit());
            else {
                ignorer = true;
                LOG.info("checkNeedIgnoreEventZone date debcollecte is null ");
            }
        }
        return ignorer;
    }

}
