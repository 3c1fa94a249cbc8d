/*
 * Lists circuits in a ListView, lets the user filter them by short name from a search view in the
 * options menu, and reports the chosen circuit id to every registered LstCircuitCallback.
 * onActivityCreated picks the source list and hands it to a CircuitAdapter. The source is the
 * current contract's circuits when a contract and a client list exist, and the reference circuits
 * otherwise. Clicking a row and searching both go through onCircuitSelected, which reaches only
 * the listeners added with addOneParent. A search replaces the adapter's data, but mLstCircuit
 * stays the full list that every later search filters.
 */
package fr.garrivex.pilotings.fragment.circuits;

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
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.CircuitReferentielManager;
import fr.garrivex.libdroid_geotransdial.manager.ClientRiManager;
import fr.garrivex.libdroid_geotransdial.object.CircuitTheo;
import fr.garrivex.libdroid_geotransdial.object.Contract;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.CircuitAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.util.ArrayList;

/**
 * 
 * Fragment is responsible of displaying circuit with an adapter
 * 
 */

public class LstCircuitFragment extends FragmentAdapter
{
    /**
     * Used in this class only to log failures inside onTextSearch.
     */
    private static Logger LOG = LoggerFactory.getLogger(LstCircuitFragment.class);

    // Activity and fragment in progress
    private MainActivity mAct;

    // The parent
    private ArrayList<LstCircuitCallback> mParent = new ArrayList<LstCircuitCallback>();

    // The adapter
    private CircuitAdapter mCircuitAdapter;

    /**
     * The full, unfiltered list. Each search filters from it, so it must keep every circuit even
     * while the adapter shows a subset.
     */
    private ArrayList<CircuitTheo> mLstCircuit = new ArrayList<CircuitTheo>();

    // UI
    private ListView mListViewCircuit;
    /**
     * Set as the ListView's empty view, so it appears whenever the adapter holds no rows,
     * including after a search with no match.
     */
    private LinearLayout mLinearLayoutEmptyView;
    private LinearLayout mLinearLayoutInfoMission;
    private TextView mTextViewNoMission;
    private TextView mTextViewNbMission;

    protected SearchView mSearchView = null;

    /**
     * Holds the latest query text, updated on every change and on submit.
     */
    private String mText2Search = "";

    public LstCircuitFragment()
    {
    }

    public void addOneParent(LstCircuitCallback aParent)
    {
        // The contains check, which uses equals, keeps a parent from being registered twice and so
        // from getting each selection twice.
        if (!mParent.contains(aParent))
        {
            mParent.add(aParent);
        }
    }

    public void removeOneParent(LstCircuitCallback aParent)
    {
        if (mParent.contains(aParent))
        {
            mParent.remove(aParent);
        }
    }

    // Notify the parents of the selected circuit
    private void onCircuitSelected(int id)
    {


        // The list is iterated directly, so a callback must not call addOneParent or
        // removeOneParent while it is being notified. Changing the list here throws
        // ConcurrentModificationException.
        for (LstCircuitCallback onCirc : mParent)
        {
            onCirc.onCircuitSelected(id);
        }
    }

