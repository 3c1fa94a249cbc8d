/*
 * Wraps tour entries with optional MD5, file name and version attributes, the version being kept
 * as a string.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "BavTournees", strict = false)
public class FluxBavTournees {

	/**
	 * The list is null when the root has no tour child, so callers must check it before iterating.
	 */
	@ElementList(inline = true, name = "tour", required = false)
	private List<FluxBavTournee> lBavTournees;
	
	@Attribute(name = "md5", required = false)
	private String mMD5; 

	@Attribute(name = "Fichier", required = false)
	private String mfile; 

	/**
	 * A missing ver leaves null here rather than 0.
	 */
	@Attribute(name = "ver", required = false)
	private String mversion;

	public String getVersion() {
		return mversion;
	}

	public void setVersion(String mversion) {
		this.mversion = mversion;
	}

	public String getFileName() {
		return mfile;
	}

	public void setFileName(String mfile) {
		this.mfile = mfile;
	}

	public List<FluxBavTournee> getlBavTournees() {
		return lBavTournees;
	}

	public void setlBavTournees(List<FluxBavTournee> lBavTournees) {
		this.lBavTournees = lBavTournees;
	}


	public String getMD5() {
		return mMD5;
	}

	public void setMD5(String mMD5) {
		this.mMD5 = mMD5;
	}
}
