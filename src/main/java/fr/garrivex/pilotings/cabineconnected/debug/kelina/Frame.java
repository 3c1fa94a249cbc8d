/*
 * Holds one recorded socket event: its type code, time text, socket name and payload text.
 * Lombok's @Data adds the getters that the views use.
 */
package fr.garrivex.pilotings.cabineconnected.debug.kelina;

import lombok.Data;

@Data
public class Frame {
    public final static int
            TYPE_IN = 0x279,
            TYPE_OUT = 0xED,
            TYPE_ERROR = 0x392;

    private int type;
    private String datetime;
    private String socketName = "MICRO";
    private String content = "FAFB00DD44DD44SS4SD7SD7S7D4SD";

    public Frame(int type, String date, String name, String dataToString) {
        this.type = type;
        datetime = date;
        socketName = name;
        content = dataToString;
    }
}
