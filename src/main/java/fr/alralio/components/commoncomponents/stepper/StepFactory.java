package fr.alralio.components.commoncomponents.stepper;

/**
 * Supplies the steps. getCount fixes the total, and the positions passed to the other methods
 * range from 0 to getCount() - 1.
 */
public interface StepFactory {

	/**
	 * invoke to create the step view fragment
	 *
	 * @param position index of the step to dispatch integrating the page position
	 * @return the step fragment instance
	 */
	StepFragment createStepView(int position);

	/**
	 * call to create a step label.
	 *
	 * @param position index of the step position to represent it by its label
	 * @return the step label
	 */
	String createTitle(int position);

	/**
	 * get the total number of step in the process
	 *
	 * @return the number of steps
	 */
	int getCount();

}
