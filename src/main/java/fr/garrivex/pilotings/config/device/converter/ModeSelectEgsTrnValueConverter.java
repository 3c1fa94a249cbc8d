/*
 * Maps a value, compared in lowercase, to one of three equipment-selection constants. "0" or "all"
 * gives 0, "1" or "prevu" gives 1, and "2" or "nonprevu" gives 2.
 */
package fr.garrivex.pilotings.config.device.converter;

import fr.garrivex.lib_configurations.ConfigValueConverter;

public class ModeSelectEgsTrnValueConverter extends ConfigValueConverter {

    public static final int ID_CONF_SEL_EQUIP_TRN_BOTH = 0;
    public static final int ID_CONF_NEED_SEL_EQUIP_TRN_PREV = 1;
    public static final int ID_CONF_NEED_SEL_EQUIP_TRN_NON_PREV = 2;

    @Override
    protected <T> T convertValue(String val, String type) {

        // The checks are independent but can match at most one case, e.g. "Prevu" gives 1, while
        // "3" gives null.
        T retour = null;

        if(val.toLowerCase().equals("0") || val.toLowerCase().equals("all"))
            retour = (T) (Integer) ID_CONF_SEL_EQUIP_TRN_BOTH;
        if(val.toLowerCase().equals("1") || val.toLowerCase().equals("prevu"))
            retour = (T) (Integer) ID_CONF_NEED_SEL_EQUIP_TRN_PREV;
        if(val.toLowerCase().equals("2") || val.toLowerCase().equals("nonprevu"))
            retour = (T) (Integer) ID_CONF_NEED_SEL_EQUIP_TRN_NON_PREV;

        return retour;
    }
}
