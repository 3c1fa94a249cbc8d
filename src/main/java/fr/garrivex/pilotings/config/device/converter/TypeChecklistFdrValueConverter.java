/*
 * Maps a value, compared in lowercase, to a checklist type. "0" or "all" gives both, "1" or
 * "depart" gives departure, and "2" or "arrivee" gives arrival.
 */
package fr.garrivex.pilotings.config.device.converter;

import fr.garrivex.lib_configurations.ConfigValueConverter;

public class TypeChecklistFdrValueConverter extends ConfigValueConverter {

    public static final int ID_CONF_CHKL_BOTH = 0;
    public static final int ID_CONF_CHKL_DEPART = 1;
    public static final int ID_CONF_CHKL_ARRIVE = 2;

    @Override
    protected <T> T convertValue(String val, String type) {

        // Unmatched values give null, e.g. "arrivée" with an accent does not equal "arrivee".
        T retour = null;

        if(val.toLowerCase().equals("0") || val.toLowerCase().equals("all"))
            retour = (T) (Integer) ID_CONF_CHKL_BOTH;
        if(val.toLowerCase().equals("1")  || val.toLowerCase().equals("depart"))
            retour = (T) (Integer) ID_CONF_CHKL_DEPART;
        if(val.toLowerCase().equals("2") || val.toLowerCase().equals("arrivee"))
            retour = (T) (Integer) ID_CONF_CHKL_ARRIVE;

        return retour;
    }
}
