/*
 * Maps a Missions root element into a list of FluxMission, plus optional file name and version
 * text. The Mission children sit directly under the root with no wrapper element.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Missions", strict = false)
public class FluxMissions {
    @Attribute(name = "Fichier", required = false)
    private String fichierName;

    @Attribute(name = "Version", required = false)
    private String mVersion;

    @ElementList(inline = true, name = "Mission", required = false)
    private List<FluxMission> lMiss;

    public String getFichierName() {
        return fichierName;
    }

    public void setFichierName(String fichierName) {
        this.fichierName = fichierName;
    }

    /**
     * When no Mission child was read, each call returns a new empty list that is not kept, so
     * items added to it are lost; setlMiss attaches a list.
     */
    public List<FluxMission> getlMiss() {
        return (lMiss == null)? new ArrayList<>(): lMiss;
    }

    public void setlMiss(List<FluxMission> lMiss) {
        this.lMiss = lMiss;
    }

    /**
     * Turns a null or empty version into "0" and stores it, so later writes emit "0".
     */
    public String getVersion() {
        if (mVersion == null || mVersion.isEmpty())mVersion ="0";
        return mVersion;
    }
}
