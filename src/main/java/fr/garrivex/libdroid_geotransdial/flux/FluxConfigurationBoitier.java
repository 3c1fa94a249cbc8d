/*
 * Describes one configuration element from the server: the box's identifiers, its assignment
 * period, the vehicle and server it is linked to, and the capteur children it carries. Simple XML
 * fills each field from an attribute and reads the capteur elements inline into a list of
 * FluxConfigurationCapteur objects. Every attribute is required, so a configuration missing any of
 * them fails to deserialize; the sensor list may be absent.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "configuration", strict = false)
public class FluxConfigurationBoitier {
    /**
     * ID_Serveur, ID_Vehicule and Numero_Boitier must hold integer text, or reading the element
     * fails.
     */
    @Attribute(name = "ID_Serveur")
    private int idServeur;

    @Attribute(name = "Nom_Boitier")
    private String nomBoitier;

    @Attribute(name = "Nom_Configuration_Boitier")
    private String nomConfigurationBoitier;

    /**
     * Debut_Affectation and Fin_Affectation are kept as raw strings, and this class does no date
     * parsing.
     */
    @Attribute(name = "Debut_Affectation")
    private String debutAffectation;

    @Attribute(name = "CAN")
    private String CAN;

    @Attribute(name = "Nom_Serveur")
    private String nomServeur;

    @Attribute(name = "ID_Vehicule")
    private int idVehicule;

    @Attribute(name = "Numero_Boitier")
    private int numeroBoitier;

    @Attribute(name = "Fin_Affectation")
    private String finAffectation;

    /**
     * Declared as ArrayList rather than List, so the getter and setter use that concrete type; the
     * field has no initializer and stays null when no capteur element is read.
     */
    @ElementList(required = false, inline = true, name = "capteur")
    private ArrayList<FluxConfigurationCapteur> configurationCapteur;

    /**
     * Numero_Serie is still a required attribute, even though it is declared after the list.
     */
    @Attribute(name = "Numero_Serie")
    private String numeroSerie;

    public int getNumeroBoitier() {
        return numeroBoitier;
    }

    public void setNumeroBoitier(int numeroBoitier) {
        this.numeroBoitier = numeroBoitier;
    }

    public String getNumeroSerie() {
        return numeroSerie;
    }

    public void setNumeroSerie(String numeroSerie) {
        this.numeroSerie = numeroSerie;
    }

    public String getNomBoitier() {
        return nomBoitier;
    }

    public void setNomBoitier(String nomBoitier) {
        this.nomBoitier = nomBoitier;
    }

    public int getIdServeur() {
        return idServeur;
    }

    public void setIdServeur(int idServeur) {
        this.idServeur = idServeur;
    }

    public String getNomServeur() {
        return nomServeur;
    }

    public void setNomServeur(String nomServeur) {
        this.nomServeur = nomServeur;
    }

    public String getDebutAffectation() {
        return debutAffectation;
    }

    public void setDebutAffectation(String debutAffectation) {
        this.debutAffectation = debutAffectation;
    }

    public String getFinAffectation() {
        return finAffectation;
    }

    public void setFinAffectation(String finAffectation) {
        this.finAffectation = finAffectation;
    }

    public int getIdVehicule() {
        return idVehicule;
    }

    public void setIdVehicule(int idVehicule) {
        this.idVehicule = idVehicule;
    }

    public String getNomConfigurationBoitier() {
        return nomConfigurationBoitier;
    }

    public void setNomConfigurationBoitier(String nomConfigurationBoitier) {
        this.nomConfigurationBoitier = nomConfigurationBoitier;
    }

    public String getCAN() {
        return CAN;
    }

    public void setCAN(String CAN) {
        this.CAN = CAN;
    }

    /**
     * Returns the stored list itself, with no copy and no null guard, so callers see and can
     * change the stored sensors.
     */
    public ArrayList<FluxConfigurationCapteur> getConfigurationCapteur() {
        return configurationCapteur;
    }

    public void setConfigurationCapteur(ArrayList<FluxConfigurationCapteur> configurationCapteur) {
        this.configurationCapteur = configurationCapteur;
    }
}
