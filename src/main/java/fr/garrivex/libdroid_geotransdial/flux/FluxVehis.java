/*
 * Maps a Vehicules XML element in a different layout from FluxVehicles, reading Vehicule children
 * into a list of FluxVehi. The upt and dv attributes are both required.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Vehicules", strict = false)
public class FluxVehis {
	/**
	 * upt is parsed as an int, even though the field is named fichierName.
	 */
	@Attribute(name = "upt")
	private int fichierName;
	@Attribute(name = "dv")
	private String ver;
	@ElementList(name = "Vehicule", inline = true, required = false)
	private List<FluxVehi> lVehi;

	public int getFichierName() {
		return fichierName;
	}

	public void setFichierName(int fichierName) {
		this.fichierName = fichierName;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public List<FluxVehi> getlVehi() {
		return lVehi;
	}

	public void setlVehi(List<FluxVehi> lVehi) {
		this.lVehi = lVehi;
	}
}
