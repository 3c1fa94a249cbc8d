/*
 * Maps a BND element with optional Extent and Elements children and version and action attributes.
 * getlElement gives direct, null-free access to the list of elements.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Classe pour l'analyse XML de BND lors d'un géocodage inversé
 */

@Root(name = "BND", strict = false)
public class FluxReverseGeoCoding {
    @Element(name = "Extent", required = false, type = FluxExtent.class)
    private FluxExtent extent;

    @Element(name = "Elements", required = false, type = FluxElements.class)
    private FluxElements elements;

    @Attribute(name = "version", required = false)
    private String mVersion;

    /**
     * Required: a BND element without an action attribute fails to deserialize.
     */
    @Attribute(name = "action")
    private String action;

    public String getAction() {
        return action;
    }

    public String getVersion() {
        return mVersion;
    }

    public FluxExtent getExtent() {
        return (extent);
    }

    public FluxElements getElements() {
        return (elements);
    }

    /**
     * Returns a new empty list when Elements is absent, so iterating is always possible, but items
     * added to that list are not kept. Otherwise it returns whatever the Elements section returns.
     */
    public List<FluxElement> getlElement() {
        if (elements == null) {
            return new ArrayList<>();
        }
        return (elements.getlElement());
    }

}
