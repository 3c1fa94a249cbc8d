/*
 * Maps the UsinesZones root, whose inline Zone children are read into a list of FluxZone; the
 * field has no initial value, so getListZones may return null.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "UsinesZones", strict = false)
public class FluxFactoryZones {

    @ElementList(inline = true, name = "Zone", required = false)
    private List<FluxZone> listZones;

    public List<FluxZone> getListZones() {
        return listZones;
    }

    public void setListZones(List<FluxZone> listZones) {
        this.listZones = listZones;
    }
}
