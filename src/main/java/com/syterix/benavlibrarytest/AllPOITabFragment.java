package com.syterix.benavlibrarytest;

/**
 * The points of interest around the vehicle, by category: the list of NearbyFragment, opened from
 * the drawer and from a category of that list.
 */
public class AllPOITabFragment extends NearbyFragment {
}
