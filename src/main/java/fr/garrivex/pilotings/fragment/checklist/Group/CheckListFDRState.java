/*
 * Holds one shared checklist session: a list of top-level elements, each of which may have
 * sub-elements, plus counts of how many are marked conforme or non conforme. Callers install the
 * list with setList, find elements by id (sub-elements included) or by top-level position, and
 * mark them through changeItemState. Each state change recounts the top-level elements and then
 * notifies each registered ItemChangeListener in registration order, so views stay in step with
 * the shared state. The element list is null until setList or getAllItem runs, so lookups and
 * counts need one of those first.
 */
package fr.garrivex.pilotings.fragment.checklist.Group;

import android.util.Log;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.object.CheckListElement;
import fr.garrivex.pilotings.lavar.checklist.object.CheckListItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckListFDRState {
    private static final Logger LOG = LoggerFactory.getLogger(CheckListFDRState.class);

    /**
     * Created lazily by getInstance on first use and then handed to every caller of getInstance.
     */
    private static CheckListFDRState instance;

    private ArrayList<CheckListElement> itemCheckListElements;
    private List<CheckListItem> validatedItems;

    /**
     * These counters are snapshots rebuilt by updateCompteur from the top-level elements only, so
     * they can be stale between an element edit and the next recount.
     */
    int nbElmVerif = 0;
    int nbElmVerifOk = 0;
    int nbElmVerifNok = 0;

    public boolean isStarted() {
        return started;
    }

    private boolean started;

    private boolean listeningStarted;

    private List<String> ioEvents = new ArrayList<String>();


    public static CheckListFDRState getInstance() {
        if (instance == null) {
            instance = new CheckListFDRState();
        }
        return instance;
    }

    public CheckListFDRState() {

    }

    /**
     * The caller's list object itself is kept, so later edits to it show up here; reset runs first
     * to clear events, validated items and counters, and the empty list it creates is then
     * replaced.
     */
    public void setList(ArrayList<CheckListElement> checkListElements) {
        reset();
        itemCheckListElements = checkListElements;
    }

    private void reset() {
        ioEvents.clear();
        validatedItems = new ArrayList<CheckListItem>();
        itemCheckListElements = new ArrayList<CheckListElement>();
        nbElmVerif = 0;
        nbElmVerifNok = 0;
        nbElmVerifOk = 0;
    }

    private void start() {
        reset();
        startListening();

    }

    private void stop() {
        started = false;
        stopListening();
    }

    private void startListening() {
        listeningStarted = true;
    }

    private void stopListening() {
        listeningStarted = false;
    }

    /**
     * Searches depth-first, so an id nested inside a group is found as well as a top-level one;
     * returns null when nothing matches.
     */
    public CheckListElement getItem(String id) {
        return getItemFrom(id, itemCheckListElements);
    }


    public CheckListElement getItem(int i, boolean foreground) {
        return getItemFromPosition(i, foreground);
    }

    /**
     * Creates an empty list when none is set so callers never get null; the same list object is
     * returned each time, so adding to it changes the session.
     */
    public ArrayList<CheckListElement> getAllItem() {
        if (itemCheckListElements == null) {
            itemCheckListElements = new ArrayList<CheckListElement>();
        }
        return itemCheckListElements;
    }

    /**
     * The element id is compared as a string to tagItem; on a miss the element's sub-elements are
     * searched before its next sibling, and the first hit stops the loop, so with duplicate ids
     * the earliest one in that order wins.
     */
    private CheckListElement getItemFrom(String tagItem, List<CheckListElement> lstElmC) {
        CheckListElement elmC = null;
        for (CheckListElement e : lstElmC) {
            if (String.valueOf(e.getIDElement()).equals(tagItem)) {
                elmC = e;
                break;
            } else if (!e.getLstSSElements().isEmpty()) {
                elmC = getItemFrom(tagItem, e.getLstSSElements());
                if (elmC != null)
                    break;
            }
        }
        return elmC;
    }

    /**
     * Only top-level positions are read; with foreground false it returns null without touching
     * the list, and an index outside the list throws from ArrayList.get.
     */
    private CheckListElement getItemFromPosition(int i, boolean foreground) {
        CheckListElement item = null;

        if (foreground) {
            item = itemCheckListElements.get(i);
            if (item != null) {
                return item;
            }
        }
        return null;

    }

    private void changeItemState(String itemNames, int next) {
        changeItemState(itemNames, next, null, false);
    }

    private void changeItemState(String itemNames, int next, String observation) {
        changeItemState(itemNames, next, observation, false);
    }

    /**
     * Stamps the element with the observation text and the current date before applying the state,
     * so the id must match an existing element or the first setter fails on null.
     */
    public void changeItemState(String nameItem, int state, String observation, boolean store, String elementObservation) {
        CheckListElement elmCL = getItem(nameItem);
        elmCL.setObservation(elementObservation);
        elmCL.setDateVerif(new Date());
        changeItemState(nameItem, state, observation, store);
    }

    /**
     * A state other than 1 or 2 leaves both flags as they are but still recounts and notifies
     * listeners with that state value.
     */
    public void changeItemState(String nameItem, int state, String observation, boolean store) {
        CheckListElement elmCL = getItem(nameItem);
        // 1 = conforme, 2 = non conforme
        switch (state) {
            case 1:
                elmCL.setElementOk(true);
                elmCL.setElementNOk(false);
                break;
            case 2:
                elmCL.setElementOk(false);
                elmCL.setElementNOk(true);
                break;
        }
        // Recounting before dispatch lets listeners that read the counters see the new totals.
        updateCompteur();
        dispatchItemChange(elmCL, state, observation);
    }

    private boolean isValidated(CheckListItem item) {
        return validatedItems.contains(item);
    }

    private ArrayList<ItemChangeListener> changeListeners;

    public void addListener(ItemChangeListener listener) {
        if (changeListeners == null) {
            changeListeners = new ArrayList<ItemChangeListener>();
        }
        changeListeners.add(listener);
    }

    public void removeListener(ItemChangeListener listener) {
        if (changeListeners == null)
            return;

        changeListeners.remove(listener);
    }

    /**
     * Every listener is called even after one consumes the event, and the result is true if at
     * least one returned true; with no listener registered, false is returned.
     */
    protected boolean dispatchItemChange(CheckListElement item,
                                         int changeType, String value) {
        boolean consumed = false;
        Log.v(getClass().getSimpleName(), "dispatch changes: id=" + item.getIDElement()
                + " state=" + changeType);

        if (changeListeners == null) {
            return consumed;
        }

        Log.v(getClass().getSimpleName(),
                "listeners : count=" + changeListeners.size());
        for (ItemChangeListener listener : changeListeners) {

            if (listener.onCheckListItemChanged(item, changeType, value)) {
                consumed = true;
            }
        }

        Log.v(getClass().getSimpleName(), "event consumed : " + consumed);
        return consumed;
    }

    /**
     * Example: three top-level elements, one non conforme, one conforme and one untouched give
     * nbElmVerif 2, nbElmVerifNok 1 and nbElmVerifOk 1. An element flagged both ways counts once,
     * as non conforme, and sub-elements are not counted.
     */
    private void updateCompteur() {
        nbElmVerif = 0;
        nbElmVerifNok = 0;
        nbElmVerifOk = 0;
        for (CheckListElement e : itemCheckListElements) {
            if (e.isElementNOk()) {
                nbElmVerif++;
                nbElmVerifNok++;
            } else if (e.isElementOk()) {
                nbElmVerif++;
                nbElmVerifOk++;
            }

        }
    }

    public int getNbItemConforme() {
        return nbElmVerifOk;
    }

    public int getNbItemNonConforme() {
        return nbElmVerifNok;
    }

    public int getNbItemTotalVerifier() {
        return nbElmVerif;
    }

    public int getNbItemTotal() {
        return itemCheckListElements.size();
    }

    /**
     * Recounts first so edits since the last change are included; the example above gives 2
     * checked of 3 and returns false, while an empty list returns true because 0 equals 0.
     */
    public boolean isAllElementChecked() {
        updateCompteur();
        return getNbItemTotalVerifier() == getNbItemTotal();
    }

    /**
     * Checks top-level elements and one level of their sub-elements; an element blocks only when
     * it is both non conforme and flagged as blocking.
     */
    public boolean isHaveElementBloquant() {
        for (CheckListElement e : itemCheckListElements) {
            if ((e.isElementNOk() && e.isBlockingElm())) {
                return true;
            } else {
                if (!e.getLstSSElements().isEmpty()) {
                    for (CheckListElement eGrp : e.getLstSSElements()) {
                        if ((eGrp.isElementNOk() && eGrp.isBlockingElm())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when at least one top-level element carries sub-elements.
     */
    public boolean isHaveGroupElement() {
        boolean val = false;
        for (CheckListElement e : itemCheckListElements) {
            if (!e.getLstSSElements().isEmpty()) {
                val = true;
            }
        }
        return val;
    }

    public interface ReportCallback {
        void onReportGenerated();

        void onReportError(Throwable t);
    }

    /**
     * Returning true counts the change as consumed in the result of dispatchItemChange.
     */
    public interface ItemChangeListener {
        boolean onCheckListItemChanged(CheckListElement item,
                                       int state, String value);
    }

}
