/*
 * Maps one mat element to an id, a label and a code; all three are required attributes, so a mat
 * element missing any of them fails to parse.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "mat", strict = false)
public class FluxBavMatiere {
	
	@Attribute(name = "id")
	private int mId;

	@Attribute(name = "lib")
	private String mLibelle;

	@Attribute(name = "code")
	private String mCode;

	public int getId() {
		return mId;
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public String getLibelle() {
		return mLibelle;
	}

	public void setLibelle(String mLibelle) {
		this.mLibelle = mLibelle;
	}

	public String getCode() {
		return mCode;
	}

	public void setCode(String mCode) {
		this.mCode = mCode;
	}
	
}
