/*
 * Shows one OT with the same layout used for missions: a title, an info child fragment and a map
 * child fragment holding a single point. The point comes from the OT's pickup zone when both of
 * its coordinates are non-zero, otherwise from the OT's YL/XL divided by 100000. The options menu
 * adds a navigate action that works out the same coordinates and either opens the universal map
 * navigation screen or passes them to NavToManager. When the "ModulePavSelected" temporary flag is
 * true, a container-map item is added and both menu items are hidden. onDestroy drops the held
 * references.
 */
package fr.garrivex.pilotings.fragment.gdm;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.LockableScrollView;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.gdm.component.MapContainer;
import fr.garrivex.pilotings.fragment.guidage.ShowCartoFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.ArrayList;

public class ShowOtFragment extends FragmentAdapter {
	private OT mOt = null;
	private InfoOtFragment      mFragmentInfo;
	private ShowCartoFragment   mFragmentCarto;
	private MapContainer 		mapContainer;
	private LockableScrollView 	scrollView;
	private TextView 			titleText;
	
	private Logger LOG = LoggerFactory.getLogger(ShowOtFragment.class);
	/**
	 * Created in onActivityCreated, so it is null before then and after onDestroy; onBackPressed
	 * checks for that null.
	 */
	private  ArrayList<FragmentAdapterForTabLayout> mFragmentAdapters;
	private  FragmentAdapterForTabLayout 			mCurrentFragmentShow = null;
	private View 			mFakeUnderlineViewForTab;
    protected MenuItem 		mNavigateTo = null;
    protected MenuItem mMenuCartoContenants = null;
    protected MenuItem 		mMenuCreationContenants = null;
    protected MenuItem 		mMenuPauseTournee = null;

	private boolean mNeedToExit = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View 		mainView;
		
		mainView = inflater.inflate(R.layout.fragment_show_mission_gdm, container, false);
		titleText = (TextView)mainView.findViewById(R.id.text_title);
		scrollView = (LockableScrollView)mainView.findViewById(R.id.scroll_view);
		mapContainer = (MapContainer)mainView.findViewById(R.id.carto_container);
		mapContainer.setScrollView(scrollView);
		return mainView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mFragmentAdapters = new ArrayList<FragmentAdapterForTabLayout>();
		LibUtils.cleanChildFragments(getChildFragmentManager());
		mFragmentInfo = new InfoOtFragment();
		mFragmentCarto = new ShowCartoFragment();

		Bundle b = new Bundle();
		// The map child receives the OT selection screen's class under "CURRENT_FRAGMENT" and must
		// get it before the commit below.
		b.putSerializable("CURRENT_FRAGMENT", SelectOtFragment.class);
		mFragmentCarto.setArguments(b);

