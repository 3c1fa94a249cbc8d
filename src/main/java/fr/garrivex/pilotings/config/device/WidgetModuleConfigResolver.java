/*
 * Applies widget-module configs by turning the WidgetModule array into module JSON with
 * WidgetModule.toModuleJson and injecting it into ModuleManager. It accepts only configs whose key
 * ends in "_modules".
 */
package fr.garrivex.pilotings.config.device;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;
import fr.garrivex.pilotings.config.device.object.WidgetModule;
import fr.garrivex.pilotings.manager.ModuleManager;

public class WidgetModuleConfigResolver extends ConfigResolver<WidgetModule[]> {

    @Override
    public void apply(Config<WidgetModule[]> config) {
        ModuleManager.getInstance().injectJsonModules(WidgetModule.toModuleJson(config.getValue()));
    }

    @Override
    public boolean isValid(Config config) {
        // The match is on the key suffix alone; the value's type is not checked.
        return config.getKey().endsWith("_modules");
    }
}
