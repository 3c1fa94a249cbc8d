/*
 * A mutable bean holding four int counters and three strings, read and written through plain
 * getters and setters.
 */
package fr.garrivex.android.kelina;

public class KelinaInfo {
    private int nbPaquetSent = 0;
    private int nbPaquetRec = 0;
    private int nbFichiersZip = 0;
    private int nbFichiers = 0;
    private String versionKelina = "";
    private String versionConfig = "";
    private String imeiKelina = "";

    /**
     * The field initialisers give a new instance zero counters and empty strings, so the getters
     * return no null until a setter is passed null.
     */
    public KelinaInfo() {
    }

    public int getNbPaquetSent() {
        return nbPaquetSent;
    }

    /**
     * Like every setter here, it stores the value exactly as given, with no range or null check,
     * so negative counts or null strings pass straight through to the getters.
     */
    public void setNbPaquetSent(int nbPaquetSent) {
        this.nbPaquetSent = nbPaquetSent;
    }

    public int getNbPaquetRec() {
        return nbPaquetRec;
    }

    public void setNbPaquetRec(int nbPaquetRec) {
        this.nbPaquetRec = nbPaquetRec;
    }

    public int getNbFichiersZip() {
        return nbFichiersZip;
    }

    public void setNbFichiersZip(int nbFichiersZip) {
        this.nbFichiersZip = nbFichiersZip;
    }

    public int getNbFichiers() {
        return nbFichiers;
    }

    public void setNbFichiers(int nbFichiers) {
        this.nbFichiers = nbFichiers;
    }

    public String getVersionKelina() {
        return versionKelina;
    }

    public void setVersionKelina(String versionKelina) {
        this.versionKelina = versionKelina;
    }

    public String getVersionConfig() {
        return versionConfig;
    }

    public void setVersionConfig(String versionConfig) {
        this.versionConfig = versionConfig;
    }

    public String getImeiKelina() {
        return imeiKelina;
    }

    public void setImeiKelina(String imeiKelina) {
        this.imeiKelina = imeiKelina;
    }
}
