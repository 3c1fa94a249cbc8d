package fr.garrivex.libdroid_geotransdial.object;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.FluxTypeOT;

import java.io.Serializable;

/**
 * OT type copied from the flux. Its fields are strings and an int, so clone() yields an
 * independent copy.
 */
public class TypeOT implements Serializable, Cloneable {

	private String mTypeOTNom ; // nom.
	private int mTypeOTID ; // ID.
	private String mTypeOTCode ; // code.

	/**
	 * Constructeur d'un type d'OT.
	 * @param typeOT Type d'OT issu du flux.
	 */
	public TypeOT(FluxTypeOT typeOT) {
		mTypeOTNom = "" ;
		mTypeOTID = -1 ;
		mTypeOTCode = "" ;

		// Flux values are stored as given; a null name or code overwrites the empty defaults.
		setTypeOTNom(typeOT.getNom()) ;
		setTypeOTID(typeOT.getId()) ;
		setTypeOTCode(typeOT.getCode()) ;
	}

	/**
	 * Retourne le nom du type d'OT.
	 * @return Nom du type d'OT.
	 */
	public String getTypeOTNom() { return mTypeOTNom ; }
	public void setTypeOTNom(String nom) { mTypeOTNom  = nom ; }

	/**
	 * Retourne l'ID du type d'OT.
	 * @return ID du type d'OT.
	 */
	public int getTypeOTID() { return mTypeOTID ; }
	public void setTypeOTID(int id) { mTypeOTID = id ; }

	/**
	 * Clone du type d'OT.
	 * @return type d'OT clone, null en cas d'erreur.
	 */
	@Override
	public TypeOT clone() {
		TypeOT retour = null ;

		try {
			// Cloneable is implemented, so null is returned only if Object.clone throws.
			retour = (TypeOT) super.clone() ;

		} catch (Exception ex) {
			Log.e("TypeOT", "error in clone : "+ex.getMessage()) ;
		}

		return retour ;
	}

	/**
	 * Retourne le code du type d'OT.
	 * @return Code du type d'OT.
	 */
	public String getTypeOTCode() { return mTypeOTCode ; }
	public void setTypeOTCode(String code) { mTypeOTCode = code ; }
}
