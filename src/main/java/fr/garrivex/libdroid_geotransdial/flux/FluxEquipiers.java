/*
 * Maps the Chauffeurs root list of crew members with its optional ver, md5 and Fichier attributes.
 * The constructor and the getter both guard against a null list, so getLstEquipier always returns
 * a list, even after setLstEquipier(null).
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Chauffeurs", strict = false)
public class FluxEquipiers {
    @ElementList(inline = true, name = "Chauffeur", required = false)
    private ArrayList<FluxEquipier> LstEquipier;
    /**
     * version and md5 start as "0" for objects built in code, and that value remains when the XML
     * leaves the attribute out.
     */
    @Attribute(name = "ver", required = false)
    private String version = "0";
    @Attribute(name = "md5", required = false)
    private String md5 = "0";
    @Attribute(name = "Fichier", required = false)
    private String file;


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * Starting with an empty list lets code add crew members to a new object without first setting
     * a list.
     */
    public FluxEquipiers() {
        LstEquipier = new ArrayList<>();
    }

    public ArrayList<FluxEquipier> getLstEquipier() {
        if (LstEquipier == null) {
            LstEquipier = new ArrayList<>();
        }
        return LstEquipier;
    }

    public void setLstEquipier(ArrayList<FluxEquipier> list) {
        this.LstEquipier = list;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
