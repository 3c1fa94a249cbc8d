/*
 * Holds a side and a state value set through the constructor; Lombok @Data adds getters, equals,
 * hashCode and toString over both.
 */
package fr.garrivex.pilotings.lavar.carto.cabin.object;

import lombok.Data;
import lombok.Getter;

@Data
public class State {

    @Getter
    private int side = -1;
    @Getter
    private int state = -1;

    public State(int side, int state) {
        this.side = side;
        this.state = state;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public void setState(int state) {
        this.state = state;
    }

}
