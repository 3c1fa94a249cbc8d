/*
 * Switches the UrlAndPathManager singleton to a configured environment id when that id is among
 * the manager's known ids, and logs an error otherwise.
 */
package fr.garrivex.pilotings.config.device.resolver;

import fr.garrivex.android.log.Logger;
import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;

public class IdEnvironmentResolver extends ConfigResolver<Integer>
{
    private static final Logger LOG = new Logger(IdEnvironmentResolver.class);

    @Override
    public void apply(Config<Integer> config)
    {
        boolean knownId = false;
        int idEnvironment = config.getValue();

        // The scan stops at the first match. With known ids 1, 2 and 3, a value of 2 sets
        // environment 2 and exits, while a value of 7 leaves the current environment untouched.
        for (int availableIdEnvironment : UrlAndPathManager.getInstance().getAllEnvironmentId())
        {
            if (availableIdEnvironment == idEnvironment)
            {
                knownId = true;
                UrlAndPathManager.getInstance().setNewIdEnvironment(idEnvironment);
                break;
            }
        }

        if (!knownId)
        {
            LOG.error("Wrong id environment param : " + config.getValue());
        }
    }

    @Override
    public boolean isValid(Config<Integer> config)
    {
        // Unknown ids are not rejected here; apply logs them instead.
        return true;
    }
}
