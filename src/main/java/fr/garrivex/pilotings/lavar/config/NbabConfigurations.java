package fr.garrivex.pilotings.lavar.config;

import fr.garrivex.lib_configurations.Configurations;

/**
 * The NBAB parameter configs ({@link NbabConfig} values, keyed by the connector's tag), shared by
 * {@link NbabConfigHelper}.
 */
public class NbabConfigurations extends Configurations {

    private static NbabConfigurations instance;

    public static NbabConfigurations getInstance() {
        if (instance == null) {
            instance = new NbabConfigurations();
        }
        return instance;
    }
}
