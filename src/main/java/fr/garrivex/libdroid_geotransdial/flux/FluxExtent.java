package fr.garrivex.libdroid_geotransdial.flux;

import lombok.Getter;
import lombok.Setter;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Bounding box of a BND (geocoding) answer.
 */
@Root(name = "Extent", strict = false)
@Getter @Setter
public class FluxExtent {

    @Attribute(name = "minX", required = false)
    private double minX;
    @Attribute(name = "minY", required = false)
    private double minY;
    @Attribute(name = "maxX", required = false)
    private double maxX;
    @Attribute(name = "maxY", required = false)
    private double maxY;
}
