/*
 * Fragment whose only behavior is inflating the navigation drawer layout as its view; everything
 * else comes from FragmentAdapter.
 */
package fr.garrivex.libdroid_appbasepackage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.garrivex.libdroid_appbasepackage.R;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;

public class NavigationDrawerBaseFragment extends FragmentAdapter
{
    /**
     * The view is returned unattached: the container only supplies layout parameters, and the
     * framework adds the view itself.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
    }
}
