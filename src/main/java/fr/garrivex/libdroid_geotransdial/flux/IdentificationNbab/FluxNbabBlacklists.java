package fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Unlike the other packages, ver is held as text, so any value is accepted, but it is still
 * required. Puce entries default to an empty list.
 */
@Root(name = "ListeNoire", strict = false)
//Parsing non strict afin de pouvoir accepter des flux plus à jour et non connus de cette classe
public class FluxNbabBlacklists {

    //Liste noire des puces
    @ElementList(name = "Puce", inline = true, required = false)
    private List<FluxNbabBlacklist> lBlacklist = new ArrayList<>();
    //version du flux
    @Attribute(name = "ver")
    private String mversion;
    //Code qualité du paquet
    @Attribute(name = "md5", required = false)
    private String mMD5;
    //nom du fichier du paquet
    @Attribute(name = "Fichier", required = false)
    private String mfile;

    public FluxNbabBlacklists() {
        super();
    }

    /**
     * Returns the raw ver text. Callers compare it as text or parse it themselves.
     */
    public String getversion() {
        return mversion;
    }

    public void setversion(String version) {
        this.mversion = version;
    }

    public String getMD5() {
        return mMD5;
    }

    public void setMD5(String mMD5) {
        this.mMD5 = mMD5;
    }

    public List<FluxNbabBlacklist> getlBlacklist() {
        return lBlacklist;
    }

    public void setlBlacklist(List<FluxNbabBlacklist> lBlacklist) {
        this.lBlacklist = lBlacklist;
    }
}
