package com.syterix.benavlibrarytest.editourdroid.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * @brief fabric a FluxCircuitTheo: one circuit of a FluxCircuitsTheo list, without its points
 */
@Root(name = "Circuit", strict = false)
public class FluxCircuitTheo {
    @Attribute(name = "id")
    private int id;
    @Attribute(name = "ver")
    private int version;
    @Attribute(name = "nc")
    private String shortName;
    @Attribute(name = "nl", required = false)
    private String longName;
    @Attribute(name = "idcat", required = false)
    private int categorieID;
    @Attribute(name = "cat", required = false)
    private String categorieName;
    @Attribute(name = "NbSegment", required = false)
    private int nbSegment;
    @Attribute(name = "mt", required = false)
    private String mt;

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

    public int getCategorieID() {
        return categorieID;
    }

    public String getCategorieName() {
        return categorieName;
    }

    public int getNbSegment() {
        return nbSegment;
    }

    public String getMt() {
        return mt;
    }
}
