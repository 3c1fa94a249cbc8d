/*
 * Changes the level of the LoggerFactory singleton to a configured string. isValid accepts only
 * the four exact lowercase strings listed, so "DEBUG" or a null value is rejected.
 */
package fr.garrivex.pilotings.config.device.resolver;

import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;

import java.util.Arrays;

public class LogLevelResolver extends ConfigResolver<String>
{
    @Override
    public void apply(Config<String> config)
    {
        LoggerFactory.getInstance().changeLevel(config.getValue());
    }

    @Override
    public boolean isValid(Config<String> config)
    {
        return Arrays.asList("debug", "error", "info", "levelisover9000").contains(config.getValue());
    }
}
