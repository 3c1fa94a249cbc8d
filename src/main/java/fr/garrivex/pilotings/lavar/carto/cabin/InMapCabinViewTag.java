/*
 * Extends the cabin view tag contract with the compact tag value.
 */
package fr.garrivex.pilotings.lavar.carto.cabin;

import fr.garrivex.libdroid_connectedcabin.ui.CabinViewTag;

public interface InMapCabinViewTag extends CabinViewTag {

    String TAG_COMPACT = "compact";
}
