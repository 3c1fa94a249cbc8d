package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxFactory;

import lombok.Getter;
import lombok.Setter;

/**
 * A DASRI factory (usine) read from FluxFactory, with the arrival and departure times of the
 * current visit.
 */
@Getter @Setter
public class Factory extends POI implements Cloneable {

	private int id;
	private String label;
	private int zoneId;
	private String arrivalDateTime = "";
	private String departureDateTime = "";

	public Factory(FluxFactory fluxFactory) {
		id = fluxFactory.getmId();
		label = fluxFactory.getmLibelle();
		zoneId = fluxFactory.getZoneId();
	}

	@Override
	public Factory clone() {
		try {
			return (Factory) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
