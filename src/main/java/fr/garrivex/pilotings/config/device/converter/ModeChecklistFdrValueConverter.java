/*
 * Maps "0" to the standard checklist mode and "1" to the group mode. Any other value gives null.
 */
package fr.garrivex.pilotings.config.device.converter;

import fr.garrivex.lib_configurations.ConfigValueConverter;

public class ModeChecklistFdrValueConverter extends ConfigValueConverter {

    public static final int ID_CONF_CHKL_MODE_STD = 0;
    public static final int ID_CONF_CHKL_MODE_GROUP = 1;

    @Override
    protected <T> T convertValue(String val, String type) {

        // Stays null unless one of the exact strings below matches; lowercasing has no effect on
        // these digits.
        T retour = null;

        if(val.toLowerCase().equals("0"))
            retour = (T) (Integer) ID_CONF_CHKL_MODE_STD;

        if(val.toLowerCase().equals("1"))
            retour = (T) (Integer) ID_CONF_CHKL_MODE_GROUP;

        return retour;
    }
}
