/*
 * Supplies the parameter structure and groups for a firmware version, release and app id;
 * returning null lets the helper try the next provider or the fallback.
 */
package fr.garrivex.pilotings.lavar.config;

import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.Group;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ParamNbab;

import java.util.List;

public interface NbabConfigsStructProvider {
    List<ParamNbab> getParams(String firmwareVersion, int release, String appId);
    List<Group> getGroups(String firmwareVersion, int release, String appId);
}
