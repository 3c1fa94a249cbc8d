/*
 * Fragment whose view is only the fragment_nbab_config_holder layout; passing false to inflate
 * leaves attaching it to the container to the framework.
 */
package fr.garrivex.pilotings.lavar.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.R;

public class NbabConfigHolderFragment extends FragmentAdapter {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nbab_config_holder, container, false);
    }

}
