/*
 * Builds a mission data-entry screen at runtime from the complement definitions (Cpl) of the
 * screen whose code is in Global.codeEcranCurrent, adding one group of widgets per complement type
 * to mLinearLayout. Each widget gets a view id taken from its complement id, plus 100000 or 200000
 * for secondary widgets, and getValeurComposantGraphics reads values back through those same ids
 * when an orientation button is pressed. An orientation button validates the fields and writes
 * them into the current Mission. It then either opens the next screen through TourneeFreeFragment2
 * or ends or cancels the mission and moves its files to the interface folder. Camera photos, JPEG
 * signature pads and up to five extra helper labels and signatures share state through fields such
 * as ComplementFilenNamePhoto, signedHash, listViewsAidesSupplementaire and
 * nombrePersonnesSupplementaire.
 */
package fr.garrivex.pilotings.fragment.tournee._2_delivery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.FileProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.android.util.Graphics.LockableScrollView;
import fr.garrivex.android.util.Graphics.SpinnerAdapter;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.manager.ComplementManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.object.Cpl;
import fr.garrivex.libdroid_geotransdial.object.Ecran;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.composant.PopUpEndMission;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.fragment.gdm.SelectMissionFragment;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.manager.ModuleManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen navigation is driven by the static Global.codeEcranCurrent and Global.codeEcranPrecedent
 * rather than by fragment arguments, so the screen code must be set before this fragment (or
 * TourneeFreeFragment2) is created; the only argument read is the extra-helper count.
 */
public class TourneeFreeFragment extends FragmentAdapter {

    /**
     * Request code passed to startActivityForResult for the camera intent and matched again in
     * onActivityResult; any other request code is ignored by this fragment.
     */
    static final int REQUEST_TAKE_PHOTO = 1;

    private static Logger LOG = LoggerFactory.getLogger(TourneeFreeFragment.class);

    private int mCurrentFragmentSet = 0;

    /**
     * Signature pad used by the one-argument saveSig; it is reassigned for every SIGNATURE
     * complement whose code lacks _AIDES_SUPPLEMENTAIRES, so with several such complements the
     * last one built is the one saved.
     */
    GestureOverlayView dGestureOverlayView;
    /**
     * Code of the screen being shown, captured in onActivityCreated and copied into
     * Global.codeEcranPrecedent when moving forward so the next screen can come back here.
     */
    String mCodeEcranCurrent;
    String mIdEcranRetour = "";
    Boolean mSigned = true;
    /**
     * Mission whose complement values fill and receive the widgets; onActivityCreated replaces
     * whatever setMission stored with the controller's current mission.
     */
    private Mission mMission;
    LinearLayout mLinearLayout;
    /**
     * Context captured in onActivityCreated; the PDF buttons use it to reach the PackageManager.
     */
    protected Context mContext;
    /**
     * Hosting activity, cast in onActivityCreated; used for pop-ups, dialogs, FileProvider URIs
     * and switching fragments.
     */
    private MainActivity mAct;
    /**
     * Scroll container that is locked while a finger is on a signature pad so strokes are not
     * turned into scrolling.
     */
    private LockableScrollView mLockableScrollViewRight;
    /**
     * Maps each main SIGNATURE complement code to whether it has been drawn on or already holds a
     * stored image; isSignatureAllSigned requires every entry to be true. Extra-helper signatures
     * are removed from it so they never block validation.
     */
    HashMap<String, Boolean> signedHash = new HashMap<String, Boolean>();
    /**
     * Set in onPause and cleared in onResume; while true, onPause skips saving and onBackPressed
     * hands straight over to the base class.
     */
    private boolean mNeedToExit = false;
    /**
     * Photo menu item, set only when the screen has a PHOTO complement; onOptionsItemSelected
     * compares item ids against it.
     */
    protected MenuItem mMenuItemPhoto = null;
    /**
     * Destination file handed to the camera; kept across recreation through the "mPhotoFilePath"
     * state key so onPicturesTaked can find it.
     */
    protected File mPhotoFile;
    /**
     * Absolute path of the last file created by createImageFile; deleted when the camera returns
     * without RESULT_OK.
     */
    protected String mCurrentPhotoPath;
    /**
     * Photo file names of the PHOTO complement, each followed by ";". Its entry count drives both
     * the three-photo limit and the displayed count, and getValeurComposantGraphics returns it as
     * the PHOTO value.
     */
    protected String ComplementFilenNamePhoto;
    /**
     * View id of the photo count label, taken from the PHOTO complement id so onPicturesTaked can
     * update the label.
     */
    private int idComplementPhoto;
    /**
     * Views of the extra-helper feature keyed by the KEY_* constants (and signature keys with
     * "_LAYOUT" or "_LAYOUT_SIG" appended), so visibility can be toggled as a group or person by
     * person.
     */
    private HashMap<String, View> listViewsAidesSupplementaire = new HashMap<>();
    /**
     * Keys for the helper-count spinner and its label in listViewsAidesSupplementaire.
     */
    private final String KEY_COMBOBOX_AIDES_SUP="combobox_aides_supp";
    private final String KEY_COMBOBOX_AIDES_SUP_LABEL="combobox_aides_supp_label";
    /**
     * Keys for the TEXT_A_AFFICHER labels of helpers 1 to 5; the number is picked from the first
     * digit 1 to 5 found in the complement code.
     */
    private final String KEY_LABEL_PERSONNE1_AIDES_SUP = "label1_aides_supp";
    /**
     * Keys for the helper signature pads; the same key with "_LAYOUT" names the label layout and
     * with "_LAYOUT_SIG" the pad container, both of which showAidesSignatures and
     * hideAllAidesSignatures look up.
     */
    private final String KEY_SIGNATURE_PERSONNE1_AIDES_SUP = "signature1_aides_supp";
    private final String KEY_LABEL_PERSONNE2_AIDES_SUP = "label2_aides_supp";
    private final String KEY_SIGNATURE_PERSONNE2_AIDES_SUP = "signature2_aides_supp";
    private final String KEY_LABEL_PERSONNE3_AIDES_SUP = "label3_aides_supp";
    private final String KEY_SIGNATURE_PERSONNE3_AIDES_SUP = "signature3_aides_supp";
    private final String KEY_LABEL_PERSONNE4_AIDES_SUP = "label4_aides_supp";
    private final String KEY_SIGNATURE_PERSONNE4_AIDES_SUP = "signature4_aides_supp";
    private final String KEY_LABEL_PERSONNE5_AIDES_SUP ="label5_aides_supp";
    private final String KEY_SIGNATURE_PERSONNE5_AIDES_SUP ="signature5_aides_supp";

    /**
     * Argument key that carries the helper count from one screen to the next and back.
     */
    private final String KEY_NUMBER_AIDES_SUP = "number_personnes_aides_supplementaire";
    /**
     * Number of helper people to show. It comes from the arguments, is reset to 0 by both hide
     * methods and is set by showAidesSignatures, so callers that hide before showing save and
     * restore it.
     */
    private  int nombrePersonnesSupplementaire = 0;
    /**
     * True once a CHECKBOX_AIDES_SUPPLEMENTAIRES checkbox has been built; it decides whether
     * helper fields follow that checkbox or only the count.
     */
    private boolean hasCheckBoxAideSup = false;
    /**
     * Checked state of the helper checkbox at build time, which is whether the incoming count was
     * above 0.
     */
    private boolean isCbAidesChecked = false;
    /**
     * Photo naming values saved and restored with the instance state and passed to
     * createImageFile.
     */
    protected String mFormatDateNamePhoto = "";
    protected String mPathToFolderPhoto = "";

    public TourneeFreeFragment() {
        super();
    }

    /**
     * A null mission is ignored so an earlier value is kept.
     */
    public void setMission(Mission mission) {
        if (mission == null)
            return;
        mMission = mission;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated layout supplies the container all generated widgets are added to and the
        // scroll view locked during signing.
        View rootView = inflater.inflate(R.layout.fragment_free_tournee, container, false);

        mLinearLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutMain);

        mLockableScrollViewRight = (LockableScrollView) rootView.findViewById(R.id.lockableScrollViewLadingRight);

        // The helper count arrives from the previous screen; without the key it stays 0 and helper
        // fields start hidden.
        Bundle bundle = this.getArguments();
        if (bundle != null && bundle.containsKey(KEY_NUMBER_AIDES_SUP)) {
            nombrePersonnesSupplementaire = bundle.getInt(KEY_NUMBER_AIDES_SUP, 0);
        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //hide the menu card
        try {
            // The navigate item may not exist in this menu; any failure to remove it is ignored.
            menu.removeItem(R.id.action_navigate);
        } catch (Exception ex) {

        }
        // The photo action is offered only when the current screen defines a PHOTO complement; it
        // reuses the navigate item of elt_navigation and renames it through TextManager.
        Ecran e = ComplementManager.getInstance().getEcran(Global.codeEcranCurrent);
        for (Cpl c : e.getCpls().getLCpl()) {
            if (c.getCodeType().equals("PHOTO")) {
                inflater.inflate(R.menu.elt_navigation, menu);

                menu.findItem(R.id.action_navigate);
                mMenuItemPhoto = menu.findItem(R.id.action_navigate);
                mMenuItemPhoto.setTitle(TextManager.getInstance().convert("Photo"));
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is guarded because onStart can run again without a matching stop; EventBus
        // delivers FilesSendedEndMissionEvent to onEvent only while registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters in onStop so end-of-mission events are not delivered while the fragment is
        // not started.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        //Gestion de la photo
        if (item != null && mMenuItemPhoto != null && item.getItemId() == mMenuItemPhoto.getItemId()) {

            // Photo flow: refuse when three photos are already stored, otherwise create the target
            // file and start the camera with that file as EXTRA_OUTPUT; the result comes back in
            // onActivityResult.
            try {
                boolean OkPicture = true;

                // Counts the stored names; for example "a.jpg;b.jpg;c.jpg;" splits into 3 entries
                // and blocks a fourth photo, while "a.jpg;" gives 1 and is allowed.
                String[] lTabCurrentPhoto = ComplementFilenNamePhoto.split(";");
                if (lTabCurrentPhoto.length >= 3) {
                    OkPicture = false;
                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Impossible de prendre plus de 3 photos."), true);
                }

                if (OkPicture) {
                    //Lancer l'appareil photo avec l'intent
                    final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera is started only when some activity can handle
                    // ACTION_IMAGE_CAPTURE; otherwise nothing happens.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        // Create the File where the photo should go

                        mPhotoFile = createImageFile(mFormatDateNamePhoto, mPathToFolderPhoto);
                        // Continue only if the File was successfully created
                        if (mPhotoFile != null) {
                            Uri photoURI;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                photoURI = FileProvider.getUriForFile(mAct, "fr.garrivex.pilotings.provider", mPhotoFile);
                            } else {
                                photoURI = Uri.fromFile(mPhotoFile);
                            }
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    photoURI);
                            // The camera app needs write access to store the picture into the
                            // content URI and read access to it as well.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // The picture lands directly in mPhotoFile; only the result code tells
                            // whether it was taken.
                            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                        }
                    }
                }
            } catch (Exception ex) {
                LOG.error("error in take picture : " + ex.getMessage());
            }
        }

