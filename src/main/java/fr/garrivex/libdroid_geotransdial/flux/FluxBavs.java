/*
 * Holds a LesBAV XML document as read by Simple XML: version, MD5 and file name attributes, plus
 * every bav child element collected into one list.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "LesBAV", strict = false)
public class FluxBavs {

    @Attribute(name = "ver", required = false)
    private int version;
    @Attribute(name = "md5", required = false)
    private String md5;
    @Attribute(name = "Fichier", required = false)
    private String fichierName;

    /**
     * Starts as an empty list, so a document without bav children gives an empty list rather than
     * null. The getter returns this same list, so changes made by callers show up here.
     */
    @ElementList(inline = true, name = "bav", required = false)
    private ArrayList<FluxBav> lBav = new ArrayList<>();

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getFichierName() {
        return fichierName;
    }

    public void setFichierName(String fichierName) {
        this.fichierName = fichierName;
    }

    public List<FluxBav> getlBav() {
        return lBav;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach this object.
     * Passing null sets the field to null, and getlBav then returns null.
     */
    public void setlPointsNoir(List<FluxBav> lPointsNoir) {
        this.lBav = lPointsNoir == null ? null : new ArrayList<>(lPointsNoir);
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
