/*
 * Maps an Anomalie XML element to an object through Simple XML. Each anomaly has identity, name
 * and code attributes, optional text flags and an optional list of nested Anomalie elements, so
 * anomalies form a tree of any depth. With strict = false the parser skips elements and attributes
 * this class does not declare.
 */
package fr.garrivex.libdroid_geotransdial.flux.Dasri;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Anomalie", strict = false)
public class FluxDasriAnomaly {
	/**
	 * Id, Nom and Code have no required = false, so Simple XML fails to read an Anomalie element
	 * that lacks any of them.
	 */
	@Attribute(name = "Id")
	private int id;
	@Attribute(name = "Nom")
	private String nom;
	@Attribute(name = "Code")
	private String code;
	/**
	 * Optional attributes that are left out of the XML stay null in these String fields.
	 */
	@Attribute(name = "Image", required = false)
	private String imageAno;
	@Attribute(name = "irr", required = false)
	private String reusableContainerIdRequired;
	@Attribute(name = "inrr", required = false)
	private String singleUsageContainerIdRequired;
	@Attribute(name = "poir", required = false)
	private String poiIdRequired;
	/**
	 * Inline means that child Anomalie elements sit directly inside this one with no wrapper, and
	 * each is read back as a FluxDasriAnomaly.
	 */
	@ElementList(name = "Anomalie", inline = true, required = false)
	private ArrayList<FluxDasriAnomaly> listFluxDasriAnomaly;
	@Attribute(name = "codeb", required = false)
	private String codeBarre;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getImageAno() {
		return imageAno;
	}

	public void setImageAno(String imageAno) {
		this.imageAno = imageAno;
	}

	public String getReusableContainerIdRequired() {
		return reusableContainerIdRequired;
	}

	public void setReusableContainerIdRequired(String reusableContainerIdRequired) {
		this.reusableContainerIdRequired = reusableContainerIdRequired;
	}

	public String getSingleUsageContainerIdRequired() {
		return singleUsageContainerIdRequired;
	}

	public void setSingleUsageContainerIdRequired(String singleUsageContainerIdRequired) {
		this.singleUsageContainerIdRequired = singleUsageContainerIdRequired;
	}

	public String getPoiIdRequired() {
		return poiIdRequired;
	}

	public void setPoiIdRequired(String poiIdRequired) {
		this.poiIdRequired = poiIdRequired;
	}

	/**
	 * When no children were read, this returns a new empty list that is not stored, so items added
	 * to it are not kept on this object.
	 */
	public ArrayList<FluxDasriAnomaly> getListFluxDasriAnomaly() {
		return listFluxDasriAnomaly == null ? new ArrayList<FluxDasriAnomaly>() : listFluxDasriAnomaly;
	}

	public void setListFluxDasriAnomaly(ArrayList<FluxDasriAnomaly> anomx) {
		this.listFluxDasriAnomaly = anomx;
	}

	public String getCodeBarre() {
		return codeBarre;
	}

	public void setCodeBarre(String cb) {
		this.codeBarre = cb;
	}
}
