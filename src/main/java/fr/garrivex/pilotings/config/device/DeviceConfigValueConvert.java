/*
 * Lazily created singleton converter: raw configs of type "json" whose key ends in "_modules" go
 * to WidgetModuleConverter, and every other config uses the inherited conversion.
 */
package fr.garrivex.pilotings.config.device;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigValueConverter;
import fr.garrivex.lib_configurations.RawConfig;
import fr.garrivex.pilotings.config.device.converter.WidgetModuleConverter;

class DeviceConfigValueConvert extends ConfigValueConverter {

    private static DeviceConfigValueConvert instance;

    public static DeviceConfigValueConvert getInstance() {
        if (instance == null) {
            instance = new DeviceConfigValueConvert();
        }
        return instance;
    }

    @Override
    public <T> Config<T> convert(RawConfig rawConfig) {
        // For example, a json config keyed "home_modules" matches, while a json config keyed
        // "modules_home" falls through to super.
        if ("json".equals(rawConfig.getType()) && rawConfig.getKey().endsWith("_modules")) {
            return new WidgetModuleConverter().convert(rawConfig);
        }
        return super.convert(rawConfig);
    }
}
