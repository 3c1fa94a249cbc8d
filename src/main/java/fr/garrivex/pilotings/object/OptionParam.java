package fr.garrivex.pilotings.object;

/**
 * An entry of the settings module (ids 101 to 114): its name, the password that opens it (empty for
 * none) and its icon.
 */
public class OptionParam {

    private int mID;
    private String mName;
    private String mCode;
    private int mIdDrawable;

    public OptionParam(int id, String name, String code) {
        this.mID = id;
        this.mName = name;
        this.mCode = code;
    }

    public int getID() {
        return mID;
    }

    public String getName() {
        return mName;
    }

    public String getCode() {
        return mCode;
    }

    public int getIdDrawable() {
        return mIdDrawable;
    }

    public void setIdDrawable(int idDrawable) {
        this.mIdDrawable = idDrawable;
    }
}
