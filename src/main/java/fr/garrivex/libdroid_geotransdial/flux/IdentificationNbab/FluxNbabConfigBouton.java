/*
 * Maps one btn element describing a button: its field number, label, four chaise attributes,
 * remanence, environment, LC blocking, a code table and value pair, and special functions. Every
 * value is kept as the raw attribute string, so any conversion to numbers or flags is left to
 * callers.
 */
package fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * All twelve attributes are optional and none has an initial value, so a button that omits one
 * returns null from that getter. Unknown attributes are ignored because parsing is not strict.
 */
@Root(name = "btn", strict = false)
public class FluxNbabConfigBouton {

    //numéro de champ
    @Attribute(name = "NumFld", required = false)
    private String fieldNum;
    //libellé du bouton
    @Attribute(name = "Lib", required = false)
    private String libelle;
    //chaise droite associée
    @Attribute(name = "ChDr", required = false)
    private String chaiseDroite;
    //chaise gauche associée
    @Attribute(name = "ChGa", required = false)
    private String chaiseGauche;
    //chaise 4 roues associée
    @Attribute(name = "Ch4r", required = false)
    private String chaise4Roue;
    //chaise droite bicomp associée
    @Attribute(name = "ChDrBi", required = false)
    private String ChaiseDroiteBicomp;
    //Remanence d'activation de la chaise
    @Attribute(name = "Rema", required = false)
    private String remanence;
    //environnement d'activation
    @Attribute(name = "Envi", required = false)
    private String environnement;
    //blocage LC
    @Attribute(name = "BlocLC", required = false)
    private String bloqueLC;
    //Code Table de code à utiliser
    @Attribute(name = "CodCls", required = false)
    private String codeTable;
    //Valeur du code à utiliser
    @Attribute(name = "CodVal", required = false)
    private String codeValeur;
    //fonctions spéciales
    @Attribute(name = "SpecFun", required = false)
    private String fonctionsSpeciales;

    /**
     * Returns the NumFld text unchanged; for example, "3" stays a string, so a caller comparing it
     * with an int must convert it first.
     */
    public String getFieldNum() {
        return fieldNum;
    }

    public void setFieldNum(String fieldNum) {
        this.fieldNum = fieldNum;
    }

    public String getChaiseGauche() {
        return chaiseGauche;
    }

    public void setChaiseGauche(String chaiseGauche) {
        this.chaiseGauche = chaiseGauche;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public String getChaiseDroite() {
        return chaiseDroite;
    }

    public void setChaiseDroite(String chaiseDroite) {
        this.chaiseDroite = chaiseDroite;
    }

    public String getChaise4Roue() {
        return chaise4Roue;
    }

    public void setChaise4Roue(String chaise4Roue) {
        this.chaise4Roue = chaise4Roue;
    }

    public String getChaiseDroiteBicomp() {
        return ChaiseDroiteBicomp;
    }

    /**
     * The field name starts with a capital letter and the parameter name does not, so the plain
     * assignment reaches the field without needing this.
     */
    public void setChaiseDroiteBicomp(String chaiseDroiteBicomp) {
        ChaiseDroiteBicomp = chaiseDroiteBicomp;
    }

    public String getRemanence() {
        return remanence;
    }

    public void setRemanence(String remanence) {
        this.remanence = remanence;
    }

    public String getEnvironnement() {
        return environnement;
    }

    public void setEnvironnement(String environnement) {
        this.environnement = environnement;
    }

    public String getBloqueLC() {
        return bloqueLC;
    }

    public void setBloqueLC(String bloqueLC) {
        this.bloqueLC = bloqueLC;
    }

    /**
     * CodCls and CodVal are read independently, so one may be present while the other is null; a
     * caller needing both must check each for null.
     */
    public String getCodeTable() {
        return codeTable;
    }

    public void setCodeTable(String codeTable) {
        this.codeTable = codeTable;
    }

    public String getCodeValeur() {
        return codeValeur;
    }

    public void setCodeValeur(String codeValeur) {
        this.codeValeur = codeValeur;
    }

    /**
     * Like the other getters, returns exactly what the SpecFun attribute held, or null when the
     * button had none.
     */
    public String getFonctionsSpeciales() {
        return fonctionsSpeciales;
    }

    public void setFonctionsSpeciales(String fonctionsSpeciales) {
        this.fonctionsSpeciales = fonctionsSpeciales;
    }
}
