/*
 * Lists recent destinations from AddressLocator in a popup and makes the tapped one the new
 * destination. onCreateView reads each last address, keeping the Address objects in a fixed array
 * of 20 parallel to the display strings. It shows a "No address found" row when none load. A tap
 * sets that address's road location in Destinations, reports the row text to the host activity and
 * closes the popup. On a configuration change the list view is inflated again with the stored
 * strings and the earlier click listener.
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

import com.syterix.android.navframework.Address;
import com.syterix.android.navframework.AddressLocator;
import com.syterix.android.navframework.Destinations;
import com.syterix.benavlibrarytest.utils.OnLastDestinationSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class LastDestinationFragment extends Fragment {

    public final static String FRAGMENT_TAG = "lastDestinationFragment";

    View mViewHierarchy;
    ListView mList;
    Animation mAnimationOpen, mAnimationClose;
    ArrayAdapter<String> mAdapter;
    List<String> mArrayList = new ArrayList<>();
    /**
     * Holds up to 20 addresses, and index i matches row i. A 21st readable address throws
     * ArrayIndexOutOfBoundsException on the slot write; the catch below swallows it before the row
     * is added, so that address and any after it are dropped.
     */
    Address [] mAddressList = new Address[20];

    Fragment mLastDestEditorFragment;
    boolean addressFound = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {

        mViewHierarchy = inflater.inflate(R.layout.generic_list, container, false);
        mList = (ListView) mViewHierarchy.findViewById(R.id.list);

        mAnimationOpen = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_in);
        mAnimationClose = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_out);

        // getNbLastAddr is called again on every loop test.
        for (int i = 0; i< AddressLocator.getInstance().getNbLastAddr(); i++){

            // A failing entry adds no row, and the next address takes its array slot, so row
            // positions line up with mAddressList indexes.
            try {

                // A null address is written to the slot first and then throws on toString. That
                // slot is either overwritten by the next address or stays null.
                Address addr = AddressLocator.getInstance().getLastAddress(i);
                mAddressList[mArrayList.size()]=addr;
                mArrayList.add(addr.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!mArrayList.isEmpty()){

            addressFound = true;

            if (addressFound){

                Log.d("Last Destination Fragment", mArrayList+"");
                mAdapter = new ArrayAdapter<String>(
                        getActivity(),
                        R.layout.generic_list_item,
                        R.id.text,
                        mArrayList);
                mList.setAdapter(mAdapter);
                addressFound = false;
            }
        }

        else {

            List list = new ArrayList<String>();
            list.add("No address found");

            mAdapter = new ArrayAdapter<String>(
                    getActivity(),
                    R.layout.generic_list_item,
                    R.id.text,
                    list);
            mList.setAdapter(mAdapter);
        }

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // With the placeholder row, slot 0 is null, so no destination is set but "No
                // address found" is still reported to the host.
                Address addr = mAddressList[position];
                if (addr!=null)
                    Destinations.getDestinations().setNewDestination(addr.getLocation());

                // The host activity must implement OnLastDestinationSelectedListener. It receives
                // the row text, not the Address.
                Log.d("Last Destination Fragment", "Item Clicked: "+ position);
                ((OnLastDestinationSelectedListener)getActivity()).onDestinationSelectedListener(parent.getItemAtPosition(position).toString(), true);
                closeFragment();
            }
        });

        //Launches the popup display animation:
        mViewHierarchy.startAnimation(mAnimationOpen);

        mViewHierarchy.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    closeFragment();
                    return true;
                }

                return false;
            }
        });

        return mViewHierarchy;
    }

    private void closeFragment(){

        mViewHierarchy.startAnimation(mAnimationClose);
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Reached only when the host handles configuration changes itself. It rebuilds the list inside
     * the current root instead of recreating the fragment.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Prepare the views based on the new configuration.
        final ViewGroup container = (ViewGroup) getView();
        populateViewForOrientation(inflater, container);
    }

    /**
     * The new ListView gets an adapter and the previous item click listener.
     */
    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup rootView){

        rootView.removeAllViewsInLayout();
        final View subView = inflater.inflate(R.layout.generic_list, rootView );
        // The listener must be read from the old ListView before mList is reassigned, or it would
        // be lost.
        AdapterView.OnItemClickListener listener = mList.getOnItemClickListener();
        mList = (ListView) subView.findViewById(R.id.list);

        // Wraps the same mArrayList filled in onCreateView. In the empty case that list is empty,
        // so the placeholder row is not shown again.
        mAdapter = new ArrayAdapter<String>(
                getActivity(),
                R.layout.generic_list_item,
                R.id.text,
                mArrayList);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(listener);
    }
}
