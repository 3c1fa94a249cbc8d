/*
 * Root of a LISTMP XML document: Simple XML reads the version and checksum attributes, then
 * collects each mp child into a FluxNbabPeseeType. strict = false lets other content pass.
 */
package fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "LISTMP", strict = false)
public class FluxNbabPeseeTypes {

    /**
     * Required, and declared int, so a missing or non-numeric ver attribute makes deserialization
     * fail.
     */
    @Attribute(name = "ver")
    private int mversion;

    @Attribute(name = "md5", required = false)
    private String mMD5;

    @Attribute(name = "Fichier", required = false)
    private String mfile;


    public int getversion() {
        return mversion;
    }

    public void setversion(int version) {
        this.mversion = version;
    }

    public String getMD5() {
        return mMD5;
    }

    public void setMD5(String MD5) {
        this.mMD5 = MD5;
    }



    /**
     * Inline, so mp elements sit directly under LISTMP; with none present the list keeps its
     * initial empty value.
     */
    @ElementList(name = "mp", inline = true, required = false)
    private List<FluxNbabPeseeType> lPeseeTypes = new ArrayList<>();

    public List<FluxNbabPeseeType> getlPeseeTypes() {
        return lPeseeTypes;
    }

    public void setlPeseeTypes(List<FluxNbabPeseeType> lPeseeTypes){
        this.lPeseeTypes = lPeseeTypes;
    }

}
