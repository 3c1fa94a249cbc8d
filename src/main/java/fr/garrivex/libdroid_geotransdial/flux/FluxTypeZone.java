package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Classe implementant un flux contenant un element de la liste des types de zones de tournees Identité unique
 * du type de zone, Libelle (description) de la zone, Id du client proprietaire du type de zone Nom du client
 * proprietaire du type de zone Classe d'affichage de la zone
 *
 */
@Root(name = "TypeZone", strict = false)
public class FluxTypeZone {
	/**
	 * Only Id and IdClient are required. Every other attribute may be absent.
	 */
	@Attribute(name = "Id")
	private int    mId;
	@Attribute(name = "Nom", required = false)
	private String mName;
	/**
	 * The color is kept as raw text. It is not parsed into a color value here.
	 */
	@Attribute(name = "Color", required = false)
	private String mColor;
	@Attribute(name = "IdClient")
	private int    mIdClient;
	@Attribute(name = "NomClient", required = false)
	private String mClientName;
	/**
	 * Classe is read as a long and stays 0 when absent.
	 */
	@Attribute(name = "Classe", required = false)
	private long   mClasse;
	@Attribute(name = "Image", required = false)
	private String mImageName;

	/**
	 * Constructeur.
	 */
	public FluxTypeZone() {
	    // Simple XML creates instances through this no-argument constructor before filling the
	    // fields.
	    super();
	}

	public int getId() {
		return mId;
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public int getIdClient() {
		return mIdClient;
	}

	public void setIdClient(int mIdClient) {
		this.mIdClient = mIdClient;
	}

	public String getClientName() {
		return mClientName;
	}

	public void setClientName(String mClientName) {
		this.mClientName = mClientName;
	}

	public long getClasse() {
		return mClasse;
	}

	public void setClasse(long mClasse) {
		this.mClasse = mClasse;
	}

	public String getImageName() {
		return mImageName;
	}

	public void setImageName(String mImageName) {
		this.mImageName = mImageName;
	}

	public String getColor() {
		return mColor;
	}

	public void setColor(String mColor) {
		this.mColor = mColor;
	}

}
