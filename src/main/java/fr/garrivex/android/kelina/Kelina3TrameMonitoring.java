package fr.garrivex.android.kelina;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Strict mode makes parsing fail on any attribute not declared here. Absent attributes keep 0 for
 * ints and null for strings.
 */
@Root(name = "tr1", strict = true)
public class Kelina3TrameMonitoring {

    /**
     * Liste des données :<br>
     * cp : numéro de version de la configuration KELINA<br>
     * sig : qualité du signal de réception réseau<br>
     * ct : type de code capteur GIOS<br>
     * tor : type de sortie réseau générée par capteur (0 : code simple, 1 : code étendu)<br>
     * he : heure locale de fin d'acquisition au format hh:mm:ss<br>
     * ic : nombre de codes sortis<br>
     * tcc : type de capteur et fréquence rotation bagues :
     *      <pre>0 : Code simple
     *           tcc = 0 -,  -, -, accélération max roue 1, 2, R1, R2 (2 octets)<br>
     *
     *           1 : Code simple et code étendu
     *           bits de 0 à 13 : (cht-chi1)/ Ng 0-,  -, accélération max roue 1, 2, R1, R2
     *           bit 14 : sortie etendue
     *           bit 15 : signe<br>
     *
     *           2 : sortie capteur natif (pas de code GIOS)
     *           tcc = indication sur le capteur<br>
     *
     *           4 : sortie capteur natif (pas de code GIOS)
     *           tcc = indication sur le capteur
     *           4 bits (nibble) par voie : 0 pour libre ; 3 bits : intensité / intensité ref nominale
     *           </pre>
     * tci : fréquence de rotation diviseur maximum roue fixe / fréquence maximale / 10<br>
     * da : date locale de début d'acquisition au format jj:mm:aa<br>
     * chrono2 : charactères sortis pendant la rotation / Ng<br>
     * nbs : nombre de sorties<br>
     * sp : diviseur de simulaire de 1/sp<br>
     * la : latitude (format DDMM,MMMM)<br>
     * lo : longitude (format DDDMM,MMMM)<br>
     * hgps : heure GPS<br>
     * dgps : date GPS<br>
     * ana1 : niveau analogique 1 (moyenne)<br>
     * ana2 : niveau analogique 2 (moyenne)<br>
     * ana3 : niveau analogique 3 (moyenne)<br>
     * ana4 : niveau analogique 4 (moyenne)<br>
     *
     */
    @Attribute(name = "cp", required = false)
    private int cp;
    @Attribute(name = "sig", required = false)
    private int sig;
    @Attribute(name = "ct", required = false)
    private int ct;
    @Attribute(name = "tor", required = false)
    private int tor;
    @Attribute(name = "he", required = false)
    private String he;
    @Attribute(name = "ic", required = false)
    private int ic;
    @Attribute(name = "tcc", required = false)
    private int tcc;
    @Attribute(name = "tci", required = false)
    private int tci;
    @Attribute(name = "da", required = false)
    private String da;
    @Attribute(name = "chrono2", required = false)
    private String chrono2;
    @Attribute(name = "nbs", required = false)
    private int nbs;
    @Attribute(name = "sp", required = false)
    private int sp;
    @Attribute(name = "la", required = false)
    private int la;
    @Attribute(name = "lo", required = false)
    private int lo;
    @Attribute(name = "hgps", required = false)
    private String hgps;
    @Attribute(name = "dgps", required = false)
    private String dgps;
    @Attribute(name = "ana1", required = false)
    private int ana1;
    @Attribute(name = "ana2", required = false)
    private int ana2;
    @Attribute(name = "ana3", required = false)
    private int ana3;
    @Attribute(name = "ana4", required = false)
    private int ana4;

    public int getCp() {
        return cp;
    }

    public int getTor() {
        return tor;
    }

    public int getCt() {
        return ct;
    }

    public int getLa() {
        return la;
    }

    public String getChrono2() {
        return chrono2;
    }

    public int getNbs() {
        return nbs;
    }

    public int getSp() {
        return sp;
    }

    public String getDa() {
        return da;
    }

    public int getLo() {
        return lo;
    }

    public String getHgps() {
        return hgps;
    }

    public int getTcc() {
        return tcc;
    }

    public int getIc() {
        return ic;
    }

    public int getTci() {
        return tci;
    }

    public int getSig() {
        return sig;
    }

    public int getAna1() {
        return ana1;
    }

    public int getAna2() {
        return ana2;
    }

    public int getAna3() {
        return ana3;
    }

    public int getAna4() {
        return ana4;
    }

    public String getHe() {
        return he;
    }

    public String getDgps() {
        return dgps;
    }

    /**
     * dgps must hold at least 6 characters, day then month then two-digit year. For example,
     * "123456" gives "12/34/2056", and extra characters are dropped. A null dgps becomes "null",
     * and substring then throws.
     */
    public String getDgpsFormat() {
        String date = "" + this.dgps;
        date = date.substring(0, 2) + "/" + date.substring(2, 4) + "/20" + date.substring(4, 6);
        return date;
    }

    /**
     * hgps must hold at least 6 characters, hhmmss. For example, "123456" gives "12:34:56". A null
     * or shorter value makes substring throw StringIndexOutOfBoundsException.
     */
    public String getHgpsFormat() {
        String heure = "" + this.hgps;
        heure = heure.substring(0, 2) + ":" + heure.substring(2, 4) + ":" + heure.substring(4, 6);
        return heure;
    }

}
