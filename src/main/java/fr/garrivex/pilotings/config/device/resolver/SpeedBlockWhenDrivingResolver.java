/*
 * Copies the configured integer into the global sSpeedToBlock. isValid requires a value of at
 * least 10, so 10 passes and 9 is rejected.
 */
package fr.garrivex.pilotings.config.device.resolver;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;
import fr.garrivex.pilotings.Global;

public class SpeedBlockWhenDrivingResolver extends ConfigResolver<Integer>
{
    @Override
    public void apply(Config<Integer> config)
    {
        Global.sSpeedToBlock = config.getValue();
    }

    @Override
    public boolean isValid(Config<Integer> config)
    {
        return config.getValue() >= 10;
    }
}
