/*
 * Runs a hardware checklist session as one shared instance: it holds a fixed set of expected
 * buttons, lights and sensors, marks them from EventBus hardware events or manual toggles, and
 * builds a report when the session ends. Items start pending in items and move to validatedItems
 * once a registered ItemChangeListener accepts a change. Three per-source event lists record which
 * box reported each button. startCheckListMode resets the lists and opens the listening gate that
 * every hardware handler checks; stopCheckListMode or a stop message closes it and marks silent
 * items missing. sendReport compares the collected states with referenceValues, which equipment
 * events fill in, and sends the result on an io thread.
 */
package fr.garrivex.pilotings.lavar.checklist;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.identification.BoiteBoutonEnvironnement;
import fr.garrivex.android.kelina.identification.Pesee;
import fr.garrivex.android.kelina.identification.StioBab;
import fr.garrivex.android.kelina.identification.TagInfo;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.object.Client;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ChecklistMaterielNbab;
import fr.garrivex.pilotings.lavar.checklist.object.CheckListItem;
import fr.garrivex.pilotings.lavar.equipment.Equipment;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance is created by getInstance and registers itself on the default EventBus in its
 * constructor, so it receives events for as long as it stays registered. Its lists live between
 * sessions and are rebuilt only by reset.
 */
public class CheckListState {

    /**
     * Item states: INITIAL means nothing has been seen yet, OK means seen or confirmed, and
     * MISSING means marked absent. toggleItemState turns INITIAL and MISSING into OK, and OK into
     * MISSING.
     */
    private static final int STATE_INITIAL = 0;
    private static final int STATE_OK = 1;
    private static final int STATE_MISSING = 2;

    private static final Logger LOG = LoggerFactory.getLogger(CheckListState.class);
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static CheckListState instance;
    private KelinaManager kelinaManager;
    /**
     * Expected hardware, set to 1 flag by flag by populateReferenceValues as equipment events
     * arrive. reset does not touch it, so flags set in one session stay set for later reports.
     */
    private ChecklistMaterielNbab referenceValues = new ChecklistMaterielNbab(0);
    /**
     * Ids of buttons seen per source: ioG1 CAN buttons here, ioG3 bicomp buttons in bicompEvents,
     * ioG0 inputs in ioEvents. Each id is stored once. sendReport uses these lists to credit a
     * shared id such as DB1 only to the box that reported it.
     */
    private List<String> canEvents = new ArrayList<>();
    private List<String> bicompEvents = new ArrayList<>();
    private List<String> ioEvents = new ArrayList<>();
    /**
     * started follows the device's checklist messages and is read through isStarted.
     * listeningStarted gates every hardware handler and changeItemState. The two are set by
     * different calls.
     */
    private boolean started;
    private boolean listeningStarted;
    /**
     * While a session runs, each id from reset sits in exactly one of these two lists:
     * changeItemState removes an item from items before adding it to validatedItems. stopWaiting
     * empties items.
     */
    private List<CheckListItem> items;
    private List<CheckListItem> validatedItems;
    /**
     * Stays null until the first addListener, which is why every dispatch method checks for null
     * first.
     */
    private ArrayList<ItemChangeListener> changeListeners;

    /**
     * reset runs before register so that the item lists are filled before any subscriber method
     * can be called.
     */
    private CheckListState(KelinaManager kelinaManager) {
        this.kelinaManager = kelinaManager;
        reset();
        EventBus.getDefault().register(this);
    }


    /**
     * The first caller builds the instance with the KelinaManager singleton. Later calls return
     * the same object, whatever KelinaManager.getInstance returns by then.
     */
    public static CheckListState getInstance() {
        if (instance == null) {
            instance = new CheckListState(KelinaManager.getInstance());
        }
        return instance;
    }

    /**
     * Clears the three source lists and replaces both item lists. Every item starts pending in
     * items with the default state of a new CheckListItem, and validatedItems starts empty.
     * referenceValues and changeListeners are kept.
     */
    private void reset() {
        canEvents.clear();
        ioEvents.clear();
        bicompEvents.clear();
        validatedItems = new ArrayList<>();
        items = new ArrayList<>(Arrays.asList(
                new CheckListItem("DV1", "Voyant droite 1"),
                new CheckListItem("DV2", "Voyant droite 2"),
                new CheckListItem("DV3", "Voyant droite 3"),
                new CheckListItem("DV4", "Voyant droite 4"),
                new CheckListItem("DV5", "Voyant droite 5"),
                new CheckListItem("DB1", "Bouton droite 1"),
                new CheckListItem("DB2", "Bouton droite 2"),
                new CheckListItem("DB3", "Bouton droite 3"),
                new CheckListItem("DB4", "Bouton droite 4"),
                new CheckListItem("DB5", "Bouton droite 5"),
                new CheckListItem("DB6", "Bouton droite 6"),
                new CheckListItem("DB7", "Bouton droite 7"),
                new CheckListItem("DB8", "Bouton droite 8"),

                new CheckListItem("GV1", "Voyant gauche 1"),
                new CheckListItem("GV2", "Voyant gauche 2"),
                new CheckListItem("GV3", "Voyant gauche 3"),
                new CheckListItem("GV4", "Voyant gauche 4"),
                new CheckListItem("GV5", "Voyant gauche 5"),
                new CheckListItem("GB1", "Bouton gauche 1"),
                new CheckListItem("GB2", "Bouton gauche 2"),
                new CheckListItem("GB3", "Bouton gauche 3"),
                new CheckListItem("GB4", "Bouton gauche 4"),
                new CheckListItem("GB5", "Bouton gauche 5"),
                new CheckListItem("GB6", "Bouton gauche 6"),
                new CheckListItem("GB7", "Bouton gauche 7"),
                new CheckListItem("GB8", "Bouton gauche 8"),

                new CheckListItem("EV1", "Voyant environnement 1"),
                new CheckListItem("EV2", "Voyant environnement 2"),
                new CheckListItem("EV3", "Voyant environnement 3"),
                new CheckListItem("EV4", "Voyant environnement 4"),
                new CheckListItem("EV5", "Voyant environnement 5"),
                new CheckListItem("EV6", "Voyant environnement 6"),
                new CheckListItem("EB1", "Bouton environnement 1"),
                new CheckListItem("EB2", "Bouton environnement 2"),
                new CheckListItem("EB3", "Bouton environnement 3"),
                new CheckListItem("EB4", "Bouton environnement 4"),
                new CheckListItem("EB5", "Bouton environnement 5"),
                new CheckListItem("EB6", "Bouton environnement 6"),

                new CheckListItem("CAPT_LG", "Lecteur gauche"),
                new CheckListItem("CAPT_LD", "Lecteur droit"),
                new CheckListItem("CAPT_LA", "Lecteur autre"),

                new CheckListItem("CAPT_PG", "Poids gauche"),
                new CheckListItem("CAPT_PD", "Poids droit"),
                new CheckListItem("CAPT_P4R", "Poids 4 roues"),

                new CheckListItem("CAPT_BG", "Bac gauche"),
                new CheckListItem("CAPT_BD", "Bac droit"),
                new CheckListItem("CAPT_B4R", "Bac 4 roues"),
                new CheckListItem("CAPT_BA", "Bac autre"),

                new CheckListItem("CAPT_CL1", "Clé 1"),
                new CheckListItem("CAPT_CL2", "Clé 2"),
                new CheckListItem("CAPT_CL3", "Clé 3"),

                new CheckListItem("CAPT_PH_G", "Point haut gauche"),
                new CheckListItem("CAPT_PH_D", "Point haut droit"),
                new CheckListItem("CAPT_PINCE", "Pince verrouillé"),
                new CheckListItem("CAPT_MA", "Marche arrière")

        ));
    }

