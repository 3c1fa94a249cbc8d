// Stand-in for BoomMenu's ButtonPlaceEnum (com.nightonke.boommenu.BoomButtons): how the opened buttons sit.
package com.nightonke.boommenu.BoomButtons;

public enum ButtonPlaceEnum { HAM_1, HAM_2, HAM_3, HAM_4, HAM_5, HAM_6, Custom, Unknown }
