package fr.garrivex.pilotings.fragment.circuits;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.adapter.MenuItemPopUpAdapter;
import fr.garrivex.pilotings.object.MenuNavigationItems;

import java.util.List;

/**
 * 
 * Fragment is responsible to
 * 
 *         create and manage the recycler view for the menu navigation pop up
 *         with a interface
 */
public class MenuNavigationPopUpFragment extends FragmentAdapter
{

    // The interface
    private MenuPopUpCallBack parent;

    // list of the itemsMenu
    private List<MenuNavigationItems> listMenuItems;

    // Recycler view settings
    private RecyclerView recyclerView;
    private LinearLayoutManager llm;
    private MenuItemPopUpAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState)
    {
        // Inflate the layout for this fragment
        View v = aInflater.inflate(R.layout.fragment_menu_navigation, aContainer, false);

        // Initializing recycler view
        recyclerView = (RecyclerView) v.findViewById(R.id.rv);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle aSavedInstanceState)
    {
        super.onActivityCreated(aSavedInstanceState);

        // Setting recycler view's items with values
        recyclerView.setHasFixedSize(true);

        // The layout manager gives a vertical list.
        llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);

        // Built from whatever list setData stored; before any setData call that list is null.
        adapter = new MenuItemPopUpAdapter(listMenuItems);
        // Called on the class, not on the adapter instance just built.
        MenuItemPopUpAdapter.setParent(this);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Getting the data for the recycler view
     * 
     * @param aList
     *            : the list of MenuNavigationItems that I want to see in my menu
     *            navigation
     */
    public void setData(List<MenuNavigationItems> aList)
    {
        // May be called before the view exists; the list is kept and onActivityCreated builds the
        // adapter from it again.
        this.listMenuItems = aList;
        adapter = new MenuItemPopUpAdapter(this.listMenuItems);
        MenuItemPopUpAdapter.setParent(this);
        if (recyclerView != null)
        {
            recyclerView.setAdapter(adapter);
        }
        // Runs even when the adapter could not be attached yet.
        adapter.notifyDataSetChanged();

    }

    /**
     * Get the parent to call function in it
     * 
     * @param aPop
     *            : the parent that uses this class and declared in the
     *            interface MenuPopUpCallBack
     */
    public void setParent(MenuPopUpCallBack aPop)
    {
        parent = aPop;
    }

    /**
     * Action when a button in menu is clicked
     * 
     * @param name
     *            : name of the item clicked in the menu on the list
     */
    public void doActionWhenItemMenuClicked(String name)
    {
        // setParent must have been called before any item click.
        parent.doActionWhenItemMenuClicked(name);
    }

    /**
     * Pass the value of the item clicked
     * 
     * @param value
     *            : the value of the clicked MenuNavigationItems
     */
    public void itemClicked(String value)
    {
        doActionWhenItemMenuClicked(value);
    }

    /**
     * Method interface to be implemented in the parent for receiving an event
     */
    public interface MenuPopUpCallBack
    {
        public void doActionWhenItemMenuClicked(String name);
    }

    /**
     * Method to get the recycler into the parent
     * 
     * @return : recycler view of the menu navigation
     */
    public RecyclerView getRecyclerView()
    {
        return this.recyclerView;
    }

}
