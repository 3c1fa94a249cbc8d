package fr.garrivex.libdroid_geotransdial.flux.Dasri;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * DASRI anomaly types, with their sub-anomalies (DasriListeAnomalies).
 */
@Root(name = "DasriListeAnomalies", strict = false)
@Getter @Setter
public class FluxDasriAnomalies {

	@Attribute(name = "ver", required = false)
	private int version;
	@Attribute(name = "md5", required = false)
	private String md5;
	@ElementList(name = "Anomalie", inline = true, required = false)
	private ArrayList<FluxDasriAnomaly> listDasriAnomalies = new ArrayList<>();
}
