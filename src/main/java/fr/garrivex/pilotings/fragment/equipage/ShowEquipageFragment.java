/*
 * Lists the crew already selected in EquipageManager in a RecyclerView, followed by one optional
 * pending candidate, and scrolls to the last row. setEquipierToShow accepts a candidate only if it
 * is not already selected, the ripeur limit is not reached and no driver is selected. It gives the
 * candidate a role label that depends on the FROM_MODULE argument. Each showEquipier call rebuilds
 * the list and a new RecyclerEquipiersAdapter, which receives this fragment as parent.
 * onEquipierRemoved passes removals on to the registered ShowEquipageCallback listeners.
 */
package fr.garrivex.pilotings.fragment.equipage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.EquipageManager;
import fr.garrivex.libdroid_geotransdial.object.Equipier;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.RecyclerEquipiersAdapter;

import java.util.ArrayList;

/**
 * Affichage de la liste d'équipage sélectionné.
 *
 */
public class ShowEquipageFragment extends FragmentAdapter {
    private MainActivity mAct;
    private ArrayList<Equipier> listEquipiersSelectionnes;
    /**
     * The list given to the adapter; showEquipier clears and refills it rather than replacing it.
     */
    private ArrayList<Equipier> listEquipiersTemporaire;
    private RecyclerView recyclerEquipiers;
    /**
     * Module code read from the FROM_MODULE argument; it stays -1 when the argument is absent.
     */
    private int fromModule = -1;

    private TextView textViewBadgeEquipier;
    private TextView textViewNomEquipier;
    private TextView textViewMatriculeEquipier;

    private ArrayList<ShowEquipageCallback> mParent = new ArrayList<ShowEquipageCallback>();

    private RecyclerEquipiersAdapter adapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Id of the pending candidate, kept as -1 whenever equipier is null.
     */
    private int idEquipier = -1;
    private Equipier equipier = null;

    private Logger LOG = LoggerFactory.getLogger(ShowEquipageFragment.class);

    private boolean mNeedToExit = false;

    /**
     * Add one parent to send equipierRemoved
     *
     * @param parent
     */
    public void addOneParent(ShowEquipageCallback parent) {
        // Uses contains (equals), so a listener registered twice is stored once.
        if (!mParent.contains(parent))
            mParent.add(parent);
    }

    /**
     * Remove one parent to send equipierRemoved
     *
     * @param parent
     */
    public void removeOneParent(ShowEquipageCallback parent) {
        if (mParent.contains(parent))
            mParent.remove(parent);
    }

    public interface ShowEquipageCallback {
        public abstract void onEquipierRemoved();
    }

    /**
     * Method to send back to parent.
     *
     */
    public void onEquipierRemoved() {
        // Each listener is told in registration order.
        for (ShowEquipageCallback l : mParent)
            l.onEquipierRemoved();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_show_equipier, container, false);

        recyclerEquipiers = (RecyclerView) view.findViewById(R.id.recyclerEquipiersSelectionnes);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("FROM_MODULE")) {
                // The -1 default only matters if the key holds a non-int value, because the key's
                // presence is checked first.
                fromModule = bundle.getInt("FROM_MODULE", -1);
            }
        }

        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(null, true);

        LibUtils.cleanChildFragments(getChildFragmentManager());

        // The lists are created here, so setEquipierToShow and showEquipier must not run before
        // onActivityCreated.
        listEquipiersSelectionnes = new ArrayList<>();
        listEquipiersTemporaire = new ArrayList<>();

        showEquipier();
    }

    @Override
    public void onDestroy() {
        // adapter is first assigned by showEquipier, which onActivityCreated runs; onDestroy
        // relies on that order.
        adapter.removeParent();
        super.onDestroy();
    }

    public void setEquipierToShow(Equipier equipier) {
        if (equipier != null) {
            // The role label is written on the object passed in, even when the checks below reject
            // it as candidate.
            if (fromModule == 23) {
                equipier.setLibelleRole("Accompagnant");
            } else {
                equipier.setLibelleRole("Ripeur");
            }
        }
        // A candidate is kept only when it is non-null, not already selected, the maximum number
        // of ripeurs is not reached and no driver is selected. Otherwise any pending candidate is
        // cleared before redrawing.
        if (equipier != null && !EquipageManager.getInstance().getEquipageSelected().contains(equipier) && !EquipageManager.getInstance().numberMaximumOfRipeursReached() && !EquipageManager.getInstance().hasConducteurSelected()) {
            this.equipier = equipier;
            idEquipier = equipier.getID();
        } else {
            this.equipier = null;
            idEquipier = -1;
        }
        showEquipier();
    }

    public void addEquipierSelectionne(Equipier equipier) {
        // Records the member and clears the pending candidate. No redraw happens here, so the
        // screen changes only on the next showEquipier call.
        listEquipiersSelectionnes.add(equipier);
        this.equipier = null;
        idEquipier = -1;
    }

    public void showEquipier() {

        // Rebuilt from the manager's current selection on every call, with the candidate appended
        // last. For example, selected [A,B] and candidate C give rows [A,B,C].
        listEquipiersTemporaire.clear();

        listEquipiersTemporaire.addAll(EquipageManager.getInstance().getEquipageSelected());

        if (equipier != null) {
            listEquipiersTemporaire.add(equipier);
        }

        recyclerEquipiers.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerEquipiers.setLayoutManager(llm);
        // A new adapter is built each time over the refilled list, and this fragment is set as its
        // parent.
        adapter = new RecyclerEquipiersAdapter(listEquipiersTemporaire);
        adapter.setParent(this);
        recyclerEquipiers.setAdapter(adapter);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerEquipiers.setLayoutManager(mLinearLayoutManager);
        // The last index is itemCount - 1; it is used to scroll to the end of the list.
        mLinearLayoutManager.scrollToPosition(recyclerEquipiers.getAdapter().getItemCount() - 1);
    }

    @Override
    public boolean onBackPressed() {
        // Back handling is left entirely to FragmentAdapter.
        return super.onBackPressed();
    }
}
