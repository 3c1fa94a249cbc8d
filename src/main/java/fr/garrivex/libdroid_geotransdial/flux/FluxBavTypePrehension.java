/*
 * Maps one type element to an id and a label, both required attributes, so an element lacking
 * either fails to parse while extra attributes are ignored.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "type", strict = false)
public class FluxBavTypePrehension {

	@Attribute(name = "id")
	private int mId;

	@Attribute(name = "lib")
	private String mLibelle;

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
	
}
