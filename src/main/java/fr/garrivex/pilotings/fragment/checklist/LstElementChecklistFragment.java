/*
 * Lists the checklist elements of one type, departure or arrival, in a ListView and reports the
 * tapped element to registered listeners. The type must be set through setCheckListType before
 * onActivityCreated. That method loads the elements, reconciles them with the shared
 * Global.cklElement list and binds a CheckListAdapter over the result. The two
 * ShowElementToCheckCallback methods only ask the adapter to redraw its rows from the list it
 * already holds. Views are looked up in onCreateView and released in onDestroyView and onDestroy.
 */
package fr.garrivex.pilotings.fragment.checklist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.CheckListFdrManager;
import fr.garrivex.libdroid_geotransdial.object.CheckListElement;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.CheckListAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.util.ArrayList;

public class LstElementChecklistFragment extends FragmentAdapter 
	implements ShowElementToCheckFragment.ShowElementToCheckCallback
{
	// Logger
    private static Logger LOG = LoggerFactory.getLogger(LstElementChecklistFragment.class);
    // Parent Activity.
    private MainActivity mAct;
    /**
     * Rebuilt by changeListViewData; the click handler and both check callbacks use it, so they
     * must only run after onActivityCreated has bound it.
     */
    private CheckListAdapter mCheckListAdapter;
    // Le titre
    private TextView mTextViewChecklistTitre;
    // La ListView
    private ListView mListViewChkLst;
    // Layout qui affiche quand y'a pas de lst
    private LinearLayout mLinearLayoutEmptyView;
 
    /**
     * Nos écouteurs pour les clicks
     * Interface.
     */
    public interface LstElementClCallback {
    	void onElementClSelected(CheckListElement clItem);
    }
    
    /**
     * Listeners for element taps; add and remove ignore duplicates and unknown entries, so each
     * listener is called at most once per tap.
     */
    private ArrayList<LstElementClCallback> mParent = new ArrayList<LstElementChecklistFragment.LstElementClCallback>();
    public void addOneParent(LstElementClCallback l) {
        if (!mParent.contains(l))
            mParent.add(l);
    }
    public void removeOneParent(LstElementClCallback l) {
        if (mParent.contains(l))
            mParent.remove(l);
    }

    /**
     * Calls every registered listener in the order they were added.
     */
    private void onElementClSelected(CheckListElement clItem) {
        for (LstElementClCallback tracker : mParent) {
            tracker.onElementClSelected(clItem);
        }
    }

    /**
     * Rows shown by the adapter; after onActivityCreated it is the very list object held in
     * Global.cklElement, so marks made through either reference are seen by both.
     */
    private ArrayList<CheckListElement> mCheckListElement = new ArrayList<CheckListElement>();
    
    /**
     * L'interface de recherche
     */
    protected SearchView mSearchView = null;
    private String mText2Search = "";
	@SuppressWarnings("deprecation")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
    	View v = inflater.inflate(R.layout.fragment_lst_element_checklist, container,
                false);

        // Le Titre
        mTextViewChecklistTitre = (TextView) v.findViewById(R.id.textViewChecklistTitre);
        // La ListView
        mListViewChkLst = (ListView) v.findViewById(R.id.listViewCheckList);
        // Le LinearLayout qui affiche quand y'a pas d'éléments
        mLinearLayoutEmptyView =(LinearLayout) v.findViewById(R.id.emptyView);
        
        return v;
    }
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Get access to the parent activity
        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(null, true);

        if( mAct.getCurrentModule() != 23 ) {
            mAct.getCurrentModule();
        }
        // Pas de conservation de l'instance
        setRetainInstance(false);
        // Menu
        setHasOptionsMenu(true);
        // Init titre
        mTextViewChecklistTitre.setText(TextManager.getInstance().convert("Équipements à vérifier"));
        // la listview
        mListViewChkLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
				// pos indexes mCheckListElement because the adapter was built over that same list;
				// listeners are told before the adapter highlights the row.
				onElementClSelected(mCheckListElement.get(pos));
        		mCheckListAdapter.setSelectedElementPosition(pos);
			}
		});
        // No horizontal lines
        mListViewChkLst.setDividerHeight(0);
        // Empty View
        mListViewChkLst.setEmptyView(mLinearLayoutEmptyView);
        
        // Init checklist : 1 = départ, 2 = arrivée
        DeviceConfigHelper.getInstance();
        // Type 1 keeps a departure list already in Global.cklElement, with its marks, and clears
        // it only if it holds arrival elements; type 2 always clears it and loads arrival
        // elements; any other value loads nothing.
        if (mChkListType == 1) {
        		// An arrival list left in the shared list is dropped; departure marks are kept.
        		if (!Global.cklElement.isEmpty() && !Global.cklElement.get(0).isElementDepart())
        			Global.cklElement.clear();
        		mCheckListElement = CheckListFdrManager.getInstance().getAllCheckListElementDepart();
        } else if (mChkListType == 2) {
        		Global.cklElement.clear();
        		mCheckListElement = CheckListFdrManager.getInstance().getAllCheckListElementArrive();
        }
        // When the shared list is empty it takes the freshly loaded list; otherwise the fragment
        // shows the shared one and drops the fresh load. Example: reopening a departure check
        // whose 5 elements already include 2 marked OK leaves Global.cklElement untouched, so
        // those 2 OK marks stay on screen.
        if(Global.cklElement.isEmpty())
        		Global.cklElement = mCheckListElement;
        else
        		mCheckListElement = Global.cklElement;
        
        // Charge les données
        changeListViewData();
	}

	/**
	 * Builds a new adapter over mCheckListElement on each call; does nothing before onCreateView
	 * has found the ListView or after onDestroy.
	 */
	private void changeListViewData() {
        if( mListViewChkLst == null )
            return;
        mCheckListAdapter = new CheckListAdapter(mAct, mCheckListElement);
        if( mCheckListAdapter != null )
            mListViewChkLst.setAdapter(mCheckListAdapter);
	}

    /* 
	 * 
	 * Option Menu
	 * 
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Drops the navigate action while this list is shown; any exception from the menu is
		// ignored so the rest of the menu is still built.
		try {
			menu.removeItem(R.id.action_navigate);
		} catch (Exception e) {
			
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Switches the list to multiple choice and stops row children taking focus; returns silently
	 * when the ListView is not there.
	 */
	public void setMultiSelectionOn() {
		if( mListViewChkLst == null )
			return;
		mListViewChkLst.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mListViewChkLst.setItemsCanFocus(false);
	}
	/**
	 * Restores single choice and lets row children take focus again, with the same guard.
	 */
	public void setMultiSelectionOff() {
		if( mListViewChkLst == null )
			return;
		mListViewChkLst.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListViewChkLst.setItemsCanFocus(true);
	}

	/**
	 * 1 loads departure elements, 2 arrival elements; read only in onActivityCreated, so changing
	 * it later has no effect until the view is created again.
	 */
	private int mChkListType = 1;
	public void setCheckListType(int typeCheckList) {
		mChkListType = typeCheckList;
	}
	
	/**
	 * Detaches the adapter so the ListView no longer holds it once the view hierarchy is torn
	 * down.
	 */
	@Override
	public void onDestroyView() {
		if( mListViewChkLst != null ) {
			mListViewChkLst.setAdapter(null);
			mListViewChkLst.destroyDrawingCache();
		}
		super.onDestroyView();
	}
	/**
	 * Drops the adapter, ListView and element list references; Global.cklElement keeps its own
	 * reference to the shared list, so the checklist state outlives this fragment.
	 */
	@Override
	public void onDestroy() {
		if( mCheckListAdapter != null )
			mCheckListAdapter = null;
		if( mListViewChkLst != null )
			mListViewChkLst = null;
		if( mCheckListElement != null )
			mCheckListElement = null;
		System.gc();
		super.onDestroy();
	}

    /**
     * Redraws the rows from the same list, so a new OK mark shows without rebuilding the adapter.
     */
    @Override
    public void onElementCheckOk() {
    	mCheckListAdapter.notifyDataSetChanged();
    }
    // Pas bon
    @Override
    public void onElementCheckNOk() {
    	// Same redraw for a NOK mark.
    	mCheckListAdapter.notifyDataSetChanged();
    }


}
