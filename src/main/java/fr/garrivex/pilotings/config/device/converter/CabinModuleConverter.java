/*
 * Deserializes a JSON array into CabinManager.ModuleInfo[] with Json.deserialize.
 */
package fr.garrivex.pilotings.config.device.converter;

import fr.garrivex.android.util.Json;
import fr.garrivex.lib_configurations.ConfigValueConverter;
import fr.garrivex.libdroid_connectedcabin.CabinManager;

public class CabinModuleConverter extends ConfigValueConverter {

    @Override
    protected  CabinManager.ModuleInfo[] convertValue(String val, String type) {
        // A null value gives an empty array instead of null, so callers can iterate without a
        // check.
        if (val == null) return new CabinManager.ModuleInfo[0];
        return Json.deserialize(val,CabinManager.ModuleInfo[].class);
    }

}
