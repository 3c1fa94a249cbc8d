/*
 * Maps one "ZONE" element to an object with Simple XML. It holds an identifier, type and class
 * strings or numbers, a polygon string, a name, "ad", a radius, an internal flag and several long
 * coordinates, including an access point. Every attribute here is required, while undeclared ones
 * are ignored since strict is false. The accessors only copy field values, except getName, which
 * hides a null name.
 */
package com.syterix.benavlibrarytest.editourdroid.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * @brief fabric a FluxZone de FluxZones
 */
@Root(name = "ZONE", strict = false)
public class FluxZone {
    @Attribute(name = "id")
    private long id;
    @Attribute(empty = "true", name = "X")
    private long X;
    @Attribute(empty = "true", name = "Y")
    private long Y;
    @Attribute(name = "tz")
    private String type;
    @Attribute(name = "cl")
    private long classe;
    @Attribute(name = "pg")
    private String polygone;
    /**
     * The four values Xi, Xa, Yi and Ya come from separate required attributes and are stored
     * exactly as read, with no check between them.
     */
    @Attribute(name = "Xi")
    private long Xi;
    @Attribute(name = "Xa")
    private long Xa;
    @Attribute(name = "Yi")
    private long Yi;
    @Attribute(name = "Ya")
    private long Ya;
    @Attribute(name = "nm")
    private String name;
    @Attribute(name = "ad")
    private String ad;
    @Attribute(name = "ry")
    private int rayon;
    @Attribute(name = "in")
    private int interne; // vrai ou faux


    /**
     * The access point is read from "Xrr" and "Yrr" and kept as a long like the other coordinates.
     * X is paired with longitude and Y with latitude.
     */
    @Attribute(name = "Xrr")
    private long accesX_LON;
    @Attribute(name = "Yrr")
    private long accesY_LAT;

    public long getId() {
        return id;
    }

    /**
     * Overload taking an int. The value widens to long, so it stores the same number as
     * setId(long).
     */
    public void setId(int id) {
        this.id = id;
    }

    public long getX() {
        return X;
    }

    public void setX(long x) {
        this.X = x;
    }

    public long getY() {
        return Y;
    }

    public void setY(long y) {
        this.Y = y;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getClasse() {
        return classe;
    }

    public void setClasse(long classe) {
        this.classe = classe;
    }

    public String getPolygone() {
        return polygone;
    }

    public void setPolygone(String polygone) {
        this.polygone = polygone;
    }

    /**
     * Returns an empty string for a null name without changing the field. Callers that compare or
     * lowercase names therefore never receive null, while the field itself stays null.
     */
    public String getName() {
        if(name==null)
        {return "";}
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRayon() {
        return rayon;
    }

    public void setRayon(int rayon) {
        this.rayon = rayon;
    }

    public int getInterne() {
        return interne;
    }

    public void setInterne(int interne) {
        this.interne = interne;
    }

    public long getAccesX_LON() {
        return accesX_LON;
    }

    public void setAccesX_LON(long accesX_LON) {
        this.accesX_LON = accesX_LON;
    }

    public long getAccesY_LAT() {
        return accesY_LAT;
    }

    public void setAccesY_LAT(long accesY_LAT) {
        this.accesY_LAT = accesY_LAT;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public long getXi() {
        return Xi;
    }

    public void setXi(long xi) {
        Xi = xi;
    }

    public long getXa() {
        return Xa;
    }

    public void setXa(long xa) {
        Xa = xa;
    }

    public long getYi() {
        return Yi;
    }

    public void setYi(long yi) {
        Yi = yi;
    }

    public long getYa() {
        return Ya;
    }

    public void setYa(long ya) {
        Ya = ya;
    }
}
