/*
 * Maps a MAJListe element whose three attributes are optional: tid is read as an int and stays 0
 * when absent, while id and rpns are kept as text and stay null when absent. The getters and
 * setters copy values unchanged.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "MAJListe", strict = false)
public class FluxMajListe {

    @Attribute(name = "tid", required = false)
    private int idTypeListe;
    @Attribute(name = "id", required = false)
    private String idListeSab;
    @Attribute(name = "rpns", required = false)
    private String reponseServeur;

    public int getIdTypeListe() {
        return idTypeListe;
    }

    public void setIdTypeListe(int idTypeListe) {
        this.idTypeListe = idTypeListe;
    }

    public String getIdListeSab() {
        return idListeSab;
    }

    public void setIdListeSab(String idListeSab) {
        this.idListeSab = idListeSab;
    }

    public String getReponseServeur() {
        return reponseServeur;
    }

    public void setReponseServeur(String reponseServeur) {
        this.reponseServeur = reponseServeur;
    }
}
