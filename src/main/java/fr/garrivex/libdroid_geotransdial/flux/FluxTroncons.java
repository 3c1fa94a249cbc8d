/*
 * Reads a "trs" document whose inline "tr" children become FluxTroncon objects.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "trs")
public class FluxTroncons {

	@ElementList(name = "tr", inline = true, required = false)
	private List<FluxTroncon> lTroncons;

	public List<FluxTroncon> getlTroncons() {
		// Creates and stores an empty list when none was read, so callers can always iterate, and
		// items they add are kept.
		if (lTroncons == null) {
			lTroncons = new ArrayList<FluxTroncon>();
		}
		return this.lTroncons;
	}

	public void setlTroncons(List<FluxTroncon> lTroncons) {
		this.lTroncons = lTroncons;
	}

}
