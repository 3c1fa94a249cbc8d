/*
 * Wraps the PAVZones root: a required version, an optional file name and md5 text, and the inline
 * pav children read as FluxPavZone trees into lPavZone.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "PAVZones", strict = false)
public class FluxPavsZones
{

    /**
     * Required, so a PAVZones element without ver fails the read.
     */
    @Attribute(name = "ver")
    private int version;
    @Attribute(name = "Fichier", required = false)
    private String fichierName;
    /**
     * Stored as received; nothing here computes or compares it.
     */
    @Attribute(name = "md5", required = false)
    private String md5;

    /**
     * Starts empty, so a document with no pav children yields an empty list, not null.
     */
    @ElementList(inline = true, name = "pav", required = false)
    private List<FluxPavZone> lPavZone = new ArrayList<FluxPavZone>();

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

    public List<FluxPavZone> getlPavZone()
    {
        return lPavZone;
    }

    public void setlPavZone(List<FluxPavZone> lPavZone)
    {
        this.lPavZone = lPavZone;
    }

    public String getMd5()
    {
        return md5;
    }

    public void setMd5(String md5)
    {
        this.md5 = md5;
    }
}
