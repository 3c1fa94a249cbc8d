package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxOrder;
import fr.garrivex.libdroid_geotransdial.flux.FluxRoundPOI;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

/**
 * One stop of a DASRI round, read from FluxRoundPOI, with its orders and its state
 * (DasriRoundManager.STATE_CLOSED = 2 once done).
 */
@Getter @Setter
public class RoundPOI implements Serializable, Cloneable {

	private int id;
	private int roundPoiId;
	private int position;
	private int zoneId;
	private int state = 0;
	private String realStartDate;
	private String realEndDate;
	private ArrayList<Order> listOfOrders = new ArrayList<>();

	public RoundPOI() {
	}

	public RoundPOI(FluxRoundPOI fluxRoundPOI) {
		id = fluxRoundPOI.getmId();
		roundPoiId = fluxRoundPOI.getmRoundPoiId();
		position = fluxRoundPOI.getmPosition();
		zoneId = fluxRoundPOI.getmZoneId();
		if (fluxRoundPOI.getListOrders() != null) {
			for (FluxOrder fluxOrder : fluxRoundPOI.getListOrders()) {
				listOfOrders.add(new Order(fluxOrder));
			}
		}
	}

	public boolean isClosed() {
		return state == DasriRoundManager.STATE_CLOSED;
	}

	@Override
	public RoundPOI clone() {
		try {
			return (RoundPOI) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
