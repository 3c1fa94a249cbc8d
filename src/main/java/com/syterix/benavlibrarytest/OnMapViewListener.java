package com.syterix.benavlibrarytest;

/**
 * Implementers receive the map view mode; true means navigation view.
 */
public interface OnMapViewListener {
	/**
	 * View current mode:
	 * - Easy View			:	false (Free 2D - North Up)
	 * - NavigationView		:	true (Driver - Track Up)
	 * 
	 * @param isNavView
	 */
	public void mapViewCurrentViewMode(boolean isNavView);
}
