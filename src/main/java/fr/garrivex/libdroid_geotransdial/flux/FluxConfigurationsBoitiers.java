/*
 * Top-level configurations element holding the list of box configurations, the file name and the
 * version. Version is a required int, so a document without it, or with non-integer text there,
 * fails to deserialize; the configuration list is optional.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "configurations", strict = false)
public class FluxConfigurationsBoitiers {

    @ElementList(required = false, inline = true, name = "configuration")
    private ArrayList<FluxConfigurationBoitier> configurationBoitier;

    @Attribute(name = "Fichier", required = false)
    private String file;

    @Attribute(name = "Version", required = true)
    private int version;


    /**
     * Returns the stored list directly, which is null when no configuration element was read.
     */
    public ArrayList<FluxConfigurationBoitier> getConfigurationBoitier() {
        return configurationBoitier;
    }

    public void setConfigurationBoitier(ArrayList<FluxConfigurationBoitier> configurationBoitier) {
        this.configurationBoitier = configurationBoitier;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