        // Returning false in every case lets the activity and other fragments still process the
        // selected item.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request is handled here; on cancel or failure the file that was created
        // for it is deleted so no empty picture stays in the mission folder.
        if (requestCode == REQUEST_TAKE_PHOTO) {
            //get picture
            if (resultCode == Activity.RESULT_OK) {
                onPicturesTaked();
            } else {
                new File(mCurrentPhotoPath).delete();
            }
        }
    }

    /**
     * Records a photo the camera has written: the file name is appended to
     * ComplementFilenNamePhoto and the count label is refreshed. Errors show a pop-up asking for a
     * new photo, and in that case the name is not appended.
     */
    protected void onPicturesTaked() {
        try {

            // mPhotoFile can be null when the fragment was recreated without the saved path, so a
            // fresh file is created in the mission folder.
            if (mPhotoFile == null) {
                mPhotoFile = createImageFile(mFormatDateNamePhoto, mPathToFolderPhoto);
            }
            FileTools.saveBitmapToFile(mPhotoFile);

            // Each name is followed by ";", so "a.jpg;" becomes "a.jpg;b.jpg;" after a second
            // photo.
            ComplementFilenNamePhoto = ComplementFilenNamePhoto + mPhotoFile.getName() + ";";
            TextView dTextView = (TextView) getView().findViewById(idComplementPhoto);
            if (dTextView != null) {
                // split drops trailing empty strings, so "a.jpg;b.jpg;" counts as 2; the empty
                // check avoids "" counting as 1.
                int nbPhoto = !ComplementFilenNamePhoto.equals("") ? ComplementFilenNamePhoto.split(";").length : 0;
                dTextView.setText("nb photo(s) : " + String.valueOf(nbPhoto));
            }

        } catch (Exception ex) {
            LOG.error("error when get picture taken : " + ex.getMessage());
            PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Erreur lors de l'enregistrement de la photo. Merci de reprendre une nouvelle photo."), true);
        }
    }

    /**
     * The name is Global.sImei, then "_", then the current time as yyyyMMddHHmmss, then
     * "_pict.jpg", inside the mission folder from getPath. Only the file object is built here; the
     * camera creates the content.
     */
    protected File createImageFile(String formatDateNamePhoto, String pathToFolderPhoto) throws IOException {
        // Create an image file name
        String imageFileName = Global.sImei + "_" + LibUtils.getStringDate(new Date(), "yyyyMMddHHmmss") + "_pict";
        // Creates the mission folder if needed so the camera and saveBitmapToFile can write into
        // it.
        File storageDir = new File(getPath());
        storageDir.mkdirs();

        File image = new File(getPath() + "/" + imageFileName + ".jpg");

        // Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Reloads the current mission from storage by its on-device id so fields show stored
        // values; failures are logged and the controller's current mission is used as is.
        try {
            //not clear field Mission, get in DB current mission
            int idMission = MissionController.getManager().getCurrentMission().getIDOnDevice();
            mMission = MissionController.getManager().getMissionOfIdLocal(idMission);
            if (MissionController.getManager().getCurrentMission() != mMission)
                MissionController.getManager().setCurrentMission(mMission);
        } catch (Exception ex) {
            LOG.error("error when restoring current mission : " + ex.getMessage());
        }

        mContext = getContext();
        // Whatever the reload did, the widgets below work on the controller's current mission.
        mMission = MissionController.getManager().getCurrentMission();
        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Mission"), true);

        // Restores the photo state written by onSaveInstanceState, so a photo taken while the
        // activity was destroyed can still be recorded.
        if (savedInstanceState != null) {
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

        mLinearLayout.setPadding(0, 0, 0, 0);

        LOG.error("Global.codeEcranCurrent" + Global.codeEcranCurrent);

        // Screen definition lookup; the rest of this method assumes it exists for
        // Global.codeEcranCurrent.
        Ecran e = ComplementManager.getInstance().getEcran(Global.codeEcranCurrent);

        // A previous screen code is copied to Global.codeEcranPrecedent except when it is empty or
        // "$RETOUR", in which case the value set by the screen that opened this one is kept for
        // onBackPressed.
        if (!e.getCodeEcranPrecedent().equals("") && !e.getCodeEcranPrecedent().equals("$RETOUR")) {
            Global.codeEcranPrecedent = e.getCodeEcranPrecedent();
        }

        mCodeEcranCurrent = e.getCode();
        // Every complement is turned into widgets in definition order. PHOTO, CHECKBOX,
        // TEXT_A_AFFICHER and TEXT_A_AFFICHER_TEL are separate checks, and the remaining types
        // form one else-if chain starting with the text inputs.
        for (Cpl c : e.getCpls().getLCpl()) {
            if (c.getCodeType().equals("PHOTO")) {
                LinearLayout dLinearLayoutEnTete = new LinearLayout(getContext());
                dLinearLayoutEnTete.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParamsEnTete = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dLinearLayoutEnTete.setOrientation(LinearLayout.VERTICAL);
                dLinearLayoutEnTete.setBackgroundColor(Color.WHITE);
                TextView dTextView = new TextView(getContext());
                // The complement id must parse as an integer because it becomes the view id; a
                // non-numeric id throws and stops building the screen.
                idComplementPhoto = Integer.parseInt(c.getId());
                dTextView.setId(idComplementPhoto);
                //On met dans la vue le nombre de photos qui sont dans le complément Photo de la mission
                //il peut y en avoir plusieurs car on peut en prendre 3 maxi sur cet écran
                //Donc on compte le nombre de champs ";"
                ComplementFilenNamePhoto = mMission.getValeurComplement(c.getCode());
                String lTabCurrentPhoto = ComplementFilenNamePhoto;
                int nbPhoto = 0;
                // Guards against an absent or empty value, which would otherwise count as one
                // photo.
                if (lTabCurrentPhoto != null && !lTabCurrentPhoto.equals("")) {
                    nbPhoto = !ComplementFilenNamePhoto.equals("") ? ComplementFilenNamePhoto.split(";").length : 0;
                }
                dTextView.setText("nb photo(s):" + String.valueOf(nbPhoto));

                dTextView.setId(Integer.parseInt(c.getId()));
                dLinearLayoutEnTete.addView(dTextView, layoutParamsEnTete);
                mLinearLayout.addView(dLinearLayoutEnTete);

            }

            // CHECKBOX value is read back as "true" or "false" by getValeurComposantGraphics using
            // the complement id as the view id.
            if (c.getCodeType().equals("CHECKBOX")) {
                LinearLayout dLinearLayoutEnTete = new LinearLayout(getContext());
                dLinearLayoutEnTete.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParamsEnTete = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dLinearLayoutEnTete.setOrientation(LinearLayout.VERTICAL);
                dLinearLayoutEnTete.setBackgroundColor(Color.WHITE);
                layoutParamsEnTete.setMargins(0, 0, 0, 0);
                dLinearLayoutEnTete.setLayoutParams(layoutParamsEnTete);

                CheckBox dCheckBox = new CheckBox(getContext());
                dCheckBox.setId(Integer.parseInt(c.getId()));
                dCheckBox.setText(c.getLabel());
                // The helper checkbox starts checked only when a helper count above 0 arrived;
                // toggling it shows or hides every helper field.
                if(c.getCode().contains("CHECKBOX_AIDES_SUPPLEMENTAIRES")) {
                    if (nombrePersonnesSupplementaire > 0) {
                        dCheckBox.setChecked(true);
                    } else {
                        dCheckBox.setChecked(false);
                    }
                    dCheckBox.setVisibility(View.VISIBLE);
                    // Checking reveals the count spinner and as many helpers as its selected
                    // position; unchecking hides all helper views and resets the count to 0.
                    dCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            showAllAidesSupplementaireFields();
                        } else {
                            hideAllAidesSupplementaireFields();
                        }
                    });
                    // hideAllAidesSupplementaireFields resets the count to 0, so it is saved
                    // before and restored after to keep the value received in the arguments.
                    int nombrePersonnesSaisie = nombrePersonnesSupplementaire;
                    hideAllAidesSupplementaireFields();
                    nombrePersonnesSupplementaire = nombrePersonnesSaisie;
                    // These flags let later helper labels and signatures decide whether to start
                    // hidden or follow the count.
                    isCbAidesChecked = dCheckBox.isChecked();
                    hasCheckBoxAideSup = true;
                } else {
                    // Checkboxes other than the helper one always start checked.
                    dCheckBox.setChecked(true);
                }
                mLinearLayout.addView(dCheckBox);
            }

            if (c.getCodeType().equals("TEXT_A_AFFICHER")) {
                LinearLayout dLinearLayoutEnTete = new LinearLayout(getContext());
                dLinearLayoutEnTete.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParamsEnTete = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dLinearLayoutEnTete.setOrientation(LinearLayout.VERTICAL);
                dLinearLayoutEnTete.setBackgroundColor(Color.WHITE);

                TextView dTextView = new TextView(getContext());
                // Shows "label:value" with the initial complement value and the complement default
                // appended after a space; "|" in the value becomes a line break.
                String CplText =  mMission.getValeurComplementInit(c.getCode());
                if(c.getValeurDefaut() != null && !c.getValeurDefaut().isEmpty()) {
                    CplText = CplText + " " + c.getValeurDefaut();
                }
                dTextView.setText(c.getLabel() + ":" +
                        CplText.replace("|", "\n")
                );
                dTextView.setId(Integer.parseInt(c.getId()));
                // Helper labels are registered by person number and start hidden; they are shown
                // again only if the checkbox allows it and the count reaches that person.
                if(c.getCode().contains("_AIDES_SUPPLEMENTAIRES") ){
                    String numberPersonne = "";
                    // The first digit from 1 to 5 found in the code wins; for example a code
                    // containing "3" and no "1" or "2" maps to person 3.
                    if(c.getCode().contains("1")) {
                        numberPersonne = KEY_LABEL_PERSONNE1_AIDES_SUP;
                    } else if (c.getCode().contains("2")) {
                        numberPersonne = KEY_LABEL_PERSONNE2_AIDES_SUP;
                    } else if (c.getCode().contains("3")) {
                        numberPersonne = KEY_LABEL_PERSONNE3_AIDES_SUP;
                    } else if (c.getCode().contains("4")) {
                        numberPersonne = KEY_LABEL_PERSONNE4_AIDES_SUP;
                    } else if (c.getCode().contains("5")) {
                        numberPersonne = KEY_LABEL_PERSONNE5_AIDES_SUP;
                    }
                    // A code with none of the digits 1 to 5 is not registered and stays visible.
                    if(numberPersonne != ""){
                        listViewsAidesSupplementaire.put(numberPersonne,dTextView);
                        dTextView.setVisibility(View.GONE);
                    }
                    // With an unchecked helper checkbox the helpers stay hidden; otherwise the
                    // current count is reapplied so views built so far match it.
                    if (hasCheckBoxAideSup && !isCbAidesChecked) {
                        hideAllAidesSignatures();
                    } else {
                        refreshHiddenFieldsAidesSupplementaire();
                    }
                }
                dLinearLayoutEnTete.addView(dTextView, layoutParamsEnTete);
                mLinearLayout.addView(dLinearLayoutEnTete);
            }
            if (c.getCodeType().equals("TEXT_A_AFFICHER_TEL")) {
                LinearLayout dLinearLayoutEnTete = new LinearLayout(getContext());
                dLinearLayoutEnTete.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParamsEnTete = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dLinearLayoutEnTete.setOrientation(LinearLayout.VERTICAL);
                dLinearLayoutEnTete.setBackgroundColor(Color.WHITE);

                TextView dTextView = new TextView(getContext());
                // The initial value is shown with "|" turned into line breaks, and the same text
                // is kept on the call icon as its tag.
                String numTel = mMission.getValeurComplementInit(c.getCode());
                numTel = numTel.replace("|", "\n");
                dTextView.setText(c.getLabel() + ":" +
                                numTel
                );
                dTextView.setId(Integer.parseInt(c.getId()));
                dLinearLayoutEnTete.addView(dTextView, layoutParamsEnTete);

                ImageView bOk = new ImageView(getContext());
                bOk.setImageResource(android.R.drawable.sym_action_call);
                // The tag carries the number to the click listener.
                bOk.setTag(numTel);
                bOk.setOnClickListener((new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Button dButton = (Button) getView().findViewById(v.getId());

                        // Builds a "tel:" URI from the tag text and uses ACTION_CALL, which places
                        // the call directly instead of opening the dialer.
                        String uri = "tel:" + bOk.getTag();

                        //Appel du numéro téléphone
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse(uri));
                        startActivity(intent);
                    }
                }));
                dLinearLayoutEnTete.addView(bOk, layoutParamsEnTete);

                mLinearLayout.addView(dLinearLayoutEnTete);
            }
            // Free input types share one TextInputEditText built inside a TextInputLayout whose
            // hint is the label; its view id is the complement id, which
            // getValeurComposantGraphics reads back.
            if (c.getCodeType().equals("TEXT_A_SAISIR") || c.getCodeType().equals("NUM_A_SAISIR") || c.getCodeType().equals("DECIMAL_A_SAISIR") || c.getCodeType().equals("TEXT_A_SAISIR_ALPHANUM_FILTRELST")) {
                boolean isZoneTransport = false;

                // ZONE_TRANSPORT is made optional and gets no widget, so it is neither shown nor
                // required on this screen.
                if (c.getCode().equals("ZONE_TRANSPORT")) {
                    c.setIsObligatoire(false);
                    isZoneTransport = true;
                }

                if (!isZoneTransport) {
                    LinearLayout.LayoutParams layoutParamsEnTete = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout dLinearLayoutEnTete = new LinearLayout(getContext());
                    dLinearLayoutEnTete.setOrientation(LinearLayout.VERTICAL);
                    dLinearLayoutEnTete.setLayoutParams(layoutParamsEnTete);

                    LinearLayout.LayoutParams layoutParamsEnTeteEditText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    EditText dEditText = new TextInputEditText(getContext());
                    // Prefill order: the value already saved in the mission, then its initial
                    // value, then the complement default.
                    if (!mMission.getValeurComplement(c.getCode()).equals(""))
                        dEditText.setText(mMission.getValeurComplement(c.getCode()));
                    else if (!mMission.getValeurComplementInit(c.getCode()).equals("")) {
                        dEditText.setText(mMission.getValeurComplementInit(c.getCode()));
                    } else {
                        dEditText.setText(c.getValeurDefaut());
                    }
                    dEditText.setId(Integer.parseInt(c.getId()));
                    dEditText.setTextSize(15);

                    // NUM_A_SAISIR accepts digits only, DECIMAL_A_SAISIR digits with a decimal
                    // separator, and plain text fields use a text keyboard.
                    if (c.getCodeType().equals("NUM_A_SAISIR"))
                        dEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    else if (c.getCodeType().equals("DECIMAL_A_SAISIR"))
                        dEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    else if (c.getCodeType().equals("TEXT_A_SAISIR_ALPHANUM_FILTRELST")) {
                        // The characters allowed in the filtered field are exactly those of the
                        // complement list string; suggestions are turned off so the keyboard does
                        // not insert other text.
                        dEditText.setKeyListener(DigitsKeyListener.getInstance(c.getListe()));
                        dEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                        // limite de caractères
                        if (!c.getTailleMax().isEmpty() && !c.getTailleMax().equals("0")) {
                            // A length limit is applied only when a max size is given and is not
                            // "0".
                            try {
                                int maxLength;
                                try {
                                    maxLength = Integer.parseInt(c.getTailleMax());
                                } catch (Exception ex) {
                                    // An unparsable max size falls back to 5 characters.
                                    maxLength = 5;
                                    LOG.error("TEXT_A_SAISIR_ALPHANUM_FILTRELST error parse ValeurMax : " + ex.getMessage());
                                }
                                InputFilter[] filterArray = new InputFilter[1];
                                filterArray[0] = new InputFilter.LengthFilter(maxLength);
                                dEditText.setFilters(filterArray);
                            } catch (Exception ex) {
                                LOG.error("TEXT_A_SAISIR_ALPHANUM_FILTRELST error : " + ex.getMessage());
                            }
                        }
                    } else
                        dEditText.setInputType(InputType.TYPE_CLASS_TEXT);

                    dEditText.setEnabled(true);
                    dEditText.setFocusable(true);

                    dEditText.setLayoutParams(layoutParamsEnTeteEditText);
                    LinearLayout.LayoutParams layoutParamsEnTeteTextInputLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    TextInputLayout dTextInputLayout = new TextInputLayout(getContext());
                    dTextInputLayout.setHint(c.getLabel());
                    dTextInputLayout.addView(dEditText);
                    dTextInputLayout.setLayoutParams(layoutParamsEnTeteTextInputLayout);
                    dLinearLayoutEnTete.addView(dTextInputLayout);

                    mLinearLayout.addView(dLinearLayoutEnTete);
                }
            } else if (c.getCodeType().equals("COMBOBOX")) {
                // Combobox entries come from the complement list split on ";"; the label and
                // spinner sit side by side.
                LinearLayout.LayoutParams layoutParamsEnTete = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout dLinearLayoutEnTete = new LinearLayout(getContext());
                dLinearLayoutEnTete.setOrientation(LinearLayout.HORIZONTAL);
                dLinearLayoutEnTete.setBackgroundColor(Color.WHITE);
                TextView dTextView = new TextView(getContext());
                dTextView.setText(c.getLabel());
                dLinearLayoutEnTete.addView(dTextView, layoutParamsEnTete);

                Spinner spinner = new Spinner(getContext());

                // For example a list "A;B;C" gives three entries, and a stored value "B" selects
                // position 1.
                String liste = c.getListe();
                String[] lListeValue = {};
                lListeValue = liste.split(";");

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, lListeValue);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                spinner.setId(Integer.parseInt(c.getId()));
                // The ArrayAdapter above is kept only to look up the stored value's position in
                // the same list. The adapter actually displayed is spinnerAdapter. A value that is
                // not in the list gives position -1.
                SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, lListeValue);
                spinnerAdapter.setSpinnerTextSize(15);
                spinner.setAdapter(spinnerAdapter);
                spinner.setSelection(adapter.getPosition(!mMission.getValeurComplement(c.getCode()).equals("") ? mMission.getValeurComplement(c.getCode()) : mMission.getValeurComplementInit(c.getCode())));
                // Si c'est le combobox concernant le nombre d'aides supplémentaires, on adapte les champs cachés en fonction de cette valeur aussi et on les ajoute à la list
                if(c.getCode().contains("LISTE_NOMBRE_AIDES_SUPPLEMENTAIRES")){
                    // The helper-count spinner starts hidden and is registered so the checkbox can
                    // show it; its selected position is used directly as the number of helpers.
                    spinner.setVisibility(View.GONE);
                    dTextView.setVisibility(View.GONE);
                    listViewsAidesSupplementaire.put(KEY_COMBOBOX_AIDES_SUP, spinner);
                    listViewsAidesSupplementaire.put(KEY_COMBOBOX_AIDES_SUP_LABEL,dTextView);
                    // Each selection hides every helper and then shows helpers 1 to position, so
                    // choosing position 2 shows persons 1 and 2.
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            hideAllAidesSignatures();
                            showAidesSignatures(position);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                }
                dLinearLayoutEnTete.addView(spinner, layoutParamsEnTete);
                mLinearLayout.addView(dLinearLayoutEnTete);
            } else if (c.getCodeType().equals("SIGNATURE")) {

                // Each main signature starts unsigned until touched or loaded from a stored image.
                signedHash.put(c.getCode(), false);

                LinearLayout.LayoutParams layoutParamsEnTete = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout dLinearLayoutEnTete = new LinearLayout(getContext());
                dLinearLayoutEnTete.setOrientation(LinearLayout.VERTICAL);
                dLinearLayoutEnTete.setBackgroundColor(Color.WHITE);
                TextView dTextView = new TextView(getContext());
                dTextView.setText(c.getLabel());
                dLinearLayoutEnTete.addView(dTextView, layoutParamsEnTete);

                //creation de la zone de signature
                GestureOverlayView dGestureOverlayViewTemp = new GestureOverlayView(getContext());
                // The pad id is the complement id; saveSig uses it in new file names.
                dGestureOverlayViewTemp.setId(Integer.parseInt(c.getId()));

                dGestureOverlayViewTemp.setBackgroundColor(Color.GRAY);

                // Touches reach the scroll view instead of being consumed by the overlay.
                dGestureOverlayViewTemp.setEventsInterceptionEnabled(false);
                // With fading disabled and a one-minute fade offset, strokes stay drawn so the
                // cache bitmap taken in saveSig contains them.
                dGestureOverlayViewTemp.setFadeEnabled(false);
                dGestureOverlayViewTemp.setFadeOffset(60000);//1minute
                dGestureOverlayViewTemp.setGestureColor(Color.BLUE);
                // A very low threshold keeps short strokes such as dots.
                dGestureOverlayViewTemp.setGestureStrokeLengthThreshold(0.05f);
                // Several strokes make up one signature instead of each stroke replacing the last.
                dGestureOverlayViewTemp.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
                final Cpl cpl = c;

                // Any touch marks the pad as signed, and scrolling is locked until the finger is
                // lifted.
                dGestureOverlayViewTemp.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View arg0, MotionEvent event) {

                        signedHash.put(cpl.getCode(), true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            mLockableScrollViewRight.setScrollingEnabled(true);
                        } else {
                            mLockableScrollViewRight.setScrollingEnabled(false);
                        }
                        // Returning false lets the overlay still draw the stroke.
                        return false;
                    }
                });
                //load signature

                if (!mMission.getValeurComplement(c.getCode()).equals("")) {
                    // A stored signature counts as signed and is shown as the pad background, read
                    // from the mission folder plus the stored file name.
                    signedHash.put(cpl.getCode(), true);
                    dGestureOverlayViewTemp.setBackground(GraphicTools.getDrawable(mAct, getPath() + mMission.getValeurComplement(c.getCode())));
                }
                // Only main signatures become the default pad for saveSig(String).
                if (!c.getCode().contains("_AIDES_SUPPLEMENTAIRES")){
                    dGestureOverlayView = dGestureOverlayViewTemp;
                }


                LinearLayout.LayoutParams layoutParamsEnTeteSignature = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                LinearLayout dLinearLayoutSignature = new LinearLayout(getContext());
                dLinearLayoutEnTete.setOrientation(LinearLayout.VERTICAL);
                // Gives the pad a drawing area of at least 200 pixels even before it has content.
                dLinearLayoutSignature.setMinimumHeight(200);

                layoutParamsEnTeteSignature.setMargins(40, 0, 40, 0);
                // Helper signatures leave signedHash and are registered with their label layout
                // and pad container so they can be hidden and shown as one person.
                if(c.getCode().contains("_AIDES_SUPPLEMENTAIRES")){
                    signedHash.remove(c.getCode());
                    String numberPersonne = "";
                    if(c.getCode().contains("1")) {
                        numberPersonne = KEY_SIGNATURE_PERSONNE1_AIDES_SUP;
                    } else if (c.getCode().contains("2")) {
                        numberPersonne = KEY_SIGNATURE_PERSONNE2_AIDES_SUP;
                    } else if (c.getCode().contains("3")) {
                        numberPersonne = KEY_SIGNATURE_PERSONNE3_AIDES_SUP;
                    } else if (c.getCode().contains("4")) {
                        numberPersonne = KEY_SIGNATURE_PERSONNE4_AIDES_SUP;
                    } else if (c.getCode().contains("5")) {
                        numberPersonne = KEY_SIGNATURE_PERSONNE5_AIDES_SUP;
                    }
                    // A code without the digits 1 to 5 leaves the pad unregistered and visible.
                    if(numberPersonne != ""){
                        listViewsAidesSupplementaire.put(numberPersonne,dGestureOverlayViewTemp);
                        listViewsAidesSupplementaire.put(numberPersonne + "_LAYOUT_SIG",dLinearLayoutSignature);
                        listViewsAidesSupplementaire.put(numberPersonne + "_LAYOUT",dLinearLayoutEnTete);
                        dGestureOverlayViewTemp.setVisibility(View.GONE);
                    }
                    // Same rule as for helper labels: hidden while the checkbox is unchecked, else
                    // the current count is reapplied.
                    if (hasCheckBoxAideSup && !isCbAidesChecked) {
                        hideAllAidesSignatures();
                    } else {
                        refreshHiddenFieldsAidesSupplementaire();
                    }
                }
                // The pad fills its container with 40-pixel side margins.
                dLinearLayoutSignature.addView(dGestureOverlayViewTemp, layoutParamsEnTeteSignature);

                // On ajoute les layouts dans le main Layout
                mLinearLayout.addView(dLinearLayoutEnTete);
                // Label layout and pad container are added separately, which is why both are
                // registered for helpers.
                mLinearLayout.addView(dLinearLayoutSignature);
            } else if (c.getCodeType().equals("INFO_MISSION")) {
                // INFO_MISSION shows the mission summary with the CGV button;
                // INFO_MISSION_SANS_CGV builds the same panel without it.
                CreateInfoResume(c, true);
            } else if (c.getCodeType().equals("INFO_MISSION_SANS_CGV")) {
                CreateInfoResume(c, false);
            } else if (c.getCodeType().equals("DATE_BOUTON")) {

                // DATE_BOUTON builds a button, a date field with id plus 100000 and a time field
                // with id plus 200000; getValeurComposantGraphics joins the two with a space.
                LinearLayout.LayoutParams layoutParamsEnTete = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout dLinearLayoutEnTete = new LinearLayout(getContext());
                dLinearLayoutEnTete.setOrientation(LinearLayout.VERTICAL);
                dLinearLayoutEnTete.setBackgroundColor(Color.WHITE);

                //creation du bouton
                Button dButon = new Button(getContext());
                dButon.setHeight(48);
                dButon.setMinWidth(88);
                dButon.setText(c.getLabel());
                dButon.setId(Integer.parseInt(c.getId()));

                // Clicking fills both fields with the current date as dd/MM/yyyy and time as HH:mm
                // and enables them.
                dButon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Button dButton = (Button) getView().findViewById(v.getId());

                        if (dButton != null) {

                            // Companion fields are found through the same id offsets used when
                            // they were created.
                            EditText dEditTextDate = (EditText) getView().findViewById(v.getId() + 100000);
                            dEditTextDate.setText(LibUtils.getStringDate(new Date(), "dd/MM/yyyy"));
                            dEditTextDate.setEnabled(true);

                            EditText dEditTextTime = (EditText) getView().findViewById(v.getId() + 200000);
                            dEditTextTime.setText(LibUtils.getStringDate(new Date(), "HH:mm"));
                            dEditTextTime.setEnabled(true);
                        }
                    }
                });
                dLinearLayoutEnTete.addView(dButon, layoutParamsEnTete);

                //- Edit Text pour la date
                final LinearLayout.LayoutParams layoutParamsEnTeteEditText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsEnTeteEditText.setMargins(5, 5, 5, 5);
                layoutParamsEnTeteEditText.weight = 1;

                LinearLayout dLinearLayoutEnTeteDateHeure = new LinearLayout(getContext());
                dLinearLayoutEnTeteDateHeure.setOrientation(LinearLayout.HORIZONTAL);
                dLinearLayoutEnTeteDateHeure.setBackgroundColor(Color.WHITE);
                EditText dEditTextDate = new TextInputEditText(getContext());
                String valueDate = "";
                // A stored value "date time" splits on the space; the first part fills the date
                // field and the second part, if any, the time field.
                if (!mMission.getValeurComplement(c.getCode()).equals("")) {
                    String[] liste = mMission.getValeurComplement(c.getCode()).split(" ");
                    if (liste.length >= 1) {
                        valueDate = liste[0].toString();
                    }
                } else {
                    if (!mMission.getValeurComplementInit(c.getCode()).equals("")) {
                        String[] liste = mMission.getValeurComplementInit(c.getCode()).split(" ");
                        if (liste.length >= 1) {
                            valueDate = liste[0].toString();
                        }
                    }
                }

                // An empty part leaves its field disabled until the button or a picker sets it.
                if (valueDate.isEmpty() || valueDate.trim().equals("")) {
                    dEditTextDate.setEnabled(false);
                } else
                    dEditTextDate.setEnabled(true);

                dEditTextDate.setText(valueDate);
                // The offsets keep the two fields' ids apart from the button, which uses the plain
                // complement id.
                dEditTextDate.setId(Integer.parseInt(c.getId()) + 100000);
                dEditTextDate.setTag(c.getLabel());
                dEditTextDate.setTextColor(Color.BLACK);
                // The field cannot be typed into; tapping it opens a picker instead.
                dEditTextDate.setFocusable(false);
                dEditTextDate.setFocusableInTouchMode(false);
                dEditTextDate.setInputType(InputType.TYPE_NULL);
                dEditTextDate.setGravity(Gravity.CENTER);

                // The picker writes into the tapped field by its view id through
                // updateDateTimeFromDateBouton.
                dEditTextDate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Log.e("dEditTextDate", "dEditTextDate.setOnClickListener click");
                        final int idView = v.getId();
                        DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                                //get the date and set it to the edit text
                                Calendar myCalendar = Calendar.getInstance();
                                // Calendar.set and DatePicker both use 0-based months, so the
                                // picked date is formatted as dd/MM/yyyy without adjustment.
                                myCalendar.set(selectedYear, selectedMonth, selectedDay);
                                String myFormat = "dd/MM/yyyy";
                                SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                                String date = sdf.format(myCalendar.getTime());

                                updateDateTimeFromDateBouton(idView, date);
                            }
                        };
                        // The picker opens on today's date, not on the date in the field.
                        Calendar c = Calendar.getInstance();
                        int year = c.get(Calendar.YEAR);
                        int month = c.get(Calendar.MONTH);
                        int day = c.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog dDatePickerDialog;
                        // A material theme is used from Android N, a Holo dialog theme before.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            dDatePickerDialog = new DatePickerDialog(mAct, R.style.MaterialDatePickerTheme, datePickerListener, year, month, day);
                        else
                            dDatePickerDialog = new DatePickerDialog(mAct, android.R.style.Theme_Holo_Light_Dialog, datePickerListener, year, month, day);


                        LinearLayout.LayoutParams layoutParamsEnTeteLinearLayoutTitre = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        LinearLayout dLinearLayoutTitre = new LinearLayout(mAct);
                        dLinearLayoutTitre.setOrientation(LinearLayout.HORIZONTAL);
                        dLinearLayoutTitre.setBackgroundColor(Color.WHITE);

                        // The field's tag holds the complement label, shown in the dialog title.
                        String valueDate = (String) v.getTag();
                        TextView dTextViewTitre = new TextView(mAct);
                        dTextViewTitre.setTextSize(16);
                        dTextViewTitre.setText("Modification de la date " + valueDate + ":");
                        dLinearLayoutTitre.addView(dTextViewTitre, layoutParamsEnTeteLinearLayoutTitre);
                        dDatePickerDialog.setCustomTitle(dLinearLayoutTitre);

                        dDatePickerDialog.show();
                    }
                });

                dLinearLayoutEnTeteDateHeure.addView(dEditTextDate, layoutParamsEnTeteEditText);

                //- Edit Text pour le heure
                EditText dEditTextHeure = new TextInputEditText(getContext());
                String valueHeure = "";
                // Same split as the date field; a value without a space leaves the time empty.
                if (!mMission.getValeurComplement(c.getCode()).equals("")) {
                    String[] liste = mMission.getValeurComplement(c.getCode()).split(" ");
                    if (liste.length >= 2) {
                        valueHeure = liste[1].toString();
                    }
                } else {
                    if (!mMission.getValeurComplementInit(c.getCode()).equals("")) {
                        String[] liste = mMission.getValeurComplementInit(c.getCode()).split(" ");
                        if (liste.length >= 2) {
                            valueHeure = liste[1].toString();
                        }
                    }
                }

                if (valueHeure.isEmpty() || valueHeure.trim().equals("")) {
                    dEditTextHeure.setEnabled(false);
                } else
                    dEditTextHeure.setEnabled(true);

                dEditTextHeure.setText(valueHeure);
                // Time field id is the complement id plus 200000.
                dEditTextHeure.setId(Integer.parseInt(c.getId()) + 200000);
                dEditTextHeure.setTag(c.getLabel());
                dEditTextHeure.setTextColor(Color.BLACK);
                dEditTextHeure.setFocusable(false);
                dEditTextHeure.setFocusableInTouchMode(false);
                dEditTextHeure.setInputType(InputType.TYPE_NULL);
                dEditTextHeure.setGravity(Gravity.CENTER);

                dEditTextHeure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        final int idView = v.getId();

                        // Time is formatted as two-digit hours and minutes, so 9 and 5 give
                        // "09:05".
                        TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                //get the time and set it to the edit text
                                String time = String.format("%02d:%02d", selectedHour, selectedMinute);
                                updateDateTimeFromDateBouton(idView, time);
                            }
                        };

                        // Use the current time as the default values for the picker
                        final Calendar c = Calendar.getInstance();
                        // The picker opens on the current time in 24-hour mode.
                        int hour = c.get(Calendar.HOUR_OF_DAY);
                        int minute = c.get(Calendar.MINUTE);

                        TimePickerDialog dTimePickerDialog;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            dTimePickerDialog = new TimePickerDialog(mAct, R.style.MaterialTimePickerTheme, timePickerListener, hour, minute, true);
                        else
                            dTimePickerDialog = new TimePickerDialog(mAct, android.R.style.Theme_Holo_Light_Dialog, timePickerListener, hour, minute, true);

                        LinearLayout.LayoutParams layoutParamsEnTeteLinearLayoutTitre = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        LinearLayout dLinearLayoutTitre = new LinearLayout(mAct);
                        dLinearLayoutTitre.setOrientation(LinearLayout.HORIZONTAL);
                        dLinearLayoutTitre.setBackgroundColor(Color.WHITE);

                        String valueHeure = (String) v.getTag();
                        TextView dTextViewTitre = new TextView(mAct);
                        dTextViewTitre.setTextSize(16);
                        dTextViewTitre.setText("Modification de l'heure " + valueHeure + ":");
                        dLinearLayoutTitre.addView(dTextViewTitre, layoutParamsEnTeteLinearLayoutTitre);
                        dTimePickerDialog.setCustomTitle(dLinearLayoutTitre);

                        dTimePickerDialog.show();
                    }
                });
                dLinearLayoutEnTeteDateHeure.addView(dEditTextHeure, layoutParamsEnTeteEditText);

                dLinearLayoutEnTete.addView(dLinearLayoutEnTeteDateHeure);
                mLinearLayout.addView(dLinearLayoutEnTete);
            } else if (c.getCodeType().equals("AJOUT_LISTE")) {
                //- Label
                LinearLayout.LayoutParams layoutParamsLabel = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // AJOUT_LISTE builds a spinner with id plus 200000, a "+" button with the
                // complement id and a multi-line field with id plus 100000 that accumulates chosen
                // items.
                LinearLayout dLinearLayoutEnTete = new LinearLayout(getContext());
                dLinearLayoutEnTete.setOrientation(LinearLayout.HORIZONTAL);
                dLinearLayoutEnTete.setBackgroundColor(Color.WHITE);
                TextView dTextView = new TextView(getContext());
                dTextView.setText(c.getLabel());
                dLinearLayoutEnTete.addView(dTextView, layoutParamsLabel);

                //- Combobox
                LinearLayout.LayoutParams layoutParamsComboCroixPlus = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout dLinearLayoutEnTeteComboCroixPlus = new LinearLayout(getContext());
                dLinearLayoutEnTeteComboCroixPlus.setOrientation(LinearLayout.HORIZONTAL);
                dLinearLayoutEnTeteComboCroixPlus.setBackgroundColor(Color.WHITE);

                Spinner spinner = new Spinner(getContext());
                String liste = c.getListe();
                String[] lListeValue = {};
                // Entries come from the complement list split on ";".
                lListeValue = liste.split(";");
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, lListeValue);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, lListeValue);
                spinnerAdapter.setSpinnerTextSize(15);
                spinner.setAdapter(spinnerAdapter);
                // The spinner uses the 200000 offset so the button click can find it.
                spinner.setId(Integer.parseInt(c.getId()) + 200000);
                final LinearLayout.LayoutParams layoutParamsCombobox = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                spinner.setLayoutParams(layoutParamsCombobox);
                // Preselects the saved value, else the initial value; a value not in the list
                // gives position -1.
                spinner.setSelection(adapter.getPosition(!mMission.getValeurComplement(c.getCode()).equals("") ? mMission.getValeurComplement(c.getCode()) : mMission.getValeurComplementInit(c.getCode())));
                dLinearLayoutEnTeteComboCroixPlus.addView(spinner, layoutParamsCombobox);

                //- Button Plus
                Button dButon = new Button(getContext());
                dButon.setHeight(48);
                dButon.setMinWidth(88);
                dButon.setText("+");
                dButon.setId(Integer.parseInt(c.getId()));
                final LinearLayout.LayoutParams layoutParamsButton = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dButon.setLayoutParams(layoutParamsButton);
                // Appends the selected entry and a line separator to the field.
                dButon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Button dButton = (Button) getView().findViewById(v.getId());

                        if (dButton != null) {

                            Spinner spineer = (Spinner) getView().findViewById(v.getId() + 200000);
                            EditText dEditText = (EditText) getView().findViewById(v.getId() + 100000);
                            // The test is a substring match on the whole text, so an entry is
                            // skipped whenever its text already occurs anywhere in the field.
                            if (!dEditText.getText().toString().contains(spineer.getSelectedItem().toString())) {
                                dEditText.setText(dEditText.getText() + spineer.getSelectedItem().toString() + System.getProperty("line.separator"));
                            }
                            // The field is no longer editable by tap once something has been
                            // added.
                            dEditText.setClickable(false);
                            dEditText.setFocusable(false);
                        }
                    }
                });
                dLinearLayoutEnTeteComboCroixPlus.addView(dButon, layoutParamsComboCroixPlus);
                mLinearLayout.addView(dLinearLayoutEnTeteComboCroixPlus);

                //- Edit Text
                LinearLayout.LayoutParams layoutParamsEnTeteTextAfficher = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout dLinearLayoutEnTeteTextAfficher = new LinearLayout(getContext());
                dLinearLayoutEnTete.setOrientation(LinearLayout.VERTICAL);
                EditText dEditText = new TextInputEditText(getContext());
                // Multi-line so each added entry sits on its own line.
                dEditText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                // Stored values are ";"-separated and shown one per line; for example "A;B" shows
                // as two lines, and getValeurComposantGraphics turns the lines back into "A;B".
                dEditText.setText((!mMission.getValeurComplement(c.getCode()).equals("") ? mMission.getValeurComplement(c.getCode()) : mMission.getValeurComplementInit(c.getCode())).replace(";", System.getProperty("line.separator")));
                // Id plus 100000 matches the lookup made by the "+" button and by
                // getValeurComposantGraphics.
                dEditText.setId(Integer.parseInt(c.getId()) + 100000);
                dEditText.setTextColor(Color.BLACK);
                dEditText.setSingleLine(false);
                dEditText.setTextSize(13);
                layoutParamsEnTeteTextAfficher.setMargins(0, 0, 0, 0);
                dLinearLayoutEnTeteTextAfficher.addView(dEditText, layoutParamsEnTeteTextAfficher);
                mLinearLayout.addView(dLinearLayoutEnTeteTextAfficher);

            } else if (c.getCodeType().equals("BOUTON_ORIENTATION")) {
                // BOUTON_ORIENTATION moves on immediately; BOUTON_ORIENTATION_CONFIRMATION asks
                // first.
                CreateButonOrientation(c, false);
            } else if (c.getCodeType().equals("BOUTON_ORIENTATION_CONFIRMATION")) {
                CreateButonOrientation(c, true);
            } else if (c.getCodeType().equals("DOC_EN_LIGNE")) {
                // DOC_EN_LIGNE shows a button opening the terms PDF and a second button opening
                // the mission information dialog.
                LinearLayout.LayoutParams layoutParamsButton = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout dLinearLayoutButtonBCCGV = new LinearLayout(getContext());
                dLinearLayoutButtonBCCGV.setOrientation(LinearLayout.HORIZONTAL);
                dLinearLayoutButtonBCCGV.setBackgroundColor(Color.WHITE);
                dLinearLayoutButtonBCCGV.setGravity(Gravity.BOTTOM);

                //- Button CGV onClickListener
                Button buttonCGV = new Button(getContext());
                buttonCGV.setText(c.getLabel());
                buttonCGV.setTag(c);
                buttonCGV.setId(Integer.parseInt(c.getId()));
                buttonCGV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Button buttonBC = (Button) getView().findViewById(v.getId());

                        if (buttonBC != null) {
                            // The terms document is the file cgv.pdf in the resource folder of
                            // UrlAndPathManager.
                            String filenameDocument = "cgv.pdf";

                            String pathDocument = UrlAndPathManager.getInstance().getPathToFolderRessource() + filenameDocument;
                            File file = new File(pathDocument);

                            PackageManager packageManager = mContext.getPackageManager();
                            Intent testIntent = new Intent(Intent.ACTION_VIEW);
                            testIntent.setType("application/pdf");
                            packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
                            Intent myIntent = new Intent();  //Creating an intent
                            myIntent.setAction(Intent.ACTION_VIEW); //Setting the action to view
                            Uri uri;
                            // From Android N the PDF is passed as a FileProvider content URI;
                            // earlier versions use a file URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                uri = FileProvider.getUriForFile(mAct, "fr.garrivex.pilotings.provider", //the same as you used in AndroidManifest.xml
                                        file);
                            else
                                uri = Uri.fromFile(file);
                            myIntent.setDataAndType(uri, "application/pdf");
                            // The viewer app needs read permission on the content URI.
                            myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // Without a PDF viewer the error is only logged.
                            try {
                                startActivity(myIntent);
                            } catch (ActivityNotFoundException ex) {
                                LOG.error("no pdf viewer : " + ex.getMessage());
                            }
                        }
                    }
                });
                dLinearLayoutButtonBCCGV.addView(buttonCGV, layoutParamsButton);

                //- Button Info onClickListener
                Button buttonBC = new Button(getContext());
                // This button has no text set and shares the complement id with the terms button.
                buttonBC.setTag(c); //utilisé pour récuperer l'id complement dans le metier
                buttonBC.setId(Integer.parseInt(c.getId()));
                buttonBC.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Button buttonBC = (Button) getView().findViewById(v.getId());

                        if (buttonBC != null) {
                            String textCGV = "";
                            // The information text lists every TEXT_A_AFFICHER complement of the
                            // extra-info screen for this mission type as "label : initial value",
                            // lines joined by "</br>" for HTML display.
                            for (Cpl cpl : ComplementManager.getInstance().hasComplementInfoSuppMission(mMission.getIdTypeMission()).getCpls().getLCpl()) {
                                if (cpl.getCodeType().equals("TEXT_A_AFFICHER")) {
                                    textCGV = textCGV + cpl.getLabel() + " : " + mMission.getValeurComplementInit(cpl.getCode()) + "</br>";
                                }
                            }

                            AlertDialog.Builder dialog = new AlertDialog.Builder(mAct);
                            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                            View view1 = layoutInflater.inflate(R.layout.dialog_cgv, null);

                            WebView web = (WebView) view1.findViewById(R.id.webView);

                            // The text is shown as HTML in the dialog's WebView.
                            web.loadData(textCGV, "text/html; charset=utf-8", "UTF-8");
                            web.setBackgroundColor(Color.WHITE);

//Applying the layout to our dialog
                            dialog.setView(view1);

                            // The dialog has only a close button.
                            dialog.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }
                });
                dLinearLayoutButtonBCCGV.addView(buttonBC, layoutParamsButton);
                mLinearLayout.addView(dLinearLayoutButtonBCCGV);
            }
        }

        // Si la CheckBox n'est pas cochée, on cache tous les champs d'aide supplémentaire
        if (hasCheckBoxAideSup && !isCbAidesChecked) {
            // Final visibility pass after all views exist: with a helper checkbox, helpers follow
            // its state and the count; without one, a count of 0 hides every helper.
            hideAllAidesSignatures();
        } else if (hasCheckBoxAideSup && isCbAidesChecked) {
            showAidesSignatures(nombrePersonnesSupplementaire);
        }
        // Si il n'y a pas de checkbox, mais que le nombre de personnes est 0 , on cache tous les champs d'aides supplémentaire
        if (!hasCheckBoxAideSup && nombrePersonnesSupplementaire <= 0) {
            // Without a helper checkbox and with no count, every helper stays hidden.
            hideAllAidesSignatures();
        }

        // Views are built before the base call, and setHasOptionsMenu makes the system call
        // onCreateOptionsMenu, where the photo item is added when needed.
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        mLinearLayout.invalidate();
        mLinearLayout.requestLayout();
    }
    /**
     * Reapplies the current count: everything is hidden (which resets the count), the count is
     * restored and helpers 1 to count are shown; with a count of 0 or no registered views nothing
     * changes.
     */
    private void refreshHiddenFieldsAidesSupplementaire() {
        if(nombrePersonnesSupplementaire > 0 && !listViewsAidesSupplementaire.isEmpty()){
            int nombrePersonne = nombrePersonnesSupplementaire;
            hideAllAidesSignatures();
            nombrePersonnesSupplementaire = nombrePersonne;
            showAidesSignatures(nombrePersonnesSupplementaire);
        }
    }

    /**
     * Builds a panel with the mission label and a row of buttons: the terms PDF when isCGVVisible,
     * an information dialog and a BC document whose file name is stored in the complement value.
     */
    private void CreateInfoResume(Cpl c, boolean isCGVVisible) {

        LinearLayout.LayoutParams layoutParamsEnTete2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsEnTete2.setMargins(5, 5, 5, 5);
        LinearLayout dLinearLayoutNe = new LinearLayout(getContext());
        dLinearLayoutNe.setOrientation(LinearLayout.VERTICAL);
        dLinearLayoutNe.setBackgroundColor(Color.WHITE);
        dLinearLayoutNe.setGravity(Gravity.BOTTOM);

        //- Panneau Numéro de mission
        TextView dTextViewNumeroMission = new TextView(getContext());
        dTextViewNumeroMission.setText(mMission.getLibelle());
        dLinearLayoutNe.addView(dTextViewNumeroMission, layoutParamsEnTete2);

        //dans l'enfant 2
        LinearLayout dLinearLayoutButtonBCCGV = new LinearLayout(getContext());
        dLinearLayoutButtonBCCGV.setOrientation(LinearLayout.HORIZONTAL);
        dLinearLayoutButtonBCCGV.setBackgroundColor(Color.WHITE);
        dLinearLayoutButtonBCCGV.setGravity(Gravity.BOTTOM);

        // Only INFO_MISSION shows the terms button.
        if (isCGVVisible) {
            //- Button CGV onClickListener
            Button buttonCGV = new Button(getContext());
            buttonCGV.setText("CGV & CS");
            buttonCGV.setTag(c);
            buttonCGV.setId(Integer.parseInt(c.getId()));
            buttonCGV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Button buttonBC = (Button) getView().findViewById(v.getId());

                    if (buttonBC != null) {
                        String filenameDocument = "cgv.pdf";

                        String pathDocument = UrlAndPathManager.getInstance().getPathToFolderRessource() + filenameDocument;
                        File file = new File(pathDocument);

                        PackageManager packageManager = mContext.getPackageManager();
                        Intent testIntent = new Intent(Intent.ACTION_VIEW);
                        testIntent.setType("application/pdf");
                        packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        Intent myIntent = new Intent();  //Creating an intent
                        myIntent.setAction(Intent.ACTION_VIEW); //Setting the action to view
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            uri = FileProvider.getUriForFile(mAct, "fr.garrivex.pilotings.provider", //the same as you used in AndroidManifest.xml
                                    file);
                        else
                            uri = Uri.fromFile(file);
                        myIntent.setDataAndType(uri, "application/pdf");
                        myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(myIntent);
                        } catch (ActivityNotFoundException ex) {
                            LOG.error("no pdf viewer : " + ex.getMessage());
                        }
                    }
                }
            });
            dLinearLayoutButtonBCCGV.addView(buttonCGV, layoutParamsEnTete2);
        }

        //- Button Info onClickListener
        Button buttonInfo = new Button(getContext());
        // Shows the same information dialog as DOC_EN_LIGNE, with a title added.
        buttonInfo.setText("Info");
        buttonInfo.setTag(c); //utilisé pour récuperer l'id
        buttonInfo.setId(Integer.parseInt(c.getId()));
        buttonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Button buttonBC = (Button) getView().findViewById(v.getId());

                if (buttonBC != null) {
                    String textCGV = "";
                    // Lists TEXT_A_AFFICHER complements of the extra-info screen for the mission
                    // type, joined with "</br>".
                    for (Cpl cpl : ComplementManager.getInstance().hasComplementInfoSuppMission(mMission.getIdTypeMission()).getCpls().getLCpl()) {
                        if (cpl.getCodeType().equals("TEXT_A_AFFICHER")) {
                            textCGV = textCGV + cpl.getLabel() + " : " + mMission.getValeurComplementInit(cpl.getCode()) + "</br>";
                        }
                    }

                    AlertDialog.Builder dialog = new AlertDialog.Builder(mAct);
                    dialog.setTitle("Informations de la mission");
                    LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                    View view1 = layoutInflater.inflate(R.layout.dialog_cgv, null);

                    WebView web = (WebView) view1.findViewById(R.id.webView);

                    web.loadData(textCGV, "text/html; charset=utf-8", "UTF-8");
                    web.setBackgroundColor(Color.WHITE);

//Applying the layout to our dialog
                    dialog.setView(view1);

                    dialog.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        dLinearLayoutButtonBCCGV.addView(buttonInfo, layoutParamsEnTete2);

        //- Button BC onClickListener
        Button buttonBC = new Button(getContext());
        // The BC button opens the PDF named by the complement value of this complement.
        buttonBC.setText("BC");
        buttonBC.setTag(c); //utilisé pour récuperer l'id complement dans le metier
        buttonBC.setId(Integer.parseInt(c.getId()));
        buttonBC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Button buttonBC = (Button) getView().findViewById(v.getId());

                if (buttonBC != null) {
                    Cpl c = (Cpl) buttonBC.getTag();

                    // Keeps only the part after the last "/"; for example "dir/sub/bc.pdf" gives
                    // "bc.pdf", and a value without "/" is used whole.
                    String filenameDocument = mMission.getValeurComplement(c.getCode()).substring(mMission.getValeurComplement(c.getCode()).lastIndexOf("/")+1);
                    String pathDocument = UrlAndPathManager.getInstance().getPathToFolderRessource() + filenameDocument;
                    File file = new File(pathDocument);

                    PackageManager packageManager = mContext.getPackageManager();
                    Intent testIntent = new Intent(Intent.ACTION_VIEW);
                    testIntent.setType("application/pdf");
                    packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    Intent myIntent = new Intent();  //Creating an intent
                    myIntent.setAction(Intent.ACTION_VIEW); //Setting the action to view
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        uri = FileProvider.getUriForFile(mAct, "fr.garrivex.pilotings.provider", //the same as you used in AndroidManifest.xml
                                file);
                    else
                        uri = Uri.fromFile(file);
                    myIntent.setDataAndType(uri, "application/pdf");
                    myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(myIntent);
                    } catch (ActivityNotFoundException ex) {
                        LOG.error("no pdf viewer : " + ex.getMessage());
                    }
                }
            }
        });
        dLinearLayoutButtonBCCGV.addView(buttonBC, layoutParamsEnTete2);

        dLinearLayoutNe.addView(dLinearLayoutButtonBCCGV, layoutParamsEnTete2);

        mLinearLayout.addView(dLinearLayoutNe);
    }

    /**
     * Builds a full-width navigation button whose complement default value chooses the action:
     * "$FIN_MISSION_ANNULER", "$FIN_MISSION", or moving to another screen; isConfirmation adds a
     * yes/no pop-up before acting.
     */
    private void CreateButonOrientation(Cpl c, boolean isConfirmation) {
        // Weight 1 lets the button take the row width.
        LinearLayout.LayoutParams layoutParamsEnTete2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        layoutParamsEnTete2.setMargins(5, 5, 5, 5);
        LinearLayout dLinearLayoutNe = new LinearLayout(getContext());
        dLinearLayoutNe.setOrientation(LinearLayout.HORIZONTAL);
        dLinearLayoutNe.setBackgroundColor(Color.WHITE);

        Button dButon = new Button(getContext());
        dButon.setText(c.getLabel());
        dButon.setTag(c); //utilisé pour récuperer l'id ecran
        dButon.setId(Integer.parseInt(c.getId()));

        // Validation then action: every complement of the current screen is read back from its
        // widgets and stored in the mission, mandatory and date checks run, and the chosen action
        // runs only when at least one value exists and all main signatures are done.
        dButon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Button button = (Button) getView().findViewById(v.getId());

                if (button != null) {

                    Cpl cpl = (Cpl) button.getTag();

                    //Controle contenu des composants graphiques
                    Boolean isValue = false;
                    Boolean isFormatValidFormatDate = true;

                    // The button's own complement is set to "1" before validation, so it is
                    // recorded even if validation then fails.
                    mMission.setValeurComplement(cpl.getCode(), "1"); //pour stocker le bouton pour ne pas le répéter.

                    Ecran e = ComplementManager.getInstance().getEcran(Global.codeEcranCurrent);
                    // Values are written into the mission as the loop goes, so fields before a
                    // missing mandatory one are already stored when the loop stops with a pop-up.
                    for (Cpl cpl2 : e.getCpls().getLCpl()) {

                        String value = getValeurComposantGraphics(cpl2);

                        if (!value.trim().equals("")) {
                            mMission.setValeurComplement(cpl2.getCode(), value);
                            isValue = true;
                        } else {
                            // An empty mandatory value stops here; a DATE_BOUTON with both parts
                            // empty reads back as " " and counts as empty.
                            if (cpl2.isObligatoire()) {
                                PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Tous les champs obligatoires n'ont pas été rempli"), false);
                                return;
                            }
                        }

                        // A date value must parse as "dd/MM/yyyy HH:mm"; a date without a time,
                        // such as "dd/MM/yyyy " with an empty time, fails this check.
                        if (cpl2.getCodeType().equals("DATE_BOUTON")) {

                            String valueDate = getValeurComposantGraphics(cpl2);

                            if (!valueDate.trim().equals("")) {
                                if (!LibUtils.isDate(valueDate, "dd/MM/yyyy HH:mm"))
                                    isFormatValidFormatDate = false;
                            }
                        }

                    }

                    // Date format errors take priority over the signature and empty-screen
                    // messages.
                    if (isFormatValidFormatDate == true) {

                        // isValue is true once any complement produced a non-empty value; all main
                        // signatures must also be marked in signedHash.
                        if (isValue && isSignatureAllSigned()) {
                            // Cancel action; with confirmation it runs only after "Oui", and "Non"
                            // just closes the pop-up.
                            if (cpl.getValeurDefaut().equals("$FIN_MISSION_ANNULER")) {
                                final boolean[] lIsFirst = {true};
                                if (isConfirmation == false) ChoixBouttonSuivantFinMissionAnnuler();
                                else {
                                    lIsFirst[0] = false;
                                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Etes vous sûr de vouloir continuer ?"),
                                            TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                    ChoixBouttonSuivantFinMissionAnnuler();
                                                }
                                            }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                    dialog.dismiss();
                                                }
                                            }, false);
                                }

                                return;
                            } else if (cpl.getValeurDefaut().equals("$FIN_MISSION")) {
                                // End-of-mission action, with the same confirmation handling.
                                final boolean[] lIsFirst = {true};
                                if (isConfirmation == false) ChoixBoutonSuivantFinMission();
                                else {
                                    lIsFirst[0] = false;
                                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Etes vous sûr de vouloir continuer ?"),
                                            TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                    ChoixBoutonSuivantFinMission();
                                                }
                                            }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            }, false);
                                }

                                return;
                            } else {
                                // Any other default value moves to another screen.
                                final boolean[] lIsFirst = {true};

                                if (isConfirmation == false) ChoixBouttonSuivant(cpl, e);
                                else {
                                    lIsFirst[0] = false;
                                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Etes vous sûr de vouloir continuer ?"),
                                            TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                    ChoixBouttonSuivant(cpl, e);
                                                }
                                            }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            }, false);
                                }

                            }
                        } else if (!isSignatureAllSigned()) {
                            // Reached when at least one main signature is still unsigned.
                            PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Merci d'effectuer une signature"), false);
                        } else {
                            // Reached when everything is signed but no complement produced a
                            // value.
                            PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Merci de renseigner au moins un champ"), false);
                        }
                    } else {
                        // Shown when a DATE_BOUTON value does not match the expected date-time
                        // format.
                        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Le champs date n'est pas au format correct jour/mois/année heure:minute"), false);
                    }
                }
            }

            // True when every entry is true; an empty map, which is the case on a screen without
            // main signatures, counts as all signed.
            private boolean isSignatureAllSigned() {
                for (Map.Entry<String, Boolean> entry : signedHash.entrySet()) {
                    if (!entry.getValue()) return false;
                }
                return true;
            }

            // Cancels the mission: writes the complement record (with the configured complement
            // code when one is set), sets status 3, records the new mission state, moves every
            // file of the mission folder to the interface folder and switches to the module whose
            // id is 15.
            private void ChoixBouttonSuivantFinMissionAnnuler() {

                try {
                    // When the device configuration gives a complement code, it is passed on to
                    // createComplement; otherwise the overload without it is used.
                    String cpl = DeviceConfigHelper.getInstance().getCodeConfigurationComplementDeltaPompage();
                    if (cpl != null && !cpl.isEmpty()) {
                        InterfaceCreator.getInstance().createComplement(
                                mMission,
                                LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
                                KelinaManager.getInstance(),
                                cpl);
                    } else InterfaceCreator.getInstance().createComplement(
                            mMission,
                            LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
                            KelinaManager.getInstance());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Status is saved before the state record is created so that record sees the new
                // status.
                mMission.setIDStatus(3);
                MissionController.getManager().updateCurrentMission();

                //Generation de l'enregistrement pour gérer l'annulation
                try {
                    // A failure to record the state shows a pop-up but the file move and module
                    // switch below still run.
                    InterfaceCreator.getInstance().createEtatMission(
                            mMission,
                            LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
                            KelinaManager.getInstance());
                } catch (Exception e) {
                    LOG.error("SelectOtFragment MissFini manuel err: " + e.getMessage() + "IDMiss=" + mMission.getIDMission());

                    PilotingUtils.showPopUp(
                            getActivity(),
                            TextManager.getInstance().convert("Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvel état."),
                            TextManager.getInstance().convert("OK"),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }, false);
                }

                // Each file is copied to the interface folder and then deleted; the folder itself
                // remains.
                File fDirectory = new File(getPath());

                File[] lAllFilesPath = fDirectory.listFiles();
                for (int i = 0; lAllFilesPath != null && i < lAllFilesPath.length; i++) {
                    //Deplacement du dossier de la mission vers le dossier racine pour que cela soit remonté vers le serveur.
                    moveFile(getPath(), lAllFilesPath[i].getName(), UrlAndPathManager.getInstance().getPathToInterfaceFolder());
                }

                // Leaves through the activity's module selection rather than this fragment's back
                // handling.
                mAct.onModuleSelected(ModuleManager.getInstance().getModuleOfId(15));
            }

            // Finishes the mission like the cancel path but with status 2, then either shows the
            // waiting-for-upload dialog or returns to the module screen.
            private void ChoixBoutonSuivantFinMission() {

                try {
                    String cpl = DeviceConfigHelper.getInstance().getCodeConfigurationComplementDeltaPompage();
                    if (cpl != null && !cpl.isEmpty()) {
                        InterfaceCreator.getInstance().createComplement(
                                mMission,
                                LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
                                KelinaManager.getInstance(),
                                cpl);
                    } else InterfaceCreator.getInstance().createComplement(
                            mMission,
                            LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
                            KelinaManager.getInstance());
                } catch (Exception ex) {
                    LOG.error("InterfaceCreator.getInstance().createComplement : " + ex.getMessage());
                }

                //Modification du Status de la mission (passe en terminé)
                mMission.setIDStatus(2);
                // Persists status 2 before the state record is written.
                MissionController.getManager().updateCurrentMission();

                //Generation de l'enregistrement de l'état de la mission
                try {
                    InterfaceCreator.getInstance().createEtatMission(
                            mMission,
                            LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
                            KelinaManager.getInstance());
                } catch (Exception e) {
                    LOG.error("SelectOtFragment MissFini manuel err: " + e.getMessage() + "IDMiss=" + mMission.getIDMission());

                    PilotingUtils.showPopUp(
                            getActivity(),
                            TextManager.getInstance().convert("Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvel état."),
                            TextManager.getInstance().convert("OK"),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }, false);
                }

                File fDirectory = new File(getPath());

                File[] lAllFilesPath = fDirectory.listFiles();
                for (int i = 0; lAllFilesPath != null && i < lAllFilesPath.length; i++) {
                    //Deplacement du dossier de la mission vers le dossier racine pour que cela soit remonté vers le serveur.
                    moveFile(getPath(), lAllFilesPath[i].getName(), UrlAndPathManager.getInstance().getPathToInterfaceFolder());
                }

                // When uploads must be awaited, the waiting dialog is shown, and onEvent switches
                // to the module screen once FilesSendedEndMissionEvent arrives; otherwise the
                // module screen opens now.
                if (DeviceConfigHelper.getInstance().isWaitingFilesUpload()) {
                    PopUpEndMission.showWaitingDialogAndReturnHome(mAct, false);
                } else {
                    mAct.createNewFragment(ModuleFragment.class);
                }
            }

            // Saves the mission and opens the next screen: a default containing "DEBUT_MISSION" is
            // used as the screen code itself, any other default uses the screen's next-screen
            // code.
            private void ChoixBouttonSuivant(Cpl cpl, Ecran e) {
                MissionController.getManager().updateCurrentMission();

                String codeEcran = "";
                // For example a default value containing "DEBUT_MISSION" becomes
                // Global.codeEcranCurrent as is.
                if (cpl.getValeurDefaut().contains("DEBUT_MISSION")) {
                    codeEcran = cpl.getValeurDefaut();
                } else {
                    codeEcran = e.getCodeEcranSuivant();
                }

                // Global codes must be set before the new fragment is created, since it reads
                // Global.codeEcranCurrent in its own onActivityCreated.
                Global.codeEcranPrecedent = mCodeEcranCurrent;
                Global.codeEcranCurrent = codeEcran;

                // The helper count is passed on only when above 0, so the next screen starts with
                // helpers hidden otherwise.
                Bundle bundle = new Bundle();
                if (nombrePersonnesSupplementaire > 0) {
                    bundle.putInt(KEY_NUMBER_AIDES_SUP, nombrePersonnesSupplementaire);
                }
                mAct.createNewFragment(TourneeFreeFragment2.class, bundle);
            }

        });
        dLinearLayoutNe.addView(dButon, layoutParamsEnTete2);

        mLinearLayout.addView(dLinearLayoutNe);
    }

    /**
     * Reads a complement's current value from its widget using the same id scheme as
     * onActivityCreated; signatures are written to disk and their file name returned. Any error is
     * logged and yields "" or the value obtained so far.
     */
    public String getValeurComposantGraphics(Cpl cpl) {
        String value = "";

        try {
            if (cpl.getCodeType().equals("TEXT_A_SAISIR") ||
                    cpl.getCodeType().equals("NUM_A_SAISIR") ||
                    cpl.getCodeType().equals("DECIMAL_A_SAISIR") || cpl.getCodeType().equals("TEXT_A_SAISIR_ALPHANUM_FILTRELST")) {
                // Text-like inputs use the plain complement id.
                EditText dEditText = (EditText) getView().findViewById(Integer.parseInt(cpl.getId()));
                value = dEditText.getText().toString();
            } else if (cpl.getCodeType().equals("AJOUT_LISTE")) {
                // The list field uses id plus 100000; line separators become ";".
                EditText dEditText = (EditText) getView().findViewById(Integer.parseInt(cpl.getId()) + 100000);
                value = dEditText.getText().toString();
                value = value.replace(System.getProperty("line.separator"), ";");
            } else if (cpl.getCodeType().equals("DATE_BOUTON")) {
                EditText dEditTextDate = (EditText) getView().findViewById(Integer.parseInt(cpl.getId()) + 100000);
                EditText dEditTextTime = (EditText) getView().findViewById(Integer.parseInt(cpl.getId()) + 200000);
                // Date and time are joined with one space, for example "dd/MM/yyyy HH:mm"; two
                // empty fields give " ".
                value = dEditTextDate.getText().toString() + " " + dEditTextTime.getText().toString();
            } else if (cpl.getCodeType().equals("COMBOBOX")) {
                Spinner spinner = (Spinner) getView().findViewById(Integer.parseInt(cpl.getId()));
                // The selected entry text is returned, not its position.
                value = spinner.getSelectedItem().toString();
            } else if (cpl.getCodeType().equals("SIGNATURE")) {
                // Helper signatures save their own registered pad; the person number comes from
                // the first digit 1 to 5 in the code.
                if (cpl.getCode().contains("_AIDES_SUPPLEMENTAIRES") ){
                    String numberPersonne = "";
                    if(cpl.getCode().contains("_AIDES_SUPPLEMENTAIRES")) {
                        if (cpl.getCode().contains("1")) {
                            numberPersonne = KEY_SIGNATURE_PERSONNE1_AIDES_SUP;
                        } else if (cpl.getCode().contains("2")) {
                            numberPersonne = KEY_SIGNATURE_PERSONNE2_AIDES_SUP;
                        } else if (cpl.getCode().contains("3")) {
                            numberPersonne = KEY_SIGNATURE_PERSONNE3_AIDES_SUP;
                        } else if (cpl.getCode().contains("4")) {
                            numberPersonne = KEY_SIGNATURE_PERSONNE4_AIDES_SUP;
                        } else if (cpl.getCode().contains("5")) {
                            numberPersonne = KEY_SIGNATURE_PERSONNE5_AIDES_SUP;
                        }
                        if (numberPersonne != "") {
                            GestureOverlayView dGestureOverlay = (GestureOverlayView) listViewsAidesSupplementaire.get(numberPersonne);
                            // The existing stored file name is reused so a re-save overwrites the
                            // same file.
                            value = saveSig(mMission.getValeurComplement(cpl.getCode()), dGestureOverlay);
                        }
                    }
                } else {
                    // Main signatures save the pad held in dGestureOverlayView.
                    value = saveSig(mMission.getValeurComplement(cpl.getCode()));
                }

            }

            // PHOTO returns the accumulated ";"-separated name list; CHECKBOX returns "true" only
            // when the box exists and is checked.
            if (cpl.getCodeType().equals("PHOTO")) {
                value = ComplementFilenNamePhoto;
            } else if (cpl.getCodeType().equals("CHECKBOX")) {
                CheckBox checkBox = (CheckBox) getView().findViewById(Integer.parseInt(cpl.getId()));
                value = checkBox != null && checkBox.isChecked() ? "true" : "false";
            }
        } catch (Exception ex) {

            // A missing view, such as ZONE_TRANSPORT which gets no widget, ends up here and gives
            // an empty value.
            LOG.error("TourneeFreeFragment getValeurComposantGraphics manuel err: " + ex.getMessage() + " " + ex.getStackTrace());
        }

        return value;
    }

    /**
     * Saves the default signature pad; see the two-argument form.
     */
    private String saveSig(String value) {
        return saveSig(value, dGestureOverlayView);
    }
    /**
     * Writes the pad's drawing cache as a JPEG at quality 100 and returns only the file name,
     * which is what the mission stores and what onActivityCreated later joins to getPath to reload
     * it. Returns "" on any error.
     */
    private String saveSig(String value, GestureOverlayView gestureOverlayView) {
        try {
            // The drawing cache must be enabled for getDrawingCache to return the rendered pad.
            gestureOverlayView.setDrawingCacheEnabled(true);
            String imgSaved = "";
            Bitmap bitmap = Bitmap.createBitmap(gestureOverlayView.getDrawingCache());

            String file = "";
            // A new file name is built from the time as yyyyMMddHHmmss, the pad id and
            // "_signatures.jpg", prefixed with the mission id and "_"; a stored name reuses that
            // file.
            if (value.equals("")) {
                String filenameSignatures = LibUtils.getStringDate("yyyyMMddHHmmss") + "_" + gestureOverlayView.getId() + "_signatures.jpg";
                file = getPath() + mMission.getIDMission() + "_" + filenameSignatures;
            } else
                file = getPath() + value;
            File myDir = new File(file);
            // Creates missing parent folders so the file can be created.
            if (!myDir.getParentFile().exists()) {
                myDir.getParentFile().mkdirs();
            }

            if (!myDir.exists())
                myDir.createNewFile();

            // Overwrites any previous content of the file.
            FileOutputStream fout = new FileOutputStream(myDir);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.close();
            // Only the bare name is returned, not the folder.
            imgSaved = myDir.getName();


            return imgSaved;
        } catch (Exception e) {
            LOG.error("error in saving signature : " + e.getMessage());
            return "";
        }
    }

    /**
     * Mission folder with a guaranteed trailing "/", so "base" becomes "base/" and "base/" stays
     * unchanged; callers append file names directly.
     */
    private String getPath() {
        String path = mMission.getPath();
        if (!path.endsWith("/"))
            return path + "/";

        return path;
    }

    @Override
    public Class<? extends FragmentAdapter> whoIsPrevious() {
        // Back navigation target used by the base fragment class.
        return SelectMissionFragment.class;
    }

    @Override
    public void onResume() {
        // when mNeedToExit, we do not save activity.
        mNeedToExit = false;

        // Clearing the flag on resume re-enables saving in onPause and custom back handling.
        super.onResume();
    }

    @Override
    public void onPause() {
        // dont save action on exit
        if (!mNeedToExit) {
            // The current mission is saved on every pause unless an exit is already under way.
            saveActionActivity();
        }
        // After a pause the flag stays set until onResume.
        mNeedToExit = true;

        super.onPause();
    }

    /**
     * Persists the controller's current mission, which holds the values written by the orientation
     * buttons.
     */
    private void saveActionActivity() {
        MissionController.getManager().updateMission(MissionController.getManager().getCurrentMission());
    }

    @Override
    public boolean onBackPressed() {
        // Once exiting, the base class handles back with no further saving or screen switching.
        if (mNeedToExit) {
            return super.onBackPressed();
        }

        saveActionActivity();

        // With a previous screen code, back either leaves the mission flow or rebuilds the
        // previous screen; with no code only the base result is returned.
        if (Global.codeEcranPrecedent != "") {
            // "$RETOURMISSION" leaves the screen flow through the activity, with the flag set so
            // this method defers to the base class when called again.
            if (Global.codeEcranPrecedent.equals("$RETOURMISSION")) {
                mNeedToExit = true;
                getActivity().onBackPressed();
            } else {
                // Goes back by making the previous code current and opening TourneeFreeFragment2
                // with the helper count.
                Global.codeEcranCurrent = Global.codeEcranPrecedent;
                Bundle bundle = new Bundle();
                if (nombrePersonnesSupplementaire > 0) {
                    bundle.putInt(KEY_NUMBER_AIDES_SUP, nombrePersonnesSupplementaire);
                }
                mAct.createNewFragment(TourneeFreeFragment2.class, bundle);
            }
        }

        // Returns the negation of the base class result.
        return !super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        LOG.debug("saveInstance");

        try {
            super.onSaveInstanceState(savedInstanceState);

            // Keys must match those read in onActivityCreated; the photo file is stored as an
            // absolute path and only when one exists.
            savedInstanceState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
            savedInstanceState.putString("mFormatDateNamePhoto", mFormatDateNamePhoto);
            savedInstanceState.putString("mPathToFolderPhoto", mPathToFolderPhoto);
            if (mPhotoFile != null) {
                savedInstanceState.putString("mPhotoFilePath", mPhotoFile.getAbsolutePath());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Writes a picked date or time into the field with that view id; a missing field is logged
     * instead of failing.
     */
    private void updateDateTimeFromDateBouton(int idView, String date) {

        try {
            EditText editText = (EditText) getView().findViewById(idView);
            editText.setText(date);
        } catch (Exception ex) {
            LOG.error("Error udate date in updateDateFromDateBouton :" + ex.getMessage());
        }
    }

    /**
     * Moves one file by copying it in 1024-byte chunks and then deleting the source; both paths
     * get a trailing "/" and the output folder is created if missing. On an error it is logged and
     * the source is not deleted.
     */
    private void moveFile(String inputPath, String inputFile, String outputPath) {

        InputStream in = null;
        OutputStream out = null;
        try {
            if (!inputPath.endsWith("/"))
                inputPath = inputPath + "/";

            if (!outputPath.endsWith("/"))
                outputPath = outputPath + "/";

            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }


            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + inputFile);

            // Copies until read returns -1 at end of file.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;

            // write the output file
            out.flush();
            out.close();
            // Streams are closed before the original is deleted.
            out = null;

            // delete the original file
            new File(inputPath + inputFile).delete();
        } catch (FileNotFoundException fnfe1) {
            LOG.error(fnfe1.getMessage());
        } catch (Exception e) {
            LOG.error(e.getMessage());
        }
    }

    /**
     * Hides every registered helper view, including the count spinner and its label, and resets
     * the count to 0; callers that need the count must save it first.
     */
    private void hideAllAidesSupplementaireFields() {
            nombrePersonnesSupplementaire = 0;
            Collection<View> views = listViewsAidesSupplementaire.values();
            for(View view : views) {
                view.setVisibility(View.GONE);
            }
    }

    /**
     * Shows the count spinner and its label, then the number of helpers equal to the spinner's
     * current position.
     */
    private void showAllAidesSupplementaireFields() {
        Spinner spinner = (Spinner) listViewsAidesSupplementaire.get(KEY_COMBOBOX_AIDES_SUP);
        if(spinner.getVisibility() == View.GONE){
            spinner.setVisibility(View.VISIBLE);
        }
        TextView label = (TextView) listViewsAidesSupplementaire.get(KEY_COMBOBOX_AIDES_SUP_LABEL);
        if(label.getVisibility() == View.GONE){
            label.setVisibility(View.VISIBLE);
        }
        // Position 0 shows no helper, position 3 shows persons 1 to 3.
        showAidesSignatures(spinner.getSelectedItemPosition());
    }

    /**
     * Stores the count and makes visible the label, pad, label layout and pad container of persons
     * 1 to nombrePersonne; views that were never registered are skipped. It never hides anything,
     * so callers hide first.
     */
    private void showAidesSignatures(int nombrePersonne){
        nombrePersonnesSupplementaire = nombrePersonne;
        // Each block below opens one more person: a count of 2 passes the first two checks and
        // stops.
        if(nombrePersonne > 0) {
            TextView labelPersonne1 = (TextView) listViewsAidesSupplementaire.get(KEY_LABEL_PERSONNE1_AIDES_SUP);
            GestureOverlayView signaturePersonne1 = (GestureOverlayView) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE1_AIDES_SUP);
            if(labelPersonne1 != null) {
                labelPersonne1.setVisibility(View.VISIBLE);
            }
            if(signaturePersonne1 != null) {
                signaturePersonne1.setVisibility(View.VISIBLE);
            }
            LinearLayout linearLayout1= (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE1_AIDES_SUP+"_LAYOUT");
            if(linearLayout1 != null) {
                linearLayout1.setVisibility(View.VISIBLE);
            }
            LinearLayout linearLayout1Sig = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE1_AIDES_SUP+"_LAYOUT_SIG");
            if(linearLayout1Sig != null) {
                linearLayout1Sig.setVisibility(View.VISIBLE);
            }
        }
        if(nombrePersonne > 1) {
            TextView labelPersonne2 = (TextView) listViewsAidesSupplementaire.get(KEY_LABEL_PERSONNE2_AIDES_SUP);
            GestureOverlayView signaturePersonne2 = (GestureOverlayView) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE2_AIDES_SUP);
            if(labelPersonne2 != null) {
                labelPersonne2.setVisibility(View.VISIBLE);
            }
            if(signaturePersonne2 != null) {
                signaturePersonne2.setVisibility(View.VISIBLE);
            }
            LinearLayout linearLayout2= (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE2_AIDES_SUP+"_LAYOUT");
            if(linearLayout2 != null) {
                linearLayout2.setVisibility(View.VISIBLE);
            }
            LinearLayout linearLayout2Sig = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE2_AIDES_SUP+"_LAYOUT_SIG");
            if(linearLayout2Sig!= null) {
                linearLayout2Sig.setVisibility(View.VISIBLE);
            }
        }
        if(nombrePersonne > 2) {
            TextView labelPersonne3 = (TextView) listViewsAidesSupplementaire.get(KEY_LABEL_PERSONNE3_AIDES_SUP);
            GestureOverlayView signaturePersonne3 = (GestureOverlayView) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE3_AIDES_SUP);
            if(labelPersonne3 != null) {
                labelPersonne3.setVisibility(View.VISIBLE);
            }
            if(signaturePersonne3 != null) {
                signaturePersonne3.setVisibility(View.VISIBLE);
            }
            LinearLayout linearLayout3 = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE3_AIDES_SUP + "_LAYOUT");
            if(linearLayout3 != null) {
                linearLayout3.setVisibility(View.VISIBLE);
            }
            LinearLayout linearLayout3Sig = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE3_AIDES_SUP + "_LAYOUT_SIG");
            if(linearLayout3Sig != null) {
                linearLayout3Sig.setVisibility(View.VISIBLE);
            }
        }
        if(nombrePersonne > 3){
            TextView labelPersonne4 = (TextView) listViewsAidesSupplementaire.get(KEY_LABEL_PERSONNE4_AIDES_SUP);
            GestureOverlayView signaturePersonne4 = (GestureOverlayView) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE4_AIDES_SUP);
            if(labelPersonne4 != null) {
                labelPersonne4.setVisibility(View.VISIBLE);
            }
            if(signaturePersonne4 != null) {
                signaturePersonne4.setVisibility(View.VISIBLE);
            }
            LinearLayout linearLayout4= (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE4_AIDES_SUP+"_LAYOUT");
            if(linearLayout4 != null) {
                linearLayout4.setVisibility(View.VISIBLE);
            }
            LinearLayout linearLayout4Sig = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE4_AIDES_SUP+"_LAYOUT_SIG");
            if(linearLayout4Sig!= null) {
                linearLayout4Sig.setVisibility(View.VISIBLE);
            }
        }
        if(nombrePersonne > 4) {
            TextView labelPersonne5 = (TextView) listViewsAidesSupplementaire.get(KEY_LABEL_PERSONNE5_AIDES_SUP);
            GestureOverlayView signaturePersonne5 = (GestureOverlayView) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE5_AIDES_SUP);
            if(labelPersonne5 != null) {
                labelPersonne5.setVisibility(View.VISIBLE);
            }
            if(signaturePersonne5!= null) {
                signaturePersonne5.setVisibility(View.VISIBLE);
            }
            LinearLayout linearLayout5 = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE5_AIDES_SUP+"_LAYOUT");
            if(linearLayout5 != null) {
                linearLayout5.setVisibility(View.VISIBLE);
            }
            LinearLayout linearLayout5Sig = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE5_AIDES_SUP+"_LAYOUT_SIG");
            if(linearLayout5Sig != null) {
                linearLayout5Sig.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the label, pad, label layout and pad container of all five helpers and resets the
     * count to 0, leaving the count spinner and checkbox as they are.
     */
    private void hideAllAidesSignatures(){

        nombrePersonnesSupplementaire = 0;
            TextView labelPersonne1 = (TextView) listViewsAidesSupplementaire.get(KEY_LABEL_PERSONNE1_AIDES_SUP);
            GestureOverlayView signaturePersonne1 = (GestureOverlayView) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE1_AIDES_SUP);
            if(labelPersonne1 != null) {
                labelPersonne1.setVisibility(View.GONE);
            }
        if(signaturePersonne1 != null) {
            signaturePersonne1.setVisibility(View.GONE);
        }
        TextView labelPersonne2 = (TextView) listViewsAidesSupplementaire.get(KEY_LABEL_PERSONNE2_AIDES_SUP);
        GestureOverlayView signaturePersonne2 = (GestureOverlayView) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE2_AIDES_SUP);
        if(labelPersonne2 != null) {
            labelPersonne2.setVisibility(View.GONE);
        }
        if(signaturePersonne2 != null) {
            signaturePersonne2.setVisibility(View.GONE);
        }
        TextView labelPersonne3 = (TextView) listViewsAidesSupplementaire.get(KEY_LABEL_PERSONNE3_AIDES_SUP);
        GestureOverlayView signaturePersonne3 = (GestureOverlayView) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE3_AIDES_SUP);
        if(labelPersonne3 != null) {
            labelPersonne3.setVisibility(View.GONE);
        }
        if(signaturePersonne3 != null) {
            signaturePersonne3.setVisibility(View.GONE);
        }
        TextView labelPersonne4 = (TextView) listViewsAidesSupplementaire.get(KEY_LABEL_PERSONNE4_AIDES_SUP);
        GestureOverlayView signaturePersonne4 = (GestureOverlayView) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE4_AIDES_SUP);
        if(labelPersonne4 != null) {
            labelPersonne4.setVisibility(View.GONE);
        }
        if(signaturePersonne4 != null) {
            signaturePersonne4.setVisibility(View.GONE);
        }
        TextView labelPersonne5= (TextView) listViewsAidesSupplementaire.get(KEY_LABEL_PERSONNE5_AIDES_SUP);
        GestureOverlayView signaturePersonne5 = (GestureOverlayView) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE5_AIDES_SUP);
        if(labelPersonne5 != null) {
            labelPersonne5.setVisibility(View.GONE);
        }

        if(signaturePersonne5 != null) {
            signaturePersonne5.setVisibility(View.GONE);
        }

        // The layout keys reuse the signature keys with "_LAYOUT" added, as registered in
        // onActivityCreated.
        LinearLayout linearLayout1= (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE1_AIDES_SUP+"_LAYOUT");
        if(linearLayout1!= null) {
            linearLayout1.setVisibility(View.GONE);
        }

        LinearLayout linearLayout2= (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE2_AIDES_SUP+"_LAYOUT");
        if(linearLayout2!= null) {
            linearLayout2.setVisibility(View.GONE);
        }

        LinearLayout linearLayout3= (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE3_AIDES_SUP+"_LAYOUT");
        if(linearLayout3!= null) {
            linearLayout3.setVisibility(View.GONE);
        }

        LinearLayout linearLayout4= (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE4_AIDES_SUP+"_LAYOUT");
        if(linearLayout4!= null) {
            linearLayout4.setVisibility(View.GONE);
        }

        LinearLayout linearLayout5= (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE5_AIDES_SUP+"_LAYOUT");
        if(linearLayout5!= null) {
            linearLayout5.setVisibility(View.GONE);
        }

        LinearLayout linearLayout1Sig = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE1_AIDES_SUP + "_LAYOUT_SIG");
        if(linearLayout1Sig != null) {
            linearLayout1Sig.setVisibility(View.GONE);
        }
        LinearLayout linearLayout2Sig = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE2_AIDES_SUP+"_LAYOUT_SIG");
        if(linearLayout2Sig!= null) {
            linearLayout2Sig.setVisibility(View.GONE);
        }
        LinearLayout linearLayout3Sig= (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE3_AIDES_SUP+"_LAYOUT_SIG");
        if(linearLayout3Sig!= null) {
            linearLayout3Sig.setVisibility(View.GONE);
        }

        LinearLayout linearLayout4Sig= (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE4_AIDES_SUP+"_LAYOUT_SIG");
        if(linearLayout4Sig!= null) {
            linearLayout4Sig.setVisibility(View.GONE);
        }
        LinearLayout linearLayout5Sig= (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE5_AIDES_SUP+"_LAYOUT_SIG");
        if(linearLayout5Sig!= null) {
            linearLayout5Sig.setVisibility(View.GONE);
        }
        // Forces a new layout so removed or restored rows are redrawn.
        mLinearLayout.invalidate();
        mLinearLayout.requestLayout();
    }
    /***
     * Une fois les fichiers de fin de mission envoyés, retour à l'écran des modules
     * si la mission n'est pas au statut 1
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PopUpEndMission.FilesSendedEndMissionEvent event) {
        // Called on the main thread when end-of-mission files have been sent; the module screen
        // opens only when the mission status is not 1.
        if (mMission.getIDStatus() != 1) {
            mAct.createNewFragment(ModuleFragment.class);
        }
    }
}
