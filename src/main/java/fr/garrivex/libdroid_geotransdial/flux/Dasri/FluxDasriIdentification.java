/*
 * Reads the optional chfid attribute of a DasriIdent element as an int, which is 0 when absent.
 */
package fr.garrivex.libdroid_geotransdial.flux.Dasri;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "DasriIdent", strict = false)
public class FluxDasriIdentification {

	@Attribute(name = "chfid", required = false)
	private int driverId;

	public int getDriverId() {
		return driverId;
	}
}
