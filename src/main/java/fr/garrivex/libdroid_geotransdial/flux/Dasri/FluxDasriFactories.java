/*
 * Maps a DasriUsines XML element that holds two inline lists side by side. Its usine children
 * become FluxFactory objects and its UsinesZones children become FluxFactoryZones objects, and it
 * also carries an optional version and md5. Both list types come from the parent flux package.
 */
package fr.garrivex.libdroid_geotransdial.flux.Dasri;

import fr.garrivex.libdroid_geotransdial.flux.FluxFactory;
import fr.garrivex.libdroid_geotransdial.flux.FluxFactoryZones;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "DasriUsines", strict = false)
public class FluxDasriFactories {

	@Attribute(name = "ver", required = false)
	private int mVersion;

	@ElementList(name = "usine", inline = true, required = false)
	private List<FluxFactory> listDasriFactory;

	/**
	 * Simple XML tells the two inline lists apart by element name, so the two names must stay
	 * different. Either list stays null when none of its elements appear.
	 */
	@ElementList(name = "UsinesZones", inline = true, required = false)
	private List<FluxFactoryZones> listFactoryZones;

	@Attribute(name = "md5", required = false)
	private String mMD5;

	public int getVersion() {
		return mVersion;
	}

	public void setVersion(int mversion) {
		this.mVersion = mversion;
	}

	public String getmMD5() {
		return mMD5;
	}

	public void setmMD5(String mMD5) {
		this.mMD5 = mMD5;
	}

	public List<FluxFactory> getListDasriFactory() {
		return listDasriFactory;
	}

	public void setListDasriFactory(List<FluxFactory> listDasriFactory) {
		this.listDasriFactory = listDasriFactory;
	}

	public List<FluxFactoryZones> getListFactoryZones() {
		return listFactoryZones;
	}

	public void setListFactoryZones(List<FluxFactoryZones> listFactoryZones) {
		this.listFactoryZones = listFactoryZones;
	}

}
