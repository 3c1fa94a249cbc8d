/*
 * Builds a view that shows a destination address passed in through the fragment arguments, or a
 * fallback string when no arguments were given. The view is inflated, its address text view is
 * filled from the bundle, and the open and close animations are loaded for later use.
 * closeFragment plays the close animation on the inflated view and removes this fragment through
 * the support fragment manager.
 */
package com.syterix.benavlibrarytest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class TestSupportFragment extends Fragment {
    
    Animation mAnimationOpen, mAnimationClose;
    View mViewHierarchy;
    TextView mAddressTextView;
    String mAddress;
    Bundle mArgs;
    /**
     * Same string as the key read from the bundle in onCreateView, so containsKey and getString
     * refer to one entry.
     */
    public static final String ADDRESS_KEY = "address";
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflated without attaching to the container; the returned view is kept in a field so
        // closeFragment can animate it.
        mViewHierarchy = inflater.inflate(R.layout.copy_to_home_fragment, container, false);
        
        // Get the arguments bundle if any
        mArgs = getArguments();
        // Get the address string contained in the bundle
        mAddress = (mArgs != null) ? mArgs.getString("address") : null;
        
        // Get the address textview handle
        mAddressTextView = (TextView) mViewHierarchy.findViewById(R.id.addressText);
        
        mAnimationOpen = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_in);
        mAnimationClose = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_out);
        
        // Set the content of the address textview based on the argument(s) stored in the bundle
        if (mArgs != null) {
            // A bundle without this key leaves the text view as the layout defines it; only a null
            // bundle shows the fallback text.
            if (mArgs.containsKey(ADDRESS_KEY)) {
                mAddressTextView.setText(mAddress);
            }
        } else { // Bundle is null
            mAddressTextView.setText(getResources().getString(R.string.noDest));
        }

        return mViewHierarchy;
    }
    
    private void closeFragment() {
        // The close animation starts just before the removal is committed, on the same view the
        // fragment returned from onCreateView.
        mViewHierarchy.startAnimation(mAnimationClose);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(this).commit();
    }
}
