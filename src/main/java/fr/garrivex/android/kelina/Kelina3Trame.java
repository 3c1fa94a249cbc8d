/*
 * Simple XML binding of a trk root to its optional tr1 monitoring child, ignoring any other
 * elements.
 */
package fr.garrivex.android.kelina;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "trk", strict = false)
public class Kelina3Trame {
    @Element(name = "tr1", required = false)
    public Kelina3TrameMonitoring tr1;
}
