/*
 * Maps one et element to a state id, a label and a status id, all of them required attributes.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "et", strict = false)
public class FluxBavTypeEtat {
	@Attribute(name = "id")
	private int mIdEtat;

	@Attribute(name = "lib")
	private String mLibelleEtat;

	@Attribute(name = "sid")
	private int mIdStatut;

	public int getIdEtat() {
		return mIdEtat;
	}

	/**
	 * Sets the id returned by getIdEtat.
	 */
	public void setIdEtatTournee(int mIdEtat) {
		this.mIdEtat = mIdEtat;
	}

	public String getLibelleEtat() {
		return mLibelleEtat;
	}

	public void setLibelleEtat(String mLibelleEtat) {
		this.mLibelleEtat = mLibelleEtat;
	}
	public int getIdStatut() {
		return mIdStatut;
	}

	public void setIdStatut(int mIdStatut) {
		this.mIdStatut = mIdStatut;
	}

}
