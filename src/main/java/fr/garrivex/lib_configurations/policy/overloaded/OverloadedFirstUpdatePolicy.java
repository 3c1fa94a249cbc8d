/*
 * Builds a new Config from the original entry's key and value, so the overloading entry is never
 * read and originalConfig must be non-null.
 */
package fr.garrivex.lib_configurations.policy.overloaded;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.policy.UpdatePolicy;

public class OverloadedFirstUpdatePolicy<T>
        implements UpdatePolicy<T> {

    @Override
    public Config<T> update (Config<T> originalConfig, Config<T> overloadedConfig){
        // the update is cancelled for overloaded configuration
        return new Config<T>(originalConfig.getKey(), originalConfig.getValue());
    }
}
