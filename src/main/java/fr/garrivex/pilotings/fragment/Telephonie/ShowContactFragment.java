/*
 * Shows one contact in two swipeable tabs, an information page and a map page, inside a themed
 * layout. The view is inflated first, and once the activity exists the pager is filled with the
 * two child fragments. Theme 2 also gets custom tab views. setContact passes the contact to both
 * children. Tab changes notify the page being left and close the soft keyboard. Back removes the
 * child fragments before the parent handling runs.
 */
package fr.garrivex.pilotings.fragment.Telephonie;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.object.Contact;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.ViewPagerAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.guidage.ShowCartoFragment;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.ArrayList;

/**
 * mFragmentAdapters holds the pages in pager order, so a pager position is also an index into that
 * list.
 */
public class ShowContactFragment extends FragmentAdapter {

	private ViewPager 						mViewPager; 
	private TabLayout 						mTabLayout;
	private View							mFakeUnderlineViewForTab;
	private MainActivity					mAct;
	/**
	 * -1 means no contact is selected; setContact(null) restores it.
	 */
	private long 							mIdContact = -1;
	private Contact							mContact = null;
	private ShowCartoFragment				mFragmentCarto;
	private InfoContactFragment				mFragmentInfo;
	private Logger 							LOG			= LoggerFactory.getLogger(ShowContactFragment.class);
	private ArrayList<FragmentAdapterForTabLayout>   

                                           mFragmentAdapters = new ArrayList<>();
	/**
	 * Stays null until the first page selection, so the first switch has no previous page to
	 * notify.
	 */
	private FragmentAdapterForTabLayout	mCurrentFragmentShow = null;
	private boolean						mNeedToExit = false;
	
	public ShowContactFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		View  rootView;

		// Inflate the layout for this fragment
		// Test le theme en cours afin de savoir quel layout on doit afficher
		switch (DeviceConfigHelper.getInstance().getConfigThemeID()) {
			// Theme id 3 gets its own layout; every other id uses the default one. Both layouts
			// must supply the tab, pager and underline ids looked up below.
			case 3: rootView = inflater.inflate(R.layout.fragment_show_mission_citipav, container, false); 
                                                      break;
			default: rootView = inflater.inflate(R.layout.fragment_show_mission, container, false);
                     break;
		}  

		mTabLayout = rootView.findViewById(R.id.tabLayout);
		mViewPager = rootView.findViewById(R.id.viewpager);

