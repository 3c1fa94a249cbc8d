// Stand-in for the HERE SDK's Version (com.here.android.mpa.common).
package com.here.android.mpa.common;

public class Version {
    public static String getSdkVersion() { return "3.x-standin"; }
}
