/*
 * Builds a new Config from the overloading entry's key and value, so the original is never read
 * and overloadedConfig must be non-null.
 */
package fr.garrivex.lib_configurations.policy.overloaded;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.policy.UpdatePolicy;

public class OriginalFirstUpdatePolicy<T> implements UpdatePolicy<T> {

    @Override
    public Config<T> update (Config<T> originalConfig, Config<T> overloadedConfig){
        return new Config<T>(overloadedConfig.getKey(), overloadedConfig.getValue());
    }
}
