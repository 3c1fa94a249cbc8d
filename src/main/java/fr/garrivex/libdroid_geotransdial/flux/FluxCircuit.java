/*
 * Holds one circuit, ci, read by Simple XML. The id, version and two names are required
 * attributes. The segment count, mt, theoretical kilometres and MD5 are optional, and the tr
 * children form the list of FluxTroncon segments. Fields are only stored and returned; nothing
 * here checks that these parts agree.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ci", strict = false)
public class FluxCircuit {

    /**
     * A ci element that lacks id, ver, nc or nl makes the read fail.
     */
    @Attribute(name = "id")
    private int id;
    @Attribute(name = "ver")
    private int version;
    @Attribute(name = "nc")
    private String nameC;
    @Attribute(name = "nl")
    private String nameL;
    /**
     * Taken from the NbSegment attribute as given and not computed from lTroncons, so it can
     * differ from the list size. It is 0 when absent.
     */
    @Attribute(name = "NbSegment", required = false)
    private int nbSeg;
    @Attribute(name = "mt", required = false)
    private String mt;
    /**
     * Parsed as a double, so a value such as 12.5 keeps its decimals. It is 0.0 when absent.
     */
    @Attribute(name = "KmTheorique", required = false)
    private double nbKilometreTheorique;
    @Attribute(name = "md5", required = false)
    private String md5;

    /**
     * Inline, so tr elements sit directly under ci. When there are none, the list stays null.
     */
    @ElementList(inline = true, name = "tr", required = false)
    private ArrayList<FluxTroncon> lTroncons;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getNameC() {
        return nameC;
    }

    public void setNameC(String nameC) {
        this.nameC = nameC;
    }

    public String getNameL() {
        return nameL;
    }

    public void setNameL(String nameL) {
        this.nameL = nameL;
    }

    public int getNbSeg() {
        return nbSeg;
    }

    public void setNbSeg(int nbSeg) {
        this.nbSeg = nbSeg;
    }

    public String getMt() {
        return mt;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public double getNbKilometreTheorique() {
        return nbKilometreTheorique;
    }

    public void setNbKilometreTheorique(double nbKilometreTheorique) {
        this.nbKilometreTheorique = nbKilometreTheorique;
    }

    public ArrayList<FluxTroncon> getlTroncons() {
        return lTroncons;
    }

    public void setlTroncons(ArrayList<FluxTroncon> lTroncons) {
        this.lTroncons = lTroncons;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }


}
