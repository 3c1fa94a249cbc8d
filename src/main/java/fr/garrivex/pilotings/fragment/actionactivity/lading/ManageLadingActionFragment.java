/*
 * Runs the screen for one loading ("chargement") action object taken from ActionActivityManager.
 * onActivityCreated reads that object and the Mission from ActionTourManager, fills the labels,
 * and wires photo capture, the signature pad, the "Fin de chargement" button and the goods list.
 * It then starts zone checking and a background task that shows the elapsed time every second. The
 * handlers share the fields mActionActivity, mNeedToExit, mContinueTimer and haveSignature.
 * onPause saves the object and drops it unless mNeedToExit is set, and onResume reloads it.
 * onBackPressed either leaves at once or asks whether to cancel the loading. Validation, leaving
 * the zone, a forced close and refusing to resume each set mNeedToExit and then call back, so the
 * screen closes without a second prompt.
 */
package fr.garrivex.pilotings.fragment.actionactivity.lading;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.android.config.TextManager;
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
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Contact;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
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
 * Receives photo-removal callbacks from PhotoAdapter through onItemRemoved and zone callbacks from
 * ZoneManager. It registers with ZoneManager in onResume and unregisters in onPause and in the
 * exit path of onBackPressed.
 */
public class ManageLadingActionFragment extends FragmentAdapter implements PhotoAdapter.PhotoAdapterInterface, ZoneManager.ZoneManagerCallBack{

    private static Logger                   LOG                 = LoggerFactory.getLogger(ManageLadingActionFragment.class);

    /**
     * Mission read once in onActivityCreated; its only use is as an argument to createComplementOT
     * when the loading is validated.
     */
    private Mission         tour;

    /**
     * Object being edited. It is reloaded from ActionActivityManager in onActivityCreated and
     * onResume. onPause sets it to null when not exiting, which is why onPause and onBackPressed
     * check it for null.
     */
    private OT                          mActionActivity;
    private MainActivity                mAct;

    private TextView                    mTextViewLadingFromTitle, mTextViewLadingFromDate, mTextViewActivityZoneNameTitle;
    private TextView                    mTextViewActivityZoneName, mTextViewActivityNameTitle, mTextViewActivityName;
    private TextView                    mTextViewActivityNumBonEnlTitle, mTextViewActivityNumBonEnl;

    private TextInputLayout             mTextInputLayoutClientName;
    private EditText                    mEditTextClientName;
    private CardView                    mCardViewMarchandise;
    private LinearLayout                mLinearLayoutMarchandiseOtLaiding;

    private Toolbar                     mToolbarPhoto, mToolbarSignature;
    private Toolbar                     mToolbarMarchandise;

    private GestureOverlayView          mSignaturePad;
    private Button                      mButtonValid;

    private RecyclerView                mRecyclerViewPictures;
    private PhotoAdapter                mPhotoAdapter;

    /**
     * mCurrentPhotoPath is set by createImageFile and read by onActivityResult to delete the
     * capture file when the camera does not return RESULT_OK. Both strings are written to the
     * saved state and read back from it.
     */
    protected String                    mCurrentPhotoPath, mFormatDateNamePhoto = "";

    /**
     * Target file handed to the camera. Its absolute path is saved and restored, so
     * onPicturesTaked still finds it if the fragment state was rebuilt while the camera was open.
     */
    protected File                      mPhotoFile;
    protected String                    mPathToFolderPhoto = "";

    /**
     * Request code that onActivityResult matches to recognise a camera result.
     */
    static final int REQUEST_TAKE_PHOTO = 1;

    /**
     * When true, onBackPressed leaves without a prompt and onPause skips saving and keeps
     * mActionActivity. Each exit path sets it after it has saved or closed the object. The camera
     * path also sets it, so the onPause caused by the camera does not null the object; onResume
     * clears it again.
     */
    private boolean mNeedToExit         = false;
    /**
     * Loop condition of UpdateLadingFromValue. It is cleared before cancelling in onPause, in
     * onBackPressed and at validation, and set again in onResume.
     */
    private boolean mContinueTimer      = true;

    /**
     * Set by any touch on the signature pad and cleared by the refresh menu item.
     * saveActionActivity writes the signature image only while it is true.
     */
    private boolean haveSignature = false;

    private LockableScrollView         mLockableScrollViewRight;

    /**
     * Handle of the running timer task. onResume starts a new task only when this is null or not
     * RUNNING, so two loops never update the label at once. onPause cancels it and nulls it.
     */
    AsyncTask mUpdateLadingFromValue = null;

