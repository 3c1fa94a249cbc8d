/*
 * Describes a request to unlock one side with a cause code; two requests are equal when side and
 * cause match, and clone gives an independent copy since both fields are primitives.
 */
package fr.garrivex.pilotings.lavar.carto.cabin.object;

import lombok.Getter;
import lombok.ToString;

@ToString
public class UnlockRequest implements Cloneable {


    // Raison inconnue
    public static final int CAUSE_UNKNOWN   = 0;

    // Raison : Tag blacklisté
    public static final int CAUSE_BLACKLIST = 1;

    // Raison : Tag n'appartenant pas à notre exploitation
    public static final int CAUSE_WHITELIST = 2;

    // Raison : aucun tag
    public static final int CAUSE_NOTAG     = 3;

    @Getter
    private int side = -1;
    @Getter
    private int cause = -1;


    public void setCause(int cause) {
        this.cause = cause;
    }

    public void setSide(int side) {
        this.side = side;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UnlockRequest request = (UnlockRequest) o;
        return side == request.side && cause == request.cause;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals uses, so equal requests hash alike; side 1 with
        // cause 3 gives 31 + 3 = 34.
        return 31 * side + cause;
    }

}
