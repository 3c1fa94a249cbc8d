/*
 * Shows one mission as a title, an info panel and a map panel inside a scrollable layout, and the
 * map container is given that scroll view. onActivityCreated creates the info and map child
 * fragments, commits them, then calls showMission, which pushes the mission into both. setMission
 * may be called before or after that, because showMission does nothing until the mission and both
 * children exist. The map gets a destination point first, then one point per OT, and map touch
 * events from the map fragment are relayed to every registered parent callback.
 */
package fr.garrivex.pilotings.fragment.gdm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.LockableScrollView;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.ViewPagerAdapter;
import fr.garrivex.pilotings.fragment.gdm.component.MapContainer;
import fr.garrivex.pilotings.fragment.guidage.ShowCartoFragment;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.ArrayList;

public class ShowMissionFragment extends FragmentAdapter implements fr.garrivex.pilotings.fragment.guidage.ShowCartoFragment.ShowCartoFragmentCallback {
	private MainActivity mAct = null;
	/**
	 * Stays -1 until setMission receives a non-null mission.
	 */
	private long mIdMission = -1;
	private InfoMissionFragment    mFragmentInfo = null;
	private ShowCartoFragment      mFragmentCarto = null;
	private LockableScrollView 	   scrollView;
	private TextView 			   titleText;
	private MapContainer 		   mapContainer;
	private Mission mMission = null;
	private Logger  LOG = LoggerFactory.getLogger(ShowMissionFragment.class);
	/**
	 * Tab fragments in page order: onPageSelected looks up the shown tab by page index, and
	 * onBackPressed removes each entry from the child manager.
	 */
	private  ArrayList<FragmentAdapterForTabLayout> mFragmentAdapters = new ArrayList<>();
	private  FragmentAdapterForTabLayout 			mCurrentFragmentShow = null;
	private boolean mNeedToExit = false;

	public ShowMissionFragment() {
		super();
	}

	/**
	 * Parents told about map touches; addOneParent skips an instance already present, so each
	 * parent is called once per event.
	 */
	private ArrayList<ShowMissionFragmentCallback> mParents = new ArrayList<>();

	public interface ShowMissionFragmentCallback {
		void onCartoTouched(boolean touched);
	}

	public void addOneParent(ShowMissionFragmentCallback parent) {
		if (!mParents.contains(parent)) {
			mParents.add(parent);
		}
	}

	public void removeOneParent(ShowMissionFragmentCallback parent) {
		mParents.remove(parent);
	}

