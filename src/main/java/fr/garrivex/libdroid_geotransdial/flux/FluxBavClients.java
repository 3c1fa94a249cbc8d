/*
 * Carries the client entries together with an MD5, a file name and a version; all are optional, so
 * an empty BavClients element still parses.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "BavClients", strict = false)
public class FluxBavClients {

	/**
	 * Because inline is set, the clt entries appear directly under the root; when there are none
	 * the list stays null, so callers must check it before iterating.
	 */
	@ElementList(inline = true, name = "clt", required = false)
	private List<FluxBavClient> lBavClient;
	
	@Attribute(name = "md5", required = false)
	private String mMD5; 

	@Attribute(name = "Fichier", required = false)
	private String mfile; 

	/**
	 * A missing ver yields 0.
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

	public List<FluxBavClient> getlBavClient() {
		return lBavClient;
	}

	public void setlBavClient(List<FluxBavClient> lBavClient) {
		this.lBavClient = lBavClient;
	}


	public String getMD5() {
		return mMD5;
	}

	public void setMD5(String mMD5) {
		this.mMD5 = mMD5;
	}

	
}
