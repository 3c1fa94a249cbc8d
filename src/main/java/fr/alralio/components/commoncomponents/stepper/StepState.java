/*
 * Source-only IntDef of step validation states; 0 is not one of them, so the pager adapter reads
 * it as no recorded state.
 */
package fr.alralio.components.commoncomponents.stepper;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({StepState.STEP_NONE, StepState.STEP_VALID, StepState.STEP_NOT_VALID})
public @interface StepState {

	int STEP_NONE = -1;

	int STEP_VALID = 1;

	int STEP_NOT_VALID = 2;

}
