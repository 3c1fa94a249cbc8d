/*
 * Wraps the LesPAV root: an optional version and file name, plus the inline pav children read as
 * FluxPav objects into lPav.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "LesPAV", strict = false)
public class FluxPavs
{

    /**
     * An int field, so an absent ver leaves 0.
     */
    @Attribute(name = "ver", required = false)
    private int version;
    @Attribute(name = "Fichier", required = false)
    private String fichierName;

    /**
     * Starts as an empty list, so with no pav children getlPav returns an empty list rather than
     * null.
     */
    @ElementList(inline = true, name = "pav", required = false)
    private List<FluxPav> lPav = new ArrayList<FluxPav>();

    public int getVersion()
    {
        return version;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }

    public String getFichierName()
    {
        return fichierName;
    }

    public void setFichierName(String fichierName)
    {
        this.fichierName = fichierName;
    }

    public List<FluxPav> getlPav()
    {
        return lPav;
    }

    /**
     * Replaces the whole list; passing null makes getlPav return null afterwards.
     */
    public void setlPointsNoir(List<FluxPav> lPav)
    {
        this.lPav = lPav;
    }
}
