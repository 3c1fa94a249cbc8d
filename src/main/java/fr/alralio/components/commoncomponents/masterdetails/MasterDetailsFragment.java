package fr.alralio.components.commoncomponents.masterdetails;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import fr.alralio.components.commoncomponents.R;
import fr.alralio.components.commoncomponents.TwoPaneFragment;

import java.util.HashMap;

/**
 * Holds one Master and one Details pane. It is also a Details itself, so the master's selections
 * are routed through onSelectedId.
 */
public abstract class MasterDetailsFragment<T> extends TwoPaneFragment implements Details<T> {

	private Master<T> master;

	private Details<T> details;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void invalidate() {
		super.invalidate();
		removeLeftPaneBackground();
	}

	@Override
	protected Object createRightPane() {
		return null;
	}

	@Override
	protected void addFragment(int containerId, Fragment fragment) {
		super.addFragment(containerId, fragment);
		// Both checks run, so a single fragment can register as both master and details.
		if (fragment instanceof Master) {
			master = (Master<T>) fragment;
			// The master reports its selections back to this fragment's onSelectedId.
			master.setListener(this);
		}
		if (fragment instanceof Details) {
			details = (Details<T>) fragment;
		}
	}

	@Override
	protected void addView(ViewGroup container, View view) {
		if (view instanceof Master) {
			master = (Master) view;
			master.setListener(this);
		}
		if (view instanceof Details) {
			details = (Details<T>) view;
		}
		super.addView(container, view);
	}

	/**
	 * invoke to select a detail by an identifier. If that tab has a structure type, it provides more arguments like: depending on the index or another object identifier
	 *
	 * @param identifier the tab selected
	 * @param arguments      rely on the structure type or the identifier value to apply additional information
	 */
	protected void setSelection(T identifier, HashMap<String, Object> arguments) {
		if (master != null) {
			master.setSelection(identifier, arguments);
		}
	}

	protected abstract int getType(T detailsId);

	@Override
	public int getType() {
		return 0;
	}

	@Override
	protected int getInitialState() {
		return 0;
	}

	/**
	 * call when da {@link Master} select an id
	 *
	 * @param detailsId  index or uid or whatever reference to select the details content
	 * @param parameters optional settings values to customize like the structure or whatever depending on the identifier
	 */
	@Override
	public void onSelectedId(T detailsId, HashMap<String, Object> parameters) {
		// The current details pane is reused only when its type matches the type computed for the
		// new id. Otherwise a new pane is created.
		if (details != null && details.getType() == getType(detailsId)) {
			details.onSelectedId(detailsId, parameters);
			return;
		}
		// This local shadows the field. The field is updated through addFragment or addView. A
		// null result, or any type other than Fragment or View, adds nothing.
		Object details = this.createDetailsView(detailsId, parameters);
		if (details instanceof Fragment) {
			addFragment(R.id.rightPaneContainer, (Fragment) details);
		} else if (details instanceof View) {
			addView(getRightPaneContainer(), (View) details);
		}
	}

	/**
	 * invoke when {@link #onSelectedId(Object, HashMap)} require other fragment to display, this method can return a Details view (View or Fragment)
	 *
	 * @param detailsId  relative to a unique identifer
	 * @param parameters relative to other parameters for the detail component
	 * @return Fragment or any View, can return null too, and doesnt invoke the #addFragment or #addView method
	 */
	protected abstract Object createDetailsView(T detailsId, HashMap<String, Object> parameters);

}
