/*
 * Drives the screen of the delivery currently held by ActionActivityManager: it shows place, name,
 * BL numbers and a running elapsed time, and collects the signer name, a "by other" flag, one
 * anomaly, up to nine photos and a drawn signature. saveActionActivity copies that input into the
 * shared OT and persists it, both before the fragment leaves for another flow and from onPause
 * unless mNeedToExit is set. The delivery ends in one of four ways: the validate button
 * (optionally via ActivityReviewFragment) and validateDelivery, the cancel prompt on back press,
 * the prompt shown when a suspended activity is reopened, or a countdown started when ZoneManager
 * reports leaving the OT's zone. The flags mNeedToExit and mContinueTimer are shared by the UI
 * callbacks, the two AsyncTasks and the lifecycle methods. Delivered goods travel between screens
 * through Global.tmpValues and are mirrored in the OT's comment.
 */
package fr.garrivex.pilotings.fragment.actionactivity.delivery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.android.util.Graphics.LockableScrollView;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.adapter.PhotoAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.AnomalieManager;
import fr.garrivex.libdroid_geotransdial.manager.ComplementManager;
import fr.garrivex.libdroid_geotransdial.manager.FormManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Contact;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.libdroid_geotransdial.object.Forms;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.anomalie.SelectTypeAnomalieFragment;
import fr.garrivex.pilotings.fragment.tournee.BonLivraisonFragment;
import fr.garrivex.pilotings.manager.ActionActivityManager;
import fr.garrivex.pilotings.manager.ActionTourManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Implements the photo adapter's removal callback and ZoneManager's zone callbacks. The zone
 * callbacks only arrive while the fragment is registered with addOneParent, which onResume does
 * and onPause and onBackPressed undo.
 */
