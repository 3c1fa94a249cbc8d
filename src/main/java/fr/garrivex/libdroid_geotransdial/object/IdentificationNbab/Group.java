package fr.garrivex.libdroid_geotransdial.object.IdentificationNbab;

import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxGroupe;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A group of NBAB parameters (Groupe of the structure flux).
 */
@Getter @Setter
public class Group implements Serializable {

	private String id;
	private String label;

	public Group(String id, String label) {
		this.id = id;
		this.label = label;
	}

	public Group(FluxGroupe flux) {
		this(flux.getId(), flux.getLabel());
	}
}
