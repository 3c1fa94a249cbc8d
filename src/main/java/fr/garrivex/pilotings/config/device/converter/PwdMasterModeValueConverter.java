/*
 * Maps the exact strings "0", "1" and "2" to the calculated, custom and none master-password
 * constants. Any other value gives null.
 */
package fr.garrivex.pilotings.config.device.converter;

import fr.garrivex.lib_configurations.ConfigValueConverter;

public class PwdMasterModeValueConverter extends ConfigValueConverter {

    public static final int ID_PWD_MASTER_CALC = 0;
    public static final int ID_PWD_MASTER_CUSTOM = 1;
    public static final int ID_PWD_MASTER_NONE = 2;

    @Override
    protected <T> T convertValue(String val, String type) {

        // Only these exact digits match, so " 1" with a space or "one" returns null.
        T retour = null;

        if(val.toLowerCase().equals("0"))
            retour = (T) (Integer) ID_PWD_MASTER_CALC;

        if(val.toLowerCase().equals("1"))
            retour = (T) (Integer) ID_PWD_MASTER_CUSTOM;

        if(val.toLowerCase().equals("2"))
            retour = (T) (Integer) ID_PWD_MASTER_NONE;

        return retour;
    }
}
