package fr.garrivex.pilotings.config.device.resolver;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;

public class SurchargeUrlInterfaceToUseResolver extends ConfigResolver<String>
{
    @Override
    public void apply(Config<String> config)
    {
        UrlAndPathManager.getInstance().setNewUrlInterfaceSurcharge(config.getValue());
    }

    @Override
    public boolean isValid(Config<String> config)
    {
        // Any value containing http anywhere, in any case, passes, so https passes too. Null
        // throws.
        return config.getValue().toLowerCase().contains("http");
    }
}
