/*
 * Holds fixed BBV type codes, three label maps and five builders, each turning a label map into an
 * android.util.Pair of a layout string and a label array. The maps key their labels by V1 to V6
 * and B1 to B8, the same keys the builders read. RIGHT_BTNS and LEFT_BTNS supply every key
 * getEightBtnsBox reads, and ENV_BTNS supplies every key getEnvBtnsBox reads. The builders share
 * no state and only read the map they are given.
 */
package fr.garrivex.pilotings.lavar.checklist;

import android.util.Pair;

import java.util.HashMap;

public class BBVTypes {

    public static final int TYPE_BBV_3 = 0b110011;
    public static final int TYPE_BBV_4 = 0b1000011;
    public static final int TYPE_BBV_8 = 0b10000101;
    public static final int TYPE_BBV_ENV = 0b11101110;

    /**
     * Prefixes each generic key with D, as LEFT_BTNS does with G. Both cover V1 to V5 and B1 to
     * B8, so they serve every builder except getEnvBtnsBox, which also reads V6.
     */
    public static final HashMap<String, String> RIGHT_BTNS = new HashMap<String, String>() {{
        put("V1", "DV1");
        put("V2", "DV2");
        put("V3", "DV3");
        put("V4", "DV4");
        put("V5", "DV5");
        put("B1", "DB1");
        put("B2", "DB2");
        put("B3", "DB3");
        put("B4", "DB4");
        put("B5", "DB5");
        put("B6", "DB6");
        put("B7", "DB7");
        put("B8", "DB8");
    }};

    public static final HashMap<String, String> LEFT_BTNS = new HashMap<String, String>() {{
        put("V1", "GV1");
        put("V2", "GV2");
        put("V3", "GV3");
        put("V4", "GV4");
        put("V5", "GV5");
        put("B1", "GB1");
        put("B2", "GB2");
        put("B3", "GB3");
        put("B4", "GB4");
        put("B5", "GB5");
        put("B6", "GB6");
        put("B7", "GB7");
        put("B8", "GB8");
    }};

    /**
     * Prefixes with E. Unlike the other two maps it has V6 but no B7 or B8, which are exactly the
     * keys getEnvBtnsBox reads.
     */
    public static final HashMap<String, String> ENV_BTNS = new HashMap<String, String>() {{
        put("V1", "EV1");
        put("V2", "EV2");
        put("V3", "EV3");
        put("V4", "EV4");
        put("V5", "EV5");
        put("V6", "EV6");
        put("B1", "EB1");
        put("B2", "EB2");
        put("B3", "EB3");
        put("B4", "EB4");
        put("B5", "EB5");
        put("B6", "EB6");
    }};

    /**
     * The string holds three groups joined by "$", each with two B-then-V pairs; B entries open
     * with "-" and V entries with "+". With ENV_BTNS it starts "-EB1*:+*EV1:-EB2*:+*EV2*:-$EB3".
     * The array lists V1 to V6 and then B1 to B6. A key missing from the map gives null, which
     * concatenation turns into the text "null" and which becomes a null array element. Passing
     * RIGHT_BTNS, for example, puts "null" where V6 and B6 go.
     */
    public static Pair<String, String[]> getEnvBtnsBox(HashMap<String, String> defaultBtnLabels) {

        return new Pair<String, String[]>(
                "-" + defaultBtnLabels.get("B1") + "*:+*" + defaultBtnLabels.get("V1") +
                        ":-" + defaultBtnLabels.get("B2") + "*:+*"
                        + defaultBtnLabels.get("V2") + "*:-$" +
                        defaultBtnLabels.get("B3") + "*:+*" + defaultBtnLabels.get("V3") +
                        ":-" + defaultBtnLabels.get("B4") + "*:+*"
                        + defaultBtnLabels.get("V4") + "*:-$" +
                        defaultBtnLabels.get("B5") + "*:+*" + defaultBtnLabels.get("V5") +
                        ":-" + defaultBtnLabels.get("B6") + "*:+*"
                        + defaultBtnLabels.get("V6") + "*:",
                new String[]{
                        defaultBtnLabels.get("V1"),
                        defaultBtnLabels.get("V2"),
                        defaultBtnLabels.get("V3"),
                        defaultBtnLabels.get("V4"),
                        defaultBtnLabels.get("V5"),
                        defaultBtnLabels.get("V6"),
                        defaultBtnLabels.get("B1"),
                        defaultBtnLabels.get("B2"),
                        defaultBtnLabels.get("B3"),
                        defaultBtnLabels.get("B4"),
                        defaultBtnLabels.get("B5"),
                        defaultBtnLabels.get("B6")
                });
    }

