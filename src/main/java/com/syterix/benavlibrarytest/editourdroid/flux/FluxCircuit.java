package com.syterix.benavlibrarytest.editourdroid.flux;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * @brief fabric a FluxCircuit: a circuit and its list of FluxTroncon points
 */
@Root(name = "ci", strict = false)
public class FluxCircuit {
    @Attribute(name = "id")
    private int id;
    @Attribute(name = "ver")
    private int version;
    @Attribute(name = "nc")
    private String shortName;
    @Attribute(name = "nl")
    private String longName;
    @Attribute(name = "mt", required = false)
    private String mt;
    @ElementList(name = "tr", inline = true, required = false)
    private List<FluxTroncon> lTroncons;

    public int getID() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    public String getShortName() {
        return shortName;
    }

    public String getLongName() {
        return longName;
    }

    public String getMt() {
        return mt;
    }

    public List<FluxTroncon> getlTroncons() {
        return lTroncons;
    }
}
