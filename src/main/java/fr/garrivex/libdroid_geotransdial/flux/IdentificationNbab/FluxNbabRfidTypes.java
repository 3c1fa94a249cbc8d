/*
 * Root of a LISTRFID document: Simple XML reads the version and checksum attributes, then collects
 * each rf child into a FluxNbabRfidType. strict = false lets other content pass.
 */
package fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "LISTRFID", strict = false)
public class FluxNbabRfidTypes {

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
     * Inline, so rf elements sit directly under LISTRFID; with none present the list keeps its
     * initial empty value.
     */
    @ElementList(name = "rf", inline = true, required = false)
    private List<FluxNbabRfidType> lRfidTypes = new ArrayList<>();

    public List<FluxNbabRfidType> getlRfidTypes() {
        return lRfidTypes;
    }

    public void setlRfidTypes(List<FluxNbabRfidType> lRfidTypes){
        this.lRfidTypes = lRfidTypes;
    }

}
