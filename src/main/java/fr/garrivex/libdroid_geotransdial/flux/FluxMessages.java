/*
 * Maps a Messages root element into a list of FluxMessage plus optional version and file name
 * attributes. The Message children sit directly under the root with no wrapper element.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Messages", strict = false)
public class FluxMessages {
    @Attribute(name = "Version", required = false)
    private String version;

    @Attribute(name = "Fichier", required = false)
    private String fichierName;

    /**
     * Starts as an empty list, so getlMessage returns a non-null list when no Message child is
     * read, unless setlMessage has been given null.
     */
    @ElementList(inline = true, name = "Message", required = false)
    private List<FluxMessage> lMessage = new ArrayList<>();

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFichierName() {
        return fichierName;
    }

    public void setFichierName(String fichierName) {
        this.fichierName = fichierName;
    }

    public List<FluxMessage> getlMessage() {
        return lMessage;
    }

    public void setlMessage(List<FluxMessage> lMessage) {
        this.lMessage = lMessage;
    }
}
