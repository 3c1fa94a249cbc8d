/*
 * Hosts the grouped checklist: it inflates a container, reads the checklist type from its
 * arguments (1 by default), records the checklist step on the current circuit unless the current
 * module is 23 or 28, then places a ChecklistGroupMasterDetailFragment carrying the same type in
 * the container. whoIsPrevious picks the back destination from the checklist type and the previous
 * step.
 */
package fr.garrivex.pilotings.fragment.checklist.Group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.equipage.SelectEquipageFragment;
import fr.garrivex.pilotings.fragment.equipage.StepsIndicatorFragment;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

public class ChecklistGroupFragment extends FragmentAdapter {

    public static final String CHECKLIST_TYPE = "checklist_type";
    MainActivity mAct = null;
    int chkListType = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_checklist_by_group, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAct = (MainActivity) getActivity();

        Bundle args = getArguments();
        if (args != null) {
            // A missing key also falls back to type 1, so type 1 applies whether or not arguments
            // were supplied.
            chkListType = args.getInt(CHECKLIST_TYPE, 1);
        }

        // For any other module the selected controller's circuit is moved to the checklist step
        // and only then saved, so the saved context includes the new step.
        if (((MainActivity) getActivity()).getCurrentModule().intValue() != 23 && ((MainActivity) getActivity()).getCurrentModule().intValue() != 28) {
            CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().setActualStep(StepsIndicatorFragment.STEP_CHECKLIST);
            CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).saveContexteCircuit();
        }

        showChecklist();

    }


    /**
     * Each call replaces the child shown in the container and pushes one more back-stack entry
     * named "checklist_group".
     */
    private void showChecklist() {
        Bundle args = new Bundle();
        args.putInt(CHECKLIST_TYPE, chkListType);

        ChecklistGroupMasterDetailFragment fragment = new ChecklistGroupMasterDetailFragment();
        fragment.setArguments(args);

        getChildFragmentManager().beginTransaction()
                .replace(R.id.materialChecklistContainer, fragment)
                .addToBackStack("checklist_group").commit();
    }

    /**
     * For type 1, a previous step of 1 or 2 leads back to SelectEquipageFragment; any other step
     * or type falls back to the parent class's choice.
     */
    @Override
    public Class<?> whoIsPrevious() {
        if (chkListType == 1) {
            if (StepsIndicatorFragment.getPreviousStep() == 2) {
                return SelectEquipageFragment.class;
            } else if (StepsIndicatorFragment.getPreviousStep() == 1) {
                return SelectEquipageFragment.class;
            } else {
                return super.whoIsPrevious();
            }
        } else {
            return super.whoIsPrevious();
        }
    }
}
