/*
 * Starts the SpeechManager singleton when the configured boolean is true and stops it when it is
 * false. isValid returns true for any config.
 */
package fr.garrivex.pilotings.config.device.resolver;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;
import fr.garrivex.libdroid_appbasepackage.manager.SpeechManager;

public class UseVoiceCommandResolver extends ConfigResolver<Boolean>
{
    @Override
    public void apply(Config<Boolean> config)
    {
        // Every apply call triggers start or stop again, even when the value has not changed since
        // the last call.
        if (config.getValue())
        {
            SpeechManager.getInstance().start();
        }
        else
        {
            SpeechManager.getInstance().stop();
        }
    }

    @Override
    public boolean isValid(Config<Boolean> config)
    {
        return true;
    }
}
