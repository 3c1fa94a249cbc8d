/*
 * Collects et state entries placed directly under a Tournee root, using the same entry type as
 * FluxBavTypeEtatBav; the list is null when none are present.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Tournee", strict = false)
public class FluxBavTypeEtatTournee {

	@ElementList(inline = true, name = "et", required = false)
	private List<FluxBavTypeEtat> lTypeEtatTournees;

	public List<FluxBavTypeEtat> getlTypeEtatTournees() {
		return lTypeEtatTournees;
	}

	public void setlTypeEtatTournees(List<FluxBavTypeEtat> lTypeEtatTournees) {
		this.lTypeEtatTournees = lTypeEtatTournees;
	}
}
