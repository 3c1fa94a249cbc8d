/*
 * Loads the view and sound preference screen from XML and shows the stored view-type and map-color
 * values as summaries of their list preferences. A change listener registered on the default
 * shared preferences then replaces those summaries with the label of the newly chosen entry. For
 * the sound and voice switches it only reads and logs the new boolean. The listener and the shared
 * preferences are held in fields of the fragment.
 */
package com.syterix.benavlibrarytest;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.Log;

public class ViewAndSoundPreferenceFragment extends PreferenceFragment {

    public static final String FRAGMENT_TAG = "viewAndSoundFragment";
    
    /**
     * Keys corresponding to the "android:key" attribute of each element
     * in the associated xml preference fragment file.
     */
    public static final String VIEW_TYPE_KEY = "viewtype";
    public static final String MAP_COLOR_KEY = "mapcolor";
    public static final String VOICE_KEY = "voice";
    public static final String SOUND_KEY = "sound";

    
    SharedPreferences sp;
    CharSequence viewPrefSum;
    CharSequence mapPrefSum;
    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly, so a
     * listener with no other reference could be collected and stop firing.
     */
    SharedPreferences.OnSharedPreferenceChangeListener prefListener;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.view_and_sound_preference_fragment);
        
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The first summary is the raw stored value, or "NA" when the key is absent; after a
        // change the listener shows the entry label instead, so a stored value of "1" reads "1" at
        // start but its label after reselection.
        viewPrefSum = sp.getString(VIEW_TYPE_KEY, "NA");
        mapPrefSum = sp.getString(MAP_COLOR_KEY, "NA");
        
        // Both keys must exist in the loaded XML, since the returned preferences are used without
        // a null check.
        Preference viewPreference = findPreference(VIEW_TYPE_KEY);
        Preference mapPreference = findPreference(MAP_COLOR_KEY);
       
        viewPreference.setSummary(viewPrefSum);
        mapPreference.setSummary(mapPrefSum);
        
        
        sp.registerOnSharedPreferenceChangeListener(prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            
            @SuppressWarnings("deprecation")

            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // Looked up again on each callback instead of reusing the references from
                // onCreate.
                Preference viewPreference = findPreference(VIEW_TYPE_KEY);
                Preference mapPreference = findPreference(MAP_COLOR_KEY);
                
                // Begin: alter the view type preference
                if (key.equals(VIEW_TYPE_KEY)) {
                    // The preference under this key must be a ListPreference, otherwise the cast
                    // throws.
                    ListPreference lpViewType = (ListPreference) viewPreference;
                    Log.d("+++++++++++++++++++++++++++", "view preference changed new summary: " + lpViewType.getEntry());
                    viewPreference.setSummary(lpViewType.getEntry());
                    lpViewType.getValue();
                }
                // End: alter the view type preference
                
                // Begin: alter the map color preference
                if (key.equals(MAP_COLOR_KEY)) {
                    ListPreference lpMapColor = (ListPreference) mapPreference;
                    Log.d("+++++++++++++++++++++++++++", "map color preference changed new summary: " + lpMapColor.getEntry());
                    mapPreference.setSummary(lpMapColor.getEntry());
                }
                // End: alter the map color preference
                
                // Begin: react to enabling or disabling sound
                if (key.equals(SOUND_KEY)) {
                    // Falls back to false when the key is missing; the value is only logged.
                    Boolean enableSound = sharedPreferences.getBoolean(SOUND_KEY, false);
                    Log.d("ViewAndSoundPreferenceFragment", "sound enable: " + enableSound);
                }
                // End: react to enabling or disabling sound
                
                // Begin: react to enabling or disabling speech guidance
                if (key.equals(VOICE_KEY)) {
                    Boolean enableSound = sharedPreferences.getBoolean(VOICE_KEY, false);
                    Log.d("ViewAndSoundPreferenceFragment", "voice enable: " + enableSound);
                }
                // End: react to enabling or disabling speech guidance
            }
        });
    }
}
