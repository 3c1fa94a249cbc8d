package fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The item list starts empty, so a LISTEME with no me entry yields an empty list, not null. ver is
 * required: if it is missing or non-numeric, parsing fails.
 */
@SuppressWarnings("ALL")
@Root(name = "LISTEME", strict = false)
//Parsing non strict afin de pouvoir accepter des flux plus à jour et non connus de cette classe
public class FluxMsgEvents {

    //Liste des représentations en clair des messages
    @ElementList(name = "me", inline = true, required = false)
    private List<FluxMsgEvent> lMsgEvent = new ArrayList<>();
    //version du flux
    @Attribute(name = "ver")
    private int mversion;
    //Code qualité du paquet d'event
    @Attribute(name = "md5", required = false)
    private String mMD5;
    //nom du fichier du paquet
    @Attribute(name = "Fichier", required = false)
    private String mfile;

    public FluxMsgEvents() {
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

    public List<FluxMsgEvent> getlMsgEvent() {
        return lMsgEvent;
    }

    /**
     * Replaces the list reference. Passing null undoes the empty-list default.
     */
    public void setlMsgEvent(List<FluxMsgEvent> lMsgEvent) {
        this.lMsgEvent = lMsgEvent;
    }
}
