/*
 * Holds only a constant tag string; the class has no other members.
 */
package com.syterix.benavlibrarytest;

public class PlanNewRouteFragment {
	public static final String FRAGMENT_TAG = "planNewRouteFragment";
}
