/*
 * Declares a single callback that receives one boolean launch flag.
 */
package com.syterix.benavlibrarytest;

public interface OnNavigationLauncherListener {

	public void onNavigationLaucher(boolean launch);

}
