/*
 * Holds the repeated zone children of the POIZones root as FluxZone objects; listZones is null
 * when none are present.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Represent a list of POI zones.
 */
@Root(name = "POIZones", strict = false)
public class FluxPOIZones
{
    @ElementList(inline = true, name = "Zone", required = false)
    private List<FluxZone> listZones;

    public List<FluxZone> getListZones()
    {
        return listZones;
    }

    public void setListZones(List<FluxZone> listZones)
    {
        this.listZones = listZones;
    }
}
