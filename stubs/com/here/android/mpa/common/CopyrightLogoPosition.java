// Stand-in for the HERE SDK's CopyrightLogoPosition (com.here.android.mpa.common).
package com.here.android.mpa.common;

public enum CopyrightLogoPosition { TOP_LEFT, TOP_RIGHT, TOP_CENTER, BOTTOM_LEFT, BOTTOM_RIGHT, BOTTOM_CENTER }
