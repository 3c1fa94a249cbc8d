/*
 * Maps a ConfigBtn element describing a button behaviour table: the header attributes id, ver,
 * acc, var, md5 and ref, plus the btn children collected directly under it as FluxNbabConfigBouton
 * entries.
 */
package fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Only ver is required, so a table without it fails to parse. A missing id keeps the default "-1",
 * other missing attributes stay null, and a table without btn entries keeps an empty list.
 */
@Root(name = "ConfigBtn", strict = false)
public class FluxNbabConfigBoutons {

    //Id de la table de comportement des boutons
    @Attribute(name = "id", required = false)
    private String id = "-1";
    //version de la table de comportement des boutons
    @Attribute(name = "ver")
    private String version;
    @Attribute(name = "acc", required = false)
    private String acc;
    @Attribute(name = "var", required = false)
    private String var;
    //Signature md5 de la table
    @Attribute(name = "md5", required = false)
    private String md5;
    //Référence de la table
    @Attribute(name = "ref", required = false)
    private String reference;
    //table des comportements boutons
    @ElementList(name = "btn", inline = true, required = false)
    private List<FluxNbabConfigBouton> lConfigBouton = new ArrayList<>();

    /**
     * Returns the list object itself rather than a copy, so adding or removing buttons through it
     * changes this table.
     */
    public List<FluxNbabConfigBouton> getlConfigBouton() {
        return lConfigBouton;
    }

    /**
     * Replaces the whole list; passing null makes later getlConfigBouton calls return null.
     */
    public void setlConfigBouton(List<FluxNbabConfigBouton> lConfigBouton) {
        this.lConfigBouton = lConfigBouton;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAcc() {
        return acc;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public String getVar() {
        return var;
    }

    public void setVar(String var) {
        this.var = var;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
