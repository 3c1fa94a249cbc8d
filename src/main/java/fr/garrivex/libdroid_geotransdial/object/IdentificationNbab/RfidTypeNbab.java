package fr.garrivex.libdroid_geotransdial.object.IdentificationNbab;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabRfidType;

import java.io.Serializable;

/**
 * Objet representant un type rfid pour les identifications nbab i sang
 */
public class RfidTypeNbab implements Serializable, Cloneable {

	/** Identifiant de la relation */
    private int id;
	/** Code métier */
	private String codeV;
    /** libelle de la relation */
    private String libelle;

	/** Constructeur vide */
	public RfidTypeNbab() { };

	/**
	 * Constructeur depuis le flux
	 *
	 * @param fluxRfidType Flux pour construire notre objet
	 */
	public RfidTypeNbab(FluxNbabRfidType fluxRfidType) {
		// The id is parsed first, so an invalid id leaves id at 0 with null libelle and codeV. The
		// error is only logged.
		try {
			setId(Integer.parseInt(fluxRfidType.getId()));
			setLibelle(fluxRfidType.getLibelle());
			setCodeV(fluxRfidType.getCodeV());
		} catch (Exception e) {
			Log.e("RfidTypeNbab", "RfidTypeNbab err: " + e.getMessage());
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

	@Override public RfidTypeNbab clone() {
		RfidTypeNbab clonedObject = null;
		try {
			// This is a shallow copy of the fields. A null result is returned when the copy
			// throws.
			clonedObject = (RfidTypeNbab) super.clone();
		} catch (Exception e) {
			Log.e("RfidTypeNbab ", "error in clone : " + e.getMessage());
		}
		return clonedObject;
	}
}
