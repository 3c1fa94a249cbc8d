/*
 * Reads an RIClients root with version and MD5 attributes plus two inline lists, RIClient entries
 * and Circuit references. The two lists are kept side by side, and no link between them is made
 * here.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "RIClients", strict = false)
public class FluxClientsRi {

    @Attribute(name = "ver", required = false)
    private int version;

    @Attribute(name = "md5", required = false)
    private String md5;

    @ElementList(inline = true, name = "RIClient", required = false)
    private ArrayList<FluxClientRi> lriclientri;

    @ElementList(inline = true, name = "Circuit", required = false)
    private ArrayList<FluxRefCircuits> listCircuits;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * When the field is null, returns a new empty list without storing it, so items added to that
     * result are lost. Unlike FluxClients, the field itself stays null.
     */
    public ArrayList<FluxClientRi> getLriclientri() {
        if (lriclientri == null)
            return new ArrayList<>();
        return lriclientri;
    }

    public void setLriclientri(ArrayList<FluxClientRi> lriclientri) {
        this.lriclientri = lriclientri;
    }

    /**
     * Handles null the same way: while the field is null, each call returns a fresh empty list.
     */
    public ArrayList<FluxRefCircuits> getListCircuits() {
        if (listCircuits == null)
            return new ArrayList<>();
        return listCircuits;
    }

    public void setListCircuits(ArrayList<FluxRefCircuits> listCircuits) {
        this.listCircuits = listCircuits;
    }
}
