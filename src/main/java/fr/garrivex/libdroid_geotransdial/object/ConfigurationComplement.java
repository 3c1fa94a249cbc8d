/*
 * Holds one complement configuration: its id, client id, mission type, application codes and an
 * Ecrans object, all taken from a FluxConfigurationComplement at construction. The constructor
 * copies each value through its setter and wraps the flux's screen data in a new Ecrans. A list of
 * the same type can be attached afterwards with setlConfigurationComplement.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxConfigurationComplement;

import java.io.Serializable;
import java.util.List;

public class ConfigurationComplement implements Cloneable, Serializable
{
    /*
     * Attributs
     */
    private List<ConfigurationComplement> lConfigurationComplement;
    private String mId;
    private String mIdClient;
    /**
     * The empty-string default only lasts until the constructor overwrites it with the flux value,
     * which may itself be null.
     */
    private String mTypeMission = "";
    private String mCodeApplication;
    private String mCodeConfigApplication;
    private Ecrans mEcrans;

    /*
     * Constructor
     */
    public ConfigurationComplement(FluxConfigurationComplement pFluxConfigurationComplement)
    {
    	// Strings are stored as the flux gives them, without trimming or checks.
    	this.setId(pFluxConfigurationComplement.getId());
    	this.setIdClient(pFluxConfigurationComplement.getIdClient());
    	this.setTypeMission(pFluxConfigurationComplement.getTypeMission());
    	this.setCodeApplication(pFluxConfigurationComplement.getCodeApplication());
    	this.setCodeConfigApplication(pFluxConfigurationComplement.getCodeConfigApplication());
    	
    	// The Ecrans is built from whatever getEcrans returns, so how that value is handled
    	// depends on the Ecrans constructor.
    	this.setEcrans(new Ecrans(pFluxConfigurationComplement.getEcrans()));
    }
    /*
     * Getters et setters
     */

    public List<ConfigurationComplement> getlConfigurationComplement() {
        // Null unless setlConfigurationComplement has been called; the constructor never fills it.
        return lConfigurationComplement;
    }

    public void setlConfigurationComplement(List<ConfigurationComplement> pLConfigurationComplement) {
        this.lConfigurationComplement = pLConfigurationComplement;
    }

    public String getId() {
        return mId;
    }

    public void setId(String pMId) {
        this.mId = pMId;
    }

    public String getIdClient() {
        return mIdClient;
    }

    public void setIdClient(String pMIdClient) {
        this.mIdClient = pMIdClient;
    }

    public String getTypeMission() {
        return mTypeMission;
    }

    public void setTypeMission(String pMTypeMission) {
        this.mTypeMission = pMTypeMission;
    }

    public String getCodeApplication() {
        return mCodeApplication;
    }

    public void setCodeApplication(String pMCodeApplication) {
        this.mCodeApplication = pMCodeApplication;
    }

    public String getCodeConfigApplication() {
        return mCodeConfigApplication;
    }

    public void setCodeConfigApplication(String pMCodeConfigApplication) {
        this.mCodeConfigApplication = pMCodeConfigApplication;
    }

    public Ecrans getEcrans() {
        return mEcrans;
    }

    public void setEcrans(Ecrans pMEcrans) {
        this.mEcrans = pMEcrans;
    }
}
