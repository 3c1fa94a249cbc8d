/*
 * Hosts an address-picking child fragment and a map child fragment (ShowCartoFragment) in two
 * frame containers. When Global.isGeomobileDeviceWithAlralioTheme() or Global.isCitiPAVDevice() is
 * true, the picker is a SelectAddressList; otherwise it is a SelectAddress, which gets this
 * fragment as parent for its callbacks. A selection arrives through a callback or an EventBus
 * event and is handed to the map fragment as a PointToShow. If the layout has no separate map
 * container, the map replaces the picker in the same container and mCurrentFragmentSet becomes 1.
 * That value and the child fragments are written to the saved state and read back in
 * onActivityCreated.
 */
package fr.garrivex.pilotings.fragment.guidage.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.here.android.mpa.search.PlaceLink;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.manager.GeocodingManager;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.adapter.RecyclerAdressAdapter;
import fr.garrivex.pilotings.fragment.guidage.ShowCartoActions;
import fr.garrivex.pilotings.fragment.guidage.ShowCartoFragment;
import fr.garrivex.pilotings.object.PointToShow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Classe fragment parent recevant en enfant le fragment
 * SelectAddress (ou SelectAddressList) et ShowCartoFragment
 */
@SuppressWarnings("ConstantConditions")
public class GoToAddressFragment extends FragmentAdapterForTabLayout implements SelectAddress.SelectAddressCallback, ShowCartoActions.ShowCartoActionsCallback {

    /**
     * Logger
     */
    private Logger LOG = LoggerFactory.getLogger(GoToAddressFragment.class);

    /**
     * These stay null when the inflated layout lacks the id; a null mFrameLayoutShowAddressPoint
     * marks a single-panel layout where the map takes over the picker's container.
     */
    private FrameLayout mFrameLayoutSelectAddress = null;
    private FrameLayout mFrameLayoutShowAddressPoint = null;

    // le fragment à afficher
    private SelectAddress mSelectAddressFragment;
    /**
     * Only one of mSelectAddressFragment and mSelectAddressListFragment is assigned in
     * onActivityCreated, chosen by the device checks there.
     */
    private SelectAddressList mSelectAddressListFragment;
    private ShowCartoFragment mShowCartoFragment;

    /**
     * Non-null only after a restore; while set, displayShowCartoFragment does nothing and
     * createShowCartoFragment reads the map back from it instead of building a new one.
     */
    private Bundle savedBundle = null;

    private static final String CURRENT_FRAGMENT_SET = "currentrfagmentset";
    /**
     * 0 while the picker occupies its container, 1 once a selection has slid the map into that
     * container in a single-panel layout.
     */
    private int mCurrentFragmentSet = 0;
    /**
     * Set through setIsFirstDrivingFragment before onActivityCreated, which uses it once and
     * resets it to false.
     */
    private boolean isFirstDrivingFragment = false;

