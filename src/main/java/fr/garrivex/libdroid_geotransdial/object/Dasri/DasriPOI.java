/*
 * Maps a FluxDasriPOI record onto a POI subtype, turning the parent and barcode fields from text
 * into integers, with -1 when blank. Customer and zone ids are copied as given, while longitude
 * and latitude are set only through their setters. Equality compares ids alone, and clone returns
 * a field-by-field copy, or null after logging a failure.
 */
package fr.garrivex.libdroid_geotransdial.object.Dasri;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriPOI;
import fr.garrivex.libdroid_geotransdial.object.POI;

import java.io.Serializable;

public class DasriPOI extends POI implements Serializable, Cloneable {
	private int id;
	private String label;
	private double longitude;
	private double latitude;
	private int parentPOIId;
	private int customerId;
	private int zoneId;
	private int barcodeId;

	public DasriPOI(FluxDasriPOI fluxDasriPOI) {
		id = fluxDasriPOI.getmId();
		label = fluxDasriPOI.getmLibelle();
		// An empty parent id gives -1. Any other text must be a whole number, so "42" gives 42;
		// otherwise Integer.parseInt throws out of the constructor.
		if (fluxDasriPOI.getmPid().equals("")) {
			parentPOIId = -1;
		} else {
			parentPOIId = Integer.parseInt(fluxDasriPOI.getmPid());
		}
		customerId = fluxDasriPOI.getmUid();
		zoneId = fluxDasriPOI.getmZid();
		// A null or empty barcode gives -1; any other text is parsed as an integer, with the same
		// NumberFormatException on bad input.
		if (fluxDasriPOI.getmCbcode() == null
				|| fluxDasriPOI.getmCbcode().equals("")) {
			barcodeId = -1;
		} else {
			barcodeId = Integer.parseInt(fluxDasriPOI.getmCbcode());
		}
	}

	public DasriPOI clone() {
		DasriPOI o = null;
		try {
			o = (DasriPOI) super.clone();
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(),
					"error in clone : " + e.getMessage());
		}
		return o;
	}

	/**
	 * Two POIs with the same id are equal even if their labels, parents or customers differ.
	 */
	public boolean equals(Object o) {
		if (o instanceof DasriPOI) {
			DasriPOI newPOI = (DasriPOI) o;
			if (newPOI.getId() == this.getId()) {
				return true;
			}
		}
		return false;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public int getParentPOIId() {
		return parentPOIId;
	}

	public void setParentPOIId(int parentPOIId) {
		this.parentPOIId = parentPOIId;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public int getZoneId() {
		return zoneId;
	}

	public void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}

	public int getBarcodeId() {
		return barcodeId;
	}

	public void setBarcodeId(int barcodeId) {
		this.barcodeId = barcodeId;
	}
}
