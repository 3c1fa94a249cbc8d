/*
 * Holds one activity: an id, a label and two alert distances, set either from explicit values or
 * copied from a FluxActivite. No setters exist, so the fields stay as built.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxActivite;

public class Activite implements Cloneable {
	private int id = -1;
	private String libelle;
	private int distanceAlerte1 = -1;
	private int distanceAlerte2 = -1;

	
	public Activite(int pId, String pLibelle, int pDistAlerte1, int pDistAlerte2)
	{
		id = pId;
		libelle = pLibelle;
		distanceAlerte1 = pDistAlerte1;
		distanceAlerte2 = pDistAlerte2;
	}

	public Activite(FluxActivite pActivite)
	{
		this.id = pActivite.getId();
		this.libelle = pActivite.getLibelle();
		this.distanceAlerte1 = pActivite.getDistanceAlerte1(); 
		this.distanceAlerte2 = pActivite.getDistanceAlerte2();
	}
	/**
	 * Object.clone copies all four fields. Because the class implements Cloneable, that call does
	 * not throw the declared exception.
	 */
	@Override
	public Activite clone() throws CloneNotSupportedException
	{
		return (Activite)super.clone();
	}
	public int getId() {
		return id;
	}

	public String getLibelle() {
		return libelle;
	}

	public int getDistanceAlerte1() {
		return distanceAlerte1;
	}

	public int getDistanceAlerte2() {
		return distanceAlerte2;
	}
}
