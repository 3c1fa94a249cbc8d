package fr.garrivex.pilotings.fragment.circuits.GuidageTroncon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.object.Troncon;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.RecyclerTronconDoneAdapter;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.util.List;

/**
 * Tab listing the completed sections of the current circuit of the selected controller.
 */
public class InfoTronconDone extends FragmentAdapterForTabLayout {

    private Logger LOG = LoggerFactory.getLogger(InfoTronconDone.class);
    private MainActivity mAct;
    private RecyclerView recyclerTroncons;
    RecyclerTronconDoneAdapter adapter ;


    public InfoTronconDone() {
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * {@link #onCreate(Bundle)} and {@link #onActivityCreated(Bundle)}.
     * <p>
     * <p>If you return a View from here, you will later be called in
     * {@link #onDestroyView} when the view is being released.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_guidage_troncon_list_troncon, container, false);
        recyclerTroncons = (RecyclerView)mView.findViewById(R.id.recycler_troncon);
        return mView;
    }

    /**
     * Called when the fragment's activity has been created and this
     * fragment's view hierarchy instantiated.  It can be used to do final
     * initialization once these pieces are in place, such as retrieving
     * views or restoring state.  It is also useful for fragments that use
     * {@link #setRetainInstance(boolean)} to retain their instance,
     * as this callback tells the fragment when it is fully associated with
     * the new activity instance.  This is called after {@link #onCreateView}
     * and before {@link #onViewStateRestored(Bundle)}.
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(null, true);
        // This requires a current circuit to be set. The call runs before showListeTroncons, so it
        // sits outside that method's try block. The list is read once, when the activity is
        // created.
        showListeTroncons(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController())
                .getActualCircuit().getListeTronconsTermines());

    }

    private void showListeTroncons(List<Troncon> listTroncons){
        try {
            // setHasFixedSize tells the RecyclerView that changes to the adapter's contents do not
            // alter its own size.
            recyclerTroncons.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerTroncons.setLayoutManager(layoutManager);
            adapter = new RecyclerTronconDoneAdapter(listTroncons);
            // The parent is set on the adapter class, not on the adapter instance created just
            // above.
            RecyclerTronconDoneAdapter.setParent(this);
            recyclerTroncons.setAdapter(adapter);
        }catch (Exception e){
           LOG.error("Error showListeTroncons :"+e.getMessage());
        }
    }
}// fin de la classe
