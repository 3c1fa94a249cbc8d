package fr.garrivex.libdroid_geotransdial.object.IdentificationNbab;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxMsgEvent;

import java.io.Serializable;

/**
 * Objet representant un message evenement pour les identifications nbab i sang
 */
public class MessageEventNbab implements Serializable, Cloneable {

	/** Identifiant du message evenement */
    private int id;
	/** Code metier */
	private String codeM;
	/** Code Veterinaire */
	private String codeV;
    /** libelle du message evenement */
    private String libelle;

	/** Constructeur vide */
	public MessageEventNbab() { };

	/**
	 * Constructeur depuis le flux
	 *
	 * @param fluxMsgEvent Flux pour construire notre objet
	 */
	public MessageEventNbab(FluxMsgEvent fluxMsgEvent) {
		// The id is parsed first, so a null or non-numeric id aborts before the other fields are
		// set. The object then keeps id 0 and null libelle, codeM and codeV, and the error is only
		// logged.
		try {
			setId(Integer.parseInt(fluxMsgEvent.getId()));
			setLibelle(fluxMsgEvent.getLibelle());
			setCodeM(fluxMsgEvent.getCodeM());
			setCodeV(fluxMsgEvent.getCodeV());
		} catch (Exception e) {
			Log.e("MessageEventNbab", "MessageEventNbab object init err :" + e.getMessage());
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

	public String getCodeM() {
		return codeM;
	}

	public void setCodeM(String codeM) {
		this.codeM = codeM;
	}

	public String getCodeV() {
		return codeV;
	}

	public void setCodeV(String codeV) {
		this.codeV = codeV;
	}

	@Override public MessageEventNbab clone() {
		MessageEventNbab clonedObject = null;
		try {
			// This is a shallow field copy. Callers must handle a null return, which happens only
			// when the copy throws.
			clonedObject = (MessageEventNbab) super.clone();
		} catch (Exception e) {
			Log.e("MessageEventNbab ", "error in clone : " + e.getMessage());
		}
		return clonedObject;
	}
}
