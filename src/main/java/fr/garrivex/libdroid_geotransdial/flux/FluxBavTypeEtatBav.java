/*
 * Collects et state entries placed directly under an et root; the list stays null when there are
 * none.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "et", strict = false)
public class FluxBavTypeEtatBav {
	@ElementList(inline = true, name = "et", required = false)
	private List<FluxBavTypeEtat> lTypeEtatBav;

	public List<FluxBavTypeEtat> getlTypeEtatBav() {
		return lTypeEtatBav;
	}

	public void setlTypeEtatBav(List<FluxBavTypeEtat> lTypeEtatBav) {
		this.lTypeEtatBav = lTypeEtatBav;
	}
}
