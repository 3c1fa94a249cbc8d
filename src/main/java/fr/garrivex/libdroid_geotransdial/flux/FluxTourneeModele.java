/*
 * Binds one "BavTourneeModele" element, a round template, with Simple XML. It carries a required
 * id plus an optional label, reference, remark, element count, theoretical duration and distance,
 * calculation mode, type, a smdls value and a version. FluxTourneesModeles gathers these from its
 * root element.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Classe implémentant un modèle de tournée contenant la description d'un modèle :<br>
 * - Identifiant,<br>
 * - Lisbellé,<br>
 * - Nombre de point,<br>
 * - Distance,<br>
 * - Durée<br>
 * 
 */
@Root(name = "BavTourneeModele", strict = false)
public class FluxTourneeModele {

	/**
	 * Only id is required, and a missing one makes the read fail; any absent optional attribute
	 * leaves its field null.
	 */
	@Attribute(name = "id")
	private String idTourneeModele;
	@Attribute(name = "lib", required = false)
	private String libelleTournee;
	@Attribute(name = "ref", required = false)
	private String referenceTournee;
	@Attribute(name = "rem", required = false)
	private String remarque;
	/**
	 * The count, duration and distance are kept as text rather than numbers, so a non-numeric
	 * value never breaks the read; converting them, and handling null, is up to callers.
	 */
	@Attribute(name = "nb", required = false)
	private String nbElmTournee;
	@Attribute(name = "durt", required = false)
	private String dureeTheoTournee;
	@Attribute(name = "distt", required = false)
	private String distanceTheoTournee;
	/**
	 * The calculation mode and the type id are likewise stored as strings, unchanged.
	 */
	@Attribute(name = "mc", required = false)
	private String idModeCalcul;
	@Attribute(name = "idType", required = false)
	private String mIdType;
    @Attribute(name = "nomType", required = false)
    private String mTypeName;
	/**
	 * smdls arrives as one string; this class does not split it into separate entries.
	 */
	@Attribute(name = "smdls", required = false)
	private String lstBavModel;
	/**
	 * The version is also text, so a string comparison of two versions is lexical, with "10"
	 * sorting before "9".
	 */
	@Attribute(name = "ver", required = false)
	private String versionModele;

   
	public String getIdTourneeModele() {
		return idTourneeModele;
	}
	public void setIdTourneeModele(String idTourneeModele) {
		this.idTourneeModele = idTourneeModele;
	}
	public String getLibelleTournee() {
		return libelleTournee;
	}
	public void setLibelleTournee(String libelleTournee) {
		this.libelleTournee = libelleTournee;
	}
	public String getReferenceTournee() {
        return referenceTournee;
    }
    public void setReferenceTournee(String referenceTournee) {
        this.referenceTournee = referenceTournee;
    }
    public String getRemarque() {
        return remarque;
    }
    public void setRemarque(String remarque) {
        this.remarque = remarque;
    }
    public String getNbElmTournee() {
        return nbElmTournee;
    }
    public void setNbElmTournee(String nbElmTournee) {
        this.nbElmTournee = nbElmTournee;
    }
    public String getDureeTheoTournee() {
        return dureeTheoTournee;
    }
    public void setDureeTheoTournee(String dureeTheoTournee) {
        this.dureeTheoTournee = dureeTheoTournee;
    }
    public String getDistanceTheoTournee() {
        return distanceTheoTournee;
    }
    public void setDistanceTheoTournee(String distanceTheoTournee) {
        this.distanceTheoTournee = distanceTheoTournee;
    }
    public String getIdModeCalcul() {
        return idModeCalcul;
    }
    public void setIdModeCalcul(String idModeCalcul) {
        this.idModeCalcul = idModeCalcul;
    }
	public String getIdType() {
		return mIdType;
	}
	public void setIdType(String mIdType) {
		this.mIdType = mIdType;
	}
	public String getTypeName() {
		return mTypeName;
	}
	public void setTypeName(String mTypeName) {
		this.mTypeName = mTypeName;
	}
	public String getLstBavModel() {
		return lstBavModel;
	}
	public void setLstBavModel(String lstBavModel) {
		this.lstBavModel = lstBavModel;
	}
	public String getVersionModele() {
		return versionModele;
	}
	public void setVersionModele(String versionModele) {
		this.versionModele = versionModele;
	}
}