		mFakeUnderlineViewForTab = rootView.findViewById(R.id.fakeUnderlineViewForTab);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);	
		mAct = (MainActivity) getActivity();
		mAct.setLogoAndTitleBarState(null, true);

		// Child fragments left from an earlier view are removed before new pages are added, so old
		// and new instances never share the child manager.
		LibUtils.cleanChildFragments(getChildFragmentManager());

		setupTablayout ();
		setupViewPager(mViewPager);
		mTabLayout.setupWithViewPager(mViewPager);

		switch (DeviceConfigHelper.getInstance().getConfigThemeID()) {
			// Only theme 2 shows the underline view and swaps each tab for an inflated custom
			// view. Other themes keep the stock tabs built by setupWithViewPager.
			case 2: mFakeUnderlineViewForTab.setVisibility(View.VISIBLE);		

				// Iterate over all tabs and set the custom view
				for (int i = 0; i < mTabLayout.getTabCount(); i++) {
					TabLayout.Tab tab = mTabLayout.getTabAt(i);

					RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getActivity())
							.inflate(R.layout.tab_layout, mTabLayout, false);

					// Hide the divider on the first tab
					if (i == 0 || DeviceConfigHelper.getInstance().getConfigThemeID() != DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
						relativeLayout.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
					}

					TextView tabTextView = (TextView) relativeLayout.findViewById(R.id.tab_title);
					tabTextView.setText(tab.getText());
					tabTextView.setCompoundDrawablePadding(20);

					// The icon is chosen by matching the translated tab title. Any tab whose title
					// is not the translated "Cartographie" gets the information icon.
					if(tab.getText().equals(TextManager.getInstance().convert("Cartographie"))){
						tabTextView.setCompoundDrawablesWithIntrinsicBounds(
								getActivity().getResources().getDrawable(R.drawable.cartographie), null, null, null);
					} 
					else{
						tabTextView.setCompoundDrawablesWithIntrinsicBounds(
								getActivity().getResources().getDrawable(R.drawable.informations), null, null, null);
					}
					tab.setCustomView(relativeLayout);
				}

				// Make sure the first tab is selected by default
				mTabLayout.getTabAt(0).getCustomView().setSelected(true);

				break;
		}
	}

	private void setupTablayout (){
	}

	private void setupViewPager(ViewPager viewPager) {

		ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
		mFragmentAdapters.clear();
		mFragmentInfo = new InfoContactFragment();
		mFragmentAdapters.add(mFragmentInfo);

		mFragmentCarto = new ShowCartoFragment();
		// The map page is only for viewing here, so its validate button is hidden.
		mFragmentCarto.setValidButtonVisibility(View.GONE);
		mFragmentAdapters.add(mFragmentCarto); 

		// Titles and fragments are added in the same order as mFragmentAdapters: 0 is information
		// and 1 is the map. onPageSelected depends on that match.
		adapter.add(TextManager.getInstance().convert("Informations"), mFragmentAdapters.get(0));	
		adapter.add(TextManager.getInstance().convert("Cartographie"), mFragmentAdapters.get(1));	

		viewPager.setAdapter(adapter);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				InputMethodManager imm = (InputMethodManager)mAct.getSystemService(Context.INPUT_METHOD_SERVICE); 
				View focusedView = mAct.getCurrentFocus();

				if (focusedView != null)
					imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 

				// The page being left gets onTabChange before mCurrentFragmentShow moves to the
				// new position.
				if(mCurrentFragmentShow != null){ 
					mCurrentFragmentShow.onTabChange();
				}

				mCurrentFragmentShow = mFragmentAdapters.get(position);	
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		} );
	}

	public void setContact(Contact pContact){

		// A null contact resets the id to -1 and shows the fallback position.
		if (pContact != null) {
			mContact = pContact;
			mIdContact = mContact.getID();
			showContact();
		}
		else {
			mContact = null;
			mIdContact = -1;
			ClearContactPos();
		}		
	}

	private void showContact(){
		// Does nothing until setupViewPager has created both child fragments.
		if(mContact != null && mFragmentCarto != null && mFragmentInfo != null){		
			mFragmentInfo.setContact(mContact);
			
			// Coordinates are integers scaled by 100000, so Y = 4885000 gives a latitude of 48.85.
			// If either coordinate is 0, the point is placed at 0.0, 0.0.
			if ((mContact.getX() != 0) && (mContact.getY() != 0)) {
				double lat = mContact.getY()/100000.0;
				double lon = mContact.getX()/100000.0;
				
				PointToShow ptAfficher = new PointToShow(mContact.getName(), lat, lon);
				// Every point this screen sends to the map uses id -128.
				ptAfficher.setID(-128);
				mFragmentCarto.setPointToShow(ptAfficher);				
			}
			else {
				PointToShow ptAfficher = new PointToShow(mContact.getName(), 0.0, 0.0);
				ptAfficher.setID(-128);
				mFragmentCarto.setPointToShow(ptAfficher);	
			}
		}
	}	

	private void ClearContactPos () {
		// Sends an unnamed point built from the current Gps X and Y, then passes the current
		// contact, null when called from setContact, to the information page.
		PointToShow ptAfficher = new PointToShow("", Gps.getInstance().getX(), Gps.getInstance().getY());
		ptAfficher.setID(-128);
		mFragmentCarto.setPointToShow(ptAfficher);
		mFragmentInfo.setContact(mContact);
	}

	@Override
	public boolean onBackPressed(){
		if(mFragmentAdapters != null){
			if(getActivity() != null){
				// Effacement de tous le fragments
				FragmentManager fm = getChildFragmentManager();
				// Both pages are removed in one transaction. commitAllowingStateLoss lets the
				// commit go through even after the activity has saved its state.
				FragmentTransaction ft = fm.beginTransaction();
				for (FragmentAdapter f : mFragmentAdapters) {
					ft.remove(f);
				}
				ft.commitAllowingStateLoss();
			}		
			// The list is cleared after the removal so that later page callbacks find no stale
			// fragments.
			mFragmentAdapters.clear();
			return super.onBackPressed();
		}
		else {
			return super.onBackPressed();
		}
	}
}
