/*
 * Draws a horizontal trail of the step labels reached so far, highlighting the current step. The
 * history is a list of step codes kept under "stepArray" in Global.tmpValues, so it is shared by
 * every instance and by the static getPreviousStep. goToStep either appends a new step or cuts the
 * history back to an earlier one, stores it, then redraws through showStepsInProgress.
 * onCreateAnimation sets Global.animationInProgress while an enter animation plays.
 */
package fr.garrivex.pilotings.fragment.equipage;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;

import java.util.ArrayList;

/**
 * Indicateur affichant les différentes étapes à réaliser. (ex : 1- sélectionner
 * un circuit, 2- Sélectionner un conducteur etc)
 * 
 */
public class StepsIndicatorFragment extends FragmentAdapter {

	private static Logger LOG = LoggerFactory
			.getLogger(StepsIndicatorFragment.class);

	/**
	 * Kept so showStepsInProgress can find the step container again if the field is null.
	 */
	private View rootView;
	private LinearLayout mLinearLayoutStep;
	private View viewStepBase;
	private TextView textViewStepLabel;
	private LinearLayout rectangleLayout;

	// Not used
	private RelativeLayout triangleLayout;

	/**
	 * Codes stored in the step history; showStepsInProgress maps codes to labels.
	 */
	public static final int STEP_CIRCTUIT = 0;
	public static final int STEP_CHOIX_CONDUCTEUR = 1;
	public static final int STEP_CHOIX_RIPEUR = 2;
	public static final int STEP_PLANNING = 4;
	public static final int STEP_TOURNEE_PAV = 5;
	public static final int STEP_CHECKLIST = 6;
	public static final int STEP_OBSERVATION = 7;
	public static final int STEP_KILOMETRAGE_DEP = 8;
	public static final int STEP_CARTO_CIRCUIT = 9;
	public static final int STEP_IDENTIFICATION_STANDALONE = 10;

	/**
	 * Last step drawn by showStepsInProgress, or -1 until the first draw on this instance.
	 */
	private int actualStep = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(
				R.layout.fragment_step_indicator, container, false);

		mLinearLayoutStep = (LinearLayout) rootView
				.findViewById(R.id.linearLayoutStepIndicator);

