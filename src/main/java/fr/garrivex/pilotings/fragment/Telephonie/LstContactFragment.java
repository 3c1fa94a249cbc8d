/*
 * Lists every contact from ContactManager, filters the list by name from the action bar search
 * field, and reports each selection by contact ID to the registered LstContactCallback parents.
 * onCreateView inflates the list and its empty view. onActivityCreated loads the contacts into a
 * ContactAdapter and wires up item clicks. onCreateOptionsMenu adds the search view, and each
 * change to its text runs onTextSearch. The parent list is the only way back to a host, so a host
 * that has not called addOneParent receives no selections.
 */
package fr.garrivex.pilotings.fragment.Telephonie;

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
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.ContactManager;
import fr.garrivex.libdroid_geotransdial.object.Contact;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.ContactAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.util.ArrayList;

/*
 * Fragement listant les différents contacts du client (tel, photo, mail, …)
 * Un onclick sur un contact appelle le fragment ShowContactFragment
 */

public class LstContactFragment extends FragmentAdapter {
    private static Logger LOG = LoggerFactory.getLogger(LstContactFragment.class);

    private ListView mListViewContact;
    private LinearLayout mLinearLayoutEmptyView;
    private TextView mTextViewNoContact;
    private MainActivity mAct;
    protected SearchView mSearchView = null;
    private ContactAdapter mContactAdapter;
    private ArrayList<Contact> mLstContact;
    private String mText2Search = "";
    /**
     * Callbacks notified on each selection; addOneParent keeps them free of duplicates.
     */
    private ArrayList<LstContactCallback> mParent = new ArrayList<LstContactCallback>();

    public void addOneParent(LstContactCallback parent) {
        if (!mParent.contains(parent)) {
            mParent.add(parent);
        }
    }

    public void removeOneParent(LstContactCallback parent) {
        if (mParent.contains(parent)) {
            mParent.remove(parent);
        }
    }

    /**
     * Forwards the value to each parent in registration order; despite the parameter name, callers
     * pass a contact ID or -1.
     */
    private void onContactSelected(int position) {
        for (LstContactCallback parent : mParent) {
            parent.onContactSelected(position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;

        // Inflate the layout for this fragment (theme 3: CitiPAV layout)
        if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
            // Used when the configured theme ID equals ID_APP_THEME_ALRALIO; every other theme
            // gets fragment_lst_contact.
            view = inflater.inflate(R.layout.fragment_lst_contact_citipav, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_lst_contact, container, false);
        }

        mListViewContact = (ListView) view.findViewById(R.id.listViewContact);
        mLinearLayoutEmptyView = (LinearLayout) view.findViewById(R.id.emptyView);
        mTextViewNoContact = (TextView) view.findViewById(R.id.textViewNoContact);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needed so that onCreateOptionsMenu is called and the search item appears.
        setHasOptionsMenu(true);

        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(null, true);

        // The full list stays in mLstContact as the source for every search, while the adapter may
        // later hold a filtered copy.
        mLstContact = ContactManager.getInstance().getAllContact();

        mContactAdapter = new ContactAdapter(mAct, mLstContact);
        mListViewContact.setAdapter(mContactAdapter);
        mListViewContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's adapter id, cast to int, is forwarded as the contact ID, while the row
                // position drives the highlight.
                onContactSelected((int) id);
                mContactAdapter.setSelectedContactPosition(position);
            }
        });

        mListViewContact.setDividerHeight(0);

        // Assign empty view object to listview
        mListViewContact.setEmptyView(mLinearLayoutEmptyView);
        // The ListView shows the empty view whenever the adapter has no rows, for example after a
        // search with no match.
        mTextViewNoContact.setText(TextManager.getInstance().convert("Aucun contact"));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            // Enlève l'action navigation dans le menu
            menu.removeItem(R.id.action_navigate);
        } catch (Exception e) {
            // Ignoré si l'action est absente
        }
        // The search item comes from elt_search, and its action view is the SearchView used for
        // filtering.
        inflater.inflate(R.menu.elt_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) MenuItemCompat.getActionView(item);
        mSearchView.setQueryHint(TextManager.getInstance().convert("Rechercher") + "...");
        SearchView.SearchAutoComplete searchEditText = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        // Long click, text selection and the cursor are switched off on both the search view and
        // its text field.
        mSearchView.setLongClickable(false);
        searchEditText.setLongClickable(false);
        searchEditText.setTextIsSelectable(false);
        searchEditText.setCursorVisible(false);

        if (mSearchView != null) {
            // Submit and every text change run the same filter, so the list updates as the user
            // types.
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                public boolean onQueryTextSubmit(String text) {
                    mText2Search = text;
                    onTextSearch(mText2Search);
                    return true;
                }

                public boolean onQueryTextChange(String text) {
                    mText2Search = text;
                    onTextSearch(mText2Search);
                    return true;
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Rebuilds the adapter from mLstContact, keeping the contacts whose name contains the query
     * with case ignored, so du keeps Dupont and Durand. An empty query matches every name and
     * leaves the current selection alone. Otherwise the first match is highlighted, scrolled to
     * and reported, and no match reports -1 and clears the highlight. A null name or list throws
     * before changeData and is only logged, so the adapter is left as it was.
     */
    protected void onTextSearch(String mText2Search) {
        try {
            // Filter the contacts by name
            ArrayList<Contact> ltsContactFiltered = new ArrayList<Contact>();
            for (Contact cur : mLstContact) {
                if (cur.getName().toLowerCase().contains(mText2Search.toLowerCase())) {
                    ltsContactFiltered.add(cur);
                }
            }
            mContactAdapter.changeData(ltsContactFiltered);
            if (!mText2Search.isEmpty()) {
                if (ltsContactFiltered.size() > 0) {
                    mContactAdapter.setSelectedContactPosition(0);
                    mListViewContact.setSelection(0);//scroll the listview
                    onContactSelected(ltsContactFiltered.get(0).getID());
                } else {
                    onContactSelected(-1);
                    mContactAdapter.setSelectedContactPosition(AdapterView.INVALID_POSITION);
                }
            }
        } catch (Exception e) {
            LOG.error("Error in onTextSearch : " + e.getMessage());
        }
    }//onTextSearch

    /**
     * Implemented by hosts such as ContactFragment to receive a contact ID on each selection, or
     * -1 when a search finds nothing.
     */
    public interface LstContactCallback {

        void onContactSelected(int idKey);
    }
}
