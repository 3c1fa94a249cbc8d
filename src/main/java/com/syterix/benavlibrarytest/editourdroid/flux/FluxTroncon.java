/*
 * Maps one segment element "tr" to an object with Simple XML, holding its order, command
 * identifier, names, a coordinate pair, "er" and an optional geometry string. Every attribute
 * except "gy" is declared required, so a segment element missing any of them makes deserialization
 * fail. Attributes not declared here are ignored because strict is false. Apart from getGeometry,
 * the accessors only read and write the fields.
 */
package com.syterix.benavlibrarytest.editourdroid.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * @brief fabric a FluxTroncon de FluxCircuitTheo
 */
@Root(name = "tr", strict = false)
public class FluxTroncon {
    /**
     * Read from the "id" attribute, so the order value is whatever identifier the XML gives the
     * segment.
     */
    @Attribute(name = "id")
    private int order;
    @Attribute(name = "cm")
    private String idCommande;
    @Attribute(name = "tr")
    private String name;
    @Attribute(name = "nr")
    private String roadName;
    @Attribute(name = "la")
    private double latitude;
    @Attribute(name = "lo")
    private double longitude;
    @Attribute(name = "er")
    private int er;
    @Attribute(name = "gy", required = false)
    private String geometry;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getIdCommande() {
        return idCommande;
    }

    public void setIdCommande(String idCommande) {
        this.idCommande = idCommande;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getEr() {
        return er;
    }

    public void setEr(int er) {
        this.er = er;
    }

    /**
     * Replaces a missing geometry with an empty string and stores it, so after the first call the
     * field is no longer null. Callers never receive null, but they cannot tell an absent "gy"
     * attribute from an empty one.
     */
    public String getGeometry() {
        if (geometry == null) {
            geometry = "";
        }
        return geometry;
    }

    public void setGeometry(String geometry) {
        this.geometry = geometry;
    }
}
