/*
 * Holds up to eight digital inputs as fixed slots, TOR1 to TOR8. Simple XML binds each slot to an
 * optional child element of the same name and reads it into a FluxElementsTOR. A slot whose
 * element is missing stays null, so callers that read a slot by number must check for null. The
 * root has no name of its own; when it is nested in FluxCapteur, the element name TOR comes from
 * that field's annotation.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class FluxCapteurTOR {

    /**
     * The slots are separate fields rather than a list, so an element such as TOR9 is skipped by
     * the non-strict root instead of being stored.
     */
    @Element(name = "TOR1", required = false)
    private FluxElementsTOR tor1;
    @Element(name = "TOR2", required = false)
    private FluxElementsTOR tor2;
    @Element(name = "TOR3", required = false)
    private FluxElementsTOR tor3;
    @Element(name = "TOR4", required = false)
    private FluxElementsTOR tor4;
    @Element(name = "TOR5", required = false)
    private FluxElementsTOR tor5;
    @Element(name = "TOR6", required = false)
    private FluxElementsTOR tor6;
    @Element(name = "TOR7", required = false)
    private FluxElementsTOR tor7;
    @Element(name = "TOR8", required = false)
    private FluxElementsTOR tor8;

    public FluxElementsTOR getTor1() {
        return tor1;
    }

    public void setTor1(FluxElementsTOR tor1) {
        this.tor1 = tor1;
    }

    public FluxElementsTOR getTor2() {
        return tor2;
    }

    public void setTor2(FluxElementsTOR tor2) {
        this.tor2 = tor2;
    }

    public FluxElementsTOR getTor3() {
        return tor3;
    }

    public void setTor3(FluxElementsTOR tor3) {
        this.tor3 = tor3;
    }

    public FluxElementsTOR getTor4() {
        return tor4;
    }

    public void setTor4(FluxElementsTOR tor4) {
        this.tor4 = tor4;
    }

    public FluxElementsTOR getTor5() {
        return tor5;
    }

    public void setTor5(FluxElementsTOR tor5) {
        this.tor5 = tor5;
    }

    public FluxElementsTOR getTor6() {
        return tor6;
    }

    public void setTor6(FluxElementsTOR tor6) {
        this.tor6 = tor6;
    }

    public FluxElementsTOR getTor7() {
        return tor7;
    }

    public void setTor7(FluxElementsTOR tor7) {
        this.tor7 = tor7;
    }

    public FluxElementsTOR getTor8() {
        return tor8;
    }

    public void setTor8(FluxElementsTOR tor8) {
        this.tor8 = tor8;
    }
}
