/*
 * Passes a configured integer to changeNumberOfMaxLatestPoint on LatestPointManager. isValid
 * requires a value above zero, so 0 and negative numbers are rejected.
 */
package fr.garrivex.pilotings.config.device.resolver;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;
import fr.garrivex.pilotings.manager.LatestPointManager;

public class MaxLastDestResolver extends ConfigResolver<Integer>
{
    @Override
    public void apply(Config<Integer> config)
    {
        LatestPointManager.getInstance().changeNumberOfMaxLatestPoint(config.getValue());
    }

    @Override
    public boolean isValid(Config<Integer> config)
    {
        return config.getValue() > 0;
    }
}
