/*
 * Maps an NbabBlocageLC element onto six string attributes describing one LC behaviour table: its
 * id, version, acc, var, md5 signature and reference. Parsing is not strict, so extra attributes
 * are ignored.
 */
package fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "NbabBlocageLC", strict = false)
public class FluxNbabComportementLC {

    //Id de la table de comportement LC
    @Attribute(name = "id", required = false)
    private String id;
    //version de la table de comportement LC
    @Attribute(name = "ver")
    private String version;
    /**
     * acc is required, as are ver and var, so an element missing any of the three fails to parse;
     * id, md5 and ref may be absent and then stay null.
     */
    @Attribute(name = "acc")
    private String acc;
    /**
     * Kept as raw text like every other attribute here; no conversion or check is applied.
     */
    @Attribute(name = "var")
    private String var;
    //Signature md5 de la table
    @Attribute(name = "md5", required = false)
    private String md5;
    //Référence de la table
    @Attribute(name = "ref", required = false)
    private String reference;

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
