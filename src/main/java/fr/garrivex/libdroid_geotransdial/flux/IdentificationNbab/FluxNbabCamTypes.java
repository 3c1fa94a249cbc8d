/*
 * Reads a LISTTYPCAM element into a list of FluxNbabCamType entries, taken from tc children placed
 * directly under it, along with the flux version, checksum and file name.
 */
package fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * ver is the only required attribute, so a document without it fails to parse, while a document
 * with no tc entries keeps the empty ArrayList.
 */
@Root(name = "LISTTYPCAM", strict = false)
public class FluxNbabCamTypes {

    //Liste des types de caméras disponibles
    @ElementList(name = "tc", inline = true, required = false)
    private List<FluxNbabCamType> lCamTypes = new ArrayList<>();
    //version du flux
    @Attribute(name = "ver")
    private int mversion;
    //Code qualité du paquet
    @Attribute(name = "md5", required = false)
    private String mMD5;
    //nom du fichier du paquet
    @Attribute(name = "Fichier", required = false)
    private String mfile;

    public FluxNbabCamTypes() {
        super();
    }

    /**
     * The version is read as an int, so a non-numeric ver is rejected when the XML is parsed.
     */
    public int getversion() {
        return mversion;
    }

    public void setversion(int version) {
        this.mversion = version;
    }

    public String getMD5() {
        return mMD5;
    }

    public void setMD5(String mMD5) {
        this.mMD5 = mMD5;
    }

    public List<FluxNbabCamType> getlCamTypes() {
        return lCamTypes;
    }

    public void setlCamTypes(List<FluxNbabCamType> lCamTypes) {
        this.lCamTypes = lCamTypes;
    }
}
