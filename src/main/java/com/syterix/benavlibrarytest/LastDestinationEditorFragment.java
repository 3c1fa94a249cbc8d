/*
 * Shows a confirmation popup for a chosen destination, labelled with either its coordinates or its
 * address text from the fragment arguments. onCreateView inflates the layout under the app theme
 * and picks the label. It then asks the map to zoom to the destination and shows a toast saying
 * whether the map was available. Go plans a route when the BeNav service is running, tells the
 * host to start navigation, switches the map's navigation mode and closes the popup; Quit and back
 * only close it. The host activity must be MainActivitySyterix and implement
 * OnNavigationLauncherListener.
 */
package com.syterix.benavlibrarytest;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syterix.android.benav.BeNavService;

import fr.garrivex.pilotings.activity.MainActivitySyterix;

public class LastDestinationEditorFragment extends Fragment {

    public final static String FRAGMENT_TAG = "lastDestEditorFragment";
    public static final String LONGITUDE_KEY = "longitude", LATITUDE_KEY = "latitude",
            ADDRESS_KEY = "address";

    Animation mAnimationOpen, mAnimationClose;
    Button mButtonQuit, mButtonGo;
    TextView mAddressTextView;
    View mViewHierarchy;

    double mLongitude, mLatitude;
    String mAddress;
    Bundle mArgs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Replacing the passed inflater with one wrapped in AppTheme styles the layout by that
        // theme, whatever theme the activity uses.
        Context context = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        inflater = LayoutInflater.from(context);

        mArgs = getArguments();
        // Without arguments, latitude and longitude are 0 and the address is null. getDouble also
        // returns 0.0 for a key that is absent.
        mLatitude = (mArgs!=null) ? mArgs.getDouble(LATITUDE_KEY):0;
        mLongitude = (mArgs!=null) ? mArgs.getDouble(LONGITUDE_KEY):0;
        mAddress = (mArgs!=null) ? mArgs.getString(ADDRESS_KEY):null;

        mViewHierarchy= inflater.inflate(R.layout.to_home_fragment,container,false);
        mButtonGo = (Button)mViewHierarchy.findViewById(R.id.goButton);
        mButtonQuit = (Button)mViewHierarchy.findViewById(R.id.backButton);
        mAnimationOpen = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_in);
        mAnimationClose = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_out);
        mAddressTextView = (TextView)mViewHierarchy.findViewById(R.id.toHomeAddress);

        // The host activity must be MainActivitySyterix.
        CharSequence lastDest = ((MainActivitySyterix)getActivity()).getLastDestination();

        // The arguments must be set, since mArgs is dereferenced here. Coordinates take priority:
        // latitude 48.85 and longitude 2.35 show as "48.85" and "2.35" on two lines. With only an
        // address its text is shown; otherwise the noDest string is shown.
        if (mArgs.containsKey(LATITUDE_KEY) && mArgs.containsKey(LONGITUDE_KEY)) {

            String latitudeLongitude = mLatitude + "\n" + mLongitude;
            mAddressTextView.setText(latitudeLongitude);
        }
        else if (mArgs.containsKey(ADDRESS_KEY)){

            mAddressTextView.setText(mAddress);
        }
        else
            mAddressTextView.setText(getResources().getString(R.string.noDest));

        // The toasts only reflect whether the map singleton exists, not whether the zoom
        // succeeded.
        if (MapView.getInstance()!=null){

            Toast.makeText(getActivity(), "zoom to destination", Toast.LENGTH_LONG).show();
            MapView.getInstance().mapZoomToDestination();
        }
        else{
            Toast.makeText(getActivity(), "Unable to zoom to destination", Toast.LENGTH_LONG).show();
        }

        // The host's last destination is only logged; the label above comes from the arguments.
        Log.d("Last Destination Editor Fragment", lastDest+"");

        mButtonGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mViewHierarchy.startAnimation(mAnimationClose);

                // On Go the order is: plan the route if the service runs, notify the host to
                // launch navigation, switch the map mode, then close.
                if (BeNavService.getService()!=null){

                    BeNavService.getService().planNewRoute();
                    Log.d("BeNavService info", "A new route has been planned");
                }

                ((OnNavigationLauncherListener) getActivity()).onNavigationLaucher(true);

                if (MapView.getInstance()!=null)
                    MapView.getInstance().switchNavigationMode();

                closeFragment();
            }
        });

        mButtonQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });

        mViewHierarchy.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Back is consumed here; it animates and removes the fragment.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    closeFragment();
                    return true;
                }

                return false;
            }
        });

        //Launches the popup display animation:
        mViewHierarchy.startAnimation(mAnimationOpen);

        return mViewHierarchy;
    }

    /**
     * Starts the exit animation and commits a transaction that removes this fragment.
     */
    private void closeFragment(){

        mViewHierarchy.startAnimation(mAnimationClose);
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

}
