package fr.garrivex.lib_configurations.policy;

import fr.garrivex.lib_configurations.Config;

/**
 * Applied when a configuration have to be overloaded with another plus priority.
 * @param <T> : class of config
 */
public interface UpdatePolicy<T> {

    /**
     * Returns the config to keep after the merge; an implementation may return null.
     */
    Config<T> update(Config<T> originalConfig, Config<T> overloadedConfig);

}