    /**
     * Resets the lists and opens the listening gate before calling debutCklNbab, so any event
     * handled after that call passes the listeningStarted guards. It always returns true.
     */
    public boolean startCheckListMode() {
        start();

        kelinaManager.debutCklNbab();
        return true;
    }

    private void start() {
        reset();
        startListening();
    }

    /**
     * Calls finCklNbab first, then stop(), which marks silent items and closes the gate. It always
     * returns true.
     */
    public boolean stopCheckListMode() {
        kelinaManager.finCklNbab();
        stop();
        return true;
    }

    /**
     * Order matters: stopWaiting runs while listeners are still attached, so they see the final
     * lists when onChecklistStop fires. stopListening comes last and makes later hardware events
     * no-ops.
     */
    private void stop() {
        started = false;
        stopWaiting();
        dispatchChecklistStop();
        stopListening();
    }

    /**
     * Only items still in INITIAL become MISSING with the label "Pas de signal" and move to
     * validatedItems. A pending item holding another state (set by a forced change that no
     * listener accepted) is dropped by clear. getValidatedItem then returns null for it, and the
     * report writes 0.
     */
    private void stopWaiting() {
        for (CheckListItem item : items) {
            if (item.getState() == STATE_INITIAL) {
                item.setState(STATE_MISSING);
                item.setStateLabel("Pas de signal");
                validatedItems.add(item);
            }
        }
        items.clear();
    }


    private void startListening() {
        this.listeningStarted = true;
    }

    private void stopListening() {
        this.listeningStarted = false;
    }

    /**
     * Searches the pending list first, then the validated one. It returns null for an id found in
     * neither, for example any id after stop for items that were dropped.
     */
    public CheckListItem getItem(String id) {
        CheckListItem item = getItemFrom(id, items);
        if (item == null) {
            item = getItemFrom(id, validatedItems);
        }
        return item;
    }

    /**
     * Only validated items count for the report. A pending item returns null here even if its
     * state was set to OK.
     */
    public CheckListItem getValidatedItem(String id) {
        return getItemFrom(id, validatedItems);
    }

