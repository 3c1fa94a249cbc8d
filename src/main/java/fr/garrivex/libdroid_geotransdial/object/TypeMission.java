package fr.garrivex.libdroid_geotransdial.object;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.FluxTypeMission;

import java.io.Serializable;

/**
 * Mission type copied from the flux. It holds only strings and an int, so the shallow clone is a
 * full copy.
 */
public class TypeMission implements Serializable, Cloneable {

	private String mTypeMissionNom ; // nom.
	private int mTypeMissionID ; // ID.
	private String mTypeMissionCode ; // code.

	/**
	 * Constructeur d'un type de mission.
	 * @param typeOT Type de mission.
	 */
	public TypeMission(FluxTypeMission typeOT) {
		mTypeMissionNom = "" ;
		mTypeMissionID = -1 ;
		mTypeMissionCode = "" ;

		// The setters store the flux values as given, so a null name or code replaces the ""
		// default.
		setTypeMissionNom(typeOT.getNom()) ;
		setTypeMissionID(typeOT.getId()) ;
		setTypeMissionCode(typeOT.getCode()) ;
	}

	/**
	 * Retourne le nom du type de mission.
	 * @return Nom du type de mission.
	 */
	public String getTypeMissionNom() { return mTypeMissionNom ; }
	public void setTypeMissionNom(String nom) { mTypeMissionNom  = nom ; }

	/**
	 * Retourne l'ID du type de mission.
	 * @return ID du type de mission.
	 */
	public int getTypeMissionID() { return mTypeMissionID ; }
	public void setTypeMissionID(int id) { mTypeMissionID = id ; }

	/**
	 * Clone du type de mission.
	 * @return type de mission clone, null en cas d'erreur.
	 */
	@Override
	public TypeMission clone() {
		TypeMission retour = null ;

		try {
			// The class implements Cloneable, so the null return is reached only if Object.clone
			// throws.
			retour = (TypeMission) super.clone() ;

		} catch (Exception ex) {
			Log.e("TypeMission", "error in clone : "+ex.getMessage()) ;
		}

		return retour ;
	}

	/**
	 * Retourne le code du type de mission.
	 * @return Code du type de mission.
	 */
	public String getTypeMissionCode() { return mTypeMissionCode ; }
	public void setTypeMissionCode(String code) { mTypeMissionCode = code ; }
}
