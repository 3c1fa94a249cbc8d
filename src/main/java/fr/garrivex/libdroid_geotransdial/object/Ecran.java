/*
 * Holds one screen definition copied from a FluxEcran: identifiers, title, button URL, the codes
 * of the next and previous screens, and an optional Cpls block. The constructor is the only way
 * in, so each field starts as whatever the flux getter returns, and setters can rewrite single
 * values later.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxEcran;

import java.io.Serializable;

public class Ecran implements Cloneable, Serializable {

    private long mId;
    private String mCode;
    private String mCodeType;
    private String mTitre;
    private String urlBouton;

    /**
     * These empty defaults are always overwritten by the constructor, so a flux returning null
     * leaves these fields null.
     */
    private String codeEcranSuivant = "";
    private String codeEcranPrecedent = "";

    private Cpls mCpls;

    public Ecran(FluxEcran flux) {
        this.mId = flux.getId();
        this.mCode = flux.getCode();
        this.mCodeType = flux.getCodeType();
        this.mTitre = flux.getTitre();
        this.urlBouton = flux.getUrlBouton();

        this.codeEcranSuivant = flux.getCodeEcranSuivant();
        // The previous-screen code is taken from the flux's return-screen getter.
        this.codeEcranPrecedent = flux.getCodeEcranRetour();

        // The Cpls wrapper is built only when the flux carries one; otherwise mCpls stays null and
        // getCpls returns null.
        if (flux.getCpls() != null) this.setCpls(new Cpls(flux.getCpls()));
    }

    public Cpls getCpls() {
        return mCpls;
    }

    public void setCpls(Cpls cpls) {
        this.mCpls = cpls;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getCodeType() {
        return mCodeType;
    }

    public void setCodeType(String codeType) {
        this.mCodeType = codeType;
    }

    public String getTitre() {
        return mTitre;
    }

    public void setTitre(String titre) {
        this.mTitre = titre;
    }

    public String getUrlBouton() {
        return urlBouton;
    }

    public void setUrlBouton(String url) {
        urlBouton = url;
    }
    public String getCodeEcranSuivant() {
        return codeEcranSuivant;
    }
    public String getCodeEcranPrecedent() {
        return codeEcranPrecedent;
    }
    /**
     * Writes the next-screen code; the previous-screen code has no setter and changes only through
     * the constructor.
     */
    public void setIdEcranSuivant(String codeEcranSuivant) {
        this.codeEcranSuivant = codeEcranSuivant;
    }
}
