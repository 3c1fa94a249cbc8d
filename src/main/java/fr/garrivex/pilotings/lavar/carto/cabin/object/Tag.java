/*
 * Carries one tag reading: its side, its content, whether a bac is attached and whether the tag is
 * blacklisted, with Lombok @Data supplying accessors and value equality.
 */
package fr.garrivex.pilotings.lavar.carto.cabin.object;

import lombok.Data;
import lombok.Getter;

@Data
public class Tag {


    @Getter
    private int side;

    @Getter
    private String content;

    @Getter
    private boolean bacAttached;

    @Getter
    private boolean isBlacklisted;



    public void setBacAttached(boolean bacAttached) {
        this.bacAttached = bacAttached;
    }

    public void setBlacklisted(boolean blacklisted) {
        isBlacklisted = blacklisted;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSide(int side) {
        this.side = side;
    }
}
