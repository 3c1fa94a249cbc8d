/*
 * Maps the Clients root: version and file name attributes, plus every Client child collected
 * inline into a list of FluxClient.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Clients", strict = false)
public class FluxClients {

    @Attribute(name = "Version", required = false)
    private int version;
    @Attribute(name = "Fichier", required = false)
    private String file;

    @ElementList(inline = true, name = "Client", required = false)
    private ArrayList<FluxClient> lClient;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * When nothing was read, or null was set, builds an empty list and keeps it. Repeated calls
     * then return the same list, and additions stay in this object.
     */
    public ArrayList<FluxClient> getlClient() {
        if (lClient == null)
            lClient = new ArrayList<>();
        return lClient;
    }

    public void setlClient(ArrayList<FluxClient> lClient) {
        this.lClient = lClient;
    }
}
