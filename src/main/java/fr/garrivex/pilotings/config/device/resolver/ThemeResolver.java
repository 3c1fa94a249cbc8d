/*
 * Records a theme id in the global tmpValues map under "theme". It does so only when no theme is
 * stored yet and the value equals the default id returned by getDefaultConfigThemeID.
 */
package fr.garrivex.pilotings.config.device.resolver;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.util.Arrays;

public class ThemeResolver extends ConfigResolver<Integer>
{
    @Override
    public void apply(Config<Integer> config)
    {
        // The Integer is unboxed for ==, so this compares numbers. A non-default value, or a theme
        // that is already stored, leaves the map unchanged.
        if (Global.tmpValues.get("theme") == null && config.getValue() == this.getDefaultConfigThemeID())
        {
            Global.tmpValues.put("theme", config.getValue());
        }
    }

    @Override
    public boolean isValid(Config<Integer> config)
    {
        // Only 0 through 5 pass validation, but apply stores just the default among them.
        return Arrays.asList(0, 1, 2, 3, 4, 5).contains(config.getValue());
    }

    public int getDefaultConfigThemeID()
    {
        return DeviceConfigHelper.ID_APP_THEME_ALRALIO_STD;
    }
}
