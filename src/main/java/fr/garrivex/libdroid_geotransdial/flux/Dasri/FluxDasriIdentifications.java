package fr.garrivex.libdroid_geotransdial.flux.Dasri;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Answer of the DASRI driver login (DasriIdents).
 */
@Root(name = "DasriIdents", strict = false)
@Getter @Setter
public class FluxDasriIdentifications {

	@Attribute(name = "ver", required = false)
	private int version;
	@Attribute(name = "md5", required = false)
	private String md5;
	@ElementList(name = "DasriIdent", inline = true, required = false)
	private ArrayList<FluxDasriIdentification> listDasriIdentification = new ArrayList<>();
}
