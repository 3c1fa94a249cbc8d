/*
 * Maps one pn XML element, read by the Simple XML framework, onto a plain Java object for a point.
 * The object holds a position, a validity period, display settings and optional shape data. The
 * framework fills the private fields by reflection from the annotations, and the getters and
 * setters only copy values in and out. A few string getters are exceptions and turn a missing
 * value into an empty string, and getRayon turns the radius text into a number. Nested sg children
 * and an optional PnGroup child are mapped into Segment and PointNoirGroup objects.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import fr.garrivex.libdroid_geotransdial.object.PointNoirGroup;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict = false lets the reader skip attributes and child elements that have no matching field
 * instead of failing, while the root name pn must match the element being read.
 */
@SuppressWarnings("unused")
@Root(name = "pn", strict = false)
public class FluxPointNoir {
    /**
     * Six attributes are declared without required = false: id, nm and the four validity
     * attributes ddv, hdv, dfv and hfv. The framework rejects a pn element that lacks any of them,
     * and every other field keeps its Java default (0, 0.0 or null) when its attribute is absent.
     */
    @Attribute(name = "id")
    private long id; //Id Point Noir
    @Attribute(name = "X", required = false)
    private double X;//Longitude
    @Attribute(name = "Y", required = false)
    private double Y;//Latitude
    @Attribute(name = "ds", required = false)
    private String description;//Nom
    @Attribute(name = "tpn", required = false)
    private String type; //Type
    @Attribute(name = "Classe", required = false)
    private long classe; //Classe Point noir
    @Attribute(name = "nm")
    private String name;//Nom court
    /**
     * The radius is kept as text so that an absent or empty ry attribute stays distinct from zero;
     * getRayon converts it to a float on demand.
     */
    @Attribute(name = "ry", required = false)
    private String rayon;//Rayon en mètre
    @Attribute(name = "Interne", required = false)
    private int interne;//Si = 1, Point Noir interne
    @Attribute(name = "AccesRRX", required = false)
    private double accesX_LON;//Accès vers X
    @Attribute(name = "AccesRRY", required = false)
    private double accesY_LAT;//Accès vers Y
    @Attribute(name = "IdType", required = false)
    private int idType;//Type par Id
    @Attribute(name = "AdresseAcces", required = false)
    private String adresseAcces;//Adresse du Point Noir
    @Attribute(name = "pond", required = false)
    private float ponderation;
    @Attribute(name = "vi", required = false)
    private int vitesse;//Vitesse autorisé
    @Attribute(name = "clr", required = false)
    private String couleurZone;//Couleur de la zone du Point Noir, exemple codage RGB : "255-192-0"
    @Attribute(name = "na", required = false)
    private String pictoName;//Nom de l'icone associé
    /**
     * This field, named nm, is bound to the mm attribute, while the nm attribute fills name. getNm
     * and setNm therefore reach this int, not the short name.
     */
    @Attribute(name = "mm", required = false)
    private int nm;//Message Mail
    @Attribute(name = "ddv")
    private String dateDebutValidite;//Date début de validité
    @Attribute(name = "hdv")
    private String heureDebutValidite;//Heure début de validité
    @Attribute(name = "dfv")
    private String dateFinValidite;//Date fin de validité
    @Attribute(name = "hfv")
    private String heureFinValidite;//Heure fin de validité
    @Attribute(name = "js", required = false)
    private String jourSemaine;//Jour valide de la semaine
    @Attribute(name = "ang", required = false)
    private double angle;//Angle de la caméra
    @Attribute(name = "no", required = false)
    private int order;//Ordre de la caméra dans la liste
    @Attribute(name = "pg", required = false)
    private String polygone;//Polygone définit avec une liste 'X,Y' séparé d'un pipe '|"
    @Attribute(name = "IdCategorie", required = false)
    private int idCategorie; //Id de la catégorie
    /**
     * This sg attribute is a single string, separate from any sg child elements, which the inline
     * list below collects into segments. XML keeps attributes and child elements apart, so both
     * can appear on one pn.
     */
    @Attribute(name = "sg", required = false)
    private String sg;//Point de passage joint
    @Attribute(name = "sen", required = false)
    private String sens;//Sens unique ("250,45|21,54")
    /**
     * inline = true means the Segment children sit directly under pn with no wrapping list
     * element. When there are none the field stays null, so callers of getSegments must handle
     * null.
     */
    @ElementList(name = "sg", inline = true, required = false)
    private ArrayList<Segment> segments;
    @Element(name = "PnGroup", required = false)
    private PointNoirGroup pointNoirGroup;


    public long getId() {
        return id;
    }

    /**
     * Takes an int while the field is a long, so values set through here are limited to the int
     * range, whereas values read from XML can use the full long range.
     */
    public void setId(int id) {
        this.id = id;
    }

    public double getX() {
        return X;
    }

