/*
 * Collects ConfigurationComplement elements under one root, with an optional file name and
 * version. The list getter and the add method both create the list on first use, so they work on a
 * non-null list even when the XML had none.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ConfigurationComplements", strict = false)
public class FluxConfigurationComplements {
    @Attribute(name = "Fichier", required = false)
    private String fichierName;

    @ElementList(inline = true, name = "ConfigurationComplement", required = false)
    private List<FluxConfigurationComplement> lMiss;

    @Attribute(name = "Version",required = false)
    private String mVersion;

    public String getFichierName() {
        return fichierName;
    }

    public void setFichierName(String fichierName) {
        this.fichierName = fichierName;
    }

    public List<FluxConfigurationComplement> getlConfigurationComplement() {
        if(lMiss==null){
            lMiss= new ArrayList<>();
        }
        return lMiss;
    }

    /**
     * Appends entries without checking for null or duplicates, and returns true after every add.
     */
    public boolean addConfigurationComplement(FluxConfigurationComplement inConfig){
        boolean retVal=false;
        if(lMiss==null){
            lMiss= new ArrayList<>();
        }
        lMiss.add(inConfig);
            retVal= true;

        return retVal;
    }

    public void setlMiss(List<FluxConfigurationComplement> lMiss) {
        this.lMiss = lMiss;
    }

    public String getVersion() {
        // A missing or empty Version is replaced by "0" and stored in the field, so later calls
        // also see "0".
        if (mVersion == null || mVersion.isEmpty()) mVersion = "0";
        return mVersion;
    }

    /**
     * Empties the current list in place; if the list was never created, nothing happens.
     */
    public void clearConfigurationComplement() {
        if (lMiss != null) {
            lMiss.clear();
        }
    }
}
