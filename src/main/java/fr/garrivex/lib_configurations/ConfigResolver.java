package fr.garrivex.lib_configurations;

/**
 * Resolvers are used to apply configurations values
 */
public abstract class ConfigResolver <T>{

    /**
     * A false result during processing makes the param default value replace the config value
     * before apply() is called.
     */
    public abstract boolean isValid(Config<T> config);
    public abstract void apply(Config<T> config);

}
