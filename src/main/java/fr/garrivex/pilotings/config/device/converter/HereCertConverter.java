/*
 * Deserializes the JSON value into a HereConfig with Json.deserialize; the type argument is not
 * used.
 */
package fr.garrivex.pilotings.config.device.converter;

import fr.garrivex.android.util.Json;
import fr.garrivex.lib_configurations.ConfigValueConverter;
import fr.garrivex.pilotings.config.device.object.HereConfig;

public class HereCertConverter extends ConfigValueConverter {

    @SuppressWarnings("unchecked")
    @Override
    protected <T> T convertValue(String val, String type) {
        return (T) Json.deserialize(val, HereConfig.class);
    }
}
