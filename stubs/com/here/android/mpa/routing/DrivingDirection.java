// Stand-in for the HERE SDK's DrivingDirection (com.here.android.mpa.routing).
package com.here.android.mpa.routing;

public enum DrivingDirection { DIR_FORWARD, DIR_BACKWARD, DIR_BOTH }
