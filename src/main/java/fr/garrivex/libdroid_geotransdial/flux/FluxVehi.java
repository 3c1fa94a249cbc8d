package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Root;

/**
 * One Vehicule of a Vehicules list: the same attributes as FluxVehicle.
 */
@Root(name = "Vehicule", strict = false)
public class FluxVehi extends FluxVehicle {
}
