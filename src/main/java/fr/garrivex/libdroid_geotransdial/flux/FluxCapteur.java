/*
 * Groups the sensor data of a capteur element: two optional wrapped lists, ANA and SOR, and one
 * optional TOR block read as FluxCapteurTOR. Each part is null when its element is absent.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "capteur", strict = false)
public class FluxCapteur {

    /**
     * Not inline, so the entries are read from inside an ANA wrapper element rather than directly
     * under capteur.
     */
    @ElementList(name = "ANA", required = false)// TODO: Valider si c est necessaire
    private List<FluxElementsANA> capANA;
    @ElementList(name = "SOR", required = false)// TODO: Valider si c est necessaire
    private List<FluxElementsSOR> capSor;
    @Element(name = "TOR", required = false, type = FluxCapteurTOR.class)
    private FluxCapteurTOR capTor;

    public List<FluxElementsANA> getCapANA() {
        return capANA;
    }

    public void setCapANA(List<FluxElementsANA> capANA) {
        this.capANA = capANA;
    }

    public List<FluxElementsSOR> getCapSor() {
        return capSor;
    }

    public void setCapSor(List<FluxElementsSOR> capSor) {
        this.capSor = capSor;
    }

    public FluxCapteurTOR getCapTor() {
        return capTor;
    }

    public void setCapTor(FluxCapteurTOR capTor) {
        this.capTor = capTor;
    }

}