    /**
     * The string lists V1 to V5 as "+" entries, then the B labels as "-" entries in the order B1,
     * B5, B2, B6, B3, B7, B4, B8, with "$" before each odd-positioned one. The array keeps plain
     * numeric order, so a label's array index does not follow its place in the string. With
     * RIGHT_BTNS the string starts "+DV1*:+*DV2:+$DV3:+**DV4**:+DV5:-$DB1:-DB5:".
     */
    public static Pair<String, String[]> getEightBtnsBox(HashMap<String, String> defaultBtnLabels) {
        Pair<String, String[]> retPair = new Pair<String, String[]>(
                "+" + defaultBtnLabels.get("V1") + "*:+*" + defaultBtnLabels.get("V2")
                        +":+$"+defaultBtnLabels.get("V3")+":+**"
                        +defaultBtnLabels.get("V4")+"**:+"+defaultBtnLabels.get("V5")
                        +":-$"+defaultBtnLabels.get("B1")+":-"
                        +defaultBtnLabels.get("B5")+":-$"+defaultBtnLabels.get("B2")+":-"
                        +defaultBtnLabels.get("B6")+":-$"+defaultBtnLabels.get("B3")+":-"
                        +defaultBtnLabels.get("B7")+":-$"+defaultBtnLabels.get("B4")+":-"
                        +defaultBtnLabels.get("B8")+":"
                ,
                new String[]{
                        defaultBtnLabels.get("V1"),
                        defaultBtnLabels.get("V2"),
                        defaultBtnLabels.get("V3"),
                        defaultBtnLabels.get("V4"),
                        defaultBtnLabels.get("V5"),
                        defaultBtnLabels.get("B1"),
                        defaultBtnLabels.get("B2"),
                        defaultBtnLabels.get("B3"),
                        defaultBtnLabels.get("B4"),
                        defaultBtnLabels.get("B5"),
                        defaultBtnLabels.get("B6"),
                        defaultBtnLabels.get("B7"),
                        defaultBtnLabels.get("B8")
                });

        return retPair;
    }

    /**
     * Uses the same V part as getEightBtnsBox, but B1 to B6 follow in numeric order, paired as
     * "-$B1:-B2:", "-$B3:-B4:" and "-$B5:-B6:". The array matches the string order.
     */
    public static Pair<String, String[]> getSixBtnsBox(HashMap<String, String> defaultBtnLabels) {
        return new Pair<String, String[]>(
                "+" + defaultBtnLabels.get("V1") + "*:+*" + defaultBtnLabels.get("V2")
                        +":+$"+defaultBtnLabels.get("V3")+":+**"
                        +defaultBtnLabels.get("V4")+"**:+"+defaultBtnLabels.get("V5")
                        +":-$"+defaultBtnLabels.get("B1")+":-"
                        +defaultBtnLabels.get("B2")+":-$"+defaultBtnLabels.get("B3")+":-"
                        +defaultBtnLabels.get("B4")+":-$"+defaultBtnLabels.get("B5")+":-"
                        +defaultBtnLabels.get("B6")+":"
                ,
                new String[]{
                        defaultBtnLabels.get("V1"),
                        defaultBtnLabels.get("V2"),
                        defaultBtnLabels.get("V3"),
                        defaultBtnLabels.get("V4"),
                        defaultBtnLabels.get("V5"),
                        defaultBtnLabels.get("B1"),
                        defaultBtnLabels.get("B2"),
                        defaultBtnLabels.get("B3"),
                        defaultBtnLabels.get("B4"),
                        defaultBtnLabels.get("B5"),
                        defaultBtnLabels.get("B6")
                });
    }

    /**
     * Has only three V labels, and B2 precedes B1 in both the string and the array, so index 3
     * holds B2 and index 4 holds B1. With LEFT_BTNS the string is
     * "+GV1:+$GV2:+GV3:-$GB2:-$GB1:-GB3:-$GB4:".
     */
    public static Pair<String, String[]> getFourBtnsBox(HashMap<String, String> defaultBtnLabels) {
        return new Pair<String, String[]>(
                "+"+defaultBtnLabels.get("V1")+":+$"+defaultBtnLabels.get("V2")+":+"
                        +defaultBtnLabels.get("V3")+":-$"+defaultBtnLabels.get("B2")+":-$"
                        +defaultBtnLabels.get("B1")+":-"+defaultBtnLabels.get("B3")+":-$"
                        +defaultBtnLabels.get("B4")+":",
                new String[]{
                        defaultBtnLabels.get("V1"),
                        defaultBtnLabels.get("V2"),
                        defaultBtnLabels.get("V3"),
                        defaultBtnLabels.get("B2"),
                        defaultBtnLabels.get("B1"),
                        defaultBtnLabels.get("B3"),
                        defaultBtnLabels.get("B4")
                });
    }

    /**
     * With RIGHT_BTNS this yields "+DV1:+$DV2:+DV3:-$DB1:-$DB2:-$DB3:" and an array in the same
     * order. Each B entry is opened by "-$".
     */
    public static Pair<String, String[]> getThreeBtnsBox(HashMap<String, String> defaultBtnLabels) {
        return new Pair<String, String[]>(

                "+"+defaultBtnLabels.get("V1")+":+$"+defaultBtnLabels.get("V2")+":+"
                        +defaultBtnLabels.get("V3")+":-$"+defaultBtnLabels.get("B1")+":-$"
                        +defaultBtnLabels.get("B2")+":-$"+defaultBtnLabels.get("B3")+":"
                ,
                new String[]{
                        defaultBtnLabels.get("V1"),
                        defaultBtnLabels.get("V2"),
                        defaultBtnLabels.get("V3"),
                        defaultBtnLabels.get("B1"),
                        defaultBtnLabels.get("B2"),
                        defaultBtnLabels.get("B3")
                }
        );
    }
}
