/*
 * isValid rejects the string "aucun" in any letter case, "AUCUN" included, and accepts every other
 * non-null string.
 */
package fr.garrivex.pilotings.config.device.resolver;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;

public class PeseeTypeResolver extends ConfigResolver<String>
{
    @Override
    public void apply(Config<String> config)
    {

    }

    @Override
    public boolean isValid(Config<String> config)
    {
        return !config.getValue().equalsIgnoreCase("aucun");
    }
}
