/*
 * Reads a DasriClient XML element through Simple XML. The precb attribute must be present and the
 * other three are optional. chfident is an int, so it reads as 0 when absent, while the two String
 * attributes stay null.
 */
package fr.garrivex.libdroid_geotransdial.flux.Dasri;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "DasriClient", strict = false)
public class FluxDasriClient {
	@Attribute(name = "precb")
	private String barCodeHeader;
	@Attribute(name = "chfident", required = false)
	private int identificationRequired;
	@Attribute(name = "uicvr", required = false)
	private String reusableContainerScan;
	@Attribute(name = "uicvnr", required = false)
	private String singleUsageContainerScan;

	public String getBarCodeHeader() {
		return barCodeHeader;
	}

	public void setBarCodeHeader(String barCodeHeader) {
		this.barCodeHeader = barCodeHeader;
	}

	public int getIdentificationRequired() {
		return identificationRequired;
	}

	public String getReusableContainerScan() {
		return reusableContainerScan;
	}

	public String getSingleUsageContainerScan() {
		return singleUsageContainerScan;
	}
}
