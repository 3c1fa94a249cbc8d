/*
 * Describes one bav entry of a tour: its id, order, calculation mode, reference position, ot id,
 * and the theoretical duration and distance to the next entry.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "bav", strict = false)
public class FluxBavT {
	/**
	 * Only id is required; every other attribute defaults to 0 when absent, so 0 also stands for a
	 * missing value.
	 */
	@Attribute(name = "id")
	private int idBav;
	@Attribute(name = "ord", required = false)
	private int ordre;
	@Attribute(name = "mc", required = false)
	private int idModeCalcul;
	@Attribute(name = "pavid", required = false)
	private int idPav; //Position de reference d'estimation du BAV sur le parcours
	@Attribute(name = "otid", required = false)
	private int idOt;
	/**
	 * durt and distt are read as whole numbers, so a decimal value in the XML fails integer
	 * parsing.
	 */
	@Attribute(name = "durt", required = false)
	private int dureeTheoToNextBAV;
	@Attribute(name = "distt", required = false)
	private int distTheoToNextBAV;

	public int getIdBav() {
		return idBav;
	}
	public void setIdBav(int idBav) {
		this.idBav = idBav;
	}
	public int getIdPav() {
		return idPav;
	}
	public void setIdPav(int idPav) {
		this.idPav = idPav;
	}
	public int getIdOt() {
		return idOt;
	}
	public void setIdOt(int idOt) {
		this.idOt = idOt;
	}
	/**
	 * The order is stored as given and is not checked against this entry's position in the list
	 * that holds it.
	 */
	public int getOrdre() {
		return ordre;
	}
	public void setOrdre(int ordre) {
		this.ordre = ordre;
	}
	public int getIdModeCalcul() {
		return idModeCalcul;
	}
	public void setIdModeCalcul(int idModeCalcul) {
		this.idModeCalcul = idModeCalcul;
	}
	public int getDureeTheoToNextBAV() {
		return dureeTheoToNextBAV;
	}
	public void setDureeTheoToNextBAV(int dureeTheoToNextBAV) {
		this.dureeTheoToNextBAV = dureeTheoToNextBAV;
	}
	public int getDistTheoToNextBAV() {
		return distTheoToNextBAV;
	}
	public void setDistTheoToNextBAV(int distTheoToNextBAV) {
		this.distTheoToNextBAV = distTheoToNextBAV;
	}	
}