    public void setX(double x) {
        X = x;
    }

    public double getY() {
        return Y;
    }

    public void setY(double y) {
        Y = y;
    }

    /**
     * Writes the empty string back into the field on the first call, so after any getType call the
     * object no longer records that tpn was absent. getPolygone, getSens and getSg work the same
     * way, while getName returns "" and leaves its field untouched.
     */
    public String getType() {
        if (type==null)
        {
            type="";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getClasse() {
        return classe;
    }

    public void setClasse(long classe) {
        this.classe = classe;
    }

    public String getPolygone() {
        if (polygone==null)
        {
            polygone="";
        }
        return polygone;
    }

    public void setPolygone(String polygone) {
        this.polygone = polygone;
    }

    public String getName() {
        if (name ==null)
        {
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Parses the stored text on each call: "12.5" gives 12.5f, and null or "" gives -1f. Text that
     * is not a number makes Float.parseFloat throw NumberFormatException.
     */
    public float getRayon() {
        if (rayon!=null && !rayon.isEmpty())
        {
            return Float.parseFloat(rayon);
        }
        else
        {
            return -1f;
        }
    }

    /**
     * Stores the float as text through string concatenation, so setRayon(5f) stores "5.0", which
     * getRayon parses back to 5.0f.
     */
    public void setRayon(float rayon) {
        this.rayon = "" + rayon;
    }

    public int getInterne() {
        return interne;
    }

    public void setInterne(int interne) {
        this.interne = interne;
    }

    public double getAccesX_LON() {
        return accesX_LON;
    }

    public void setAccesX_LON(double accesX_LON) {
        this.accesX_LON = accesX_LON;
    }

    public double getAccesY_LAT() {
        return accesY_LAT;
    }

    public void setAccesY_LAT(double accesY_LAT) {
        this.accesY_LAT = accesY_LAT;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    /**
     * Unlike getType or getName, this getter and the other plain getters below return null when
     * their optional attribute was absent.
     */
    public String getAdresseAcces() {
        return adresseAcces;
    }

    public void setAdresseAcces(String adresseAcces) {
        this.adresseAcces = adresseAcces;
    }

    public float getPonderation() {
        return ponderation;
    }

    public void setPonderation(float ponderation) {
        this.ponderation = ponderation;
    }

    public int getVitesse() {
        return vitesse;
    }

    public void setVitesse(int vitesse) {
        this.vitesse = vitesse;
    }

    public String getCouleurZone() {
        return couleurZone;
    }

    public void setCouleurZone(String couleurZone) {
        this.couleurZone = couleurZone;
    }

    public String getPictoName() {
        return pictoName;
    }

    public void setPictoName(String pictoName) {
        this.pictoName = pictoName;
    }

    public int getNm() {
        return nm;
    }

    public void setNm(int nm) {
        this.nm = nm;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDateDebutValidite() {
        return dateDebutValidite;
    }

    public void setDateDebutValidite(String dateDebutValidite) {
        this.dateDebutValidite = dateDebutValidite;
    }

    public String getHeureDebutValidite() {
        return heureDebutValidite;
    }

    public void setHeureDebutValidite(String heureDebutValidite) {
        this.heureDebutValidite = heureDebutValidite;
    }

    public String getDateFinValidite() {
        return dateFinValidite;
    }

    public void setDateFinValidite(String dateFinValidite) {
        this.dateFinValidite = dateFinValidite;
    }

    public String getHeureFinValidite() {
        return heureFinValidite;
    }

    public void setHeureFinValidite(String heureFinValidite) {
        this.heureFinValidite = heureFinValidite;
    }

    public String getJourSemaine() {
        return jourSemaine;
    }

    public void setJourSemaine(String jourSemaine) {
        this.jourSemaine = jourSemaine;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Returns the list held by this object itself, so changes made through it alter this object.
     * The result is null when no sg child was read.
     */
    public ArrayList<Segment> getSegments() {
        return segments;
    }

    public void setSegments(ArrayList<Segment> segments) {
        this.segments = segments;
    }

    public String getSens() {
        if (sens==null)
        {
            sens="";
        }
        return sens;
    }

    public void setSens(String sens) {
        this.sens = sens;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public String getSg() {
        if(sg==null)
        {
            sg="";
        }
        return sg;
    }

    public void setSg(String sg) {
        this.sg = sg;
    }

    public void setIdCategorie(int idCategorie) {
        this.idCategorie = idCategorie;
    }

    public int getIdCategorie() {
        return idCategorie;
    }

    /**
     * Null when the pn element had no PnGroup child.
     */
    public PointNoirGroup getPointNoirGroup() {
        return pointNoirGroup;
    }

    public void setPointNoirGroup(PointNoirGroup pointNoirGroup) {
        this.pointNoirGroup = pointNoirGroup;
    }



}