    private CheckListItem getItemFrom(String id, List<CheckListItem> items) {
        for (CheckListItem item : items) {
            if (item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }


    /**
     * Manual toggle from the UI. It always forces the dispatch, so listeners hear about it even
     * when none of them accepts it. The light ids (GV, DV, EV) are changed by no hardware handler
     * here, so this is their only path to OK in this class.
     */
    public void toggleItemState(String id) {
        if (id == null) {
            return;
        }

        CheckListItem item = getItem(id);
        // Example: an item in INITIAL or MISSING becomes OK; an item already OK becomes MISSING.
        int newState = STATE_MISSING == item.getState() ||
                item.getState() == STATE_INITIAL ? STATE_OK : STATE_MISSING;
        changeItemState(item.getId(), newState, null, true);
    }

    /**
     * Non-forced change: if no listener accepts it, the item keeps its state and listeners are
     * only told its current state again.
     */
    private void changeItemState(String id, int state) {
        changeItemState(id, state, null, false);
    }

    private void changeItemState(String id, int state, String strValue) {
        changeItemState(id, state, strValue, false);
    }

    /**
     * Core state change, ignored while the gate is closed. Listeners get the proposed state before
     * the item is updated, so during the callback the item still holds its old state and label.
     */
    private void changeItemState(String id, int state, String strValue, boolean forceDispatch) {

        if (listeningStarted) {
            CheckListItem item = getItem(id);
            // The && short-circuits: for an item that is already validated, dispatchItemChange is
            // not called here. Only a listener returning true moves a pending item.
            if (!isValidated(item) && dispatchItemChange(item, state, strValue)) {
                item.setState(state);
                item.setStateLabel(strValue);
                items.remove(item);
                validatedItems.add(item);
            } else if (forceDispatch) {
                item.setState(state);
                item.setStateLabel(strValue);
                dispatchItemChange(item, state, strValue);
            } else {
                // Neither accepted nor forced: the item stays as it was. Listeners get its current
                // state and label again, so a UI can refresh without any change.
                dispatchItemChange(item, item.getState(), item.getStateLabel());
            }
        }
    }

    /**
     * Membership goes through List.contains, which relies on CheckListItem.equals.
     */
    private boolean isValidated(CheckListItem item) {
        return validatedItems.contains(item);
    }


    /**
     * Creates the list on first use. The same listener added twice is stored twice and is called
     * twice per dispatch.
     */
    public void addListener(ItemChangeListener listener) {
        if (changeListeners == null) {
            changeListeners = new ArrayList<>();
        }
        changeListeners.add(listener);
    }

    /**
     * Does nothing before any listener has been added.
     */
    public void removeListener(ItemChangeListener listener) {
        if (changeListeners == null) {
            return;
        }
        changeListeners.remove(listener);
    }


    /**
     * Returns true if at least one listener accepted. With no listeners it returns false, so a
     * non-forced change can never validate an item.
     */
    protected boolean dispatchItemChange(CheckListItem item, int state, String strValue) {
        Log.v(getClass().getSimpleName(), "dispatch changes: id=" + item.getId() + " state=" + state);
        if (changeListeners == null) {
            return false;
        }
        Log.v(getClass().getSimpleName(), "listeners : count=" + changeListeners.size());
        boolean consumedEvent = false;
        // Every listener is called even after one has accepted; the result is an OR over all of
        // them, with no early exit.
        for (ItemChangeListener listener : changeListeners) {
            if (listener.onCheckListItemChanged(item, state, strValue)) {
                consumedEvent = true;
            }
        }
        Log.v(getClass().getSimpleName(), "event consumed : " + consumedEvent);
        return consumedEvent;
    }

    /**
     * Called from onChecklistMsg when the device reports that the checklist has started.
     */
    private void dispatchChecklistStarted() {
        if (changeListeners == null) {
            return;
        }
        for (ItemChangeListener listener : changeListeners) {
            listener.onChecklistStarted();
        }
    }

    /**
     * Called from stop, whether the stop comes from stopCheckListMode or from a device message.
     */
    private void dispatchChecklistStop() {
        if (changeListeners == null) {
            return;
        }
        for (ItemChangeListener listener : changeListeners) {
            listener.onChecklistStop();
        }
    }

    /**
     * Delivered on the main thread, like the other hardware handlers, so their list updates do not
     * interleave with the reset that sendReport posts to the main looper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Protomicronet.onRecBabStio event) {
        if (!listeningStarted) {
            return;
        }
        // One status frame feeds three readers in turn: CAN buttons and box sensors, then bicomp
        // buttons, then IO inputs. updateInfoStIOBicomp has no try/catch of its own, so an
        // exception thrown there leaves this method before updateInfoStIO runs.
        StioBab info = event.getEventStioBab();
        updateInfoSCCAN(info);
        updateInfoStIOBicomp(info);
        updateInfoStIO(info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Protomicronet.onRecTagInfo event) {
        if (!listeningStarted) {
            return;
        }
        updateInfoIOLecteurTag(event.getTagInfo());
    }

    /**
     * Each active environment button marks EB1 to EB6 as OK. No source list is kept for them, so
     * the report credits them without a source check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Protomicronet.onRecBabEventBBoutonEnv event) {
        if (!listeningStarted) {
            return;
        }
        // Logged at error level for every frame while listening.
        Log.e("onRecBabEventBBoutonEnv", "diagioNab btnEnv ");
        BoiteBoutonEnvironnement info = event.getEventBoiteBEnv();
        if (info.isBtnEnv1Actif()) {
            changeItemState("EB1", STATE_OK);
        }
        if (info.isBtnEnv2Actif()) {
            changeItemState("EB2", STATE_OK);
        }
        if (info.isBtnEnv3Actif()) {
            changeItemState("EB3", STATE_OK);
        }
        if (info.isBtnEnv4Actif()) {
            changeItemState("EB4", STATE_OK);
        }
        if (info.isBtnEnv5Actif()) {
            changeItemState("EB5", STATE_OK);
        }
        if (info.isBtnEnv6Actif()) {
            changeItemState("EB6", STATE_OK);
        }
    }

    /**
     * A weight frame: updateInfoCapteurPesee picks the sensor from the frame's side value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Protomicronet.onRec_PME_FRAME0_PeseeEvent event) {
        if (!listeningStarted) {
            return;
        }
        Log.e("PME_FRAME0_PeseeEvent", "rec PME_FRAME0");
        Pesee pesee = event.getEventPeseePME_FRAME0();
        updateInfoCapteurPesee(pesee);
    }

    /**
     * Side 0 maps to CAPT_PG with PoidsG, side 1 to CAPT_PD with PoidsD, and side 2 to CAPT_P4R
     * with PoidsA. Any other value changes nothing. An exception is logged and swallowed.
     */
    private void updateInfoCapteurPesee(Pesee capteur) {
        try {
            if (capteur.getCote() == 0) {
                updateInfoCapteurPesee(capteur, "CAPT_PG", capteur.getF0PoidsG());
            }
            if (capteur.getCote() == 1) {
                updateInfoCapteurPesee(capteur, "CAPT_PD", capteur.getF0PoidsD());
            }
            if (capteur.getCote() == 2) {
                updateInfoCapteurPesee(capteur, "CAPT_P4R", capteur.getF0PoidsA());
            }
        } catch (Exception e) {
            LOG.error("Error in updateInfoCapteurPesee " + e.getMessage());
        }
    }

    /**
     * A non-empty weight forces OK with the weight text as the label, which sendReport later sends
     * as the sensor value. If no listener accepts, the item stays pending with state OK and still
     * counts as 0 in the report.
     */
    private void updateInfoCapteurPesee(Pesee capteur, String captId, String poids) {
        if (!"".equals(poids)) {
            changeItemState(captId, STATE_OK, poids, true);
        } else {
            CheckListItem capteurLevee = getItem(captId);
            // An empty weight on a sensor already validated as OK keeps it OK and only replaces
            // the label with "?". It never downgrades a sensor that has already passed.
            if (capteurLevee.getState() == STATE_OK && isValidated(capteurLevee)) {
                changeItemState(captId, STATE_OK, "?", true);
            } else {
                // Otherwise MISSING with "?" as the label, applied only if a listener accepts the
                // change.
                changeItemState(captId, STATE_MISSING, "?");
            }
        }
    }

    /**
     * Reads the ioG0 inputs: buttons 1 to 3 on each side, both high points, the clamp and reverse
     * gear. saveIOEvents runs only if no exception occurs first.
     */
    private void updateInfoStIO(StioBab info) {
        try {
            if (info.getIoG0().isBtn1G()) changeItemState("GB1", STATE_OK);
            if (info.getIoG0().isBtn2G()) changeItemState("GB2", STATE_OK);
            if (info.getIoG0().isBtn3G()) changeItemState("GB3", STATE_OK);

            if (info.getIoG0().isBtn1D()) changeItemState("DB1", STATE_OK);
            if (info.getIoG0().isBtn2D()) changeItemState("DB2", STATE_OK);
            if (info.getIoG0().isBtn3D()) changeItemState("DB3", STATE_OK);

            if (info.getIoG0().isPointHautGauche()) changeItemState("CAPT_PH_G", STATE_OK);
            if (info.getIoG0().isPointHautDroit()) changeItemState("CAPT_PH_D", STATE_OK);
            if (info.getIoG0().isPinceVerrouille()) changeItemState("CAPT_PINCE", STATE_OK);
            if (info.getIoG0().isMarcheArriere()) changeItemState("CAPT_MA", STATE_OK);

            // Events are recorded whether or not the state change was accepted. An id can
            // therefore be in ioEvents while its item still reads INITIAL and reports 0.
            saveIOEvents(info);
        } catch (Exception e) {
            LOG.error("Error in updateInfoLeveeBac " + e.getMessage());
        }
    }

    /**
     * Mirrors the conditions of updateInfoStIO, so ioEvents holds exactly the ioG0 inputs seen
     * active while listening.
     */
    private void saveIOEvents(StioBab info) {
        if (info.getIoG0().isBtn1G()) saveIOEvent("GB1");
        if (info.getIoG0().isBtn2G()) saveIOEvent("GB2");
        if (info.getIoG0().isBtn3G()) saveIOEvent("GB3");

        if (info.getIoG0().isBtn1D()) saveIOEvent("DB1");
        if (info.getIoG0().isBtn2D()) saveIOEvent("DB2");
        if (info.getIoG0().isBtn3D()) saveIOEvent("DB3");

        if (info.getIoG0().isPointHautGauche()) saveIOEvent("CAPT_PH_G");
        if (info.getIoG0().isPointHautDroit()) saveIOEvent("CAPT_PH_D");
        if (info.getIoG0().isPinceVerrouille()) saveIOEvent("CAPT_PINCE");
        if (info.getIoG0().isMarcheArriere()) saveIOEvent("CAPT_MA");
    }

    /**
     * The contains check keeps each id once, so the list never holds more ids than there are
     * distinct inputs.
     */
    private void saveIOEvent(String event) {
        if (!this.ioEvents.contains(event)) {
            this.ioEvents.add(event);
        }
    }

    /**
     * CAN buttons come from ioG1, eight per side. Box and high-point sensors come from ioG0, so
     * CAPT_PH_G and the others can also be set here. Only the ioG1 buttons are recorded in
     * canEvents.
     */
    private void updateInfoSCCAN(StioBab stio) {
        try {
            if (stio.getIoG1().isBtn1G()) changeItemState("GB1", STATE_OK);
            if (stio.getIoG1().isBtn2G()) changeItemState("GB2", STATE_OK);
            if (stio.getIoG1().isBtn3G()) changeItemState("GB3", STATE_OK);
            if (stio.getIoG1().isBtn4G()) changeItemState("GB4", STATE_OK);
            if (stio.getIoG1().isBtn5G()) changeItemState("GB5", STATE_OK);
            if (stio.getIoG1().isBtn6G()) changeItemState("GB6", STATE_OK);
            if (stio.getIoG1().isBtn7G()) changeItemState("GB7", STATE_OK);
            if (stio.getIoG1().isBtn8G()) changeItemState("GB8", STATE_OK);

            if (stio.getIoG1().isBtn1D()) changeItemState("DB1", STATE_OK);
            if (stio.getIoG1().isBtn2D()) changeItemState("DB2", STATE_OK);
            if (stio.getIoG1().isBtn3D()) changeItemState("DB3", STATE_OK);
            if (stio.getIoG1().isBtn4D()) changeItemState("DB4", STATE_OK);
            if (stio.getIoG1().isBtn5D()) changeItemState("DB5", STATE_OK);
            if (stio.getIoG1().isBtn6D()) changeItemState("DB6", STATE_OK);
            if (stio.getIoG1().isBtn7D()) changeItemState("DB7", STATE_OK);
            if (stio.getIoG1().isBtn8D()) changeItemState("DB8", STATE_OK);

            // The four box sensors are set only by this reader. None of the handlers shown here
            // sets the key items CAPT_CL1 to CAPT_CL3.
            if (stio.getIoG0().isBacG()) changeItemState("CAPT_BG", STATE_OK);
            if (stio.getIoG0().isBacD()) changeItemState("CAPT_BD", STATE_OK);
            if (stio.getIoG0().isBac4R()) changeItemState("CAPT_B4R", STATE_OK);
            if (stio.getIoG0().isBacAutre()) changeItemState("CAPT_BA", STATE_OK);

            if (stio.getIoG0().isPointHautGauche()) changeItemState("CAPT_PH_G", STATE_OK);
            if (stio.getIoG0().isPointHautDroit()) changeItemState("CAPT_PH_D", STATE_OK);
            if (stio.getIoG0().isPinceVerrouille()) changeItemState("CAPT_PINCE", STATE_OK);

            // Runs after the state changes and is skipped if one of them throws, so canEvents can
            // miss a button that was still marked.
            saveCANEvents(stio);
        } catch (Exception e) {
            LOG.error("Error in updateInfoLeveeBac " + e.getMessage());
        }
    }

    private void saveCANEvents(StioBab stio) {
        if (stio.getIoG1().isBtn1G()) saveCANEvent("GB1");
        if (stio.getIoG1().isBtn2G()) saveCANEvent("GB2");
        if (stio.getIoG1().isBtn3G()) saveCANEvent("GB3");
        if (stio.getIoG1().isBtn4G()) saveCANEvent("GB4");
        if (stio.getIoG1().isBtn5G()) saveCANEvent("GB5");
        if (stio.getIoG1().isBtn6G()) saveCANEvent("GB6");
        if (stio.getIoG1().isBtn7G()) saveCANEvent("GB7");
        if (stio.getIoG1().isBtn8G()) saveCANEvent("GB8");

        if (stio.getIoG1().isBtn1D()) saveCANEvent("DB1");
        if (stio.getIoG1().isBtn2D()) saveCANEvent("DB2");
        if (stio.getIoG1().isBtn3D()) saveCANEvent("DB3");
        if (stio.getIoG1().isBtn4D()) saveCANEvent("DB4");
        if (stio.getIoG1().isBtn5D()) saveCANEvent("DB5");
        if (stio.getIoG1().isBtn6D()) saveCANEvent("DB6");
        if (stio.getIoG1().isBtn7D()) saveCANEvent("DB7");
        if (stio.getIoG1().isBtn8D()) saveCANEvent("DB8");
    }

    private void saveCANEvent(String event) {
        if (!this.canEvents.contains(event)) {
            this.canEvents.add(event);
        }
    }

    /**
     * Bicomp buttons 1 to 8 from ioG3 map onto the same DB ids as the right CAN box and IO box.
     * Only bicompEvents tells the report which box pressed them.
     */
    private void updateInfoStIOBicomp(StioBab stio) {

        if (stio.getIoG3().isBtn1()) changeItemState("DB1", STATE_OK);
        if (stio.getIoG3().isBtn2()) changeItemState("DB2", STATE_OK);
        if (stio.getIoG3().isBtn3()) changeItemState("DB3", STATE_OK);
        if (stio.getIoG3().isBtn4()) changeItemState("DB4", STATE_OK);
        if (stio.getIoG3().isBtn5()) changeItemState("DB5", STATE_OK);
        if (stio.getIoG3().isBtn6()) changeItemState("DB6", STATE_OK);
        if (stio.getIoG3().isBtn7()) changeItemState("DB7", STATE_OK);
        if (stio.getIoG3().isBtn8()) changeItemState("DB8", STATE_OK);


        saveBicompEvents(stio);
    }

    private void saveBicompEvents(StioBab stio) {
        if (stio.getIoG3().isBtn1()) saveBicompEvent("DB1");
        if (stio.getIoG3().isBtn2()) saveBicompEvent("DB2");
        if (stio.getIoG3().isBtn3()) saveBicompEvent("DB3");
        if (stio.getIoG3().isBtn4()) saveBicompEvent("DB4");
        if (stio.getIoG3().isBtn5()) saveBicompEvent("DB5");
        if (stio.getIoG3().isBtn6()) saveBicompEvent("DB6");
        if (stio.getIoG3().isBtn7()) saveBicompEvent("DB7");
        if (stio.getIoG3().isBtn8()) saveBicompEvent("DB8");
    }

    private void saveBicompEvent(String event) {
        if (!this.bicompEvents.contains(event)) {
            this.bicompEvents.add(event);
        }
    }


    /**
     * Side 0 maps to the left reader, 1 to the right and 2 to the other reader. Any other side is
     * ignored. Exceptions are logged and swallowed.
     */
    private void updateInfoIOLecteurTag(TagInfo event) {
        try {
            if (event.getCote() == 0) {
                updateInfoIOLecteurTag(event, "CAPT_LG");
            }
            if (event.getCote() == 1) {
                updateInfoIOLecteurTag(event, "CAPT_LD");
            }
            if (event.getCote() == 2) {
                updateInfoIOLecteurTag(event, "CAPT_LA");
            }
        } catch (Exception e) {
            LOG.error("Error in updateInfoIOLecteurTag " + e.getMessage());
        }
    }

    /**
     * A read counts only when the tag is non-empty and err is 0. It then forces OK with
     * getTagFondeur as the label, and sendReport sends that label as the reader's tag value.
     */
    private void updateInfoIOLecteurTag(TagInfo event, String captId) {
        if (!"".equals(event.getTag()) && event.getErr() == 0) {
            changeItemState(captId, STATE_OK, event.getTagFondeur(), true);
        } else {
            // Example: err 4 gives the label "(4)". The cast prints err as a number.
            String errorMessage = "(" + (int) event.getErr() + ")";
            CheckListItem capteurLevee = getItem(captId);
            // Like the weight path, a failed read never downgrades a reader already validated as
            // OK; only its label is replaced by the error text.
            if (capteurLevee.getState() == STATE_OK && isValidated(capteurLevee)) {
                changeItemState(captId, STATE_OK, errorMessage, true);
            } else {
                // Not forced: the reader becomes MISSING only if a listener accepts the change.
                changeItemState(captId, STATE_MISSING, errorMessage);
            }
        }
    }

    /**
     * True between a device "started" message and the next stop, not between startCheckListMode
     * and stopCheckListMode.
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * Button k is expected when nbBtn is at least k. Example: nbBtn 6 expects buttons 1 to 6 and
     * sets 7 and 8 to 0. Green left, orange and red left are always expected.
     */
    private void setBoitierCanReferenceValues(ChecklistMaterielNbab.BoitierCAN boitierCAN, int nbBtn, int nbVoyants) {
        boitierCAN.setEtatBtn1(nbBtn < 1 ? 0 : 1);
        boitierCAN.setEtatBtn2(nbBtn < 2 ? 0 : 1);
        boitierCAN.setEtatBtn3(nbBtn < 3 ? 0 : 1);
        boitierCAN.setEtatBtn4(nbBtn < 4 ? 0 : 1);
        boitierCAN.setEtatBtn5(nbBtn < 5 ? 0 : 1);
        boitierCAN.setEtatBtn6(nbBtn < 6 ? 0 : 1);
        boitierCAN.setEtatBtn7(nbBtn < 7 ? 0 : 1);
        boitierCAN.setEtatBtn8(nbBtn < 8 ? 0 : 1);

        boitierCAN.setEtatVoyantVertGauche(1);
        boitierCAN.setEtatVoyantOrange(1);
        boitierCAN.setEtatVoyantRougeGauche(1);
        // The right-hand green and red lights are expected only when exactly 5 lights are set. The
        // default of 5 expects them; type 238 (6 lights) and types 67 and 51 (3 lights) do not.
        boitierCAN.setEtatVoyantVertDroit(nbVoyants == 5 ? 1 : 0);
        boitierCAN.setEtatVoyantRougeDroit(nbVoyants == 5 ? 1 : 0);

    }

    /**
     * The bicomp box expects all eight buttons and all five lights, whatever the equipment type.
     */
    private void setBoitierBicompReferencevalues() {
        referenceValues.getBoitierBicompDroite().setEtatBtn1(1);
        referenceValues.getBoitierBicompDroite().setEtatBtn2(1);
        referenceValues.getBoitierBicompDroite().setEtatBtn3(1);
        referenceValues.getBoitierBicompDroite().setEtatBtn4(1);
        referenceValues.getBoitierBicompDroite().setEtatBtn5(1);
        referenceValues.getBoitierBicompDroite().setEtatBtn6(1);
        referenceValues.getBoitierBicompDroite().setEtatBtn7(1);
        referenceValues.getBoitierBicompDroite().setEtatBtn8(1);
        referenceValues.getBoitierBicompDroite().setEtatVoyantVertGauche(1);
        referenceValues.getBoitierBicompDroite().setEtatVoyantOrange(1);
        referenceValues.getBoitierBicompDroite().setEtatVoyantRougeGauche(1);
        referenceValues.getBoitierBicompDroite().setEtatVoyantVertDroit(1);
        referenceValues.getBoitierBicompDroite().setEtatVoyantRougeDroit(1);
    }

    /**
     * The IO box has only three buttons and three lights. Example with type 67 (4 buttons, 3
     * lights): all three buttons and all three lights are expected. With type 51 the counts are 3
     * and 3 as well.
     */
    private void setBoitierIOReferencevalues(ChecklistMaterielNbab.BoitierPrincipal b, int nbBtn, int nbVoyant) {
        b.setEtatBtn1(nbBtn < 1 ? 0 : 1);
        b.setEtatBtn2(nbBtn < 2 ? 0 : 1);
        b.setEtatBtn3(nbBtn < 3 ? 0 : 1);
        b.setEtatVoyantVert(nbVoyant < 1 ? 0 : 1);
        b.setEtatVoyantRouge(nbVoyant < 2 ? 0 : 1);
        b.setEtatVoyantOrange(nbVoyant >= 3 ? 1 : 0);
    }

    /**
     * The environment box expects all six buttons and all six lights, without using the counts.
     */
    private void setBoitierEnvironnementReferencevalues() {
        referenceValues.getBoutonsSkyplate().setEtatBtn1(1);
        referenceValues.getBoutonsSkyplate().setEtatBtn2(1);
        referenceValues.getBoutonsSkyplate().setEtatBtn3(1);
        referenceValues.getBoutonsSkyplate().setEtatBtn4(1);
        referenceValues.getBoutonsSkyplate().setEtatBtn5(1);
        referenceValues.getBoutonsSkyplate().setEtatBtn6(1);
        referenceValues.getBoutonsSkyplate().setEtatVoyantGH(1);
        referenceValues.getBoutonsSkyplate().setEtatVoyantGM(1);
        referenceValues.getBoutonsSkyplate().setEtatVoyantGB(1);
        referenceValues.getBoutonsSkyplate().setEtatVoyantDH(1);
        referenceValues.getBoutonsSkyplate().setEtatVoyantDM(1);
        referenceValues.getBoutonsSkyplate().setEtatVoyantDB(1);
    }

    /**
     * Ids not listed, such as the weight ids that reach this through fall-through, match no case
     * and change nothing.
     */
    private void setCapteurBacReferenceValues(String captId) {
        switch (captId) {
            case "CAPT_BG":
                referenceValues.getCapteurBac().setEtatCapteurBacGauche(1);
                break;
            case "CAPT_BD":
                referenceValues.getCapteurBac().setEtatCapteurBacDroit(1);
                break;
            case "CAPT_B4R":
                referenceValues.getCapteurBac().setEtatCapteurBac4R(1);
                break;
            case "CAPT_BA":
                referenceValues.getCapteurBac().setEtatCapteurBacA(1);
                break;
            case "CAPT_CL1":
                referenceValues.getCapteurBac().setEtatCapteurCle1(1);
                break;
            case "CAPT_CL2":
                referenceValues.getCapteurBac().setEtatCapteurCle2(1);
                break;
            case "CAPT_CL3":
                referenceValues.getCapteurBac().setEtatCapteurCle3(1);
                break;
        }
    }

    private void setLecteursPucesReferenceValues(String captId) {
        switch (captId) {
            case "CAPT_LG":
                referenceValues.getLctPuces().setEtatLecteurGauche(1);
                break;
            case "CAPT_LD":
                referenceValues.getLctPuces().setEtatLecteurDroit(1);
                break;
            case "CAPT_LA":
                referenceValues.getLctPuces().setEtatLecteurAutre(1);
                break;
        }
    }

    private void setCapteursPoidsReferenceValues(String captId) {
        switch (captId) {
            case "CAPT_PG":
                referenceValues.getCapteurPoids().setEtatCapteurPoidsGauche(1);
                break;
            case "CAPT_PD":
                referenceValues.getCapteurPoids().setEtatCapteurPoidsDroit(1);
                break;
            case "CAPT_P4R":
                referenceValues.getCapteurPoids().setEtatCapteurPoidsAutre(1);
                break;
        }
    }

    private void setCapteursPointHautReferenceValues(String captId) {
        switch (captId) {
            case "CAPT_PH_G":
                referenceValues.getCapteursPoinHaut().setEtatCapteurPointHautGauche(1);
                break;
            case "CAPT_PH_D":
                referenceValues.getCapteursPoinHaut().setEtatCapteurPointHautDroite(1);
                break;
        }
    }

    private void setCapteursPinceReferenceValues() {
        referenceValues.getCapteursPince().setEtatCapteurPince(1);
    }

    /**
     * Only CAPT_MA matches; any other id changes nothing.
     */
    private void setCapteursVehiculeReferenceValues(String captId) {
        switch (captId) {
            case "CAPT_MA":
                referenceValues.getCapteursVehicule().setEtatCapteurMarcheArriere(1);
        }
    }


    /**
     * Builds the report from validated items only. A field is 1 when the item was validated as OK
     * and, for per-source buttons, its id is in that source's list. Otherwise it is 0.
     */
    public void sendReport(ReportCallback cb) {
        // A new report object is built on each call. referenceValues goes alongside it unchanged.
        ChecklistMaterielNbab report = new ChecklistMaterielNbab(-1);
        //boitier can
        report.getBoitierCANGauche().setEtatBtn1(generateCANReportState(getValidatedItem("GB1")));
        report.getBoitierCANGauche().setEtatBtn2(generateCANReportState(getValidatedItem("GB2")));
        report.getBoitierCANGauche().setEtatBtn3(generateCANReportState(getValidatedItem("GB3")));
        report.getBoitierCANGauche().setEtatBtn4(generateCANReportState(getValidatedItem("GB4")));
        report.getBoitierCANGauche().setEtatBtn5(generateCANReportState(getValidatedItem("GB5")));
        report.getBoitierCANGauche().setEtatBtn6(generateCANReportState(getValidatedItem("GB6")));
        report.getBoitierCANGauche().setEtatBtn7(generateCANReportState(getValidatedItem("GB7")));
        report.getBoitierCANGauche().setEtatBtn8(generateCANReportState(getValidatedItem("GB8")));

        // The lights of a CAN box are written only if that side's CAN buttons reported at least
        // one press. Otherwise they keep whatever the new report object holds.
        if (containsPrefix(canEvents, "GB")) {
            // Light order: GV1 is green left, GV2 red left, GV3 orange, GV4 green right and GV5
            // red right. The right side uses the DV ids in the same order.
            report.getBoitierCANGauche().setEtatVoyantVertGauche(generateReportState(getValidatedItem("GV1")));
            report.getBoitierCANGauche().setEtatVoyantRougeGauche(generateReportState(getValidatedItem("GV2")));
            report.getBoitierCANGauche().setEtatVoyantOrange(generateReportState(getValidatedItem("GV3")));
            report.getBoitierCANGauche().setEtatVoyantVertDroit(generateReportState(getValidatedItem("GV4")));
            report.getBoitierCANGauche().setEtatVoyantRougeDroit(generateReportState(getValidatedItem("GV5")));
        }

        // Example: DB2 validated as OK and seen only on ioG3 gives 0 for the right CAN button 2, 1
        // for bicomp button 2, and 0 for IO button 2.
        report.getBoitierCANDroit().setEtatBtn1(generateCANReportState(getValidatedItem("DB1")));
        report.getBoitierCANDroit().setEtatBtn2(generateCANReportState(getValidatedItem("DB2")));
        report.getBoitierCANDroit().setEtatBtn3(generateCANReportState(getValidatedItem("DB3")));
        report.getBoitierCANDroit().setEtatBtn4(generateCANReportState(getValidatedItem("DB4")));
        report.getBoitierCANDroit().setEtatBtn5(generateCANReportState(getValidatedItem("DB5")));
        report.getBoitierCANDroit().setEtatBtn6(generateCANReportState(getValidatedItem("DB6")));
        report.getBoitierCANDroit().setEtatBtn7(generateCANReportState(getValidatedItem("DB7")));
        report.getBoitierCANDroit().setEtatBtn8(generateCANReportState(getValidatedItem("DB8")));

        if (containsPrefix(canEvents, "DB")) {
            report.getBoitierCANDroit().setEtatVoyantVertGauche(generateReportState(getValidatedItem("DV1")));
            report.getBoitierCANDroit().setEtatVoyantRougeGauche(generateReportState(getValidatedItem("DV2")));
            report.getBoitierCANDroit().setEtatVoyantOrange(generateReportState(getValidatedItem("DV3")));
            report.getBoitierCANDroit().setEtatVoyantVertDroit(generateReportState(getValidatedItem("DV4")));
            report.getBoitierCANDroit().setEtatVoyantRougeDroit(generateReportState(getValidatedItem("DV5")));
        }

        //bicomp
        report.getBoitierBicompDroite().setEtatBtn1(generateBicompReportState(getValidatedItem("DB1")));
        report.getBoitierBicompDroite().setEtatBtn2(generateBicompReportState(getValidatedItem("DB2")));
        report.getBoitierBicompDroite().setEtatBtn3(generateBicompReportState(getValidatedItem("DB3")));
        report.getBoitierBicompDroite().setEtatBtn4(generateBicompReportState(getValidatedItem("DB4")));
        report.getBoitierBicompDroite().setEtatBtn5(generateBicompReportState(getValidatedItem("DB5")));
        report.getBoitierBicompDroite().setEtatBtn6(generateBicompReportState(getValidatedItem("DB6")));
        report.getBoitierBicompDroite().setEtatBtn7(generateBicompReportState(getValidatedItem("DB7")));
        report.getBoitierBicompDroite().setEtatBtn8(generateBicompReportState(getValidatedItem("DB8")));

        // bicompEvents only ever holds DB ids, so this check is true as soon as any bicomp button
        // was seen. The same DV items then also fill the bicomp lights.
        if (containsPrefix(bicompEvents, "DB")) {
            report.getBoitierBicompDroite().setEtatVoyantVertGauche(generateReportState(getValidatedItem("DV1")));
            report.getBoitierBicompDroite().setEtatVoyantRougeGauche(generateReportState(getValidatedItem("DV2")));
            report.getBoitierBicompDroite().setEtatVoyantOrange(generateReportState(getValidatedItem("DV3")));
            report.getBoitierBicompDroite().setEtatVoyantVertDroit(generateReportState(getValidatedItem("DV4")));
            report.getBoitierBicompDroite().setEtatVoyantRougeDroit(generateReportState(getValidatedItem("DV5")));
        }

        //IO g
        report.getBoitierPrincipalGauche().setEtatBtn1(generateIOReportState(getValidatedItem("GB1")));
        report.getBoitierPrincipalGauche().setEtatBtn2(generateIOReportState(getValidatedItem("GB2")));
        report.getBoitierPrincipalGauche().setEtatBtn3(generateIOReportState(getValidatedItem("GB3")));

        // IO lights depend on ioEvents containing a GB or DB id. Sensor ids such as CAPT_MA in
        // ioEvents do not open this gate.
        if (containsPrefix(ioEvents, "GB")) {
            report.getBoitierPrincipalGauche().setEtatVoyantVert(generateReportState(getValidatedItem("GV1")));
            report.getBoitierPrincipalGauche().setEtatVoyantRouge(generateReportState(getValidatedItem("GV2")));
            report.getBoitierPrincipalGauche().setEtatVoyantOrange(generateReportState(getValidatedItem("GV3")));
        }

        //IO d
        report.getBoitierPrincipalDroit().setEtatBtn1(generateIOReportState(getValidatedItem("DB1")));
        report.getBoitierPrincipalDroit().setEtatBtn2(generateIOReportState(getValidatedItem("DB2")));
        report.getBoitierPrincipalDroit().setEtatBtn3(generateIOReportState(getValidatedItem("DB3")));

        if (containsPrefix(ioEvents, "DB")) {
            report.getBoitierPrincipalDroit().setEtatVoyantVert(generateReportState(getValidatedItem("DV1")));
            report.getBoitierPrincipalDroit().setEtatVoyantRouge(generateReportState(getValidatedItem("DV2")));
            report.getBoitierPrincipalDroit().setEtatVoyantOrange(generateReportState(getValidatedItem("DV3")));
        }

        //skyplate
        report.getBoutonsSkyplate().setEtatBtn1(generateReportState(getValidatedItem("EB1")));
        report.getBoutonsSkyplate().setEtatBtn2(generateReportState(getValidatedItem("EB2")));
        report.getBoutonsSkyplate().setEtatBtn3(generateReportState(getValidatedItem("EB3")));
        report.getBoutonsSkyplate().setEtatBtn4(generateReportState(getValidatedItem("EB4")));
        report.getBoutonsSkyplate().setEtatBtn5(generateReportState(getValidatedItem("EB5")));
        report.getBoutonsSkyplate().setEtatBtn6(generateReportState(getValidatedItem("EB6")));

        // The environment buttons and lights, and every sensor below, use the check without a
        // source list: any validated OK item counts as 1.
        report.getBoutonsSkyplate().setEtatVoyantGH(generateReportState(getValidatedItem("EV1")));
        report.getBoutonsSkyplate().setEtatVoyantGM(generateReportState(getValidatedItem("EV2")));
        report.getBoutonsSkyplate().setEtatVoyantGB(generateReportState(getValidatedItem("EV3")));
        report.getBoutonsSkyplate().setEtatVoyantDH(generateReportState(getValidatedItem("EV4")));
        report.getBoutonsSkyplate().setEtatVoyantDM(generateReportState(getValidatedItem("EV5")));
        report.getBoutonsSkyplate().setEtatVoyantDB(generateReportState(getValidatedItem("EV6")));

        //capteur bac
        report.getCapteurBac().setEtatCapteurBacDroit(generateReportState(getValidatedItem("CAPT_BD")));
        report.getCapteurBac().setEtatCapteurBacGauche(generateReportState(getValidatedItem("CAPT_BG")));
        report.getCapteurBac().setEtatCapteurBac4R(generateReportState(getValidatedItem("CAPT_B4R")));
        report.getCapteurBac().setEtatCapteurBacA(generateReportState(getValidatedItem("CAPT_BA")));

        //lecteur puce
        report.getLctPuces().setEtatLecteurDroit(generateReportState(getValidatedItem("CAPT_LD")));
        report.getLctPuces().setEtatLecteurGauche(generateReportState(getValidatedItem("CAPT_LG")));
        report.getLctPuces().setEtatLecteurAutre(generateReportState(getValidatedItem("CAPT_LA")));

        // The tag text comes from the item label set by updateInfoIOLecteurTag. A reader that is
        // missing or not OK sends an empty string.
        report.getLctPuces().setTagFondeurLecteurDroit(generateReportStringValue(getValidatedItem("CAPT_LD")));
        report.getLctPuces().setTagFondeurLecteurGauche(generateReportStringValue(getValidatedItem("CAPT_LG")));
        report.getLctPuces().setTagFondeurLecteurAutre(generateReportStringValue(getValidatedItem("CAPT_LA")));

        //capteur poids
        report.getCapteurPoids().setEtatCapteurPoidsDroit(generateReportState(getValidatedItem("CAPT_PD")));
        report.getCapteurPoids().setEtatCapteurPoidsGauche(generateReportState(getValidatedItem("CAPT_PG")));
        report.getCapteurPoids().setEtatCapteurPoidsAutre(generateReportState(getValidatedItem("CAPT_P4R")));

        // A sensor that is not validated or not OK has an empty label here and sends "-1".
        // Otherwise the weight text captured from the frame is sent.
        report.getCapteurPoids().setValeurCapteurPoidsDroit(generateReportStringValue(getValidatedItem("CAPT_PD")).equals("") ? "-1" : generateReportStringValue(getValidatedItem("CAPT_PD")));
        report.getCapteurPoids().setValeurCapteurPoidsGauche(generateReportStringValue(getValidatedItem("CAPT_PG")).equals("") ? "-1" : generateReportStringValue(getValidatedItem("CAPT_PG")));
        report.getCapteurPoids().setValeurCapteurPoidsAutre(generateReportStringValue(getValidatedItem("CAPT_P4R")).equals("") ? "-1" : generateReportStringValue(getValidatedItem("CAPT_P4R")));

        //capteur points hauts
        report.getCapteursPoinHaut().setEtatCapteurPointHautGauche(generateReportState(getValidatedItem("CAPT_PH_G")));
        report.getCapteursPoinHaut().setEtatCapteurPointHautDroite(generateReportState(getValidatedItem("CAPT_PH_D")));

        //capteur pince
        report.getCapteursPince().setEtatCapteurPince(generateReportState(getValidatedItem("CAPT_PINCE")));

        //capteur vehicule
        report.getCapteursVehicule().setEtatCapteurMarcheArriere(generateReportState(getValidatedItem("CAPT_MA")));

        // Read on the calling thread before the async work starts, so the same IMEI goes to the
        // client lookup and to the report.
        String k3IMEI = KelinaManager.getInstance().getK3Info().getImeiKelina();
        // Prefers the client already held by ClientManager and falls back to a lookup by IMEI. A
        // null result is turned into an exception so that it reaches onError.
        Single.fromCallable(() -> {
            ClientManager clientManager = ClientManager.getInstance();
            Client client;
            if (clientManager.getKelinaClient() != null) {
                client = clientManager.getKelinaClient();
            } else {
                client = clientManager.getStatelessClientFromNet(k3IMEI);
            }
            if (client == null) throw new NullPointerException();
            return client;
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new SingleObserver<Client>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Client client) {
                sendReport(client, report, k3IMEI, cb);
                // Posted to the main thread after sending, so the next checklist starts with fresh
                // items and event lists. referenceValues is left as it is.
                new Handler(Looper.getMainLooper()).post(() -> reset());
            }

            @Override
            public void onError(Throwable e) {
                LOG.error("Error getting k3 client info : " + e.getMessage());
                // Still sends the report with a null client. client.getClientID() then throws
                // inside the try of the private sendReport, so the callback receives
                // onReportError.
                sendReport(null, report, k3IMEI, cb);
                // The reset is posted to the main looper as in onSuccess, so the lists clear on
                // the thread that runs the hardware handlers, even when sending failed.
                new Handler(Looper.getMainLooper()).post(() -> reset());
            }

        });

    }

    /**
     * Hands the report, the reference values, the IMEI and the client id to InterfaceCreator. Any
     * exception, including one from a null client, is logged and passed to the callback. A null
     * callback is skipped.
     */
    private void sendReport(Client client, ChecklistMaterielNbab report, String k3IMEI, ReportCallback cb) {
        try {
            InterfaceCreator.getInstance().createReportChklstMaterielIdent(report, this.referenceValues, k3IMEI, (int) client.getClientID());
            if (cb != null) cb.onReportGenerated();
        } catch (Exception e) {
            LOG.error("create material list report error : " + e.getMessage());
            if (cb != null) cb.onReportError(e);
        }
    }

    /**
     * Prefix test over the recorded ids. It returns false for an empty list, which leaves that
     * box's lights unwritten.
     */
    private boolean containsPrefix(List<String> items, String prefix) {
        for (String item : items) {
            if (item.startsWith(prefix)) return true;
        }
        return false;
    }

    /**
     * Source-filtered state for CAN buttons. It needs the id in canEvents besides a validated OK
     * item.
     */
    private int generateCANReportState(CheckListItem canButton) {
        return generateReportState(canButton, this.canEvents);
    }

    private int generateBicompReportState(CheckListItem canButton) {
        return generateReportState(canButton, this.bicompEvents);
    }

    private int generateIOReportState(CheckListItem item) {
        return generateReportState(item, this.ioEvents);
    }

    /**
     * Example: a null item (not validated) gives 0, a MISSING item gives 0, and an OK item gives
     * 1.
     */
    private int generateReportState(CheckListItem item) {
        return (item == null || item.getState() != STATE_OK) ? 0 : 1;
    }

    /**
     * Example: GB1 validated as OK with canEvents ["GB1"] and ioEvents [] gives 1 for the CAN box
     * and 0 for the IO box.
     */
    private int generateReportState(CheckListItem item, List<String> events) {
        return (item == null || item.getState() != STATE_OK || !events.contains(item.getId())) ? 0 : 1;
    }

    /**
     * Returns the label only for a validated OK item. Otherwise it returns an empty string, which
     * the weight fields turn into "-1".
     */
    private String generateReportStringValue(CheckListItem item) {
        return (item == null || item.getState() != STATE_OK) ? "" : item.getStateLabel();
    }

    /**
     * Always returns true, whatever the hardware state.
     */
    public boolean isEnvBoxAttached() {
        return true;
    }

    /**
     * Sets the reference flags for one piece of equipment. Flags are only ever set to 1 here, or
     * to 0 inside the box setters, and accumulate in referenceValues across calls.
     */
    private void populateReferenceValues(Equipment equipment) {

        // expected button and light counts depend on the equipment type
        int nbBtn = 8;
        int nbVoyants = 5;

        switch (equipment.getType()) {
            case 238:
                nbBtn = 6;
                nbVoyants = 6;
                break;
            case 67:
                nbBtn = 4;
                nbVoyants = 3;
                break;
            case 51:
                nbBtn = 3;
                nbVoyants = 3;
                break;
        }

        // The equipment tag selects which group of reference flags to set.
        switch (equipment.getTag()) {
            case "CAPT_LG":
            case "CAPT_LD":
            case "CAPT_LA":
                setLecteursPucesReferenceValues(equipment.getTag());
                break;
            case "CAPT_PG":
            case "CAPT_PD":
            case "CAPT_P4R":
                // There is no break here, so the weight ids also run setCapteurBacReferenceValues.
                // That switch has no case for them, so the fall-through changes nothing.
                setCapteursPoidsReferenceValues(equipment.getTag());
            case "CAPT_BG":
            case "CAPT_BD":
            case "CAPT_B4R":
            case "CAPT_BA":
            case "CAPT_CL1":
            case "CAPT_CL2":
            case "CAPT_CL3":
                setCapteurBacReferenceValues(equipment.getTag());
                break;
            case "BBV_G":
                // The equipment id decides between the IO box and the CAN box for the same left
                // tag; the right side does the same with its own id.
                if (equipment.getId() == 1005) {
                    setBoitierIOReferencevalues(referenceValues.getBoitierPrincipalGauche(), nbBtn, nbVoyants);
                } else {
                    setBoitierCanReferenceValues(referenceValues.getBoitierCANGauche(), nbBtn, nbVoyants);
                }
                break;
            case "BBV_D":
                if (equipment.getId() == 1006) {
                    setBoitierIOReferencevalues(referenceValues.getBoitierPrincipalDroit(), nbBtn, nbVoyants);
                } else {
                    setBoitierCanReferenceValues(referenceValues.getBoitierCANDroit(), nbBtn, nbVoyants);
                }
                break;
            case "BBV_B":
                setBoitierBicompReferencevalues();
                break;
            case "BBE":
                // There is no break here either: BBE falls into the high-point setter, whose
                // switch has no BBE case, so only the environment flags change.
                setBoitierEnvironnementReferencevalues();
            case "CAPT_PH_G":
            case "CAPT_PH_D":
                setCapteursPointHautReferenceValues(equipment.getTag());
                break;
            case "CAPT_PINCE":
                setCapteursPinceReferenceValues();
                break;

            case "CAPT_MA":
                setCapteursVehiculeReferenceValues(equipment.getTag());
                break;
        }
    }

    /**
     * Uses the default thread mode, so it runs on the thread that posted the event. It is not
     * gated by listeningStarted, so equipment seen outside a session still updates
     * referenceValues. The equipment is logged at error level.
     */
    @Subscribe
    public void onEquipmentState(MaterialCheckListFragment.OnEquipmentStateReceived evt) {
        populateReferenceValues(evt.equipment);
        LOG.error(evt.equipment.toString());
    }

    /**
     * Default thread mode, gated by listeningStarted. A start message sets started and notifies
     * listeners.
     */
    @Subscribe
    public void onChecklistMsg(Protomicronet.onNbabChecklisteMsg evt) {
        if (!listeningStarted) {
            return;
        }
        if (evt.getNbabChecklisteInfo().isStarted()) {
            started = true;
            dispatchChecklistStarted();
        } else {
            // A stop message ends the session locally through stop(). Unlike stopCheckListMode, it
            // does not call finCklNbab.
            stop();
        }
    }

    /**
     * Implemented by the UI layer. The start and stop callbacks have no return value.
     */
    public interface ItemChangeListener {
        void onChecklistStarted();

        void onChecklistStop();

        /**
         * Returning true accepts the change: for a pending item this moves it into validatedItems
         * with the given state and label. The item still holds its old state while this runs.
         */
        boolean onCheckListItemChanged(CheckListItem item, int state, String strValue);
    }

    /**
     * Called on an io scheduler thread after the report was handed over or failed. UI work has to
     * be posted to the main thread.
     */
    public interface ReportCallback {
        void onReportGenerated();

        void onReportError(Throwable e);
    }
}