    /**
     * Undo state for a photo deletion: the original path, the ".temp" path it was renamed to and
     * the adapter position. These are fields because the Snackbar undo action runs after
     * onItemRemoved has returned. A second deletion before the undo overwrites them.
     */
    private String mTmpStringToRemove = "";
    private String mTmpStringRemoved = "";
    private int mPosition = 0;
    /**
     * Complement key under which the signatory's name is stored when the loading is validated.
     */
    public static final String NAME_COMPLEMENT_PILOTING_SIGNATURE_NAME = "PILOTING_C_SIGNATAIRE";
    /**
     * Pending "resume the paused activity?" prompt. It is dismissed before a new one is shown and
     * in onPause, so at most one is open.
     */
    private DialogFragment suspendDialog;

    public ManageLadingActionFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout and looks up the views. Texts and listeners are set in
        // onActivityCreated because they need the action object.
        View rootView = inflater.inflate(R.layout.fragment_manage_action_lading, container, false);
        mTextViewLadingFromTitle                = (TextView) rootView.findViewById(R.id.textViewRunningFrom);
        mTextViewLadingFromDate                 = (TextView) rootView.findViewById(R.id.textViewRunningFromDate);
        mTextViewActivityZoneNameTitle          = (TextView) rootView.findViewById(R.id.textViewActivityZoneNameTitle);
        mTextViewActivityZoneName               = (TextView) rootView.findViewById(R.id.textViewActivityZoneName);
        mTextViewActivityNameTitle              = (TextView) rootView.findViewById(R.id.textViewActivityNameTitle);
        mTextViewActivityName                   = (TextView) rootView.findViewById(R.id.textViewActivityName);

        mTextViewActivityNumBonEnlTitle         = (TextView) rootView.findViewById(R.id.textViewActivityNumBonEnlTitle);
        mTextViewActivityNumBonEnl              = (TextView) rootView.findViewById(R.id.textViewActivityNumBonEnl);

        mCardViewMarchandise                    = rootView.findViewById(R.id.cardViewMarchandise);
        mLinearLayoutMarchandiseOtLaiding       = (LinearLayout) rootView.findViewById(R.id.linearLayoutMarchandiseOtLaiding);

        mTextInputLayoutClientName              = (TextInputLayout) rootView.findViewById(R.id.textInputLayoutClientName);
        mEditTextClientName                     = (EditText) rootView.findViewById(R.id.editViewClientName);

        mToolbarPhoto                           = (Toolbar)     rootView.findViewById(R.id.toolbarPhoto);
        mToolbarSignature                       = (Toolbar)     rootView.findViewById(R.id.toolbarSignature);
        mToolbarMarchandise                     = (Toolbar)     rootView.findViewById(R.id.toolbarMarchandiseOtLaiding);
        mSignaturePad                           = (GestureOverlayView) rootView.findViewById(R.id.signaturePad);
        mButtonValid                            = (Button)      rootView.findViewById(R.id.buttonValidActivity);
        mRecyclerViewPictures                   = (RecyclerView) rootView.findViewById(R.id.listViewPhotoActivity);
        mLockableScrollViewRight                = (LockableScrollView) rootView.findViewById(R.id.lockableScrollViewLadingRight);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a current action object there is nothing to show, so the screen leaves at once.
        // The null check in onPause then covers the following pause.
        mActionActivity         = ActionActivityManager.getInstance().getActionActivity();
        mAct                    = (MainActivity) getActivity();

        if (mActionActivity == null) {
            mAct.onBackPressed();
            return;
        }

        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Chargement"), true);

        tour = ActionTourManager.getInstance().getActionTour();

