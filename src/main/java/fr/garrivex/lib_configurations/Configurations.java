package fr.garrivex.lib_configurations;

import fr.garrivex.lib_configurations.policy.UpdatePolicy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Configurations
 * original or/and overloaded configs, with callbacks to get the current state of configs
 *
 * With this API, callbacks can be added to show the current state of configs:
 * {@link #addCallback(Callback)}
 * {@link Callback#onConfigsApplied()}
 * {@link Callback#onConfigsValidated()}
 */
@Data
public class Configurations implements ConfigLogger.Processor {

    public static final String GROUP_ORIGINALS = "originals";
    public static final String GROUP_OVERLOADED = "overloaded";

    private static ConfigLogger LOG = ConfigLogger.logFor(Configurations.class.getPackage().getName());

    // store the current configuration, loaded from remote source
    // this is not the final state of the configurations
    private HashMap<String, Config> configs = new HashMap<>();
    // these configurations won't be persisted
    private HashMap<String, Config> overloadedConfigs = new HashMap<>();
    // these configurations will be persisted
    private HashMap<String, Config> persistentOverloadedConfigs = new HashMap<>();

    // notified through {@link Callback#onConfigsValidated()} and {@link Callback#onConfigsApplied()}
    // about the state of configurations
    private List<Callback> callbacks;
    private boolean ready;

    /**
     * Registers this instance as the ConfigLogger processor, so library log lines reach
     * writeLog().
     */
    public Configurations() {
        ConfigLogger.setProcessor(this);
    }

    // get a configuration
    public <T>T getConfig(String key) {
        // ready is false from the start of process() until the configs are stored. It is set again
        // before onConfigsValidated runs, so callbacks may read values.
        if(!ready) throw new RuntimeException("Configurations aren't ready yet! " +
                "you must use the configurations values after they complete loading.");

        Config config = null;

        // Precedence is temporary overload, then persistent overload, then original.
        // generateSnapshot() follows the same order.
        if(this.overloadedConfigs.containsKey(key)) config = this.overloadedConfigs.get(key);
        else if(this.persistentOverloadedConfigs.containsKey(key)) config = this.persistentOverloadedConfigs.get(key);
        else config = this.configs.get(key);

        // Null both for an unknown key and for a config whose value is null.
        if(config == null) return null;

        return (T) config.getValue();
    }

    /**
     * A persistent overload is written alone through persistConfig. A temporary one is lost at the
     * next process() because that call clears it.
     */
    public <M>void overloadConfig(String key, M value, boolean persistent) {
        Config<M> config = new Config<M>(key, value);

        if(persistent) {
            this.persistentOverloadedConfigs.put(key, config);
            persistOverloadedConfigInternal(config);
        }
        else this.overloadedConfigs.put(key, config);
    }

    /**
     * Removing a persistent overload rewrites the whole overloaded group through persistConfigs.
     */
    public void unloadConfig(String key, boolean persistent) {
        // remove the param if it is an overloaded configuration
        if(persistent) {
            this.persistentOverloadedConfigs.remove(key);
            persistOverloadedConfigsInternal();
        }
        else this.overloadedConfigs.remove(key);
    }

    /**
     * Process raw configurations
     *
     * @param rawConfigs configs to convert
     * @param params configs to evaluate
     */
    public void processRaw(List<RawConfig> rawConfigs, ConfigParams params) {
        // Null rawConfigs keeps the stored originals. An empty list instead yields the default
        // value for every registered param.
        process(rawConfigs == null ? null : convert(rawConfigs, params), params);
    }

    /**
     *
     * @param configs configs to evaluate
     * @param params configurations supported by the application
     */
    public void process(List<Config> configs, ConfigParams params) {
        // getConfig() throws from here until the configs are stored.
        ready = false;

        // clear overloaded configs
        clearOverloadedConfigs();

        // 1. get the persisted overloaded configs in the device
        loadPersistentOverloadedConfigsInternal();
        // 2. get the persisted original configs
        this.configs = loadConfigsInternal(GROUP_ORIGINALS);
        // loadConfigsInternal returns null when storage has nothing, which the default loadConfigs
        // always does.
        if(this.configs == null) this.configs = new HashMap<>();

        // 3. the configurations are updated
        if(configs != null) {
            // default value will be set if the value fails validation
            validate(configs, params);

            // Validation has already replaced invalid values in place. If two configs share a key,
            // the later one wins here.
            HashMap<String, Config> newConfigs = new HashMap<>();
            for (Config config : configs) {
                newConfigs.put(config.getKey(), config);
            }

            // Must run before this.configs is replaced, since it compares the previous originals
            // with the new ones.
            updatePersistentOverloadedConfigs(this.configs, newConfigs, params);

            this.configs = newConfigs;
            // Stored so that a later process(params) without configs starts from these originals.
            persistConfigsInternal(GROUP_ORIGINALS, this.configs);
        }

        ready = true;

        LOG.info("(process) configurations are ready now!");

        // A callback returning true skips applying and onConfigsApplied. The callbacks were
        // already cleared during dispatch.
        if(dispatchConfigsValidated()) return;

        // 4. configurations resolvers are called to apply the values
        apply(generateSnapshot(), params);

        // Resolver failures are caught per config, so this fires even if some values could not be
        // applied.
        dispatchConfigApplied();

        // callbacks are notified only once
        removeCallbacks();
    }

    public void process(ConfigParams params) {
        process(null, params);
    }

    /**
     * Create a snapshot from the current state of configs
     */
    public HashMap<String, Config> generateSnapshot() {
        // Later puts override earlier ones: originals, then persistent overloads, then temporary
        // overloads.
        HashMap<String, Config> snapshot = new HashMap<>();

        // get the current original config
        for(Map.Entry<String, Config> entry : configs.entrySet()) {
            snapshot.put(entry.getKey(), entry.getValue());
        }

        // get the current persistent override config
        for(Map.Entry<String, Config> entry : persistentOverloadedConfigs.entrySet()) {
            snapshot.put(entry.getKey(), entry.getValue());
        }

        // get the current override config (temporary)
        for(Map.Entry<String, Config> entry : overloadedConfigs.entrySet()) {
            snapshot.put(entry.getKey(), entry.getValue());
        }

        return snapshot;
    }

    /**
     * Converting {@link RawConfig} to {@link Config}
     *
     * @param rawConfigs configs coming from remote source or from local cache
     * @param params configurations supported by the application
     * @return new config list based on configuration params
     */
    private List<Config> convert(List<RawConfig> rawConfigs, ConfigParams params) {
        // The result has exactly one config per registered param, in registration order. Remote
        // keys with no param are dropped.
        List<Config> convertedConfigs = new ArrayList<>();

        // here we handle the configs that are
        // supported by the application
        // if we don't find remote configs for an app configuration, the default value is used
        // we ignore unsupported remote configs
        for(ConfigParams.Param param : params.getParams()) {
            // No break in the scan below, so when several raw configs share a key the last one is
            // used.
            RawConfig foundRawConfig = null;

            // each raw config is handled here
            for(RawConfig rawConfig : rawConfigs) {
                // does configuration support this remote configuration
                if(rawConfig.getKey().equals(param.getKey())) foundRawConfig = rawConfig;
            }

            Config config = convert(foundRawConfig, param);
            // a null config means the raw config is missing or was not converted
            if(config != null) convertedConfigs.add(config);
            else {
                // The default value is used as is, without conversion, and may be null.
                LOG.warn("(convert) the config with the key " + param.getKey() + " was not converted. " +
                        "it will be replaced with the default value => " + param.getDefaultValue());
                // original value
                Config originalConfig = new Config(param.getKey(), param.getDefaultValue());
                convertedConfigs.add(originalConfig);
            }
        }

        return convertedConfigs;
    }

    private Config convert(RawConfig rawConfig, ConfigParams.Param param) {
        // Null means no remote value exists for this param.
        if(rawConfig == null) return null;

        // appropriate converter
        if(param != null && param.getConverter() != null) {
            return param.getConverter().convert(rawConfig);
        }
        else {
            // default converter
            return getDefaultConverter().convert(rawConfig);
        }
    }

    /**
     * Get the default converter
     *
     * @return {@link ConfigValueConverter#getInstance()}
     */
    protected ConfigValueConverter getDefaultConverter() {
        return ConfigValueConverter.getInstance();
    }

    private void validate(List<Config> configs, ConfigParams params) {
        for(Config config : configs) {
            LOG.verbose("(validate) validating " + config.getKey() + " with value " + config.getValue());
            // Expects every config key to be registered in params. The param's default value is
            // read when validation fails.
            ConfigParams.Param param = params.get(config.getKey());
            if(!isValid(config, param)) {
                LOG.warn("(validate) value " + config.getValue() + " is not valid for " + config.getKey() +
                        ", applying default value " + param.getDefaultValue());
                // validation failed !
                // for now, only default value is applied
                config.setValue(param.getDefaultValue());
            }
        }
    }

    /**
     * A null value is invalid. A param resolver takes precedence over a type-based default
     * resolver. With neither, any non-null value passes.
     */
    private boolean isValid(Config config, ConfigParams.Param param) {
        // null is invalid
        if(config.getValue() == null) return false;

        // use the resolver of the param
        if(param.getResolver() != null) return param.getResolver().isValid(config);
        // default resolver, it can be null
        else if(getDefaultResolver(config.getValue().getClass()) != null) {
            return getDefaultResolver(config.getValue().getClass()).isValid(config);
        }

        // no validation has been met, config is valid
        return true;
    }

    private void apply(HashMap<String, Config> configs, ConfigParams params) {
        // HashMap iteration order is unspecified, so resolvers run in no fixed order.
        for(Config config : configs.values()) {
            ConfigParams.Param param = params.get(config.getKey());

            LOG.verbose("(apply) processing " + config.getKey() + " with value " + config.getValue());

            apply(config, param);
        }
    }

    private void apply(Config config, ConfigParams.Param param) {
        // Exceptions from one config are logged and do not stop the others.
        try {
            // param is null for overloaded keys that were never registered. Those go to the
            // type-based default resolver.
            if (param != null && param.getResolver() != null) {
                LOG.verbose("(apply) applying value " + config.getValue() + " for " + config.getKey());
                param.getResolver().apply(config);
            } else {
                // default resolver can be null
                if (getDefaultResolver(config.getValue().getClass()) != null) {
                    getDefaultResolver(config.getValue().getClass()).apply(config);
                }
            }
        }
        catch (Exception e) {
            LOG.error("(apply) config " + config.getKey() + " cannot be applied : " + e.getMessage());
        }
    }

    /**
     * Handle configuration loading, from local source
     *
     * @param group a group of configurations, see {@link #GROUP_ORIGINALS} and {@link #GROUP_OVERLOADED}
     */
    private HashMap<String, Config> loadConfigsInternal(String group) {
        LOG.info("(loadConfigsInternal) loading " + group);

        HashMap<String, Config> list = new HashMap<>();

        List<Config> loadedConfigs = loadConfigs(group);

        // Null rather than an empty map signals that nothing is stored. Originals then become
        // empty, while persistent overloads keep their current contents.
        if(loadedConfigs == null) return null;

        // index the configs by key
        for(Config config : loadedConfigs) {
            list.put(config.getKey(), config);
        }

        LOG.info("(loadConfigsInternal) " + loadedConfigs.size() + " configs loaded");

        return list;
    }

    /**
     * Handle configuration saving, to local source
     *
     * @param group a group of configurations, see {@link #GROUP_ORIGINALS} and {@link #GROUP_OVERLOADED}
     * @param config config to save
     */
    private void persistConfigInternal(String group, Config config) {
        LOG.info("(persistConfigInternal) saving " + config);

        persistConfig(group, config);
    }

    /**
     * Handle configuration saving, to local source
     *
     * @param group a group of configurations, see {@link #GROUP_ORIGINALS} and {@link #GROUP_OVERLOADED}
     * @param configs config to save
     */
    private void persistConfigsInternal(String group, HashMap<String, Config> configs) {
        LOG.info("(persistConfigsInternal) saving " + group);

        List<Config> list = new ArrayList<>(configs.values());
        persistConfigs(group, list);
    }

    private void persistOverloadedConfigInternal(Config config) {
        // saving the overloaded config
        persistConfigInternal(GROUP_OVERLOADED, config);
    }

    private void persistOverloadedConfigsInternal() {
        // saving the overloaded config
        persistConfigsInternal(GROUP_OVERLOADED, this.persistentOverloadedConfigs);
    }

    private void loadPersistentOverloadedConfigsInternal() {
        // get the persisted overloaded configurations in the device
        HashMap<String, Config> loadedConfigs = loadConfigsInternal(GROUP_OVERLOADED);
        // the current configurations are kept when nothing was loaded
        if(loadedConfigs != null) this.persistentOverloadedConfigs = loadedConfigs;
    }

    /**
     * Only persistent overloads are reconciled, since temporary ones were cleared earlier in
     * process(). For each key whose remote value changed, the policy returns the config to keep,
     * which is re-persisted, or null to drop the overload.
     */
    protected void updatePersistentOverloadedConfigs(HashMap<String, Config> currentConfigs, HashMap<String, Config> newConfigs, ConfigParams params) {
        // we check only the differences between current and new configs
        List<Config> diffs = compareConfigurations(currentConfigs.values(), newConfigs.values());

        // if the config exist remotely and locally (user-override) we need to override or not
        for(Config config : diffs) {
            ConfigParams.Param param = params.get(config.getKey());

            Config currentConfig = this.persistentOverloadedConfigs.get(config.getKey());

            // No persistent overload exists for this key, so the remote change needs no
            // reconciliation.
            if (currentConfig == null) continue;

            // update handled by the developer, based on the params
            Config update = updateConfig(currentConfig, config, param.getUpdatePolicy());
            if (update != null) {
                // change the local overloaded config
                // persist update
                overloadConfig(update.getKey(), update.getValue(), true);
            } else {
                // remove the local overloaded config
                // persist update
                unloadConfig(config.getKey(), true);
            }
        }
    }

    private Config updateConfig(Config currentConfig, Config newConfig, UpdatePolicy updatePolicy) {
        return updatePolicy.update(currentConfig, newConfig);
    }

    /**
     * Reports only keys present in both collections with values that differ by isEqualTo,
     * returning the new config. Keys that were added or removed are not reported.
     */
    protected List<Config> compareConfigurations(Collection<Config> current, Collection<Config> newConfigs) {
        List<Config> modified = new ArrayList<>();

        for(Config newConfig : newConfigs) {
            for (Config con : current) {
                if(!con.getKey().equals(newConfig.getKey())) continue;
                if(!con.isEqualTo(newConfig)) modified.add(newConfig);
            }
        }

        return modified;
    }

    /**
     * Notify callback that all configurations have been resolved
     *
     * Configurations have been applied successfully
     */
    private void dispatchConfigApplied() {
        if(callbacks == null) return;

        for(Callback callback : callbacks) {
            callback.onConfigsApplied();
        }
    }

    /**
     * Notify callback that all configurations have been loaded
     *
     * Configurations are loaded from local or remote source, but they are not applied
     * This step happens in {@link Configurations#process(List, ConfigParams)}
     *
     * @return true if any callback returned true
     */
    private boolean dispatchConfigsValidated() {
        // Without callbacks, processing always continues to apply.
        if(callbacks == null) return false;

        boolean notified = false;

        for(Callback callback : callbacks) {
            // Every callback is called, even after one has already returned true.
            if(callback.onConfigsValidated()) notified = true;
        }

        // no need to process this callback anymore
        if(notified) removeCallbacks();

        return notified;
    }

    /**
     *
     * @param callback is called to notify the state of the configurations
     *                 for a callback, notification is sent only one time (not multiple times)
     */
    public void addCallback(Callback callback) {
        // Each callback is notified only within one process() run. The list is cleared after
        // validation stops processing or after the configs are applied.
        if(this.callbacks == null) this.callbacks = new ArrayList<>();
        this.callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        if(this.callbacks != null) this.callbacks.remove(callback);
    }

    /**
     * Remove all callbacks
     *
     * Callbacks list can be cleared without calling {@link #removeCallback(Callback)}
     */
    public void removeCallbacks() {
        if(this.callbacks != null) this.callbacks.clear();
    }

    /**
     * Implementations can overload the logger
     *
     * @param level
     * @param tag
     * @param message
     */
    @Override
    public void writeLog(int level, String tag, String message) { }

    /**
     * Are configurations loaded ?
     *
     * @return true if the configurations is not null and configurations is not empty
     */
    public boolean haveConfigs() {
        // Checks only the originals, not the overloads.
        return this.configs != null && this.configs.size() > 0;
    }

    /** Pending (not persisted) overloaded configs, by key */
    public HashMap<String, Config> getOverloadedConfigs() {
        return overloadedConfigs;
    }

    /** Persisted overloaded configs, by key */
    public HashMap<String, Config> getPersistentOverloadedConfigs() {
        return persistentOverloadedConfigs;
    }

    /***
     * Are configurations overloaded ?
     *
     * @return true if at least one configuration has been overloaded
     */
    public boolean haveOverloadedConfigs() {
        // Checks only the temporary overloads.
        return this.overloadedConfigs != null && this.overloadedConfigs.size() > 0;
    }

    /**
     * Clean the non persistent overloaded configurations
     *
     * The app can use this as it need, for example remove all overrides
     * for debug purpose.
     */
    public void clearOverloadedConfigs() {
        if(this.overloadedConfigs != null) this.overloadedConfigs.clear();
    }

    /**
     * Clean the persistent overloaded configurations
     *
     * The app can use this as it need.
     */
    public void clearPersistentOverloadedConfigs() {
        // Persists the now empty overloaded group, so the cleared state survives the next load.
        if(this.persistentOverloadedConfigs != null) {
            this.persistentOverloadedConfigs.clear();
            // persists the new config state to the storage
            persistOverloadedConfigsInternal();
        }
    }

    /**
     * Load configs for a group
     *
     * @param group
     * @return
     */
    protected List<Config> loadConfigs(String group){
        // get stored configurations
        return null;
    }

    /**
     * Persist a config for a group
     *
     * @param group
     * @param config
     */
    protected void persistConfig(String group, Config config) {
        // saving the config to a specified group, this will be used for "originals" and "overloaded" configuration
    }

    /**
     * Persist configs to a group
     *
     * @param group
     * @param configs
     */
    protected void persistConfigs(String group, List<Config> configs) {
        // saving the configs to a specified group, this will be used for "originals" and "overloaded" configuration
    }

    /**
     * Not supported types are handled by this resolver
     *
     * @param aClass class of the configuration value
     * @param <T>
     * @return
     */
    protected <T>ConfigResolver<T> getDefaultResolver(Class<T> aClass) {
        // not supported by default
        return null;
    }

    /**
     * Callbacks registered before process() are notified of validation, then of application,
     * unless onConfigsValidated returns true.
     */
    public interface Callback {
        /**
         * Called when the configurations have been applied
         */
        void onConfigsApplied();
        /**
         * Called when configurations are ready to be handled
         *
         * Configurations are validated but not applied yet
         *
         * @return true to skip applying the configurations
         */
        boolean onConfigsValidated();
    }
}
