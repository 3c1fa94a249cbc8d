/*
 * Maps a CheckList root with version and MD5 attributes and two sections, Depart and Arrivee. Each
 * section is a wrapper element holding cl items, which are read as FluxCheckListElements. For
 * example, a document whose Depart holds two cl items and which has no Arrivee gives a departure
 * list of size two and an arrival list that stays empty.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

// TODO: Valider la classe

@Root(name = "CheckList", strict = false)
public class FluxCheckListFDR {

    /**
     * Set explicitly to 0, which is also the value left here when ver is absent.
     */
    @Attribute(name = "ver", required = false)
    private int version = 0;
    @Attribute(name = "md5", required = false)
    private String md5;

    /**
     * Not inline, so the cl entries must sit inside a Depart element. The list starts empty, so a
     * missing section yields an empty list rather than null.
     */
    @ElementList(entry = "cl", inline = false, name = "Depart", required = false, type = FluxCheckListElements.class)
    private List<FluxCheckListElements> chkLstElementDepart = new ArrayList<>();
    @ElementList(entry = "cl", inline = false, name = "Arrivee", required = false, type = FluxCheckListElements.class)
    private List<FluxCheckListElements> chkLstElementArrive = new ArrayList<>();

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<FluxCheckListElements> getChkLstElementDepart() {
        return chkLstElementDepart;
    }

    public void setChkLstElementDepart(List<FluxCheckListElements> chkLstElementDepart) {
        this.chkLstElementDepart = chkLstElementDepart;
    }

    public List<FluxCheckListElements> getChkLstElementArrive() {
        return chkLstElementArrive;
    }

    public void setChkLstElementArrive(List<FluxCheckListElements> chkLstElementArrive) {
        this.chkLstElementArrive = chkLstElementArrive;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
