/*
 * Reads a "TourneesZones" XML document whose "Zone" children sit directly under the root with no
 * wrapper and become FluxZone entries; the list stays null when there are none.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "TourneesZones", strict = false)
public class FluxRoundZones {
	@ElementList(name = "Zone", inline = true, required = false)
	private List<FluxZone> listZones;

	public List<FluxZone> getListZones() {
		return listZones;
	}

	public void setListZones(List<FluxZone> listZones) {
		this.listZones = listZones;
	}
}
