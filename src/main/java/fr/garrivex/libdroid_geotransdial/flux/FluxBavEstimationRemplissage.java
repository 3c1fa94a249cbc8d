/*
 * Holds one estim element: a bavid, a period start and end kept as unparsed strings, two
 * durations, a rate and an optional weight, all read from attributes.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "estim", strict = false)
public class FluxBavEstimationRemplissage {

	/**
	 * Every attribute except pds is required, so an estim element missing any of them makes
	 * deserialization fail.
	 */
	@Attribute(name = "bavid")
	private int bavid;
	/**
	 * Dates stay as the text found in the XML and no format is checked here, so parsing them is up
	 * to callers.
	 */
	@Attribute(name = "datedeb")
	private String dateDebutPeriode;
	@Attribute(name = "datefin")
	private String dateFinPeriode;
	/**
	 * Numeric attributes are parsed as doubles, so a value such as 1.5 is accepted, while
	 * non-numeric text makes the element fail to parse.
	 */
	@Attribute(name = "dureep")
	private double dureeRemplissagePoids;
	@Attribute(name = "taux")
	private double tauxPrevu;
	@Attribute(name = "dureet")
	private double dureeRemplissageTaux;
	/**
	 * When pds is absent the weight stays 0.0, which cannot be told apart from an explicit zero.
	 */
	@Attribute(name = "pds", required = false)
	private double poidsPrevu;

	public int getBavid() {
		return bavid;
	}

	public void setBavid(int bavid) {
		this.bavid = bavid;
	}

	public String getDateDebutPeriode() {
		return dateDebutPeriode;
	}

	public void setDateDebutPeriode(String dateDebutPeriode) {
		this.dateDebutPeriode = dateDebutPeriode;
	}

	public String getDateFinPeriode() {
		return dateFinPeriode;
	}

	public void setDateFinPeriode(String dateFinPeriode) {
		this.dateFinPeriode = dateFinPeriode;
	}

	public double getDureeRemplissagePoids() {
		return dureeRemplissagePoids;
	}

	public void setDureeRemplissagePoids(double dureeRemplissagePoids) {
		this.dureeRemplissagePoids = dureeRemplissagePoids;
	}

	public double getTauxPrevu() {
		return tauxPrevu;
	}

	public void setTauxPrevu(double tauxPrevu) {
		this.tauxPrevu = tauxPrevu;
	}

	public double getDureeRemplissageTaux() {
		return dureeRemplissageTaux;
	}

	public void setDureeRemplissageTaux(double dureeRemplissageTaux) {
		this.dureeRemplissageTaux = dureeRemplissageTaux;
	}

	public double getPoidsPrevu() {
		return poidsPrevu;
	}

	public void setPoidsPrevu(double poidsPrevu) {
		this.poidsPrevu = poidsPrevu;
	}
	
}
