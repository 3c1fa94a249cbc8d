/*
 * Lets the user type a longitude and latitude and makes that point the navigation destination. The
 * Go handler requires a running BeNav service and two non-empty fields. It parses both fields as
 * doubles, builds a GeoPoint and resolves it to an Address, whose road location becomes the new
 * destination in the Destinations singleton. The host activity is then told through
 * OnLastDestinationSelectedListener and the popup closes; each failure shows a toast instead. Quit
 * and the back key close the popup with its exit animation.
 */
package com.syterix.benavlibrarytest;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syterix.android.benav.BeNavService;
import com.syterix.android.navframework.Address;
import com.syterix.android.navframework.Destinations;
import com.syterix.android.navframework.GeoPoint;
import com.syterix.android.navframework.GeoRoadLocation;
import com.syterix.benavlibrarytest.utils.OnLastDestinationSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class GPSCoordinatesFragment extends Fragment {

    EditText mLongitudeET, mLatitudeET;
    Button mButtonQuit, mButtonGo;

    Animation mAnimationOpen, mAnimationClose;

    View mViewHierarchy;

    public static final String FRAGMENT_TAG = "gpsCoordFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mViewHierarchy = inflater.inflate(R.layout.gps_coordinates_fragment,container,false);

        mButtonGo = (Button)mViewHierarchy.findViewById(R.id.goButton);
        mButtonQuit = (Button)mViewHierarchy.findViewById(R.id.backButton);
        mLongitudeET = (EditText) mViewHierarchy.findViewById(R.id.longitudeText);
        mLatitudeET = (EditText) mViewHierarchy.findViewById(R.id.latitudeText);

        mAnimationOpen = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_in);
        mAnimationClose = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_out);

        mButtonGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only emptiness is checked before parsing, so whitespace-only or non-numeric text
                // reaches the parse step.
                String longitude = mLongitudeET.getText().toString();
                String latitude = mLatitudeET.getText().toString();

                // The else branch shows the same emptyField toast whether the service is missing
                // or a field is empty.
                if ((BeNavService.getService() != null) && !longitude.equals("") && !latitude.equals("")){

                    double lon, lat;
                    // "2.35" parses. "abc" throws NumberFormatException, which shows the
                    // emptyField toast, switches the map mode and returns. That return skips the
                    // shared switch at the end, so the mode switches only once.
                    try {
                        lon = Double.parseDouble(longitude);
                        lat = Double.parseDouble(latitude);
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.emptyField), Toast.LENGTH_LONG).show();
                        if (MapView.getInstance()!=null)
                            MapView.getInstance().switchNavigationMode();
                        return;
                    }

                    // GeoPoint.create takes latitude first and longitude second, the reverse of
                    // the order in which the fields were read.
                    GeoPoint geographicPoint = GeoPoint.create(lat, lon);

                    if (geographicPoint != null) {

                        Log.d("BeNavService info", "Geographic point found");

                        List<GeoRoadLocation> list = new ArrayList<GeoRoadLocation>();

                        // A null Address means the point resolved to no location. Otherwise its
                        // road location is the single entry of list and is set as the new
                        // destination.
                        if (Address.Create(geographicPoint) != null){

                            list.add(Address.Create(geographicPoint).getLocation());
                            // The destination is set before the host is notified. The host
                            // activity must implement OnLastDestinationSelectedListener, or the
                            // cast on the next call throws ClassCastException.
                            Destinations.getDestinations().setNewDestination(list.get(0));

                            ((OnLastDestinationSelectedListener) getActivity()).onGPSCoordinatesSelectedListener(lon, lat, true);

                            closeFragment();
                        }
                        else{

                            // The popup closes even when no location was found, so the user has to
                            // reopen it to try other coordinates.
                            Toast.makeText(getActivity(), getResources().getString(R.string.noLocationFound), Toast.LENGTH_LONG).show();
                            closeFragment();
                        }
                    }
                    else
                        Log.d("BeNavService info", "Geographic point not found");
                }

                else
                    Toast.makeText(getActivity(), getResources().getString(R.string.emptyField), Toast.LENGTH_LONG).show();

                // This runs after every Go press, including the empty-field and no-point paths,
                // once the map exists.
                if (MapView.getInstance()!=null)
                    MapView.getInstance().switchNavigationMode();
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

                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    // Back is consumed here; the fragment is removed after starting the animation.
                    closeFragment();
                    return true;
                }

                return false;
            }
        });

        mViewHierarchy.startAnimation(mAnimationOpen);


        return mViewHierarchy;
    }

    /**
     * Starts the exit animation on the root, then commits the removal. Because commit is
     * asynchronous, the animation begins before the view is detached.
     */
    private void closeFragment(){

        mViewHierarchy.startAnimation(mAnimationClose);
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

}
