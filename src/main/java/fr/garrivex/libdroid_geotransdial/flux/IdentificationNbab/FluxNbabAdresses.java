package fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Maps ads. The ad list defaults to empty, so a package without addresses gives an empty list. ver
 * is mandatory and must be an integer, or parsing fails.
 */
@Root(name = "ads", strict = false)
//Parsing non strict afin de pouvoir accepter des flux plus à jour et non connus de cette classe
public class FluxNbabAdresses {

    //Liste des adresses
    @ElementList(name = "ad", inline = true, required = false)
    private List<FluxNbabAdresse> lAdresse = new ArrayList<>();
    //version du flux
    @Attribute(name = "ver")
    private int mversion;
    //Code qualité du paquet d'adresses
    @Attribute(name = "md5", required = false)
    private String mMD5;
    //nom du fichier du paquet d'adresses
    @Attribute(name = "Fichier", required = false)
    private String mfile;

    public FluxNbabAdresses() {
        super();
    }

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

    public List<FluxNbabAdresse> getlAdresse() {
        return lAdresse;
    }

    /**
     * Passing null replaces the empty default, so later reads may return null.
     */
    public void setlAdresse(List<FluxNbabAdresse> lAdresse) {
        this.lAdresse = lAdresse;
    }
}
