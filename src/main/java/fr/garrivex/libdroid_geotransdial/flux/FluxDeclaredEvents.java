/*
 * Maps the root element that carries a list of declared events, plus two optional Fichier and
 * Version attributes, using the Simple XML framework. The list is inline, so its entries sit
 * directly under the root with no wrapping element.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Evenements", strict = false)
public class FluxDeclaredEvents {

    @Attribute(name = "Fichier", required = false)
    private String mFichier;
    @Attribute(name = "Version", required = false)
    private String mVersion;
    /**
     * The field has no initial value, and getLstDeclaredEvent returns it unchanged, so callers
     * should allow for null when no entries were read or set.
     */
    @ElementList(inline = true, name = "Anomalie", required = false)
    private ArrayList<FluxDeclaredEvent> mLstDeclaredEvent;

    public String getFichier() {
        return mFichier;
    }

    public void setFichier(String mFichier) {
        this.mFichier = mFichier;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public ArrayList<FluxDeclaredEvent> getLstDeclaredEvent() {
        return mLstDeclaredEvent;
    }

    public void setLstDeclaredEvent(ArrayList<FluxDeclaredEvent> mLstDeclaredEvent) {
        this.mLstDeclaredEvent = mLstDeclaredEvent;
    }
}
