package fr.garrivex.pilotings.config.device.resolver;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;

public class IpNPortResolver extends ConfigResolver<String>
{
    @Override
    public void apply(Config<String> config)
    {
        KelinaManager.getInstance().setIpNPort(config.getValue());
    }

    @Override
    public boolean isValid(Config<String> config)
    {
        // Rejects a null config, a null value and an empty address.
        return config != null && config.getValue() != null && !config.getValue().isEmpty();
    }
}
