/*
 * Reads a "BavTourneesModeles" document: optional version, file name and MD5 attributes, plus each
 * "BavTourneeModele" child collected inline into FluxTourneeModele objects.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Classe implémentant la liste des modèles de tournée :<br>
 * - Version,<br>
 * - Fichier,<br>
 * - MD5,<br>
 * - Liste des modèles de tournée<br>
 *
 */
@Root(name = "BavTourneesModeles", strict = false)
public class FluxTourneesModeles {
	@Attribute(name = "ver", required = false)
	private String mVersion;
	@Attribute(name = "Fichier", required = false)
	private String mFile;
	/**
	 * The MD5 is stored as received; nothing here computes or compares it.
	 */
	@Attribute(name = "md5", required = false)
	private String mMD5;
	/**
	 * Every part is optional, so a bare root gives null for the three strings and for the list,
	 * which callers must check before iterating.
	 */
	@ElementList(inline = true, name = "BavTourneeModele", required = false)
	private ArrayList<FluxTourneeModele> lstTourneeModele;
	
	public String getVersion() {
		return mVersion;
	}
	public void setVersion(String mVersion) {
		this.mVersion = mVersion;
	}
	public String getFile() {
		return mFile;
	}
	public void setFile(String mFile) {
		this.mFile = mFile;
	}
	public String getMD5() {
		return mMD5;
	}
	public void setMD5(String mMD5) {
		this.mMD5 = mMD5;
	}
	public ArrayList<FluxTourneeModele> getLstTourneeModele() {
		return lstTourneeModele;
	}
	public void setLstTourneeModele(ArrayList<FluxTourneeModele> lstTourneeModele) {
		this.lstTourneeModele = lstTourneeModele;
	}
}
