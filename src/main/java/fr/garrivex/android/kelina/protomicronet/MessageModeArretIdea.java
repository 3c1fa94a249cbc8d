/*
 * Holds two strings: ArretBacSansPuces through a getter and setter, ArretBacInterdit as a public
 * field with no accessor; both start null.
 */
package fr.garrivex.android.kelina.protomicronet;

public class MessageModeArretIdea {
    private String ArretBacSansPuces;
    public String ArretBacInterdit;

    public String getArretBacSansPuces() {
        return ArretBacSansPuces;
    }

    public void setArretBacSansPuces(String arretBacSansPuces) {
        ArretBacSansPuces = arretBacSansPuces;
    }

}
