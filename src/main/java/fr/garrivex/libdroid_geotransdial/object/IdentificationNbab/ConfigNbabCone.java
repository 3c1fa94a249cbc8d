/*
 * Lombok-generated data holder for a configuration, made of version and app id strings plus a list
 * of parameter entries, each with num, val and dh strings.
 */
package fr.garrivex.libdroid_geotransdial.object.IdentificationNbab;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
public class ConfigNbabCone {

    private String babVersion;
    private String babAppId;

    private List<Param> params;

    @Data
    @ToString(of = {"num", "val", "dh"})
    public static class Param {
        private String num;
        private String val;
        private String dh;
    }

    /**
     * Creates the list on first use, so params stays null until the first add or a setParams call.
     */
    public void addParam(Param param) {
        if (this.params == null)
            this.params = new ArrayList<>();

        this.params.add(param);
    }
}
