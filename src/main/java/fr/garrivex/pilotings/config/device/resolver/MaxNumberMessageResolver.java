/*
 * Passes a configured integer to changeNumberOfMaxMessage on MessageManager. isValid returns true
 * for any config, so no range is checked here.
 */
package fr.garrivex.pilotings.config.device.resolver;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;
import fr.garrivex.libdroid_geotransdial.manager.MessageManager;

public class MaxNumberMessageResolver extends ConfigResolver<Integer>
{
    @Override
    public void apply(Config<Integer> config)
    {
        MessageManager.getInstance().changeNumberOfMaxMessage(config.getValue());
    }

    @Override
    public boolean isValid(Config<Integer> config)
    {
        return true;
    }
}
