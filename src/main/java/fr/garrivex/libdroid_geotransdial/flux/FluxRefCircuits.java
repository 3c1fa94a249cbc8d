/*
 * Maps a Circuits XML element to its optional Version and Fichier attributes and an inline list of
 * Circuit children. getlCircuit supplies an empty list when no Circuit element was parsed.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Parametres de circuit
 */
@Root(name = "Circuits", strict = false)
public class FluxRefCircuits {
	@Attribute(name = "Version", required = false)
	private int version;
	@Attribute(name = "Fichier", required = false)
	private String file;
	@ElementList(name = "Circuit", inline = true, required = false)
	private ArrayList<FluxRefCircuit> lCircuit;

	public int getVersion() {
		return (version);
	}

	public void setVersion(int pversion) {
		this.version = pversion;
	}

	public String getFile() {
		return (file);
	}

	public void setFile(String pfile) {
		this.file = pfile;
	}

	/**
	 * When the field is null, creates an empty list and stores it, so callers never get null and
	 * items they add stay in this object.
	 */
	public ArrayList<FluxRefCircuit> getlCircuit() {
		if (lCircuit == null)
			lCircuit = new ArrayList<FluxRefCircuit>();
		return lCircuit;
	}

	/**
	 * Replaces the whole list; passing null makes the next getlCircuit call create a fresh empty
	 * list.
	 */
	public void setlContact(ArrayList<FluxRefCircuit> lcto) {
		lCircuit = lcto;
	}

}
