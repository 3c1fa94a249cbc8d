/*
 * Checklist step that asks the shared MaterialCheckListManager singleton for the pane of section
 * 100 on the left and of section 107 on the right. It starts in state 1 and gives a French message
 * for when nothing is configured.
 */
package fr.garrivex.pilotings.lavar.checklist.step;

import fr.garrivex.pilotings.lavar.checklist.MaterialCheckListManager;
import fr.garrivex.pilotings.lavar.checklist.base.CheckListStepFragment;

public class StepCapteurBacsClesControlFragment extends CheckListStepFragment {

    public static StepCapteurBacsClesControlFragment newInstance(){
        return new StepCapteurBacsClesControlFragment();
    }

    @Override
    protected Object createLeftPane() {
        return MaterialCheckListManager.getInstance().addNewFragmentToShowOfSection(100);
    }

    @Override
    protected Object createRightPane() {
        return MaterialCheckListManager.getInstance().addNewFragmentToShowOfSection(107);
    }

    /**
     * This override adds nothing, so selection is handled wholly by CheckListStepFragment.
     */
    @Override
    public void onSelected(final int position, final boolean fromMaster) {
        super.onSelected(position, fromMaster);
    }

    @Override
    protected int getInitialState() {
        return 1;
    }

    @Override
    protected String getEmptyText() {
        return "Aucun capteur n'est configuré";
    }
}
