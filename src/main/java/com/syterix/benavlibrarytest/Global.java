/*
 * Holds app-wide state in public static fields that any class can read or write, with no
 * synchronization and no initialization beyond these defaults.
 */
package com.syterix.benavlibrarytest;

import com.syterix.android.benav.IBeNavService;
import com.syterix.android.navframework.GPSInfo;
import com.syterix.benavlibrarytest.editourdroid.object.Circuit;

public class Global {

    public static int sMode = 5;
    public static Circuit sCircuit = null;
    public static GPSInfo mOldGPSInfo = null;
    public static GPSInfo mNewGPSInfo = null;
    public static IBeNavService _beNavService =null;

}