		// A template item is inflated here, but showStepsInProgress inflates a fresh item for each
		// step and overwrites these fields.
		viewStepBase = inflater.inflate(R.layout.item_step2, container,
				false);
		textViewStepLabel = (TextView) viewStepBase
				.findViewById(R.id.textViewStepLabel);
		rectangleLayout = (LinearLayout) viewStepBase
				.findViewById(R.id.rectangleLayout);
          
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Redraws only if this instance has drawn before, so the trail is rebuilt when the view is
		// recreated.
		if (actualStep >= 0)
			showStepsInProgress();
	}

	public void goToStep(Integer step) {
		// Unchecked cast of the shared entry; a missing entry starts an empty history that is
		// stored at the end.
		ArrayList<Integer> stepArray = (ArrayList<Integer>) Global.tmpValues
				.get("stepArray");
		if (stepArray == null) {
			stepArray = new ArrayList<Integer>();
		}

		ArrayList<Integer> stepArrayTmp = new ArrayList<Integer>();
		// Position of the requested step in the history, or -1 when it is not found.
		int pos = -1;

		// if same step not go to the step in array
		if (!stepArray.isEmpty()
				&& stepArray.get(stepArray.size() - 1) == step)
			return;

		for (Integer stepInArray : stepArray) {
			// if contains step get the position
			if (stepInArray == step) {
				// indexOf gives the first element equal to the step, so pos is that element's
				// index.
				pos = stepArray.indexOf(stepInArray);
			}
		}

		// if contains step clear the array till the position
		if (pos >= 0) {
			// Keeps entries 0 through pos inclusive. For example, history [0,1,2,6] going to step
			// at pos 1 becomes [0,1].
			for (int i = 0; i <= pos; i++) {
				stepArrayTmp.add(stepArray.get(i));
			}
			stepArray = stepArrayTmp;
		} else
			// else add the step
			stepArray.add(step);

		// Storing the list again is what makes the truncated copy replace the old history.
		Global.tmpValues.put("stepArray", stepArray);
		showStepsInProgress();
	}

	public void showStepsInProgress() {
		// Nothing is drawn until goToStep has stored a history.
		if (!Global.tmpValues.containsKey("stepArray"))
			return;

		ArrayList<Integer> stepArray = (ArrayList<Integer>) Global.tmpValues
				.get("stepArray");

      // The current step is the last entry of the history.
      actualStep = stepArray.get(stepArray.size() - 1);

      try {
			if (mLinearLayoutStep == null) {
            mLinearLayoutStep = (LinearLayout) rootView.findViewById(R.id.linearLayoutStepIndicator);
         }
         // Clears the container first, so each redraw shows the history exactly once.
         mLinearLayoutStep.removeAllViewsInLayout();

			// Init step
			for (Integer stepInArray : stepArray) {

				// Init step
				viewStepBase = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_step2, null);

				// get views
				textViewStepLabel = (TextView) viewStepBase
						.findViewById(R.id.textViewStepLabel);
				// Steps with no label branch below, such as STEP_CARTO_CIRCUIT, keep whatever text
				// the item layout defines.
				rectangleLayout = (LinearLayout) viewStepBase
						.findViewById(R.id.rectangleLayout);

				// Update View
				if (stepInArray == STEP_CIRCTUIT) {
					textViewStepLabel.setText(TextManager.getInstance()
							.convert("Sélection circuit"));
				} else if (stepInArray == STEP_CHOIX_CONDUCTEUR) {
					textViewStepLabel.setText(TextManager.getInstance()
							.convert("Sélection conducteur"));
				} else if (stepInArray == STEP_CHOIX_RIPEUR) {
					textViewStepLabel.setText(TextManager.getInstance()
							.convert("Sélection ripeur(s)"));
				} else if (stepInArray == STEP_PLANNING) {
					textViewStepLabel.setText(TextManager.getInstance()
							.convert("Sélection planning"));
				} else if (stepInArray == STEP_TOURNEE_PAV) {
					textViewStepLabel.setText(TextManager.getInstance()
							.convert("Sélection tournée pav"));
				} else if (stepInArray == STEP_CHECKLIST) {
					textViewStepLabel.setText(TextManager.getInstance()
							.convert("Checklist"));
				} else if (stepInArray == STEP_OBSERVATION) {
					textViewStepLabel.setText(TextManager
							.getInstance().convert("Observations"));
				} else if (stepInArray == STEP_KILOMETRAGE_DEP) {
					textViewStepLabel.setText(TextManager
							.getInstance().convert("KM"));
				}
				// Only the current step is switched to white bold; every other item keeps the
				// layout's style.
				if (stepInArray == actualStep) {
					textViewStepLabel.setTextColor(Color.WHITE);
					textViewStepLabel.setTypeface(Typeface.DEFAULT_BOLD);
				}
				mLinearLayoutStep.addView(viewStepBase);
			}
		} catch (Exception e) {
			// Any failure while drawing is logged, leaving the trail partly drawn.
			LOG.error("error in showStepsInProgress : " + e.getMessage());
		}
	}

   /**
    * Returns the second-to-last entry, or -1 when there is no history or only one step. For
    * example, history [0,1,2] gives 1.
    */
   public static int getPreviousStep() {
      if (!Global.tmpValues.containsKey("stepArray"))
         return -1;

      ArrayList<Integer> stepArray = (ArrayList<Integer>) Global.tmpValues.get("stepArray");

      if (stepArray.size() > 1)
         return stepArray.get(stepArray.size() - 2);
      else
         return -1;
   }

	// method to get the actual step
	public int getActualStep() {
		// Reads the shared history rather than the actualStep field, so it gives the current step
		// even before this view has drawn.
		if (!Global.tmpValues.containsKey("stepArray"))
			return -1;

		ArrayList<Integer> stepArray = (ArrayList<Integer>) Global.tmpValues
				.get("stepArray");

		if (stepArray.size() > 0)
			return stepArray.get(stepArray.size() - 1);
		else
			return -1;
	}

	@Override
	public Animation onCreateAnimation(int transit, final boolean enter,
			int nextAnim) {

		Animation anim = null;

		try {

			// Only an enter transition with an animation resource gets the listener; every other
			// case is left to the superclass.
			if (enter && nextAnim != 0) {
				anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						LOG.debug("Animation started.");
						// The flag is shared through Global; it is set true when the animation
						// starts and false when it ends.
						Global.animationInProgress = true;
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						LOG.debug("Animation repeating.");
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						LOG.debug("Animation ended.");
						Global.animationInProgress = false;
					}
				});
			} else
				anim = super.onCreateAnimation(transit, enter, nextAnim);

			return anim;
		} catch (Exception e) {
			// If loading the animation fails, the error is logged and the superclass animation is
			// tried instead.
			LOG.error("erreur animation " + e.getMessage());
		}
		try {
			return super.onCreateAnimation(transit, enter, nextAnim);
		} catch (Exception e) {
		}
		// null is returned when the fallback also throws, which leaves the fragment unanimated.
		return null;
	}
}
