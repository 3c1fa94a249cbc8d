/*
 * Holds only a tag constant for this fragment name; the class has no behavior.
 */
package com.syterix.benavlibrarytest;

public class StopGuidanceFragment {
    
    public static final String FRAGMENT_TAG = "stopGuidanceFragment";

}
