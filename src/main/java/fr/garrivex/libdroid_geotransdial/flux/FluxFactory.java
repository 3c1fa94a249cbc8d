/*
 * Maps an usine element with three required attributes: an int id, a lib label and an int zid.
 * Text for id or zid that is not a whole number makes the read fail, and the getters and setters
 * copy values unchanged.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "usine", strict = false)
public class FluxFactory {
    @Attribute(name = "id")
    private int mId;
    @Attribute(name = "lib")
    private String mLibelle;
    @Attribute(name = "zid")
    private int zoneId;

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmLibelle() {
        return mLibelle;
    }

    public void setmLibelle(String mLibelle) {
        this.mLibelle = mLibelle;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }
}
