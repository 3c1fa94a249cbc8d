/*
 * Shows the favorite addresses as a popup list that animates in and removes itself when a row is
 * tapped or back is pressed. onCreateView inflates the list layout and loads the open and close
 * animations. It then reads 20 favorite slots from the AddressLocator singleton, keeping only the
 * slots that resolve, and shows a single "N/A" row when none do. On a configuration change the
 * layout is inflated again inside the existing root and the slots are read again, so the list
 * view, adapter and click listener are replaced rather than reused.
 */
package com.syterix.benavlibrarytest;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.syterix.android.navframework.AddressLocator;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends Fragment {

    public static final String FRAGMENT_TAG = "favoritesFragment";
    View mViewHierarchy;

    ListView mList;
    Animation mAnimationFall, mAnimationClose;
    ArrayAdapter<String> mAdapter;
    /**
     * Display strings of the favorite slots that resolved, in slot order. The adapter uses this
     * list directly as its backing data, and populateViewForOrientation clears and refills it.
     */
    List<String> mArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false, so the fragment manager, not this call, adds the returned view to
        // the container.
        mViewHierarchy = inflater.inflate(R.layout.generic_list, container, false);
        mList = (ListView) mViewHierarchy.findViewById(R.id.list);

        //Animation loads:
        mAnimationFall = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_in);
        mAnimationClose = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_out);

        //Adds the different possible favorites to the array:
        for (int i = 0; i<20; i++){
            // Any exception from a slot is printed and that slot is skipped. If getFavAddress
            // returns null, toString throws and the slot adds no row. With 3 slots resolving out
            // of 20, the list has 3 rows.
            try {
                mArrayList.add(AddressLocator.getInstance().getFavAddress(i).toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //Creates an adapter with the array; then passing to the list
        if (!mArrayList.isEmpty()){
            // Only favorites that resolved reach this branch; the empty case falls through to the
            // placeholder below.
            Log.d("Fragment Favorites", "Favorites found: "+mArrayList);
            mAdapter = new ArrayAdapter<String>(
                    getActivity(),
                    R.layout.generic_list_item,
                    R.id.text,
                    mArrayList);
            mList.setAdapter(mAdapter);
        }

        else{

            Log.d("Fragment Favorites", "No Favorites found");
            // The placeholder lives in a separate local list, so mArrayList stays empty and "N/A"
            // is never stored as a favorite.
            ArrayList list = new ArrayList<String>();
            list.add("N/A");
            Log.d("Fragment Favorites", "list: "+list);

            mAdapter = new ArrayAdapter<String>(
                    getActivity(),
                    R.layout.generic_list_item,
                    R.id.text,
                    list);
            mList.setAdapter(mAdapter);
        }


        // Tapping any row, including the "N/A" placeholder, only closes the popup; the selected
        // favorite is not passed anywhere.
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                closeFragment();
            }
        });

        // A view only receives key events while it holds focus, so back is caught here only in
        // that state.
        mViewHierarchy.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Returning true consumes the back key, so it never reaches the activity. The
                // close animation starts and the fragment is removed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    mViewHierarchy.startAnimation(mAnimationClose);
                    closeFragment();
                    return true;
                }

                return false;
            }
        });

        //Launches the popup display animation:
        mViewHierarchy.startAnimation(mAnimationFall);

        return mViewHierarchy;

    }

    /**
     * Builds a new transaction that removes this fragment. commit is asynchronous, so removal
     * happens after the current event. getActivity() must still return the host at this point.
     */
    private void closeFragment(){

        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * The activity forwards this callback only when it handles configuration changes itself;
     * otherwise it is recreated and onCreateView runs again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Prepare the views based on the new configuration.
        final ViewGroup container = (ViewGroup) getView();
        // getView() returns the root inflated in onCreateView, which must be a ViewGroup for this
        // cast to succeed.
        populateViewForOrientation(inflater, container);
    }

    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup rootView){

        // Clears the old children without requesting a layout pass, so the fresh copy of
        // generic_list inflated next becomes the only child.
        rootView.removeAllViewsInLayout();
        // With a non-null root, inflate attaches the layout and returns rootView itself, so the
        // lookup below searches the whole root.
        final View subView = inflater.inflate( R.layout.generic_list, rootView );
        mList = (ListView) subView.findViewById(R.id.list);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                closeFragment();
            }
        });

        // mArrayList is cleared first and reloaded from the favorite slots, so each configuration
        // change shows the same rows.
        mArrayList.clear();
        for (int i = 0; i<20; i++){

            try {
                mArrayList.add(AddressLocator.getInstance().getFavAddress(i).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Unlike onCreateView, there is no placeholder branch here: with no resolving favorites
        // the new list is simply empty.
        mAdapter = new ArrayAdapter<String>(
                getActivity(),
                R.layout.generic_list_item,
                R.id.text,
                mArrayList);
        mList.setAdapter(mAdapter);
    }

}