        // When a delivery note exists and no goods list is cached in Global.tmpValues, the list is
        // rebuilt from the comment. The comment holds List.toString output written further down.
        // For example, "[A:1, B:2]" loses its first and last characters to give "A:1, B:2", which
        // splits on comma-plus-whitespace into ["A:1", "B:2"]. The length check keeps substring
        // valid; "[]" becomes a one-element list holding an empty string.
        if (mActionActivity.getBonLivraison() != null && !mActionActivity.getBonLivraison().isEmpty()) {
            if (!Global.tmpValues.containsKey(BonLivraisonFragment.KEY_LISTE_CHARGEMENT_DANS_GLOBAL)) {
                if(mActionActivity.getComment() != null && mActionActivity.getComment().length() >= 2) {
                    String commentStr = mActionActivity.getComment().substring(1, mActionActivity.getComment().length() - 1);
                    Global.tmpValues.put(BonLivraisonFragment.KEY_LISTE_CHARGEMENT_DANS_GLOBAL, Arrays.asList(commentStr.split(",\\s")));
                }
            }
        }else { // Vide !
            // With no delivery note, seeds one: a JSON object whose "marchandises" array holds a
            // single entry with an empty ref, quantite_chargee 0 and updated false.
            mActionActivity.setBonLivraison((new StringBuilder("{\n")
                    .append("  \"marchandises\": [\n")
                    .append("    {\n")
                    .append("      \"ref\": \"\",\n")
                    .append("      \"quantite_chargee\": 0,\n")
                    .append("      \"updated\": false\n")
                    .append("    }\n")
                    .append("  ]\n")
                    .append("}")
                    ).toString()
            );
        }
        // les sauvegardes pour modifier la reponse
        if(savedInstanceState != null){
            // Restores the photo state written by onSaveInstanceState, key by key.
            // "mPhotoFilePath" is only present when a photo file existed at save time.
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

        // The colour is the contrast colour of the configured background filter colour.
        // Color.parseColor throws IllegalArgumentException if that configured string is not a
        // valid colour.
        mTextViewLadingFromTitle.setText(TextManager.getInstance().convert("En cours depuis") + " : ");
        mTextViewLadingFromTitle.setTextColor(GraphicTools.getContrastColor(Color.parseColor(DeviceConfigHelper.getInstance().getBackgroundColorFilter())));

        mTextViewLadingFromDate.setText(TextManager.getInstance().convert("---"));
        mTextViewLadingFromDate.setTextColor(GraphicTools.getContrastColor(Color.parseColor(DeviceConfigHelper.getInstance().getBackgroundColorFilter())));

        mTextViewActivityZoneNameTitle.setText(TextManager.getInstance().convert("Lieu"));
        mTextViewActivityZoneName.setText(mActionActivity.getZoneCName());
        // A non-empty free place name replaces the zone name shown just before. getFreePlaceName
        // must not return null here.
        if(!mActionActivity.getFreePlaceName().isEmpty()){
            mTextViewActivityZoneName.setText(mActionActivity.getFreePlaceName());
        }
        mTextViewActivityNameTitle.setText(TextManager.getInstance().convert("Nom"));
        mTextViewActivityName.setText(mActionActivity.getNom());

        mTextViewActivityNumBonEnlTitle.setText(TextManager.getInstance().convert("Numéro du BE"));
        mTextViewActivityNumBonEnl.setText(mActionActivity.getBLNumber());

        mTextInputLayoutClientName.setHint(TextManager.getInstance().convert("Nom du signataire"));
        // Prefilled from the object's contact. saveActionActivity copies the field back with
        // setContactCName on every save.
        mEditTextClientName.setText(mActionActivity.getContactC().getName());

        mToolbarPhoto.setTitle(TextManager.getInstance().convert("Photo"));
        mToolbarPhoto.inflateMenu(R.menu.elt_pictures);
        mToolbarPhoto.getMenu().getItem(0).setTitle(TextManager.getInstance().convert("Prendre une photo"));
        // Photo menu. It refuses beyond the limit and only proceeds when a camera app can resolve
        // the intent. It then creates the target file and saves the object with mNeedToExit set,
        // so the pause caused by the camera neither saves again nor nulls the object. Finally it
        // launches the capture with an output URI. Any exception is logged and the click still
        // counts as handled.
        mToolbarPhoto.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.action_take_pictures) {
                try {
                    if(canTakePictures()) {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (takePictureIntent.resolveActivity(mAct.getPackageManager()) != null) {
                            // Create the File where the photo should go
                            try {
                                mPhotoFile = createImageFile(mFormatDateNamePhoto, mPathToFolderPhoto);
                            } catch (IOException ex) {
                                LOG.error("error creating pictures : " + ex.getMessage());
                            }
                            if (mPhotoFile != null) {
                                mNeedToExit = true;
                                saveActionActivity();
                                Uri uri;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    uri = FileProvider.getUriForFile(mAct, "fr.garrivex.pilotings.provider", mPhotoFile);
                                } else {
                                    uri = Uri.fromFile(mPhotoFile);
                                }
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                            }
                        }
                    }else{
                        doSomethingIfCantTakePictures();
                    }
                } catch (Exception e) {
                    LOG.error("error in take picture : " + e.getMessage());
                }
                return true;
            }
            return false;
            }
        });
        // Horizontal strip of thumbnails. Each stored picture name is appended directly to the
        // object's folder path to give the full path for the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mAct);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewPictures.setLayoutManager(layoutManager);
        mRecyclerViewPictures.setHasFixedSize(true);

        ArrayList<String> lstUrl = new ArrayList<>();
        for (String pictureName : mActionActivity.getLstPicturesNames()) {
            lstUrl.add(mActionActivity.getPathToFolder() + pictureName);
        }
        // Registers this fragment as the adapter's parent so that removal requests arrive in
        // onItemRemoved.
        mPhotoAdapter = new PhotoAdapter(mAct, lstUrl, getView(), 150, false);
        mPhotoAdapter.addParent(this);
        mRecyclerViewPictures.setAdapter(mPhotoAdapter);
        // These are assigned after the menu listener is set up; that is fine because the listener
        // only reads them when tapped.
        mPathToFolderPhoto      = mActionActivity.getPathToFolder();
        mFormatDateNamePhoto    = "yyyyMMddHHmmss";

        // "Recommencer" whitens the pad, clears the strokes and child views, and resets
        // haveSignature so the next save does not write an image.
        mToolbarSignature.setTitle(TextManager.getInstance().convert("Signature"));
        mToolbarSignature.inflateMenu(R.menu.elt_refresh);
        mToolbarSignature.getMenu().getItem(0).setTitle(TextManager.getInstance().convert("Recommencer"));
        mToolbarSignature.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_refresh_data) {
                    mSignaturePad.setBackgroundColor(Color.WHITE);
                    mSignaturePad.clear(false);
                    mSignaturePad.removeAllViews();
                    haveSignature = false;
                    return true;
                }
                return false;
            }
        });

        // The background is loaded from the signature file path, so a signature saved earlier
        // shows again. getPath may assign a new signature name to the object as a side effect,
        // fixing the file name used by later saves.
        mSignaturePad.setBackground(GraphicTools.getDrawable(mAct, getPath()));
        // While a finger is down or moving, the scroll view is locked so strokes do not scroll the
        // page. The white background replaces any earlier signature image. Lifting the finger
        // unlocks scrolling. Both branches mark a signature as present, and returning false lets
        // the overlay still draw the gesture.
        mSignaturePad.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    mLockableScrollViewRight.setScrollingEnabled(true);
                    haveSignature = true;
                }else{
                    mSignaturePad.setBackgroundColor(Color.WHITE);
                    mLockableScrollViewRight.setScrollingEnabled(false);
                    haveSignature = true;
                }
                return false;
            }
        });

        mButtonValid.setText(TextManager.getInstance().convert("Fin de chargement"));
        mButtonValid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirmation before closing the loading, since it cannot be edited afterwards.
                // Only "Oui" changes state; "Non" just dismisses.
                PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Le chargement va être déclaré comme terminé et vous ne pourrez plus le modifier.") + "\n" + TextManager.getInstance().convert("Continuer ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Order: drop the cached goods list, stamp the end as both a Date and a
                    // "yyyy-MM-dd HH:mm:ss" string, set closure type 1, then save, which also
                    // writes the signature. The signatory complement is added after that save, so
                    // it exists only on the in-memory object that is passed to
                    // generateFileForActionActivity and createComplementOT.
                    Global.tmpValues.remove(BonLivraisonFragment.KEY_LISTE_CHARGEMENT_DANS_GLOBAL);
                    mActionActivity.setDateEndActivity(new Date());
                    mActionActivity.setDateFin(LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
                    mActionActivity.setActivityTypeCloture(1);
                    saveActionActivity();
                    Contact contactC = mActionActivity.getContactC();
                    if (contactC != null
                            && contactC.getName() != null
                            && !contactC.getName().isEmpty()) {
                        String name = contactC.getName();
                        mActionActivity.setValeurComplement(NAME_COMPLEMENT_PILOTING_SIGNATURE_NAME, name);
                    }

                    // Generated with code "102", the same code the zone-exit path uses.
                    ActionActivityManager.getInstance().generateFileForActionActivity(mActionActivity, "102");

                    // A failure to create the complement is logged with the object's reference and
                    // does not stop the screen from closing.
                    try {
                        InterfaceCreator.getInstance().createComplementOT(
                                tour,
                                mActionActivity,
                                LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
                                KelinaManager.getInstance()
                        );
                    } catch (Exception e) {
                        LOG.error(
                                "create complement activity err: " +
                                        e.getMessage() +
                                        ";REFACT=" +
                                        mActionActivity.getRefObj()
                        );
                    }

                    // Only the first anomaly in the list has its files moved.
                    if(!mActionActivity.getLstAno().isEmpty()){
                        // on deplace le fichier anomalie dans un dossier d'upload
                        AnomalieManager.getInstance().MoveAnomalieFilesToUpload(mActionActivity.getLstAno().get(0));
                    }
                    // With mNeedToExit set, the following onBackPressed stops zone checking and
                    // leaves without the cancel prompt. Clearing mContinueTimer ends the timer
                    // loop.
                    mNeedToExit = true;
                    mContinueTimer = false;
                    mAct.onBackPressed();
                }
            }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }, false);
            }
        });

        // Verification zone
        ZoneManager.getInstance().startCheckInAndOutZone();

        // The goods card and its menu are only set up when the device is not in smartphone
        // piloting mode.
        if (!Global.getIsPilotingSmartphone()) {
            mCardViewMarchandise.setEnabled(true);
            mCardViewMarchandise.setVisibility(View.VISIBLE);
            mToolbarMarchandise.setTitle(TextManager.getInstance().convert("Marchandises"));
            mToolbarMarchandise.inflateMenu(R.menu.elt_marchandise);
            mToolbarMarchandise.getMenu().getItem(0).setTitle(TextManager.getInstance().convert("Détail des marchandises"));
            mToolbarMarchandise.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Hands the object and previous-screen value 3 to BonLivraisonFragment through
                    // Global.tmpValues, then opens it. That screen fills the cached goods list
                    // read below when this screen is shown again.
                    if (item.getItemId() == R.id.action_add) {
                        Global.tmpValues.put("otselected", mActionActivity);
                        Global.tmpValues.put(BonLivraisonFragment.LABEL_PREVIOUS_SCREEN_PARAM, 3);
                        mAct.createNewFragment(BonLivraisonFragment.class);
                        return false;
                    }
                    return false;
                }
            });

            // Writes the cached list back into the comment as List.toString, the same format
            // parsed when the screen opens. Each entry is split on ":" into one row. For example,
            // "Palette:4" gives "Palette" (weight 1), ":", "4" centred (weight 1) and an empty
            // spacer (weight 1). An entry without ":" throws on chargeArr[1]; the exception is
            // caught and logged, and that row is not added. Text after a second ":" is not shown.
            if (Global.tmpValues.containsKey(BonLivraisonFragment.KEY_LISTE_CHARGEMENT_DANS_GLOBAL)) {
                List<String> lstCharge = (List<String>) Global.tmpValues.get(BonLivraisonFragment.KEY_LISTE_CHARGEMENT_DANS_GLOBAL);
                mActionActivity.setComment(lstCharge.toString());

                // Construction listView des données à afficher
                for (String chargeStr : lstCharge) {
                    try {
                        //On créer une row layout pour chaque données (c'est horizontal) !!
                        LinearLayout rowLinearLayout = new LinearLayout(getContext());
                        rowLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                        );
                        rowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                        String chargeArr[] = chargeStr.split(":");
                        // On créer la key
                        TextView key_TV = new TextView(getContext());
                        key_TV.setText(chargeArr[0]);

                        key_TV.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                        key_TV.setText(chargeArr[0]);
                        key_TV.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
                        rowLinearLayout.addView(key_TV);
                        // On créer le separateur
                        TextView sep_TV = new TextView(getContext());
                        sep_TV.setText(":");

                        sep_TV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        sep_TV.setText(":");
                        sep_TV.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
                        rowLinearLayout.addView(sep_TV);
                        // On créer la value
                        TextView val_TV = new TextView(getContext());
                        val_TV.setText(chargeArr[1]);

                        val_TV.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                        val_TV.setText(chargeArr[1]);
                        val_TV.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
                        val_TV.setGravity(Gravity.CENTER);
                        rowLinearLayout.addView(val_TV);

                        TextView spaceTV = new TextView(getContext());
                        spaceTV.setText("");

                        spaceTV.setLayoutParams(
                                new LinearLayout.LayoutParams(
                                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1
                                )
                        );
                        spaceTV.setText("");
                        spaceTV.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);

                        rowLinearLayout.addView(spaceTV);
                        mLinearLayoutMarchandiseOtLaiding.addView(rowLinearLayout);

                    } catch (Exception e) {
                        LOG.error("Error aff marchandise : " + e.getMessage());
                    }
                }
            }

        }

        // Retaining the instance keeps the fields, including the timer handle, across
        // configuration changes. The timer starts here, and onResume sees it RUNNING and does not
        // start another.
        setRetainInstance(true);
        mUpdateLadingFromValue = new UpdateLadingFromValue().execute();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys match those restored in onActivityCreated. mPhotoFilePath is written only when a
        // photo file exists, which is why the restore checks containsKey.
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
        outState.putString("mFormatDateNamePhoto", mFormatDateNamePhoto);
        outState.putString("mPathToFolderPhoto", mPathToFolderPhoto);
        if(mPhotoFile != null){
            outState.putString("mPhotoFilePath", mPhotoFile.getAbsolutePath());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Suspends the locking-screen check, waits one second on the calling thread, then delegates
     * the close with the pause start date. It sets mNeedToExit so the back call leaves without the
     * cancel prompt.
     */
    public void forceCloseActionActivity(Date dateDebutPause){
        try {
            mAct.suspendCheckLockingScreenTask();
            Thread.sleep(1000);
        } catch (Exception ex) {
            LOG.error("error ManageLadingActionFragment forceCloseActionActivity (1)...");
        }

        ActionActivityManager.getInstance().forceCloseActionActivity(mActionActivity, dateDebutPause);

        mNeedToExit = true;
        mAct.onBackPressed();
    }

    @Override
    public void onResume() {
        // Re-registers for zone events and resets both flags. The object must be reloaded because
        // onPause may have nulled it. The timer is restarted only if none is running; after
        // onPause nulls the handle, a new one always starts.
        super.onResume();
        ZoneManager.getInstance().addOneParent(this);
        mNeedToExit = false;
        mContinueTimer = true;
        // Reloaded before the timer task below reads it.
        mActionActivity = ActionActivityManager.getInstance().getActionActivity();
        if (mUpdateLadingFromValue == null || mUpdateLadingFromValue.getStatus() != AsyncTask.Status.RUNNING) {
            mUpdateLadingFromValue = new UpdateLadingFromValue().execute();
        }
        // si la dateFin existe, c'est que l'activité avait été passé en pause, on test donc si l'utilisateur veut la relancer ou non
        if (mActionActivity != null) {
            // An end date on resume means the activity was paused. The page is hidden until the
            // user answers. "Oui" clears the end date and shows the page again. "Non" sets closure
            // type -4, saves, and force-closes using the stored end date as the pause start before
            // leaving.
            if (mActionActivity.getDateEndActivity() != null) {
                if(getView() != null){
                    getView().setVisibility(View.GONE);
                }
                if (suspendDialog != null) {
                    suspendDialog.dismiss();
                }
                suspendDialog = PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Souhaitez-vous reprendre l'activité mise en attente ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (getView() == null) {
                            return;
                        }
                        // si oui dateFin redevient null et on réaffiche la page
                        mActionActivity.setDateEndActivity(null);
                        getView().setVisibility(View.VISIBLE);
                    }
                }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mNeedToExit = true;
                        mActionActivity.setActivityTypeCloture(-4);

                        // si non dateFin reste donc on quitte la page et on enregistre l'activité
                        ActionActivityManager.getInstance().saveActionActivity(mActionActivity);
                        ActionActivityManager.getInstance().forceCloseActionActivity(mActionActivity, mActionActivity.getDateEndActivity());
                        if(mAct != null) {
                            mAct.onBackPressed();
                        }
                    }
                }, false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (suspendDialog != null) {
            suspendDialog.dismiss();
        }
        if (mActionActivity == null) {
            return;
        }
        ZoneManager.getInstance().removeOneParent(this);
        if (mUpdateLadingFromValue != null) {
            mContinueTimer = false;
            mUpdateLadingFromValue.cancel(true);
            mUpdateLadingFromValue = null;
        }

        if (!mNeedToExit) {
            saveActionActivity();
            mActionActivity = null;
        }

        mNeedToExit = true;
    }

    /**
     * Signature path: the object's folder with a trailing "/" added if missing, plus the signature
     * name. When that name is empty it is set to "<sImei>_<start date as
     * yyyyMMddHHmmss>_signature.jpg" and stored on the object, so every later call returns the
     * same path.
     */
    private String getPath() {
        String path = mActionActivity.getPathToFolder();
        if(!path.endsWith("/")){
            path += "/";
        }
        if(mActionActivity.getSignatureName().isEmpty()){
            String fileName = Global.sImei + "_" + LibUtils.getStringDate(mActionActivity.getDateStartActivity(), "yyyyMMddHHmmss") + "_signature.jpg";
            mActionActivity.setSignatureName(fileName);
        }

        return path + mActionActivity.getSignatureName();
    }

    /**
     * With 0 to 8 stored pictures a new capture is allowed; at 9 it is refused.
     */
    protected boolean canTakePictures(){
        return mActionActivity.getLstPicturesNames().size() < 9;
    }

    protected void doSomethingIfCantTakePictures(){
        // Shown by the photo menu instead of opening the camera when the limit is reached.
        PilotingUtils.showPopUp(getActivity(),
                TextManager.getInstance().convert("Vous avez atteint le maximum de photo. Merci d'en supprimer avant d'en prendre d'autre."),
                true
        );
    }

    /**
     * Names the file "<sImei>_<current time as yyyyMMddHHmmss>_pict.jpg" inside the given folder,
     * creating the folder if needed. It records the path in mCurrentPhotoPath for
     * onActivityResult.
     */
    protected File createImageFile(String formatDateNamePhoto, String pathToFolderPhoto) throws IOException {
        // Create an image file name
        String picName = Global.sImei + "_" + LibUtils.getStringDate(new Date(), "yyyyMMddHHmmss");
        String pictureName = picName + "_pict";

        File storageDir = new File(pathToFolderPhoto);
        storageDir.mkdirs();
        File image = new File(storageDir.getAbsoluteFile() + "/" + pictureName + ".jpg");

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Called after a successful capture. If mPhotoFile was lost, it builds a fresh name. The name
     * is added to the object's list before the adapter insert, so size minus one is the new item's
     * index: with 3 names already stored, the photo goes to index 3. Any exception shows a popup
     * asking for a new photo.
     */
    protected void onPicturesTaked(){
        try{
            // on ajoute
            if(mPhotoFile == null){
                mPhotoFile = createImageFile(mFormatDateNamePhoto, mPathToFolderPhoto);
            }
            mActionActivity.getLstPicturesNames().add(mPhotoFile.getName());
            FileTools.saveBitmapToFile(mPhotoFile);
            mPhotoAdapter.add(mPhotoFile.getAbsolutePath(), mActionActivity.getLstPicturesNames().size() - 1);
        }catch (Exception e){
            LOG.error("error when get picture taken : " + e.getMessage());
            PilotingUtils.showPopUp(mAct,
                    TextManager.getInstance().convert("Erreur lors de l'enregistrement de la photo. Merci de reprendre une nouvelle photo."),
                    true
            );
        }
    }

    @Override
    public void onItemRemoved(final String urlRemoved, final int position) {
        mTmpStringToRemove = urlRemoved;
        mPosition = position;
        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("La photo va être supprimée.") + "\n" + TextManager.getInstance().convert("Continuer ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mPhotoAdapter.reallyRemove(mPosition);
                mActionActivity.getLstPicturesNames().remove(mPosition);

                File deleteFile = new File(mTmpStringToRemove);
                File parentFile = deleteFile.getParentFile();
                String name = deleteFile.getName().split("\\.")[0];
                File tmpFile = new File(parentFile.getAbsolutePath() + "/" + name + ".temp");
                mTmpStringRemoved = tmpFile.getAbsolutePath();
                deleteFile.renameTo(tmpFile);
                Snackbar.make(getView(), TextManager.getInstance().convert("Supprimée !"), Snackbar.LENGTH_SHORT)
                .setAction(TextManager.getInstance().convert("Annuler"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File temp = new File(mTmpStringRemoved);
                        File deleted = new File(mTmpStringToRemove);
                        temp.renameTo(deleted);
                        mActionActivity.getLstPicturesNames().add(mPosition, deleted.getName());
                        mPhotoAdapter.add(mTmpStringToRemove, mPosition);
                    }
                }).show();
            }
            }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }, false
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                onPicturesTaked();
            }else{
                // si pas ok, on supprime le fichier
                new File(mCurrentPhotoPath).delete();
            }
        }
    }

    /**
     * Copies the signatory name from the field, persists the object through the manager, and then
     * writes the signature image only if the pad was touched. It is called before the camera
     * opens, before the cancel prompt, on pause, at validation and on zone exit.
     */
    private void saveActionActivity(){
        mActionActivity.setContactCName(mEditTextClientName.getText().toString());
        ActionActivityManager.getInstance().saveActionActivity(mActionActivity);
        if(haveSignature){
            saveSig();
        }
    }

    @Override
    public boolean onBackPressed() {
        mContinueTimer = false;
        if (mNeedToExit) {
            ZoneManager.getInstance().stopCheckInAndOutZone();
            ZoneManager.getInstance().removeOneParent(this);
            return super.onBackPressed();
        }
        if (mActionActivity != null) {
            saveActionActivity();
            PilotingUtils.showPopUp(
                    mAct,
                    TextManager.getInstance().convert("Le chargement va être annulé et vous ne pourrez plus le modifier.") + "\n" + TextManager.getInstance().convert("Continuer ?"),
                    TextManager.getInstance().convert("Oui"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Global.tmpValues.remove(BonLivraisonFragment.KEY_LISTE_CHARGEMENT_DANS_GLOBAL);
                            // on créer le fichier d'annulation alors on supprime l'OT
                            ActionActivityManager.getInstance().generateFileForActionActivity(mActionActivity, "101");
                            ActionActivityManager.getInstance().deleteActionActivity(mActionActivity);
                            // On peut lancer le onBack
                            mNeedToExit = true;
                            mAct.onBackPressed();
                        }
                    }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }, false
            );
            return !super.onBackPressed();
        }
        return super.onBackPressed();
    }

    /**
     * Copies the pad's drawing cache, which includes its background, into a bitmap. It writes the
     * bitmap as a quality-100 JPEG to getPath(), creating the parent folders and the file when
     * missing. Errors are logged only.
     */
    private void saveSig(){
        try{
            mSignaturePad.setDrawingCacheEnabled(true);
            Bitmap bitmap 	= Bitmap.createBitmap(mSignaturePad.getDrawingCache());
            File f 			= new File(getPath());
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            if (!f.exists()) {
                f.createNewFile();
            }
            FileOutputStream ostream = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
            ostream.close();
        }catch (Exception e){
            LOG.error("error in saving signature : " + e.getMessage());
        }
    }

    //////////////////////////
    // MANAGE ZONE MANAGER //
    ////////////////////////

    @Override
    public void onEnterZone(Zone zone) {
    }

    @Override
    public void onExitZone(Zone zone) {
        try{
            if(mActionActivity.getIDZoneC() == zone.getID()){
                try{
                    mAct.suspendCheckLockingScreenTask();
                    Thread.sleep(1000);
                }catch (Exception e) {
                    LOG.error("error ManageLadingActionFragment onExitZone (1)...");
                }

                // on fini l'activité !
                mActionActivity.setDateEndActivity(new java.util.Date());
                mActionActivity.setDateFin(LibUtils.getStringDate(new java.util.Date(), "yyyy-MM-dd HH:mm:ss"));
                mActionActivity.setActivityTypeCloture(-3);
                saveActionActivity();
                ActionActivityManager.getInstance().generateFileForActionActivity(mActionActivity, "102");
                mNeedToExit = true;
                mAct.onBackPressed();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Elapsed-time ticker. Each second it publishes now minus the start time minus the break time,
     * in milliseconds. For example, a start 90 minutes ago with 10 minutes of breaks gives
     * 4,800,000 ms for the formatter. It returns at once when there is no object or no start date.
     */
    private class UpdateLadingFromValue extends AsyncTask<Void, String, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            if(mActionActivity == null || mActionActivity.getDateStartActivity() == null){
                return null;
            }

            // The loop ends only when mContinueTimer is false. An interrupted sleep lands in the
            // catch block, so the flag must be cleared before cancelling for the loop to stop.
            while (mContinueTimer) {
                try {
                    java.util.Date now = new java.util.Date();
                    publishProgress(LibUtils.getStringDateFormattingHH_mm_ssWithAsManyHourAsNeeded(new java.util.Date(now.getTime() - mActionActivity.getDateStartActivity().getTime() - mActionActivity.getBreakTime()).getTime()));
                    Thread.sleep(1000);
                } catch (Exception e) {
                    LOG.error("error here...");
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Runs on the main thread. The label check guards against a progress value arriving
            // when the view was never bound.
            if(mTextViewLadingFromDate != null){
                mTextViewLadingFromDate.setText(values[0]);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }
}
