package fr.garrivex.libdroid_geotransdial.flux.Dasri;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * DASRI settings of the client (DasriClients).
 */
@Root(name = "DasriClients", strict = false)
@Getter @Setter
public class FluxDasriClients {

	@Attribute(name = "ver", required = false)
	private int version;
	@Attribute(name = "md5", required = false)
	private String md5;
	@ElementList(name = "DasriClient", inline = true, required = false)
	private ArrayList<FluxDasriClient> listDasriClient = new ArrayList<>();
}
