/*
 * Runs a four-field address entry screen for country, city, road and house number or cross street,
 * on top of the shared AddressLocator singleton, whose search status tells which level is being
 * searched. Each field's watcher moves the locator up to that field's level, searches with the
 * typed text and fills the field's dropdown. A dropdown pick selects the locator's first result,
 * then enables and focuses the next field. Backspace and the erase buttons clear the later fields
 * and reload the current level into the shared mItemList. The check button applies the house
 * number, hands the resulting location and country to the host activity and removes the fragment;
 * snapshot strings let populateViewForOrientation rebuild the layout in place after a
 * configuration change.
 */
package com.syterix.benavlibrarytest;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;

import com.syterix.android.navframework.Address;
import com.syterix.android.navframework.AddressLocator;
import com.syterix.android.navframework.Destinations;
import com.syterix.benavlibrarytest.utils.KArrayAdapter;
import com.syterix.benavlibrarytest.utils.OnLastDestinationSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must implement OnSaveAddressListener and OnLastDestinationSelectedListener,
 * because the check button casts getActivity() to both and would throw ClassCastException
 * otherwise.
 */
public class EnterAddressFragment extends ListFragment {

    public static final String FRAGMENT_TAG = "enterAddress" ;
    /**
     * Upper bound passed to find and findCityPostal. A result count at or above it makes the
     * watcher return without replacing the dropdown and without updating the text snapshots.
     */
    private static final int MAX_ITEM = 50000;
    private static final int MAX_CROSS = 1000;
    /**
     * These tag values are compared with each field's view tag to tell the four fields apart, so
     * the layout must give each field the matching tag.
     */
    private static final String TAG_NUMBER = "number" ;
    private static final String TAG_ROAD = "road" ;
    private static final String TAG_CITY = "city";
    private static final String TAG_COUNTRY = "country" ;
    private static final String NUMBER = "number";
    /**
     * Argument key read in onCreateView and populateViewForOrientation. A string stored under it
     * prefills the country field, and initialize then skips choosing a default country.
     */
    public static final String COUNTRY_SAVE = "country" ;
    /**
     * Number of the locator's last addresses that initialize scans for recent cities, indices 0
     * through 49.
     */
    private static final int MAX_LAST_CITIES = 50;

    ArrayAdapter<String> arrayAdapterCity;
    ArrayAdapter<String> citiesAdapter;
    AutoCompleteTextView mAutoCpltTextViewCountry;
    AutoCompleteTextView mAutoCompleteTextViewCities;
    AutoCompleteTextView mAutoCompleteTextViewRoad;
    AutoCompleteTextView mAutoCompleteTextViewNumber;
    /**
     * One erase button per field. Each button's own tag picks the branch that
     * OnEraseButtonListener runs.
     */
    Button mEraseCityButton, mEraseCountryButton, mEraseRoadButton, mEraseNumberButton;
    /**
     * Scratch array rebuilt by every watcher search and sized to the count that search returned.
     */
    String[] mListFromSDK;
    /**
     * Recent cities without duplicates. The check button moves the confirmed city to index 0;
     * initialize rebuilds the list from the locator, and populateViewForOrientation replaces it
     * with an empty one.
     */
    ArrayList<String> mCityList;
    /**
     * Shared buffer that getAllItems refills and displayList shows. Every listener uses this same
     * instance, so each refill replaces whatever any field last displayed from it.
     */
    ArrayList<String> mItemList;
    Button mQuitButton;
    Button mCheckButton;
    Handler mHandler;
    /**
     * Switches the number field between house-number and cross-street search. It is unclickable
     * until the number field gains focus or a road item is picked, and it is locked again by the
     * country, city and road erase buttons.
     */
    ToggleButton mNumberCrossTglButton;
    /**
     * Address read from the locator when the check button is pressed, after the house number has
     * been applied.
     */
    Address mAddress;
    /**
     * Snapshots of the four field texts. Listeners built from onCreateView refresh them after each
     * change, and initializeOrientation reads them to refill the rebuilt fields.
     */
    String mCityText;
    String mCountryText;
    String mRoadText;
    String mNumberText;
    /**
     * Country taken from the fragment arguments. It is null when there are no arguments or no
     * COUNTRY_SAVE entry.
     */
    String mSavedCountry;

    String mEnteredAddress;
    Animation mAnimationOpen;
    Animation mAnimationClose;
    Bundle args;
    /**
     * Root view returned by onCreateView. closeFragment animates it, and displayToast searches it
     * for the toast container.
     */
    View mViewHierarchy;

    SharedPreferences sharedPreferences;

    boolean isClicked = false;

    boolean searchStatusChanged = false;
    boolean mHasFocus;



