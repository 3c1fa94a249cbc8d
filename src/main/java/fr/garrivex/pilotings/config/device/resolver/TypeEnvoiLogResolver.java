/*
 * Validates a configured string against the exact values "mail" and "http". Case matters, so
 * "Mail" is rejected.
 */
package fr.garrivex.pilotings.config.device.resolver;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;

import java.util.Arrays;

public class TypeEnvoiLogResolver extends ConfigResolver<String>
{
    @Override
    public void apply(Config<String> config)
    {

    }

    @Override
    public boolean isValid(Config<String> config)
    {
        return Arrays.asList("mail", "http").contains(config.getValue());
    }
}
