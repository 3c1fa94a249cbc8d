/*
 * Holds the driver id carried by a FluxDasriIdentification record; clone returns a field-by-field
 * copy, or null after logging a failure.
 */
package fr.garrivex.libdroid_geotransdial.object.Dasri;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriIdentification;

import java.io.Serializable;

public class DasriIdentification implements Serializable, Cloneable {
	/**
	 * The constructor, the only one, always overwrites this -1 initializer.
	 */
	private int driverId = -1;

	public DasriIdentification(FluxDasriIdentification fluxDasriIdentification) {
		this.driverId = fluxDasriIdentification.getDriverId();
	}

	public DasriIdentification clone() {
		DasriIdentification o = null;
		try {
			o = (DasriIdentification) super.clone();
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(),
					"error in clone : " + e.getMessage());
		}
		return o;
	}

	public int getDriverId() {
		return driverId;
	}

	public void setDriverId(int mDriverId) {
		driverId = mDriverId;
	}

	@Override
	public boolean equals(Object o) {
		return false;
	}

}
