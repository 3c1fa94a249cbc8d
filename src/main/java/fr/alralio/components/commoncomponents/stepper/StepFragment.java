package fr.alralio.components.commoncomponents.stepper;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

public abstract class StepFragment extends Fragment implements StepEventGateway.SelectionListener {

	private StepEventGateway.Callback callback;

	/**
	 * Only the currently selected step forwards its state. All other steps stay silent.
	 */
	private boolean callbackEnabled;

	public StepFragment() {
		setRetainInstance(true);
	}

	public void setCallback(StepEventGateway.Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onSelected(int position, boolean selected) {
		// The flag is set before dispatching, so a deselected step reports nothing. A selected
		// step re-reports its initial state on every selection.
		callbackEnabled = selected;
		changeState(getInitialState());
	}

	/**
	 * @return a {@link StepState} value. Kotlin subclasses inherit these members: the annotation stays off
	 * them, as Kotlin's Lombok plugin loops on a source annotation that declares constants.
	 */
	protected abstract int getInitialState();

	protected void changeState(int state) {
		dispatchState(state);
	}

	private void dispatchState(@StepState int state) {
		if (callbackEnabled && callback != null) {
			callback.onStateChange(state);
		}
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		return AnimationUtils.loadAnimation(getContext(), enter ?
								   android.R.anim.fade_in :
								   android.R.anim.fade_out);
	}

}
