/*
 * Wraps the mat entries with an MD5, a file name and a version taken from root attributes.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "BavMatieres", strict = false)
public class FluxBavMatieres {

	@ElementList(inline = true, name = "mat", required = false)
	private List<FluxBavMatiere> lBavMatieres;
	
	@Attribute(name = "md5", required = false)
	private String mMD5; 

	@Attribute(name = "Fichier", required = false)
	private String mfile; 

	/**
	 * Unlike the other attributes here, ver is required, so a BavMatieres root without it fails to
	 * deserialize.
	 */
	@Attribute(name = "ver")
	private int mversion;

	public int getVersion() {
		return mversion;
	}

	public void setVersion(int mversion) {
		this.mversion = mversion;
	}

	public String getFileName() {
		return mfile;
	}

	public void setFileName(String mfile) {
		this.mfile = mfile;
	}

	/**
	 * Returns null when no mat entry was parsed.
	 */
	public List<FluxBavMatiere> getlMatieres() {
		return lBavMatieres;
	}

	public void setlMatieres(List<FluxBavMatiere> lBavMatieres) {
		this.lBavMatieres = lBavMatieres;
	}
	
}
