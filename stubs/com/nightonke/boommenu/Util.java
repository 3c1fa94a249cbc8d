// Stand-in for BoomMenu's Util (com.nightonke.boommenu): unit conversion.
package com.nightonke.boommenu;

import android.content.res.Resources;

public class Util {
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
