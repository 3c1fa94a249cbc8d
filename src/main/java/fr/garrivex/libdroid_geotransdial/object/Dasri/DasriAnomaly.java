package fr.garrivex.libdroid_geotransdial.object.Dasri;

import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriAnomaly;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

/**
 * A DASRI anomaly type read from FluxDasriAnomaly (with its sub-anomalies), and, once declared,
 * the context sent with it (round, POI, container, place, files).
 */
@Getter @Setter
public class DasriAnomaly implements Serializable, Cloneable {

	private int id;
	private String name;
	private String code;
	private String anomalyPicture;
	private String codeBarre;
	private String reusableContainerIdRequired;
	private String singleUsageContainerIdRequired;
	private String poiIdRequired;
	private ArrayList<DasriAnomaly> listDasriAnomaly = new ArrayList<>();

	private String type;
	private String imei;
	private String clientId;
	private String roundId;
	private String poiId;
	private String factoryId;
	private String containerId;
	private String orderId;
	private String driverId;
	private double containerWeight;
	private String userComment;
	private String dateTime;
	private double lat;
	private double lng;
	private String streetNumber;
	private String address;
	private String city;
	private String listPicturesNames;
	private String signaturesNames;
	private String otherFilesNames;
	private String pathToFolder;

	public DasriAnomaly(FluxDasriAnomaly flux) {
		id = flux.getId();
		name = flux.getNom();
		code = flux.getCode();
		anomalyPicture = flux.getImageAno();
		codeBarre = flux.getCodeBarre();
		reusableContainerIdRequired = flux.getReusableContainerIdRequired();
		singleUsageContainerIdRequired = flux.getSingleUsageContainerIdRequired();
		poiIdRequired = flux.getPoiIdRequired();
		if (flux.getListFluxDasriAnomaly() != null) {
			for (FluxDasriAnomaly sub : flux.getListFluxDasriAnomaly()) {
				listDasriAnomaly.add(new DasriAnomaly(sub));
			}
		}
	}

	@Override
	public DasriAnomaly clone() {
		try {
			return (DasriAnomaly) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	// the server sends these flags as "1" when the declaration needs that id
	public boolean isReusableContainerIdRequired() {
		return "1".equals(reusableContainerIdRequired);
	}

	public boolean isSingleUsageContainerIdRequired() {
		return "1".equals(singleUsageContainerIdRequired);
	}

	public boolean isPoiIdRequired() {
		return "1".equals(poiIdRequired);
	}
}
