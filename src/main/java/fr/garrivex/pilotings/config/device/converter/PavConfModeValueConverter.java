/*
 * Converts the PAV mode text into a Boolean, ignoring case. "full", "max", "maximum" or "2" gives
 * true, and "min", "minimum", "mininum" or "0" gives false.
 */
package fr.garrivex.pilotings.config.device.converter;

import fr.garrivex.lib_configurations.ConfigValueConverter;

/**
 * Le mode PAV :
 * - false : mode minimum
 * - true  : mode maximum
 */

public class PavConfModeValueConverter extends ConfigValueConverter {

    @Override
    protected <T> T convertValue(String val, String type) {

        // Any other text stays null, e.g. "1" or "medium".
        T retour = null;

        // Mode maximum
        if(val.equalsIgnoreCase("full") || val.equalsIgnoreCase("max") ||
            val.equalsIgnoreCase("maximum") || val.equalsIgnoreCase("2"))
            retour = (T) (Boolean) true;

        // Mode minimum
        if(val.equalsIgnoreCase("min") || val.equalsIgnoreCase("minimum") || val.equalsIgnoreCase("mininum") ||
            val.equalsIgnoreCase("0"))
            retour = (T) (Boolean) false;

        return retour;
    }
}
