package fr.garrivex.lib_configurations;

import java.util.Date;

/**
 * Convert a {@link RawConfig} to {@link Config}
 * {@link #TYPE_STRING} => String
 * {@link #TYPE_BOOLEAN} => accept "1", "ok", "on", "oui", "yes" or "true" as string
 * {@link #TYPE_INTEGER} => value is converted to integer
 * {@link #TYPE_DOUBLE} => value is converted to double
 * {@link #TYPE_DATE} => the current java.util.Date is used
 * other types, {@link #TYPE_JSON} included, are not converted
 */
public class ConfigValueConverter {

    public static final String TYPE_STRING = "string";
    public static final String TYPE_JSON = "json";
    public static final String TYPE_BOOLEAN = "boolean";
    public static final String TYPE_INTEGER = "integer";
    public static final String TYPE_DOUBLE = "double";
    public static final String TYPE_DATE = "date";

    // logger
    private static ConfigLogger LOG = ConfigLogger.logFor(Configurations.class.getPackage().getName());

    /**
     * Created on the first getInstance() call and shared by every caller after that.
     */
    private static ConfigValueConverter instance;

    public static ConfigValueConverter getInstance() {
        if(instance == null) instance = new ConfigValueConverter();
        return instance;
    }

    /**
     * does the conversion
     * return null if the rawConfig is null or invalid or not in the supported types
     * @param rawConfig
     * @param <T>
     * @return
     */
    public <T> Config<T> convert(RawConfig rawConfig) {
        // A null or empty value or type is rejected before any parsing, so an empty string never
        // becomes a config.
        if(!this.isValid(rawConfig)) return null;

        T value = null;
        // Parse failures such as "12a" for an integer are logged and leave value null, so nothing
        // is thrown to the caller.
        try {
            value = convertValue(rawConfig.getValue(), rawConfig.getType());
        } catch (Exception e) {
            LOG.error("(convert) error when converting the value " + rawConfig.getValue() + " of the of the type " + rawConfig.getType() +
                    " : " + e.getMessage());
        }

        // Null covers both an unknown type and a failed parse. In Configurations the param default
        // value is then used.
        if(value == null) {
            return null;
        }

        return new Config<T>(rawConfig.getKey(), value);
    }

    /**
     * The casts are unchecked: T is whatever the caller assigns to. A type mismatch only surfaces
     * as a ClassCastException where the value is read.
     */
    protected <T>T convertValue(String value, String type) {
        switch (type) {
            case TYPE_STRING:
                return (T) value;
            case TYPE_BOOLEAN: {
                // Any text outside the accepted list, for example "no" or "2", becomes false
                // rather than null, so a boolean never falls back to the default.
                return (T) this.booleanValueOf(value);
            }
            case TYPE_INTEGER: {
                return (T) Integer.valueOf(value);
            }
            case TYPE_DOUBLE: {
                return (T) Double.valueOf(value);
            }
            case TYPE_DATE: {
                // TODO convert date
                return (T) new Date();
            }
            default:
                // unknown type
                return null;
        }
    }

    private Object booleanValueOf(String value) {
        // The comparison ignores case, so "ON" and "Yes" are both true.
        return value.equalsIgnoreCase("on") ||
                value.equalsIgnoreCase("true") ||
                value.equalsIgnoreCase("oui") ||
                value.equalsIgnoreCase("yes") ||
                value.equalsIgnoreCase("ok") ||
                value.equalsIgnoreCase("1");
    }

    private boolean isValid(RawConfig rawConfig) {
        return ((rawConfig != null) && (rawConfig.getValue() != null && !rawConfig.getValue().isEmpty()) &&
                (rawConfig.getType() != null) && (!rawConfig.getType().isEmpty()));
    }
}