		getChildFragmentManager()
			.beginTransaction()
            .replace(R.id.info_container, mFragmentInfo)
			.replace(R.id.carto_container, mFragmentCarto)
			.commit();
		// Runs after the children are created so an OT already passed to setOt is displayed; it
		// does nothing about the OT if setOt has not been called.
		showOt();
	}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            // Removes any navigate item already in the menu so that inflating elt_navigation again
            // does not leave two of them; errors from the removal are ignored.
            menu.removeItem(R.id.action_navigate);
        } catch (Exception e) {
        }
        inflater.inflate(R.menu.elt_navigation, menu);

        final MenuItem action_navigate = menu.findItem(R.id.action_navigate);
        mNavigateTo = menu.findItem(R.id.action_navigate);
        mNavigateTo.setTitle(TextManager.getInstance().convert("Naviguer vers"));


        // The flag must be present and true. In that mode both items are hidden, but the
        // container-map item is still kept in mMenuCartoContenants so its id can be matched on
        // selection.
        if (Global.tmpValues.containsKey("ModulePavSelected")) {
            if((boolean)Global.tmpValues.get("ModulePavSelected")) {
                inflater.inflate(R.menu.elt_cartographie, menu);
                final MenuItem item_action_carto_contenants = menu.findItem(R.id.action_carto);
                mMenuCartoContenants = menu.findItem(R.id.action_carto);
                mMenuCartoContenants.setTitle(TextManager.getInstance().convert("Cartographie des contenants"));
                mMenuCartoContenants.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                item_action_carto_contenants.setVisible(false);
                action_navigate.setVisible(false);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // mNavigateTo is set in onCreateOptionsMenu, so the menu must be created before any item
        // can be selected here.
        if (item.getItemId() == mNavigateTo.getItemId()) {
            if (mOt != null) {
                // on essaie de naviguer vers la zone de l'OT.
                double lat = 0;
                double lon = 0;

                Zone zoneLev = ZoneManager.getInstance().getZoneOfID(mOt.getIDZoneL());
                // Same rule as getOtsPositions in the mission screen: zone when both coordinates
                // are non-zero, else XL/YL scaled by 100000 when XL is non-zero, else the point
                // stays (0, 0).
                if (zoneLev != null && zoneLev.getLon() != 0 && zoneLev.getLat() != 0) {
                    lat = zoneLev.getLat();
                    lon = zoneLev.getLon();
                } else if (mOt.getXL() != 0) {
                    lat = mOt.getYL() / 100000.0;
                    lon = mOt.getXL() / 100000.0;
                }

                // Only the exact pair (0, 0) is refused; a popup is shown and the event is
                // consumed.
                if (lat == 0 && lon == 0) {
                    // pas de coordonnees valides.
                    PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Cette OT ne poss\u00e8de pas de coordonn\u00e9es valides pour effectuer du guidage."), false);
                    return true;
                }

                // When the navigation controller ID is 5, guidance starts from a point rather than
                // an address. A temporary Zone with the OT's name, address and resolved
                // coordinates is stored in Global.tmpValues under "LOCATION_FOR_GUIDANCE",
                // controller 10 is selected, and the universal map screen opens with this class as
                // "FROM".
                if (NavToManager.getInstance().getControllerID() == 5) {
                    // on utilise le mode carto universel, lancé à partir d'un point précis et pas d'une adresse utilisateur
                    Bundle b = new Bundle();
                    b.putSerializable("FROM", ShowOtFragment.class);
                    Zone zone = new Zone();
                    zone.setName(mOt.getName());
                    zone.setAdresseAcces(mOt.getAdrD());
                    zone.setLat(lat);
                    zone.setLon(lon);
                    Global.tmpValues.put("LOCATION_FOR_GUIDANCE", zone);
                    UniversalNavigationManager.getInstance().setSelectedController(10);
                    ((MainActivity) getActivity()).createNewFragment(UniversalCartoNavigationFragment.class, b);
                } else {
                    // The class to return to is registered before navigation is launched with the
                    // coordinates.
                    NavToManager.getInstance().setClassToLaunch(this.getClass());
                    NavToManager.getInstance().launchNavTo(lat, lon);
                }

            }
            // The navigate item is always reported as handled, even when no OT is set.
            return true;
        } else if (mMenuCartoContenants != null && item.getItemId() == mMenuCartoContenants.getItemId()) {
            // After opening the container map screen, control falls through and the method returns
            // false.
            goToCartoScreen();
        }

        return false;
    }

    /**
	 * @param ot	OT à afficher
	 */
	public void setOt(OT ot) {
		// A null OT keeps the previous one, but the display is still refreshed.
		if(ot != null) {
			mOt = ot;
		}
		showOt();
	}
	
	/**
	 * Affiche l'Ot en cours dans les panels.
	 */
	private void showOt() {
		
		if(mOt != null && mFragmentCarto != null && mFragmentInfo != null) {
			titleText.setText(mOt.getName());

            Zone zoneLev = ZoneManager.getInstance().getZoneOfID(mOt.getIDZoneL());
            double lat = 0;
            double lon = 0;
            String adresse 	= null;
            if (zoneLev != null && zoneLev.getLon() != 0 && zoneLev.getLat() != 0) {
                lat = zoneLev.getLat();
                lon = zoneLev.getLon();
                adresse = zoneLev.getAdresseAcces();
            } else {
                lat = mOt.getYL() / 100000.0;
                lon = mOt.getXL() / 100000.0;
                adresse = mOt.getAdrD();
            }

			PointToShow point = new PointToShow((adresse == null?"":adresse), lat, lon);

			mFragmentCarto.setPointToShow(point);
			mFragmentInfo.setOt(mOt);

		} else if(mOt == null && mFragmentCarto != null) {
			mFragmentCarto.setPointToShow(new PointToShow("", Gps.getInstance().getX(), Gps.getInstance().getY()));
		}
	}

    public void goToCartoScreen() {
        ((MainActivity)getActivity()).createNewFragment(UniversalCartoNavigationFragment.class);
    }

	@Override
    public boolean onBackPressed() {
		// Every branch ends in super.onBackPressed; child removal and clearing the list happen
		// only when the list exists and an activity is attached.
		if (mFragmentAdapters != null) {
			if (getActivity() != null) {
				// on retire tous les fragments enfants.
				FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
				for (FragmentAdapter fr : mFragmentAdapters) {
					ft.remove(fr);
				}
				ft.commitAllowingStateLoss();
				mFragmentAdapters.clear();
				return super.onBackPressed();
			}
			return super.onBackPressed();
		}
		return super.onBackPressed();
    }

    /**
	 * Demande confirmation avant de mettre la tournée en pause.
	 */
	private void pauseTournee() {
        // "Yes" leads to declarePauseTournee, while "No" only closes the dialog.
        PilotingUtils.showPopUp(getActivity(),
                                TextManager.getInstance().convert("Voulez-vous mettre en pause la tourn\u00e9e ?"),
                                TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        declarePauseTournee();
                                    }}, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }}, false);
	}

    /**
     * Fonction interne de pause de tournée.
     */
    private void declarePauseTournee() {
        // Status 4 is set on the current mission before updateCurrentMission so the update carries
        // it; the activity's back press then leaves this screen.
        MissionController.getManager().getCurrentMission().setIDStatus(4);
        MissionController.getManager().updateCurrentMission();
        getActivity().onBackPressed();
    }

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		// Releases the OT, child fragments, view and menu items before super.onDestroy. After
		// this, showOt's guards fail and onBackPressed skips the child removal.
		if (mOt != null) 					{ mOt = null; }
		if (mFragmentAdapters != null) 		{ mFragmentAdapters = null; }
		if (mCurrentFragmentShow != null) 	{ mCurrentFragmentShow = null; }
		if (mFragmentInfo != null) 			{ mFragmentInfo = null; }
		if (mFakeUnderlineViewForTab != null) { mFakeUnderlineViewForTab = null; }
		if (mFragmentCarto != null) 		{ mFragmentCarto = null; }
		if (mNavigateTo != null) 			{ mNavigateTo = null; }
		if (mMenuCartoContenants != null) 	{ mMenuCartoContenants = null; }
		if (mMenuCreationContenants != null) 	{ mMenuCreationContenants = null; }
		if (mMenuPauseTournee != null) 	{ mMenuPauseTournee = null; }
		super.onDestroy();
	}
}
