/*
 * Forwards a configured integer to configureNavToController on the InAppNavigationManager
 * singleton. isValid accepts only 0 or 1, so any other number is rejected.
 */
package fr.garrivex.pilotings.config.device.resolver;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;
import fr.garrivex.pilotings.manager.InAppNavigationManager;

public class InAppNavtoWithResolver extends ConfigResolver<Integer>
{
    @Override
    public void apply(Config<Integer> config)
    {
        InAppNavigationManager.getInstance().configureNavToController(config.getValue());
    }

    @Override
    public boolean isValid(Config<Integer> config)
    {
        return 0 == config.getValue() || 1 == config.getValue();
    }
}
