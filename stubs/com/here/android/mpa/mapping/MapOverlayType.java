// Stand-in for the HERE SDK's MapOverlayType (com.here.android.mpa.mapping).
package com.here.android.mpa.mapping;

public enum MapOverlayType { BACKGROUND_OVERLAY, AREA_OVERLAY, ROAD_OVERLAY, FOREGROUND_OVERLAY, BACKGROUND_REPLACEMENT }