    /**
     * Inflates the layout, loads the animations, finds the views, runs initialize and only then
     * attaches the listeners. Because of this order, text that initialize writes into the country
     * field fires no watcher. The open animation starts last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){
        // set the current fragment and inflate the layout
        mViewHierarchy = inflater.inflate(R.layout.enter_address_fragment_2, container, false);
        // Installs keyboard-hiding touch handlers on every non-text view in the layout before any
        // other setup runs.
        setupUI(mViewHierarchy.findViewById(R.id.enter_add_layout));



        // retrieve the argument which contains the country saved
        args = getArguments();
        mSavedCountry = (args != null) ? args.getString(COUNTRY_SAVE) : null; // set the S_C to the retrieved country

        // load the animations to be executed when opening and closing the current fragment
        mAnimationOpen = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_in);
        mAnimationClose = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_out);

        // get the autoComplete text views from the current view
        mAutoCpltTextViewCountry = (AutoCompleteTextView) mViewHierarchy.findViewById(R.id.autoCompleteTextViewCountries);
        mAutoCompleteTextViewCities = (AutoCompleteTextView) mViewHierarchy.findViewById(R.id.autoCompleteTextViewCities);
        mAutoCompleteTextViewRoad = (AutoCompleteTextView) mViewHierarchy.findViewById(R.id.autoCompleteTextViewRoad);
        mAutoCompleteTextViewNumber = (AutoCompleteTextView) mViewHierarchy.findViewById(R.id.autoCompleteTextViewNumber);

        // get buttons from the current view
        mQuitButton = (Button) mViewHierarchy.findViewById(R.id.enterAddressQuitButton);
        mCheckButton = (Button) mViewHierarchy.findViewById(R.id.enterAddressValidateButton);
        mEraseCityButton = (Button) mViewHierarchy.findViewById(R.id.eraseCityButton);
        mEraseCountryButton = (Button) mViewHierarchy.findViewById(R.id.eraseCountryButton);
        mEraseRoadButton = (Button) mViewHierarchy.findViewById(R.id.eraseRoadButton);
        mEraseNumberButton = (Button) mViewHierarchy.findViewById(R.id.eraseNumberButton);

        // get the other items from the view
        mNumberCrossTglButton = (ToggleButton) mViewHierarchy.findViewById(R.id.numberCrossSwitch);
        mHandler = new Handler();
        mCityList = new ArrayList<>();
        // Both lists must exist before initialize runs, since it fills mCityList and may fill
        // mItemList.
        mItemList = new ArrayList<>();

        // the ToggleButton shouldn't be clickable until the road has been selected
        mNumberCrossTglButton.setClickable(false);


        // Initialize the UI and logic of the application
        initialize();

        //----------------------------------------------------------------------------------
        //-------------------------------- Quit Button -------------------------------------
        //----------------------------------------------------------------------------------
        mQuitButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // hide the Soft keyboard and clean the address chosen
                hideSoftKeyboard(getActivity());
                AddressLocator.getInstance().reset();
                MapView.getInstance().switchNavigationMode();

                // remove the current fragment and close it
                closeFragment();

            }
        });

        //----------------------------------------------------------------------------------
        //----------------------------- Check Address Button -------------------------------
        //----------------------------------------------------------------------------------
        mCheckButton.setOnClickListener(new View.OnClickListener() {


            // The house number is applied to the locator before getAddress is read, so the
            // destination and the text sent to the activity both include it.
            @Override
            public void onClick(View v) {

                List mNewDs = new ArrayList<>();
                String numHouse = mAutoCompleteTextViewNumber.getText().toString();
                if (!numHouse.equals(null)) {
                    // getText().toString() never yields null, so the guard above always passes and
                    // even empty text goes to selectHouseNumber. When the number is rejected, the
                    // street's low and high bounds are written into a two-element array, and the
                    // address is still read and used below.
                    if (!AddressLocator.getInstance().selectHouseNumber(numHouse)) {
                        Log.d("AddressLocatorInfo", "Number out of range");

                        // Check range
                        long[] range = new long[2];
                        AddressLocator.getInstance().getStreetRange(range);
                    }

                }

                mAddress = AddressLocator.getInstance().getAddress();
                // The location is added only when a destinations object exists and the address has
                // a location. The single-element list is passed to setNewRound with false, and its
                // return value is only logged.
                if(Destinations.getDestinations() != null) {
                    if (mAddress.getLocation() !=null) {
                        mNewDs.add(mAddress.getLocation());

                        Log.d("EnterAddressFragment - Set new round", "" + Destinations.getDestinations().setNewRound(mNewDs, false));
                        Log.d("BeNavService info", "New Destination have been added");

                    }
                }

                // Moves the confirmed city to the front of the recent list. With [A, B] and city B
                // the list becomes [B, A]; a new city C gives [C, A, B].
                if(!mCityText.equals(null)) {

                    if (mCityList.contains(mCityText)) mCityList.remove(mCityText);
                    mCityList.add(0, mCityText);
                }

                // Save the address, the country of the address and notify the container activity
                ((OnSaveAddressListener)getActivity()).onSaveCountryAddress(mAutoCpltTextViewCountry.getText().toString());
                ((OnLastDestinationSelectedListener)getActivity()).onDestinationSelectedListener(AddressLocator.getInstance().getAddress().toString(), true);

                hideSoftKeyboard(getActivity());

                // zoom to the last selected location
                MapView.getInstance().mapZoomToDestination();

                // close the current fragment
                closeFragment();

            }
        });

        //----------------------------------------------------------------------------------
        //--------------------------------- Number-ToggleButton Switch -------------------------------------
        //----------------------------------------------------------------------------------
        mNumberCrossTglButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            // Checked means cross-street search and unchecked means house-number search. The
            // locator is switched only when its status is the opposite one, so a repeated event
            // for the same state does not flip it back. In either case the items of the resulting
            // level are reloaded into the number field's dropdown.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // get the current search status of the Address Locator
                String numStatus = AddressLocator.getInstance().getSearchStatus().toString();

                Log.d("ON CHECK CHANGE %%%%%%%%%%%%%%%%%", "isChacked value: " + isChecked);

                if(isChecked) {

                    Log.d("Cross ToggleButton Listener", "Toggle is checked, isChecked value: " + isChecked);

                    searchStatusChanged = true;

                     if (numStatus.equals("EB_SEARCH_NUMBER")) {

                        AddressLocator.getInstance().switchSearchStatus();

                    }

                    getAllItems();
                    displayList(mAutoCompleteTextViewNumber, mItemList);

                } else {

                    Log.d("Cross ToggleButton Listener", "Toggle is not checked, isChecked value: " + isChecked);

                    if (numStatus.equals("EB_SEARCH_CROSS")) {

                        AddressLocator.getInstance().switchSearchStatus();
                    }

                    getAllItems();
                    displayList(mAutoCompleteTextViewNumber, mItemList);


                }

                Log.d("Cross ToggleButton Listener", "Search Status value: " + AddressLocator.getInstance().getSearchStatus());

            }
        });


        //----------------------------------------------------------------------------------
        //------------------------------- BackSpace Listener -------------------------------
        //----------------------------------------------------------------------------------
        mAutoCpltTextViewCountry.setOnKeyListener(new OnBackSpaceClickListener(mAutoCpltTextViewCountry, false));

        //----------------------------------------------------------------------------------
        //------------------------------ Country Auto Text View ----------------------------
        //----------------------------------------------------------------------------------

        mAutoCpltTextViewCountry.addTextChangedListener(new AutoCompleteTextWatcher(mAutoCpltTextViewCountry, mAutoCompleteTextViewCities, false));

        // The fields form a chain: each watcher and click listener gets the next field to enable,
        // and the number field gets null, which ends the chain.
        mAutoCpltTextViewCountry.setOnItemClickListener(new ItemClickListener(mAutoCpltTextViewCountry, mAutoCompleteTextViewCities, false));

        mAutoCpltTextViewCountry.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // getAllItems lists the locator's current level, so the list is shown only at the
                // country level. Focusing the country field does not move the locator back there;
                // typing in it does.
                if(hasFocus && AddressLocator.getInstance().getSearchStatus().toString().equals(Status.EB_SEARCH_COUNTRY.toString())){

                    getAllItems();
                    displayList(mAutoCpltTextViewCountry, mItemList);



                }

            }

        });

        // Each erase button gets the field it clears. The branch that runs is chosen from the
        // clicked button's own tag.
        mEraseCountryButton.setOnClickListener(new OnEraseButtonListener(mAutoCpltTextViewCountry, false));


        //----------------------------------------------------------------------------------
        //--------------------------------- City Auto Text View ----------------------------
        //----------------------------------------------------------------------------------
        mAutoCompleteTextViewCities.setOnKeyListener(new OnBackSpaceClickListener(mAutoCompleteTextViewCities, false));
        mAutoCompleteTextViewCities.addTextChangedListener(new AutoCompleteTextWatcher(mAutoCompleteTextViewCities, mAutoCompleteTextViewRoad, false));
        mAutoCompleteTextViewCities.setOnItemClickListener(new ItemClickListener(mAutoCompleteTextViewCities, mAutoCompleteTextViewRoad, false));
        mAutoCompleteTextViewCities.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                Log.d("CITY FOCUS CHANGE LISTENER", "focus has changed, value of  hasFocus: " + hasFocus);

                // Shows whatever mItemList holds at that moment, which is the level last loaded by
                // getAllItems, not a fresh city query.
                if(hasFocus){

                    displayList(mAutoCompleteTextViewCities, mItemList);

                }

            }
        });

        mEraseCityButton.setOnClickListener(new OnEraseButtonListener(mAutoCompleteTextViewCities, false));

        //----------------------------------------------------------------------------------
        //--------------------------------- Road Auto Text View ----------------------------
        //----------------------------------------------------------------------------------
        mAutoCompleteTextViewRoad.setOnKeyListener(new OnBackSpaceClickListener(mAutoCompleteTextViewRoad, false));
        mAutoCompleteTextViewRoad.addTextChangedListener(new AutoCompleteTextWatcher(mAutoCompleteTextViewRoad, mAutoCompleteTextViewNumber, false));
        mAutoCompleteTextViewRoad.setOnItemClickListener(new ItemClickListener(mAutoCompleteTextViewRoad, mAutoCompleteTextViewNumber, false));
        mEraseRoadButton.setOnClickListener(new OnEraseButtonListener(mAutoCompleteTextViewRoad, false));

        //----------------------------------------------------------------------------------
        //------------------------------ Number Auto Text View -------------------------------
        //----------------------------------------------------------------------------------
        mAutoCompleteTextViewNumber.addTextChangedListener(new AutoCompleteTextWatcher(mAutoCompleteTextViewNumber, null, false));
        mAutoCompleteTextViewNumber.setOnItemClickListener(new ItemClickListener(mAutoCompleteTextViewNumber, null, false));

        mAutoCompleteTextViewNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                String numStatus = AddressLocator.getInstance().getSearchStatus().toString();

                // Gaining focus makes the cross toggle usable. The shared list is emptied first,
                // so displayList gets an empty list, only logs, and leaves the field's current
                // adapter in place.
                if (hasFocus){

                    mNumberCrossTglButton.setClickable(true);
                    mItemList.clear();

                    Log.d("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", mItemList+"");

                    displayList(mAutoCompleteTextViewNumber, mItemList);
                }

            }

        });

        mEraseNumberButton.setOnClickListener(new OnEraseButtonListener(mAutoCompleteTextViewNumber, false));

        // The open animation runs on the whole layout just before it is returned to the framework.
        mViewHierarchy.startAnimation(mAnimationOpen);

        mViewHierarchy.setOnKeyListener( new View.OnKeyListener(){
            public boolean onKey(View v, int keyCode, KeyEvent event){

                // The back key is consumed; the closing animation runs and the fragment is
                // removed.
                if (keyCode == KeyEvent.KEYCODE_BACK){

                    closeFragment();
                    return true;

                }

                return false;

            }


        });

        return mViewHierarchy;
    }


    //----------------------------------------------------------------------------------
    //---------------------------- Initialize Method -----------------------------------
    //----------------------------------------------------------------------------------
    private void initialize() {

        // Takes the first text snapshot before any listener exists, so these are the texts the
        // layout starts with.
        mCountryText = mAutoCpltTextViewCountry.getText().toString();
        mCityText = mAutoCompleteTextViewCities.getText().toString();
        mRoadText = mAutoCompleteTextViewRoad.getText().toString();
        mNumberText = mAutoCompleteTextViewNumber.getText().toString();

        Log.d("Initialize", "country: " + mCountryText);
        Log.d("Initialize", "city: " + mCityText);
        Log.d("Initialize", "Road: " + mRoadText);
        Log.d("Initialize", "number: " + mNumberText);

        // Each index is read in its own try, so an index the locator cannot serve is only logged
        // and the loop goes on. Null cities and repeats are skipped, and cities keep the order in
        // which they are first seen.
        for (int i = 0; i < MAX_LAST_CITIES; i++){

            try {
                String lastCity = AddressLocator.getInstance().getLastAddress(i).getCity();
                if (lastCity != null) {

                    if(!mCityList.contains(lastCity)) {
                        mCityList.add(lastCity);
                    }
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        // regarder si il y a le pays dans les arguments de la fragment
        if (mSavedCountry != null){

            // Put the country saved in the AutoComleteTextView (Country field)
            Log.d("Enter Address Fragment Info", "args is: " + mSavedCountry);
            // No listener is attached yet, so this setText starts no search and leaves the
            // locator's level as it is.
            mAutoCpltTextViewCountry.setText(mSavedCountry);
            mAutoCompleteTextViewCities.setFocusableInTouchMode(true);
            mAutoCompleteTextViewCities.requestFocus();

            // The cities saved are placed in the right ACTV
            if(mCityList != null) {

                displayList(mAutoCompleteTextViewCities, mCityList);

            }

            // showSoftKeyBoard reads the window token of the activity's current focus, so the
            // requestFocus call above has to come first.
            if (getActivity() != null){

                showSoftKeyBoard(getActivity());

            }

        } else {

            // set default search status
             while (AddressLocator.getInstance().upperSearchStatus()) {
                // The loop ends only when the call in its condition returns false. Each pass calls
                // upperSearchStatus twice: once in the condition and once here.
                AddressLocator.getInstance().upperSearchStatus();
            }


            // select first item as default country
            try{

                // The item list comes from the level reached by the loop above, and its first
                // entry becomes the default country. Only the locator calls are inside the try; an
                // empty list leaves the country field unset.
                getAllItems();
                AddressLocator.getInstance().select(0);

            } catch (Exception e) {

                e.printStackTrace();
            }

            // select the first element in the country name and display the city list
            if (!mItemList.isEmpty()) mAutoCpltTextViewCountry.setText(mItemList.get(0));

            mAutoCompleteTextViewCities.setFocusableInTouchMode(true);
            mAutoCompleteTextViewCities.requestFocus();

            // The cities saved are placed in the right ACTV
            if(mCityList != null) {

                displayList(mAutoCompleteTextViewCities, mCityList);

            }

            if (getActivity() != null){

                showSoftKeyBoard(getActivity());

            }

        }

        // Road and number stay disabled until a watcher or an item click on the previous field
        // enables them.
        mAutoCompleteTextViewRoad.setEnabled(false);
        mAutoCompleteTextViewNumber.setEnabled(false);

    }

    //----------------------------------------------------------------------------------
    //---------------------------- Close the current Fragment --------------------------
    //----------------------------------------------------------------------------------
    private void closeFragment(){

        // start the closing animation
        mViewHierarchy.startAnimation(mAnimationClose);

        // remove the fragment from the FrameLayout
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // The removal is committed right after the close animation starts, and nothing waits for
        // the animation to finish. getActivity() must not be null here.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(this).commit();

    }

    /**
     * Android calls this only when the host activity handles the configuration change itself. The
     * fragment instance and its fields therefore survive, and only the views are rebuilt inside
     * the current root.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    //----------------------------------------------------------------------------------
    //--------------------- initialize method during the orientation Change ------------
    //----------------------------------------------------------------------------------
    public void initializeOrientation() {

        // Replays the snapshots from the top down: each non-empty level is written back, and
        // select(0) takes the locator's first result at its current level, each in its own try.
        // The number level sits inside the city check but not inside the road check. The watchers
        // are not attached yet, so setText starts no search.
        Log.d("InitializeOrientation", "country: " + mCountryText);
        Log.d("InitializeOrientation", "city: " + mCityText);
        Log.d("InitializeOrientation", "Road: " + mRoadText);
        Log.d("InitializeOrientation", "number: " + mNumberText);

        if (!mCountryText.isEmpty()) {

            mAutoCpltTextViewCountry.setText(mCountryText);
            try{

                AddressLocator.getInstance().select(0);


            } catch (Exception e) {

                e.printStackTrace();
            }
            if (!mCityText.isEmpty()) {
                mAutoCompleteTextViewCities.setText(mCityText);
                try{

                    AddressLocator.getInstance().select(0);


                } catch (Exception e) {

                    e.printStackTrace();
                }
                if (!mRoadText.isEmpty()){
                    mAutoCompleteTextViewRoad.setText(mRoadText);
                    try{

                        AddressLocator.getInstance().select(0);


                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                if (!mNumberText.isEmpty()) {
                    mAutoCompleteTextViewNumber.setText(mNumberText);
                    try{

                        AddressLocator.getInstance().select(0);


                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }
        } else {

            // With no saved country text, the locator is walked up as in initialize and the
            // country field stays empty.
            while (AddressLocator.getInstance().upperSearchStatus()) {
                AddressLocator.getInstance().upperSearchStatus();
            }
            mAutoCpltTextViewCountry.setFocusable(true);

        }
    }

    //----------------------------------------------------------------------------------
    //------------------------- Populate the View for orientation (Landscape or portrait)
    //----------------------------------------------------------------------------------
    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup group) {

        // Empties the existing root without a layout pass and inflates the new layout into it.
        // When a root is given, inflate attaches the views and returns that root, so subview is
        // group itself.
        group.removeAllViewsInLayout();
        View subview = inflater.inflate(R.layout.enter_address_fragment_2, group);

        // Initialize the UI
        Log.d("On ConfigChanged called, in populateViewForOrientation", "Search Status: " + AddressLocator.getInstance().getSearchStatus());


        // retrieve the argument which contains the country saved
        args = getArguments();
        mSavedCountry = (args != null) ? args.getString(COUNTRY_SAVE) : null; // set the S_C to the retrieved country

        // load the animations to be executed when opening and closing the current fragment
        mAnimationOpen = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_in);
        mAnimationClose = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_out);

        // get the autoComplete text views from the current view
        mAutoCpltTextViewCountry = (AutoCompleteTextView) subview.findViewById(R.id.autoCompleteTextViewCountries);
        mAutoCompleteTextViewCities = (AutoCompleteTextView) subview.findViewById(R.id.autoCompleteTextViewCities);
        mAutoCompleteTextViewRoad = (AutoCompleteTextView) subview.findViewById(R.id.autoCompleteTextViewRoad);
        mAutoCompleteTextViewNumber = (AutoCompleteTextView) subview.findViewById(R.id.autoCompleteTextViewNumber);

        // get buttons from the current view
        mQuitButton = (Button) subview.findViewById(R.id.enterAddressQuitButton);
        mCheckButton = (Button) subview.findViewById(R.id.enterAddressValidateButton);
        mEraseCityButton = (Button) subview.findViewById(R.id.eraseCityButton);
        mEraseCountryButton = (Button) subview.findViewById(R.id.eraseCountryButton);
        mEraseRoadButton = (Button) subview.findViewById(R.id.eraseRoadButton);
        mEraseNumberButton = (Button) subview.findViewById(R.id.eraseNumberButton);

        // get the other items from the view
        mNumberCrossTglButton = (ToggleButton) subview.findViewById(R.id.numberCrossSwitch);
        mHandler = new Handler();
        // Recent cities start empty again, because initialize, which reloads them, does not run on
        // this path.
        mCityList = new ArrayList<>();
        mItemList = new ArrayList<>();

        // the ToggleButton shouldn't be clickable until the road has been selected
        mNumberCrossTglButton.setClickable(false);
        // Runs before the listeners below are attached, so the replayed texts trigger no watcher
        // and no snapshot update.
        initializeOrientation();
        //----------------------------------------------------------------------------------
        //-------------------------------- Quit Button -------------------------------------
        //----------------------------------------------------------------------------------
        mQuitButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // The close animation starts on the rebuilt root here, and closeFragment starts it
                // again on mViewHierarchy.
                subview.startAnimation(mAnimationClose);

                // hide the Soft keyboard and clean the address chosen
                hideSoftKeyboard(getActivity());
                AddressLocator.getInstance().reset();
                MapView.getInstance().switchNavigationMode();

                // remove the current fragment and close it
                closeFragment();

            }
        });

        //----------------------------------------------------------------------------------
        //----------------------------- Check Address Button -------------------------------
        //----------------------------------------------------------------------------------
        mCheckButton.setOnClickListener(new View.OnClickListener() {


            // Follows the same steps as the check button built in onCreateView, except that the
            // map is not zoomed to the destination.
            @Override
            public void onClick(View v) {

                List mNewDs = new ArrayList<>();
                String numHouse = mAutoCompleteTextViewNumber.getText().toString();
                if (!numHouse.equals(null)) {
                    if (!AddressLocator.getInstance().selectHouseNumber(numHouse)) {
                        Log.d("AddressLocatorInfo", "Number out of range");

                        // Check range
                        long[] range = new long[2];
                        AddressLocator.getInstance().getStreetRange(range);
                    }

                }

                mAddress = AddressLocator.getInstance().getAddress();
                if(Destinations.getDestinations() != null) {
                    if (mAddress.getLocation() !=null) {
                        mNewDs.add(mAddress.getLocation());

                        Log.d("Set new round", "" + Destinations.getDestinations().setNewRound(mNewDs, false));
                        Log.d("BeNavService info", "New Destination have been added");

                    }
                }

                if(!mCityText.equals(null)) {

                    if (mCityList.contains(mCityText)) mCityList.remove(mCityText);
                    mCityList.add(0, mCityText);
                }

                // Save the address, the country of the address and notify the container activity
                ((OnSaveAddressListener)getActivity()).onSaveCountryAddress(mAutoCpltTextViewCountry.getText().toString());
                ((OnLastDestinationSelectedListener)getActivity()).onDestinationSelectedListener(AddressLocator.getInstance().getAddress().toString(), true);

                hideSoftKeyboard(getActivity());

                // close the current fragment
                closeFragment();

            }
        });

        //----------------------------------------------------------------------------------
        //--------------------------------- Number-ToggleButton Switch -------------------------------------
        //----------------------------------------------------------------------------------
        mNumberCrossTglButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            // Switches levels the same way as the toggle listener built in onCreateView.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // get the current search status of the Address Locator
                String numStatus = AddressLocator.getInstance().getSearchStatus().toString();

                Log.d("ON CHECK CHANGE %%%%%%%%%%%%%%%%%", "isChacked value: " + isChecked);

                if(isChecked) {

                    Log.d("Cross ToggleButton Listener", "Toggle is checked, isChecked value: " + isChecked);

                    searchStatusChanged = true;

                    if (numStatus.equals("EB_SEARCH_NUMBER")) {

                        AddressLocator.getInstance().switchSearchStatus();

                    }

                    getAllItems();
                    displayList(mAutoCompleteTextViewNumber, mItemList);

                } else {

                    Log.d("Cross ToggleButton Listener", "Toggle is not checked, isChecked value: " + isChecked);

                    if (numStatus.equals("EB_SEARCH_CROSS")) {

                        AddressLocator.getInstance().switchSearchStatus();
                    }

                    getAllItems();
                    displayList(mAutoCompleteTextViewNumber, mItemList);


                }

                Log.d("Cross ToggleButton Listener", "Search Status value: " + AddressLocator.getInstance().getSearchStatus());

            }
        });


        //----------------------------------------------------------------------------------
        //------------------------------- BackSpace Listener -------------------------------
        //----------------------------------------------------------------------------------
        mAutoCpltTextViewCountry.setOnKeyListener(new OnBackSpaceClickListener(mAutoCpltTextViewCountry, true));

        //----------------------------------------------------------------------------------
        //------------------------------ Country Auto Text View ----------------------------
        //----------------------------------------------------------------------------------

        mAutoCpltTextViewCountry.addTextChangedListener(new AutoCompleteTextWatcher(mAutoCpltTextViewCountry, mAutoCompleteTextViewCities, true));

        // Listeners from here on are built with true and leave the text snapshots alone. After
        // this rebuild, the snapshots keep the texts they held when the configuration changed,
        // apart from the city text that the city watcher still writes.
        mAutoCpltTextViewCountry.setOnItemClickListener(new ItemClickListener(mAutoCpltTextViewCountry, mAutoCompleteTextViewCities, true));

        mAutoCpltTextViewCountry.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // The list is shown only when the locator is already at country level.
                if(hasFocus && AddressLocator.getInstance().getSearchStatus().toString().equals(Status.EB_SEARCH_COUNTRY.toString())){

                    getAllItems();
                    displayList(mAutoCpltTextViewCountry, mItemList);

                }

            }

        });

        mEraseCountryButton.setOnClickListener(new OnEraseButtonListener(mAutoCpltTextViewCountry, true));


        //----------------------------------------------------------------------------------
        //--------------------------------- City Auto Text View ----------------------------
        //----------------------------------------------------------------------------------
        mAutoCompleteTextViewCities.setOnKeyListener(new OnBackSpaceClickListener(mAutoCompleteTextViewCities, true));
        mAutoCompleteTextViewCities.addTextChangedListener(new AutoCompleteTextWatcher(mAutoCompleteTextViewCities, mAutoCompleteTextViewRoad, true));
        mAutoCompleteTextViewCities.setOnItemClickListener(new ItemClickListener(mAutoCompleteTextViewCities, mAutoCompleteTextViewRoad, true));
        mAutoCompleteTextViewCities.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                Log.d("CITY FOCUS CHANGE LISTENER", "focus has changed, value of  hasFocus: " + hasFocus);

                if(hasFocus){


                    displayList(mAutoCompleteTextViewCities, mItemList);

                }

            }
        });

        mEraseCityButton.setOnClickListener(new OnEraseButtonListener(mAutoCompleteTextViewCities, true));

        //----------------------------------------------------------------------------------
        //--------------------------------- Road Auto Text View ----------------------------
        //----------------------------------------------------------------------------------
        mAutoCompleteTextViewRoad.setOnKeyListener(new OnBackSpaceClickListener(mAutoCompleteTextViewRoad, true));
        mAutoCompleteTextViewRoad.addTextChangedListener(new AutoCompleteTextWatcher(mAutoCompleteTextViewRoad, mAutoCompleteTextViewNumber, true));
        mAutoCompleteTextViewRoad.setOnItemClickListener(new ItemClickListener(mAutoCompleteTextViewRoad, mAutoCompleteTextViewNumber, true));
        mEraseRoadButton.setOnClickListener(new OnEraseButtonListener(mAutoCompleteTextViewRoad, true));

        //----------------------------------------------------------------------------------
        //------------------------------ Number Auto Text View -------------------------------
        //----------------------------------------------------------------------------------
        mAutoCompleteTextViewNumber.addTextChangedListener(new AutoCompleteTextWatcher(mAutoCompleteTextViewNumber, null, true));
        mAutoCompleteTextViewNumber.setOnItemClickListener(new ItemClickListener(mAutoCompleteTextViewNumber, null, true));

        mAutoCompleteTextViewNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                String numStatus = AddressLocator.getInstance().getSearchStatus().toString();

                if (hasFocus){

                    mNumberCrossTglButton.setClickable(true);
                    mItemList.clear();

                    Log.d("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", mItemList+"");

                    displayList(mAutoCompleteTextViewNumber, mItemList);
                }

            }

        });

        mEraseNumberButton.setOnClickListener(new OnEraseButtonListener(mAutoCompleteTextViewNumber, true));

        mViewHierarchy.startAnimation(mAnimationOpen);

    }


    //----------------------------------------------------------------------------------
    //---------------------------- Save Instance State ---------------------------------
    //----------------------------------------------------------------------------------
    @Override
    public void onSaveInstanceState(Bundle outState){

        // Nothing is added to the bundle, so the field texts live only in the snapshot fields.
        super.onSaveInstanceState(outState);
    }

    //----------------------------------------------------------------------------------
    //------------------------------- Hide SoftKeyboard --------------------------------
    //----------------------------------------------------------------------------------
    public static void hideSoftKeyboard(Activity activity) {

        // Does nothing when no view in the activity has focus.
        InputMethodManager myInputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        if (focusedView != null) {
            myInputManager.hideSoftInputFromWindow(
                    focusedView.getWindowToken(), 0);
        }


    }

    public static void showSoftKeyBoard(Activity activity) {

        InputMethodManager softKeyboard = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard, so it hides the keyboard if it is already shown. It requires a
        // focused view in the activity.
        softKeyboard.toggleSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(),
                0, 0);

    }

    //----------------------------------------------------------------------------------
    //---------------------------- Setup the User Interface (UI) -----------------------
    //----------------------------------------------------------------------------------
    public void setupUI(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {

            // AutoCompleteTextView is a subclass of EditText, so the address fields are skipped
            // and tapping them keeps the keyboard up. Touching any other view hides it.
            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(getActivity());
                    // Returning false leaves the touch unconsumed, so buttons and lists still
                    // receive their clicks.
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                // The recursion covers the whole subtree, so a button inside a nested layout also
                // gets the listener.
                setupUI(innerView);
            }
        }

    }

    public void displayToast(AutoCompleteTextView ACTV) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // When findViewById finds the container, inflate attaches the toast layout to it and
        // returns that container. With a null root it returns the new layout unattached.
        View layout = inflater.inflate(R.layout.custom_toast,  (ViewGroup) mViewHierarchy.findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.toastText);

        // The message names the field by its tag; a field tagged city gives Enter city again.
        text.setText("Enter " + ACTV.getTag() + " again");

        Toast toast = new Toast(getActivity());
        // Centered on screen and shifted 5 pixels along x.
        toast.setGravity(Gravity.CENTER, 5,0);
        toast.setDuration(Toast.LENGTH_LONG);

        toast.setView(layout);
        toast.show();

    }

    /**
     * A click on the ListFragment's own list closes the screen without selecting anything.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        // remove the fragment from the FrameLayout
        closeFragment();

    }

    /**
     * Builds a new adapter on each call, so the dropdown shows the list's contents at that moment.
     * An empty list only logs, leaving the field's previous adapter and dropdown as they were.
     */
    public void displayList(AutoCompleteTextView ACTV, ArrayList<String> list) {

        if (!list.isEmpty()){

            Log.d("displayList function", "The list is NOT empty: " + list);
            ACTV.setAdapter(new KArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, list));
            ACTV.showDropDown();

        } else {

            Log.e("EnterAddressFragment info", "the parameter list is null");
        }

    }

    //----------------------------------------------------------------------------------
    //--------------------------------- Get All Items ----------------------------
    //----------------------------------------------------------------------------------
    public void getAllItems() {


        // Runs find with an empty string at the locator's current level, and the returned count
        // bounds the index loop below.
        long nbItems = AddressLocator.getInstance().find("");
        // The shared list is cleared only after find returns, then refilled with nulls and
        // duplicates dropped. For example, items A, B, A give [A, B].
        mItemList.clear();

        for(long i = 0; i < nbItems; i++){

            try {

                // A failing index is logged and skipped, so one bad item does not stop the rest.
                String item = AddressLocator.getInstance().getItem(i);
                if (item != null) {
                    if (!mItemList.contains(item)) {

                        mItemList.add(item);

                    }

                }

            } catch (Exception e) {

                e.printStackTrace();
            }

        }

    }

    //----------------------------------------------------------------------------------
    //---------------------------------- Search Status----------------------------
    //----------------------------------------------------------------------------------
    public enum Status{

        /**
         * These names are matched against getSearchStatus().toString(), so each must equal the
         * string the locator's status gives for that level.
         */
        EB_SEARCH_COUNTRY,
        EB_SEARCH_CITY,
        EB_SEARCH_ROAD,
        EB_SEARCH_NUMBER,
        EB_SEARCH_CROSS

    }

    //----------------------------------------------------------------------------------
    //---------------------------- onBackSpaceClickListener------------------------------
    //----------------------------------------------------------------------------------
    final class OnBackSpaceClickListener implements View.OnKeyListener{

        /**
         * Field this listener is attached to; its tag decides which later fields a delete clears.
         */
        private AutoCompleteTextView mAutoCompleteTextView;
        // listeners set up after an orientation change don't save the entered texts
        private boolean mFromOrientationChange;
        OnBackSpaceClickListener(AutoCompleteTextView autoCompleteTextView, boolean fromOrientationChange){

            mAutoCompleteTextView = autoCompleteTextView;
            mFromOrientationChange = fromOrientationChange;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // onKey receives both the down and the up event with no action check, so this block
            // runs twice per press, and the second run finds the later fields already empty. The
            // listener runs before the field handles the key, so on the down event the text still
            // holds the character being deleted.
            if(keyCode == KeyEvent.KEYCODE_DEL){

                // Every field carrying this listener must have a tag, or getTag().toString()
                // throws.
                String autoCTVtag = mAutoCompleteTextView.getTag().toString();



                // The country field is cleared ==> all the next fields are emptied
                if(autoCTVtag.equals(TAG_COUNTRY)) {

                    // Deleting any character in the country field, not only the last one, clears
                    // the city, road and number fields. Their texts are read before any clearing,
                    // because each setText("") below runs that field's watcher.
                    String cityField = mAutoCompleteTextViewCities.getText().toString();
                    String roadField = mAutoCompleteTextViewRoad.getText().toString();
                    String numberField = mAutoCompleteTextViewNumber.getText().toString();

                    // Modifier les hint
                    if (!cityField.matches("")){

                        // the ACTV which has been cleared should not be enabled until focused
                        mAutoCompleteTextViewCities.setEnabled(false);
                        // set the field text to nothing and update the hint
                        mAutoCompleteTextViewCities.setText("");
                        mAutoCompleteTextViewCities.setHint(getResources().getString(R.string.city));
                    }

                    // The hint is reset even when the field was already empty.
                    mAutoCompleteTextViewCities.setHint(getResources().getString(R.string.city));

                    if (!roadField.matches("")){

                        // the ACTV which has been cleared should not be enabled until focused
                        mAutoCompleteTextViewRoad.setEnabled(false);
                        // set the field text to nothing and update the hint
                        mAutoCompleteTextViewRoad.setText("");
                        mAutoCompleteTextViewRoad.setHint(getResources().getString(R.string.road));

                    }


                    mAutoCompleteTextViewRoad.setHint(getResources().getString(R.string.road));

                    if (!numberField.matches("")){

                        // the ACTV which has been cleared should not be enabled until focused
                        mAutoCompleteTextViewNumber.setEnabled(false);
                        // set the number field text to nothing and update the hint
                        mAutoCompleteTextViewNumber.setText("");
                        mAutoCompleteTextViewNumber.setHint(getResources().getString(R.string.number));

                    }

                    mAutoCompleteTextViewNumber.setHint(getResources().getString(R.string.number));

                }
                else if(autoCTVtag.equals(TAG_CITY)){

                    // delete all the contained that the others autoComplete could contain
                    String roadField = mAutoCompleteTextViewRoad.getText().toString();
                    // A delete in the city field clears road and number but keeps the country.
                    String numberField = mAutoCompleteTextViewNumber.getText().toString();


                    //the ACTV should not be enabled until focused
                    if (!roadField.matches("")){

                        // the ACTV which has been cleared should not be enabled until focused
                        mAutoCompleteTextViewRoad.setEnabled(false);
                        // set the field text to nothing and update the hint
                        mAutoCompleteTextViewRoad.setText("");
                        mAutoCompleteTextViewRoad.setHint(getResources().getString(R.string.road));

                    }

                    mAutoCompleteTextViewRoad.setHint(getResources().getString(R.string.road));

                    if (!numberField.matches("")){
                        //  delete the number field text and disable the edit text
                        mAutoCompleteTextViewNumber.setEnabled(false);
                        mAutoCompleteTextViewNumber.setText("");
                    }
                   mAutoCompleteTextViewNumber.setHint(getResources().getString(R.string.number));


                }
                else if(autoCTVtag.equals(TAG_ROAD)){

                    // Road field is cleared ==> also the Number field has to be too
                    String numberField = mAutoCompleteTextViewNumber.getText().toString();
                    // A delete in the road field clears only the number field.
                    if (!numberField.matches("")){

                        // the ACTV which has been cleared should not be enabled until focused
                        mAutoCompleteTextViewNumber.setEnabled(false);
                        mAutoCompleteTextViewNumber.setText("");
                        mAutoCompleteTextViewNumber.setHint(getResources().getString(R.string.number));

                    }
                    mAutoCompleteTextViewNumber.setHint(getResources().getString(R.string.number));

                }

            }

            // if the current field is empty, display all the items of the current level
            if (mAutoCompleteTextView.getText().toString().matches("")) {

                // Runs for any key, not only delete. Example: the field holds A and delete is
                // pressed. The down event sees A and skips this; the field then removes the
                // character; the up event sees an empty field and loads the current level.
                getAllItems();
                displayList(mAutoCompleteTextView, mItemList);

            }

            if (!mFromOrientationChange) {
                mCountryText = mAutoCpltTextViewCountry.getText().toString();
                mCityText = mAutoCompleteTextViewCities.getText().toString();
                mRoadText = mAutoCompleteTextViewRoad.getText().toString();
                mNumberText = mAutoCompleteTextViewNumber.getText().toString();
            }


            // Returning false lets the field still process the key, so the deletion is applied.
            return false;

        }
    }
    //----------------------------------------------------------------------------------
    //            ----------------- ViewWatcher:---------------
    //----------------------------------------------------------------------------------

    final class AutoCompleteTextWatcher implements TextWatcher {

        private AutoCompleteTextView mAutoCompleteTextView;
        /**
         * Field to enable once this one changes; null for the number field.
         */
        private AutoCompleteTextView mACTVToBeEnabled;
        // listeners set up after an orientation change don't save the entered texts
        private boolean mFromOrientationChange;

        AutoCompleteTextWatcher(AutoCompleteTextView ACTV, AutoCompleteTextView nextACTV, boolean fromOrientationChange) {

            mAutoCompleteTextView = ACTV;
            mACTVToBeEnabled = nextACTV;
            mFromOrientationChange = fromOrientationChange;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Called for every edit and every setText, including setText("") from other listeners and
         * the text AutoCompleteTextView writes when an item is picked. It moves the locator to
         * this field's level, enables the next field, searches with the new text and installs the
         * results as this field's adapter.
         */
        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {


            final String autoCTVtag = mAutoCompleteTextView.getTag().toString();

            Log.d("ACTWatcher Address locator search status", "" + AddressLocator.getInstance().getSearchStatus());

            // Change the state of the AddressLocator to get back to the good level in the SDK
            if (autoCTVtag.equals(TAG_COUNTRY)) {

                Log.d("EnterAddressFragment Info", "The " + mAutoCompleteTextView.getTag() + " ACTV has been selected");


                // For the country field, the locator is walked all the way up whenever it is below
                // country level.
                if (!AddressLocator.getInstance().getSearchStatus().toString().equals(Status.EB_SEARCH_COUNTRY.toString())) {

                    while (AddressLocator.getInstance().upperSearchStatus()) {

                        AddressLocator.getInstance().upperSearchStatus();

                    }

                }

            } else if (autoCTVtag.equals(TAG_CITY)) {

                // For the city field, nothing moves at country level. Otherwise the locator is
                // stepped up one call at a time, rereading the status, until it reads
                // EB_SEARCH_CITY; starting from EB_SEARCH_ROAD, the loop stops as soon as a reread
                // gives EB_SEARCH_CITY.
                String statutStatus = AddressLocator.getInstance().getSearchStatus().toString();

                if (!statutStatus.equals(Status.EB_SEARCH_COUNTRY.toString())) {

                    while (!statutStatus.equals(Status.EB_SEARCH_CITY.toString())) {

                        AddressLocator.getInstance().upperSearchStatus();
                        statutStatus = AddressLocator.getInstance().getSearchStatus().toString();

                    }

                }

            } else if (autoCTVtag.equals(TAG_ROAD)) {

                // For the road field, the locator is walked up only from a level below city, and
                // the walk stops at EB_SEARCH_ROAD. At country or city level nothing moves.
                String statutStatus = AddressLocator.getInstance().getSearchStatus().toString();

                if (!statutStatus.equals(Status.EB_SEARCH_COUNTRY.toString())) {

                    if (!statutStatus.equals(Status.EB_SEARCH_CITY.toString())) {

                        while ((!statutStatus.equals(Status.EB_SEARCH_ROAD.toString()))) {

                            AddressLocator.getInstance().upperSearchStatus();
                            statutStatus = AddressLocator.getInstance().getSearchStatus().toString();

                        }

                    }

                }

            }

            // Any change, even clearing the field, enables the next field and makes it focusable
            // by touch.
            if (mACTVToBeEnabled != null) {

                mACTVToBeEnabled.setEnabled(true);
                mACTVToBeEnabled.setFocusableInTouchMode(true);

            }


            // Stays 0 when the tag matches none of the four values, which gives an empty adapter.
            long nbItems = 0;

            // call the findCityPostal(String, MAX_ITEM) or find(String, MAX_ITEM) method in function of the Tag of the current ACTV

            try {

                // The method findCityPostal is used from Address Locator if the current UI Component is the City one
                if (autoCTVtag.equals(TAG_CITY)) {

                    Log.d("AddressLocator INFO", "Tag is " + autoCTVtag + ".Use of findCityPostal() instead of find()");

                    nbItems = AddressLocator.getInstance().findCityPostal(s.toString(), MAX_ITEM); // start the search in the SDK and return the number of suggestions
                    // The city snapshot is refreshed here even by watchers built with true.
                    mCityText = mAutoCompleteTextView.getText().toString();

                }

                // The method find is used from AddressLocator if the current UI Component is not the City one
                if (autoCTVtag.equals(TAG_COUNTRY)|(autoCTVtag.equals(TAG_ROAD))|(autoCTVtag.equals(TAG_NUMBER))) {

                    Log.d("AddressLocator INFO","Tag is " + autoCTVtag + ".Use of find() instead of findCityPostal()");

                    nbItems = AddressLocator.getInstance().find(s.toString(), MAX_ITEM); // start the search in the SDK and return the number of suggestions

                }

                Log.d("Address locator nb of items", "" + AddressLocator.getInstance().getNbItems());

                // The array is sized from the count cast to int, and its indices match the
                // locator's item indices.
                mListFromSDK = new String[(int)nbItems];

                // A count of 120 fills indices 0 to 119 and installs them. A count of 50000 or
                // more returns at once, leaving the old adapter and skipping the snapshot update.
                if (nbItems < MAX_ITEM) {

                    // get the elements from the SDK
                    for (int i = 0; i < mListFromSDK.length; i++) {

                        mListFromSDK[i] = AddressLocator.getInstance().getItem(i);

                    }

                    ArrayList<String> listFromSDK = new ArrayList<String>();
                    for (int i = 0; i < mListFromSDK.length; i++) {

                        listFromSDK.add(mListFromSDK[i]);
                    }

                    // The adapter goes on this field only. The next field keeps its own adapter
                    // until it is searched or loaded.
                    KArrayAdapter<String> adapter = new KArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, listFromSDK);
                    mAutoCompleteTextView.setAdapter(adapter);

                } else {

                    return;
                }


            } catch (Exception e1) {

                // After an exception the adapter is not replaced, but the snapshot update below
                // still runs.
                e1.printStackTrace();
            }

            if (!mFromOrientationChange) {
                mCountryText = mAutoCpltTextViewCountry.getText().toString();
                mCityText = mAutoCompleteTextViewCities.getText().toString();
                mRoadText = mAutoCompleteTextViewRoad.getText().toString();
                mNumberText = mAutoCompleteTextViewNumber.getText().toString();
            }


        }

        @Override
        public void afterTextChanged( Editable arg0){

        }

    }

    /**
     * Handles a pick from a field's dropdown. AutoCompleteTextView writes the chosen text into the
     * field before calling this, so the field's watcher has already searched with the full item
     * text and enabled the next field.
     */
    final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        private AutoCompleteTextView mCurrentACTV, mNextACTV;
        // listeners set up after an orientation change don't save the entered texts
        private boolean mFromOrientationChange;

        public ItemClickListener(AutoCompleteTextView current, AutoCompleteTextView next, boolean fromOrientationChange){

            mNextACTV = next;
            mCurrentACTV = current;
            mFromOrientationChange = fromOrientationChange;

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Enable the next layer's ACTV and focus this component
            if (mNextACTV != null){

                // requestFocus runs the next field's focus listener before the selection below.
                // For the city field, that listener shows the shared list as it stands before the
                // reload at the end.
                mNextACTV.setFocusable(true);
                mNextACTV.setFocusableInTouchMode(true);
                mNextACTV.setThreshold(0);
                mNextACTV.requestFocus();

            }

            try {

                // The locator's first result is selected whatever position was clicked; that
                // result comes from the watcher's search with the picked text. A false return
                // shows a toast that names this field.
                if(!AddressLocator.getInstance().select(0)){

                    displayToast(mCurrentACTV);
                    Log.d("BeLocate Info Item's position: ", "" + position);
                    Log.e("BeLocate", "AddressLocator select failed");

                }

            } catch (Exception e) {

                e.printStackTrace();
            }

            // On entering the number level, the toggle becomes usable, and the street's bounds go
            // into streetRange as low and high for the hint. Bounds 1 and 120 give the num string,
            // 1, the to string and 120.
            if ((mNextACTV != null) && (mNextACTV.getTag().toString().equals(TAG_NUMBER))){
                mNumberCrossTglButton.setClickable(true);
                long[] streetRange= new long[2];
                AddressLocator.getInstance().getStreetRange(streetRange);
                Log.d("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%", streetRange[0] + " " + streetRange[1]);

                String Hint;
                if (mFromOrientationChange) {
                    // Listeners built with true use this literal text instead of string resources.
                    Hint = "Num\ufffdros: " + streetRange[0] + " \ufffd " + streetRange[1];
                } else {
                    Hint = getResources().getString(R.string.num) + " " + streetRange[0] + " " + getResources().getString(R.string.to) + " " + streetRange[1];
                }
                mNextACTV.setHint(Hint);
            }

            // Reloads the shared list for the locator's level after the selection, but does not
            // display it here.
            getAllItems();

            Log.d("ItemClickListener", "Item Clicked");


            if (!mFromOrientationChange) {
                mCountryText = mAutoCpltTextViewCountry.getText().toString();
                mCityText = mAutoCompleteTextViewCities.getText().toString();
                mRoadText = mAutoCompleteTextViewRoad.getText().toString();
                mNumberText = mAutoCompleteTextViewNumber.getText().toString();
            }

        }

    }


    /**
     * Clears one field and every field after it, moves the locator to that field's level, then
     * shows the items of that level in the cleared field.
     */
    final class OnEraseButtonListener implements View.OnClickListener {

        private AutoCompleteTextView mACTV;
        // listeners set up after an orientation change don't save the entered texts
        private boolean mFromOrientationChange;

        public OnEraseButtonListener(AutoCompleteTextView ACTV, boolean fromOrientationChange){

            mACTV = ACTV;
            mFromOrientationChange = fromOrientationChange;

        }

        @Override
        public void onClick(View v) {

            Log.d("OnEraseButtonListener Info", "click detected");
            // The branch is chosen from the clicked button's tag: buttonCountry, buttonCity,
            // buttonRoad or buttonNumber. Any other tag goes straight to the reload below.
            String nameButton = v.getTag(). toString();
            Log.d("OnEraseButtonListener Info", "Button: " + nameButton + " has been selected");


            if (nameButton.equals("buttonCountry")){

                Log.d("OnEraseButtonListener", "The ACTV concerned is: " + mACTV.getTag().toString());
                // Walks up with the same loop as initialize, but only when the locator is below
                // country level.
                if (!AddressLocator.getInstance().getSearchStatus().toString().equals(Status.EB_SEARCH_COUNTRY.toString())){

                    while (AddressLocator.getInstance().upperSearchStatus()) {

                        Log.d("OnEraseButtonListener Info", "Button: " + nameButton + " has been selected");
                        AddressLocator.getInstance().upperSearchStatus();

                    }

                }

                // Clearing the country fires its watcher, which enables the city field, and the
                // setEnabled(false) that follows undoes that. The same holds for each later field,
                // so each field must be disabled after the field before it is cleared.
                mACTV.setText("");
                mACTV.requestFocus();
                mACTV.setHint(getResources().getString(R.string.country));

                mAutoCompleteTextViewCities.setEnabled(false);
                if (!mAutoCompleteTextViewCities.getText().toString().matches("")) {

                    mAutoCompleteTextViewCities.setText("");
                }

                Log.d("EraseButton info", "the City ACTV is empty");
                mAutoCompleteTextViewCities.setHint(getResources().getString(R.string.city));

                mAutoCompleteTextViewRoad.setEnabled(false);
                if (!mAutoCompleteTextViewRoad.getText().toString().matches("")) {

                    mAutoCompleteTextViewRoad.setText("");

                }

                Log.d("EraseButton info", "the road ACTV is empty");
                mAutoCompleteTextViewRoad.setHint(getResources().getString(R.string.road));

                mAutoCompleteTextViewNumber.setEnabled(false);
                if (!mAutoCompleteTextViewNumber.getText().toString().matches("")){

                    mAutoCompleteTextViewNumber.setText("");

                }

                Log.d("EraseButton info", "the number ACTV is empty");
                mAutoCompleteTextViewNumber.setHint(getResources().getString(R.string.number));

                // The toggle is locked again because the number level has been cleared.
                mNumberCrossTglButton.setClickable(false);

            } else if (nameButton.equals("buttonCity")){

                // Walks the locator to city level in the same way as the city watcher.
                String statutStatus = AddressLocator.getInstance().getSearchStatus().toString();

                if (!statutStatus.equals(Status.EB_SEARCH_COUNTRY.toString())){

                    while (!statutStatus.equals(Status.EB_SEARCH_CITY.toString())) {

                        AddressLocator.getInstance().upperSearchStatus();
                        statutStatus = AddressLocator.getInstance().getSearchStatus().toString();

                    }

                }

                mACTV.setText("");
                mACTV.requestFocus();
                mACTV.setHint(getResources().getString(R.string.city));

                mAutoCompleteTextViewRoad.setEnabled(false);
                if (!mAutoCompleteTextViewRoad.getText().toString().matches("")) {

                    mAutoCompleteTextViewRoad.setText("");

                }
                mAutoCompleteTextViewRoad.setHint(getResources().getString(R.string.road));

                mAutoCompleteTextViewNumber.setEnabled(false);
                if (!mAutoCompleteTextViewNumber.getText().toString().matches("")){

                    mAutoCompleteTextViewNumber.setText("");

                }
                mAutoCompleteTextViewNumber.setHint(getResources().getString(R.string.number));

                mNumberCrossTglButton.setClickable(false);

            } else if (nameButton.equals("buttonRoad")) {

                Log.d("ENTER ADDRESS FRAGMENT", "Button selected is: " + nameButton);

                // Walks the locator to road level in the same way as the road watcher.
                String statutStatus = AddressLocator.getInstance().getSearchStatus().toString();

                if (!statutStatus.equals(Status.EB_SEARCH_COUNTRY.toString())){

                    if(!statutStatus.equals(Status.EB_SEARCH_CITY.toString())){

                            while (!statutStatus.equals(Status.EB_SEARCH_ROAD.toString())) {

                                AddressLocator.getInstance().upperSearchStatus();
                                statutStatus = AddressLocator.getInstance().getSearchStatus().toString();

                            }

                    }

                }

                mACTV.setText("");
                mACTV.requestFocus();
                mACTV.setHint(getResources().getString(R.string.road));

                mAutoCompleteTextViewNumber.setEnabled(false);
                String nombre = mAutoCompleteTextViewNumber.getText().toString();
                Log.d("ENTER ADDRESS FRAGMENT","Text in the number ACTV: " + nombre);
                if (!nombre.matches("")){

                    mAutoCompleteTextViewNumber.setText("");
                }
                mAutoCompleteTextViewNumber.setHint(getResources().getString(R.string.number));

                mNumberCrossTglButton.setClickable(false);

            } else if(nameButton.equals("buttonNumber")){

                // Only the number field is cleared and the locator is not moved, so the reload
                // shows the items of its current level, number or cross.
                mACTV.setText("");
                mACTV.requestFocus();
                mACTV.setHint(getResources().getString(R.string.number));

                // The toggle stays usable, since a road is still chosen.
                mNumberCrossTglButton.setClickable(true);

            }

            // The reload uses the level set by the branch above, and displayList shows it only
            // when it is not empty.
            getAllItems();
            displayList(mACTV, mItemList);

            // Save the address chosen
            if (!mFromOrientationChange) {
                mCountryText = mAutoCpltTextViewCountry.getText().toString();
                mCityText = mAutoCompleteTextViewCities.getText().toString();
                mRoadText = mAutoCompleteTextViewRoad.getText().toString();
                mNumberText = mAutoCompleteTextViewNumber.getText().toString();
            }

        }

    }
}
