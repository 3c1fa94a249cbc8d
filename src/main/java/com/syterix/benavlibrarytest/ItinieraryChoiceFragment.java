/*
 * Shows an itinerary choice popup: a ViewPager of three TestSupportFragment pages and a Go button
 * that starts navigation. onCreateView reads an optional address argument, looks up the views and
 * builds the pages. It also asks the map, when one exists, to zoom to the destination. Go plans a
 * new route through the BeNav service if it is running, tells the host activity to launch
 * navigation and removes the fragment.
 */
package com.syterix.benavlibrarytest;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syterix.android.benav.BeNavService;
import com.syterix.benavlibrarytest.utils.FragmentAdapter;

import java.util.Vector;

public class ItinieraryChoiceFragment extends Fragment {

    public static final String FRAGMENT_TAG = "itineraryChoiceFragment";
    public static final String ADDRESS_KEY = "address";
    Animation mAnimationOpen, mAnimationClose;
    View mViewHierarchy;

    ViewPager mItineraryInfoPager;
    Button mGoButton;

    RelativeLayout mainLayout;
    Bundle mArgs;
    String mAddress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mViewHierarchy = inflater.inflate(R.layout.copy_itinerary_choice_fragment, container, false);
        mViewHierarchy.setClickable(false);

        mArgs = getArguments();
        // mAddress stays null when no arguments were set or the address key is absent.
        mAddress = mArgs!=null ? mArgs.getString(ADDRESS_KEY) : null;

        mAnimationOpen = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_in);
        mAnimationClose = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_out);

        intializeViews();

        final Vector<Fragment> pagesVector = new Vector<Fragment>();
        TestSupportFragment itineraryRecapFragment = new TestSupportFragment();

        if (mArgs!=null){

            if (mArgs.containsKey(ADDRESS_KEY)){

                // Only the first page receives the arguments, and only when they contain
                // ADDRESS_KEY; the other two pages get no arguments.
                itineraryRecapFragment.setArguments(mArgs);
            }
        }

        pagesVector.add(itineraryRecapFragment);
        pagesVector.add(new TestSupportFragment());
        pagesVector.add(new TestSupportFragment());

        if (MapView.getInstance()!=null){

            MapView.getInstance().mapZoomToDestination();
        }

        mGoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mViewHierarchy.startAnimation(mAnimationClose);

                // Route planning is skipped when the service is not running, but navigation is
                // still launched. The host activity must implement OnNavigationLauncherListener
                // for the cast below.
                if (BeNavService.getService()!=null){

                    BeNavService.getService().planNewRoute();
                    Log.d("BeNavService info", "A new route has been planned");
                }

                ((OnNavigationLauncherListener) getActivity()).onNavigationLaucher(true);

                closeFragment();
            }
        });


        // The child fragment manager is used because the pages are nested inside this fragment.
        // The adapter is attached only after all three pages are in the vector.
        final FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), pagesVector);

        mItineraryInfoPager.setAdapter(adapter);

        return mViewHierarchy;
    }

    /**
     * Must run after mViewHierarchy is inflated and before the pager or Go button is used.
     */
    private void intializeViews(){

        mainLayout = (RelativeLayout)mViewHierarchy.findViewById(R.id.itineraryFragmentLayout);
        mItineraryInfoPager = (ViewPager)mViewHierarchy.findViewById(R.id.itineraryPager);
        mGoButton = (Button) mViewHierarchy.findViewById(R.id.itineraryButtonGo);
    }

    /**
     * Starts the exit animation, then commits a transaction that removes this fragment.
     */
    private void closeFragment(){

        mViewHierarchy.startAnimation(mAnimationClose);
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }
}
