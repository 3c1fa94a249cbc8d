/*
 * Lists the point-of-interest category names known to AddressLocator and opens an
 * AllPOITabFragment over the list when one is tapped. Category IDs are fetched once in
 * onCreateView and each is turned into its class name in order, so list position i matches
 * temp[i]. On a configuration change the layout is inflated again into the fragment's root view,
 * and the new ListView gets the existing adapter and click listener. safeLongToInt narrows a long
 * to an int, or throws when that would change the value.
 */
package com.syterix.benavlibrarytest;

import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syterix.android.navframework.AddressLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * @category Lists_things_arround_the_selected_address
 */
public class NearbyFragment extends Fragment {

	View					mViewHierarchy;
	public static final String	FRAGMENT_TAG		= "nearbyFragment";
	Location				mLocation;
	LocationManager			lm;
	ListView				mList;
	List<String>			mPOIClassIDAvailable;
	ArrayAdapter<String>	mAdapter;
	/**
	 * Category IDs from AddressLocator, in the same order as their names in the list.
	 */
	long					temp[];
	Animation				 mAnimationFall, mAnimationClose;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mViewHierarchy = inflater.inflate(R.layout.nearby_fragment, container, false);
		mList = (ListView) mViewHierarchy.findViewById(R.id.list);
		mAnimationFall = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_in);
		mAnimationClose = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_out);

		lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

		mPOIClassIDAvailable = new ArrayList<String>();
		temp = AddressLocator.getInstance().getPOICategories();

		// Enables the up arrow in the activity's framework action bar.
		getActivity().getActionBar().setHomeButtonEnabled(true);
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);

		// Add all POI categories available in AddressLocator
		for (int i = 0; i < temp.length; i++)
			mPOIClassIDAvailable.add(AddressLocator.getInstance().getPOIClassName(temp[i]));
		Log.d("Nearby Fragment", "POI Categories found\n" + mPOIClassIDAvailable);
		
		if (mPOIClassIDAvailable != null) {
			Log.d("Nearby Fragment", "List of POI not null, adapter has to display");
			mAdapter = new ArrayAdapter<String>(getActivity(), R.layout.nearby_fragment_item, R.id.text, mPOIClassIDAvailable);
			mList.setAdapter(mAdapter);
		}

		// Open the POI fragment when an item of the list is selected
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				new AllPOITabFragment();

				FragmentManager fragmentManager = getFragmentManager();
				AllPOITabFragment fragment = new AllPOITabFragment();
				// The new fragment is added into the view with id nearby_fragment, without a
				// back-stack entry.
				fragmentManager.beginTransaction().add(R.id.nearby_fragment, fragment).commit();

				Log.d("Nearby Fragment item selected", "item: " + parent.getItemAtPosition(position).toString());
			}
		});
		
		mViewHierarchy.startAnimation(mAnimationFall);
		return mViewHierarchy;
	}

	/**
	 * converts a long to an int:
	 * 
	 * @param l
	 *            the value to convert.
	 * @return the int value.
	 * @throws IllegalArgumentException
	 *             if {@code l} does not fit in an {@code int}.
	 */

	public static int safeLongToInt(long l) {
		// e.g. 3000000000L is above Integer.MAX_VALUE and throws, while -5L returns -5.
		if ((l < Integer.MIN_VALUE) || (l > Integer.MAX_VALUE))
			throw new IllegalArgumentException(l + " cannot be cast to int without changing its value.");
		return (int) l;
	}

	private void closeFragment() {
		getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		ViewGroup container = (ViewGroup) getView();
		// The view is rebuilt in place for the new orientation; the new list keeps the adapter
		// and click listener.
		populateViewForOrientation(inflater, container);
	}

	private void populateViewForOrientation(LayoutInflater inflater, ViewGroup container) {
		// The listener is read before the old views are dropped, because mList is replaced below.
		AdapterView.OnItemClickListener listener = mList.getOnItemClickListener();
		container.removeAllViewsInLayout();

		// Inflating with a root attaches the layout to it and returns the root, so the lookup
		// below searches the whole new view.
		View subView = inflater.inflate(R.layout.nearby_fragment, container);

		mList = (ListView) subView.findViewById(R.id.list);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(listener);
	}
}
