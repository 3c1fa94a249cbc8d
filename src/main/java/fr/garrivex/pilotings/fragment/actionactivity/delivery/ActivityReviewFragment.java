/*
 * Shows a satisfaction review form for the action activity currently held by
 * ActionActivityManager, inside a wrapper layout that adds a toolbar around the form built by
 * ReviewFragment. The activity and tour are read from singleton managers in onActivityCreated, and
 * the activity is read again on every onResume. When the activity already has an end date, the
 * form is hidden and a yes/no popup decides between resuming it or force-closing it. Validation
 * stores the form answers as a JSON complement on the activity, saves it, and shows the delivery
 * validation popup. Back navigation returns to ManageDeliveryActionFragment.
 */
package fr.garrivex.pilotings.fragment.actionactivity.delivery;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.manager.FormManager;
import fr.garrivex.libdroid_geotransdial.object.Forms;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.review.ReviewFragment;
import fr.garrivex.pilotings.manager.ActionActivityManager;
import fr.garrivex.pilotings.manager.ActionTourManager;

import java.util.ArrayList;
import java.util.List;

public class ActivityReviewFragment extends ReviewFragment {

	/**
	 * Complement key under which validateDelivery stores the answers JSON on the activity; it is
	 * public, static and not final.
	 */
	public static String NAME_COMPLEMENT_PILOTING_SATISFACTION_C = "SATISFACTION_FORM_C";

	/**
	 * May be null; it is refreshed from ActionActivityManager in onResume, so changes made by
	 * other screens are picked up.
	 */
	private OT mActionActivity;
	private Mission tour;
	/**
	 * Popup from the latest onResume, kept so that a new popup replaces it and onPause can dismiss
	 * it.
	 */
	private DialogFragment suspendDialog;

	private Toolbar toolbar;
	private MainActivity mAct;

	private static Logger LOG = LoggerFactory.getLogger(ManageDeliveryActionFragment.class);


	/**
	 * Implement this to initialize the UI for your fragment.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The parent's form view is nested inside form_container of this layout, so the returned
		// root is the wrapper, and onViewCreated finds form_toolbar in it.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ViewGroup formContainer = (ViewGroup) inflater.inflate(R.layout.fragment_activity_review, container, false);
		ViewGroup formViewContainer = (ViewGroup) formContainer.findViewById(R.id.form_container);
		formViewContainer.addView(view);
		return formContainer;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		toolbar = (Toolbar) view.findViewById(R.id.form_toolbar);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActionActivity = ActionActivityManager.getInstance().getActionActivity();
		tour = ActionTourManager.getInstance().getActionTour();
		mAct = (MainActivity) getActivity();
		// With no current activity there is nothing to review, so the screen backs out at once.
		if (mActionActivity==null){
			mAct.onBackPressed();//TODO warn/debug ?
		}
	}

	@Override
	protected List<String> getFormsStructures() {
		Forms formsStructures = FormManager.getInstance().getFormsStructures();
		// Returns null when FormManager has no structures; otherwise the form structures are
		// passed on as a new list of the Forms values.
		if(formsStructures==null) {
			return null;
		}
		List<String> formList = new ArrayList<>(formsStructures.values());
		return formList;
	}

	@Override
	protected void validateDelivery() {
		// Answers are set before saving so the saved record includes them; the popup is shown only
		// when the host is a MainActivity.
		mActionActivity.setValeurComplement(NAME_COMPLEMENT_PILOTING_SATISFACTION_C, getAnswersJsonList());
		saveActionActivity();
		if(getActivity() instanceof MainActivity){
			ManageDeliveryActionFragment.showValidateDeliveryPopup((MainActivity)getActivity());
		}
	}

	private void saveActionActivity() {
		if(mActionActivity ==null){
			return ;
		}
		ActionActivityManager.getInstance().saveActionActivity(mActionActivity);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Title and up button are set on every resume, because other screens share the same action
		// bar.
		if(mAct!=null&&mAct.getSupportActionBar()!=null){
			mAct.getSupportActionBar().setTitle(TextManager.getInstance().convert("Satisfaction"));
			mAct.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			mAct.getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		mActionActivity = ActionActivityManager.getInstance().getActionActivity();
		// An end date marks the activity as put on hold, so the form stays hidden until the user
		// answers the popup.
		if (mActionActivity!=null&&mActionActivity.getDateEndActivity()!=null) {
			if(getView()!=null){
				getView().setVisibility(View.GONE);
			}

			// Dismisses any earlier popup so that repeated resumes do not stack dialogs.
			if (suspendDialog!=null){
				suspendDialog.dismiss();
			}
			suspendDialog = PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Souhaitez-vous reprendre l'activité mise en attente ?"),
					TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// If the view is already destroyed, the end date is left unchanged.
							if(getView()==null){
								return;
							}
							// Clearing the end date resumes the activity; this handler does not
							// save it.
							mActionActivity.setDateEndActivity(null);
							getView().setVisibility(View.VISIBLE);
						}
					}, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The closure type is saved before force-closing, which uses the
							// stored end date as the closing time.
							mActionActivity.setActivityTypeCloture(-4);
							ActionActivityManager.getInstance().saveActionActivity(mActionActivity);
							ActionActivityManager.getInstance().forceCloseActionActivity(mActionActivity, mActionActivity.getDateEndActivity());
							if (mAct!=null){
								mAct.onBackPressed();
							}
						}
					}, false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// The popup is dismissed when the screen pauses; onResume shows it again while the end
		// date is still set.
		if (suspendDialog!=null){
			suspendDialog.dismiss();
		}
	}

	@Override
	public Class<?> whoIsPrevious() {
		// Target used for back navigation from this screen.
		return ManageDeliveryActionFragment.class;
	}

}
