/*
 * Wraps a Zones XML element: optional Fichier, Version, Diff and Id attributes, and Zone children
 * read inline into a list of FluxZone.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Zones", strict = false)
public class FluxZones {

	@Attribute(name = "Fichier", required = false)
	private String fichierName;
	@Attribute(name = "Version", required = false)
	private int version;
	/**
	 * Field initializers give Diff and Id the text 0 and give the zone list an empty list. The
	 * getters return these defaults when the matching XML is absent and no setter has replaced
	 * them. Version reads as 0 when absent.
	 */
	@Attribute(name = "Diff", required = false)
	private String modeDiff = "0";
	@Attribute(name = "Id", required = false)
	private String idLst = "0";
	@ElementList(name = "Zone", inline = true, required = false)
	private List<FluxZone> lZone = new ArrayList<FluxZone>();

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

	public List<FluxZone> getlZone() {
		return lZone;
	}

	public void setlZone(List<FluxZone> lZone) {
		this.lZone = lZone;
	}

	public String getModeDiff() {
		return modeDiff;
	}

	public void setModeDiff(String modeDiff) {
		this.modeDiff = modeDiff;
	}

	public String getIdLst() {
		return idLst;
	}

	public void setIdLst(String idLst) {
		this.idLst = idLst;
	}
}
