package fr.alralio.components.commoncomponents.stepper;

/**
 * This interface is to have only one listener to be called
 * instead of replaced the listener method each time
 * Even if there are several listeners, we can prevent to set them (or not)
 * on a single call to provide the reference
 */
public interface StepEventGateway {

	/**
	 * Notified by the pager adapter when its page becomes the current one or stops being the
	 * current one.
	 */
	interface SelectionListener {

		/**
		 * Called at the step is selected or unselected
		 *
		 * @param position the index in the collection of steps
		 * @param selected the following state to apply
		 */
		void onSelected(int position, boolean selected);

	}

	/**
	 * Receives a step's state changes so the adapter can expose further pages.
	 */
	interface Callback {

		void onStateChange(@StepState int newState);

	}

}
