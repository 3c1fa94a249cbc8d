/*
 * Supplies step fragments to a ViewPager but exposes only the steps unlocked so far. Each created
 * fragment is registered as a selection listener and gets this adapter as its state callback. A
 * page selection notifies the old and new fragments, and the selected fragment reports its state
 * back. Each new state recomputes how many pages the pager may show: every step up to and
 * including the first one that is not valid.
 */
package fr.alralio.components.commoncomponents.stepper;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class StepPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener, StepEventGateway.Callback {

	private int currentStepPosition = -1;

	private final StepFactory stepFactory;

	private SparseIntArray states;

	private SparseArray<StepEventGateway.SelectionListener> listeners;

	/**
	 * Starts at 1 when the factory has any step, so only the first page is reachable until a state
	 * is reported.
	 */
	private int exposedCount;

	private StepStateListener stepStateListener;

	public StepPagerAdapter(@NonNull FragmentManager fm, StepFactory stepFactory, StepStateListener listener) {
		super(fm);
		this.stepFactory = stepFactory;
		stepStateListener = listener;
		exposedCount = stepFactory.getCount() > 0 ? 1 : 0;
	}

	@Override
	public Fragment getItem(int position) {
		StepFragment item = stepFactory.createStepView(position);
		registerStepListener(position, item);
		item.setCallback(this);
		return item;
	}

	@Override
	public long getItemId(int position) {
		// FragmentPagerAdapter builds fragment tags from this id; adding hashCode keeps the ids of
		// different adapter instances apart.
		return super.getItemId(hashCode() + position);
	}

	private void registerStepListener(int position, StepEventGateway.SelectionListener listener) {
		if (listeners == null) {
			listeners = new SparseArray<>();
		}
		listeners.put(position, listener);
	}

	/**
	 * StepFragment forwards states only while selected, and selecting it dispatches its initial
	 * state, which onStateChange stores under currentStepPosition; that is why the position is
	 * updated before any listener runs.
	 */
	private void dispatchStepSelection(int position) {
		int lastStep = currentStepPosition;
		if (position == lastStep) {
			return;
		}
		currentStepPosition = position;
		if (listeners == null) {
			return;
		}
		if (lastStep >= 0) {
			StepEventGateway.SelectionListener listener = listeners.get(lastStep);
			if (listener != null) {
				listener.onSelected(lastStep, false);
			}
		}
		StepEventGateway.SelectionListener listener = listeners.get(position);
		if (listener != null) {
			listener.onSelected(position, true);
		}
	}

	@Override
	public int getCount() {
		return exposedCount;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild its pages after notifyDataSetChanged, when the
		// exposed count changes.
		return PagerAdapter.POSITION_NONE;
	}

	public int getRealCount() {
		return stepFactory.getCount();
	}

	public String[] getTitles() {
		String[] titles = new String[stepFactory.getCount()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = stepFactory.createTitle(i);
		}
		return titles;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		dispatchStepSelection(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onStateChange(int newState) {
		if (states == null) {
			states = new SparseIntArray();
		}
		// SparseIntArray returns 0 for a step with no recorded state, so a step's first report
		// passes 0 as oldState.
		int value = states.get(currentStepPosition);
		if (value == newState) {
			return;
		}
		states.put(currentStepPosition, newState);
		if (stepStateListener != null) {
			stepStateListener.onStepStateChanged(currentStepPosition, value, newState);
		}
		updateExposedCount();
	}

	private void updateExposedCount() {
		int count = getLastAuthorizedPosition() + 1;
		if (count != exposedCount) {
			exposedCount = count;
			notifyDataSetChanged();
		}
	}

	/**
	 * get the last INCLUSIVELY accessible position beetween [0 -> last]
	 *
	 * @return index of last step available. 0 minimum and the last step index in maximum
	 */
	private int getLastAuthorizedPosition() {
		// Example with five steps whose states are VALID, VALID, NONE: steps 0 and 1 pass, step 2
		// stops the scan, so 2 is returned and three pages are exposed. An unrecorded step (0)
		// stops the scan just as NOT_VALID does.
		if (states == null) {
			return 0;
		}
		for (int i = 0; i < stepFactory.getCount(); i++) {
			int value = states.get(i);
			if (value == StepState.STEP_NOT_VALID) {
				return i;
			}
			if (value <= 0) {
				return i;
			}
		}
		return stepFactory.getCount() - 1;
	}

	public interface StepStateListener {

		void onStepStateChanged(int position, @StepState int oldState, @StepState int newState);
	}
}
