/*
 * Maps a DasriTournees XML element onto a list of FluxRound entries from tournee children and a
 * list of FluxRoundZones from TourneesZones children, both read directly under the root. The md5
 * and ver attributes are read alongside them. Nothing is required and parsing is not strict, so a
 * missing part leaves a null list, a null checksum or version 0, and unknown content is ignored.
 */
package fr.garrivex.libdroid_geotransdial.flux.Dasri;

import fr.garrivex.libdroid_geotransdial.flux.FluxRound;
import fr.garrivex.libdroid_geotransdial.flux.FluxRoundZones;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "DasriTournees", strict = false)
public class FluxDasriRounds {

    //Table des tournees
    @ElementList(name = "tournee", inline = true, required = false)
    private List<FluxRound> listDasriRound;
    //Table des zones de tournees
    @ElementList(name = "TourneesZones", inline = true, required = false)
    private List<FluxRoundZones> listRoundZones;
    //Code qualité du paquet
    @Attribute(name = "md5", required = false)
    private String mMD5;
    //version du flux
    @Attribute(name = "ver", required = false)
    private int mVersion;


    public FluxDasriRounds() {
        super();
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int mVersion) {
        this.mVersion = mVersion;
    }

    /**
     * Unlike FluxDasriPOIs, this checksum can also be set by callers through setmMD5.
     */
    public String getmMD5() {
        return mMD5;
    }

    public void setmMD5(String mMD5) {
        this.mMD5 = mMD5;
    }

    public List<FluxRound> getListDasriRound() {
        return listDasriRound;
    }

    public void setListDasriRound(List<FluxRound> listDasriRound) {
        this.listDasriRound = listDasriRound;
    }

    public List<FluxRoundZones> getListRoundZones() {
        return listRoundZones;
    }

    public void setListRoundZones(List<FluxRoundZones> listRoundZones) {
        this.listRoundZones = listRoundZones;
    }
}
