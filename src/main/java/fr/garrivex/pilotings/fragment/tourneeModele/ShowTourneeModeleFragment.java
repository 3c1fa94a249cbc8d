/*
 * Shows a model tour in a tabbed pager whose layout is picked by device type, with one information
 * page backed by an InfoTourneeModeleFragment. onCreateView inflates the layout and finds the tab
 * and pager views, then onActivityCreated builds the pager, binds the tabs and, on the PILOTING_M
 * theme, swaps in custom tab views with icons. The tour can be set before or after the pages
 * exist: showInfoTourneeModele forwards it only once both the tour and the info fragment exist,
 * and it runs at both points. Map touch events are relayed to every registered parent listener,
 * and back press removes the page fragments.
 */
package fr.garrivex.pilotings.fragment.tourneeModele;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.object.TourneeModele;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.ViewPagerAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.guidage.ShowCartoFragment;

import java.util.ArrayList;

public class ShowTourneeModeleFragment extends FragmentAdapter implements ShowCartoFragment.ShowCartoFragmentCallback {
	private TabLayout 						mTabLayout;
	private ViewPager 						mViewPager;
	private View 							mFakeUnderlineViewForTab;
	
	private InfoTourneeModeleFragment					mFragmentInfo;
	private ShowCartoFragment							mFragmentCarto;
	private MainActivity 								mAct;
	/**
	 * Stays -1 until a non-null tour is passed to setTourneeModele, then holds that tour's id.
	 */
	private long 										mIdMission = -1;
	/**
	 * Kept so a tour set before the pages exist can still be pushed to the info fragment later.
	 */
	private TourneeModele 								mTourneeModele = null;
	
	private Logger 							LOG = LoggerFactory.getLogger(ShowTourneeModeleFragment.class);
	/**
	 * Pages in pager order; onPageSelected indexes this list by page position, so it must match
	 * the adapter's order.
	 */
	private ArrayList<FragmentAdapterForTabLayout> 		mFragmentAdapters = new ArrayList<FragmentAdapterForTabLayout>();
	/**
	 * Page that was last selected; null until the first page-selected event, so the first switch
	 * notifies nobody.
	 */
	private FragmentAdapterForTabLayout 				mCurrentFragmentShow = null;
	private boolean										mNeedToExit = false;
	/**
	 * Listeners that are told when the map is touched.
	 */
	private ArrayList<ShowMissionFragmentCallback> 		mParents = new ArrayList<>();

	public interface ShowMissionFragmentCallback{
		public void onCartoTouched(boolean touched);
	}

	public ShowTourneeModeleFragment(){
		super();
	}

	/**
	 * Permet d'ajouter un parent, c'est-à-dire un fragment qui doit afficher ou cacher le menu quand la carto est touché.
	 * Plusieurs fragments peuvent avoir à afficher ou cacher le menu, donc l'utilisation d'une liste.
	 * @param parent A mettre à jour quand l'interaction entre l'utilisateur et la carto change.
	 */

	public void addOneParent(ShowMissionFragmentCallback parent){
		// The contains check keeps a parent from being told twice about the same touch.
		if(!mParents.contains(parent)){
			mParents.add(parent);
		}
	}

	/**
	 * Permet d'enlever un parent, soit quand on quitte le fragment, soit quand le fragment n'a plus à mettre à jour le menu.
	 * @param parent Quand la carto est touché.
	 */
	public void removeOneParent(ShowMissionFragmentCallback parent){
		mParents.remove(parent);
	}

