package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One contract of a client (client.php, RIClient lists).
 */
@Root(name = "contrat", strict = false)
@Getter @Setter
public class FluxContract {

    @Attribute(name = "id", required = false)
    private Long contractId = 0L;
    @Attribute(name = "lib", required = false)
    private String libelle = "";
    @Attribute(name = "cltnom", required = false)
    private String clientName = "";
    @Attribute(name = "cltid", required = false)
    private long clientId = -1;
    @ElementList(inline = true, name = "Circuit", required = false)
    private List<FluxRefCircuit> listCircuitId = new ArrayList<>();
}
