/*
 * Represents one Contact element, mostly address and phone details kept as strings. Coordinates
 * and zone ids arrive as text and become numbers only when their getters run. Each of those
 * getters first replaces a null or empty value with a default, stores the default back in the
 * field, then parses it. Id, RefContact, Entreprise, TypeContact, Adresse, Ville, Tel, Nom, X, Y
 * and Email are required attributes; the rest are optional.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "Contact", strict = false)
public class FluxContact {
    @Attribute(name = "Id")
    private int id;
    @Attribute(name = "RefContact")
    private String RefContact;
    /**
     * The Entreprise attribute is exposed under the name society.
     */
    @Attribute(name = "Entreprise")
    private String society;
    @Attribute(name = "TypeContact")
    private String TypeContact;
    @Attribute(name = "Adresse")
    private String Adresse;
    /**
     * CP and CodePostal are two separate optional attributes, each with its own field and
     * accessors.
     */
    @Attribute(name = "CP", required = false)
    private String CP;
    @Attribute(name = "Ville")
    private String Ville;
    @Attribute(name = "Tel")
    private String Tel;
    @Attribute(name = "Nom")
    private String Nom;
    @Attribute(name = "X")
    private String X;
    @Attribute(name = "Y")
    private String Y;
    @Attribute(name = "Note", required = false)
    private String Note;
    @Attribute(name = "Email")
    private String Email;
    @Attribute(name = "TelMobile", required = false)
    private String Telmobile;
    @Attribute(name = "Commentaire", required = false)
    private String commentaire;
    @Attribute(name = "CodePostal", required = false)
    private String Codepostal;
    /**
     * IdZone and IDZone differ only in case; XML attribute names are case-sensitive, so each maps
     * to its own field and getter.
     */
    @Attribute(name = "IdZone", required = false)
    private String IDZone;
    @Attribute(name = "IDZone", required = false)
    private String IDZone2;
    @Attribute(name = "NumeroRue", required = false)
    private String NumRue;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSociety() {
        return society;
    }

    public void setSociety(String society) {
        this.society = society;
    }

    public String getRefContact() {
        return RefContact;
    }

    public void setRefContact(String refContact) {
        RefContact = refContact;
    }

    public String getTypeContact() {
        return TypeContact;
    }

    public void setTypeContact(String typeContact) {
        TypeContact = typeContact;
    }

    public String getAdresse() {
        return Adresse;
    }

    public void setAdresse(String adresse) {
        Adresse = adresse;
    }

    public String getCP() {
        return CP;
    }

    public void setCP(String cP) {
        CP = cP;
    }

    public String getVille() {
        return Ville;
    }

    public void setVille(String ville) {
        Ville = ville;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getNom() {
        return Nom;
    }

    public void setNom(String nom) {
        Nom = nom;
    }

    /**
     * For example, X="2.35" gives 2.35, and an empty X (or a null passed to setX) becomes "0" and
     * gives 0.0; text that is not a number makes Double.parseDouble throw NumberFormatException.
     */
    public double getX() {
        if (X == null || X.isEmpty()) X = "0";
        return Double.parseDouble(X);
    }

    public void setX(String x) {
        X = x;
    }

    /**
     * Same default and parsing rule as getX, applied to Y.
     */
    public double getY() {
        if (Y == null || Y.isEmpty()) Y = "0";
        return Double.parseDouble(Y);
    }

    public void setY(String y) {
        Y = y;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    /**
     * Returns -1 when IdZone is absent or empty and stores "-1" in the field; for example, "12"
     * gives 12, while non-integer text makes Integer.parseInt throw NumberFormatException.
     */
    public int getIDZone() {
        if (IDZone == null || IDZone.isEmpty()) IDZone = "-1";
        return Integer.parseInt(IDZone);
    }

    /**
     * Takes text, not an int, so the parsing happens at the next getIDZone call.
     */
    public void setIDZone(String IDZone) {
        this.IDZone = IDZone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getTelmobile() {
        return Telmobile;
    }

    public void setTelmobile(String TelMobile) {
        this.Telmobile = TelMobile;
    }

    public String getCommentaire() {
        return commentaire;
    }

    public void setCommentaire(String commentaire) {
        this.commentaire = commentaire;
    }

    public String getCodepostal() {
        return Codepostal;
    }

    public void setCodepostal(String codepostal) {
        this.Codepostal = codepostal;
    }

    /**
     * Same rule as getIDZone, but reads the IDZone attribute.
     */
    public int getIDZone2() {
        if (IDZone2 == null || IDZone2.isEmpty()) IDZone2 = "-1";
        return Integer.parseInt(IDZone2);
    }

    public void setIDZone2(String IDZone2) {
        this.IDZone2 = IDZone2;
    }

    public String getNumRue() {
        return NumRue;
    }

    public void setNumRue(String NumRue) {
        this.NumRue = NumRue;
    }

    }