public class ManageDeliveryActionFragment extends FragmentAdapter
		implements PhotoAdapter.PhotoAdapterInterface, ZoneManager.ZoneManagerCallBack {
	private static Logger LOG = LoggerFactory.getLogger(ManageDeliveryActionFragment.class);

	/**
	 * Complement key under which validateDelivery stores the contact's name, but only when that
	 * name is non-empty.
	 */
	public static final String NAME_COMPLEMENT_PILOTING_SIGNATURE_NAME				= "PILOTING_C_SIGNATAIRE";

	private MainActivity mAct;
	private Button mButtonValid;
	private TextView mTextViewDeliveryFromTitle;
	private TextView mTextViewDeliveryFromDate;
	private TextView mTextViewActivityZoneNameTitle;
	private TextView mTextViewActivityZoneName;
	private TextView mTextViewActivityNameTitle;
	private TextView mTextViewActivityName;
	private TextView mTextViewActivityNumBLTitle;
	private TextView mTextViewActivityNumBL;
	private TextInputLayout mTextInputLayoutBLNum;
	private EditText mEditTextBLNum;
	private TextInputLayout mTextInputLayoutClientName;
	private EditText mEditTextClientName;
	private CheckBox mCheckBoxDeliveryByOther;
	private Toolbar mToolbarAnomalie;
	private TextView mTextViewAnomalie;
	private Toolbar mToolbarPhoto;
	private RecyclerView mRecyclerViewPictures;
	/**
	 * Target file of the pending camera capture. It is created before the camera starts and
	 * written into the saved state, so onPicturesTaked can still register the file the camera
	 * wrote after the fragment is recreated.
	 */
	protected File mPhotoFile;
	private Toolbar mToolbarMarchandise;
	private CardView mCardViewMarchandise;
	private LinearLayout mLinearLayoutMarchandiseOtLaiding;
	private PhotoAdapter mPhotoAdapter;
	private Toolbar mToolbarSignature;
	private GestureOverlayView mSignaturePad;
	private LockableScrollView mLockableScrollViewRight;
	private Forms forms;
	private Mission tour;

	/**
	 * Resume prompt shown by onResume for an activity that already has an end date. It is
	 * dismissed before a new one is shown and in onPause, so at most one is on screen.
	 */
	private DialogFragment suspendDialog;

	static final int REQUEST_TAKE_PHOTO = 1;
	/**
	 * Path of the file last made by createImageFile; onActivityResult deletes this file when the
	 * capture result is not RESULT_OK.
	 */
	protected String mCurrentPhotoPath;
	private int mCurrentFragmentSet = 0;
	protected String mFormatDateNamePhoto = "";
	protected String mPathToFolderPhoto = "";
	private OT mActionActivity;

	/**
	 * When true, onPause neither saves nor drops mActionActivity, and onBackPressed lets the
	 * fragment go without the cancel prompt. The anomaly, camera, validation, cancel, forced-close
	 * and zone-close paths set it before leaving; onResume and the end of onActivityCreated reset
	 * it.
	 */
	private boolean mNeedToExit = false;
	/**
	 * Loop condition of UpdateDeliveryFromValue; once false, the elapsed-time loop ends after its
	 * current one-second sleep.
	 */
	private boolean mContinueTimer = true;
	/**
	 * Chooses in saveActionActivity between writing the pad to disk and clearing the signature
	 * name. It turns true on any touch of the pad or when a signature file already exists, and
	 * turns false only through the refresh menu item.
	 */
	private boolean haveSignature = false;
	/**
	 * Handle to the elapsed-time task. onResume checks it so a second loop is not started while
	 * one is running, and onPause cancels and nulls it.
	 */
	AsyncTask mUpdateDeliveryFromValue = null;
	/**
	 * Pending exit-zone countdown; while it is non-null, onExitZone starts no other.
	 * stopThreadExitZoneActions cancels and nulls it when the device re-enters the zone.
	 */
	private AsyncTask asyncTaskActionWhenExitZone = null;

	/**
	 * Undo state for onItemRemoved: the original photo path, its renamed ".temp" path, and its
	 * list position. They live in fields because the dialog and snackbar callbacks run after the
	 * method returns.
	 */
	private String mTmpStringToRemove = "";
	private String mTmpStringRemoved = "";
	private int mPosition = 0;

	/**
	 * Only inflates the layout and binds views. Nothing is filled here because the content depends
	 * on the OT that onActivityCreated loads.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mViewLayout;
		mViewLayout = inflater.inflate(R.layout.fragment_manage_action_delivery, container, false);

		mTextViewDeliveryFromTitle = (TextView) mViewLayout.findViewById(R.id.textViewRunningFrom);
		mTextViewDeliveryFromDate = (TextView) mViewLayout.findViewById(R.id.textViewRunningFromDate);
		mTextViewActivityZoneNameTitle = (TextView) mViewLayout.findViewById(R.id.textViewActivityZoneNameTitle);
		mTextViewActivityZoneName = (TextView) mViewLayout.findViewById(R.id.textViewActivityZoneName);
		mTextViewActivityNameTitle = (TextView) mViewLayout.findViewById(R.id.textViewActivityNameTitle);
		mTextViewActivityName = (TextView) mViewLayout.findViewById(R.id.textViewActivityName);
		mTextViewActivityNumBLTitle = (TextView) mViewLayout.findViewById(R.id.textViewActivityNumBonLivTitle);
		mTextViewActivityNumBL = (TextView) mViewLayout.findViewById(R.id.textViewActivityNumBonLiv);
		mTextViewAnomalie = (TextView) mViewLayout.findViewById(R.id.textViewAnomalieActivity);

		mTextInputLayoutBLNum = (TextInputLayout) mViewLayout.findViewById(R.id.textInputLayoutBLNum);
		mTextInputLayoutClientName = (TextInputLayout) mViewLayout.findViewById(R.id.textInputLayoutClientName);
		mEditTextBLNum = (EditText) mViewLayout.findViewById(R.id.editViewBLNum);
		mEditTextClientName = (EditText) mViewLayout.findViewById(R.id.editViewClientName);
		mCheckBoxDeliveryByOther = (CheckBox) mViewLayout.findViewById(R.id.checkBoxLadingByAnotherPeople);

		mToolbarAnomalie = (Toolbar) mViewLayout.findViewById(R.id.toolbarAnomalieActivity);
		mToolbarPhoto = (Toolbar) mViewLayout.findViewById(R.id.toolbarPhoto);
		mToolbarMarchandise = (Toolbar) mViewLayout.findViewById(R.id.toolbarMarchandiseOtLaiding);
		mToolbarSignature = (Toolbar) mViewLayout.findViewById(R.id.toolbarSignature);
		mSignaturePad = (GestureOverlayView) mViewLayout.findViewById(R.id.signaturePad);

		mButtonValid = (Button) mViewLayout.findViewById(R.id.buttonValidActivity);
		mRecyclerViewPictures = (RecyclerView) mViewLayout.findViewById(R.id.listViewPhotoActivity);

		mLockableScrollViewRight = (LockableScrollView) mViewLayout.findViewById(R.id.lockableScrollViewLadingRight);

		mCardViewMarchandise = (CardView) mViewLayout.findViewById(R.id.cardViewMarchandise);
		mLinearLayoutMarchandiseOtLaiding = (LinearLayout) mViewLayout.findViewById(R.id.linearLayoutMarchandiseOtLaiding);

		return mViewLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The delivery comes from ActionActivityManager, not from arguments. With none set, the
		// fragment leaves at once through the activity's back press, before any view is filled.
		mActionActivity = ActionActivityManager.getInstance().getActionActivity();
		mAct = (MainActivity) getActivity();

		if (mActionActivity == null) {
			mAct.onBackPressed();
			return;
		}

		mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Livraison"), true);
		tour = ActionTourManager.getInstance().getActionTour();

		// Missing or empty BL data is replaced by a JSON template with one goods entry whose ref
		// is empty and whose quantities are zero. Otherwise the delivered-goods list is rebuilt
		// from the comment, but only when Global does not hold it yet, so a list already in Global
		// takes precedence.
		if (mActionActivity.getBonLivraison() == null || mActionActivity.getBonLivraison().isEmpty()) {
			mActionActivity.setBonLivraison("{\n" +
					"  \"marchandises\": [\n" +
					"    {\n" +
					"      \"ref\": \"\",\n" +
					"      \"quantite_livre\": 0,\n" +
					"      \"quantite_collecte\": 0,\n" +
					"      \"quantite_restante\": 0,\n" +
					"      \"updated\": false\n" +
					"    }\n" +
					"  ]\n" +
					"}");
		} else {
			if (!Global.tmpValues.containsKey("ListeMarchandisesLivreesDansGlobal")) {
				if (mActionActivity.getComment() != null && mActionActivity.getComment().length() >= 2) {
					// The comment holds a List.toString() result. "[A:2, B:5]" loses its first and
					// last characters to give "A:2, B:5", and the split on a comma plus whitespace
					// yields "A:2" and "B:5". The length check keeps substring from failing on a
					// one-character comment; "[]" gives a single empty entry.
					String listMarchandisesLivreeString = mActionActivity.getComment().substring(1, mActionActivity.getComment().length() - 1);
					List<String> listMarchandisesLivree = Arrays.asList(listMarchandisesLivreeString.split(",\\s")); // le commentaire vient du toString d'une List, qui sépare par une , et un espace
					Global.tmpValues.put("ListeMarchandisesLivreesDansGlobal", listMarchandisesLivree);
				}
			}
		}

		// Restore state
		if (savedInstanceState != null) {
			// Keys match those written in onSaveInstanceState. The folder and name pattern
			// restored here are overwritten further down from the OT and a fixed pattern, so the
			// photo file is the restored value that matters for a capture in progress.
			LOG.debug("restoreInstance !!");
			if (savedInstanceState.containsKey("mCurrentPhotoPath")) {
				mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
				LOG.debug("mCurrentPhotoPath on savedBundle : " + mCurrentPhotoPath);
			}
			if (savedInstanceState.containsKey("mFormatDateNamePhoto")) {
				mFormatDateNamePhoto = savedInstanceState.getString("mFormatDateNamePhoto");
				LOG.debug("mFormatDateNamePhoto on savedBundle : " + mFormatDateNamePhoto);
			}
			if (savedInstanceState.containsKey("mPathToFolderPhoto")) {
				mPathToFolderPhoto = savedInstanceState.getString("mPathToFolderPhoto");
				LOG.debug("mPathToFolderPhoto on savedBundle : " + mPathToFolderPhoto);
			}
			if (savedInstanceState.containsKey("mPhotoFilePath")) {
				mPhotoFile = new File(savedInstanceState.getString("mPhotoFilePath"));
				LOG.debug("mPhotoFilePath on savedBundle : " + savedInstanceState.getString("mPhotoFilePath"));
			}
		}

		mTextViewDeliveryFromTitle.setText(TextManager.getInstance().convert("En cours depuis") + " : ");
		// Both texts use a color contrasting with the configured background filter color.
		// Color.parseColor throws IllegalArgumentException if that setting is not a valid color
		// string.
		mTextViewDeliveryFromTitle.setTextColor(GraphicTools.getContrastColor(Color.parseColor(DeviceConfigHelper.getInstance().getBackgroundColorFilter())));
		mTextViewDeliveryFromDate.setText(TextManager.getInstance().convert(""));
		mTextViewDeliveryFromDate.setTextColor(GraphicTools.getContrastColor(Color.parseColor(DeviceConfigHelper.getInstance().getBackgroundColorFilter())));
		mTextViewActivityZoneNameTitle.setText(TextManager.getInstance().convert("Lieu"));
		mTextViewActivityZoneName.setText(mActionActivity.getZoneLName());
		// A non-empty free place name replaces the zone name; getFreePlaceName is expected to
		// return non-null here.
		if (!mActionActivity.getFreePlaceName().isEmpty())
			mTextViewActivityZoneName.setText(mActionActivity.getFreePlaceName());

		mTextViewActivityNameTitle.setText(TextManager.getInstance().convert("Nom"));
		mTextViewActivityName.setText(mActionActivity.getNom());

		mTextInputLayoutBLNum.setHint(TextManager.getInstance().convert("Numéro du BL"));
		// The BL edit field is hidden but still filled, and saveActionActivity writes its text
		// back, so the stored BL number is kept as loaded.
		mTextInputLayoutBLNum.setVisibility(View.GONE);
		mEditTextBLNum.setText(mActionActivity.getBLNumber());

		mTextViewActivityNumBLTitle.setText(TextManager.getInstance().convert("Numéro du BL"));
		// Scanned BL numbers held in this complement are comma-separated and shown one per line,
		// so "A1,B2" displays as two lines. Without that complement, the plain BL number is shown.
		String scanBL = mActionActivity.getValeurComplement("PILOTING_SCAN_BL");
		if (scanBL == null || scanBL.isEmpty()) {
			mTextViewActivityNumBL.setText(mActionActivity.getBLNumber());
		} else {
			scanBL = scanBL.replace(",", "\n");
			mTextViewActivityNumBL.setText(scanBL);
		}

		mTextInputLayoutClientName.setHint(TextManager.getInstance().convert("Nom du signataire"));
		mEditTextClientName.setText(mActionActivity.getContactL().getName());

		mCheckBoxDeliveryByOther.setText(TextManager.getInstance().convert("Livraison par autrui"));
		mCheckBoxDeliveryByOther.setChecked(mActionActivity.isDeliveryByOther());

		//Anomalie
		mToolbarAnomalie.setTitle(TextManager.getInstance().convert("Anomalie"));
		mToolbarAnomalie.inflateMenu(R.menu.elt_add);
		mToolbarAnomalie.getMenu().getItem(0).setTitle(TextManager.getInstance().convert("Déclarer une anomalie"));
		mToolbarAnomalie.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				// Current input is saved before leaving. Only one anomaly is kept per delivery:
				// when one exists, the user must confirm, and the list is cleared before the type
				// selection opens; "Non" leaves it unchanged. Both paths set the exit flags so
				// onPause neither saves again nor drops the OT.
				if (menuItem.getItemId() == R.id.action_add) {
					try {
						saveActionActivity();
						if (mActionActivity.getLstAno().isEmpty()) {
							mNeedToExit = true;
							mContinueTimer = false;
							Bundle bundle = new Bundle();
							bundle.putInt("FromWhere", 7);
							mAct.createNewFragmentWithBundle(SelectTypeAnomalieFragment.class, bundle);
						} else {
							PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Vous avez déjà une anomalie de déclarée. Celle-ci sera perdue si vous continuez.")
									+ "\n\n" + TextManager.getInstance().convert("Continuer ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									mNeedToExit = true;
									mContinueTimer = false;
									mActionActivity.getLstAno().clear();
									Bundle bundle = new Bundle();
									bundle.putInt("FromWhere", 7);
									mAct.createNewFragmentWithBundle(SelectTypeAnomalieFragment.class, bundle);
								}
							}, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							}, false);

						}

					} catch (Exception exception) {
						LOG.error("error in take picture : " + exception.getMessage());
					}

					return true;
				}

				return false;
			}
		});

		// The label joins the sub-type labels of the first anomaly with "/", so sub-types "X" and
		// "Y" show "X/Y". Any further anomalies in the list are not shown.
		if (!mActionActivity.getLstAno().isEmpty()) {
			String formAno = "";
			for (Evenement ev : mActionActivity.getLstAno().get(0).getLstSubType()) {
				if (formAno.isEmpty())
					formAno = ev.getLibelle();
				else
					formAno = formAno + "/" + ev.getLibelle();
			}

			mTextViewAnomalie.setText(formAno);
		} else {
			mTextViewAnomalie.setText(TextManager.getInstance().convert("Aucune anomalie déclarée"));
		}

		//Pictures
		mToolbarPhoto.setTitle(TextManager.getInstance().convert("Photo"));
		mToolbarPhoto.inflateMenu(R.menu.elt_pictures);
		mToolbarPhoto.getMenu().getItem(0).setTitle(TextManager.getInstance().convert("Prendre une photo"));
		mToolbarPhoto.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				if (menuItem.getItemId() == R.id.action_take_pictures) {
					try {
						if (canTakePictures()) { // On check si on peut encore prendre des photos
							Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // Création de l'intent pour la photo
							if (takePictureIntent.resolveActivity(mAct.getPackageManager()) != null) { // On vérifie qu'une application peut traiter l'intent
								try {
									mPhotoFile = createImageFile(mFormatDateNamePhoto, mPathToFolderPhoto); // On crée le fichier photo pour récuper le path
								} catch (IOException ex) {
									LOG.error("error creating pictures : " + ex.getMessage());
								}
								if (mPhotoFile != null) {
									// Set before the camera opens because onPause runs then.
									// Without it, onPause would null mActionActivity, and
									// onActivityResult, which the framework delivers before
									// onResume reloads the OT, would have nothing to add the photo
									// to.
									mNeedToExit = true;
									saveActionActivity();
									takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
											FileProvider.getUriForFile(mAct, "fr.garrivex.pilotings.provider", mPhotoFile) : // Création de l'uri et ajout à l'intent pour la photo.
											Uri.fromFile(mPhotoFile));
									takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
									takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
									startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO); // On lance l'activité de prise de photo
								}
							}
						} else { // On ne peut pas prendre de photo
							doSomethingIfCantTakePictures();
						}
					} catch (Exception exception) {
						LOG.error("error in take picture : " + exception.getMessage());
					}

					return true;
				}

				return false;
			}
		});
		final LinearLayoutManager layoutManager = new LinearLayoutManager(mAct);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); // Scroll direction
		mRecyclerViewPictures.setLayoutManager(layoutManager); // Use linear layout manager
		mRecyclerViewPictures.setHasFixedSize(true); // Set fixed size
		// Paths are the folder concatenated directly with each stored name, so this relies on
		// getPathToFolder ending with a separator, unlike getPath, which adds one.
		ArrayList<String> lstPathToShow = new ArrayList<>();
		for (String namePicts : mActionActivity.getLstPicturesNames()) {
			lstPathToShow.add(mActionActivity.getPathToFolder() + namePicts);
		}
		mPhotoAdapter = new PhotoAdapter(mAct, lstPathToShow, getView(), 150, false);
		// Registers this fragment so the adapter's removal requests reach onItemRemoved.
		mPhotoAdapter.addParent(this);
		mRecyclerViewPictures.setAdapter(mPhotoAdapter);
		// New photos go to the OT's folder; these assignments override whatever was restored from
		// the saved state.
		mPathToFolderPhoto = mActionActivity.getPathToFolder();
		mFormatDateNamePhoto = "yyyyMMddHHmmss";

		//Signature
		mToolbarSignature.setTitle(TextManager.getInstance().convert("Signature"));
		mToolbarSignature.inflateMenu(R.menu.elt_refresh);
		mToolbarSignature.getMenu().getItem(0).setTitle(TextManager.getInstance().convert("Recommencer"));
		mToolbarSignature.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				// Clears strokes and child views and paints the background white, which also hides
				// a signature loaded from disk. With haveSignature false, the next save clears the
				// signature name rather than writing a file.
				if (menuItem.getItemId() == R.id.action_refresh_data) {
					mSignaturePad.setBackgroundColor(Color.WHITE);
					mSignaturePad.clear(false);
					mSignaturePad.removeAllViews();
					haveSignature = false;
					return true;
				}
				return false;
			}
		});
		// A signature saved earlier is shown as the pad's background, and the existence of its
		// file alone marks the signature as present. getPath also assigns a signature name when
		// the OT has none.
		mSignaturePad.setBackground(GraphicTools.getDrawable(mAct, getPath()));
		if (new File(getPath()).exists())
			haveSignature = true;
		// Any touch counts as signing. While a stroke is in progress, the right scroll view is
		// locked so the finger draws instead of scrolling, and ACTION_UP unlocks it. Returning
		// false leaves the event to the GestureOverlayView, which draws the stroke.
		mSignaturePad.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent me) {
				if (me.getAction() == MotionEvent.ACTION_UP) {
					mLockableScrollViewRight.setScrollingEnabled(true);
					haveSignature = true;
				} else {
					haveSignature = true;
					mSignaturePad.setBackgroundColor(Color.WHITE);
					mLockableScrollViewRight.setScrollingEnabled(false);
				}
				return false;
			}
		});

		forms = FormManager.getInstance().getFormsStructures();
		mButtonValid.setText(TextManager.getInstance().convert("Fin de livraison"));
		mButtonValid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Saved and flagged before either branch, so the review screen or the confirmation
				// popup works on the stored OT. The review screen opens only when the satisfaction
				// complement exists and the form structures are non-empty.
				saveActionActivity();
				mNeedToExit = true;
				mContinueTimer = false;

				if (ComplementManager.getInstance().hasComplementByID(ActivityReviewFragment.NAME_COMPLEMENT_PILOTING_SATISFACTION_C)
						&& forms != null
						&& forms.size() != 0) {
					try {
						mAct.createNewFragment(ActivityReviewFragment.class);
					} catch (Exception e) {
						LOG.error("ManageDeliveryActionFragment goToNextScreen : " + e.getMessage());
					}
				} else {
					showValidateDeliveryPopup(mAct);
				}
			}
		});

		// Zone checking starts here and is stopped in onBackPressed when the fragment exits; the
		// listener registration itself happens in onResume.
		ZoneManager.getInstance().startCheckInAndOutZone();

		// Reset after all setup so the fragment starts in the staying state.
		mNeedToExit = false;
		mContinueTimer = true;

		// The goods card is shown only on devices where Global.getIsPilotingSmartphone is false.
		// Its menu passes the OT and a previous-screen value to BonLivraisonFragment through
		// Global.tmpValues.
		if (!Global.getIsPilotingSmartphone()) {
			mCardViewMarchandise.setEnabled(true);
			mCardViewMarchandise.setVisibility(View.VISIBLE);

			mToolbarMarchandise.setTitle(TextManager.getInstance().convert("Marchandises"));
			mToolbarMarchandise.inflateMenu(R.menu.elt_marchandise);
			mToolbarMarchandise.getMenu().getItem(0).setTitle(TextManager.getInstance().convert("Détail des marchandises"));
			mToolbarMarchandise.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem menuItem) {
					if (menuItem.getItemId() == R.id.action_add) {
						Global.tmpValues.put("otselected", mActionActivity);
						Global.tmpValues.put(BonLivraisonFragment.LABEL_PREVIOUS_SCREEN_PARAM, 4);
						mAct.createNewFragment(BonLivraisonFragment.class);
					}
					return false;
				}
			});
			if (Global.tmpValues.containsKey("ListeMarchandisesLivreesDansGlobal")) {

				List<String> listMarchandiseString = (List<String>) Global.tmpValues.get("ListeMarchandisesLivreesDansGlobal");
				// Written back with List.toString, the same "[a, b]" form parsed near the top, so
				// the comment and the Global list stay consistent across reloads.
				mActionActivity.setComment(listMarchandiseString.toString());

				// Each "ref:qty" entry becomes a row of four cells: the ref (weight 1), a ":"
				// label, the centered quantity (weight 1) and an empty filler (weight 1), so
				// "A12:3" shows as "A12 : 3". An entry with no ":" makes str[1] throw, which is
				// caught and logged, so only that row is skipped.
				for (String refQuantity : listMarchandiseString) {
					try {
						LinearLayout tempLinearLayout = new LinearLayout(getContext());
						LinearLayout.LayoutParams paramsLinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
						tempLinearLayout.setLayoutParams(paramsLinearLayout);
						tempLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

						String str[] = refQuantity.split(":");
						TextView ref = new TextView(getContext());
						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
						ref.setText(str[0]);
						ref.setLayoutParams(param);
						ref.setText(str[0]);
						ref.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
						tempLinearLayout.addView(ref);

						TextView doublePoint = new TextView(getContext());
						LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						doublePoint.setText(":");
						doublePoint.setLayoutParams(param1);
						doublePoint.setText(":");
						doublePoint.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
						tempLinearLayout.addView(doublePoint);

						TextView quantity = new TextView(getContext());
						LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
						quantity.setText(str[1]);
						quantity.setLayoutParams(param2);
						quantity.setText(str[1]);
						quantity.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
						quantity.setGravity(Gravity.CENTER);
						tempLinearLayout.addView(quantity);

						TextView doublePoint2 = new TextView(getContext());
						LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
						doublePoint2.setText("");
						doublePoint2.setLayoutParams(param3);
						doublePoint2.setText("");
						doublePoint2.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
						tempLinearLayout.addView(doublePoint2);

						mLinearLayoutMarchandiseOtLaiding.addView(tempLinearLayout);
					} catch (Exception e) {
						LOG.error("Error aff marchandise : " + e.getMessage());
					}
				}
			}
		}
		// The instance is kept across configuration changes, so flags, tasks and the photo file
		// survive, while onCreateView and this method still run again for the new views.
		setRetainInstance(true);
	}

	/**
	 * Static and needing only the activity, because validateDelivery reads the OT and tour from
	 * their managers rather than from a fragment. "Oui" validates; "Non" only dismisses.
	 */
	public static void showValidateDeliveryPopup(MainActivity mAct) {
		PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("La livraison va être déclarée comme terminée et vous ne pourrez plus la modifier.")
				+ "\n"
				+ TextManager.getInstance().convert("Continuer ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				validateDelivery(mAct);

			}
		}, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		}, false);
	}

	/**
	 * Works on the OT held by the manager, so view input is lost unless saved first, as the
	 * validate button does. It stamps the end as a Date and as a "yyyy-MM-dd HH:mm:ss" string,
	 * sets closure type 1, copies a non-empty contact name into the signer complement, then
	 * generates the file with code "105".
	 */
	public static void validateDelivery(MainActivity mAct) {
		OT mActivity = ActionActivityManager.getInstance().getActionActivity();
		Mission mTour = ActionTourManager.getInstance().getActionTour();
		mActivity.setDateEndActivity(new Date());
		mActivity.setDateFin(LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		mActivity.setActivityTypeCloture(1);
		Contact mContact = mActivity.getContactL();
		if (mContact != null && mContact.getName() != null && !mContact.getName().isEmpty()) {
			mActivity.setValeurComplement(NAME_COMPLEMENT_PILOTING_SIGNATURE_NAME, mContact.getName());
		}
		ActionActivityManager.getInstance().generateFileForActionActivity(mActivity, "105");
		// A failure creating the complement is only logged. The generated file is kept, and the
		// method still moves the first anomaly's files and leaves the screen.
		try {
			InterfaceCreator.getInstance().createComplementOT(mTour, mActivity, LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
		} catch (Exception e) {
			LOG.error("create complement activity err: " + e.getMessage() + ";REFACT=" + mActivity.getRefObj());
		}

		if (!mActivity.getLstAno().isEmpty()) {
			AnomalieManager.getInstance().MoveAnomalieFilesToUpload(mActivity.getLstAno().get(0));
		}

		// Dropping the Global list makes the next delivery rebuild its goods list from its own
		// comment.
		Global.tmpValues.remove("ListeMarchandisesLivreesDansGlobal");
		mAct.onBackPressed();
	}

	/**
	 * Suspends the activity's lock-screen check and waits one second, only logging a failure. It
	 * then closes through the manager with the given end date and leaves with the exit flags set,
	 * so onBackPressed lets the fragment go without the cancel prompt.
	 */
	public void forceCloseActionActivity(Date dateEndActivity) {
		try {
			mAct.suspendCheckLockingScreenTask();
			Thread.sleep(1000);
		} catch (Exception e) {
			LOG.error("error ManageDeliveryActionFragment forceCloseActionActivity (1)...");
		}
		ActionActivityManager.getInstance().forceCloseActionActivity(mActionActivity, dateEndActivity);
		mNeedToExit = true;
		mContinueTimer = false;
		mAct.onBackPressed();
	}

	/**
	 * Registers for zone events, resets the flags and reloads the OT, which onPause may have
	 * nulled.
	 */
	@Override
	public void onResume() {
		super.onResume();
		ZoneManager.getInstance().addOneParent(this);

		mNeedToExit = false;
		mContinueTimer = true;

		mActionActivity = ActionActivityManager.getInstance().getActionActivity();

		// THREAD_POOL_EXECUTOR is needed because the timer loop runs until mContinueTimer turns
		// false; on the default serial executor it would hold up later AsyncTasks started with
		// execute(). A task still running is reused instead of starting a second loop.
		if (mUpdateDeliveryFromValue == null || mUpdateDeliveryFromValue.getStatus() != AsyncTask.Status.RUNNING) {
			mUpdateDeliveryFromValue = new UpdateDeliveryFromValue().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		// ReOuverture d'une activité, pop-up pour demander si Je la reprends !!
		if (mActionActivity != null && mActionActivity.getDateEndActivity() != null) {

			// An end date on reopening means the activity was suspended, and the view is hidden
			// until the user answers. "Oui" clears the end date and shows the view. "Non" sets
			// closure type -4, saves, force-closes with the stored end date and leaves.
			if (suspendDialog != null)
				suspendDialog.dismiss();
			if (getView() != null)
				getView().setVisibility(View.GONE);

			suspendDialog = PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Souhaitez-vous reprendre l'activité mise en attente ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// The dialog can outlive the view, so nothing happens once the view is gone.
					if (getView() == null)
						return;
					mActionActivity.setDateEndActivity(null);
					getView().setVisibility(View.VISIBLE);
				}
			}, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					mNeedToExit = true;
					mActionActivity.setActivityTypeCloture(-4);
					ActionActivityManager.getInstance().saveActionActivity(mActionActivity);
					ActionActivityManager.getInstance().forceCloseActionActivity(mActionActivity, mActionActivity.getDateEndActivity());

					if (mAct != null)
						mAct.onBackPressed();
				}
			}, false);
		}
	}

	/**
	 * Dismisses the prompt and, with an OT loaded, unregisters from zone events and stops the
	 * timer: the flag ends the loop, and cancel(true) interrupts its sleep. Unless an exit is
	 * under way, it saves the input and drops the OT so onResume reloads it. mNeedToExit stays
	 * true until onResume, so a back press in between leaves without the prompt.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (suspendDialog != null)
			suspendDialog.dismiss();
		if (mActionActivity == null)
			return;
		ZoneManager.getInstance().removeOneParent(this);

		if (mUpdateDeliveryFromValue != null) {
			mContinueTimer = false;
			mUpdateDeliveryFromValue.cancel(true);
			mUpdateDeliveryFromValue = null;
		}

		if (!mNeedToExit) {
			saveActionActivity();
			mActionActivity = null;
		}

		mNeedToExit = true;
	}

	/**
	 * Returns the OT's folder with a trailing slash plus its signature name. An empty name is
	 * first replaced by Global.sImei, the start date as "yyyyMMddHHmmss" and "_signature.jpg", and
	 * stored in the OT, so later calls return the same path and each save overwrites one file.
	 */
	private String getPath() {
		String strTmp = mActionActivity.getPathToFolder();
		if (!strTmp.endsWith("/"))
			strTmp += "/";

		if (mActionActivity.getSignatureName().isEmpty())
			mActionActivity.setSignatureName(Global.sImei + ""
					+ "_" + LibUtils.getStringDate(mActionActivity.getDateStartActivity(), "yyyyMMddHHmmss")
					+ "_signature.jpg");

		strTmp += mActionActivity.getSignatureName();

		return strTmp;
	}

	/**
	 * Keeps the photo state across recreation under the keys onActivityCreated reads back; any
	 * exception here is swallowed.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		LOG.debug("saveInstance");
		try {
			super.onSaveInstanceState(outState);
			outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
			outState.putString("mFormatDateNamePhoto", mFormatDateNamePhoto);
			outState.putString("mPathToFolderPhoto", mPathToFolderPhoto);
			if (mPhotoFile != null) {
				outState.putString("mPhotoFilePath", mPhotoFile.getAbsolutePath());
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Whether more pictures can be taken (at most 9).
	 */
	protected boolean canTakePictures() {
		return mActionActivity.getLstPicturesNames().size() < 9;
	}

	/**
	 * What to do when no more picture can be taken: shows a popup.
	 */
	protected void doSomethingIfCantTakePictures() {
		PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Vous avez atteint le maximum de photo. Merci d'en supprimer avant d'en prendre d'autre."), true);
	}

	/**
	 * Create the image file
	 *
	 * @return Image file
	 * @throws IOException
	 */
	protected File createImageFile(String formatDateNamePhoto, String pathToFolderPhoto) throws IOException {
		// Create an image file name
		String nomImage = Global.sImei + ""
				+ "_" + LibUtils.getStringDate(new Date(), "yyyyMMddHHmmss")
				+ "_pict";
		// Nom du dossier ou sera stockée l'image
		File storageDir = new File(pathToFolderPhoto);
		// The file name comes from Global.sImei, the current time to the second and "_pict.jpg",
		// so two files created within the same second get the same path. The folder is created
		// when missing, but the file itself is not, only its path, which is stored in
		// mCurrentPhotoPath for the cancel case.
		storageDir.mkdirs();
		// Path of picture
		File image = new File(storageDir.getAbsoluteFile() + "/" + nomImage + ".jpg");

		mCurrentPhotoPath = image.getAbsolutePath();
		return image;
	}

	/**
	 * Logic from what to do after taking pictures. Save the file by default
	 */
	protected void onPicturesTaked() {
		// Records the photo's name in the OT, passes the file to FileTools.saveBitmapToFile and
		// appends its path to the adapter at the last index, matching the name list. When
		// mPhotoFile is null, a fresh path is made. Any failure is logged, and the user is asked
		// to take the photo again.
		try {
			if (mPhotoFile == null)
				mPhotoFile = createImageFile(mFormatDateNamePhoto, mPathToFolderPhoto);
			mActionActivity.getLstPicturesNames().add(mPhotoFile.getName());
			FileTools.saveBitmapToFile(mPhotoFile);
			mPhotoAdapter.add(mPhotoFile.getAbsolutePath(), mActionActivity.getLstPicturesNames().size() - 1);
		} catch (Exception e) {
			LOG.error("error when get picture taken : " + e.getMessage());
			PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Erreur lors de l'enregistrement de la photo. Merci de reprendre une nouvelle photo."), true);
		}
	}

	/**
	 * Remove the item after confirmation, with the possibility to undo.
	 */
	@Override
	public void onItemRemoved(final String relativePathLabel, final int position) {
		// "Oui" removes the photo from the adapter and the OT's name list, then renames the file
		// to ".temp" in the same folder. The name is cut at its first dot, so "x_pict.jpg" becomes
		// "x_pict.temp". The snackbar's undo renames it back and reinserts the name and path at
		// the same position; without undo, the ".temp" file stays on disk.
		mTmpStringToRemove = relativePathLabel;
		mPosition = position;

		PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("La photo va être supprimée.")
				+ "\n"
				+ TextManager.getInstance().convert("Continuer ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Update UI
				mPhotoAdapter.reallyRemove(mPosition);

				// Update data saved
				mActionActivity.getLstPicturesNames().remove(mPosition);

				// Rename file
				File file = new File(mTmpStringToRemove);
				File directory = file.getParentFile();
				String[] tempName = file.getName().split("\\.");
				File newNameFile = new File(directory.getAbsolutePath() + "/" + tempName[0] + ".temp");
				mTmpStringRemoved = newNameFile.getAbsolutePath();
				file.renameTo(newNameFile);

				Snackbar.make(getView(), TextManager.getInstance().convert("Supprimée !"), Snackbar.LENGTH_SHORT)
						.setAction(TextManager.getInstance().convert("Annuler"), new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Rename file
								File file = new File(mTmpStringRemoved);
								File newNameFile = new File(mTmpStringToRemove);
								file.renameTo(newNameFile);

								// Add data saved
								mActionActivity.getLstPicturesNames().add(mPosition, newNameFile.getName());

								// Update UI
								mPhotoAdapter.add(mTmpStringToRemove, mPosition);
							}
						}).show();
			}
		}, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		}, false);
	}

	/**
	 * For pictures
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the photo request is handled. Any result other than RESULT_OK deletes the file at
		// mCurrentPhotoPath, which the camera may already have created.
		super.onActivityResult(requestCode, resultCode, data);
		// For picture.
		if (requestCode == REQUEST_TAKE_PHOTO) { // Si resultCode == -1, on peut traiter l'image
			if (resultCode == Activity.RESULT_OK) {
				onPicturesTaked();
			} else { // Si l'image a été avortée.
				File file = new File(mCurrentPhotoPath);
				file.delete();
			}
		}
	}

	/**
	 * Copies the "by other" flag, BL number and signer name from the views into the OT and
	 * persists it through ActionActivityManager. It needs bound views and a non-null
	 * mActionActivity. It runs before the anomaly, camera and validation flows, on back press, in
	 * onPause and during a zone close.
	 */
	public void saveActionActivity() {
		// With no stroke drawn and no saved signature shown, the signature name is cleared so that
		// no signature is recorded.
		// saveSig rebuilds the name through getPath when needed.
		if (haveSignature)
			saveSig();
		else
			mActionActivity.setSignatureName("");

		mActionActivity.setDeliveryByOther(mCheckBoxDeliveryByOther.isChecked());

		mActionActivity.setBLNumber(mEditTextBLNum.getText().toString());
		mActionActivity.setContactLName(mEditTextClientName.getText().toString());
		ActionActivityManager.getInstance().saveActionActivity(mActionActivity);
	}

	/**
	 * Logic for back pressed in all activity.
	 */
	@Override
	public boolean onBackPressed() {
		// When exiting, it stops the timer, unregisters, stops zone checking and defers to the
		// base class. Otherwise it saves and asks to cancel: "Oui" clears the Global goods list,
		// generates the file with code "104", sets the exit flags and calls the activity's back
		// press again, which re-enters here on the exiting branch. While the prompt shows, it
		// returns the negation of the base result.
		if (mNeedToExit) {
			mContinueTimer = false;
			ZoneManager.getInstance().removeOneParent(this);
			ZoneManager.getInstance().stopCheckInAndOutZone();
			return super.onBackPressed();
		} else {
			if (mActionActivity != null) {
				saveActionActivity();
				PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("La livraison va être annulée et vous ne pourrez plus la modifier.")
						+ "\n"
						+ TextManager.getInstance().convert("Continuer ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// retire la liste des marchandises livrées du global
						Global.tmpValues.remove("ListeMarchandisesLivreesDansGlobal");
						ActionActivityManager.getInstance().generateFileForActionActivity(mActionActivity, "104");
						mNeedToExit = true;
						mContinueTimer = false;
						mAct.onBackPressed();
					}
				}, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				}, false);
				return !super.onBackPressed();
			} else {
				return super.onBackPressed();
			}
		}
	}

	/**
	 * Copies the pad's drawing cache into a bitmap and writes it as JPEG at quality 100 to
	 * getPath, creating the folder and file when missing, so each save replaces the previous
	 * signature. Any failure is only logged, leaving the signature name set.
	 */
	private void saveSig() {
		try {
			mSignaturePad.setDrawingCacheEnabled(true);
			Bitmap bitmap = Bitmap.createBitmap(mSignaturePad.getDrawingCache());
			File file = new File(getPath());
			if (!file.getParentFile().exists())
				file.getParentFile().mkdirs();
			if (!file.exists())
				file.createNewFile();
			if (bitmap != null) {
				FileOutputStream ostream = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
				ostream.close();
			}
		} catch (Exception e) {
			LOG.error("error in saving signature : " + e.getMessage());
		}
	}

	/**
	 * Only re-entry into the OT's own zone cancels a pending exit countdown, so a brief exit does
	 * not close the delivery.
	 */
	@Override
	public void onEnterZone(Zone zone) {
		LOG.error("onEnterZone called");
		if (mActionActivity != null && mActionActivity.getIDZoneL() == zone.getID()) {
			LOG.error("onEnterZone to stopThreadExitZoneActions");
			stopThreadExitZoneActions();
		}
	}

	/**
	 * For the OT's own zone, a negative configured wait disables automatic closing. Otherwise a
	 * countdown of that many milliseconds starts, unless one is already pending. Exceptions are
	 * only printed.
	 */
	@Override
	public void onExitZone(Zone zone) {
		LOG.error("onExitZone called");
		try {
			if (mActionActivity.getIDZoneL() == zone.getID()) {
				int timeToWaitExitZone = DeviceConfigHelper.getInstance().getTimeToWaitExitZone();
				if (timeToWaitExitZone < 0)
					return;
				else {
					if (asyncTaskActionWhenExitZone == null)
						asyncTaskActionWhenExitZone = new ActionWhenExitZoneAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, timeToWaitExitZone);
				}
				LOG.error("onExitZone asyncTaskActionWhenExitZone started");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the delivery after it leaves its zone. It sets the end date and string and closure
	 * type -3, saves the view input, generates file code "105" and moves the first anomaly's
	 * files. Unlike validateDelivery, it creates no complement and leaves the Global goods list in
	 * place.
	 */
	private void stopActivityWhenExitZone() {
		try {
			try {
				mAct.suspendCheckLockingScreenTask();
				Thread.sleep(1000);
			} catch (Exception e) {
				LOG.error("error ManageDeliveryActionFragment onExitZone (1)...");
			}

			try {
				LOG.error("GPS Coord exit zone : Lat=" + Gps.getInstance().getLattitude() + " Lon=" + Gps.getInstance().getLongitude());
				mActionActivity.setDateEndActivity(new Date());
				mActionActivity.setDateFin(LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
				mActionActivity.setActivityTypeCloture(-3);
				saveActionActivity();
				ActionActivityManager.getInstance().generateFileForActionActivity(mActionActivity, "105");
				if (!mActionActivity.getLstAno().isEmpty())
					AnomalieManager.getInstance().MoveAnomalieFilesToUpload(mActionActivity.getLstAno().get(0));

				mNeedToExit = true;
				mContinueTimer = false;
				mAct.onBackPressed();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The task is nulled after cancelling so the next exit can start a fresh countdown.
	 */
	private void stopThreadExitZoneActions() {
		if (asyncTaskActionWhenExitZone != null && !asyncTaskActionWhenExitZone.isCancelled()) {
			asyncTaskActionWhenExitZone.cancel(true);
			asyncTaskActionWhenExitZone = null;
			LOG.error("asyncTaskActionWhenExitZone cancelled and removed");
		}
	}

	/**
	 * Once per second, publishes the elapsed time as now minus the start minus getBreakTime. A
	 * start 90 minutes ago with a 10-minute break gives 80 minutes, or 4,800,000 ms, which
	 * LibUtils then formats. Exceptions inside the loop are logged, and the loop goes on until
	 * mContinueTimer is false.
	 */
	private class UpdateDeliveryFromValue extends AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// With no OT or start date, the task ends at once and the date text stays as set in
			// onActivityCreated.
			if (mActionActivity == null || mActionActivity.getDateStartActivity() == null)
				return null;
			while (mContinueTimer) {
				try {
					Date currentDate = new Date();
					publishProgress(LibUtils.getStringDateFormattingHH_mm_ssWithAsManyHourAsNeeded(new Date(currentDate.getTime() - mActionActivity.getDateStartActivity().getTime() - mActionActivity.getBreakTime()).getTime()));
					Thread.sleep(1000);
				} catch (Exception ex) {
					LOG.error("error here...");
					ex.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			// Runs on the UI thread; empty strings are ignored.
			if (mTextViewDeliveryFromDate != null && !values[0].isEmpty())
				mTextViewDeliveryFromDate.setText(values[0]);
		}

		@Override
		protected void onPostExecute(Void aVoid) {
		}
	}

	/**
	 * Waits params[0] milliseconds in 100 ms steps, logging each step. 1000 gives ten steps (i = 0
	 * to 900), and 250 gives three, so the wait is rounded up to a multiple of 100. It returns
	 * true when the wait completes and null when cancel(true) interrupts the sleep.
	 */
	public class ActionWhenExitZoneAsyncTask extends AsyncTask<Integer, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(Integer... params) {
			try {
				LOG.error("Start ActionWhenExitZoneAsyncTask");
				for (int i = 0; i < params[0]; i += 100) {
					Thread.sleep(100);
					this.publishProgress(i);
				}

				return true;
			} catch (InterruptedException e2) {
				LOG.error("ActionWhenExitZoneAsyncTask interrupted !");
				return null;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LOG.error("onPreExecute");
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			LOG.error("ActionWhenExitZoneAsyncTask : waiting time for exit zone : " + values[0] + "ms");
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			// A cancelled task gets onCancelled instead of this method, and Boolean.TRUE.equals
			// treats null as false, so only a completed countdown closes the delivery.
			if (Boolean.TRUE.equals(aBoolean))
				stopActivityWhenExitZone();
		}
	}
}
