package fr.garrivex.lib_configurations;

import fr.garrivex.lib_configurations.policy.UpdatePolicy;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Holds the registered params. Set the default update policy before registering any param that has
 * no policy of its own, because each Param reads it when it is constructed.
 */
public class ConfigParams {

    // liste of registered parameters
    private List<Param> params;
    // the policy is the rules to update a configuration
    // used for the params registered without their own policy
    private UpdatePolicy defaultUpdatePolicy;

    public List<Param> getParams() {
        return params;
    }

    public void setDefaultUpdatePolicy(UpdatePolicy defaultUpdatePolicy) {
        this.defaultUpdatePolicy = defaultUpdatePolicy;
    }

    /**
     * Register a configuration parameter
     *
     * {@link ConfigParams.Param} to know the difference between a Config and a Param
     *
     * @param key the key of the configuration
     * @param defaultValue can be null, string json, value or object-value
     * @param resolver is called only when the configuration have been loaded
     * @param valueConverter converter is used to convert raw config to config
     * @param updatePolicy how configuration is handled when remote configuration is loaded
     * @return this
     */
    protected <T>ConfigParams registerConfigParam(String key,
                                                  T defaultValue,
                                                  ConfigResolver resolver,
                                                  ConfigValueConverter valueConverter,
                                                  UpdatePolicy<T>updatePolicy) {
        // The list stays null until the first registration, so get() and getParams() have nothing
        // to return before then.
        if(this.params == null) this.params = new ArrayList<>();

        // Duplicate keys keep the first registration. A later call with the same key is ignored,
        // including its default value, resolver, converter and policy.
        if(containsParam(key)) return this;

        this.params.add(new Param(key, defaultValue, resolver, valueConverter, updatePolicy));

        return this;
    }

    protected <T>ConfigParams registerConfigParam(String key,
                                               T defaultValue,
                                               ConfigResolver resolver,
                                               ConfigValueConverter valueConverter) {
        // A null policy here means the param falls back to the default update policy.
        return this.registerConfigParam(key, defaultValue, resolver, valueConverter, null);
    }

    protected <T>ConfigParams registerConfigParam(String key, T defaultValue) {
        return this.registerConfigParam(key, defaultValue, null, null);
    }

    private boolean containsParam(String key) {
        for (Param param : this.params) {
            if (param.getKey().equals(key)) return true;
        }

        return false;
    }

    /**
     * Linear scan by key. Returns null when the key was never registered.
     */
    public Param get(String key) {
        if (this.params == null) return null;
        for (Param param : this.params) {
            if (param.getKey().equals(key)) return param;
        }

        return null;
    }

    /**
     * Configuration parameter
     */
    @Data
    public class Param <T>{
        // identifier of the parameter
        private String key;
        // optional
        // use to apply the configuration
        private ConfigResolver resolver;
        // optional
        // if not specified, {@link ConfigValueConverter} is used
        private ConfigValueConverter converter;

        // parameter default value
        // if the configuration is not supported or is invalid, the default value is applied
        // can be null
        private T defaultValue;

        // the way how configurations are handled
        // can or cannot override other configurations
        // this attribute can change the behavior by creating custom class that implements {@link UpdatePolicy}
        private final UpdatePolicy<T> updatePolicy;

        /**
         * Param is an inner class, so it reads the enclosing defaultUpdatePolicy at construction.
         * Changing the default later does not affect params already created. Throws
         * IllegalStateException when neither a param policy nor a default policy exists.
         */
        public Param(String key, T defaultValue, ConfigResolver resolver, ConfigValueConverter converter, UpdatePolicy<T> updatePolicy) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.resolver = resolver;
            this.converter = converter;

            if(updatePolicy != null) this.updatePolicy = updatePolicy;
            else this.updatePolicy = defaultUpdatePolicy;

            if(this.updatePolicy == null) {
                throw new IllegalStateException("update policy cannot be null, " +
                    "try to add a default policy with ConfigParams#setDefaultUpdatePolicy(UpdatePolicy) or " +
                        "specify a policy for each Param");
            }
        }
    }
}
