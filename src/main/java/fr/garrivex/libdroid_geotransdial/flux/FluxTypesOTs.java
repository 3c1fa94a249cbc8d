/*
 * Wraps an OTTypes XML element. It holds an optional Version number, an optional Fichier name
 * exposed through getFileName and setFileName, and OTType children read inline into a list of
 * FluxTypeOT.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "OTTypes", strict = false)
public class FluxTypesOTs {

	@Attribute(name = "Version", required = false)
	private int mversion;
	@Attribute(name = "Fichier", required = false)
	private String mfile;
	/**
	 * The list stays null when no OTType child is present.
	 */
	@ElementList(name = "OTType", inline = true, required = false)
	private List<FluxTypeOT> lTypeOT;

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

	public List<FluxTypeOT> getlTypeOT() {
		return lTypeOT;
	}

	public void setlTypeOT(List<FluxTypeOT> lTypeOT) {
		this.lTypeOT = lTypeOT;
	}
}
