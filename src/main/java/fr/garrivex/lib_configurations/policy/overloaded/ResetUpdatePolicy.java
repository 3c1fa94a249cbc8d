/*
 * Neither argument is read and update returns null for any input, so callers must handle a null
 * Config result.
 */
package fr.garrivex.lib_configurations.policy.overloaded;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.policy.UpdatePolicy;

public class ResetUpdatePolicy<T>
        implements UpdatePolicy<T> {

    @Override
    public Config<T> update (Config<T> originalConfig, Config<T> overloadedConfig){
        // no configuration is kept
        return null;
    }
}
