/*
 * Wraps a list of activities with an optional numeric version read from the ver attribute.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Activites", strict = false)
public class FluxActivites {

    public FluxActivites() {
	}

	/**
	 * An absent ver leaves the version at 0.
	 */
	@Attribute(name = "ver", required = false)
	private int version;
	
	@ElementList(inline = true, name = "Annonce", required = false)
	private ArrayList<FluxActivite> lActivite;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	/**
	 * Creates and stores an empty list when none was parsed or null was set, so a caller always
	 * gets a list it can add to.
	 */
	public ArrayList<FluxActivite> getlActivite() {
		if (lActivite==null)
			lActivite = new ArrayList<FluxActivite>();
		return lActivite;
	}

	public void setlActivite(ArrayList<FluxActivite> lActivite) {
		this.lActivite = lActivite;
	}

}
