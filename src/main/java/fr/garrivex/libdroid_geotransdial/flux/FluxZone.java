/*
 * Maps one Zone XML element to an object through Simple XML. Id, Nom, IdType, AccesRRX and
 * AccesRRY are required, so a zone missing any of them fails to parse. The other attributes are
 * optional: numeric ones read as 0 and text ones as null when absent. A few getters turn a null
 * text into an empty string.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "Zone", strict = false)
public class FluxZone {
	@Attribute(name = "Id")
	private long id;
	@Attribute(name = "Nom")
	private String name;
	@Attribute(name = "Classe", required = false)
	private long classe;
	@Attribute(name = "TypeZone", required = false)
	private String type;
	@Attribute(name = "IdType")
	private int idType;
	@Attribute(name = "X", required = false)
	private double X;
	@Attribute(name = "Y", required = false)
	private double Y;
	@Attribute(name = "AccesRRX")
	private double accesX_LON;
	@Attribute(name = "AccesRRY")
	private double accesY_LAT;
	@Attribute(name = "AdresseAcces", required = false)
	private String adresseAcces;
	@Attribute(name = "IdCategorie", required = false)
	private int idCategorie;
	@Attribute(name = "Polygone", required = false)
	private String polygone;
	@Attribute(name = "Rayon", required = false)
	private int rayon;
	@Attribute(name = "Interne", required = false)
	private int interne;

	public long getId() {
		return id;
	}

	/**
	 * Takes an int even though id is a long. The value is widened, so ids above the int range can
	 * only come from XML parsing.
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

	public String getType() {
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
		// On the first read of a missing polygone this stores the empty string, so the field is
		// non-null from then on.
		if (polygone == null) {
			polygone = "";
		}
		return polygone;
	}

	public void setPolygone(String polygone) {
		this.polygone = polygone;
	}

	public String getName() {
		// Unlike getPolygone, this returns the empty string without storing it, so the field
		// itself stays null.
		return name == null ? "" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRayon() {
		return rayon;
	}

	public void setRayon(int rayon) {
		this.rayon = rayon;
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
	 * Returns null when AdresseAcces was absent, because there is no empty-string default here.
	 */
	public String getAdresseAcces() {
		return adresseAcces;
	}

	public void setAdresseAcces(String adrAcces) {
		this.adresseAcces = adrAcces;
	}

}
