/*
 * Updatable is the contract an UpdateTrigger polls: needUpdate gates update, and the priority
 * orders the calls.
 */
package fr.garrivex.libdroid_connectedcabin;

public interface Updatable {

    /**
     * UpdateTrigger accepts exactly these five values, from -2 to 2, and runs larger values first.
     */
    int PRIORITY_NORMAL = 0;
    int PRIORITY_LOW = -1;
    int PRIORITY_VERY_LOW = -2;
    int PRIORITY_HIGHT = 1;
    int PRIORITY_VERY_HIGHT = 2;

    boolean needUpdate();
    void update();
    int getUpdatePriority();
}
