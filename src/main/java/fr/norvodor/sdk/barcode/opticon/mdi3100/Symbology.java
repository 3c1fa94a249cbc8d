/*
 * Holds one symbology's name and six command strings, set once by the constructor and returned
 * unchanged by the getters; there are no setters.
 */
package fr.norvodor.sdk.barcode.opticon.mdi3100;

public class Symbology {

    private String mName= "";
    private String mEnable = "";
    private String mDisable = "";
    private String mPrefix = "";
    private String mSuffix = "";
    private String mMin = "";
    private String mMax = "";

    /**
     * Symbologies passes all seven arguments by position, so swapping two of them silently mixes
     * up which command each getter returns.
     */
    public Symbology(String name, String enable, String disable, String prefix, String suffix, String min, String max) {
        this.mName = name;
        this.mEnable = enable;
        this.mDisable = disable;
        this.mPrefix = prefix;
        this.mSuffix = suffix;
        this.mMin = min;
        this.mMax = max;
    }

    public String EnableCommand() {
        return mEnable;
    }

    public String DisableCommand() { return mDisable; }

    public String prefixCommand() { return mPrefix; }

    public String suffixCommand() { return mSuffix; }

    public String minCommand() { return mMin; }

    public String maxCommand() { return mMax; }

    public String getName() { return mName; }

}
