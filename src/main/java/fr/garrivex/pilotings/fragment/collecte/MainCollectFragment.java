/*
 * Hosts the collecte screens: each time its view is created, it places a new InfoCollecteFragment
 * in frameLayoutInfoCollecte with slide animations. LstCollecteFragment later swaps other screens
 * into that same frame.
 */
package fr.garrivex.pilotings.fragment.collecte;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.R;

public class MainCollectFragment extends FragmentAdapter {
	private InfoCollecteFragment mInfoCollecteFragment;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_collecte, container, false);

		mInfoCollecteFragment = new InfoCollecteFragment();
		FragmentTransaction ft = getFragmentManager().beginTransaction()
				.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		// Replacing rather than adding keeps a single child fragment in the frame.
		ft.replace(R.id.frameLayoutInfoCollecte, mInfoCollecteFragment, mInfoCollecteFragment.getTagForManager()).commit();
		return view;
	}
}
