/*
 * Wraps the "TemplatesOt" element of a mission template, gathering its inline "TemplateOt"
 * children into FluxTemplateOt objects; the list is null when the element has no such children.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "TemplatesOt", strict = false)
public class FluxTemplateOts {
	@ElementList(inline = true, name = "TemplateOt", required = false)
	private ArrayList<FluxTemplateOt> lTemplateOt;

	public ArrayList<FluxTemplateOt> getlTemplateOt() {
		return this.lTemplateOt;
	}

	public void setlTemplateOt(ArrayList<FluxTemplateOt> lTemplateOt) {
		this.lTemplateOt = lTemplateOt;
	}

}
