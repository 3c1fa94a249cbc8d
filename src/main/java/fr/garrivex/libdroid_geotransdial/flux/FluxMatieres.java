/*
 * Maps a Matieres root element into a list of FluxMatiere plus file, checksum and version
 * attributes. The Matiere children sit directly under the root with no wrapper element, and every
 * member is optional, so an empty root still reads.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name ="Matieres", strict = false)
public class FluxMatieres {
    /**
     * Stays null when no Matiere child is present, and getlMatieres then returns null.
     */
    @ElementList(inline = true, name = "Matiere", required = false)
    private List<FluxMatiere> lMatieres;

    @Attribute(name = "Fichier", required = false)
    private String mfile;

    @Attribute(name = "md5", required = false)
    private String mMD5;

    /**
     * An absent Ver attribute leaves the int default 0.
     */
    @Attribute(name = "Ver", required = false)
    private int mversion;

    public int getVersion() {
        return mversion;
    }

    public void setVersion(int mversion) {
        this.mversion = mversion;
    }

    public String getFileName() {
        return mfile;
    }

    public void setFileName(String mfile) {
        this.mfile = mfile;
    }

    public List<FluxMatiere> getlMatieres() {
        return lMatieres;
    }

    public void setlMatieres(List<FluxMatiere> lMatieres) {
        this.lMatieres = lMatieres;
    }
}
