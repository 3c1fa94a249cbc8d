package fr.garrivex.pilotings.fragment.planning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.manager.PlanningManager;
import fr.garrivex.libdroid_geotransdial.object.PlanningCircuit;
import fr.garrivex.pilotings.adapter.RecyclerPlanningAdapter;

import java.util.ArrayList;
import java.util.Date;

/**
 * "Aujourd'hui" tab of LstPlanningFragment: today's planned circuits as cards; a tap on a card
 * goes to the callbacks added with addOneParent.
 */
public class LstDayliPlanningFragment extends FragmentAdapterForTabLayout {

    public interface LstDayliPlanningCallback {
        void onPlanningCircuitSelected(int pos);
    }

    private final ArrayList<LstDayliPlanningCallback> mListCallback = new ArrayList<>();
    private RecyclerView mRecyclerView;

    public void addOneParent(LstDayliPlanningCallback callback) {
        if (!mListCallback.contains(callback)) {
            mListCallback.add(callback);
        }
    }

    /** The circuits this tab shows. */
    protected ArrayList<PlanningCircuit> getPlanningCircuits() {
        return PlanningManager.getInstance().getAllDayliPlanningCircuit(new Date());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(inflater.getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        showPlanningCircuit();
        return mRecyclerView;
    }

    public void showPlanningCircuit() {
        if (mRecyclerView == null) {
            return;
        }
        RecyclerPlanningAdapter.setParent(mListCallback);
        mRecyclerView.setAdapter(new RecyclerPlanningAdapter(getPlanningCircuits()));
    }
}
