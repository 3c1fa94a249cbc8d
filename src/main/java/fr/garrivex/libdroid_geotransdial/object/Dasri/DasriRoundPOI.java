/*
 * Wraps one stop of a round from a FluxRoundPOI record: its id, its position in the round stored
 * as order, and its zone id. Equality compares ids only, so two entries with the same id but
 * different orders are equal.
 */
package fr.garrivex.libdroid_geotransdial.object.Dasri;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.FluxRoundPOI;

import java.io.Serializable;

public class DasriRoundPOI implements Serializable, Cloneable {
	private int id;
	private int order;
	private int dasriZoneId;

	public DasriRoundPOI(FluxRoundPOI fluxRoundPOI) {
		this.id = fluxRoundPOI.getmId();
		this.order = fluxRoundPOI.getmPosition();
		this.dasriZoneId = fluxRoundPOI.getmZoneId();
	}

	public DasriRoundPOI clone() {
		DasriRoundPOI o = null;
		try {
			// Returns a field-by-field copy; on failure it logs and returns null.
			o = (DasriRoundPOI) super.clone();
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(),
					"error in clone : " + e.getMessage());
		}
		return o;
	}

	public boolean equals(Object o) {
		if (o instanceof DasriRoundPOI) {
			DasriRoundPOI newRound = (DasriRoundPOI) o;
			if (newRound.getId() == this.getId()) {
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

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

}
