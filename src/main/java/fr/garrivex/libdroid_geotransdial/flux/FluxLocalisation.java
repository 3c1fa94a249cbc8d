/*
 * Maps a loc element whose attributes are all optional. Attributes without a name take the field
 * name, so x, y, cap and match are read from attributes of those names. The string getters return
 * "" in place of null, while x and y stay 0.0 when absent, so a missing position reads as 0,0.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "loc", strict = false)
public class FluxLocalisation {

    @Attribute(required = false)
    private double x;//Longitude

    @Attribute(required = false)
    private double y;//Latitude

    @Attribute(name = "rue", required = false)
    private String rue;

    @Attribute(name = "numero", required = false)
    private String num;

    @Attribute(required = false)
    private String cap;

    @Attribute(name = "ville", required = false)
    private String ville;

    @Attribute(required = false)
    private String match;

    @Attribute(name = "code_postal",required = false)
    private String codepostal;

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    /**
     * The "" fallback is not stored back, so the field stays null until a setter or a read fills
     * it.
     */
    public String getRue() {
        return rue == null?"":rue;
    }

    public void setRue(String rue) {
        this.rue = rue;
    }

    public String getNum() {
        return num == null? "":num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCap() {
        return cap == null? "":cap;
    }

    public void setCap(String cap) {
        this.cap = cap;
    }

    public String getVille() {
        return ville == null? "" : ville;
    }

    public void setVille(String ville) {
        this.ville = ville;
    }

    public String getCodepostal() {
        return codepostal == null ? "" : codepostal;
    }

    public void setCodepostal(String codepostal) {
        this.codepostal = codepostal;
    }
}
