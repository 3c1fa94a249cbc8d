/*
 * Stores a configured string as the "url_template" entry through setUrlFor on UrlAndPathManager.
 * isValid returns true for any config, so the string is not checked as a URL.
 */
package fr.garrivex.pilotings.config.device.resolver;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;

public class UrlTemplateResolver extends ConfigResolver<String>
{
    @Override
    public void apply(Config<String> config)
    {
        UrlAndPathManager.getInstance().setUrlFor("url_template", config.getValue());
    }

    @Override
    public boolean isValid(Config<String> config)
    {
        return true;
    }
}
