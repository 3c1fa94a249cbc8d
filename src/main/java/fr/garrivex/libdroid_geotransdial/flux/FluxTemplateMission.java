/*
 * Binds one "Template" XML element, a mission template, through Simple XML. Its attributes fill
 * the identity, type, vehicle, category and remarks fields, and an optional nested "TemplatesOt"
 * element is read into FluxTemplateOts. getLstTemplateOt reaches through that wrapper to return
 * its list of FluxTemplateOt directly.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Template", strict = false)
public class FluxTemplateMission {
	@Attribute(name = "Id")
	private int mId;
	@Attribute(name = "Nom")
	private String mName;
	@Attribute(name = "Version")
	private int mVersion;
	@Attribute(name = "IdType")
	private int mIdType;
	@Attribute(name = "NomType")
	private String mTypeName;
	/**
	 * IdVehicule is the only optional attribute; the reader sets only attributes it finds, so the
	 * -1 initializer remains when it is absent.
	 */
	@Attribute(name = "IdVehicule", required = false)
	private int mIdVehicule = -1;
    @Attribute(name = "IdCategorie")
    private int mIdCategorie;
	@Attribute(name = "Remarques")
	private String mComment;

	@Element(name = "TemplatesOt", required = false)
	private FluxTemplateOts mLstTemplateOts;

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

	public int getVersion() {
		return mVersion;
	}

	public void setVersion(int mVersion) {
		this.mVersion = mVersion;
	}

	public int getIdType() {
		return mIdType;
	}

	public void setIdType(int mIdType) {
		this.mIdType = mIdType;
	}

	public String getTypeName() {
		return mTypeName;
	}

	public void setTypeName(String mTypeName) {
		this.mTypeName = mTypeName;
	}

	public int getIdVehicule() {
		return mIdVehicule;
	}

	public void setIdVehicule(int mIdVehicule) {
		this.mIdVehicule = mIdVehicule;
	}

	public int getIdCategorie() {
		return mIdCategorie;
	}

	public void setIdCategorie(int mIdCategorie) {
		this.mIdCategorie = mIdCategorie;
	}

	public String getComment() {
		return mComment;
	}

	public void setComment(String mComment) {
		this.mComment = mComment;
	}

	public FluxTemplateOts getLstTemplateOts() {
		return mLstTemplateOts;
	}

	public void setLstTemplateOts(FluxTemplateOts mLstTemplateOts) {
		this.mLstTemplateOts = mLstTemplateOts;
	}

	/**
	 * The TemplatesOt element must have been present, because mLstTemplateOts is otherwise null
	 * and is dereferenced here without a check; the list returned is the wrapper's own object.
	 */
	public ArrayList<FluxTemplateOt> getLstTemplateOt() {
		return this.mLstTemplateOts.getlTemplateOt();
	}

}
