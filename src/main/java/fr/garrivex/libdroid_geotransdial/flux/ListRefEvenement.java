package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Answer of evenements.php: the client's events.
 */
@Root(name = "Evenements", strict = false)
public class ListRefEvenement {

    @ElementList(inline = true, name = "Evenement", required = false)
    private List<RefEvenement> lRefEvenement = new ArrayList<>();

    public List<RefEvenement> getlRefEvenement() {
        return lRefEvenement;
    }
}
