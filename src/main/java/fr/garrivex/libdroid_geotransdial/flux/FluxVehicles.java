/*
 * Wraps a Vehicules XML element: optional Version and Fichier attributes, and Vehicule children
 * read inline into a list of FluxVehicle.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Vehicules", strict = false)
public class FluxVehicles {
	@Attribute(name = "Version", required = false)
	private int version;
	@Attribute(name = "Fichier", required = false)
	private String file;
	@ElementList(name = "Vehicule", inline = true, required = false)
	private ArrayList<FluxVehicle> lvehicle;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	/**
	 * Creates and stores an empty list when none was read, so callers can add to the returned list
	 * and the additions stay on this object.
	 */
	public ArrayList<FluxVehicle> getLvehicle() {
		if (lvehicle == null)
			lvehicle = new ArrayList<FluxVehicle>();
		return lvehicle;
	}

	public void setLvehicle(ArrayList<FluxVehicle> lvehicle) {
		this.lvehicle = lvehicle;
	}
}
