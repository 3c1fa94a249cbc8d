/*
 * Declares a single callback, newRouteSetListener, receiving one boolean state value.
 */
package com.syterix.benavlibrarytest;

public interface OnNewRouteSetListener {
	
	public void newRouteSetListener (boolean state);

}
