/*
 * Holds the live status of one bac on a given side: lifecycle state code, attached and up flags,
 * current and last tag, weight text with its weighing state, error and blacklist flags, and any
 * pending unlock request. Setters update fields one at a time, clone snapshots the object, and
 * reset clears it between cycles.
 */
package fr.garrivex.pilotings.lavar.carto.cabin.object;

import lombok.Data;
import lombok.Getter;

@Data
public class Bac implements Cloneable {

    public static final int STATE_NONE       = 0;

    // Etat lorsque le tag est lu sur la têtière
    public static final int STATE_IDENTIFIED = 2;

    // Etat bloqué
    public static final int STATE_BLOCKED    = 3;

    // Etat lorsque la levée a été faite
    public static final int STATE_COMPLETED  = 4;

    // Etat lorsque la levée a été annulée
    public static final int STATE_CANCELED   = 5;

    // Etat correspondant aux valeurs possible pour la pesée d'un bac
    public static final int PESEE_STATE_OK = 1000;
    /**
     * Weighing results sit in their own 1000 range, so they cannot collide with the STATE values;
     * a weightState of 0, as set by reset, matches none of them.
     */
    public static final int PESEE_STATE_SURCHARGE = 1001;
    public static final int PESEE_STATE_SOUSCHARGE = 1002;


    public static final int LEFT_SIDE        = 1;
    public static final int RIGHT_SIDE       = 2;
    public static final int FOUR_WHEEL_SIDE  = 3;
    @Getter
    private int side;
    @Getter
    private int state;
    @Getter
    private boolean attached;
    @Getter
    private boolean up;
    @Getter
    private String tag;
    @Getter
    private String lastTag;
    /**
     * Weight is kept as display text rather than a number, starting as a dash placeholder until a
     * weighing is set.
     */
    @Getter
    private String weight = " - ";
    @Getter
    private int weightState;
    @Getter
    private boolean hasErrors;
    @Getter
    private boolean isBlackListed;
    @Getter
    private UnlockRequest unlockRequest;

    public Bac(int side) {
        this.side = side;
    }


    /**
     * Object.clone makes a shallow copy, so the copy and the original point at the same
     * UnlockRequest object, and a setter called on that request shows through both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    public void setUnlockRequest(UnlockRequest unlockRequest) {
        this.unlockRequest = unlockRequest;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    public void setUp(boolean up) {
        this.up = up;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLastTag(String lastTag) {
        this.lastTag = lastTag;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWeightState(int weightState) {
        this.weightState = weightState;
    }

    public void setHasErrors(boolean hasErrors) {
        this.hasErrors = hasErrors;
    }

    public void setBlackListed(boolean isBlackListed) {
        this.isBlackListed = isBlackListed;
    }

    /**
     * Returns per-cycle data to STATE_NONE and empty values; side is not touched, so the bac keeps
     * its side.
     */
    public void reset() {
        this.setUnlockRequest(null);
        this.setAttached(false);
        this.setTag(null);
        this.setLastTag(null);
        this.setState(STATE_NONE);
        this.setWeight("");
        this.setWeightState(0);
        this.setTag(null);
        this.setBlackListed(false);
        this.setHasErrors(false);
    }
}
