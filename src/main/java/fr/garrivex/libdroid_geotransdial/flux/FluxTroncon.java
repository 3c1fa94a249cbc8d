/*
 * Maps one "tr" XML element, a section record with position, road name and optional geometry,
 * through Simple XML. Two getters turn absent values into usable defaults, and the constructor
 * seeds the transport mode. FluxTroncons collects these elements from its "trs" root.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "tr", strict = false)
public class FluxTroncon {

	/**
	 * er, id, cm, tr, lo, la and nr are required, so an element lacking any of them fails to read.
	 */
	@Attribute(name = "er")
	private int er;

	@Attribute(name = "id")
	private int id;

    /**
     * Optional ints with no initializer, idAct and ord, read as 0 when absent, so a 0 cannot be
     * told apart from a missing value.
     */
    @Attribute(name = "idAct", required = false)
    private int idActivite;

    @Attribute(name = "cm")
    private String idCommande;

	@Attribute(name = "tr")
	private String name;

	@Attribute(name = "lo")
	private double longitude;

	@Attribute(name = "la")
	private double latitude;

	@Attribute(name = "nr")
	private String roadName;

	@Attribute(name = "ord", required = false)
	private int order;

	@Attribute(name = "gy", required = false)
	private String geometry;

	@Attribute(name = "sa", required = false)
	private String messageTroncon;

    @Attribute(name = "mt", required = false)
    private int modetransport;

	/**
	 * The service level is held as text; getNiveauService converts it on each call.
	 */
	@Attribute(name = "ns", required = false)
	private String niveauService;

	@Attribute(name = "dth", required = false)
	private String dstTheoGeored;

	@Attribute(name = "ma", required = false)
	private String macro;

	@Attribute(name = "hc", required = false)
	private String horsCarto;

	public double getLatitude() {
		return this.latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return this.longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getIdCommande() {
		return this.idCommande;
	}

	public void setIdCommande(String idCommande) {
		this.idCommande = idCommande;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRoadName() {
		return roadName;
	}

	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}

	public int getOrder() {
		return this.order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getEr() {
		return this.er;
	}

	public void setEr(int er) {
		this.er = er;
	}

	public String getGeometry() {
        // A missing gy attribute is replaced by an empty string and stored, so callers never get
        // null here.
        if (this.geometry == null) {
            this.geometry = "";
        }
		return this.geometry;
	}

	public void setGeometry(String geometry) {
		this.geometry = geometry;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMessageTroncon() {
		return messageTroncon;
	}

	public void setMessageTroncon(String messageTroncon) {
		this.messageTroncon = messageTroncon;
	}

	public int getIdActivite() {
		return this.idActivite;
	}

	public void setIdActivite(int idActivite) {
		this.idActivite = idActivite;
	}

    public int getNiveauService() {
        // Null or empty text becomes "-1" and is stored back, so an absent ns reads as -1, while
        // ns="3" returns 3. Any other non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        if (this.niveauService == null || this.niveauService.isEmpty()) {
			this.niveauService = "-1";
        }
        return Integer.parseInt(this.niveauService);
	}

	/**
	 * Stores the int as decimal text, so 5 becomes "5", which getNiveauService parses back to 5.
	 */
	public void setNiveauService(int i) {
		this.niveauService = String.valueOf(i);
	}

    public int getModetransport() {
        return this.modetransport;
    }

    public void setModetransport(int modetransport) {
        this.modetransport = modetransport;
    }

	public String getMacro() {
		return macro;
	}

	public void setMacro(String macro) {
		this.macro = macro;
	}

	public String getHorsCarto() {
		return horsCarto;
	}

	public void setHorsCarto(String horsCarto) {
		this.horsCarto = horsCarto;
	}

	public String getDstTheoGeored() {
		return dstTheoGeored;
	}

	public void setDstTheoGeored(String dstTheoGeored) {
		this.dstTheoGeored = dstTheoGeored;
	}

	/**
	 * The reader builds the object with this constructor and then sets only the attributes
	 * present, so the transport mode stays -1 whenever mt is absent.
	 */
	public FluxTroncon() {
        modetransport = -1;
	}

}
