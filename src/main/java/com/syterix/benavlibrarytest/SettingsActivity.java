package com.syterix.benavlibrarytest;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import java.util.List;

/**
 * Settings screen whose headers come from settings_headers_list. It also receives route type
 * callbacks through OnRouteOptionsListener.
 */
public class SettingsActivity extends PreferenceActivity implements OnRouteOptionsListener {
    
    Bundle mArgs;

    /**
     * This method uses the defined preference headers xml to build the 
     * list of headers to be displayed.
     */
    @Override
    public void onBuildHeaders(List<Header> target) {
        // mArgs is replaced each time the headers are built, dropping route types saved before.
        mArgs = new Bundle();
        loadHeadersFromResource(R.xml.settings_headers_list, target);
    }

    @Override
    public void onSaveRouteType(String routeType) {
        // A null route type is ignored. "routetype" matches ROUTE_TYPE_KEY.
        if (routeType != null) {
            mArgs.putString("routetype", routeType);
        }
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Only the preference fragments of the settings headers may be loaded
        return RouteOptionsPreferenceFragment.class.getName().equals(fragmentName)
                || ViewAndSoundPreferenceFragment.class.getName().equals(fragmentName);
    }
    
}
