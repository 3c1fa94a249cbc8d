/*
 * Converts a flux device-configuration payload into a list of key, value and type entries, and
 * looks entries up by key. createFromConfig copies each flux item through Config.createFromConfig
 * and logs and skips null items. contains and get scan the list in order, so with duplicate keys
 * the first match wins.
 */
package fr.garrivex.libdroid_geotransdial.object.config;

import fr.garrivex.android.log.Logger;
import fr.garrivex.libdroid_geotransdial.flux.FluxDeviceConfigs;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Data;

public class DeviceConfigs extends ArrayList<DeviceConfigs.Config>
{

    @Data @AllArgsConstructor
    public static class Config
    {
        private String   key;
        private String   value;
        private String   type;
        private int priority;

        /**
         * Three-argument form used for flux items; priority defaults to 0 through the
         * Lombok-generated all-arguments constructor.
         */
        public Config(String   key, String   value, String   type){
            this(key, value, type, 0);
        }

        public static Config createFromConfig(FluxDeviceConfigs.Config config)
        {
            if (config == null) {
                return null;
            }

            return new Config(config.getKey(), config.getValue(), config.getType());
        }
    }




    //<editor-fold desc="LOGGER">
    private static final Logger LOG = new Logger(DeviceConfigs.class);
    //</editor-fold>

    public static DeviceConfigs createFromConfig(FluxDeviceConfigs fluxDeviceConfigs) {
        DeviceConfigs deviceConfigs = new DeviceConfigs();
        // A null payload gives an empty list rather than null, so callers can iterate without a
        // check.
        if (fluxDeviceConfigs == null) {
            return deviceConfigs;
        }

        for (FluxDeviceConfigs.Config fluxDeviceConfig : fluxDeviceConfigs.getConfigs()) {
            Config deviceConfig = Config.createFromConfig(fluxDeviceConfig);
            if (deviceConfig != null) {
                deviceConfigs.add(deviceConfig);
            } else {
                LOG.error("(createFromConfig) a null config flux item is found");
            }

        }

        return deviceConfigs;
    }

    public boolean contains(String key) {
        if (key == null) {
            return false;
        }

        for (Config config : this) {
            if (key.equals(config.key)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first entry with an equal key, or null for a null or unmatched key; this
     * overloads ArrayList.get(int) rather than replacing it.
     */
    public Config get(String key) {
        if (key == null) {
            return null;
        }

        for (Config config : this) {
            if (key.equals(config.key)) {
                return config;
            }
        }

        return null;
    }
}
