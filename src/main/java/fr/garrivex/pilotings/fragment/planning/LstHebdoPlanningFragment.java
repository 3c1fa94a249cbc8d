package fr.garrivex.pilotings.fragment.planning;

import fr.garrivex.libdroid_geotransdial.manager.PlanningManager;
import fr.garrivex.libdroid_geotransdial.object.PlanningCircuit;

import java.util.ArrayList;
import java.util.Date;

/**
 * "Cette semaine" tab of LstPlanningFragment: the circuits planned this week.
 */
public class LstHebdoPlanningFragment extends LstDayliPlanningFragment {

    @Override
    protected ArrayList<PlanningCircuit> getPlanningCircuits() {
        return PlanningManager.getInstance().getAllHebdoPlanningCircuit(new Date());
    }
}
