package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Classe implementant un flux contenant la liste des types de zones de tournees : Version
 * du fichier dans le repertoire de reference, Nom du fichier dans le repertoire de reference 
 * Liste des elements de type de zones de tournees
 *
 */
@Root(name = "TypesZones", strict = false)
public class FluxTypeZones {

	/**
	 * Both attributes are optional. A missing Version leaves 0 and a missing Fichier leaves null.
	 */
	@Attribute(name = "Version", required = false)
	private int version;

	@Attribute(name = "Fichier", required = false)
	private String fichierName;

	/**
	 * Starts as an empty list. When the XML has no TypeZone elements, the getter returns an empty
	 * list rather than null, unless setlZone is given null.
	 */
	@ElementList(inline = true, name = "TypeZone", required = false)
	private List<FluxTypeZone> lZone = new ArrayList<FluxTypeZone>();

	/**
	 * Constructeur.
	 */
	public FluxTypeZones() {
	    super();
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getFichierName() {
		return fichierName;
	}

	public void setFichierName(String fichierName) {
		this.fichierName = fichierName;
	}

	public List<FluxTypeZone> getlZone() {
		return lZone;
	}

	public void setlZone(List<FluxTypeZone> lZone) {
		this.lZone = lZone;
	}

}
