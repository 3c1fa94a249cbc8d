package fr.garrivex.pilotings.config.device.resolver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** A K3 address from the device configuration that is missing or empty is refused, so the default applies. */
public class IpKelinaResolversTest {

    @Test
    public void emptyAddressIsRefused() {
        List<ConfigResolver<String>> resolvers = Arrays.asList(new IpKelinaResolver(), new IpKelinaSckTrameInfoResolver(),
                new IpKelinaSckNbabResolver(), new IpNPortResolver());
        for (ConfigResolver<String> resolver : resolvers) {
            assertTrue(resolver.isValid(new Config<>("ip", "127.0.0.1")));
            assertFalse(resolver.isValid(new Config<>("ip", "")));
            assertFalse(resolver.isValid(new Config<String>("ip", null)));
        }
    }
}
