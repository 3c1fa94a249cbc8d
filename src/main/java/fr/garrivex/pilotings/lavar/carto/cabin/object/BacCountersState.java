package fr.garrivex.pilotings.lavar.carto.cabin.object;

import lombok.Data;
import lombok.Getter;

@Data
public class BacCountersState implements Cloneable {


    public static final int TYPE_BLACKLIST  = 1;
    public static final int TYPE_NOTTAG     = 2;
    public static final int TYPE_IDENTIFIED = 3;

    @Getter
    private int type = -1;
    @Getter
    private int rightBacCount;
    @Getter
    private int leftBacCount;
    @Getter
    private int bigBacCount;



    /**
     *
     * @param type Type d'évènement levant le compteur
     * @param rightBacCount Bac cntenus dans la magasin droit
     * @param leftBacCount Bac contenus dans le magasin gauche
     * @param bigBacCount Bac contenus dans la pouelle
     */
    public BacCountersState(int type, int rightBacCount, int leftBacCount, int bigBacCount) {
        // There is no range check: type may fall outside the TYPE constants and counts may be
        // negative.
        this.type = type;
        this.rightBacCount = rightBacCount;
        this.leftBacCount = leftBacCount;
        this.bigBacCount = bigBacCount;
    }


    /**
     * All fields are primitives, so the clone is a fully independent copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    /**
     * Setters change counts in place; clone first to keep a snapshot.
     */
    public void setBigBacCount(int bigBacCount) {
        this.bigBacCount = bigBacCount;
    }

    public void setLeftBacCount(int leftBacCount) {
        this.leftBacCount = leftBacCount;
    }

    public void setRightBacCount(int rightBacCount) {
        this.rightBacCount = rightBacCount;
    }

    public void setType(int type) {
        this.type = type;
    }
}
