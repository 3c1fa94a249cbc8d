/*
 * Passes a configured access-point network name to the shared ApManager instance. isValid accepts
 * only a non-null config whose value is a non-empty string, so both "" and null fail.
 */
package fr.garrivex.pilotings.config.device.resolver;

import fr.garrivex.android.com.ApManager;
import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;

public class ApNetworkNameResolver extends ConfigResolver<String>
{
    @Override
    public void apply(Config<String> config)
    {
        ApManager.getInstance().setApName(config.getValue());
    }

    @Override
    public boolean isValid(Config<String> config)
    {
        return config != null && config.getValue() != null && !config.getValue().isEmpty();
    }
}
