/*
 * Button configuration entry copied field by field from a FluxNbabConfigBouton, with every value
 * kept as a raw string. ConfigBabNbab builds one of these per flux button and sorts them into left
 * and right lists by parsing chGa and chDr as integers and testing them against 1.
 */
package fr.garrivex.libdroid_geotransdial.object.IdentificationNbab;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabConfigBouton;

import java.io.Serializable;
import java.util.ArrayList;

public class BoutonNbab implements Serializable, Cloneable {
    /**
     * Each field mirrors one flux getter as given: numFld from getFieldNum, chGa from
     * getChaiseGauche, chDr from getChaiseDroite, ch4r from getChaise4Roue, chDrBi from
     * getChaiseDroiteBicomp, rema from getRemanence, envir from getEnvironnement, blocLc from
     * getBloqueLC, codCls from getCodeTable, codVal from getCodeValeur and specFun from
     * getFonctionsSpeciales.
     */
    private String numFld;
    private String chGa;
    private String chDr;
    private String ch4r;
    private String chDrBi;
    private String rema;
    private String envir;
    private String blocLc;
    private String codCls;
    private String codVal;
    private String specFun;
    private String libelle;

    private ArrayList<BoutonNbab> mLstBouton;
    public BoutonNbab(){}

    public BoutonNbab(FluxNbabConfigBouton flux)
    {
        // The copies run in order. If a getter throws, the catch logs it and every field not yet
        // assigned stays null.
        try {
            this.numFld = flux.getFieldNum();
            this.chGa = flux.getChaiseGauche();
            this.chDr = flux.getChaiseDroite();
            this.ch4r = flux.getChaise4Roue();
            this.chDrBi = flux.getChaiseDroiteBicomp();
            this.rema = flux.getRemanence();
            this.envir = flux.getEnvironnement();
            this.blocLc = flux.getBloqueLC();
            this.codCls = flux.getCodeTable();
            this.codVal = flux.getCodeValeur();
            this.specFun = flux.getFonctionsSpeciales();
            this.libelle = flux.getLibelle();
        }
        catch (Exception ex)
        {
            Log.e("BoutonNbab","BoutonNbab err: "+ex.getMessage());
        }
    }

    public BoutonNbab clone()
    {
        BoutonNbab clone = null;
        try {
            // Shallow copy in which the String fields are shared. On failure the error is logged
            // and null is returned.
            clone = (BoutonNbab) super.clone();
        }
        catch (Exception e)
        {
            Log.e("BoutonNbab ","error in clone : "+e.getMessage());
        }

        return clone;
    }

    public String getNumFld() {
        return numFld;
    }

    public void setNumFld(String numFld) {
        this.numFld = numFld;
    }

    /**
     * ConfigBabNbab.getLeftBtns reads this value and keeps the button only when the string parses
     * to the integer 1. Values such as null, "" or "yes" leave the button out.
     */
    public String getChGa() {
        return chGa;
    }

    public void setChGa(String chGa) {
        this.chGa = chGa;
    }

    /**
     * ConfigBabNbab.getRightBtns reads this value under the same rule: "1" selects the button and
     * anything that fails to parse or differs from 1 does not.
     */
    public String getChDr() {
        return chDr;
    }

    public void setChDr(String chDr) {
        this.chDr = chDr;
    }

    public String getCh4r() {
        return ch4r;
    }

    public void setCh4r(String ch4r) {
        this.ch4r = ch4r;
    }

    public String getChDrBi() {
        return chDrBi;
    }

    public void setChDrBi(String chDrBi) {
        this.chDrBi = chDrBi;
    }

    public String getRema() {
        return rema;
    }

    public void setRema(String rema) {
        this.rema = rema;
    }

    public String getEnvir() {
        return envir;
    }

    public void setEnvir(String envir) {
        this.envir = envir;
    }

    public String getBlocLc() {
        return blocLc;
    }

    public void setBlocLc(String blocLc) {
        this.blocLc = blocLc;
    }

    public String getCodCls() {
        return codCls;
    }

    public void setCodCls(String codCls) {
        this.codCls = codCls;
    }

    public String getCodVal() {
        return codVal;
    }

    public void setCodVal(String codVal) {
        this.codVal = codVal;
    }

    public String getSpecFun() {
        return specFun;
    }

    public void setSpecFun(String specFun) {
        this.specFun = specFun;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }
}
