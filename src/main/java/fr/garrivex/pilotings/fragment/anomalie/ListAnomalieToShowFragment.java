/*
 * Shows a searchable list of anomaly event types and reports each pick to the registered
 * LstTypeAnoCallback parents. A parent supplies the events through setLstEvenement and a place
 * index through setPlace; taps and search hits are forwarded with that place, an id, the position
 * in the full list and the event. mLstEvenement keeps the full list while the adapter may show a
 * filtered subset, so reported positions refer to the full list. The search field comes from the
 * options menu and filters on every keystroke as well as on submit.
 */
package fr.garrivex.pilotings.fragment.anomalie;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.AnimationCreator;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.adapter.EvenementAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class ListAnomalieToShowFragment extends FragmentAdapter implements Serializable {

    private EvenementAdapter                        mEvenementAdapter;
    private ListView                                mListViewTypeAno;
    private LinearLayout                            mLinearLayoutEmptyView;
    private TextView                                mTextViewNoTypeAno;
    private ArrayList<Evenement>                    mLstEvenement;
    /**
     * Parents to notify, kept without duplicates and called in registration order.
     */
    private ArrayList<LstTypeAnoCallback>           mParent             = new ArrayList<>();

    private Logger LOG = LoggerFactory.getLogger(ListAnomalieToShowFragment.class);

    /**
     * Passed as the first argument to every parent callback; 1 unless setPlace changes it.
     */
    private int mPlace  = 1;

    public void addOneParent(LstTypeAnoCallback newParent){
        // The contains check stops a parent registered twice from being notified twice.
        if(!mParent.contains(newParent)){
            mParent.add(newParent);
        }
    }

    public void removeOneParent(LstTypeAnoCallback toRemove){
        // Removing a parent that is not registered does nothing.
        if(mParent.contains(toRemove)){
            mParent.remove(toRemove);
        }
    }

    private void onTypeAnoSelected(long id, int position, Evenement ano){
        // The loop walks the live list, so a parent must not add or remove parents from inside its
        // callback.
        for(LstTypeAnoCallback one : mParent){
            one.onTypeAnoSelected(mPlace, id, position, ano);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView;
        // The layout depends on the device type; both layouts must supply the three view ids read
        // below.
        if(Global.isCitiPAVDevice() || Global.isGeomobileDeviceWithAlralioTheme()) {
            mainView = inflater.inflate(R.layout.fragment_lst_type_ano_citipav, container, false);
        }
        else{
            mainView = inflater.inflate(R.layout.fragment_lst_type_ano, container, false);
        }

        mListViewTypeAno        = (ListView)mainView.findViewById(R.id.listViewTypeAno);
        mLinearLayoutEmptyView  = (LinearLayout)mainView.findViewById(R.id.emptyView);
        mTextViewNoTypeAno      = (TextView)mainView.findViewById(R.id.textViewNoTypeAno);

        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter starts empty; showList fills it if the events were set before the view
        // existed.
        mEvenementAdapter           = new EvenementAdapter(getActivity(), new ArrayList<Evenement>());
        mListViewTypeAno.setLayoutAnimation(AnimationCreator.getLstLeftToRightInAnimation(250));
        mListViewTypeAno.setAdapter(mEvenementAdapter);
        mListViewTypeAno.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from what the adapter shows, which may be filtered. Parents index
                // the full list, so they get the row's position in it.
                Evenement ano = (Evenement) parent.getItemAtPosition(position);

                // The tap passes the adapter's row id, while the search path passes the event's
                // own getID.
                onTypeAnoSelected(id, mLstEvenement.indexOf(ano), ano);

                // Highlighting uses the displayed position, unlike the full-list index given to
                // parents.
                mEvenementAdapter.setSelectedEventPosition(position);
            }
        });
        mListViewTypeAno.setDividerHeight(0);
        // The empty view also appears when a search matches nothing.
        mListViewTypeAno.setEmptyView(mLinearLayoutEmptyView);
        mTextViewNoTypeAno.setText(TextManager.getInstance().convert("Aucun type d'anomalie"));
        // Text colour is the contrast of the configured background colour; parseColor throws
        // IllegalArgumentException on a string it cannot read.
        mTextViewNoTypeAno.setTextColor(GraphicTools.getContrastColor(Color.parseColor(DeviceConfigHelper.getInstance().getBackgroundColorFilter())));

        boolean isPortrailt = mPlace == 1 ? true : false;

        // Displays the list at once if setLstEvenement already ran.
        showList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            // Any exception from removing the navigate item is ignored so the search item is still
            // added.
            menu.removeItem(R.id.action_navigate);
        }
        catch (Exception e){}

        inflater.inflate(R.menu.elt_search, menu);

        final MenuItem searchItem                   = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        mSearchView.setQueryHint(TextManager.getInstance().convert("Rechercher") + "...");

        SearchView.SearchAutoComplete searchAutoCompleteTextView = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        // Long press, text selection and the cursor are turned off on the search field.
        mSearchView.setLongClickable(false);
        searchAutoCompleteTextView.setLongClickable(false);
        searchAutoCompleteTextView.setTextIsSelectable(false);
        searchAutoCompleteTextView.setCursorVisible(false);

        if (mSearchView != null) {
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submit and each text change both filter; returning true marks the event as
                    // handled.
                    mText2Search = query;

                    onTextSearch(mText2Search);

                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    mText2Search = newText;

                    onTextSearch(mText2Search);

                    return true;
                }
            });
        }


        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Case-insensitive substring match on the label. An empty query matches every event and
     * restores the full list. When there is at least one hit, the first is selected and reported
     * with its position in the full list. No hit leaves the previous selection unreported. A null
     * list or label is caught and only logged, leaving the display as it was.
     */
    protected void onTextSearch(String text2Search) {
        try {
            // Events matching the searched text
            ArrayList<Evenement> mJustFind = new ArrayList<>();

            // Find text in list
            for (Evenement one : mLstEvenement) {
                if (one.getLibelle().toLowerCase().contains(text2Search.toLowerCase())) {
                    mJustFind.add(one);
                }
            }

            // Only the displayed data is replaced; mLstEvenement keeps every event for the next
            // search.
            mEvenementAdapter.changeData(mJustFind);

            if(mJustFind.size() > 0) {
                mEvenementAdapter.setSelectedEventPosition(0);
                mListViewTypeAno.setSelection(0);

                // For example, with events A, B, C and a query matching only C, the adapter shows
                // [C], row 0 is highlighted and parents get position 2.
                onTypeAnoSelected(mJustFind.get(0).getID(), mLstEvenement.indexOf(mJustFind.get(0)), mJustFind.get(0));
            }
        }
        catch (Exception e){
            LOG.error("Error in onTextSearch : " + e.getMessage());
        }
    }

    private void showList(){
        // Both must exist: the list comes from the parent and the adapter from onActivityCreated,
        // so whichever arrives last triggers the display.
        if(mLstEvenement != null &&
                mEvenementAdapter != null){

            // The entry animation is scheduled before the data swap so the new rows animate in.
            mListViewTypeAno.scheduleLayoutAnimation();
            mEvenementAdapter.changeData(mLstEvenement);
        }
    }

    public void setLstEvenement(ArrayList<Evenement> lstEvenement){
        if(lstEvenement == null){
            // A null list becomes empty, so the empty view is shown and the search loop does not
            // throw.
            lstEvenement = new ArrayList<>();
        }

        mLstEvenement = lstEvenement;
        showList();
    }

    public ArrayList<Evenement> getLstEvenement(){
        return mLstEvenement;
    }

    public void setPlace(int placeIndex){
        mPlace = placeIndex;
    }

    public void setSelectedPosition(int position){
        // The position is in displayed-list terms; the call does nothing until both list and
        // adapter exist.
        if(mLstEvenement != null && mEvenementAdapter != null) {
            mEvenementAdapter.setSelectedEventPosition(position);
        }
    }

    protected SearchView mSearchView                    = null;
    /**
     * Last query typed or submitted, kept only between the listener and onTextSearch.
     */
    private String mText2Search                         = "";

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        try{
            super.onSaveInstanceState(outState);
            // Stores a reference to this fragment in the saved bundle under the class name; any
            // failure is only logged.
            getActivity().getSupportFragmentManager().putFragment(outState, ListAnomalieToShowFragment.class.getName(), this);
        }
        catch (Exception e){
            LOG.error("OnSaveInstanceState error : " + e.getMessage());
        }
    }

    //Need to be implement by parent
    public interface LstTypeAnoCallback {
        //Return place, id, position in list and the selected event
        void onTypeAnoSelected(int place, long id_ano, int referenceLst, Evenement event);
    }
}
