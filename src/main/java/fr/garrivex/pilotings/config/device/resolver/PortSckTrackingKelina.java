/*
 * Passes a configured port to setPortKelina3trameinfo on KelinaManager. isValid requires a value
 * above zero, so 0 and negative ports are rejected, and no upper bound is checked.
 */
package fr.garrivex.pilotings.config.device.resolver;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;

public class PortSckTrackingKelina extends ConfigResolver<Integer>
{
    @Override
    public void apply(Config<Integer> config)
    {
        KelinaManager.getInstance().setPortKelina3trameinfo(config.getValue());
    }

    @Override
    public boolean isValid(Config<Integer> config)
    {
        return config.getValue() > 0;
    }
}
