/*
 * Reads a BavTPrehension XML root with Simple XML into a version, an MD5 string, a file name and a
 * list of FluxBavTypePrehension entries. Unknown content is skipped because strict is false.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "BavTPrehension", strict = false)
public class FluxBavTypesPrehensions {

    @Attribute(name = "ver", required = false)
    private int mversion;
    @Attribute(name = "md5", required = false)
    private String mMD5;
    @Attribute(name = "Fichier", required = false)
    private String mfile;

    /**
     * Inline, so each type element sits directly under the root with no wrapper element. The field
     * has no initial value, so it stays null, not empty, when the document has no type element.
     */
    @ElementList(inline = true, name = "type", required = false)
    private List<FluxBavTypePrehension> lBavTypeCrochet;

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

    public List<FluxBavTypePrehension> getlBavTypeCrochet() {
        return lBavTypeCrochet;
    }

    public void setlBavTypeCrochet(List<FluxBavTypePrehension> lBavTypeCrochet) {
        this.lBavTypeCrochet = lBavTypeCrochet;
    }

    public String getMD5() {
        return mMD5;
    }

    public void setMD5(String mMD5) {
        this.mMD5 = mMD5;
    }
}
