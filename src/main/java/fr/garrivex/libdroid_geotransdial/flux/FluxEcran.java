/*
 * Describes one screen read from XML, with its id, codes, title and button URL taken from
 * attributes and an optional Cpls child element mapped to FluxCpls. Two attributes carry further
 * screen codes as plain text; nothing here resolves them to other screens.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Ecran", strict = false)
public class FluxEcran {

    /**
     * Id is read as a long, so text that is not a whole number makes the read fail.
     */
    @Attribute(name = "Id")
    private long id;
    @Attribute(name = "Code")
    private String code;
    @Attribute(name = "CodeType")
    private String codeType;
    @Attribute(name = "Titre")
    private String titre;
    @Attribute(name = "UrlBouton")
    private String urlBouton;
    /**
     * The empty setting names the text Simple substitutes for a null value of this attribute; it
     * is the string "true", not a boolean.
     */
    @Attribute(empty = "true", name = "CodeEcranSuivant")
    private String codeEcranSuivant;
    @Attribute(empty = "true", name = "CodeEcranRetour")
    private String CodeEcranRetour;
    /**
     * Optional child element: when absent, cpls stays null and getCpls returns null.
     */
    @Element(name = "Cpls", required = false)
    private FluxCpls cpls;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getUrlBouton() {
        return urlBouton;
    }

    public void setUrlBouton(String urlBouton) {
        this.urlBouton = urlBouton;
    }

    public String getCodeEcranSuivant() {
        return codeEcranSuivant;
    }

    public String getCodeEcranRetour() {
        return CodeEcranRetour;
    }

    public void setCodeEcranSuivant(String codeEcranSuivant) {
        this.codeEcranSuivant = codeEcranSuivant;
    }

    public FluxCpls getCpls() {
        return cpls;
    }

    public void setCpls(FluxCpls cpls) {
        this.cpls = cpls;
    }
}
