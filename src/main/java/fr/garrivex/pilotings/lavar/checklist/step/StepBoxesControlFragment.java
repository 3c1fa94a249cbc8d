/*
 * Checklist step whose left and right panes come from the shared MaterialCheckListManager for
 * sections 103 and 102. It passes a fixed initial state of 1 and an empty-text message to the base
 * step.
 */
package fr.garrivex.pilotings.lavar.checklist.step;

import fr.garrivex.pilotings.lavar.checklist.MaterialCheckListManager;
import fr.garrivex.pilotings.lavar.checklist.base.CheckListStepFragment;

public class StepBoxesControlFragment extends CheckListStepFragment {

    public static StepBoxesControlFragment newInstance() {
        StepBoxesControlFragment fragment = new StepBoxesControlFragment();

        return fragment;
    }

    @Override
    protected Object createLeftPane() {
        return MaterialCheckListManager.getInstance().addNewFragmentToShowOfSection(103);
    }

    @Override
    protected Object createRightPane() {
        return MaterialCheckListManager.getInstance().addNewFragmentToShowOfSection(102);
    }

    @Override
    protected int getInitialState() {
        return 1;
    }

    @Override
    protected String getEmptyText() {
        return "Aucune BBV n'est configurée";
    }
}
