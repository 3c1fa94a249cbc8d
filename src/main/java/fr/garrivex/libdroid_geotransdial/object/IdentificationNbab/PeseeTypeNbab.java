package fr.garrivex.libdroid_geotransdial.object.IdentificationNbab;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabPeseeType;

import java.io.Serializable;

/**
 * Objet representant un type pesee pour les identifications nbab i sang
 */
public class PeseeTypeNbab implements Serializable, Cloneable {

	/** Identifiant de la relation */
    private int id;
	/** Code metier */
	private String codeV;
    /** libelle de la relation */
    private String libelle;

	/** Constructeur vide */
	public PeseeTypeNbab() { };

	/**
	 * Constructeur depuis le flux
	 *
	 * @param fluxPeseeType Flux pour construire notre objet
	 */
	public PeseeTypeNbab(FluxNbabPeseeType fluxPeseeType) {
		// The id is parsed first, so an invalid id leaves id at 0 with null libelle and codeV. The
		// error is only logged.
		try {
			setId(Integer.parseInt(fluxPeseeType.getId()));
			setLibelle(fluxPeseeType.getLibelle());
			setCodeV(fluxPeseeType.getCodeV());
		} catch (Exception e) {
			Log.e("PeseeTypeNbab", "PeseeTypeNbab err: " + e.getMessage());
		}
	}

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

	public String getCodeV() {
		return codeV;
	}

	public void setCodeV(String codeV) {
		this.codeV = codeV;
	}

	@Override public PeseeTypeNbab clone() {
		PeseeTypeNbab clonedObject = null;
		try {
			// This is a shallow copy of the fields. A null result is returned when the copy
			// throws.
			clonedObject = (PeseeTypeNbab) super.clone();
		} catch (Exception e) {
			Log.e("PeseeTypeNbab ", "error in clone : " + e.getMessage());
		}
		return clonedObject;
	}
}
