/*
 * Serializable snapshot of a round in progress: the Round itself, the vehicle's container
 * inventory, the round state from DasriRoundManager, the current RoundPOI, the lists of containers
 * to load and unload, and the current Factory. It holds no logic of its own. Every field is set
 * through a constructor or a setter and read back unchanged, so callers fill it and read it in
 * whatever order they choose.
 */
package fr.garrivex.libdroid_geotransdial.object.Dasri;

import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.object.Container;
import fr.garrivex.libdroid_geotransdial.object.Factory;
import fr.garrivex.libdroid_geotransdial.object.Round;
import fr.garrivex.libdroid_geotransdial.object.RoundPOI;

import java.io.Serializable;
import java.util.ArrayList;

public class DasriSave implements Serializable, Cloneable {
    private Round roundSaved;
    /**
     * Starts as an empty list, so the no-arg and one-arg constructors give a non-null inventory.
     * The two-arg constructor and the setter replace it with the caller's list, which may be null.
     */
    private ArrayList<Container> vehicleInventorySave = new ArrayList<>();
    private DasriRoundManager.RoundState roundState;
    private RoundPOI roundPOI;
    /**
     * Unlike the inventory, these two lists and the other references stay null until their setter
     * is called.
     */
    private ArrayList<Container> containersToLoad;
    private ArrayList<Container> containersToUnload;
    private Factory currentFactory;

    public DasriSave() {
    }

    public DasriSave(Round roundSaved) {
        this.roundSaved = roundSaved;
    }

    public DasriSave(Round roundSaved, ArrayList<Container> vehicleInventorySave) {
        this.roundSaved = roundSaved;
        // Stores the caller's list reference itself, so later changes to that list show up in this
        // save.
        this.vehicleInventorySave = vehicleInventorySave;
    }

    public Round getRoundSaved() {
        return roundSaved;
    }

    public void setRoundSaved(Round roundSaved) {
        this.roundSaved = roundSaved;
    }

    public ArrayList<Container> getVehicleInventorySave() {
        // Returns the stored list rather than a copy, so a caller that changes it also changes the
        // save.
        return vehicleInventorySave;
    }

    public void setVehicleInventorySave(ArrayList<Container> vehicleInventorySave) {
        this.vehicleInventorySave = vehicleInventorySave;
    }

    public DasriRoundManager.RoundState getRoundState() {
        return roundState;
    }

    public void setRoundState(DasriRoundManager.RoundState roundState) {
        this.roundState = roundState;
    }

    public RoundPOI getRoundPOI() {
        return roundPOI;
    }

    public void setRoundPOI(RoundPOI roundPOI) {
        this.roundPOI = roundPOI;
    }

    public ArrayList<Container> getContainersToLoad() {
        return containersToLoad;
    }

    public void setContainersToLoad(ArrayList<Container> containersToLoad) {
        this.containersToLoad = containersToLoad;
    }

    public ArrayList<Container> getContainersToUnload() {
        return containersToUnload;
    }

    public void setContainersToUnload(ArrayList<Container> containersToUnload) {
        this.containersToUnload = containersToUnload;
    }

    public Factory getCurrentFactory() {
        return currentFactory;
    }

    public void setCurrentFactory(Factory currentFactory) {
        this.currentFactory = currentFactory;
    }
}
