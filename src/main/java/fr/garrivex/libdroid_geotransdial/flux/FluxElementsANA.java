package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Root;

/**
 * One ANA sensor entry of a real-time capteur block; nothing reads its content.
 */
@Root(strict = false)
public class FluxElementsANA {
}