    /**
     * Interface to implement in parent
     */
    public interface LstCircuitCallback
    {
        /**
         * Events that are sent to the parent
         */
        public void onCircuitSelected(int id);
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState)
    {
        // methode pour initialiser les widgets
        View rootView = aInflater.inflate(R.layout.fragment_lst_circuit, aContainer, false);

        mListViewCircuit = (ListView) rootView.findViewById(R.id.listViewMessage);
        mLinearLayoutEmptyView = (LinearLayout) rootView.findViewById(R.id.emptyView);

        mLinearLayoutInfoMission = (LinearLayout) rootView.findViewById(R.id.linearLayoutInfoMission);

        mTextViewNoMission = (TextView) rootView.findViewById(R.id.textViewNoMessage);
        mTextViewNbMission = (TextView) rootView.findViewById(R.id.textViewNbMission);
        
        // The divider in the layout is hidden for this list.
        rootView.findViewById(R.id.viewDivider).setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle aSavedInstanceState)
    {
        super.onActivityCreated(aSavedInstanceState);

        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(null, true);

        // Without setHasOptionsMenu(true), onCreateOptionsMenu is never called and the search view
        // is never installed.
        setRetainInstance(false);
        setHasOptionsMenu(true);

        Contract tmpContract = ClientRiManager.getInstance().getCurrentContract();

        mLstCircuit = new ArrayList<CircuitTheo>();
        // Both a current contract and a non-null client list are required to use the contract's
        // circuits. These are added to the fresh list, while the other branch makes mLstCircuit
        // the list returned by CircuitReferentielManager.
        if (tmpContract != null && ClientRiManager.getInstance().getAllClientRi() != null)
        {
            mLstCircuit.addAll(tmpContract.getCircuitList());

        } else
        {
            mLstCircuit = CircuitReferentielManager.getInstance().getAllCircuitReferentiel();
        }

        /* Initializing the data list */
        mCircuitAdapter = new CircuitAdapter(mAct, mLstCircuit);

        mListViewCircuit.setAdapter(mCircuitAdapter);
        mListViewCircuit.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int aPosition, long id)
            {
                // The adapter's row id is narrowed to int and sent to the parents. Only after that
                // is the clicked position marked as selected in the adapter.
                onCircuitSelected((int) id);
                mCircuitAdapter.setSelectedCircuitPosition(aPosition);
            }
        });

        mListViewCircuit.setDividerHeight(0);
        // With a zero divider height, rows sit flush against each other.
        mListViewCircuit.setEmptyView(mLinearLayoutEmptyView);

        mTextViewNoMission.setText(TextManager.getInstance().convert("Aucuns circuit"));
        // The empty-list text colour is chosen to contrast with the configured background filter
        // colour. Color.parseColor throws IllegalArgumentException if that setting is not a
        // parsable colour.
        mTextViewNoMission.setTextColor(GraphicTools.getContrastColor(Color.parseColor(DeviceConfigHelper
                .getInstance().getBackgroundColorFilter())));

        // The mission info bar is hidden in this circuit list.
        mLinearLayoutInfoMission.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu aMenu, MenuInflater aInflater)
    {
        // Menu.removeItem does nothing for an absent id. The catch silently drops any other
        // exception so that menu creation continues.
        try
        {
            aMenu.removeItem(R.id.action_navigate);
        }
        catch (Exception e)
        {
        }

        aInflater.inflate(R.menu.elt_search, aMenu);

        final MenuItem list1Item = aMenu.findItem(R.id.action_search);

        mSearchView = (SearchView) MenuItemCompat.getActionView(list1Item);

        mSearchView.setQueryHint(TextManager.getInstance().convert("Rechercher") + "...");
        // Long-press, text selection and the cursor are turned off on the search field inside the
        // SearchView.
        SearchView.SearchAutoComplete search_text = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        mSearchView.setLongClickable(false);
        search_text.setLongClickable(false);
        search_text.setTextIsSelectable(false);
        search_text.setCursorVisible(false);
        if (mSearchView != null)
        {
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
            {

                @Override
                public boolean onQueryTextSubmit(String query)
                {
                    // Submitting stores and applies the query, then clears focus to drop the
                    // keyboard. Returning false leaves the SearchView free to run its default
                    // submit handling.
                    mText2Search = query;
                    onTextSearch(mText2Search);
                    mSearchView.clearFocus();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText)
                {
                    // Every keystroke filters at once; returning true marks the change as handled.
                    mText2Search = newText;
                    onTextSearch(mText2Search);

                    return true;
                }
            });
        }

        super.onCreateOptionsMenu(aMenu, aInflater);
    }

    protected void onTextSearch(String aTextSearch)
    {
        try
        {
            ArrayList<CircuitTheo> lstMsgToAdd = new ArrayList<CircuitTheo>();
            for (CircuitTheo circ : mLstCircuit)
            {
                // The match is a case-insensitive substring on the short name only. For example,
                // "ab" matches "LAB-2" but not a circuit whose long name alone contains "ab". An
                // empty query matches every circuit, so clearing the search restores the full
                // list.
                if (circ.getNameShort().toLowerCase().contains(aTextSearch.toLowerCase()))
                {
                    lstMsgToAdd.add(circ);
                }
            }
            mCircuitAdapter.changeData(lstMsgToAdd);

            // The first result is selected and reported only when the query is non-empty and
            // something matched. Clearing the search, or a search with no match, leaves the
            // parents' last selection as it was.
            if (!aTextSearch.isEmpty() && lstMsgToAdd.size() > 0)
            {
                mCircuitAdapter.setSelectedCircuitPosition(0);

                mListViewCircuit.setSelection(0);

                onCircuitSelected(lstMsgToAdd.get(0).getID());
            }

        }
        catch (Exception e)
        {
            // Any failure, such as a circuit whose short name is null, is only logged. Any
            // changeData already done stays in place.
            LOG.error("Error in onTextSearch : " + e.getMessage());
        }

    }
}
