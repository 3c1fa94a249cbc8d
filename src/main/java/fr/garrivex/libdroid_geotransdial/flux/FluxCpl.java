package fr.garrivex.libdroid_geotransdial.flux;

import lombok.Getter;
import lombok.Setter;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One complement definition of a Cpls list.
 */
@Root(name = "Cpl", strict = false)
@Getter @Setter
public class FluxCpl {

    @Attribute(name = "Id", required = false)
    private String id = "";
    @Attribute(name = "Code", required = false)
    private String code = "";
    @Attribute(name = "CodeType", required = false)
    private String codeType = "";
    @Attribute(name = "Label", required = false)
    private String label = "";
    @Attribute(name = "Pas", required = false)
    private String pas = "";
    @Attribute(name = "ValeurDefaut", required = false)
    private String valeurDefaut = "";
    @Attribute(name = "ValeurMin", required = false)
    private String valeurMin = "";
    @Attribute(name = "ValeurMax", required = false)
    private String valeurMax = "";
    @Attribute(name = "Liste", required = false)
    private String liste = "";
    @Attribute(name = "Justification", required = false)
    private String justification = "";
    @Attribute(name = "Ordre", required = false)
    private String ordre = "";
    @Attribute(name = "TailleMin", required = false)
    private String tailleMin = "";
    @Attribute(name = "TailleMax", required = false)
    private String tailleMax = "";
    @Attribute(name = "Obligatoire", required = false)
    private boolean obligatoire;
}
