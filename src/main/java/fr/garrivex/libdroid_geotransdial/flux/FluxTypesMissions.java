package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Classe implementant un flux contenant la liste des types de mission : Version du fichier
 * dans le repertoire de reference, Nom du fichier dans le repertoire de reference 
 * Liste des elements type de mission
 * 
 * 
 */
@Root(name = "MissionTypes", strict = false)
public class FluxTypesMissions {
	/**
	 * Both attributes are optional. A missing Version leaves 0 and a missing Fichier leaves null.
	 */
	@Attribute(name = "Version", required = false)
	private int                    mversion;
	@Attribute(name = "Fichier", required = false)
	private String                 mfile;
	/**
	 * No initializer here, unlike FluxTypeZones. When there are no MissionType elements,
	 * getlTypeMission returns null.
	 */
	@ElementList(inline = true, name = "MissionType", required = false)
	private List<FluxTypeMission> lTypeMission;
	
	/**
	 * Constructeur.
	 */
	public FluxTypesMissions() {
	    super();
	}

	public int getVersion() {
		return mversion;
	}

	public void setVersion(int mversion) {
		this.mversion = mversion;
	}

	/**
	 * Returns the Fichier attribute value.
	 */
	public String getFileName() {
		return mfile;
	}

	public void setFileName(String mfile) {
		this.mfile = mfile;
	}

	public List<FluxTypeMission> getlTypeMission() {
		return lTypeMission;
	}

	public void setlTypeMission(List<FluxTypeMission> lTypeMission) {
		this.lTypeMission = lTypeMission;
	}
}
