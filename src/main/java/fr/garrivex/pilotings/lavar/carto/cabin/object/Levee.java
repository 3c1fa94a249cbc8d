/*
 * Records one lift as a Lombok @Data bean: side, tag, weight as an int, state, weighing state,
 * unlock flag and cancel cause, with getters and equality generated and setters written out.
 */
package fr.garrivex.pilotings.lavar.carto.cabin.object;

import lombok.Data;

@Data
public class Levee {

    // Aucun tag lu
    public static final int CAUSE_NOTAG = 0;

    // Tag blacklisté
    public static final int CAUSE_BLACKLISTED = 1;


    private int side;

    private String tag;

    /**
     * Starts at 0, which equals CAUSE_NOTAG, so an unset cause reads as no tag.
     */
    private int cancelCause;

    private int weight;

    private int state;

    private boolean unlocked;

    private int weightState;

    public void setCancelCause(int cancelCause) {
        this.cancelCause = cancelCause;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setWeightState(int weightState) {
        this.weightState = weightState;
    }
}
