/*
 * Wraps a TB_DYNAMIC_POI record and exposes its class ID, which toString prints as one line.
 */
package com.syterix.android.navframework;

public class DynamicPOI {

    TB_DYNAMIC_POI _dynamicPOI;

    DynamicPOI (TB_DYNAMIC_POI pDynamicPOI) {
        _dynamicPOI = pDynamicPOI;
    }

    public long getClassID () {
        return _dynamicPOI.getMClassID();
    }

    @Override
    public String toString() {
        String temp = "Class ID: " + getClassID()  + "\n";
        return temp;
    }

}
