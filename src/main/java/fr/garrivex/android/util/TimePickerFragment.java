package fr.garrivex.android.util;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Use the {@link TimePicker} widget editor to pick a new time
  */
public class TimePickerFragment extends DialogFragment
        implements TimePickerDialog.OnTimeSetListener {
    
    
    OnTimeSetListener listener=null;

    public TimePickerFragment () {
    }

    public TimePickerFragment (OnTimeSetListener listener) {
      this.listener=listener;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        
        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        if(getArguments() != null){
            hour = getArguments().getInt("hour");
            minute = getArguments().getInt("minute");
          }

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }
    
  

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
       if (this.listener == null && getActivity() instanceof OnTimeSetListener) {
           this.listener = (OnTimeSetListener) getActivity();
       }
       if (this.listener != null) {
           this.listener.onTimeSet(view, hourOfDay, minute);
       }
    }
}