	@Override
	public void onCartoTouched(boolean cartoTouchStatus) {
		for (ShowMissionFragmentCallback callback : mParents) {
			callback.onCartoTouched(cartoTouchStatus);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_show_mission_gdm, container, false);

		scrollView = (LockableScrollView)v.findViewById(R.id.scroll_view);
		titleText = (TextView)v.findViewById(R.id.text_title);
		mapContainer = (MapContainer)v.findViewById(R.id.carto_container);
		// The map container needs the scroll view reference before any child fragment is placed in
		// it.
		mapContainer.setScrollView(scrollView);

		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAct = (MainActivity)getActivity();
		LibUtils.cleanChildFragments(getChildFragmentManager());
		mFragmentInfo = new InfoMissionFragment();
		mFragmentCarto = new ShowCartoFragment();

        Bundle b = new Bundle();
		// Arguments must be set before the fragment is committed; the map fragment receives the
		// selection screen's class under the key "CURRENT_FRAGMENT".
		b.putSerializable("CURRENT_FRAGMENT", SelectMissionFragment.class);
		mFragmentCarto.setArguments(b);

		getChildFragmentManager().beginTransaction().replace(R.id.info_container, mFragmentInfo)
													.replace(R.id.carto_container, mFragmentCarto).commit();
		// Runs after the children exist, so a mission passed to setMission earlier is shown now;
		// commit() is asynchronous, so the children may not have views yet when their setters are
		// called.
		showMission();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Builds a two-tab pager with new info and map instances that replace the ones held in the
	 * fields; the adapter order must match mFragmentAdapters, since page 0 maps to the info tab
	 * and page 1 to the map tab.
	 */
	private void setupViewPager(ViewPager viewPager) {
		ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
		mFragmentInfo = new InfoMissionFragment();
		mFragmentAdapters.add(mFragmentInfo);

		mFragmentCarto = new ShowCartoFragment();
		mFragmentCarto.setValidButtonVisibility(View.GONE);
		mFragmentAdapters.add(mFragmentCarto);


		adapter.add(TextManager.getInstance().convert("Informations"), mFragmentAdapters.get(0));
		adapter.add(TextManager.getInstance().convert("Cartographie"), mFragmentAdapters.get(1));

		viewPager.setAdapter(adapter);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {}
			@Override
			public void onPageScrolled(int page, float arg0, int arg1) {}

			@Override
			public void onPageSelected(int page) {
				// on cache le clavier s'il est affiché.
				InputMethodManager inputManager = (InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE);
				View currentFocus = mAct.getCurrentFocus();
				if (currentFocus != null) {
					inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}

				// The previously shown tab is told about the change before the new one is
				// recorded; on the first selection there is none to notify.
				if (mCurrentFragmentShow != null) {
					mCurrentFragmentShow.onTabChange();
				}
				mCurrentFragmentShow = mFragmentAdapters.get(page);
			}
		});
	}

	/**
	 * @param mission	Mission à afficher
	 */
	public void setMission(Mission mission) {
		// A null mission keeps the previous one, but the display is still refreshed.
		if(mission != null) {
			mMission = mission;
			mIdMission = mission.getIDOnDevice();
		}
		showMission();
	}

	/**
	 * Affiche la mission en cours dans les panels.
	 */
	private void showMission() {
		// Returns silently until the mission and both child fragments exist, so calls made before
		// onActivityCreated have no effect.
		if (mMission != null && mFragmentCarto != null && mFragmentInfo != null) {
			titleText.setText(mMission.getLibelle());

			double lat 		= 0;
			double lon 		= 0;
			String adresse 	= null;
			Zone zoneDest = ZoneManager.getInstance().getZoneOfID(mMission.getIdZoneDest());
			// A zone is used only when both its coordinates are non-zero; a zone at lat 48.85 and
			// lon 0 falls back to the mission's own coordinates.
			if (zoneDest != null && zoneDest.getLon() != 0 && zoneDest.getLat() != 0) {
				lat 	= zoneDest.getLat();
				lon 	= zoneDest.getLon();
				adresse = zoneDest.getAdresseAcces();
			} else if(!mMission.getX().isEmpty()) {
				lat 	= Double.parseDouble(mMission.getY()) / 100000.0;
				lon 	= Double.parseDouble(mMission.getX()) / 100000.0;
				adresse = mMission.getAdresse();
			}

			ArrayList<PointToShow> pointsToShow = getOtsPositions(mMission);
			// The destination is inserted at index 0, ahead of the OT points, with an empty label
			// when no address was found.
			pointsToShow.add(0, new PointToShow((adresse == null?"":adresse), lat, lon));

			mFragmentCarto.setLstPointToShow(pointsToShow);
			mFragmentInfo.setMission(mMission);
		}
	}

	/**
	 * Récupère les positions de chaque OT de la mission.
	 */
	private ArrayList<PointToShow> getOtsPositions(Mission mission) {
		// Returns one point per OT in list order, named after the OT. It uses the pickup zone when
		// both of its coordinates are non-zero, otherwise the numeric YL/XL divided by 100000 when
		// XL is non-zero, otherwise (0, 0).
		ArrayList<PointToShow> toRet = new ArrayList<>();
		for (OT ot : mission.getListOT()) {
			double lat 		= 0;
			double lon 		= 0;
			Zone zoneLev = ZoneManager.getInstance().getZoneOfID(ot.getIDZoneL());

			if (zoneLev != null && zoneLev.getLon() != 0 && zoneLev.getLat() != 0) {
				lat 	= zoneLev.getLat();
				lon 	= zoneLev.getLon();
			} else if (ot.getXL() != 0) {
				lat 	= ot.getYL() / 100000.0;
				lon 	= ot.getXL() / 100000.0;
			}

			toRet.add(new PointToShow(ot.getName(), lat, lon));
		}
		return toRet;
	}

	@Override
	public boolean onBackPressed() {
		// commitAllowingStateLoss lets the removal run even after the activity has saved its
		// state; the list is cleared whether or not an activity is attached.
		if (mFragmentAdapters != null) {
			if(getActivity() != null) {
				// on retire tous les fragments enfants.
				FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
				for (FragmentAdapter fr : mFragmentAdapters) {
					ft.remove(fr);
				}
				ft.commitAllowingStateLoss();

			}
			mFragmentAdapters.clear();
		}
		return super.onBackPressed();
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		// Only an entering transition with a non-zero animation resource gets the custom
		// animation, which sets Global.animationInProgress to true at start and false at end.
		// Every other case falls back to super, and any exception also falls back to super, or to
		// null if super throws too.
		try {
			if(enter && nextAnim != 0) {
				Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						LOG.debug("Animation started.");
						Global.animationInProgress = true;
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						LOG.debug("Animation ended.");
						Global.animationInProgress = false;
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
						LOG.debug("Animation repeating.");
					}
				});
				return anim;
			}
			return super.onCreateAnimation(transit, enter, nextAnim);
		} catch (Exception e) {
			LOG.error("erreur animation " + e.getMessage());
			try {
				return super.onCreateAnimation(transit, enter, nextAnim);
			} catch (Exception e2) {
				return null;
			}
		}
	}
}
