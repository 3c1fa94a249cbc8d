/*
 * Right pane of the end-of-service recap. It lists the vidages held by ExutoireManager and opens
 * ExutoireFragment on top of the activity to add one or edit one. The add button and a click on a
 * row each build a bundle with the mode and the recap origin. ExutoireFragment reports back
 * through the ExutoireCallback methods, and each of them closes the top fragment. An edited vidage
 * replaces its match in the manager's list and is recorded in RecapFinServiceState under the
 * VIDAGE key, the key generateCommande handles for vidages.
 */
package fr.garrivex.pilotings.fragment.circuits.observations.recapEditable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.ExutoireManager;
import fr.garrivex.libdroid_geotransdial.object.Vidage;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.exutoire.ExutoireFragment;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.util.ArrayList;

public class FromVidageFinServiceFragment extends Fragment implements RecyclerVidageAdapter2.RecyclerVidageCallback, ExutoireFragment.ExutoireCallback
{

    // component
    private Unbinder unbinder;
    /**
     * Set in onActivityCreated and used to show and hide the fragment placed on top.
     */
    MainActivity mAct;
    @BindView(R.id.textViewDureeTournee)
    TextView textViewDureeTournee;

    @BindView(R.id.recyclerViewVidages)
    RecyclerView recyclerViewVidages;

    @BindView(R.id.buttonAddVidage)
    ImageButton buttonAddVidage;



    /**
     * Only showVidages creates it, so it stays null while the manager's list is null or empty.
     */
    private RecyclerVidageAdapter2 adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_vidage_fin_service, container, false);
        unbinder = ButterKnife.bind(this, rootView);


        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (unbinder != null)
        {
            unbinder.unbind();
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // get mAct activity
        mAct = (MainActivity) getActivity();

        // duree de la tournee
        String from = LibUtils.getStringDate(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().getDateDebService(),"HH:mm:ss");
        String to = LibUtils.getStringDate("HH:mm:ss");
        // The text is built, but the view is hidden on the next step, so the duration is not
        // displayed by this pane.
        textViewDureeTournee.setText("Durée de la tournée : " + from + " - "+ to);

        // Ne pas montrer la durée
        textViewDureeTournee.setVisibility(View.GONE);

        // add a new vidage
        buttonAddVidage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // new vidage
                Bundle b = new Bundle();
                // Add mode with the recap origin; no vidage is put in the bundle.
                b.putInt(ExutoireFragment.VIDAGE_MODE_KEY, ExutoireFragment.VIDAGE_MODE_ADD);
                b.putInt(ExutoireFragment.VIDAGE_FROM, ExutoireFragment.VIDAGE_FROM_RECAP);
                showExutoireFragment(b);
            }
        });

        // show all vidages already present
        if (ExutoireManager.getInstance().getListVidages() != null && !ExutoireManager.getInstance().getListVidages().isEmpty())
        {
            showVidages();
        }
    }
    public void showVidages(){
        // Each call replaces the layout manager and the adapter, and the adapter receives the
        // manager's current list.
        recyclerViewVidages.setHasFixedSize(true);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext());
        recyclerViewVidages.setLayoutManager(layoutmanager);
        adapter = new RecyclerVidageAdapter2(ExutoireManager.getInstance().getListVidages(), getContext(),getActivity(), this);
        recyclerViewVidages.setAdapter(adapter);
    }

    /**
     * A null vidage is ignored. Otherwise it is passed serialized under VIDAGE_KEY, in update
     * mode.
     */
    @Override
    public void onItemClick(Vidage vidage)
    {
        // update vidage
        if (vidage != null)
        {
            Bundle b = new Bundle();
            b.putInt(ExutoireFragment.VIDAGE_MODE_KEY, ExutoireFragment.VIDAGE_MODE_UPDATE);
            b.putInt(ExutoireFragment.VIDAGE_FROM, ExutoireFragment.VIDAGE_FROM_RECAP);
            b.putSerializable(ExutoireFragment.VIDAGE_KEY, vidage);
            showExutoireFragment(b);
        }
    }

    private void showExutoireFragment(Bundle b)
    {
        ExutoireFragment exutoireFragment = new ExutoireFragment();
        // The new ExutoireFragment reports back to this fragment through its listener.
        exutoireFragment.setListener(this);
        mAct.showSecondFragmentOnTop(exutoireFragment, b);
    }
    @Override
    public void onVidageUpdated(Vidage vidage)
    {

        // update 1 vidage
        ArrayList<Vidage> listVidage = ExutoireManager.getInstance().getListVidages();
        // The loop runs over the manager's list while a copy is changed, so the list being
        // iterated is never modified. The manager then receives the copy.
        ArrayList<Vidage> tmp = new ArrayList<Vidage>();
        tmp.addAll(listVidage);

        for (Vidage itemVidage: listVidage)
        {
            // Vidages match by number. The match is removed and the updated vidage appended, so it
            // moves to the end: [1,2,3] with 2 updated becomes [1,3,2]. With no match the list is
            // unchanged and the vidage is not added.
            if (itemVidage.getNumeroVidage().equals(vidage.getNumeroVidage()))
            {
                tmp.remove(itemVidage);
                tmp.add(vidage);
                break;
            }
        }
        ExutoireManager.getInstance().setListVidages(tmp);
        // Records the edited vidage under VIDAGE so that RecapFinServiceState can report it on
        // validation.
        RecapFinServiceState.getInstance().addVidageUpdateInfo("VIDAGE", vidage);
        // The adapter is refreshed with the manager's list, which is now the copy built above.
        adapter.changedata(ExutoireManager.getInstance().getListVidages());

        // close fragment
        mAct.hideSecondFragmentOnTop();

    }

    @Override
    public void onNewVidageAdd(Vidage vidage)
    {

        // The vidage argument is not used here; the rebuilt list shows whatever ExutoireManager
        // holds.
        recyclerViewVidages.removeAllViews();
        showVidages();
        // close fragment
        mAct.hideSecondFragmentOnTop();
    }

    @Override
    public void onVidageCancel()
    {
        // close fragment
        mAct.hideSecondFragmentOnTop();
    }
}
