/*
 * Copies the configured boolean into the global needToBlockWhenDriving flag. isValid returns true
 * for any config, so nothing is checked here.
 */
package fr.garrivex.pilotings.config.device.resolver;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;
import fr.garrivex.pilotings.Global;

public class BlockWhenDrivingResolver extends ConfigResolver<Boolean>
{
    @Override
    public void apply(Config<Boolean> config)
    {
        Global.needToBlockWhenDriving = config.getValue();
    }

    @Override
    public boolean isValid(Config<Boolean> config)
    {
        return true;
    }
}
