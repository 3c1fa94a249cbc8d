/*
 * Maps the exact strings "0" to "3" to the four automatic map-matching stop constants, in the
 * order they are declared.
 */
package fr.garrivex.pilotings.config.device.converter;

import fr.garrivex.lib_configurations.ConfigValueConverter;

public class StopModeMapmatchingAutoValueConverter extends ConfigValueConverter {

    public static final int ID_STOP_MAPMATCHING_AUTO_ALL_KNOWN_CASE = 0;
    public static final int ID_STOP_MAPMATCHING_AUTO_HORS_CARTO = 1;
    public static final int ID_STOP_MAPMATCHING_AUTO_MODE_PIETON = 2;
    public static final int ID_STOP_MAPMATCHING_AUTO_NEVER = 3;

    @Override
    protected <T> T convertValue(String val, String type) {

        // Anything outside "0" to "3" returns null, e.g. "4" or "never", since words are not
        // accepted here.
        T retour = null;

        if(val.toLowerCase().equals("0"))
            retour = (T) (Integer) ID_STOP_MAPMATCHING_AUTO_ALL_KNOWN_CASE;

        if(val.toLowerCase().equals("1"))
            retour = (T) (Integer) ID_STOP_MAPMATCHING_AUTO_HORS_CARTO;

        if(val.toLowerCase().equals("2"))
            retour = (T) (Integer) ID_STOP_MAPMATCHING_AUTO_MODE_PIETON;

        if(val.toLowerCase().equals("3"))
            retour = (T) (Integer) ID_STOP_MAPMATCHING_AUTO_NEVER;

        return retour;
    }

}
