// Stand-in for the Google Play Licensing library (LVL): the strict policy, which allows nothing it has not been told.
package com.google.android.vending.licensing;

public class StrictPolicy implements Policy {
}
