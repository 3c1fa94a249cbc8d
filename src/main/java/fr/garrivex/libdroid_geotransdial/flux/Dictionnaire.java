/*
 * Maps a dictionnaire XML element, read with Simple XML, onto a list of event codes plus the
 * version and file name taken from its ver and fn attributes; unknown content is skipped because
 * strict is false.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "dictionnaire", strict = false)
public class Dictionnaire {
	/**
	 * Code entries sit directly under the root with no wrapper element, and when none are present
	 * the list stays null.
	 */
	@ElementList(entry = "code", inline = true, required = false)
	private List<CodeEvenement> lRefEvenement;
	/**
	 * Both ver and fn are required, so a root lacking either one fails to deserialize.
	 */
	@Attribute(name = "ver")
	private String version;
	@Attribute(name = "fn")
	private String fichier;
	
	public Dictionnaire() {
		
	}

	public List<CodeEvenement> getlRefEvenement() {
		return lRefEvenement;
	}
	public void setlRefEvenement(List<CodeEvenement> lRefEvenement) {
		this.lRefEvenement = lRefEvenement;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getFichier() {
		return fichier;
	}
	public void setFichier(String fichier) {
		this.fichier = fichier;
	}

}
