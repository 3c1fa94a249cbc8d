/*
 * Holds one ConfigurationComplement element: ids for the complement and the client, an optional
 * mission type, two application codes and a nested Ecrans element read into FluxEcrans. Among the
 * attributes only TypeMission is optional, and the Ecrans child is required.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ConfigurationComplement", strict = false)
public class FluxConfigurationComplement {

    /**
     * Id and IdClient are kept as strings, not parsed as numbers.
     */
    @Attribute(name = "Id")
    private String id;

    @Attribute(name = "IdClient")
    private String idClient;

    @Attribute(name = "TypeMission", required = false)
    private String typeMission;

    /**
     * With empty = "true", Simple XML writes the text true when the field is null and reads that
     * text back as null; the same setting applies to CodeApplicationConfig.
     */
    @Attribute(name = "CodeApplication", empty = "true")
    private String codeApplication;

    @Attribute(name = "CodeApplicationConfig", empty = "true")
    private String codeConfigApplication;

    /**
     * Required child element; without it the whole ConfigurationComplement fails to deserialize.
     */
    @Element(name = "Ecrans")
    private FluxEcrans ecrans;

    public String getIdClient() {
        return idClient;
    }

    public void setIdClient(String idClient) {
        this.idClient = idClient;
    }

    public String getTypeMission() {
        return typeMission;
    }

    public void setTypeMission(String typeMission) {
        this.typeMission = typeMission;
    }

    public String getCodeApplication() {
        return codeApplication;
    }

    public void setCodeApplication(String codeApplication) {
        this.codeApplication = codeApplication;
    }

    public String getCodeConfigApplication() {
        return codeConfigApplication;
    }

    public void setCodeConfigApplication(String codeConfigApplication) {
        this.codeConfigApplication = codeConfigApplication;
    }

    public FluxEcrans getEcrans() {
        return ecrans;
    }

    public void setEcrans(FluxEcrans ecrans) {
        this.ecrans = ecrans;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
