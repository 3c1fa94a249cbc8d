/*
 * Wraps a DasriUsagers XML element and reads its usager children inline into a list of
 * FluxDasriCustomer, along with an optional version and an optional md5 string. Unlike the
 * version, the md5 has only a getter.
 */
package fr.garrivex.libdroid_geotransdial.flux.Dasri;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "DasriUsagers", strict = false)
public class FluxDasriCustomers {

	@Attribute(name = "ver", required = false)
	private int mversion;
	/**
	 * Stays null when no usager child is present, and the getter returns it as is.
	 */
	@ElementList(name = "usager", inline = true, required = false)
	private List<FluxDasriCustomer> listDasriCustomer;
	@Attribute(name = "md5", required = false)
	private String mMD5;

	public int getVersion() {
		return mversion;
	}

	public void setVersion(int mversion) {
		this.mversion = mversion;
	}

	public String getMD5() {
		return mMD5;
	}

	public List<FluxDasriCustomer> getListDasriCustomer() {
		return listDasriCustomer;
	}

	public void setListDasriCustomer(List<FluxDasriCustomer> listDasriCustomer) {
		this.listDasriCustomer = listDasriCustomer;
	}

}
