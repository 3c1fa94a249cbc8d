/*
 * Groups estim entries under a BavEstimations root with an optional file name, version and MD5,
 * the last two kept as strings.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "BavEstimations", strict = false)
public class FluxBavEstimationsRemplissages {

    @Attribute(name = "Fichier", required = false)
    private String fichierName;
    /**
     * ver and md5 default to the string "0" when absent, and the list starts empty rather than
     * null, so a bare root element still yields a usable object.
     */
    @Attribute(name = "ver", required = false)
    private String version = "0";
    @Attribute(name = "md5", required = false)
    private String md5 = "0";

    @ElementList(inline = true, name = "estim", required = false)
    private List<FluxBavEstimationRemplissage> lEstimationRemplissageBav = new ArrayList<>();

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFichierName() {
        return fichierName;
    }

    public void setFichierName(String fichierName) {
        this.fichierName = fichierName;
    }

    public List<FluxBavEstimationRemplissage> getlEstimationRemplissageBav() {
        return lEstimationRemplissageBav;
    }

    /**
     * Passing null replaces the initial empty list, after which the getter returns null.
     */
    public void setlEstimationRemplissageBav(List<FluxBavEstimationRemplissage> lEstimationRemplissageBav) {
        this.lEstimationRemplissageBav = lEstimationRemplissageBav;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

}
