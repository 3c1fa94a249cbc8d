package fr.garrivex.pilotings.fragment.pav;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.MissionController;

import java.util.Map;

/**
 * Statistics of the current tour: containers collected and left to collect, and the collected
 * weight of each city. Opened from the map with FROM_CARTO, or from the module menus.
 */
public class StatisticFragment extends FragmentAdapter {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_statistic, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View v = getView();
		Mission mission = MissionController.getManager().getCurrentMission();
		int nbCollected = mission != null ? mission.getNbOTFinished() : 0;
		int nbToCollect = mission != null ? mission.getNbOTNotFinished() : 0;
		((TextView) v.findViewById(R.id.textViewStatNbCollected)).setText(
				TextManager.getInstance().convert("Nb. contenants collectés") + " : " + nbCollected);
		((TextView) v.findViewById(R.id.textViewStatNbToCollect)).setText(
				TextManager.getInstance().convert("Nb. contenants à collecter") + " : " + nbToCollect);
		if (mission == null) return;
		LinearLayout poidsByVille = v.findViewById(R.id.linearLayoutStatPoidsByVille);
		for (Map.Entry<String, Integer> entry : mission.getPoidsCollecteByVille().entrySet()) {
			TextView line = new TextView(getActivity());
			line.setText(entry.getKey() + " : " + entry.getValue() + " kg");
			poidsByVille.addView(line);
		}
	}

	@Override
	public Class<?> whoIsPrevious() {
		if (getArguments() != null && getArguments().getBoolean("FROM_CARTO", false))
			return UniversalCartoNavigationFragment.class;
		return super.whoIsPrevious();
	}
}
