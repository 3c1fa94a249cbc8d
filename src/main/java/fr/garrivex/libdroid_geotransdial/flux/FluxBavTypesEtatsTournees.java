/*
 * Maps a BavTourTEtats XML root through Simple XML onto a holder with a version, an MD5 string, a
 * file name and two optional child objects, Bav and Tournee. Because strict is false, unknown
 * attributes and elements are skipped when reading. Any optional part that is absent keeps its
 * Java default, which is 0 for the version and null for the rest.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "BavTourTEtats", strict = false)
public class FluxBavTypesEtatsTournees {

    @Attribute(name = "ver", required = false)
    private int mversion;
    @Attribute(name = "md5", required = false)
    private String mMD5;
    @Attribute(name = "Fichier", required = false)
    private String mfile;

    /**
     * A single optional child, not a list; it is null after reading when the document has no Bav
     * element, so callers must check it before use.
     */
    @Element(name = "Bav", required = false)
    private FluxBavTypeEtatBav lTypeEtatBav;

    @Element(name = "Tournee", required = false)
    private FluxBavTypeEtatTournee lTypeEtatTournees;

    public int getVersion() {
        return mversion;
    }

    public void setVersion(int mversion) {
        this.mversion = mversion;
    }

    public String getMD5() {
        return mMD5;
    }

    public void setMD5(String mMD5) {
        this.mMD5 = mMD5;
    }

    public FluxBavTypeEtatTournee getlTypeEtatTournees() {
        return lTypeEtatTournees;
    }

    public void setlTypeEtatTournees(FluxBavTypeEtatTournee lTypeEtatTournees) {
        this.lTypeEtatTournees = lTypeEtatTournees;
    }

    public FluxBavTypeEtatBav getlTypeEtatBav() {
        return lTypeEtatBav;
    }

    public void setlTypeEtatBav(FluxBavTypeEtatBav lTypeEtatBav) {
        this.lTypeEtatBav = lTypeEtatBav;
    }
}
