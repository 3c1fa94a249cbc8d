/*
 * Maps the ListeAnomalies root, made of six required attributes describing the list and an inline
 * list of FluxEvenement entries. Field initializers give objects built in code usable defaults,
 * but every attribute must be present when reading. getNeedToUpdate turns the stored Update text
 * into an int, with an empty value counting as 1, and setNeedToUpdate stores an int back as text.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ListeAnomalies", strict = false)
public class FluxEvenements {

    @Attribute(name = "Nom")
    private String nom = "";
    @Attribute(name = "DateVersion")
    private String ver = "";
    /**
     * needToUpdate is public, so it can also be assigned directly as text, bypassing the int
     * setter.
     */
    @Attribute(name = "Update")
    public String needToUpdate = "";
    @Attribute(name = "Id")
    private String idLst = "0";
    @Attribute(name = "Diff")
    private String modeDiff = "0";
    @Attribute(name = "Md5")
    private String md5 = "0";
    @ElementList(inline = true, name = "Anomalie", required = false)
    private ArrayList<FluxEvenement> lEvenement = new ArrayList<FluxEvenement>();

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getVer() {
        // A null version is replaced by "" and stored, so callers always get a non-null string.
        if(ver == null){
            ver = "";
        }
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public int getNeedToUpdate() {
        // Worked cases: "" returns 1, "0" returns 0 and "2" returns 2; null or non-numeric text
        // reaches Integer.parseInt and throws NumberFormatException.
        if(needToUpdate != null && needToUpdate.isEmpty()){
            return 1;
        }else {
            return Integer.parseInt(needToUpdate);
        }

    }

    public void setNeedToUpdate(int value) {
        // Concatenating with "" turns the int into its decimal text, so 0 becomes "0", which
        // getNeedToUpdate parses back.
        this.needToUpdate = "" + value;
    }

    public ArrayList<FluxEvenement> getlEvenement() {
        return lEvenement;
    }

    public void setlEvenement(ArrayList<FluxEvenement> lEvenement) {
        this.lEvenement = lEvenement;
    }

    public String getIdLst() {
        return idLst;
    }

    public void setIdLst(String idLst) {
        this.idLst = idLst;
    }

    public String getModeDiff() {
        return modeDiff;
    }

    public void setModeDiff(String modeDiff) {
        this.modeDiff = modeDiff;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
