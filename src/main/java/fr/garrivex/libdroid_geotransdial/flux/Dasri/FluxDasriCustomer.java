/*
 * Maps one usager XML element to an object. id and soc are required attributes, so a usager
 * without them fails to parse, while siret is optional and stays null when absent.
 */
package fr.garrivex.libdroid_geotransdial.flux.Dasri;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "usager", strict = false)
public class FluxDasriCustomer {

	@Attribute(name = "id")
	private int mId;
	@Attribute(name = "soc")
	private String mSoc;
	@Attribute(name = "siret", required = false)
	private String mSiret;

	public int getmId() {
		return mId;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public String getmSoc() {
		return mSoc;
	}

	public void setmSoc(String mSoc) {
		this.mSoc = mSoc;
	}

	public String getmSiret() {
		return mSiret;
	}

	public void setmSiret(String mSiret) {
		this.mSiret = mSiret;
	}
}
