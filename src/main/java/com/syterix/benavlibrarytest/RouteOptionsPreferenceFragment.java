package com.syterix.benavlibrarytest;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.syterix.android.navframework.Settings_Route;

/**
 * Preference screen for route options, built from route_option_preference_fragment. For each
 * changed route preference it writes the new value into a Settings_Route object.
 */
public class RouteOptionsPreferenceFragment extends PreferenceFragment {
    
    /**
     * Tag under which this fragment is added to or found in a fragment manager.
     */
    public static final String FRAGMENT_TAG = "routeOptionsFragment";
    
    /**
     * Keys corresponding to the "android:key" attribute of each element
     * in the associated xml preference fragment file.
     */
    public static final String ROUTE_TYPE_KEY = "routetype";
    public static final String FREEWAY_KEY = "freeway";
    public static final String FERRY_KEY = "ferry";
    public static final String TOLL_KEY = "toll";
    public static final String ARRIVAL_SIDE_KEY = "arrivalside";
    public static final String PAVED_ROUTE_KEY = "pavedroute";
    public static final String BORDER_KEY = "border";
    /**
     * Stored values of the route type list preference. Any other stored value leaves the fastest
     * flag untouched.
     */
    public static final String SHORT_ROUTE_VALUE = "1";
    public static final String FASTEST_ROUTE_VALUE = "2";
    SharedPreferences sp;
    CharSequence routeChoice;
    String summary;
    SharedPreferences.OnSharedPreferenceChangeListener prefListener;
    
    Bundle args;

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.route_option_preference_fragment);
        
        /**
         * Shared preferences are read to show the current route type as the summary of its preference.
         */
        Context context = this.getActivity();
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        // "NA" becomes the summary when no route type has been saved yet. Until the first change,
        // the summary shows this raw stored value, not the entry label.
        routeChoice = sp.getString(ROUTE_TYPE_KEY, "NA");
        // findPreference returns null when the xml has no element with this key, so the key
        // constants must match the xml.
        findPreference(ROUTE_TYPE_KEY).setSummary(routeChoice);
        
        /**
         * Register a listener for changes to the route preferences.
         */
        sp.registerOnSharedPreferenceChangeListener(prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
 
            // The listener is called for every key of the default shared preferences, including
            // keys from other screens. Each branch therefore acts only on its own key.
            @SuppressWarnings("deprecation")
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // Begin: handle the route type preference:
                Preference routeType = findPreference(ROUTE_TYPE_KEY);
                if (key.equals(ROUTE_TYPE_KEY)) {
                    // This cast holds only while the routetype element in the xml is a
                    // ListPreference.
                    ListPreference lpRouteType = (ListPreference) routeType;
                    Log.d("RouteOptionPreferenceFragment", "value of route type: " + lpRouteType.getValue());
                    Settings_Route settings = new Settings_Route();
                    // From here on the summary shows the entry label. For example, stored value
                    // "2" shows its label rather than "2".
                    routeType.setSummary(lpRouteType.getEntry());
                    String value = lpRouteType.getValue();
                    if (SHORT_ROUTE_VALUE.equals(value)) { 
                        settings.setFastest(false);
                    }
                    if (FASTEST_ROUTE_VALUE.equals(value)) {
                        settings.setFastest(true);
                    }
                }
                // End: handle the route type preference.
                
                // Begin: handle the "use freeway" preference:
                if (key.equals(FREEWAY_KEY)) {
                    Settings_Route settings = new Settings_Route();
                    // A missing stored value reads as false.
                    boolean enableFreeway = sharedPreferences.getBoolean(FREEWAY_KEY, false);
                    Log.d("RouteOptionPreferenceFragment", "freeway value: " + enableFreeway);
                    settings.setMotorway(enableFreeway);
                }
                // End: handle the "use freeway" preference.
                
                // Begin: handle the "use ferry" preference:
                if (key.equals(FERRY_KEY)) {
                    Settings_Route settings = new Settings_Route();
                    boolean enableFerry = sharedPreferences.getBoolean(FERRY_KEY, false);
                    Log.d("RouteOptionPreferenceFragment", "ferry value: " + enableFerry);
                    settings.setFerry(enableFerry);
                }
                // End: handle the "use ferry" preference.
                
                // Begin: handle the "use toll" preference:
                if (key.equals(TOLL_KEY)) {
                    Settings_Route settings = new Settings_Route();
                    boolean enableToll = sharedPreferences.getBoolean(TOLL_KEY, false);
                    Log.d("RouteOptionPreferenceFragment", "toll value: " + enableToll);
                    settings.setToll(enableToll);
                }
                // End: handle the "use toll" preference.
                
                // Begin: handle the "route on arrival side" preference:
                if (key.equals(ARRIVAL_SIDE_KEY)) {
                    Settings_Route settings = new Settings_Route();
                    boolean enableSideArrival = sharedPreferences.getBoolean(ARRIVAL_SIDE_KEY, false);
                    Log.d("RouteOptionPreferenceFragment", "arrival side value: " + enableSideArrival);
                    settings.setSideArrival(enableSideArrival);
                }
                // End: handle the "route on arrival side" preference.
                
                // Begin: handle the "stay on paved route" preference:
                if (key.equals(PAVED_ROUTE_KEY)) {
                    Settings_Route settings = new Settings_Route();
                    boolean enablePavedRoutes = sharedPreferences.getBoolean(PAVED_ROUTE_KEY, false);
                    Log.d("RouteOptionPreferenceFragment", "paved route value: " + enablePavedRoutes);
                    // The "stay on paved route" value is passed unchanged to setUnpavedRoads.
                    settings.setUnpavedRoads(enablePavedRoutes);
                }
                // End: handle the "stay on paved route" preference.
                
                // Begin: handle the "cross border" preference:
                if (key.equals(BORDER_KEY)) {
                    Settings_Route settings = new Settings_Route();
                    boolean enableBorder = sharedPreferences.getBoolean(BORDER_KEY, false);
                    Log.d("RouteOptionPreferenceFragment", "cross border value: " + enableBorder);
                    settings.setBorderCrossing(enableBorder);
                }
                // End: handle the "cross border" preference.
                
            }
        });
        
        // Needs the hosting activity to have an action bar, since getActionBar is used directly.
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
        getActivity().getActionBar().setDisplayShowHomeEnabled(true);
        
    }
    
    /**
     * Removes this fragment through the activity's framework fragment manager. commit only
     * schedules the removal; it runs later on the main thread.
     */
    private void closeFragment() {
        FragmentManager fragmentManager = getActivity().getFragmentManager();
        FragmentTransaction fragmentTransaction = null;
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(this).commit();
    }

}
