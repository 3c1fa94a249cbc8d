package com.syterix.benavlibrarytest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

/**
 * Menu opened from the navigation screen: the travel summary and the itinerary choice. A choice
 * replaces the menu by its fragment.
 */
public class ContextualMenuFragment extends Fragment {

	public static final String FRAGMENT_TAG = "contextualMenufragment";

	View mViewHierarchy;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mViewHierarchy = inflater.inflate(R.layout.generic_list, container, false);
		ListView list = (ListView) mViewHierarchy.findViewById(R.id.list);
		String[] entries = { getString(R.string.travel), getString(R.string.itinerary) };
		list.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.generic_list_item, R.id.text, entries));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				getFragmentManager().beginTransaction().remove(ContextualMenuFragment.this).commit();
				if (position == 0)
					getActivity().getFragmentManager().beginTransaction()
							.add(R.id.mainLayout, new TravelFragment(), TravelFragment.FRAGMENT_TAG).commit();
				else
					getFragmentManager().beginTransaction()
							.add(R.id.mainLayout, new ItinieraryChoiceFragment(), ItinieraryChoiceFragment.FRAGMENT_TAG).commit();
			}
		});
		mViewHierarchy.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_in));
		return mViewHierarchy;
	}
}
