/*
 * Maps the circuit list root element to an object with Simple XML. It needs a "ver" attribute, and
 * the "fn" attribute is optional. Each Circuit child element is read into a FluxCircuitTheo.
 */
package com.syterix.benavlibrarytest.editourdroid.flux;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * @brief fabric a FluxCircuitsTheo list de FluxCircuitTheo
 */
@Root(name = "CircuitList", strict = false)
public class FluxCircuitsTheo {
    @Attribute(name = "ver")
    private int version;
    @Attribute(name = "fn",required = false)
    private String fichierName;
    /**
     * Entries sit directly under the root with no wrapper element. When there are none, the list
     * stays null rather than empty, so callers of getlCircuit must check for null.
     */
    @ElementList(name = "Circuit", inline = true,required = false)
    private List<FluxCircuitTheo> lCircuit;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getFichierName() {
        return fichierName;
    }

    public void setFichierName(String fichierName) {
        this.fichierName = fichierName;
    }

    public List<FluxCircuitTheo> getlCircuit() {
        return lCircuit;
    }

    public void setlCircuit(List<FluxCircuitTheo> lCircuit) {
        this.lCircuit = lCircuit;
    }
}
