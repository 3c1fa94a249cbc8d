/*
 * Carries one driver record read from XML attributes: numeric ids, card number, name, function,
 * class, site, registration number, phone, badge, and start and end stamps. Every attribute is
 * optional, so a missing int stays 0 and a missing string stays null. The class is tagged with
 * Simple's Element annotation, named driver, rather than a Root annotation, and sets no strict
 * option.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Element(name = "driver")
public class FluxChauffeur  {

    /**
     * id and chauffeur_id come from two separate attributes, and no code here ties one to the
     * other.
     */
    @Attribute(name = "id", required = false)
    private int id;
    @Attribute(name = "chauffeur_id", required = false)
    private int chauffeur_id;
    @Attribute(name = "NumeroCarte", required = false)
    private String numerocarte;
    @Attribute(name = "derniereaffectation", required = false)
    private String derniereaffectation;
    @Attribute(name = "Nom", required = false)
    private String nom;
    @Attribute(name = "fonction_nom", required = false)
    private String fonctionLib;
    @Attribute(name = "Classe", required = false)
    private String classe;
    @Attribute(name = "Site_Nom", required = false)
    private String site_nom;
    @Attribute(name = "matricule", required = false)
    private String matricule;
    @Attribute(name = "tel_portable", required = false)
    private String telPort;
    @Attribute(name = "Badge_Id", required = false)
    private String badge_id;
    /**
     * TSDebut and TSFin are kept as raw strings; this class does no date parsing.
     */
    @Attribute(name = "TSDebut", required = false)
    private String tsdebut;
    @Attribute(name = "TSFin", required = false)
    private String tsfin;

    public int getId(){
        return id;
    }

    public void setId(int id){
        this.id = id;
    }

    public int getChauffeur_id() {
        return chauffeur_id;
    }

    public void setChauffeur_id(int chauffeur_id) {
        this.chauffeur_id = chauffeur_id;
    }

    public String getNumerocarte() {
        return numerocarte;
    }

    public void setNumerocarte(String numerocarte) {
        this.numerocarte = numerocarte;
    }


    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getSite_nom() {
        return site_nom;
    }

    public void setSite_nom(String site_nom) {
        this.site_nom = site_nom;
    }

    public String getBadge_id() {
        return badge_id;
    }

    public void setBadge_id(String badge_id) {
        this.badge_id = badge_id;
    }



}
