/*
 * Holds one tour element: identifiers, theoretical start and end timestamps, counts and totals, a
 * driver id, the last state id and the nested bav entries. Simple XML fills the fields from
 * attributes and from inline bav children, skipping unknown content. No field is derived from
 * another, so values such as nb and the list size are stored exactly as read.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "tour", strict = false)
public class FluxBavTournee {
	/**
	 * id, dhdt, dhft and nb are required, so a tour element lacking any of them fails to parse;
	 * the other attributes fall back to their defaults.
	 */
	@Attribute(name = "id")
	private int idTournee;
	@Attribute(name = "ref", required = false)
	private String referenceTournee;
	/**
	 * Start and end are kept as unparsed strings, so comparing or ordering them is left to
	 * callers.
	 */
	@Attribute(name = "dhdt")
	private String dateHeureDebutTheo;
	@Attribute(name = "dhft")
	private String dateHeureFinTheo;
	/**
	 * mc is kept as a string here, while each bav entry reads its own mc as an int.
	 */
	@Attribute(name = "mc", required = false)
	private String idModeCalcul;
	@Attribute(name = "mid", required = false)
	private int idMission;
	/**
	 * nb is stored independently of lBavTournee: a tour with nb="3" and two bav children reports 3
	 * here and 2 in the list.
	 */
	@Attribute(name = "nb")
	private int nbBavTournee;
	@Attribute(name = "durt", required = false)
	private int dureeTheoTournee;
	@Attribute(name = "distt", required = false)
	private int distanceTheoTournee;
	@Attribute(name = "lib", required = false)
	private String libelleTournee;
	/**
	 * chfid defaults to an empty string when absent, so the getter returns "" rather than null
	 * unless null is set explicitly.
	 */
	@Attribute(name = "chfid", required = false)
	private String idChauffeur="";
	/**
	 * A missing eid leaves 0.
	 */
	@Attribute(name = "eid", required = false)
	private int idLastEtatTournee;
	/**
	 * bav children sit directly under tour, and when there are none the list stays null.
	 */
	@ElementList(inline = true, name = "bav", required = false)
	private ArrayList<FluxBavT> lBavTournee;

	public int getIdTournee() {
		return idTournee;
	}

	public void setIdTournee(int idTournee) {
		this.idTournee = idTournee;
	}

	public String getReferenceTournee() {
		return referenceTournee;
	}

	public void setReferenceTournee(String referenceTournee) {
		this.referenceTournee = referenceTournee;
	}

	public String getDateHeureDebutTheo() {
		return dateHeureDebutTheo;
	}

	public void setDateHeureDebutTheo(String dateHeureDebutTheo) {
		this.dateHeureDebutTheo = dateHeureDebutTheo;
	}

	public String getDateHeureFinTheo() {
		return dateHeureFinTheo;
	}

	public void setDateHeureFinTheo(String dateHeureFinTheo) {
		this.dateHeureFinTheo = dateHeureFinTheo;
	}

	public String getIdModeCalcul() {
		return idModeCalcul;
	}

	public void setIdModeCalcul(String idModeCalcul) {
		this.idModeCalcul = idModeCalcul;
	}

	public int getIdMission() {
		return idMission;
	}

	public void setIdMission(int idMission) {
		this.idMission = idMission;
	}

	public String getIdChauffeur() {
		return idChauffeur;
	}

	public void setIdChauffeur(String idChauffeur) {
		this.idChauffeur = idChauffeur;
	}

	public ArrayList<FluxBavT> getlBavTournee() {
		return lBavTournee;
	}

	public void setlBavTournee(ArrayList<FluxBavT> lBavTournee) {
		this.lBavTournee = lBavTournee;
	}

	public int getNbBavTournee() {
		return nbBavTournee;
	}

	public void setNbBavTournee(int nbBavTournee) {
		this.nbBavTournee = nbBavTournee;
	}

	public int getDureeTheoTournee() {
		return dureeTheoTournee;
	}

	public void setDureeTheoTournee(int dureeTheoTournee) {
		this.dureeTheoTournee = dureeTheoTournee;
	}

	public int getDistanceTheoTournee() {
		return distanceTheoTournee;
	}

	public void setDistanceTheoTournee(int distanceTheoTournee) {
		this.distanceTheoTournee = distanceTheoTournee;
	}

	public String getLibelleTournee() {
		return libelleTournee;
	}

	public void setLibelleTournee(String libelleTournee) {
		this.libelleTournee = libelleTournee;
	}

	public int getIdLastEtatTournee() {
		return idLastEtatTournee;
	}

	public void setIdLastEtatTournee(int idLastEtatTournee) {
		this.idLastEtatTournee = idLastEtatTournee;
	}

}
