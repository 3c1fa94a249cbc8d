/*
 * Builds a client's scanning settings from a FluxDasriClient record, turning its string and
 * integer fields into typed values once, in the constructor. The two scan modes feed the
 * is...ScanRequired checks, which compare them with DasriManagement.SCAN_NOT_REQUIRED. driverId
 * stays -1 until setDriverId is called. Clients are compared by identity, and clone makes a
 * field-by-field copy.
 */
package fr.garrivex.libdroid_geotransdial.object.Dasri;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriClient;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriManagement;

import java.io.Serializable;

public class DasriClient implements Serializable, Cloneable {
	private String barCodeHeader;
	private int reusableContainerScanMode;
	private int singleUsageContainerScanMode;
	private boolean identificationRequired;
	private int driverId = -1;

	public DasriClient(FluxDasriClient parDasriClient) {
		this.barCodeHeader = parDasriClient.getBarCodeHeader();

		// Only 0 gives false; any other value, negatives included, makes identification required.
		if (parDasriClient.getIdentificationRequired() == 0) {
			this.identificationRequired = false;
		} else {
			this.identificationRequired = true;
		}
		// A null or empty scan mode defaults to 1. Any other text must be a whole number, or
		// Integer.parseInt throws NumberFormatException out of the constructor; for example "0"
		// gives mode 0.
		if(parDasriClient.getReusableContainerScan() == null || parDasriClient.getReusableContainerScan().equals("")){
			reusableContainerScanMode = 1;
		} else {
			this.reusableContainerScanMode = Integer.parseInt(parDasriClient
					.getReusableContainerScan());
		}
		
		if(parDasriClient.getSingleUsageContainerScan() == null || parDasriClient.getSingleUsageContainerScan().equals("")){
			singleUsageContainerScanMode = 1;
		} else {
			this.singleUsageContainerScanMode = Integer
					.parseInt(parDasriClient.getSingleUsageContainerScan());
		}
	}

	public DasriClient clone() {
		DasriClient o = null;
		try {
			// A failure here only logs and returns null, so callers may receive null.
			o = (DasriClient) super.clone();
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(),
					"error in clone : " + e.getMessage());
		}
		return o;
	}

	public String getBarCodeHeader() {
		return barCodeHeader;
	}

	public void setBarCodeHeader(String barCodeHeader) {
		this.barCodeHeader = barCodeHeader;
	}

	public boolean getIdentificationRequired() {
		return identificationRequired;
	}

	public int getReusableContainerScanMode(){
		return reusableContainerScanMode;
	}

	public int getSingleUsageContainerScanMode(){
		return singleUsageContainerScanMode;
	}

	/* Mode 0 : saisie manuelle autorisée */
	public boolean isReusableContainerScanRequired() {
		// Any mode other than SCAN_NOT_REQUIRED, including unknown values, counts as required.
		return reusableContainerScanMode == DasriManagement.SCAN_NOT_REQUIRED?false:true;
	}

	public boolean isSingleUsageContainerScanRequired() {
		return singleUsageContainerScanMode == DasriManagement.SCAN_NOT_REQUIRED?false:true;
	}

	

	public int getDriverId() {
		return driverId;
	}

	public void setDriverId(int driverId) {
		this.driverId = driverId;
	}

	/**
	 * Equality is identity only: two clients built from the same record are not equal.
	 */
	@Override
	public boolean equals(Object o) {
		return this == o;
	}

}
