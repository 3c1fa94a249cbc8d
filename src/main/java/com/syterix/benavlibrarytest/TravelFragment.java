/*
 * Shows a travel layout that plays an open animation as soon as its view is created. Its back
 * button calls closeFragment, which starts the close animation on the same root view and removes
 * this fragment through the framework fragment manager.
 */
package com.syterix.benavlibrarytest;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

public class TravelFragment extends Fragment {
    
    public static final String FRAGMENT_TAG = "travelFragment"; 
    
    Animation mAnimationOpen;
    Animation mAnimationClose;
    View mViewHierarchy;
    Button backButton;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        mViewHierarchy = inflater.inflate(R.layout.travel_fragment, container, false);
        
        mAnimationOpen = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_in);
        mAnimationClose = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_out);
        
        backButton = (Button) mViewHierarchy.findViewById(R.id.backButtonTravel);
        // The click listener is the only path to closeFragment in this class.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        
        // Started on the root before it is returned, so the open animation runs as the view is
        // attached.
        mViewHierarchy.startAnimation(mAnimationOpen);

        return mViewHierarchy;
    }
    
    private void closeFragment() {
        mViewHierarchy.startAnimation(mAnimationClose);
        // Uses the framework fragment manager, matching the android.app.Fragment base class of
        // this fragment.
        FragmentManager fragmentManager = getActivity().getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(this).commit();
    }
}
