/*
 * Holds a "Templates" XML document: optional Version and Fichier attributes plus each "Template"
 * child, read inline into FluxTemplateMission objects. All three parts are optional, so a bare
 * root yields version 0, a null file name and a null list.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Templates", strict = false)
public class FluxTemplateMissions {
	@Attribute(name = "Version", required = false)
	private int mVerson;
	@Attribute(name = "Fichier", required = false)
	private String mFile;
	@ElementList(inline = true, name = "Template", required = false)
	private ArrayList<FluxTemplateMission> lTemplateMission;

	public int getVerson() {
		return mVerson;
	}

	public void setVerson(int mVerson) {
		this.mVerson = mVerson;
	}

	public String getFile() {
		return mFile;
	}

	public void setFile(String mFile) {
		this.mFile = mFile;
	}

	public ArrayList<FluxTemplateMission> getlTemplateMission() {
		return lTemplateMission;
	}

	public void setlTemplateMission(ArrayList<FluxTemplateMission> lTemplateMission) {
		this.lTemplateMission = lTemplateMission;
	}

}
