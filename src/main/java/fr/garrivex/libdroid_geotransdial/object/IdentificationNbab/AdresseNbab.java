package fr.garrivex.libdroid_geotransdial.object.IdentificationNbab;

import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabAdresse;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A badge address of the NBAB unit (ad of the ads flux).
 */
@Getter @Setter
public class AdresseNbab implements Serializable, Cloneable {

	private int id;
	private String label;
	private String adresse;

	public AdresseNbab(FluxNbabAdresse flux) {
		id = flux.getId();
		label = flux.getLabel();
		adresse = flux.getAdresse();
	}

	@Override
	public AdresseNbab clone() {
		try {
			return (AdresseNbab) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