    // indique si on vient du mode circuit
    private boolean mFromCircuit = false;
    // indique si on vient du mode PAV
    private boolean mFromPAV = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_goto_address, container, false);
        mFrameLayoutSelectAddress = v.findViewById(R.id.frameLayoutSelectAddress);
        mFrameLayoutShowAddressPoint = v.findViewById(R.id.frameLayoutShowAddressPoint);
        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // checking if theme is alralio
        if ((Global.isGeomobileDeviceWithAlralioTheme()) || (Global.isCitiPAVDevice())) {
            // fragment with recyclerview
            if (savedInstanceState != null) {
                // On le restaure
                mSelectAddressListFragment = (SelectAddressList) getChildFragmentManager().getFragment(savedInstanceState, SelectAddress.class.getName());
                // Kept so a later createShowCartoFragment can restore the saved map from the same
                // bundle.
                savedBundle = savedInstanceState;
                mCurrentFragmentSet = savedBundle.getInt(CURRENT_FRAGMENT_SET, 0);
            }
            // In state 1 the container held the map, not the picker, so a fresh list fragment is
            // built rather than reusing whatever was restored.
            if ((mSelectAddressListFragment == null) || (mCurrentFragmentSet == 1)) {
                mSelectAddressListFragment = new SelectAddressList();
            }

            // On a restore the fragment manager re-attaches saved children itself, so the replace
            // transaction runs only on first creation.
            if (savedInstanceState == null) {
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.frameLayoutSelectAddress, mSelectAddressListFragment, mSelectAddressListFragment.getTagForManager())
                        .commit();
            }
        } else {
            // old fragment
            if (savedInstanceState != null) {
                // On le restaure
                mSelectAddressFragment = (SelectAddress) getChildFragmentManager().getFragment(savedInstanceState, SelectAddress.class.getName());
                savedBundle = savedInstanceState;
                mCurrentFragmentSet = savedBundle.getInt(CURRENT_FRAGMENT_SET, 0);
            }
            if ((mSelectAddressFragment == null) || (mCurrentFragmentSet == 1)) {
                mSelectAddressFragment = new SelectAddress();
            }
            // Runs on both the fresh and the restored path, so the picker has this parent
            // registered before it calls onAddressSelected or the other callbacks.
            mSelectAddressFragment.addOneParent(this);  // permet de récupérer les callback du fragment enfant
            if (savedInstanceState == null) {
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.frameLayoutSelectAddress, mSelectAddressFragment, mSelectAddressFragment.getTagForManager())
                        .commit();
            }
        }
        // Lets the map be shown at once, without waiting for a selection.
        if (isFirstDrivingFragment) {
            // on récupere le fragment suivant si besoin
            createAndDisplayShowCartoFragment();
            isFirstDrivingFragment = false;
        }
        // Paired with the unregister in onStop; onStart checks isRegistered, so this registration
        // is not repeated when onStart follows.
        EventBus.getDefault().register(this);
    }


    @Override
    public void createAndDisplayShowCartoFragment() {
        // createShowCartoFragment returns true in every case, so display is always attempted.
        if (createShowCartoFragment()) {
            displayShowCartoFragment();
        }
    }


    private void displayShowCartoFragment() {
        // Skipped after a restore, where the map is already reattached, and in single-panel
        // layouts, where the map is shown only by a selection callback.
        if ((savedBundle == null) && (mFrameLayoutShowAddressPoint != null)) {
            if (mShowCartoFragment == null) {
                mShowCartoFragment = new ShowCartoFragment();
            }
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.frameLayoutShowAddressPoint, mShowCartoFragment, mShowCartoFragment.getTagForManager())
                    .commit();
        }
    }


    private boolean createShowCartoFragment() {
        // A second call reuses the existing map and empties it through clearMap instead of
        // creating another instance.
        if (mShowCartoFragment != null) {
            mShowCartoFragment.clearMap();
        } else {
            if (savedBundle != null) {
                // on le restaure
                mShowCartoFragment = (ShowCartoFragment) getChildFragmentManager().getFragment(savedBundle, ShowCartoFragment.class.getName());
            } else {
                mShowCartoFragment = new ShowCartoFragment();
            }
        }
        return true;    // on retourne true dans tous les cas
    }


    /**
     * Only detaches the map; the field keeps the instance, so a later createShowCartoFragment
     * clears and reuses it.
     */
    public void removeShowCartoFragment() {
        if (mShowCartoFragment != null) {
            getChildFragmentManager().beginTransaction()
                    .remove(mShowCartoFragment)
                    .commit();
        }
    }


    /**
     * indique s'il s'agit du premier fragment dans une activité
     *
     * @param isFirstDrivingFragment true pour afficher la carte dès la création de l'activité
     */
    public void setIsFirstDrivingFragment(boolean isFirstDrivingFragment) {
        this.isFirstDrivingFragment = isFirstDrivingFragment;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        try {
            // Three cases: a two-panel layout saves whichever picker exists plus the map if added;
            // a single-panel layout in state 1 saves only the map; otherwise only the picker is
            // saved. Both picker kinds go under SelectAddress's class name, the key
            // onActivityCreated reads for either kind.
            if (mFrameLayoutShowAddressPoint != null) {
                if (getActivity() != null) {
                    if (mSelectAddressFragment != null) {
                        getChildFragmentManager().putFragment(outState, SelectAddress.class.getName(), mSelectAddressFragment);
                    } else if (mSelectAddressListFragment != null) {
                        getChildFragmentManager().putFragment(outState, SelectAddress.class.getName(), mSelectAddressListFragment);
                    }

                    if (mShowCartoFragment != null && mShowCartoFragment.isAdded()) {
                        getChildFragmentManager().putFragment(outState, ShowCartoFragment.class.getName(), mShowCartoFragment);
                    }
                }
            } else if (mCurrentFragmentSet == 1) {
                // la carte est affichée à la place de la sélection : on la sauvegarde
                if (getActivity() != null) {
                    if (mShowCartoFragment != null && mShowCartoFragment.isAdded()) {
                        getChildFragmentManager().putFragment(outState, ShowCartoFragment.class.getName(), mShowCartoFragment);
                    }
                }
            } else {
                if (getActivity() != null) {
                    if (mSelectAddressListFragment != null) {
                        getChildFragmentManager().putFragment(outState, SelectAddress.class.getName(), mSelectAddressListFragment);
                    } else if (mSelectAddressFragment != null) {
                        getChildFragmentManager().putFragment(outState, SelectAddress.class.getName(), mSelectAddressFragment);
                    }
                }
            }

            // Written even when no fragment was saved, so the restore knows which panel was
            // showing.
            outState.putInt(CURRENT_FRAGMENT_SET, mCurrentFragmentSet);
        } catch (Exception e) {
            // A failure before the putInt leaves the key absent, and onActivityCreated then reads
            // the default 0.
            LOG.error("onSaveInstanceState GoToAdress : " + e.getMessage());
        }
    }


    @Override
    public void onAddressSelected(String street, String city, String postalCode, String country) {
        // In a single-panel layout the map slides in over the picker; mShowCartoFragment must
        // already be non-null here, set by createShowCartoFragment or setShowCartoFragment.
        if (mFrameLayoutShowAddressPoint == null) {
            // on affiche le fragment si besoin
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                    .replace(R.id.frameLayoutSelectAddress, mShowCartoFragment, mShowCartoFragment.getTagForManager())
                    .commit();
            mCurrentFragmentSet = 1;
        }

        // The geocoding request and the map point are both built from the same four text fields.
        GeocodingManager.getInstance().reverseAdress(street, city, postalCode, country);
        // Street addresses are not saved as a zone, unlike suggestion and coordinate selections.
        mShowCartoFragment.setNeedToSaveAsZone(false);  // on n'enregistre pas comme une zone
        mShowCartoFragment.setPointToShow((new PointToShow(street, city, postalCode, country)));
    }


    /**
     * appelé depuis le mode simplicti lorsqu'on sélectionne une sugest
     *
     * @param lat latitude sous forme de texte
     * @param lon longitude sous forme de texte
     * @param title titre de la suggestion
     */
    @Override
    public void onAddressSugestSelected(String lat, String lon, String title) {
        if (mFrameLayoutShowAddressPoint == null) {
            // on affiche le fragment si besoin
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                    .replace(R.id.frameLayoutSelectAddress, mShowCartoFragment, mShowCartoFragment.getTagForManager())
                    .commit();
            mCurrentFragmentSet = 1;
        }

        // Unparseable or null text is logged and leaves 0.0, so lat "abc" with lon "2.35" places
        // the point at 0.0, 2.35.
        double latValue = 0.0;
        try {
            latValue = Double.parseDouble(lat);
        } catch (Exception e) {
            LOG.error("Error when parsing lat : " + e.getMessage());
        }

        double lonValue = 0.0;
        try {
            lonValue = Double.parseDouble(lon);
        } catch (Exception e) {
            LOG.error("Error when parsing lon : " + e.getMessage());
        }
        // Unlike onAddressSelected, the point carries the suggestion title along with its
        // coordinates.
        mShowCartoFragment.setNeedToSaveAsZone(true);  // on  enregistre dans une zone
        mShowCartoFragment.setPointToShow(new PointToShow(title, latValue, lonValue));

    }


    @Override
    public void onCoorSelected(String lat, String lon) {
        if (mFrameLayoutShowAddressPoint == null) {
            // on affiche le fragment si besoin
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                    .replace(R.id.frameLayoutSelectAddress, mShowCartoFragment, mShowCartoFragment.getTagForManager())
                    .commit();
            mCurrentFragmentSet = 1;
        }
        // Parsed exactly as in onAddressSugestSelected; only the PointToShow lacks a title.
        double latValue = 0.0;
        try {
            latValue = Double.parseDouble(lat);
        } catch (Exception e) {
            LOG.error("Error when parsing lat : " + e.getMessage());
        }

        double lonValue = 0.0;
        try {
            lonValue = Double.parseDouble(lon);
        } catch (Exception e) {
            LOG.error("Error when parsing lon : " + e.getMessage());
        }
        mShowCartoFragment.setNeedToSaveAsZone(true);  // on  enregistre dans une zone
        mShowCartoFragment.setPointToShow(new PointToShow(latValue, lonValue));

    }


    /**
     * Lets the owner supply the map instance that the selection callbacks write into.
     */
    public void setShowCartoFragment(ShowCartoFragment mShowCartoFragment) {
        this.mShowCartoFragment = mShowCartoFragment;
    }


    @SuppressWarnings("ConstantConditions")
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnimId) {
        // attachement callback for the animation
        try {
            // Only entering transitions with an animation resource get a listener, which keeps
            // Global.animationInProgress true between start and end.
            if (enter && (nextAnimId != 0)) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnimId);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                        LOG.debug("Animation started.");
                        Global.animationInProgress = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        LOG.debug("Animation repeating.");
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        LOG.debug("Animation ended.");
                        Global.animationInProgress = false;
                    }
                });
                return anim;
            } else {
                return super.onCreateAnimation(transit, enter, nextAnimId);
            }
        } catch (Exception e) {
            // If loading the animation fails, the default is tried; if that throws as well, null
            // means no animation runs.
            LOG.error("erreur animation " + e.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnimId);
            } catch (Exception e1) {
                return null;
            }
        }
    }


    public boolean isFromCircuit() {
        return mFromCircuit;
    }


    public void setFromCircuit(boolean mFromCircuit) {
        this.mFromCircuit = mFromCircuit;
    }


    public boolean isFromPAV() {
        return mFromPAV;
    }


    public void setFromPAV(boolean mFromPAV) {
        this.mFromPAV = mFromPAV;
    }


    /**
     * Delivered on the main thread, so the fragment transactions in onAddressSugestSelected run
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecyclerAdressAdapter.AdressResultSeleted adressResultSeleted) {
        // the selected suggestion is shown on the map
        PlaceLink location = adressResultSeleted.getItemSelected();
        if (location != null) {
            // Coordinates are turned into text so they take the same parsing path as text
            // suggestions; a latitude of 48.85 becomes "48.85" and parses back to 48.85.
            onAddressSugestSelected("" + location.getPosition().getLatitude(),
                    "" + location.getPosition().getLongitude(), location.getTitle());
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registers again after a stop, when onActivityCreated does not run.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // An error while unregistering is only logged, so super.onStop still runs.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LOG.error("erreur onStop EventBus unregister");
        }
        super.onStop();
    }
}
