/*
 * Inflates a fixed layout for the sensor monitoring holder and keeps no state of its own.
 */
package fr.garrivex.pilotings.fragment.equipement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.R;

public class MonitoringCapteurHolderFragment extends FragmentAdapter {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because attachToRoot is false, the view is returned unattached, and the container adds
        // it later.
        View view = inflater.inflate(R.layout.fragment_monitoring_capteur_holder, container, false);
        return view;
    }
}