	@Override
	public void onCartoTouched(boolean touched){
		// The list is walked directly, so a parent must not add or remove parents from inside this
		// callback.
		for(ShowMissionFragmentCallback currentParent : mParents){
			currentParent.onCartoTouched(touched);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The piloting smartphone check wins over the CitiPAV or Alralio theme check; any other
        // device gets the default layout.
        if (Global.getIsPilotingSmartphone()) {
			view = inflater.inflate(R.layout.pil_fragment_show_mission, container, false);
		} else if(Global.isCitiPAVDevice() || Global.isGeomobileDeviceWithAlralioTheme()) {
			view = inflater.inflate(R.layout.fragment_show_mission_citipav, container, false);
		}else {
			view = inflater.inflate(R.layout.fragment_show_mission, container, false);
		}
		// onActivityCreated dereferences these views, so each of the three layouts must provide
		// these ids.
		mTabLayout = (TabLayout)view.findViewById(R.id.tabLayout);
		mViewPager = (ViewPager)view.findViewById(R.id.viewpager);
		mFakeUnderlineViewForTab = view.findViewById(R.id.fakeUnderlineViewForTab);
		
		// The vertical separators appear only on the PILOTING_M theme.
		if(DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M){
			view.findViewById(R.id.verticalView1).setVisibility(View.VISIBLE);
			view.findViewById(R.id.verticalView2).setVisibility(View.VISIBLE);
		}

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAct = (MainActivity)getActivity();
		LibUtils.cleanChildFragments(getChildFragmentManager());

		// The pager must have its adapter before setupWithViewPager, which creates one tab per
		// adapter page title.
		setupTablayout();
		setupViewPager(mViewPager);
		mTabLayout.setupWithViewPager(mViewPager);
		
		if(DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M){
			mFakeUnderlineViewForTab.setVisibility(View.VISIBLE);
			// With only the information page added, this loop runs once.
			for(int i = 0; i < mTabLayout.getTabCount(); i++){
				TabLayout.Tab tab = mTabLayout.getTabAt(i);
				RelativeLayout customTabView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tab_layout, mTabLayout, false);
				// The first tab hides its divider, so dividers show only between tabs.
				if(i == 0 || DeviceConfigHelper.getInstance().getConfigThemeID() != DeviceConfigHelper.ID_APP_THEME_PILOTING_M){
					customTabView.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
				}
				TextView tabTitle = (TextView) customTabView.findViewById(R.id.tab_title);
				tabTitle.setText(tab.getText());
				tabTitle.setCompoundDrawablePadding(20);
				// The title is compared with the translated text, so the map icon still matches
				// when the labels are translated.
				if(tab.getText().equals(TextManager.getInstance().convert("Cartographie"))){
					tabTitle.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.cartographie), null, null, null);
				}
				else{
					tabTitle.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.informations), null, null, null);
				}
				tab.setCustomView(customTabView);
			}
			mTabLayout.getTabAt(0).getCustomView().setSelected(true);  /* initialisation de onglet selectionner */
		}

		// Pushes a tour that was set before the info fragment was created.
		showInfoTourneeModele();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	private void setupViewPager(ViewPager viewPager) {
		ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
		
		// Clearing first keeps a second run from appending duplicate pages; position 0 is the
		// information page.
		mFragmentAdapters.clear();
		mFragmentInfo = new InfoTourneeModeleFragment();
		mFragmentAdapters.add(mFragmentInfo);
		adapter.add(TextManager.getInstance().convert("Informations"), mFragmentAdapters.get(0));
		
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int pos) {
				// Close keyboard
				InputMethodManager imm = (InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE);
				View v = mAct.getCurrentFocus();
				if(v != null){
					imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				
				// The page being left is notified before the current page is replaced.
				if(mCurrentFragmentShow != null){
					mCurrentFragmentShow.onTabChange();
				}
				mCurrentFragmentShow = mFragmentAdapters.get(pos);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	private void setupTablayout() {
		// Tabs are centered except on the CitiPAV and Alralio themes.
		if(!Global.isCitiPAVDevice() && !Global.isGeomobileDeviceWithAlralioTheme()) {
			mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
		}
	}

	/**
	 * A null argument keeps the previous tour and id but still forwards the stored tour.
	 */
	public void setTourneeModele(final TourneeModele tourneeModele) {
		if(tourneeModele != null){
			mTourneeModele = tourneeModele;
			mIdMission = mTourneeModele.getId();
		}
		
		showInfoTourneeModele();
	}

	private void showInfoTourneeModele() {

		// Does nothing until both the tour and the info fragment exist.
		if(mTourneeModele != null && mFragmentInfo != null){
			mFragmentInfo.setTourneeModele(mTourneeModele);
		}
	}

	@Override
	public boolean onBackPressed() {
		if(mFragmentAdapters != null){
			if(getActivity() != null){
				FragmentTransaction ft = getChildFragmentManager().beginTransaction();
				for(FragmentAdapter adapter : mFragmentAdapters){
					ft.remove(adapter);
				}
				ft.commitAllowingStateLoss();
			}

			mFragmentAdapters.clear();
			return super.onBackPressed();
		}
		return super.onBackPressed();
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		// getActivity can be null
		try{
			if(enter && nextAnim != 0) {
				Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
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
				return animation;
			}
			return super.onCreateAnimation(transit, enter, nextAnim);
		} catch (Exception e){
			LOG.error("erreur animation " + e.getMessage());
			try {
				return  super.onCreateAnimation(transit, enter, nextAnim);
			} catch (Exception e2) {
				return null;
			}
		}
	}
}
