// Stand-in for BoomMenu's ButtonEnum (com.nightonke.boommenu): the kind of buttons a BoomMenuButton opens.
package com.nightonke.boommenu;

public enum ButtonEnum { SimpleCircle, TextInsideCircle, TextOutsideCircle, Ham, Unknown }
