/*
 * Maps an Elements root holding a required count attribute and an inline list of FluxElement
 * entries.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Elements", strict = false)
public class FluxElements {
    /**
     * count is read from the XML on its own and is never compared with the size of the list.
     */
    @Attribute(name = "count")
    private int count;
    @ElementList(inline = true, name = "Element", required = false)
    private List<FluxElement> lElement;

    public int getCount() {
        return count;
    }

    public List<FluxElement> getlElement() {
        // Creating the list on first access gives callers an empty list instead of null when no
        // Element child was read.
        if (lElement == null) {
            lElement = new ArrayList<>();
        }
        return lElement;
    }
}
