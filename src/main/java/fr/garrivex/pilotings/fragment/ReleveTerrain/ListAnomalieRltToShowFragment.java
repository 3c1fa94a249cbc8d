/*
 * Shows a searchable list of Evenement entries and tells registered LstTypeAnoCallback listeners
 * which one was chosen, tagged with this fragment's place number. setLstEvenement() supplies the
 * full list. mLstEvenementShown holds whatever the adapter currently shows: the full list or a
 * search result. Clicks and searches map the shown row back to its index in the full list before
 * notifying. The list may arrive before or after the views exist, since showList() does nothing
 * until both the list and the adapter are present, and onActivityCreated() calls it again.
 */
package fr.garrivex.pilotings.fragment.ReleveTerrain;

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
import androidx.fragment.app.FragmentManager;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.AnimationCreator;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.adapter.EvenementAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class ListAnomalieRltToShowFragment extends FragmentAdapter implements Serializable {
    /**
     * tabIdx carries mPlace and id comes from the ListView. position is the index in the full
     * list, not the filtered one.
     */
    public interface LstTypeAnoCallback {
        void onTypeAnoSelected(int tabIdx, long id, int position, Evenement evenement);
    }

    /**
     * Liste des fragments parents cablés à cette activité.
     */
    private ArrayList<LstTypeAnoCallback> mParent = new ArrayList<LstTypeAnoCallback>();

    /**
     * Association d'un fragment parent.
     *
     * @param parent fragment parent.
     */
    public void addOneParent(LstTypeAnoCallback parent)
    {
        // The contains check keeps each listener to a single notification per selection.
        if(!mParent.contains(parent)) mParent.add(parent);
    }

    /**
     * Suppression d'un fragment parent.
     *
     * @param parent fragment parent.
     */
    public void removeOneParent(LstTypeAnoCallback parent)
    {
        if(mParent.contains(parent)) mParent.remove(parent);
    }


    /**
     * Déclanchement en cas de sélection d'un type d'anomalie.
     */
    private void onTypeAnoSelected(long id, int position, Evenement eventementSel)
    {
        // Itérer pour avertir tous les parents.
        for (LstTypeAnoCallback onb : mParent)
            onb.onTypeAnoSelected(mPlace, id, position, eventementSel);
    }


    private ListView mListViewTypeAno;
    private EvenementAdapter mEvenementAdapter;
    private LinearLayout mLinearLayoutEmptyView;
    private TextView mTextViewNoTypeAno;

    /**
     * This is the full list from setLstEvenement(). It stays null until that is called.
     */
    private ArrayList<Evenement> mLstEvenement;
    /**
     * Click positions index this list, because it always matches what the adapter holds.
     */
    private ArrayList<Evenement> mLstEvenementShown;

    private Logger LOG = LoggerFactory.getLogger(ListAnomalieRltToShowFragment.class);
    /**
     * The place number is sent as tabIdx. It defaults to 1 until setPlace() changes it.
     */
    private int mPlace = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_lst_type_ano_releve_terrain, container, false);

        mListViewTypeAno = (ListView) rootView.findViewById(R.id.listViewTypeAno);

        mLinearLayoutEmptyView = (LinearLayout) rootView.findViewById(R.id.emptyView);


        mTextViewNoTypeAno = (TextView) rootView.findViewById(R.id.textViewNoTypeAno);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter starts empty. showList() or onTextSearch() supply its rows.
        mEvenementAdapter = new EvenementAdapter(getActivity(), new ArrayList<>());
        // This 250 ms entry animation replays whenever showList() calls scheduleLayoutAnimation().
        mListViewTypeAno.setLayoutAnimation(AnimationCreator.getLstLeftToRightInAnimation(250));
        mListViewTypeAno.setAdapter(mEvenementAdapter);
        mListViewTypeAno.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts rows of the shown list, so it must be read from
                // mLstEvenementShown.
                Evenement evenement = mLstEvenementShown.get(position);
                // Parents index the full list, so they get the row's position in it.
                onTypeAnoSelected(id, mLstEvenement.indexOf(evenement), evenement);
                // The highlight uses the shown position, because the adapter only knows the shown
                // rows.
                mEvenementAdapter.setSelectedEventPosition(position);
                LOG.error("mListViewTypeAno setOnItemClickListener fin");
            }

        });
        mListViewTypeAno.setDividerHeight(0);

        // The empty view appears whenever the adapter holds no rows, for example when a search
        // matches nothing.
        mListViewTypeAno.setEmptyView(mLinearLayoutEmptyView);
        mTextViewNoTypeAno.setText(TextManager.getInstance().convert("Aucun type d'anomalie"));
        // The message color is chosen to contrast with the configured background color.
        // Color.parseColor throws on a string that is not a color.
        mTextViewNoTypeAno.setTextColor(GraphicTools.getContrastColor(Color.parseColor(DeviceConfigHelper.getInstance().getBackgroundColorFilter())));
        switch (mPlace) {
            case 0: // sens = avant
                break;
            case 1: // sens = arrière
                int toto = 0;
                toto ++;
                break;
        }

        // This call covers a list that was set before the views existed.
        showList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Any exception from removing the navigate item is swallowed, so the search item is still
        // added.
        try {
            menu.removeItem(R.id.action_navigate);
        } catch ( Exception e) {

        }
        inflater.inflate(R.menu.elt_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        mSearchView.setQueryHint(TextManager.getInstance().convert("Rechercher") + "...");
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        // Long-click, text selection and the cursor are turned off in the search field.
        mSearchView.setLongClickable(false);
        searchAutoComplete.setLongClickable(false);
        searchAutoComplete.setTextIsSelectable(false);
        searchAutoComplete.setCursorVisible(false);

        if (null != mSearchView) {
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting and typing both filter, so the list updates on every keystroke.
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
     * Identifie un texte de recherche.
     *
     * @param text texte recherché.
     */
    protected void onTextSearch(String text)
    {
        try {
            ArrayList<Evenement> lstEventementFiltered = new ArrayList<>();
            // Matching is a case-insensitive substring test on getLibelle(), and empty text
            // matches everything. For example, "pan" matches "Panne". Any exception, such as
            // mLstEvenement still being null, is logged below and leaves the list unchanged.
            for(Evenement evt: mLstEvenement) if(evt.getLibelle().toLowerCase().contains(text.toLowerCase())) lstEventementFiltered.add(evt);
            mEvenementAdapter.changeData(lstEventementFiltered);
            // mLstEvenementShown is updated together with the adapter so that click positions keep
            // mapping to the right entry.
            mLstEvenementShown = lstEventementFiltered;
            if (lstEventementFiltered.size() > 0) {
                // The first match is selected and reported to the listeners. When nothing matches,
                // no listener is called.
                mEvenementAdapter.setSelectedEventPosition(0);
                mListViewTypeAno.setSelection(0);
                // indexOf uses equals and returns the first equal entry in the full list.
                onTypeAnoSelected(lstEventementFiltered.get(0).getID(), mLstEvenement.indexOf(lstEventementFiltered.get(0)), lstEventementFiltered.get(0));
            }
        }
        catch (Exception e)
        {
            LOG.error("Error in onTextSearch : " + e.getMessage());
        }
    }

    /**
     * Le texte de recherche saisi sert à filtrer les éléments de la liste.
     */
    private String mText2Search = "";

    protected SearchView mSearchView = null;


    /**
     * showList() does nothing until both the list and the adapter exist. It resets the view to the
     * full list, which drops any active filter.
     */
    private void showList() {
        if (mLstEvenement != null && mEvenementAdapter != null) {
            mListViewTypeAno.scheduleLayoutAnimation();
            mEvenementAdapter.changeData(mLstEvenement);
            mLstEvenementShown = mLstEvenement;
        }
    }


    /**
     * A null list is replaced by an empty one so later loops over mLstEvenement do not fail.
     */
    public void setLstEvenement(ArrayList<Evenement> lstElement) {
        if (lstElement == null)
            lstElement = new ArrayList<Evenement>();

        mLstEvenement = lstElement;
        showList();

    }
    /**
     * This returns the stored list itself, so changes made by the caller affect this fragment.
     */
    public ArrayList<Evenement> getLstEvenement()
    {
        return mLstEvenement;
    }

    /**
     * Positionne le numéro de ce fragment.
     *
     * @param place position de ce fragment.
     */
    public void setPlace(int place)
    {
        mPlace = place;
    }

    private boolean mIgnoreSelectedItemClick = false;

    /**
     * position counts rows in the adapter's current contents. The call does nothing before the
     * list and the adapter exist, and it does not notify listeners.
     */
    public void setSelectedPosition(int position)
    {
        if(mLstEvenement == null || mEvenementAdapter == null) return;
        mEvenementAdapter.setSelectedEventPosition(position);
    }

    /*
     * Sauvegarde de l'état de l'instance du fragment
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        try
        {
            super.onSaveInstanceState(outState);
            FragmentManager fm = getActivity().getSupportFragmentManager();
            // The fragment is stored in the bundle under its class name so the FragmentManager can
            // find it again.
            fm.putFragment(outState, ListAnomalieRltToShowFragment.class.getName(), this);
        } catch (Exception e)
        {
            LOG.error("OnSaveInstanceState error : " + e.getMessage());
        }
    }

    /**
     * Réinitialise la sélection sur le premier élément de la liste.
     */
    public void razSelectionItem() {
        // razSelectionItem() needs the views and the adapter to exist already, and it does not
        // notify the listeners.
        LOG.error("razSelectionItem deb");
        mListViewTypeAno.requestFocusFromTouch();
        mListViewTypeAno.setSelection(0);
        mEvenementAdapter.setSelectedEventPosition(0);
        // The refresh redraws the rows so the highlight moves to the first one.
        mEvenementAdapter.notifyDataSetChanged();
        LOG.error("razSelectionItem fin");
    }

}
