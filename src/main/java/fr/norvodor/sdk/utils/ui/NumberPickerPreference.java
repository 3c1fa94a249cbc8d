/*
 * A dialog preference that stores one int chosen with a NumberPicker. The constructor reads the
 * bounds from attributes named maxValue and minValue. When the dialog opens, SharedPreferences
 * entries with those same names replace the bounds. The picker starts on the persisted value, and
 * that value is written back only when the dialog closes with OK. When the preference is not
 * persistent, the current value survives configuration changes through a parcelable SavedState.
 */
package fr.norvodor.sdk.utils.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import fr.norvodor.cpcframework.cpcutils.R;

/**
 * NumberPicker preference
 */
public class NumberPickerPreference extends DialogPreference {

    private static final String TAG = "NumberPickerPreference";
    /**
     * These names are both XML attribute names and SharedPreferences keys, so stored bounds can
     * override the XML ones.
     */
    public static final String mMaxExternalKey = "maxValue";
    public static final String mMinExternalKey = "minValue";
    private static final int DEFAULT_VALUE = 0;


    private NumberPicker mNumberPicker;

    private int mMin = DEFAULT_VALUE;
    private int mMax = DEFAULT_VALUE;
    private int mDefault = DEFAULT_VALUE;
    private int mCurrentValue = DEFAULT_VALUE;

    public NumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        Log.i(TAG, "NumberPickerPreference");

        setPositiveButtonText(android.R.string.ok);
        setNegativeButtonText(android.R.string.cancel);

        setDialogIcon(null);

        getStyledAttr(context, attrs);
    }

    private void getStyledAttr(Context context, AttributeSet attrs) {
        Log.i(TAG, attrs.toString());
        Log.i(TAG, "Nb attr " + attrs.getAttributeCount());
        // Read parameters from attribute XML file
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            // Attributes are matched by local name only. If an attribute is absent or not an int,
            // its bound stays 0.
            if (attrs.getAttributeName(i).contentEquals(mMaxExternalKey)) {
                mMax = attrs.getAttributeIntValue(i, DEFAULT_VALUE);
            } else if (attrs.getAttributeName(i).contentEquals(mMinExternalKey)) {
                mMin = attrs.getAttributeIntValue(i, DEFAULT_VALUE);
            }
        }
    }

    @Override
    protected View onCreateDialogView() {
        Log.i(TAG, "onCreateDialogView");

        int max = mMax;
        int min = mMin;
        // load values
        SharedPreferences prefs = getSharedPreferences();
        // Stored values win over the XML bounds. With neither set, the picker range is 0..0.
        max = prefs.getInt(mMaxExternalKey, mMax);
        min = prefs.getInt(mMinExternalKey, mMin);

        // Create our View
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.number_picker_dialog, null);

        // Initialize state

        mNumberPicker = (NumberPicker) v.findViewById(R.id.number_picker);
        
        // Bounds
        mNumberPicker.setMaxValue(max);
        mNumberPicker.setMinValue(min);

        // Falls back to mDefault, which is filled only when onGetDefaultValue ran for an XML
        // default value.
        mNumberPicker.setValue(getPersistedInt(mDefault));
        mNumberPicker.setWrapSelectorWheel(false);
       

        return v;

    }


    @Override
    protected void onDialogClosed(boolean positiveResult) {
        Log.i(TAG, "onDialogClosed");

        // When the user selects "OK", persist the new value
        if (positiveResult) {
            // mNumberPicker is set because onCreateDialogView runs before the dialog can close.
            persistInt(mNumberPicker.getValue());

        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        Object ret = a.getInteger(index, DEFAULT_VALUE);
        // Cached so that onCreateDialogView has a fallback when nothing is persisted yet.
        mDefault = (Integer) ret;
        
        Log.i(TAG, "onGetDefaultValue : " + mDefault);

        return ret;
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        Log.i(TAG, "onSetInitialValue, restore : " + (restorePersistedValue ? "yes" : "no") + ", " + ((defaultValue != null) ? defaultValue.toString() : "null"));

        // Restore takes the stored int. Otherwise the XML default is adopted and written out at
        // once, so later reads find it.
        if (restorePersistedValue) {
            // Restore existing state
            mCurrentValue = this.getPersistedInt(mCurrentValue);
        } else {
            // Set default state from the XML attribute
            if (defaultValue != null) {
                mCurrentValue = (Integer) defaultValue;
                persistInt(mCurrentValue);
            }
        }
       super.onSetInitialValue(restorePersistedValue, defaultValue);
        
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();

        // A persistent preference already holds its value in SharedPreferences, so only the
        // superclass state is kept.
        if (isPersistent()) {
            // No need to save instance state since it's persistent
            return superState;
        }

        final NumberPickerPreference.SavedState myState = new NumberPickerPreference.SavedState(superState);
        // The live picker value is taken if the dialog view exists, so an unconfirmed choice
        // survives recreation; otherwise the cached value is used.
        final int value = (mNumberPicker != null) ? mNumberPicker.getValue() : mCurrentValue;
        Log.i(TAG, "onSaveInstanceState, value : " + value);
        myState.value = value;

        return myState;

    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // An exact class check means only state produced by this class is unpacked. Anything else,
        // or null, goes straight to the superclass.
        if (state == null || !state.getClass().equals(NumberPickerPreference.SavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }

        NumberPickerPreference.SavedState myState = (NumberPickerPreference.SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        mCurrentValue = myState.value;
        if (mNumberPicker != null) {
            mNumberPicker.setValue(myState.value);
        }

    }

    /**
     * Adds one int to the superclass state. writeToParcel and the Parcel constructor must write
     * and read the fields in the same order: superclass state first, then the int.
     */
    private static class SavedState extends BaseSavedState {
        int value;

        public SavedState(Parcelable superState) {
            super(superState);
        }


        public SavedState(Parcel source) {
            super(source);
            value = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(value);
        }

        /**
         * Parcelable requires a static CREATOR to rebuild SavedState from a Parcel through the
         * Parcel constructor.
         */
        public static final Creator<NumberPickerPreference.SavedState> CREATOR =
                new Creator<NumberPickerPreference.SavedState>() {
                    @Override
                    public NumberPickerPreference.SavedState createFromParcel(Parcel source) {
                        return new NumberPickerPreference.SavedState(source);
                    }

                    @Override
                    public NumberPickerPreference.SavedState[] newArray(int size) {
                        return new NumberPickerPreference.SavedState[size];
                    }
                };
    }
}
