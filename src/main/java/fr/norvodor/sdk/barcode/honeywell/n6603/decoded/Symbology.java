/*
 * Holds one symbology's display name and command name, and builds its enable and disable strings
 * through Commands; the prefix, suffix, min and max fields are private and only set here, so their
 * accessors always return "".
 */
package fr.norvodor.sdk.barcode.honeywell.n6603.decoded;

/**
 * This class manages the Symbology
 */
public class Symbology {

    private String mName = "";
    private String mCommandName = "";
    private String mPrefix = "";
    private String mSuffix = "";
    private String mMin = "";
    private String mMax = "";

    public Symbology(String Name, String CommandName) {

        this.mName = Name;
        this.mCommandName = CommandName;
    }

    /**
     * Get the Symbology Name
     */
    public String getName() {
        return mName;
    }

    public String getCommandName() {
        return mCommandName;
    }

    /**
     * E.g. command name "c39" gives "c39ENA1", and DisableCommand gives "c39ENA0".
     */
    public String EnableCommand() {
        return Commands.getEnableCommand(mCommandName, 1);
    }

    public String DisableCommand() {
        return Commands.getEnableCommand(mCommandName, 0);
    }

    public String prefixCommand() {
        return mPrefix;
    }

    public String suffixCommand() {
        return mSuffix;
    }

    public String minCommand() {
        return mMin;
    }

    public String maxCommand() {
        return mMax;
    }
}
