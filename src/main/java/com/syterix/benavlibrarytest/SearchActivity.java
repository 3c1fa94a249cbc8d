package com.syterix.benavlibrarytest;

import android.app.ListActivity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.syterix.android.navframework.AddressLocator;

/**
 * This activity handles address searching, selection and address recall
 */

public class SearchActivity extends ListActivity implements
                                                SearchView.OnQueryTextListener,
                                                android.view.KeyEvent.Callback {
    private SearchView mSearchView;
    String[] mList;
    String mAddress;
    ListView mListview;
    /**
     * Used both as the id of the next recall text view and as the child index passed to
     * getChildAt. It grows by one after each result click.
     */
    int textViewId = 0;
    String mCountrySaved;
    public static final String KEY_COUNTRY = "COUNTRY_KEY";
    InputMethodManager mInputMethodManager;
    LinearLayout recallAddressLayout;
    Bundle mBundle;
    /**
     * True while a recall text view carries the highlight set by selectPreviousTextView.
     */
    boolean mPreviousTextViewIsBlue = false;
    TextView mAddressRecallTextView;
    Handler mHandler; 
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView; calling it afterwards throws.
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.search_activity);
        
        mAddressRecallTextView = (TextView) findViewById(R.id.addressRecallCountry);
        
        mListview = (ListView) findViewById(R.id.list);
        mHandler = new Handler();
        
        
        // Get the extras bundle holding the country name entered in the previous activity.
        mBundle = this.getIntent().getExtras();
        recallAddressLayout = (LinearLayout) findViewById(R.id.addressRecallLayout);
        
        // A null bundle means no country has been passed in.
        if (mBundle != null) {
            // getString returns null when the extra is absent, and the text view then shows empty
            // text.
            String countrySaved = mBundle.getString(KEY_COUNTRY);
            Log.d("SyteRix - SearchActivity", "Saved country: " + countrySaved);
            mAddressRecallTextView.setText(countrySaved);
            // With extras present, the locator is moved back to the root and its first entry is
            // selected.
            searchStatusToCity();
        } else {
            // Without extras, the locator is only moved back to the root level.
            initializeSearchStatus();
        }
        
    }
    /**
    * Runs the address search and displays the results.
    * 
    * @param query : This text has been entered by the user inside the search view
    */

    private void doMySearch(String query) {
        // findInSDK fills mList and already sets an adapter. displayResultsList then sets a second
        // adapter from the same array, so the order matters.
        findInSDK(query);
        displayResultsList(mList);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Removes the navigate item if the menu holds one. A failure here is ignored so the search
        // menu still inflates.
        try { menu.removeItem(R.id.action_navigate); } catch (Exception x) { }
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search_activity_menu, menu);
        
        // Get the SearchView from the search item defined in the menu xml
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        searchItem.collapseActionView();
        // The cast requires the menu_search item to declare a SearchView as its action view.
        mSearchView = (SearchView) searchItem.getActionView();
        setupSearchView(searchItem);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }
    
    private void setupSearchView(MenuItem searchItem) {
        // Kept expanded so the field can take focus and the keyboard can be shown at once.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setEnabled(true); 
        mSearchView.setOnQueryTextListener(this);
        showSoftKeyboard(mSearchView);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // If there is a selected text item, unselect.
        if (mPreviousTextViewIsBlue == true) {
            TextView tviewPrevious = (TextView) recallAddressLayout.getChildAt(textViewId);
            if (tviewPrevious != null) {
                ColorDrawable drawablePrevious = new ColorDrawable();
                drawablePrevious = (ColorDrawable) tviewPrevious.getBackground();
                if (drawablePrevious != null) {
                    // Only a view still showing the light blue highlight is reset to white
                    // background and dark grey text.
                    if (drawablePrevious.getColor() == getResources().getColor(
                                                                               R.color.bndLightBlue)) {
                        tviewPrevious.setBackgroundColor(getResources().getColor(
                                                                                 android.R.color.white));
                        tviewPrevious.setTextColor(getResources().getColor(
                                                                           R.color.darkGrey));
                        mPreviousTextViewIsBlue = false;
                    }
               
                }
            }
        }
        // The search runs again on every change of the query text.
        doMySearch(newText);
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }
    
    /**
     * Submit adds nothing, since results already update on each text change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) { return false; }

    public void showSoftKeyboard(View view){
            // The keyboard is requested only if the view actually took focus.
            if(view.requestFocus()){
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
    }
    
    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        switch (keyCode) {
            // Delete is consumed whether or not the query is empty. Only an empty query highlights
            // a recall entry.
            case KeyEvent.KEYCODE_DEL:
            if (mSearchView.getQuery().toString().isEmpty()) {
                selectPreviousTextView();
                Log.d("MMMMMMMMMMMMMMMMMMMMMMMMMMMM", "search view is empty");
            } else {
                Log.d("MMMMMMMMMMMMMMMMMMMMMMMMMMMM", "search view is not empty: " + mSearchView.getQuery().toString());
            }
            return true;
            default:
            }
            // All other keys keep the default behaviour.
            return super.onKeyUp(keyCode, event);
    }
    /**
    * Adds the clicked result to the address recall layout and selects it in the address locator.
    * 
    * @param listview   : List view holding the results
    * @param textview   : View of the clicked item
    * @param position   : Position in the list where the user has clicked
    * @param id         : Id of the result
    */
    @Override
    protected void onListItemClick(ListView listview, View textview, final int position, long id) {
        super.onListItemClick(listview, textview, position, id);
        // The cast holds because every adapter set in this activity holds Strings.
        final String itemVal = (String) listview.getItemAtPosition(position);
        
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every click appends a new text view to the recall layout, using the current textViewId.
        final TextView tv = createTextViewInLayout(recallAddressLayout, textViewId, params);
        
        // Set the selected text on the UI thread
        mHandler.post(new Runnable() { 
            public void run() { 
                tv.setText(itemVal);
            } 
        });
        
        // Selects the clicked position in the locator's current results. An exception is printed and the
        // rest of the click handling still runs.
        try { AddressLocator.getInstance().select((long) position); } 
        
        catch (Exception x) { x.printStackTrace(); }
         // When text is selected, clear the search query for possibly new search
        mSearchView.setQuery(null, false);
        // Incremented after the view is created, so the next click gets the next id and child
        // index.
        textViewId++;
        Log.d("SyteRix app", "SearchActivity - textview id has been incremented: " + textViewId);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
    
    @Override
    public void onBackPressed() {
        // finish only schedules destruction, so the calls after it still run.
        finish();
        mSearchView.setSelected(false);
        mSearchView.setEnabled(false);
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }
    
    protected boolean isAlwaysExpanded() { return false; }

/**
 * Runs the search in the SDK, stores the matching items in mList
 * and displays them in the list of this activity.
 * 
 * @param query : current searched address
 */
    public void findInSDK(String query) {
        int countNb;
        // find returns the match count, narrowed to int. A negative count would make the array
        // allocation throw.
        countNb = (int) AddressLocator.getInstance().find(query);
        mList = new String[countNb];

        for (int i = 0; i < mList.length; i++) {
            // An item that fails to load stays null in the list.
            try { mList[i] = AddressLocator.getInstance().getItem(i); } 
            catch (Exception x) { x.printStackTrace(); }
        }

        Log.d("SearchActivity - result list", "values: " + mList);

        setListAdapter(new ArrayAdapter<String>(this,
                                                                            R.layout.simple_list_item,
                                                                            R.id.text,
                                                                            mList));
    }
    
    /**
     * Display the results list.
     * @param resultsList
     */
        public void displayResultsList(String[] resultsList) {
            // Only a null array shows the nothingFound message; an empty array shows an empty
            // list.
            if (resultsList != null) {
                setListAdapter(new ArrayAdapter<String>(this,
                                                            R.layout.simple_list_item,
                                                            R.id.text,
                                                            resultsList));
            } else {
                String[] infoList = {getResources().getString(R.string.nothingFound)};
                setListAdapter(new ArrayAdapter<String>(this,
                                                                                    R.layout.simple_list_item,
                                                                                    R.id.text,
                                                                                    infoList));
            }
        }
        
     // Go up the search levels back to the root.
        public void initializeSearchStatus() {
            // Each pass calls upperSearchStatus twice, in the condition and in the body. The loop
            // ends as soon as the condition call returns false.
            while (AddressLocator.getInstance().upperSearchStatus()) {
                AddressLocator.getInstance().upperSearchStatus();
            }
        }
        public void searchStatusToCity() {
            initializeSearchStatus();
            // Picks the first entry at the root level. A failure is printed, and the status is
            // still logged.
            try { AddressLocator.getInstance().select(0); } 
            catch (Exception e) { e.printStackTrace(); }
            Log.d("SyteRix - SearchActivity", "Search status: "
                  + AddressLocator.getInstance().getSearchStatus());
        }
        
        
        /**
         * Appends a 16sp dark grey text view with the given id and params to the layout and
         * returns it.
         */
        public TextView createTextViewInLayout(LinearLayout layout, int viewId, ViewGroup.LayoutParams params) {
            // Built with the application context, not the activity.
            TextView tview = new TextView(this.getApplicationContext());
            tview.setId(viewId);
            tview.setLayoutParams(params);
            tview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tview.setTextColor(getResources().getColor(R.color.darkGrey));
            layout.addView(tview);
            return tview;
        }
        
        public boolean checkIfCountryIsSet() {
            // Always returns false.
            return false;
            }

        public void selectPreviousTextView() {
            // Requires a child at index textViewId in recallAddressLayout.
            TextView tviewPrevious = (TextView) recallAddressLayout.getChildAt(textViewId);
            int ids = tviewPrevious.getId();
            // Highlight the textView
            tviewPrevious.setBackgroundColor(getResources().getColor(R.color.bndLightBlue));
            tviewPrevious.setTextColor(getResources().getColor(R.color.darkWhite));
            mPreviousTextViewIsBlue = true;
            Log.d("SyteRix App", "SearchActivity - selectPreviousTextView id: " + ids);
        }
}
