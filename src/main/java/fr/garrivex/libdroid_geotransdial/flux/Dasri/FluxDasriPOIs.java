/*
 * Maps a DasriPOIs XML element, read with the Simple XML framework, onto two lists and two
 * attributes. The poi and POIZones children sit directly under the root with no wrapper element.
 * Parsing is not strict, so unknown content is skipped. Every part is optional, so a missing list
 * stays null and a missing ver leaves the version at 0.
 */
package fr.garrivex.libdroid_geotransdial.flux.Dasri;

import fr.garrivex.libdroid_geotransdial.flux.FluxPOIZones;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "DasriPOIs", strict = false)
public class FluxDasriPOIs {

    //Table des POIs
    @ElementList(name = "poi", inline = true, required = false)
    private List<FluxDasriPOI> listDasriPOI;
    //Table des zones
    @ElementList(name = "POIZones", inline = true, required = false)
    private List<FluxPOIZones> listPOIZones;
    //version du flux
    @Attribute(name = "ver", required = false)
    private int mversion;
    //Code qualité du paquet
    @Attribute(name = "md5", required = false)
    private String mMD5;

    public FluxDasriPOIs() {
        super();
    }

    public int getVersion() {
        return mversion;
    }

    public void setVersion(int version) {
        this.mversion = version;
    }

    public List<FluxDasriPOI> getListDasriPOI() {
        return listDasriPOI;
    }

    public void setListDasriPOI(List<FluxDasriPOI> listDasriPOI) {
        this.listDasriPOI = listDasriPOI;
    }

    /**
     * Has no setter, so the checksum comes only from the md5 attribute at parse time and is null
     * when that attribute is absent.
     */
    public String getMD5() {
        return mMD5;
    }

    public List<FluxPOIZones> getListPOIZones() {
        return listPOIZones;
    }

    public void setListPOIZones(List<FluxPOIZones> listPOIZones) {
        this.listPOIZones = listPOIZones;
    }
}
