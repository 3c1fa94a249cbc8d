/*
 * Holds the identity of one connected device: a numeric id, a string tag, and version and hardware
 * fields, along with shared tag constants that the equipment sources assign. Instances can be
 * changed through setters. Equality compares only the id, so two objects with different tags or
 * versions but the same id are equal. The event source's list removal relies on this to replace an
 * older entry for the same id. Items built from config carry zeros in every numeric field except
 * id and, for some, type.
 */
package fr.garrivex.pilotings.lavar.equipment;

public class Equipment {
    /**
     * These are tag values given to equipment. The event source maps device ids 0, 1, 10, 11 and
     * 12 to some of them, and the config source uses others.
     */
    public static final String CAPT_LG = "CAPT_LG";
    public static final String CAPT_LD = "CAPT_LD";
    public static final String CAPT_LA = "CAPT_LA";
    public static final String CAPT_BG = "CAPT_BG";
    public static final String CAPT_BD = "CAPT_BD";
    public static final String CAPT_BA = "CAPT_BA";
    public static final String CAPT_B4R = "CAPT_B4R";
    public static final String CAPT_PG = "CAPT_PG";
    public static final String CAPT_PD = "CAPT_PD";
    public static final String CAPT_P4R = "CAPT_P4R";
    /**
     * The string value has an underscore that the constant name lacks ("CAPT_PH_D"), and CAPT_PHG
     * does the same, so match tags through these constants rather than by spelling them out.
     */
    public static final String CAPT_PHD = "CAPT_PH_D";
    public static final String CAPT_PHG = "CAPT_PH_G";
    public static final String CAPT_MA = "CAPT_MA";
    public static final String CAPT_CL1 = "CAPT_CL1";
    public static final String CAPT_CL2 = "CAPT_CL2";
    public static final String CAPT_CL3 = "CAPT_CL3";

    public static final String BBE = "BBE";
    public static final String BBV_D = "BBV_D";
    public static final String BBV_G = "BBV_G";
    public static final String BBV_B = "BBV_B";

    public static final String CAPT_PINCE = "CAPT_PINCE";

    public static final String EV1 = "EV1";
    public static final String EV2 = "EV2";
    public static final String EV3 = "EV3";
    public static final String EV4 = "EV4";
    public static final String EV5 = "EV5";
    public static final String EV6 = "EV6";

    public static final String EB1 = "EB1";
    public static final String EB2 = "EB2";
    public static final String EB3 = "EB3";
    public static final String EB4 = "EB4";
    public static final String EB5 = "EB5";
    public static final String EB6 = "EB6";

    public static final String DV1 = "DV1";
    public static final String DV2 = "DV2";
    public static final String DV3 = "DV3";
    public static final String DV4 = "DV4";
    public static final String DV5 = "DV5";

    public static final String DB1 = "DB1";
    public static final String DB2 = "DB2";
    public static final String DB3 = "DB3";
    public static final String DB4 = "DB4";
    public static final String DB5 = "DB5";
    public static final String DB6 = "DB6";
    public static final String DB7 = "DB7";
    public static final String DB8 = "DB8";

    public static final String GV1 = "GV1";
    public static final String GV2 = "GV2";
    public static final String GV3 = "GV3";
    public static final String GV4 = "GV4";
    public static final String GV5 = "GV5";

    public static final String GB1 = "GB1";
    public static final String GB2 = "GB2";
    public static final String GB3 = "GB3";
    public static final String GB4 = "GB4";
    public static final String GB5 = "GB5";
    public static final String GB6 = "GB6";
    public static final String GB7 = "GB7";
    public static final String GB8 = "GB8";


    /**
     * Set from the device id in events, or from fixed values 1001 to 1010 for config items; it is
     * the only field that equals looks at.
     */
    private int id;
    private String tag;
    /**
     * In events, model comes from the device type, appId from its prog value, version and
     * subVersion from its high and low version, serialNumber from its series number, and type from
     * its button-box type.
     */
    private long model;
    private long appId;
    private int version;
    private int subVersion;
    private long serialNumber;
    private int type;

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModel(long model) {
        this.model = model;
    }

    public void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSubVersion(int subVersion) {
        this.subVersion = subVersion;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Arguments follow the field order. The event source fills them from a device report, while
     * config items pass zero for every field from model to type.
     */
    public Equipment(int id, String tag, long model, long appId, int version, int subVersion, long serialNumber, int type) {
        this.id = id;
        this.tag = tag;
        this.model = model;
        this.appId = appId;
        this.version = version;
        this.subVersion = subVersion;
        this.serialNumber = serialNumber;
        this.type = type;
    }

    @Override
    public String toString() {
        return "Equipment(id=" + this.getId() + ", tag=" + this.getTag() + ", model=" + this.getModel() + ", appId=" + this.getAppId() + ", version=" + this.getVersion() + ", subVersion=" + this.getSubVersion() + ", serialNumber=" + this.getSerialNumber() + ", type=" + this.getType() + ")";
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public long getModel() {
        return model;
    }

    public long getAppId() {
        return appId;
    }

    public int getVersion() {
        return version;
    }

    public int getSubVersion() {
        return subVersion;
    }

    public long getSerialNumber() {
        return serialNumber;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id is compared; null or an object of another class gives false, and tag,
        // version and serial number never affect the result.
        return o instanceof Equipment && ((Equipment)o).id == this.id;
    }
}
