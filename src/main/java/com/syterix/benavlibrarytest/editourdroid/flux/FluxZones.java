/*
 * Maps the zone list root "LESZONES" with Simple XML, and both the "ver" and "fn" attributes are
 * required. Each ZONE child is read into a FluxZone. Unlike the circuit list, a missing file name
 * attribute fails deserialization here.
 */
package com.syterix.benavlibrarytest.editourdroid.flux;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * @brief class fabric a zone list de FluxZone
 *
 */
@Root(name = "LESZONES", strict = false)
public class FluxZones {
    @Attribute(name = "ver")
    private int version;
    @Attribute(name = "fn")
    private String fichierName;
    /**
     * With no ZONE children the list stays null, not empty, so getlZone can return null.
     */
    @ElementList(name = "ZONE", inline = true, required = false)
    private List<FluxZone> lZone;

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

    public List<FluxZone> getlZone() {
        return lZone;
    }

    public void setlZone(List<FluxZone> lZone) {
        this.lZone = lZone;
    }

}
