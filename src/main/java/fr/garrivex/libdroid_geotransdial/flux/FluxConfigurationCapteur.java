/*
 * Describes one capteur element: its identity, the kind of sensor and measurement, the unit and
 * number of decimals, and two flags for work and weighing use. Every attribute except Categorie is
 * required. A sensor missing any of them therefore makes the enclosing configuration element fail
 * to deserialize.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "capteur", strict = false)
public class FluxConfigurationCapteur {
    @Attribute(name = "id")
    private int id;

    @Attribute(name = "Nom")
    private String nom;

    /**
     * TypeCapteur, TypeMesure and Unite are kept as free strings, and this class does not check
     * them.
     */
    @Attribute(name = "TypeCapteur")
    private String typeCapteur;

    @Attribute(name = "TypeMesure")
    private String typeMesure;

    @Attribute(name = "Unite")
    private String unite;

    /**
     * Decimales, CodeFormeHP, Numero and id are parsed as ints, so non-integer text fails the
     * read.
     */
    @Attribute(name = "Decimales")
    private int decimales;

    @Attribute(name = "CodeFormeHP")
    private int codeFormeHP;

    /**
     * Travail and Pesee map to primitive booleans and are exposed through is-prefixed accessors.
     */
    @Attribute(name = "Travail")
    private boolean capteurDeTravail;

    @Attribute(name = "Pesee")
    private boolean capteurDePesee;

    @Attribute(name = "Numero")
    private int numeroCapteur;

    /**
     * Categorie is the only optional attribute; when it is absent, getCategorieCapteur returns
     * null.
     */
    @Attribute(name = "Categorie", required = false)
    private String categorieCapteur;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getTypeCapteur() {
        return typeCapteur;
    }

    public void setTypeCapteur(String typeCapteur) {
        this.typeCapteur = typeCapteur;
    }

    public String getTypeMesure() {
        return typeMesure;
    }

    public void setTypeMesure(String typeMesure) {
        this.typeMesure = typeMesure;
    }

    public String getUnite() {
        return unite;
    }

    public void setUnite(String unite) {
        this.unite = unite;
    }

    public int getDecimales() {
        return decimales;
    }

    public void setDecimales(int decimales) {
        this.decimales = decimales;
    }

    public int getCodeFormeHP() {
        return codeFormeHP;
    }

    public void setCodeFormeHP(int codeFormeHP) {
        this.codeFormeHP = codeFormeHP;
    }

    public boolean isCapteurDeTravail() {
        return capteurDeTravail;
    }

    public void setCapteurDeTravail(boolean capteurDeTravail) {
        this.capteurDeTravail = capteurDeTravail;
    }

    public boolean isCapteurDePesee() {
        return capteurDePesee;
    }

    public void setCapteurDePesee(boolean capteurDePesee) {
        this.capteurDePesee = capteurDePesee;
    }

    public int getNumeroCapteur() {
        return numeroCapteur;
    }

    public void setNumeroCapteur(int numeroCapteur) {
        this.numeroCapteur = numeroCapteur;
    }

    public String getCategorieCapteur() {
        return categorieCapteur;
    }

    public void setCategorieCapteur(String categorieCapteur) {
        this.categorieCapteur = categorieCapteur;
    }
}
