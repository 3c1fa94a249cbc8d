// Stand-in for BoomMenu's PiecePlaceEnum (com.nightonke.boommenu.Piece): how the small pieces on the menu button sit.
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum { HAM_1, HAM_2, HAM_3, HAM_4, HAM_5, HAM_6, Custom, Unknown }
