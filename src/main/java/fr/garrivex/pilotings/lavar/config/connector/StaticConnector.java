package fr.garrivex.pilotings.lavar.config.connector;

import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ParamNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.SubParam;
import fr.garrivex.pilotings.lavar.config.NbabConnector;

/**
 * Parameters named as in the fixed list (ParamNbab name, SubParam tag): tag "TBP_FLAGSTOP$FS_NOTAG".
 * File: {@code <NbabList><Param name="TBP_FLAGSTOP" ts=".."><Value name="FS_NOTAG" v=".."/></Param></NbabList>}.
 */
public class StaticConnector extends NbabConnector {

    public StaticConnector() {
        super("NbabList", "Param", "Value");
    }

    @Override
    protected String paramKey(ParamNbab paramNbab) {
        return paramNbab.getName();
    }

    @Override
    protected String subKey(SubParam subParam) {
        return subParam.getTag();
    }

    @Override
    protected String keyAttribute() {
        return "name";
    }
}
