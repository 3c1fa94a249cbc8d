/*
 * Wraps container type entries with optional MD5, file name and version attributes on the BavTypes
 * root.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "BavTypes", strict = false)
public class FluxBavTypesContenants {

	/**
	 * Entries sit directly under BavTypes, and when there are none the list stays null.
	 */
	@ElementList(inline = true, name = "type", required = false)
	private List<FluxBavTypeContenant> lBavTypeContenant;
	
	@Attribute(name = "md5", required = false)
	private String mMD5; 

	@Attribute(name = "Fichier", required = false)
	private String mfile; 

	/**
	 * A missing ver gives 0.
	 */
	@Attribute(name = "ver", required = false)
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

	public List<FluxBavTypeContenant> getlBavTypeContenant() {
		return lBavTypeContenant;
	}

	public void setlBavTypeContenant(List<FluxBavTypeContenant> lBavTypeContenant) {
		this.lBavTypeContenant = lBavTypeContenant;
	}


	/**
	 * @return the mMD5
	 */
	public String getMD5() {
		// Null when the md5 attribute was absent from the root.
		return mMD5;
	}
	
}
