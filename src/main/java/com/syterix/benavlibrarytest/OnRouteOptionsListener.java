package com.syterix.benavlibrarytest;

/**
 * Implementers receive the route type chosen in route options.
 */
public interface OnRouteOptionsListener {
	/**
	 * Listener on route options. Saves the route type.
	 * @param routeType
	 * 			the selected route type
	 */
	public void onSaveRouteType(String routeType);
}
