/*
 * Deserializes a JSON array into WidgetModule[]; DeviceConfigValueConvert uses it for json configs
 * whose key ends in "_modules".
 */
package fr.garrivex.pilotings.config.device.converter;

import fr.garrivex.android.util.Json;
import fr.garrivex.lib_configurations.ConfigValueConverter;
import fr.garrivex.pilotings.config.device.object.WidgetModule;

public class WidgetModuleConverter extends ConfigValueConverter {


    @Override
    protected WidgetModule[] convertValue(String val, String type) {
        // A null value gives an empty array instead of null.
        if(val == null) return new WidgetModule[0];
        return Json.deserialize(val,WidgetModule[].class);
    }

}
