package fr.garrivex.android.util;

import android.widget.TimePicker;

/**
 * Receives the time picked in a {@link TimePickerFragment}.
 */
public interface OnTimeSetListener {
    void onTimeSet(TimePicker view, int hourOfDay, int minute);
}
