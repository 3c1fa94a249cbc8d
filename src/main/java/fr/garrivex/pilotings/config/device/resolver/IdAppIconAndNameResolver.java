/*
 * Stores a configured integer in the global tmpValues map under the APP_ICON_AND_NAME_THEME key.
 * isValid accepts only the values 0 through 5.
 */
package fr.garrivex.pilotings.config.device.resolver;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;
import fr.garrivex.pilotings.Global;

import java.util.Arrays;

public class IdAppIconAndNameResolver extends ConfigResolver<Integer>
{
    /**
     * Public key under which the value sits in Global.tmpValues.
     */
    public static final String APP_ICON_AND_NAME_THEME = "APP_ICON_AND_NAME_THEME";

    @Override
    public void apply(Config<Integer> config)
    {
        Global.tmpValues.put(APP_ICON_AND_NAME_THEME, config.getValue());
    }

    @Override
    public boolean isValid(Config<Integer> config)
    {
        // contains compares boxed Integers with equals, so 6, -1 or a null value all fail.
        return Arrays.asList(0, 1, 2, 3, 4, 5).contains(config.getValue());
    }
}
