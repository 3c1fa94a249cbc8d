/*
 * Checklist step with a single pane, made by MaterialCheckListManager for section 106. It starts
 * in state 1 and has its own empty-list message.
 */
package fr.garrivex.pilotings.lavar.checklist.step;

import fr.garrivex.pilotings.lavar.checklist.MaterialCheckListManager;
import fr.garrivex.pilotings.lavar.checklist.base.CheckListStepFragment;

public class StepEnvBoxControlFragment extends CheckListStepFragment {

    public static StepEnvBoxControlFragment newInstance(){
        return new StepEnvBoxControlFragment();
    }

    @Override
    protected Object createLeftPane() {
        return MaterialCheckListManager.getInstance().addNewFragmentToShowOfSection(106);
    }

    /**
     * Returning null means this step supplies no second pane object, unlike steps that pair two
     * sections.
     */
    @Override
    protected Object createRightPane() {
        return null;
    }

    @Override
    protected int getInitialState() {
        return 1;
    }

    @Override
    protected String getEmptyText() {
        return "Aucun boîtier environnement n'est configuré";
    }
}
