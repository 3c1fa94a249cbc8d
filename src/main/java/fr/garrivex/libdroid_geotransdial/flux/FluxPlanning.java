/*
 * Maps the FDR root: a required version, an optional md5 text, and the circ children read inline
 * into lPlanningCircuit as FluxPlanningCircuit objects.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "FDR", strict = false)
public class FluxPlanning
{

    /**
     * With required = true, a missing ver fails the read rather than leaving 0.
     */
    @Attribute(name = "ver", required = true)
    private int version;
    /**
     * Kept as raw text; this class does no checking against it.
     */
    @Attribute(name = "md5", required = false)
    private String md5;
    /**
     * The list is required, so an FDR element with no circ children fails the read instead of
     * yielding an empty list.
     */
    @ElementList(inline = true, name = "circ", required = true)
    private ArrayList<FluxPlanningCircuit> lPlanningCircuit;

    public int getVersion()
    {
        return version;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }

    public ArrayList<FluxPlanningCircuit> getlPlanningCircuit()
    {
        return lPlanningCircuit;
    }

    public void setlPlanningCircuit(ArrayList<FluxPlanningCircuit> lPlanningCircuit)
    {
        this.lPlanningCircuit = lPlanningCircuit;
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
