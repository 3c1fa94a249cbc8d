/*
 * Maps a REPERTOIRE element: an optional int version, an optional file name from the fn attribute,
 * and inline tel elements read into FluxContactTel objects.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "REPERTOIRE", strict = false)
public class FluxContactsTel {

    /**
     * Stays 0 when ver is absent.
     */
    @Attribute(name = "ver", required = false)
    private int version;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @ElementList(inline = true, required = false, name = "tel")
    private ArrayList<FluxContactTel> lContact;

    @Attribute(name = "fn", required = false)
    private String file;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * Creates an empty list on the first call when none was read or set, so the result is never
     * null.
     */
    public ArrayList<FluxContactTel> getlContact() {
        if (lContact == null) lContact = new ArrayList<>();
        return lContact;
    }

    public void setlContact(ArrayList<FluxContactTel> lContact) {
        this.lContact = lContact;
    }
}
