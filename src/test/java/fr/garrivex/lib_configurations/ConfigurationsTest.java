package fr.garrivex.lib_configurations;

import static org.junit.Assert.assertEquals;

import fr.garrivex.lib_configurations.policy.overloaded.OverloadedFirstUpdatePolicy;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

public class ConfigurationsTest {

    /** A device configuration is converted by type, validated, and applied through each key's resolver. */
    @Test
    public void processRawAppliesEachRegisteredKeyThroughItsResolver() {
        final HashMap<String, Object> applied = new HashMap<>();
        ConfigResolver<Integer> port = new ConfigResolver<Integer>() {
            @Override public boolean isValid(Config<Integer> config) { return config.getValue() > 0; }
            @Override public void apply(Config<Integer> config) { applied.put(config.getKey(), config.getValue()); }
        };
        ConfigParams params = new ConfigParams();
        params.setDefaultUpdatePolicy(new OverloadedFirstUpdatePolicy());
        params.registerConfigParam("port", 2020, port, null);
        params.registerConfigParam("timeout", 30, port, null);

        new Configurations().processRaw(Arrays.asList(
                new RawConfig("port", ConfigValueConverter.TYPE_INTEGER, "24017", 0),
                new RawConfig("timeout", ConfigValueConverter.TYPE_INTEGER, "-5", 0)), params);

        assertEquals(24017, applied.get("port"));
        // an invalid value gives way to the registered default
        assertEquals(30, applied.get("timeout"));
    }
}
