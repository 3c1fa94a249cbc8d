// Stand-in for the HERE SDK's ReverseGeocodeMode (com.here.android.mpa.search).
package com.here.android.mpa.search;

public enum ReverseGeocodeMode { RETRIEVE_ADDRESSES, RETRIEVE_AREAS, RETRIEVE_LANDMARKS, TRACK_POSITION }
