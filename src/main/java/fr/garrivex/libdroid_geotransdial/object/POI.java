package fr.garrivex.libdroid_geotransdial.object;

import java.io.Serializable;

/**
 * A point of interest shown on the map: a DASRI collection point or a factory, placed by its zone.
 */
public abstract class POI implements Serializable {

	public abstract int getId();

	public abstract String getLabel();

	public abstract int getZoneId();
}
