/*
 * A NumberPicker subclass with no behaviour of its own. Its three constructors pass straight to
 * NumberPicker's, so it can be created in code or inflated from XML.
 */
package fr.garrivex.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

//Cette classe permet d'etendre et de creer son propre NumberPicker
public class NumberPickerFragment extends NumberPicker {

    public NumberPickerFragment(Context context) {
        super(context);
    }

    public NumberPickerFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPickerFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


}
