package fr.garrivex.pilotings.lavar.config.connector;

import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ParamNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.SubParam;
import fr.garrivex.pilotings.lavar.config.NbabConnector;

/**
 * Parameters numbered as in the structure the server gives (ParamNbab num, SubParam id): tag "18$0".
 * File: {@code <ParamNbab><P n="18" ts=".."><S n="0" v=".."/></P></ParamNbab>}.
 */
public class DynamicConnector extends NbabConnector {

    public DynamicConnector() {
        super("ParamNbab", "P", "S");
    }

    @Override
    protected String paramKey(ParamNbab paramNbab) {
        return paramNbab.getNum();
    }

    @Override
    protected String subKey(SubParam subParam) {
        return subParam.getId();
    }

    @Override
    protected String keyAttribute() {
        return "n";
    }
}
