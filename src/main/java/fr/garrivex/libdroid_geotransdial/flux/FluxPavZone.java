/*
 * Maps one pav element that can nest further pav elements of the same type, read inline into
 * lstMultiplePav, so a document yields a tree of FluxPavZone objects. id, zid and ref are required
 * at every level, including nested entries, while the other attributes are optional.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * This class represent a PAV zone.
 */
@Root(name = "pav", strict = false)
public class FluxPavZone
{

    @Attribute(name = "id")
    private int id;
    /**
     * The parent id is kept as text, and an absent pid reads as "-1" through its empty value, so
     * top-level entries report "-1" rather than null.
     */
    @Attribute(empty = "-1", name = "pid", required = false)
    private String parentId;
    @Attribute(name = "zid")
    private int zoneId;
    @Attribute(name = "ref")
    private String reference;
    /**
     * A double with no initializer, so an absent cap gives 0.0.
     */
    @Attribute(name = "cap", required = false)
    private double cap;
    /**
     * Children of the same type make the structure recursive; the list is null for an entry with
     * no nested pav elements.
     */
    @ElementList(inline = true, name = "pav", required = false)
    private ArrayList<FluxPavZone> lstMultiplePav;
    @Attribute(name = "lib", required = false)
    private String libelle;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getParentId()
    {
        return parentId;
    }

    public void setParentId(String parentId)
    {
        this.parentId = parentId;
    }

    public int getZoneId()
    {
        return zoneId;
    }

    public void setZoneId(int zoneId)
    {
        this.zoneId = zoneId;
    }

    public String getReference()
    {
        return reference;
    }

    public void setReference(String reference)
    {
        this.reference = reference;
    }

    public double getCap()
    {
        return cap;
    }

    public void setCap(double cap)
    {
        this.cap = cap;
    }

    public ArrayList<FluxPavZone> getLstMultiplePav()
    {
        return lstMultiplePav;
    }

    public void setLstMultiplePav(ArrayList<FluxPavZone> lstMultiplePav)
    {
        this.lstMultiplePav = lstMultiplePav;
    }

    public String getLibelle()
    {
        return libelle;
    }

    public void setLibelle(String libelle)
    {
        this.libelle = libelle;
    }
}
