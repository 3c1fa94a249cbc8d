/*
 * Wraps a Contacts list together with version, list id, diff mode and file attributes. The three
 * string attributes start at "0" and the list starts empty, so values absent from the XML keep
 * those defaults.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Contacts", strict = false)
public class FluxContacts {

    @Attribute(name = "Ver", required = false)
    private String version = "0";

    @Attribute(name = "Id", required = false)
    private String idLst = "0";

    /**
     * Diff is kept as a string, and this class does not interpret it.
     */
    @Attribute(name = "Diff", required = false)
    private String modeDiff = "0";

    @ElementList(inline = true, required = false, name = "Contact")
    private ArrayList<FluxContact> lContact= new ArrayList<>();

    @Attribute(name = "Fichier", required = false)
    private String file;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * Recreates the list if setlContact stored null, so callers always get a non-null list.
     */
    public ArrayList<FluxContact> getlContact() {
        if (lContact == null) lContact = new ArrayList<>();
        return lContact;
    }

    public void setlContact(ArrayList<FluxContact> lContact) {
        this.lContact = lContact;
    }

    public String getIdLst() {
        return idLst;
    }

    public void setIdLst(String idLst) {
        this.idLst = idLst;
    }

    public String getModeDiff() {
        return modeDiff;
    }

    public void setModeDiff(String modeDiff) {
        this.modeDiff = modeDiff;
    }

    }
