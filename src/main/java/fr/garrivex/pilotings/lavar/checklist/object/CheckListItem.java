/*
 * Checklist entry with an id, a display name, an optional state label and an int state from the
 * STATE_ constants. Lombok's @Data adds accessors, equals and hashCode, and Serializable lets
 * lists of items be put in a Bundle.
 */
package fr.garrivex.pilotings.lavar.checklist.object;

import java.io.Serializable;

import lombok.Data;

@Data
public class CheckListItem implements Serializable {

    public static final int STATE_WAITING = 0;
    public static final int STATE_OK = 1;
    public static final int STATE_NOK = 2;
    public static final int STATE_UNKNOWN = 3;


    private String id;
    private String name;
    private String stateLabel;
    private int state;

    public CheckListItem(String id, String name) {
        this(id, name,null,STATE_WAITING);
    }

    public CheckListItem(String id, String name, String stateLabel, int state) {
        this.id = id;
        this.name = name;
        this.stateLabel = stateLabel;
        this.state = state;
    }
}
