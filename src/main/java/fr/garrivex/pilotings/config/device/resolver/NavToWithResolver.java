/*
 * Forwards a configured integer to configureNavToController on the NavToManager singleton. isValid
 * accepts 0 through 5, whatever their order in the list, so 6 or a null value is rejected.
 */
package fr.garrivex.pilotings.config.device.resolver;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;

import java.util.Arrays;

public class NavToWithResolver extends ConfigResolver<Integer>
{
    @Override
    public void apply(Config<Integer> config)
    {
        NavToManager.getInstance().configureNavToController(config.getValue());
    }

    @Override
    public boolean isValid(Config<Integer> config)
    {
        return Arrays.asList(1, 0, 2, 3, 4, 5).contains(config.getValue());
    }
}
