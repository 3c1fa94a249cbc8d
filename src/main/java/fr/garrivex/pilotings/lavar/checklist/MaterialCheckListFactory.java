/*
 * Supplies the stepper with its step fragments and titles: three fixed control steps, plus a
 * fourth environment-box step if CheckListState reports one attached when the factory is built.
 * Field initializers create new step fragments for each factory instance.
 */
package fr.garrivex.pilotings.lavar.checklist;

import android.util.SparseArray;

import fr.garrivex.pilotings.lavar.checklist.step.StepBoxesControlFragment;
import fr.garrivex.pilotings.lavar.checklist.step.StepCapteurBacsClesControlFragment;
import fr.garrivex.pilotings.lavar.checklist.step.StepEnvBoxControlFragment;
import fr.garrivex.pilotings.lavar.checklist.step.StepLecteurPeseeControlFragment;
import fr.alralio.components.commoncomponents.stepper.StepFactory;
import fr.alralio.components.commoncomponents.stepper.StepFragment;

public class MaterialCheckListFactory implements StepFactory {

    private SparseArray<StepFragment> stepsFragments = new SparseArray<StepFragment>() {{
        put(0, StepBoxesControlFragment.newInstance());
        put(1, StepCapteurBacsClesControlFragment.newInstance());
        put(2, StepLecteurPeseeControlFragment.newInstance());
    }};

    private SparseArray<String> stepsTitles = new SparseArray<String>() {{
        put(0, "Contrôle boitiers");
        put(1, "Contrôle capteurs");
        put(2, "Contrôle lecteurs");
    }};

    public MaterialCheckListFactory() {
        // Key 3 is larger than every existing key, so append adds it at the end and getCount
        // returns 4 instead of 3.
        if (CheckListState.getInstance().isEnvBoxAttached()) {
            stepsTitles.append(3, "Boitier environnement");
            stepsFragments.append(3, StepEnvBoxControlFragment.newInstance());
        }
    }

    @Override
    public StepFragment createStepView(int position) {
        // SparseArray.get returns null for a position with no step, for example 3 when no
        // environment box is attached.
        return stepsFragments.get(position);
    }

    @Override
    public String createTitle(int position) {
        return stepsTitles.get(position);
    }


    @Override
    public int getCount() {
        return stepsFragments.size();
    }
}
