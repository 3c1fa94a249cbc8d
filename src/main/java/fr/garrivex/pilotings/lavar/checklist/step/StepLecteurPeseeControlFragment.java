/*
 * Checklist step that pairs section 105 from MaterialCheckListManager on the left with section 104
 * on the right. It starts in state 1 and has a French empty message about weighing readers.
 */
package fr.garrivex.pilotings.lavar.checklist.step;

import fr.garrivex.pilotings.lavar.checklist.MaterialCheckListManager;
import fr.garrivex.pilotings.lavar.checklist.base.CheckListStepFragment;

public class StepLecteurPeseeControlFragment extends CheckListStepFragment {

    public static StepLecteurPeseeControlFragment newInstance(){
        return new StepLecteurPeseeControlFragment();
    }

    @Override
    protected Object createLeftPane() {
        return MaterialCheckListManager.getInstance().addNewFragmentToShowOfSection(105);
    }

    @Override
    protected Object createRightPane() {
        return MaterialCheckListManager.getInstance().addNewFragmentToShowOfSection(104);
    }

    /**
     * This override only delegates, so selection behaves exactly as in CheckListStepFragment.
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
        return "Aucun lecteur/système de pesée n'est configuré";
    }
}
