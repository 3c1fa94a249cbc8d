/*
 * Holds one Activite element, which is its two ids, its label and two alert distances, filled by
 * Simple XML from attributes while unknown ones are skipped.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "Activite", strict = false)
public class FluxActivite {
	@Attribute(name = "idAct")
	private int id;
	@Attribute(name = "id")
	private int idGeotrans;
	@Attribute(name = "libAct")
	private String libelle;
	/**
	 * When dst1 or dst2 is absent the field keeps its initializer, 200 or 50.
	 */
	@Attribute(name = "dst1", required = false)
	private int distanceAlerte1 = 200;
	@Attribute(name = "dst2", required = false)
	private int distanceAlerte2 = 50;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public int getDistanceAlerte1() {
		return distanceAlerte1;
	}

	/**
	 * Ignores zero and negative values, so setDistanceAlerte1(0) keeps the previous value; parsing
	 * writes the annotated field directly, so this guard does not apply to values read from XML.
	 */
	public void setDistanceAlerte1(int distanceAlerte1) {
		if (distanceAlerte1 > 0)
			this.distanceAlerte1 = distanceAlerte1;
	}
	
	public int getDistanceAlerte2() {
		return distanceAlerte2;
	}

	public void setDistanceAlerte2(int distanceAlerte2) {
		if (distanceAlerte2 > 0)
			this.distanceAlerte2 = distanceAlerte2;
	}

	public int getIdGeotrans() {
		return idGeotrans;
	}

	public void setIdGeotrans(int idGeotrans) {
		this.idGeotrans = idGeotrans;
	}
	
}
