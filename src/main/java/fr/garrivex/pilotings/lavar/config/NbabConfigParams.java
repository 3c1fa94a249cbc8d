/*
 * Builds the parameter set used to register configs, with OriginalFirstUpdatePolicy as the default
 * update policy for every tag. The list overload only collects config keys and delegates to the
 * array overload.
 */
package fr.garrivex.pilotings.lavar.config;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigParams;
import fr.garrivex.lib_configurations.ConfigResolver;
import fr.garrivex.lib_configurations.ConfigValueConverter;
import fr.garrivex.lib_configurations.policy.overloaded.OriginalFirstUpdatePolicy;

import java.util.List;

public class NbabConfigParams extends ConfigParams {

    public NbabConfigParams() {
        super();
        setDefaultUpdatePolicy(new OriginalFirstUpdatePolicy());
    }

    @SuppressWarnings("unchecked")
    public static <T>NbabConfigParams createFrom(String[] tags, ConfigResolver resolver, ConfigValueConverter converter) {
        NbabConfigParams nbabConfigParams = new NbabConfigParams();
        for(String tag : tags) {
            // Each tag is registered with a null default; resolver and converter may be null, as
            // init passes them.
            nbabConfigParams.registerConfigParam(tag, null, resolver, converter);
        }
        return nbabConfigParams;
    }

    public static NbabConfigParams createFrom(List<Config> configs, ConfigResolver resolver, ConfigValueConverter converter) {
        String[] tags = new String[configs.size()];
        for(int i=0;i<configs.size();i++) {
            tags[i] = configs.get(i).getKey();
        }
        return createFrom(tags, resolver, converter);
    }

}
