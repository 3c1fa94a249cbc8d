/*
 * Specialises the simple anomaly declaration screen for missions. It inflates its own layout and
 * shows photos through a mission photo adapter. It picks the screen to go back to from the
 * "FromWhere" argument, and falls back to the parent class's choice otherwise.
 */
package fr.garrivex.pilotings.fragment.gdm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.garrivex.libdroid_appbasepackage.adapter.PhotoAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.anomalie.DeclareAnomalieSimpleFragment;
import fr.garrivex.pilotings.fragment.gdm.adapter.MissionPhotoAdapter;
import fr.garrivex.pilotings.fragment.tournee._1_laiding.SimpleLadingTourneeFragment;

import java.util.ArrayList;

public class DeclareAnoSimpleGdmFragment extends DeclareAnomalieSimpleFragment {
	
	@Override
	protected View createViewAlralio(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_declare_simple_ano_gdm, container, false);
	}
	
	@Override
	protected PhotoAdapter createPhotoAdapter(ArrayList<String> imgSrcList) {
		// The -1 and false are passed as they stand; the adapter is bound to the fragment's
		// current root view.
		return new MissionPhotoAdapter(getActivity(), imgSrcList, getView(), -1, false);
	}

	@Override
	public Class<? extends FragmentAdapter> whoIsPrevious() {
		// A missing key gives -1, which matches neither branch, so the parent decides; e.g.
		// FromWhere=11 leads back to the simple lading tour screen.
		int whereID = getArguments().getInt("FromWhere", -1);
		if (whereID == 2) {
			return DeliveryInProgressFragment.class;
		} else if (whereID == 11) {
			return SimpleLadingTourneeFragment.class;
		}
		return super.whoIsPrevious();
	}
	
}
