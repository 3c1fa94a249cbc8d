/*
 * Maps one Vehicule XML element to an object. Id and IdCategorie are required and the text
 * attributes are optional.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "Vehicule", strict = false)
public class FluxVehicle {
	@Attribute(name = "Id")
	private int id;
	@Attribute(name = "Nom", required = false)
	private String name;
	@Attribute(name = "Immatriculation", required = false)
	private String immat;
	@Attribute(name = "IdCategorie")
	private int idCat;
	@Attribute(name = "Reference", required = false)
	private String ref;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Replaces a null name with No Name and stores it, so the field keeps that text afterwards.
	 * getImmat does the same with No Immat.
	 */
	public String getName() {
		if (name == null)
			name = "No Name";
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImmat() {
		if (immat == null)
			immat = "No Immat";
		return immat;
	}

	public void setImmat(String immat) {
		this.immat = immat;
	}

	public int getIdCat() {
		return idCat;
	}

	public void setIdCat(int idCat) {
		this.idCat = idCat;
	}

	/**
	 * A missing Reference becomes the string -1 in the same way, stored in the field on the first
	 * read.
	 */
	public String getRef() {
		if (ref == null)
			ref = "-1";
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}
}
