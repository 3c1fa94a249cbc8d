package fr.alralio.components.commoncomponents.form;

/**
 * Implemented by the form container so each element view can report its own state changes upward.
 */
interface StateListener {

	/**
	 * called when the elementView state changed to VALID to allow the FormComponentView container to update the global state
	 * @param elementView the elementView initiator of the state change
	 */
	void onReadyState(BaseElementView elementView);

	/**
	 * forward the event from an elementView in background loading state notifying the FormLayout/FormfragmentContainer for global-validation visual state adjustments (ex: progress-bar)
	 * @param elementView the {@link BaseElementView} which request the event
	 */
	void onWaitingState(BaseElementView elementView);

}
