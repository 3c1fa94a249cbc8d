/*
 * Wraps a DasriTContenants XML element: an optional version number, an optional md5 string and the
 * type children, which are read inline into a list.
 */
package fr.garrivex.libdroid_geotransdial.flux.Dasri;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "DasriTContenants", strict = false)
public class FluxDasriContainerTypes {

	@Attribute(name = "ver", required = false)
	private int mversion;
	/**
	 * When no type child is present the list stays null and getListDasriTypeContainer returns
	 * null, so callers must check it before iterating.
	 */
	@ElementList(name = "type", inline = true, required = false)
	private List<FluxDasriContainerType> listDasriTypeContainer;
	@Attribute(name = "md5", required = false)
	private String mMD5;

	public int getVersion() {
		return mversion;
	}

	public void setVersion(int mversion) {
		this.mversion = mversion;
	}

	public List<FluxDasriContainerType> getListDasriTypeContainer() {
		return listDasriTypeContainer;
	}

	public void setListDasriTypeContainer(List<FluxDasriContainerType> listDasriTypeContainer) {
		this.listDasriTypeContainer = listDasriTypeContainer;
	}

	public String getMD5() {
		return mMD5;
	}

}
