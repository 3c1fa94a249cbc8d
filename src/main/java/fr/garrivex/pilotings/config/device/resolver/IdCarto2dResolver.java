/*
 * Forwards a configured integer to configureNavToController on the Carto2DManager singleton.
 * isValid accepts only 0, 1, 2 or 3, so 4 or -1 is rejected.
 */
package fr.garrivex.pilotings.config.device.resolver;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;
import fr.garrivex.pilotings.manager.Carto2DManager;

import java.util.Arrays;

public class IdCarto2dResolver extends ConfigResolver<Integer>
{
    @Override
    public void apply(Config<Integer> config)
    {
        Carto2DManager.getInstance().configureNavToController(config.getValue());
    }

    @Override
    public boolean isValid(Config<Integer> config)
    {
        return Arrays.asList(0, 1, 2, 3).contains(config.getValue());
    }
}
