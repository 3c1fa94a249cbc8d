/*
 * Holds one container requirement of an order, copied from a FluxOrderContainerType: a type id, a
 * number of containers and the action to perform. The two constants are the action strings callers
 * can compare getActionToDo against.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxOrderContainerType;

import java.io.Serializable;

public class ContainerType implements Serializable, Cloneable {

    public static final String ACTION_TO_GIVE = "DEPOSE";

    public static final String ACTION_TO_RECOVER = "REPRISE";

    private int typeId;
    private int numberOfContainers;
    /**
     * Stored as received from the flux; no check against the two constants is made here.
     */
    private String actionToDo;

    public ContainerType(FluxOrderContainerType pFluxOrderContainerType) {
        this.typeId = pFluxOrderContainerType.getTypeId();
        this.numberOfContainers = pFluxOrderContainerType.getNumberOfContainers();
        this.actionToDo = pFluxOrderContainerType.getActionToDo();
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getNumberOfContainers() {
        return numberOfContainers;
    }

    public void setNumberOfContainers(int numberOfContainers) {
        this.numberOfContainers = numberOfContainers;
    }

    public String getActionToDo() {
        return actionToDo;
    }

    public void setActionToDo(String actionToDo) {
        this.actionToDo = actionToDo;
    }
}
