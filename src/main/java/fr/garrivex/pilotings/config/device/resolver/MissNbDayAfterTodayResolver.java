/*
 * Passes a configured integer to setNbOfDayAfterToday4RecupMiss on the manager from
 * MissionController.getManager(). isValid returns true for any config, so negative values are not
 * filtered here.
 */
package fr.garrivex.pilotings.config.device.resolver;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;
import fr.garrivex.pilotings.manager.MissionController;

public class MissNbDayAfterTodayResolver extends ConfigResolver<Integer>
{
    @Override
    public void apply(Config<Integer> config)
    {
        MissionController.getManager().setNbOfDayAfterToday4RecupMiss(config.getValue());
    }

    @Override
    public boolean isValid(Config<Integer> config)
    {
        return true;
    }
}
