/*
 * Builds a mission form at run time from the complements (Cpl) configured for the screen code held
 * in Global, one widget group per complement type, stacked in a scrollable linear layout. Each
 * field is prefilled from the mission's saved or initial complement values.
 * getValeurComposantGraphics reads the values back through view ids derived from each Cpl id, and
 * an orientation button writes them to the mission. That button then either opens the next screen,
 * by updating the Global screen codes and creating a new form fragment, or ends the mission: it
 * writes interface records, sets a status and moves the mission's files to the interface folder.
 * Photos go through the camera app and are kept as a ';'-separated list of file names, and
 * signatures are drawn on gesture overlays and saved as JPEG files. Up to five extra helper label
 * and signature slots are shown or hidden from a checkbox and a count combobox, and the count
 * travels between screens in the fragment arguments.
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
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lifecycle order matters here. onCreateView inflates the container and reads the helper count,
 * and onActivityCreated resolves the mission and builds every widget. Only after that can the
 * option menu, the button listeners and getValeurComposantGraphics find views by their ids.
 */
public class TourneeFreeFragment2 extends FragmentAdapter {
    /**
     * Request code passed to startActivityForResult for the camera intent and matched in
     * onActivityResult; results carrying any other request code are ignored there.
     */
    static final int REQUEST_TAKE_PHOTO = 1;

    private static Logger LOG = LoggerFactory.getLogger(TourneeFreeFragment2.class);
    private int mCurrentFragmentSet = 0;
    LinearLayout mLinearLayout;
    private LockableScrollView mLockableScrollViewRight;
    private Mission mMission;
    /**
     * ComplementFilenNamePhoto holds the photo file names of the PHOTO complement, each followed
     * by ';'. It is loaded from the mission in onActivityCreated and returned as that complement's
     * value. mCurrentPhotoPath is the absolute path of the last file prepared for the camera, and
     * it is deleted if the capture is cancelled. The two other strings are passed to
     * createImageFile and kept in the instance state.
     */
    protected String mFormatDateNamePhoto, mPathToFolderPhoto, ComplementFilenNamePhoto, mCurrentPhotoPath;

    protected Context mContext;
    private MainActivity mAct;
    /**
     * Overlay of the non-helper signature that saveSig(String) captures; it is assigned while the
     * SIGNATURE complements are built.
     */
    GestureOverlayView dGestureOverlayView;
    /**
     * Numeric id of the PHOTO complement's counter TextView, which onPicturesTaked uses to refresh
     * the count. If a screen has several PHOTO complements, this holds the id of the last one
     * built.
     */
    private int idComplementPhoto;
    /**
     * File handed to the camera app. It is kept in a field and in the saved state so that
     * onPicturesTaked can reach the same file after the camera returns.
     */
    protected File mPhotoFile;
    /**
     * Initial checked state of the extra-helper checkbox at the moment it was built; it is not
     * updated when the user ticks or unticks the box.
     */
    private boolean isCbAidesChecked = false;


    /**
     * Tells whether the current screen has an extra-helper checkbox. Together with
     * isCbAidesChecked it decides whether helper fields built later start hidden, and it drives
     * the final visibility pass at the end of onActivityCreated.
     */
    private boolean hasCheckBoxAideSup = false;
    String mCodeEcranCurrent, mIdEcranRetour = "";
    Boolean mSigned = true;
    /**
     * Maps each SIGNATURE complement code to whether its overlay has been touched or already has a
     * saved image. Extra-helper codes are removed from it when built and are only put back as true
     * by a touch. As a result, only the other signatures can block an orientation button.
     */
    HashMap<String, Boolean> signedHash = new HashMap<>();



    /* variables for signature */
    private final String KEY_COMBOBOX_AIDES_SUP = "combobox_aides_supp";
 /**
  * Starts both photo naming strings empty; the only other place they are assigned is the restore
  * from a saved instance state.
  */
 public TourneeFreeFragment2(){
        mFormatDateNamePhoto ="";
        mPathToFolderPhoto = ""; }
    /**
     * These keys index listViewsAidesSupplementaire. The label and signature keys for slots 1 to 5
     * are chosen from the digit in a complement's code. Each signature key also prefixes the
     * "_LAYOUT" and "_LAYOUT_SIG" entries that hold that slot's containers.
     */
    private final String KEY_COMBOBOX_AIDES_SUP_LABEL = "combobox_aides_supp_label";
    private final String KEY_LABEL_PERSONNE1_AIDES_SUP = "label1_aides_supp";
    private final String KEY_SIGNATURE_PERSONNE1_AIDES_SUP = "signature1_aides_supp";
    private final String KEY_LABEL_PERSONNE2_AIDES_SUP = "label2_aides_supp";
    private final String KEY_SIGNATURE_PERSONNE2_AIDES_SUP = "signature2_aides_supp";
    private final String KEY_LABEL_PERSONNE3_AIDES_SUP = "label3_aides_supp";
    private final String KEY_SIGNATURE_PERSONNE3_AIDES_SUP = "signature3_aides_supp";
    private final String KEY_LABEL_PERSONNE4_AIDES_SUP = "label4_aides_supp";
    private final String KEY_SIGNATURE_PERSONNE4_AIDES_SUP = "signature4_aides_supp";
    private final String KEY_LABEL_PERSONNE5_AIDES_SUP = "label5_aides_supp";
    private final String KEY_SIGNATURE_PERSONNE5_AIDES_SUP = "signature5_aides_supp";
    /**
     * Argument key that carries the extra-helper count from one form fragment to the next.
     * onCreateView reads it, ChoixBouttonSuivant writes it, and onBackPressed writes the same
     * literal.
     */
    private final String KEY_NUMBER_AIDES_SUP = "number_personnes_aides_supplementaire";
    /**
     * Number of extra-helper slots currently shown. hideAllAidesSignatures resets it to 0 and
     * showAidesSignatures sets it, so callers that hide before showing save the value and restore
     * it around the hide.
     */
    private int nombrePersonnesSupplementaire = 0;
    private LinearLayout.LayoutParams paramsLayoutSigShowed = null;


    /**
     * Registry of the extra-helper widgets by key, filled in the order the complements are built.
     * A lookup for a slot whose complement is absent returns null, and the show and hide methods
     * skip it.
     */
    private HashMap<String, View> listViewsAidesSupplementaire = new HashMap<String, View>();

    /**
     * A null mission is ignored. onActivityCreated later replaces mMission with the controller's
     * current mission, whatever was set here.
     */
    public void setMission(Mission pMiss) {
        if (pMiss != null) {
            mMission = pMiss;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the empty container and the scroll view are inflated here; all the form content is
        // added in onActivityCreated.
        View currView = inflater.inflate(R.layout.fragment_free_tournee, container, false);
        mLinearLayout = currView.findViewById(R.id.linearLayoutMain);
        // This scroll view is locked while a signature stroke is drawn; see the overlay touch
        // listener.
        mLockableScrollViewRight =currView.findViewById(R.id.lockableScrollViewLadingRight);

        /* check if we have to add some arguments */
        Bundle bundle = getArguments();
        // Count handed over from the previous form screen. When it is absent the count stays 0 and
        // the helper slots start hidden.
        if (bundle!= null && bundle.containsKey(KEY_NUMBER_AIDES_SUP)) {
            nombrePersonnesSupplementaire = bundle.getInt(KEY_NUMBER_AIDES_SUP, 0);
        }
        return currView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes the navigation item that another screen may have added; the catch lets menu
        // setup continue if the removal throws.
        try {
            menu.removeItem(R.id.action_navigate);
        } catch (Exception e) {
            // no item detection
        }
        // One photo menu item is inflated per PHOTO complement on the current screen, and
        // mMenuItemPhoto points at the last one found. With no PHOTO complement it stays null, so
        // onOptionsItemSelected ignores every item.
        for (Cpl cpl : ComplementManager.getInstance().getEcran(Global.codeEcranCurrent).getCpls().getLCpl()) {
            if (cpl.getCodeType().equals("PHOTO")) {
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
        // The fragment is registered with EventBus in onStart and unregistered in onStop, so the
        // end-of-mission upload event only arrives while the fragment is started. The isRegistered
        // checks avoid registering twice or unregistering an absent subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Set in onCreateOptionsMenu and compared by item id in onOptionsItemSelected.
     */
    protected MenuItem mMenuItemPhoto = null;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the photo item is handled. The method returns false in every case, including after
        // launching the camera.
        if (item != null && mMenuItemPhoto != null && item.getItemId() == mMenuItemPhoto.getItemId()) {
            try {
                // Limits the list to three photos. split drops the trailing empty piece, so
                // "a.jpg;b.jpg;" counts 2 and is allowed, while "a.jpg;b.jpg;c.jpg;" counts 3 and
                // shows the refusal pop-up. An empty list splits into one empty piece, counts 1,
                // and is still allowed.
                if (ComplementFilenNamePhoto.split(";").length < 3) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // If no installed app can handle the capture intent, nothing happens and no
                    // message is shown.
                    if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        // Only the file name and path are prepared here; the camera app writes the
                        // actual file through the URI.
                        mPhotoFile = createImageFile(mFormatDateNamePhoto, mPathToFolderPhoto);
                        if (mPhotoFile != null) {
                            Uri photoURI = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                    ? FileProvider.getUriForFile(mAct, "fr.garrivex.pilotings.provider", mPhotoFile)
                                    : Uri.fromFile(mPhotoFile);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                        }
                    }
                } else {
                    PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Impossible de prendre plus de 3 photos."), true);
                }
            } catch (Exception ex) {
                LOG.error("error in take picture : " + ex.getMessage());
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful capture is recorded. Any other result deletes whatever file exists at the
        // prepared path, so a cancelled capture leaves nothing in the mission folder.
        if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                onPicturesTaked();
            } else {
                File f = new File(mCurrentPhotoPath);
                f.delete();
            }
        }
    }

    protected void onPicturesTaked() {
        try {
            // If the fragment was recreated while the camera ran, mPhotoFile may have been
            // restored from the saved path; if it is still null, a fresh name is generated before
            // saving.
            if (mPhotoFile == null) {
                mPhotoFile = createImageFile(mFormatDateNamePhoto, mPathToFolderPhoto);
            }
            // FileTools.saveBitmapToFile processes the captured file before its name is recorded.
            // If it throws, the name is not appended and the user is asked to take the photo
            // again.
            FileTools.saveBitmapToFile(mPhotoFile);
            // Each name is appended with a trailing ';' so the list splits back into names; for
            // example, an empty list becomes "X.jpg;" and the counter below shows 1.
            ComplementFilenNamePhoto += mPhotoFile.getName() + ";";
            // The counter view is found through idComplementPhoto, the id given to the PHOTO
            // TextView in onActivityCreated.
            TextView pTextView = (TextView) getView().findViewById(idComplementPhoto);
            int nbPhotTaken = 0;
            if (pTextView != null) {
                if (!ComplementFilenNamePhoto.equals("")) {
                    nbPhotTaken = ComplementFilenNamePhoto.split(";").length;
                }
                pTextView.setText("nb photo(s) : " + String.valueOf(nbPhotTaken));
            }
        } catch (Exception ex) {
            LOG.error("error when get picture taken : " + ex.getMessage());
            PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Erreur lors de l'enregistrement de la photo. Merci de reprendre une nouvelle photo."), true);
        }
    }

    protected File createImageFile(String filename, String pathToFolder) throws IOException {
        // The file name is the global device identifier, the current time formatted yyyyMMddHHmmss
        // and "_pict". Two captures within the same second therefore get the same name and
        // overwrite each other.
        String imageFileName = Global.sImei + "_" + LibUtils.getStringDate(new Date(), "yyyyMMddHHmmss") + "_pict";
        File folderDir = new File(getPath());
        // Creates the mission folder if it does not exist yet; the image file itself is not
        // created here.
        folderDir.mkdirs();
        File image = new File(getPath() + "/" + imageFileName + ".jpg");
        // Remembered so that onActivityResult can delete the file if the capture is cancelled, and
        // saved with the instance state.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            // Re-reads the current mission by its local device id and makes that instance current
            // if the controller held a different object. A failure is only logged, and the screen
            // is still built from whatever getCurrentMission returns next.
            int idleMiss = MissionController.getManager().getCurrentMission().getIDOnDevice();
            this.mMission = MissionController.getManager().getMissionOfIdLocal(idleMiss);
            if (MissionController.getManager().getCurrentMission() != this.mMission) {
                MissionController.getManager().setCurrentMission(this.mMission);
            }
        } catch (Exception e) {
            LOG.error("error when restoring current mission : " + e.getMessage());
        }

        mContext = getContext();
        // From here on mMission is the controller's current mission, so values written into
        // mMission land on the object the controller treats as current.
        this.mMission = MissionController.getManager().getCurrentMission();
        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Mission"), true);

        // Restores the photo state that onSaveInstanceState wrote, using the same four keys.
        // Without it, a photo taken while the activity was recreated could not be located or
        // deleted.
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
        // Screen definition for the current global code. Its complement list drives every widget
        // below in list order, so that order is the on-screen order.
        Ecran ecr = ComplementManager.getInstance().getEcran(Global.codeEcranCurrent);
        // The previous-screen code is overwritten only when this screen names a real one. An empty
        // value or "$RETOUR" keeps the code already in Global, which onBackPressed then uses.
        if (!ecr.getCodeEcranPrecedent().equals("") && !ecr.getCodeEcranPrecedent().equals("$RETOUR")) {
            Global.codeEcranPrecedent = ecr.getCodeEcranPrecedent();
        }
        mCodeEcranCurrent = ecr.getCode();

        // Each complement type is tested with a separate if rather than else-if. Since a
        // complement has a single type, it produces at most one widget group.
        for (Cpl c : ecr.getCpls().getLCpl()) {
            if (c.getCodeType().equals("PHOTO")) {
                LinearLayout ly = new LinearLayout(getContext());
                ly.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ly.setOrientation(LinearLayout.VERTICAL);
                ly.setBackgroundColor(Color.WHITE);
                TextView textView = new TextView(getContext());
                // The complement id doubles as the Android view id, so it must parse as an integer
                // or building the screen throws here.
                idComplementPhoto = Integer.parseInt(c.getId());
                textView.setId(idComplementPhoto);
                // Photo names saved earlier for this complement. The count shown is the number of
                // ';'-separated names; for example, "a.jpg;b.jpg;" shows 2.
                ComplementFilenNamePhoto = mMission.getValeurComplement(c.getCode());
                int nbPhotTaken = 0;
                if (ComplementFilenNamePhoto != null && !ComplementFilenNamePhoto.equals("")) {
                    nbPhotTaken = ComplementFilenNamePhoto.split(";").length;
                }
                textView.setText("nb photo(s):" + String.valueOf(nbPhotTaken));
                textView.setId(Integer.parseInt(c.getId()));
                ly.addView(textView, lparams);
                mLinearLayout.addView(ly);
            }
            if (c.getCodeType().equals("CHECKBOX")) {
                LinearLayout ly = new LinearLayout(getContext());
                ly.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ly.setOrientation(LinearLayout.VERTICAL);
                ly.setBackgroundColor(Color.WHITE);
                lparams.setMargins(0, 0, 0, 0);
                ly.setLayoutParams(lparams);

                CheckBox dCheckBox = new CheckBox(getContext());
                // The checkbox id is the complement id, which getValeurComposantGraphics uses to
                // read it as "true" or "false".
                dCheckBox.setId(Integer.parseInt(c.getId()));
                dCheckBox.setText(c.getLabel());
                // Ordinary checkboxes start checked. The extra-helper checkbox starts checked only
                // when a positive count came from the previous screen.
                dCheckBox.setChecked(true);
                if (c.getCode().contains("CHECKBOX_AIDES_SUPPLEMENTAIRES")) {
                    if (nombrePersonnesSupplementaire > 0) {
                        dCheckBox.setChecked(true);
                    } else {
                        dCheckBox.setChecked(false);
                    }
                    dCheckBox.setVisibility(View.VISIBLE);
                    // Ticking shows the count combobox and the slots it selects. Unticking hides
                    // every registered helper widget and resets the count to 0.
                    dCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            showAllAidesSupplementaireFields();
                        } else {
                            hideAllAidesSupplementaireFields();
                        }
                    });
                    // hideAllAidesSupplementaireFields resets the count, so the count is saved
                    // first and put back afterwards. The hide only reaches widgets registered so
                    // far, which depends on where this checkbox sits in the complement list.
                    int number = this.nombrePersonnesSupplementaire;
                    hideAllAidesSupplementaireFields();
                    this.nombrePersonnesSupplementaire = number;
                    isCbAidesChecked = dCheckBox.isChecked();
                    hasCheckBoxAideSup = true;
                } else {
                    dCheckBox.setChecked(true);
                }
                mLinearLayout.addView(dCheckBox);

            }
            if (c.getCodeType().equals("TEXT_A_AFFICHER")) {
                LinearLayout ly = new LinearLayout(getContext());
                ly.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ly.setOrientation(LinearLayout.VERTICAL);
                ly.setBackgroundColor(Color.WHITE);
                TextView textView = new TextView(getContext());
                // Shows the initial value followed by the default value when one exists, after the
                // label and a colon, with each '|' turned into a line break.
                String value = mMission.getValeurComplementInit(c.getCode());
                if (c.getValeurDefaut() != null && !c.getValeurDefaut().isEmpty()) {
                    value += " " + c.getValeurDefaut();
                }
                value = value.replace("|", "\n");
                textView.setText(c.getLabel() + ":" + value);
                textView.setId(Integer.parseInt(c.getId()));
                // An extra-helper label is mapped to a slot key by the first of the digits 1 to 5
                // found in its code, tested in that order, and it starts hidden.
                if (c.getCode().contains("_AIDES_SUPPLEMENTAIRES")) {
                    String tmpLabelKey = "";
                    if (c.getCode().contains("1")) {
                        tmpLabelKey = KEY_LABEL_PERSONNE1_AIDES_SUP;
                    } else if (c.getCode().contains("2")) {
                        tmpLabelKey = KEY_LABEL_PERSONNE2_AIDES_SUP;
                    } else if (c.getCode().contains("3")) {
                        tmpLabelKey = KEY_LABEL_PERSONNE3_AIDES_SUP;
                    } else if (c.getCode().contains("4")) {
                        tmpLabelKey = KEY_LABEL_PERSONNE4_AIDES_SUP;
                    } else if (c.getCode().contains("5")) {
                        tmpLabelKey = KEY_LABEL_PERSONNE5_AIDES_SUP;
                    }
                    if (tmpLabelKey != "") {
                        listViewsAidesSupplementaire.put(tmpLabelKey, textView);
                        textView.setVisibility(View.GONE);
                    }
                    // If the helper checkbox was already built unticked, every slot is hidden.
                    // Otherwise the slots up to the current count are shown again, so a label
                    // built after the count was applied still appears.
                    if (hasCheckBoxAideSup && !isCbAidesChecked) {
                        hideAllAidesSignatures();
                    } else {
                        // save si on est dans le cas ou la valeur de combobox est revenu a 0
                        refreshHiddenFieldsAidesSupplementaire();
                    }
                }

                ly.addView(textView, lparams);
                mLinearLayout.addView(ly);
            }
            if (c.getCodeType().equals("TEXT_A_AFFICHER_TEL")) {
                LinearLayout ly = new LinearLayout(getContext());
                ly.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ly.setOrientation(LinearLayout.VERTICAL);
                ly.setBackgroundColor(Color.WHITE);
                TextView textView = new TextView(getContext());
                // The phone number comes from the initial value. The button's tag keeps it, line
                // breaks included, for the call intent.
                String sNumTel = mMission.getValeurComplementInit(c.getCode());
                sNumTel = sNumTel.replace("|", "\n");
                textView.setText(c.getLabel() + ":" + sNumTel);
                textView.setId(Integer.parseInt(c.getId()));
                ly.addView(textView, lparams);
                final ImageView button = new ImageView(getContext());
                button.setTag(sNumTel);
                button.setImageResource(android.R.drawable.sym_action_call);
                ly.addView(button, lparams);
                // ACTION_CALL dials directly and needs the CALL_PHONE permission. The number is
                // read back from the image button's tag.
                button.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        Button readerBut = (Button) getView().findViewById(v.getId());
                        String phone = "tel:" + button.getTag();
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse(phone));
                        startActivity(intent);
                    }

                });

                mLinearLayout.addView(ly);

            }
            if (c.getCodeType().equals("TEXT_A_SAISIR") || c.getCodeType().equals("NUM_A_SAISIR") || c.getCodeType().equals("DECIMAL_A_SAISIR") || c.getCodeType().equals("TEXT_A_SAISIR_ALPHANUM_FILTRELST")) {
                // The ZONE_TRANSPORT complement gets no field and is made optional. Its missing
                // field then reads as empty and cannot block the mandatory check in an orientation
                // button.
                final boolean mEnabled = c.getCode().equals("ZONE_TRANSPORT") ? false : true;
                if (c.getCode().equals("ZONE_TRANSPORT")) {
                    c.setIsObligatoire(false);
                }
                if (mEnabled) {
                    LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LinearLayout ly = new LinearLayout(getContext());
                    ly.setOrientation(LinearLayout.VERTICAL);
                    ly.setLayoutParams(lparams);

                    LinearLayout.LayoutParams lparams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    EditText dEditText = new TextInputEditText(getContext());
                    // Prefill order: the value already saved on the mission, else the initial
                    // value, else the complement's default.
                    if (!mMission.getValeurComplement(c.getCode()).equals("")) {
                        dEditText.setText(mMission.getValeurComplement(c.getCode()));
                    } else if (!mMission.getValeurComplementInit(c.getCode()).equals("")) {
                        dEditText.setText(mMission.getValeurComplementInit(c.getCode()));
                    } else {
                        dEditText.setText(c.getValeurDefaut());
                    }
                    dEditText.setId(Integer.parseInt(c.getId()));
                    // The field id is the complement id, read back by getValeurComposantGraphics
                    // for all four input types.
                    dEditText.setTextSize(15);
                    if (c.getCodeType().equals("NUM_A_SAISIR")) {
                        dEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else if (c.getCodeType().equals("DECIMAL_A_SAISIR")) {
                        dEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    } else if (c.getCodeType().equals("TEXT_A_SAISIR_ALPHANUM_FILTRELST")) {
                        // Only the characters listed in the complement's list can be typed. The
                        // raw input type keeps a text keyboard without suggestions instead of the
                        // numeric pad a digits listener would otherwise bring.
                        dEditText.setKeyListener(DigitsKeyListener.getInstance(c.getListe()));
                        dEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                        // A maximum size of "" or "0" means no limit. Otherwise the length is
                        // capped; for example, "8" caps the field at 8 characters and an
                        // unparsable value caps it at 5.
                        if (!c.getTailleMax().isEmpty() && !c.getTailleMax().equals("0")) {
                            try {
                                // falls back to 5 characters when the maximum size can't be parsed
                                int maxLength = 5;
                                try {
                                    maxLength = Integer.parseInt(c.getTailleMax());
                                } catch (Exception e) {
                                    LOG.error("TEXT_A_SAISIR_ALPHANUM_FILTRELST error parse ValeurMax : " + e.getMessage());
                                }
                                dEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                            } catch (Exception e) {
                                LOG.error("TEXT_A_SAISIR_ALPHANUM_FILTRELST error : " + e.getMessage());
                            }
                        }
                    } else {
                        dEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                    dEditText.setEnabled(true);
                    dEditText.setFocusable(true);
                    dEditText.setLayoutParams(lparams2);
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The label is shown as the floating hint of the TextInputLayout rather than
                    // as a separate TextView.
                    TextInputLayout tilR5S6V = new TextInputLayout(getContext());
                    tilR5S6V.setHint(c.getLabel());
                    tilR5S6V.addView(dEditText);
                    tilR5S6V.setLayoutParams(lp1);
                    ly.addView(tilR5S6V);
                    mLinearLayout.addView(ly);
                }
            }

            if (c.getCodeType().equals("COMBOBOX")) {
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout ly = new LinearLayout(getContext());
                ly.setOrientation(LinearLayout.HORIZONTAL);
                ly.setBackgroundColor(Color.WHITE);

                TextView textView = new TextView(getContext());
                textView.setText(c.getLabel());
                ly.addView(textView, lparams);

                Spinner spinner = new Spinner(getContext());
                // The items are the ';'-separated list; for example, "A;B;C" gives three entries.
                // adp2 is kept only to find the position of the saved value, while the displayed
                // adapter is the custom SpinnerAdapter over the same array.
                String[] tmp = c.getListe().split(";");
                ArrayAdapter<String> adp2 = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, tmp);
                adp2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adp2);
                // The spinner id is the complement id; getValeurComposantGraphics returns its
                // selected item as the value.
                spinner.setId(Integer.parseInt(c.getId()));

                fr.garrivex.android.util.Graphics.SpinnerAdapter adapter = new fr.garrivex.android.util.Graphics.SpinnerAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, tmp);
                adapter.setSpinnerTextSize(15);

                spinner.setAdapter(adapter);

                // Uses the saved value, or the initial value when nothing has been saved.
                String valSelect = mMission.getValeurComplement(c.getCode()).equals("") ? mMission.getValeurComplementInit(c.getCode()) : mMission.getValeurComplement(c.getCode());
                spinner.setSelection(adp2.getPosition(valSelect));
                // The extra-helper count combobox stays hidden until the checkbox is ticked, and
                // it is registered so the show and hide methods can reach it. Its position is the
                // number of slots; for example, position 2 shows slots 1 and 2.
                if (c.getCode().contains("LISTE_NOMBRE_AIDES_SUPPLEMENTAIRES")) {
                    spinner.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    listViewsAidesSupplementaire.put(KEY_COMBOBOX_AIDES_SUP, spinner);
                    listViewsAidesSupplementaire.put(KEY_COMBOBOX_AIDES_SUP_LABEL, textView);

                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Hiding first clears any slots above the new count, because
                            // showAidesSignatures only makes slots visible. Android also reports
                            // the initial selection after layout, so the count is reset from the
                            // spinner position at that point.
                            hideAllAidesSignatures();
                            showAidesSignatures(i);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
                ly.addView(spinner, lparams);
                mLinearLayout.addView(ly);
            }
            if (c.getCodeType().equals("SIGNATURE")) {
                // Every signature starts as unsigned. A touch on its overlay, or an image already
                // saved for it, marks it signed.
                signedHash.put(c.getCode(),false);
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout ly = new LinearLayout(getContext());
                ly.setOrientation(LinearLayout.VERTICAL);
                ly.setBackgroundColor(Color.WHITE);

                TextView textView = new TextView(getContext());
                textView.setText(c.getLabel());
                ly.addView(textView, lparams);

                GestureOverlayView dGestureOverlayView = new GestureOverlayView(getContext());
                dGestureOverlayView.setId(Integer.parseInt(c.getId()));
                dGestureOverlayView.setBackgroundColor(Color.GRAY);
                dGestureOverlayView.setEventsInterceptionEnabled(false);
                dGestureOverlayView.setFadeEnabled(false);
                // Fading is turned off so strokes stay on screen until the overlay is captured as
                // a bitmap.
                dGestureOverlayView.setFadeOffset(60000);
                dGestureOverlayView.setGestureColor(Color.BLUE);
                // A low stroke-length threshold and the multiple-stroke type let short strokes and
                // several separate strokes all remain part of the drawing.
                dGestureOverlayView.setGestureStrokeLengthThreshold(0.05f);
                dGestureOverlayView.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
                // Any touch event marks the signature as done, even a single tap. Scrolling is
                // disabled while the finger is down and re-enabled on ACTION_UP so that strokes
                // are not taken as scroll gestures. Returning false lets the overlay still draw
                // the stroke.
                dGestureOverlayView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        signedHash.put(c.getCode(),true);
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            mLockableScrollViewRight.setScrollingEnabled(true);
                        } else {
                            mLockableScrollViewRight.setScrollingEnabled(false);
                        }
                        return false;
                    }
                });
                // A saved signature is shown as the overlay background, loaded from the mission
                // folder plus the stored file name.
                if (!mMission.getValeurComplement(c.getCode()).equals("")) {
                    signedHash.put(c.getCode(),true);
                    dGestureOverlayView.setBackground(GraphicTools.getDrawable(mAct, getPath() + mMission.getValeurComplement(c.getCode())));
                }

                LinearLayout.LayoutParams lparamsSig = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                LinearLayout lSigLayout = new LinearLayout(getContext());
                ly.setOrientation(LinearLayout.VERTICAL);
                // The signature container is given a minimum height so the overlay has room to
                // draw on; 40-pixel side margins keep it off the screen edges.
                lSigLayout.setMinimumHeight(200);
                lparamsSig.setMargins(40, 0, 40, 0);
                // gestion signature aide supplementaire
                if (c.getCode().contains("_AIDES_SUPPLEMENTAIRES")) {
                    // Extra-helper signatures are removed from signedHash so they do not block the
                    // orientation buttons. They are mapped to a slot by digit, like the labels.
                    // Their outer and inner layouts are registered under the same key with
                    // "_LAYOUT" and "_LAYOUT_SIG" appended so whole slots can be hidden.
                    signedHash.remove(c.getCode());
                    String tmpLabelKey = "";
                    if (c.getCode().contains("1")) {
                        tmpLabelKey = KEY_SIGNATURE_PERSONNE1_AIDES_SUP;
                    } else if (c.getCode().contains("2")) {
                        tmpLabelKey = KEY_SIGNATURE_PERSONNE2_AIDES_SUP;
                    } else if (c.getCode().contains("3")) {
                        tmpLabelKey = KEY_SIGNATURE_PERSONNE3_AIDES_SUP;
                    } else if (c.getCode().contains("4")) {
                        tmpLabelKey = KEY_SIGNATURE_PERSONNE4_AIDES_SUP;
                    } else if (c.getCode().contains("5")) {
                        tmpLabelKey = KEY_SIGNATURE_PERSONNE5_AIDES_SUP;
                    }
                    if (tmpLabelKey != "") {
                        listViewsAidesSupplementaire.put(tmpLabelKey, dGestureOverlayView);
                        listViewsAidesSupplementaire.put(tmpLabelKey + "_LAYOUT_SIG", lSigLayout);
                        listViewsAidesSupplementaire.put(tmpLabelKey + "_LAYOUT", ly);
                        dGestureOverlayView.setVisibility(View.GONE);
                    }
                    if (hasCheckBoxAideSup && !isCbAidesChecked) {
                        hideAllAidesSignatures();
                    } else {
                        // save si on est dans le cas ou la valeur de combobox est revenu a 0
                        refreshHiddenFieldsAidesSupplementaire();
                    }
                } else {
                    // A non-helper overlay becomes the one saveSig(String) captures; with several
                    // such signatures the field keeps the last one built.
                    this.dGestureOverlayView = dGestureOverlayView;
                }
                lSigLayout.addView(dGestureOverlayView, lparamsSig);
                mLinearLayout.addView(ly);
                mLinearLayout.addView(lSigLayout);
            }
            if (c.getCodeType().equals("INFO_MISSION")) {
                CreateInfoResume(c, true);
            }
            if (c.getCodeType().equals("INFO_MISSION_SANS_CGV")) {
                CreateInfoResume(c, false);
            }
            if (c.getCodeType().equals("DATE_BOUTON")) {
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout ly = new LinearLayout(getContext());
                ly.setOrientation(LinearLayout.VERTICAL);
                ly.setBackgroundColor(Color.WHITE);
                final Button readerBut = new Button(getContext());
                readerBut.setHeight(48);
                readerBut.setMinWidth(88);
                readerBut.setText(c.getLabel());
                // DATE_BOUTON builds a button plus a date field and an hour field whose ids are
                // the complement id plus 100000 and plus 200000; for example, id 42 gives 100042
                // and 200042. The click listener and getValeurComposantGraphics find the fields by
                // these offsets.
                readerBut.setId(Integer.parseInt(c.getId()));

                // fill date and time with now
                readerBut.setOnClickListener(new View.OnClickListener() {

                    // The button fills the date field with today as dd/MM/yyyy and the hour field
                    // with the current time as HH:mm, and enables both.
                    public void onClick(View v) {
                        final Button readerBut = (Button) getView().findViewById(v.getId());
                        if (readerBut != null) {
                            EditText EdtTxt = (EditText) getView().findViewById(v.getId() + 100000);
                            EdtTxt.setText(LibUtils.getStringDate(new Date(),"dd/MM/yyyy"));
                            EdtTxt.setEnabled(true);
                            EditText EdtTxtHour = (EditText) getView().findViewById(v.getId() + 200000);
                            EdtTxtHour.setText(LibUtils.getStringDate(new Date(), "HH:mm"));
                            EdtTxtHour.setEnabled(true);
                        }
                    }

                });
                ly.addView(readerBut, lparams);
                LinearLayout.LayoutParams lparams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lparams2.setMargins(5, 5, 5, 5);
                lparams2.weight = 1;

                LinearLayout l2 = new LinearLayout(getContext());
                l2.setOrientation(LinearLayout.HORIZONTAL);
                l2.setBackgroundColor(Color.WHITE);
                EditText EdtTxt = new TextInputEditText(getContext());
                String numberDate = "";

                // A stored "dd/MM/yyyy HH:mm" value is split on the space. The first part fills
                // the date field and the second the hour field, so a value without a space fills
                // only the date.
                if (!mMission.getValeurComplement(c.getCode()).equals("")) {
                    String[] tmp = mMission.getValeurComplement(c.getCode()).split(" ");
                    if (tmp.length >= 1) {
                        numberDate = tmp[0].toString();
                    }
                } else if (!mMission.getValeurComplementInit(c.getCode()).equals("")) {
                    String[] tmp = mMission.getValeurComplementInit(c.getCode()).split(" ");
                    if (tmp.length >= 1) {
                        numberDate = tmp[0].toString();
                    }
                }
                // An empty date field is shown disabled until the button or the picker fills it.
                if (numberDate.isEmpty() || numberDate.trim().equals("")) {
                    EdtTxt.setEnabled(false);
                } else {
                    EdtTxt.setEnabled(true);
                }
                EdtTxt.setText(numberDate);
                EdtTxt.setId(Integer.parseInt(c.getId()) + 100000);
                EdtTxt.setTag(c.getLabel());
                EdtTxt.setTextColor(Color.BLACK);
                // The field is not focusable and has input type TYPE_NULL, so no keyboard opens; a
                // click opens the date picker instead.
                EdtTxt.setFocusable(false);
                EdtTxt.setFocusableInTouchMode(false);
                EdtTxt.setInputType(InputType.TYPE_NULL);
                EdtTxt.setGravity(Gravity.CENTER);
                EdtTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("dEditTextDate", "dEditTextDate.setOnClickListener click");
                        final int idView = view.getId();
                        // date selection
                        DatePickerDialog.OnDateSetListener dDpdDatePickerProduct = new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                                // The picker reports a zero-based month, the same convention
                                // Calendar.set uses. The formatter therefore yields a correct
                                // dd/MM/yyyy string, which replaces the text of the field found by
                                // idView.
                                Calendar calendarEvent = Calendar.getInstance();
                                calendarEvent.set(selectedYear, selectedMonth, selectedDay);
                                SimpleDateFormat dSimpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                String dToday = dSimpleDateFormat.format(calendarEvent.getTime());
                                updateDateTimeFromDateBouton(idView,dToday);
                            }
                        };
                        // create actual date
                        Calendar calendar = Calendar.getInstance();
                        int dYear = calendar.get(Calendar.YEAR);
                        int dMonth = calendar.get(Calendar.MONTH);
                        int dDay = calendar.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog dDatePickerDialog;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            dDatePickerDialog = new DatePickerDialog(mAct, R.style.MaterialDatePickerTheme, dDpdDatePickerProduct, dYear, dMonth, dDay);
                        } else {
                            dDatePickerDialog = new DatePickerDialog(mAct, android.R.style.Theme_Holo_Light_Dialog, dDpdDatePickerProduct, dYear, dMonth, dDay);
                        }

                        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        LinearLayout ly = new LinearLayout(mAct);
                        ly.setOrientation(LinearLayout.HORIZONTAL);
                        ly.setBackgroundColor(Color.WHITE);
                        final String textY = (String) view.getTag();
                        TextView dTextView = new TextView(mAct);
                        dTextView.setTextSize(16);
                        dTextView.setText("Modification de la date " + textY + ":");
                        ly.addView(dTextView, lParams);
                        dDatePickerDialog.setCustomTitle(ly);
                        dDatePickerDialog.show();
                    }
                });
                l2.addView(EdtTxt, lparams2);
                EditText EdtTxtHour = new TextInputEditText(getContext());

                // Hours
                String time = "";
                if (!mMission.getValeurComplement(c.getCode()).equals("")) {
                    String[] tmp = mMission.getValeurComplement(c.getCode()).split(" ");
                    if (tmp.length >= 2) {
                        time = tmp[1].toString();
                    }
                } else if (!mMission.getValeurComplementInit(c.getCode()).equals("")) {
                    String[] tmp = mMission.getValeurComplementInit(c.getCode()).split(" ");
                    if (tmp.length >= 2) {
                        time = tmp[1].toString();
                    }
                }
                if (time.isEmpty() || time.trim().equals("")) {
                    EdtTxtHour.setEnabled(false);
                } else {
                    EdtTxtHour.setEnabled(true);
                }
                EdtTxtHour.setText(time);
                // The hour field sits at the complement id plus 200000; the "Now" button listener
                // and the value reader look it up there.
                EdtTxtHour.setId(Integer.parseInt(c.getId()) + 200000);
                EdtTxtHour.setTag(c.getLabel());
                EdtTxtHour.setTextColor(Color.BLACK);
                EdtTxtHour.setFocusable(false);
                EdtTxtHour.setFocusableInTouchMode(false);
                EdtTxtHour.setInputType(InputType.TYPE_NULL);
                EdtTxtHour.setGravity(Gravity.CENTER);
                EdtTxtHour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int idView = view.getId();
                        // time selection
                        TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                // Hour and minute are each formatted with two digits and written
                                // into the hour field; for example, 9 and 5 give "09:05". The
                                // dialog runs in 24-hour mode.
                                String textHour = String.format("%02d:%02d", selectedHour, selectedMinute);
                               updateDateTimeFromDateBouton(idView,textHour);
                            }
                        };
                        // create actual time
                        Calendar mcurrentTime = Calendar.getInstance();
                        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                        int minute = mcurrentTime.get(Calendar.MINUTE);
                        TimePickerDialog dTimePickerDialog;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            dTimePickerDialog = new TimePickerDialog(mAct, R.style.MaterialTimePickerTheme, timePickerListener, hour, minute, true);
                        } else {
                            dTimePickerDialog = new TimePickerDialog(mAct, android.R.style.Theme_Holo_Light_Dialog, timePickerListener, hour, minute, true);
                        }
                        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        LinearLayout ly = new LinearLayout(mAct);
                        ly.setOrientation(LinearLayout.HORIZONTAL);
                        ly.setBackgroundColor(Color.WHITE);
                        final String textY = (String) view.getTag();
                        TextView dTextView = new TextView(mAct);
                        dTextView.setTextSize(16);
                        dTextView.setText("Modification de l'heure " + textY + ":");
                        ly.addView(dTextView, lParams);
                        dTimePickerDialog.setCustomTitle(ly);
                        dTimePickerDialog.show();
                    }
                });

                l2.addView(EdtTxtHour, lparams2);
                ly.addView(l2);
                mLinearLayout.addView(ly);
            }
            // AJOUT_LISTE uses three views: a spinner at the complement id plus 200000, a "+"
            // button at the complement id, and a multi-line field at the id plus 100000. The
            // button's listener finds the other two by these offsets.
            if (c.getCodeType().equals("AJOUT_LISTE")) {
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout ly = new LinearLayout(getContext());
                ly.setOrientation(LinearLayout.HORIZONTAL);
                ly.setBackgroundColor(Color.WHITE);

                TextView textView = new TextView(getContext());
                textView.setText(c.getLabel());
                ly.addView(textView, lparams);

                LinearLayout.LayoutParams lparams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout l3 = new LinearLayout(getContext());
                l3.setOrientation(LinearLayout.HORIZONTAL);
                l3.setBackgroundColor(Color.WHITE);
                Spinner spinner = new Spinner(getContext());
                String[] tmp = c.getListe().split(";");
                ArrayAdapter<String> adp2 = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, tmp);
                adp2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                fr.garrivex.android.util.Graphics.SpinnerAdapter adapter = new fr.garrivex.android.util.Graphics.SpinnerAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, tmp);
                adapter.setSpinnerTextSize(15);
                spinner.setAdapter(adapter);
                spinner.setId(Integer.parseInt(c.getId()) + 200000);
                spinner.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                String valSelect = mMission.getValeurComplement(c.getCode()).equals("") ? mMission.getValeurComplementInit(c.getCode()) : mMission.getValeurComplement(c.getCode());
                spinner.setSelection(adp2.getPosition(valSelect));
                l3.addView(spinner, lparams3);

                final Button readerButton = new Button(getContext());
                readerButton.setHeight(48);
                readerButton.setMinWidth(88);
                readerButton.setText("+");
                readerButton.setId(Integer.parseInt(c.getId()));
                readerButton.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                readerButton.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        final Button readerBut = (Button) getView().findViewById(v.getId());
                        if (readerBut != null) {
                            Spinner spinner = (Spinner) getView().findViewById(v.getId() + 200000);
                            EditText EdtTxt = (EditText) getView().findViewById(v.getId() + 100000);
                            // Appends the selected item and a line separator unless the field
                            // already contains the item as a substring, so choosing the same item
                            // twice adds it once. An item that is part of a longer item already
                            // listed also counts as present.
                            if (!EdtTxt.getText().toString().contains(spinner.getSelectedItem().toString())) {
                                EdtTxt.setText(EdtTxt.getText() + spinner.getSelectedItem().toString() + System.getProperty("line.separator"));
                            }
                            EdtTxt.setClickable(false);
                            EdtTxt.setFocusable(false);
                        }
                    }

                });
                l3.addView(readerButton, lparams3);
                mLinearLayout.addView(l3);

                LinearLayout.LayoutParams lparams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout l2 = new LinearLayout(getContext());
                ly.setOrientation(LinearLayout.VERTICAL);

                EditText EdtTxt = new TextInputEditText(getContext());
                EdtTxt.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                String textToConcatenate = "";
                if (!mMission.getValeurComplement(c.getCode()).equals("")) {
                    textToConcatenate = mMission.getValeurComplement(c.getCode());
                } else {
                    textToConcatenate = mMission.getValeurComplementInit(c.getCode());
                }
                // Stored values are ';'-separated and shown one per line; for example, "A;B" shows
                // as two lines. getValeurComposantGraphics turns the line separators back into
                // ';'.
                textToConcatenate = textToConcatenate.replace(";", System.getProperty("line.separator"));
                EdtTxt.setText(textToConcatenate);
                EdtTxt.setId(Integer.parseInt(c.getId()) + 100000);
                EdtTxt.setTextColor(Color.BLACK);
                EdtTxt.setSingleLine(false);
                EdtTxt.setTextSize(13);
                lparams2.setMargins(0, 0, 0, 0);
                l2.addView(EdtTxt, lparams2);
                mLinearLayout.addView(l2);
            }
            if (c.getCodeType().equals("BOUTON_ORIENTATION")) {
                CreateButonOrientation(c, false);
            }
            if (c.getCodeType().equals("BOUTON_ORIENTATION_CONFIRMATION")) {
                CreateButonOrientation(c, true);
            }
            if (c.getCodeType().equals("DOC_EN_LIGNE")) {
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout ly = new LinearLayout(getContext());
                ly.setOrientation(LinearLayout.HORIZONTAL);
                ly.setBackgroundColor(Color.WHITE);
                ly.setGravity(Gravity.BOTTOM);
                final Button readerButton = new Button(getContext());
                readerButton.setText(c.getLabel());
                readerButton.setTag(c);
                // The document button and the Info button below share the complement id, and both
                // handlers only check that an id lookup finds a view.
                readerButton.setId(Integer.parseInt(c.getId()));

                readerButton.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        Button readerBut = (Button) getView().findViewById(v.getId());
                        if (readerBut != null) {
                            // Opens the cgv.pdf file in the resource folder with an external
                            // viewer. It uses a content URI from API 24, as the camera intent
                            // does. When no viewer is installed, the error is only logged.
                            String mComplementPath = UrlAndPathManager.getInstance().getPathToFolderRessource() + "cgv.pdf";
                            File file = new File(mComplementPath);
                            PackageManager packageManager = mContext.getPackageManager();
                            Intent testIntent = new Intent(Intent.ACTION_VIEW);
                            testIntent.setType("application/pdf");
                            packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri photoURI = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(file): FileProvider.getUriForFile(mAct, "fr.garrivex.pilotings.provider", file);
                            intent.setDataAndType(photoURI, "application/pdf");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                LOG.error("no pdf viewer : " + e.getMessage());
                            }
                        }
                    }

                });
                ly.addView(readerButton, lparams);


                final Button buttonInfo = new Button(getContext());
                buttonInfo.setText("Info");
                buttonInfo.setTag(c);
                buttonInfo.setId(Integer.parseInt(c.getId()));

                buttonInfo.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        Button buttonInfoLocal = (Button) getView().findViewById(v.getId());
                        if (buttonInfoLocal != null) {
                            String messageToDisplay = "";
                            // The info dialog lists each TEXT_A_AFFICHER complement of the mission
                            // type's extra-info screen as "label : initial value", joined by </br>
                            // and rendered as HTML in a WebView.
                            Ecran ecranCpl = ComplementManager.getInstance().hasComplementInfoSuppMission(mMission.getIdTypeMission());
                            for (Cpl currCpl : ecranCpl.getCpls().getLCpl()) {
                                if (currCpl.getCodeType().equals("TEXT_A_AFFICHER")) {
                                    messageToDisplay += currCpl.getLabel() + " : " + mMission.getValeurComplementInit(currCpl.getCode()) + "</br>";
                                }
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
                            builder.setTitle("Informations de la mission");
                            View mView = LayoutInflater.from(TourneeFreeFragment2.this.getActivity()).inflate(R.layout.dialog_cgv, null);
                            WebView wb = (WebView) mView.findViewById(R.id.webView);
                            wb.loadData(messageToDisplay, "text/html; charset=utf-8", "UTF-8");
                            wb.setBackgroundColor(Color.WHITE);
                            builder.setView(mView);
                            builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }

                });
                ly.addView(buttonInfo, lparams);
                mLinearLayout.addView(ly);

            }
        }

        // Final visibility pass once all widgets exist. An unticked checkbox hides every slot and
        // a ticked one shows the carried count. With no checkbox, the slots are hidden when the
        // count is not positive.
        if (hasCheckBoxAideSup && !isCbAidesChecked) {
            hideAllAidesSignatures();
        } else if (hasCheckBoxAideSup && isCbAidesChecked) {
            showAidesSignatures(nombrePersonnesSupplementaire);
        }
        if (!hasCheckBoxAideSup && nombrePersonnesSupplementaire <= 0) {
            hideAllAidesSignatures();
        }

        // super is called only after the views are built, and the options menu is enabled at the
        // end, so menu creation follows the construction of the screen.
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        mLinearLayout.invalidate();
        mLinearLayout.requestLayout();
    }

    /**
     * Reapplies the current count, which is needed because hideAllAidesSignatures zeroes it. It
     * does nothing when the count is 0 or no helper widget is registered yet.
     */
    private void refreshHiddenFieldsAidesSupplementaire() {
        if (nombrePersonnesSupplementaire > 0 && !listViewsAidesSupplementaire.isEmpty()) {
            int number = this.nombrePersonnesSupplementaire;

            hideAllAidesSignatures();
            this.nombrePersonnesSupplementaire = number;
            showAidesSignatures(this.nombrePersonnesSupplementaire);
        }
    }


    /**
     * Builds a summary block: the mission label, then a row with the optional CGV button, the Info
     * button and the BC button. The three buttons share the complement id and tag, so whichever
     * one an id lookup returns carries the same Cpl.
     */
    private void CreateInfoResume(final Cpl cpl, boolean ShowCgv) {
        final LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams.setMargins(5, 5, 5, 5);
        LinearLayout ly = new LinearLayout(getContext());
        ly.setOrientation(LinearLayout.VERTICAL);
        ly.setBackgroundColor(Color.WHITE);
        ly.setGravity(Gravity.BOTTOM);
        TextView textViewInfo = new TextView(getContext());
        textViewInfo.setText(mMission.getLibelle());
        ly.addView(textViewInfo, lparams);
        LinearLayout l2 = new LinearLayout(getContext());
        l2.setOrientation(LinearLayout.HORIZONTAL);
        l2.setBackgroundColor(Color.WHITE);
        l2.setGravity(Gravity.BOTTOM);
        if (ShowCgv) {
            final Button buttonCgv = new Button(getContext());
            buttonCgv.setText("CGV & CS");
            buttonCgv.setTag(cpl);
            buttonCgv.setId(Integer.parseInt(cpl.getId()));

            buttonCgv.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Button readerBut = (Button) getView().findViewById(v.getId());
                    if (readerBut != null) {
                        String mComplementPath = UrlAndPathManager.getInstance().getPathToFolderRessource() + "cgv.pdf";
                        File file = new File(mComplementPath);
                        PackageManager packageManager = mContext.getPackageManager();
                        Intent testIntent = new Intent(Intent.ACTION_VIEW);
                        testIntent.setType("application/pdf");
                        packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri photoURI = (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                                ? Uri.fromFile(file)
                                : FileProvider.getUriForFile(mAct, "fr.garrivex.pilotings.provider", file);
                        intent.setDataAndType(photoURI, "application/pdf");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            LOG.error("no pdf viewer : " + e.getMessage());
                        }
                    }
                }

            });
            l2.addView(buttonCgv, lparams);
        }
        final Button buttonInfo = new Button(getContext());
        buttonInfo.setText("Info");
        buttonInfo.setTag(cpl);
        buttonInfo.setId(Integer.parseInt(cpl.getId()));

        buttonInfo.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Button buttonInfoLocal = (Button) getView().findViewById(v.getId());
                if (buttonInfoLocal != null) {
                    String messageToDisplay = "";
                    Ecran ecranCpl = ComplementManager.getInstance().hasComplementInfoSuppMission(mMission.getIdTypeMission());
                    for (Cpl currCpl : ecranCpl.getCpls().getLCpl()) {
                        if (currCpl.getCodeType().equals("TEXT_A_AFFICHER")) {
                            messageToDisplay += currCpl.getLabel() + " : " + mMission.getValeurComplementInit(currCpl.getCode()) + "</br>";
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
                    builder.setTitle("Informations de la mission");
                    View mView = LayoutInflater.from(TourneeFreeFragment2.this.getActivity()).inflate(R.layout.dialog_cgv, null);
                    WebView wb = (WebView) mView.findViewById(R.id.webView);
                    wb.loadData(messageToDisplay, "text/html; charset=utf-8", "UTF-8");
                    wb.setBackgroundColor(Color.WHITE);
                    builder.setView(mView);
                    builder.setNegativeButton("Fermer", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                }
            }

        });
        l2.addView(buttonInfo, lparams);
        final Button buttonBC = new Button(getContext());
        buttonBC.setText("BC");
        buttonBC.setTag(cpl);
        buttonBC.setId(Integer.parseInt(cpl.getId()));
        buttonBC.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Button readerBut = (Button) getView().findViewById(v.getId());
                if (readerBut != null) {
                    Cpl tmp = (Cpl) readerBut.getTag();
                    // The BC document is looked up in the resource folder under the last path
                    // segment of this complement's saved value; for example, "docs/bc.pdf" opens
                    // "bc.pdf" there. A value without '/' is used whole.
                    String mComplementPath = UrlAndPathManager.getInstance().getPathToFolderRessource() + mMission.getValeurComplement(tmp.getCode()).substring(mMission.getValeurComplement(tmp.getCode()).lastIndexOf("/") + 1);
                    File file = new File(mComplementPath);
                    PackageManager packageManager = mContext.getPackageManager();
                    Intent testIntent = new Intent(Intent.ACTION_VIEW);
                    testIntent.setType("application/pdf");
                    packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri photoURI = (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                            ? Uri.fromFile(file)
                            : FileProvider.getUriForFile(mAct, "fr.garrivex.pilotings.provider", file);
                    intent.setDataAndType(photoURI, "application/pdf");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LOG.error("no pdf viewer : " + e.getMessage());
                    }
                }
            }
        });
        l2.addView(buttonBC, lparams);
        ly.addView(l2, lparams);
        mLinearLayout.addView(ly);
    }

    /**
     * Builds an orientation button that validates and saves the screen and then navigates
     * according to the button's default value. With askForConfirmation, the chosen action runs
     * only after "Oui" is pressed in a pop-up.
     */
    private void CreateButonOrientation(final Cpl cpl, final boolean askForConfirmation) {
        final LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f);
        lparams.setMargins(5, 5, 5, 5);
        LinearLayout l2 = new LinearLayout(getContext());
        l2.setOrientation(LinearLayout.HORIZONTAL);
        l2.setBackgroundColor(Color.WHITE);

        final Button readerButton = new Button(getContext());
        readerButton.setText(cpl.getLabel());
        readerButton.setTag(cpl);
        readerButton.setId(Integer.parseInt(cpl.getId()));

        readerButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Button readerBut = (Button) getView().findViewById(v.getId());
                if (readerBut != null) {
                    final Boolean[] hasOneSaveOk = {false};
                    final Cpl cplCurrent = (Cpl) readerBut.getTag();
                    // The pressed button's own complement is stored as "1" before validation, so
                    // the mission object records which button was used even when validation then
                    // stops. An orientation button reads as empty below, so this "1" is not
                    // overwritten.
                    mMission.setValeurComplement(cplCurrent.getCode(), "1");
                    final Ecran ec = ComplementManager.getInstance().getEcran(Global.codeEcranCurrent);
                    Boolean bIsGood = true;
                    // Reads every complement's current widget value, and reading a SIGNATURE
                    // writes its image file. An empty mandatory value stops with a pop-up, leaving
                    // the values of earlier complements already written to the mission. A
                    // non-empty value is stored and marks that at least one field was filled.
                    for (Cpl currCpl : ec.getCpls().getLCpl()) {
                        final Cpl tmpCpl = currCpl;
                        String tmpValue = getValeurComposantGraphics(currCpl);
                        if (tmpValue.trim().equals("")) {
                            if (currCpl.isObligatoire()) {
                                PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Tous les champs obligatoires n'ont pas été rempli"), false);
                                return;
                            }
                        } else {
                            hasOneSaveOk[0] = true;
                            mMission.setValeurComplement(tmpCpl.getCode(), tmpValue);
                        }

                        // A date complement with any content must parse as "dd/MM/yyyy HH:mm". An
                        // untouched one reads as a single space, which trims to empty and is
                        // skipped. The check only sets a flag, so all values are still saved
                        // before the format error is shown.
                        if (currCpl.getCodeType().equals("DATE_BOUTON")) {
                            String tmpValueTmp = getValeurComposantGraphics(currCpl);
                            if (!tmpValueTmp.trim().equals("")) {
                                if (!LibUtils.isDate(tmpValueTmp, "dd/MM/yyyy HH:mm")) {
                                    bIsGood = false;
                                }
                            }
                        }
                    }
                    if (!bIsGood) {
                        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Le champs date n'est pas au format correct jour/mois/année heure:minute"), false);
                        return;
                    }
                    // Proceeds only if some field was filled and every tracked signature is
                    // marked. Any checkbox on the screen fills the first condition, since
                    // checkboxes read "true" or "false". When proceeding is refused, the pop-up
                    // asks for a signature if one is missing, and otherwise asks for at least one
                    // field.
                    if (hasOneSaveOk[0] && allFieldsAreSigned()) {
                        // "$FIN_MISSION_ANNULER" ends the mission as cancelled, "$FIN_MISSION"
                        // ends it normally, and any other default value continues to the next
                        // screen.
                        if (cplCurrent.getValeurDefaut().equals("$FIN_MISSION_ANNULER")) {
                            // needCallingIt starts true and is cleared when a confirmation pop-up
                            // takes over the call. The action therefore runs directly only without
                            // confirmation; with confirmation, only the "Oui" listener runs it.
                            final boolean[] needCallingIt = {true};
                            if(askForConfirmation){
                                needCallingIt[0] = false;
                                PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Etes vous sûr de vouloir continuer ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        ChoixBouttonSuivantFinMissionAnnuler();
                                    }
                                }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }, false);
                            }
                            if(needCallingIt[0]){
                                ChoixBouttonSuivantFinMissionAnnuler();
                            }
                        } else if (cplCurrent.getValeurDefaut().equals("$FIN_MISSION")) {
                            final boolean[] needCallingIt = {true};
                            if(askForConfirmation){
                                needCallingIt[0] = false;
                                PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Etes vous sûr de vouloir continuer ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        ChoixBoutonSuivantFinMission();
                                    }
                                }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }, false);
                            }
                            if(needCallingIt[0]){
                                ChoixBoutonSuivantFinMission();
                            }
                        } else {
                            final boolean[] needCallingIt = {true};
                            if(askForConfirmation){
                                needCallingIt[0] = false;
                                PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Etes vous sûr de vouloir continuer ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        ChoixBouttonSuivant(cplCurrent, ec);
                                    }
                                }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }, false);
                            }
                            if(needCallingIt[0]){
                                ChoixBouttonSuivant(cplCurrent, ec);
                            }
                        }
                    }else if(allFieldsAreSigned()) {
                        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Merci de renseigner au moins un champ"), false);
                    }else{
                        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Merci d'effectuer une signature"), false);
                    }
                }
            }
            // True when every tracked signature is marked; an empty map, as on a screen with no
            // tracked signatures, passes.
            private boolean allFieldsAreSigned() {
                for (Map.Entry<String, Boolean> entry : signedHash.entrySet()) {
                    if (!entry.getValue()) {
                        return false;
                    }
                }
                return true;
            }

            // Cancelled end. It writes the complement record, with the code from
            // getCodeConfigurationComplementDeltaPompage when one is set and the standard variant
            // otherwise. It then sets status 3, saves, writes the state record, moves the mission
            // folder's files and opens the module with id 15. Failures in either record are logged
            // or shown but do not stop the sequence.
            private void ChoixBouttonSuivantFinMissionAnnuler() {
                try {
                    String tmpCodeConfigComplement = DeviceConfigHelper.getInstance().getCodeConfigurationComplementDeltaPompage();
                    // on test si il y a une config sur le relevé de delta de pompage sinon on fait la config standard
                    if (tmpCodeConfigComplement != null && !tmpCodeConfigComplement.isEmpty()) {
                        InterfaceCreator.getInstance().createComplement(mMission, LibUtils.getStringDate(new Date(),"yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance(), tmpCodeConfigComplement);
                    } else {
                        InterfaceCreator.getInstance().createComplement(mMission, LibUtils.getStringDate(new Date(),"yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The status is set and saved before createEtatMission, so the state record is
                // built from a mission that already carries the new status.
                mMission.setIDStatus(3);
                MissionController.getManager().updateCurrentMission();
                try {
                    InterfaceCreator.getInstance().createEtatMission(mMission, LibUtils.getStringDate(new Date(),"yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
                } catch (Exception e) {
                    LOG.error("SelectOtFragment MissFini manuel err: " + e.getMessage() + "IDMiss=" + mMission.getIDMission());
                    PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvel état."), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }, false);
                }
                // move the mission files to the interface folder
                File[] listOfFiles = new File(getPath()).listFiles();
                for (int i = 0; listOfFiles != null && i < listOfFiles.length; i++) {
                    moveFile(getPath(), listOfFiles[i].getName(), UrlAndPathManager.getInstance().getPathToInterfaceFolder());
                }
                mAct.onModuleSelected(ModuleManager.getInstance().getModuleOfId(15));
            }
            // Normal end: the same sequence as the cancelled end, but with status 2 and a
            // different destination afterwards.
            private void ChoixBoutonSuivantFinMission() {
                try {
                    String tmpCodeConfigComplement = DeviceConfigHelper.getInstance().getCodeConfigurationComplementDeltaPompage();
                    // on test si il y a une config sur le relevé de delta de pompage sinon on fait la config standard
                    if (tmpCodeConfigComplement != null && !tmpCodeConfigComplement.isEmpty()) {
                        InterfaceCreator.getInstance().createComplement(mMission, LibUtils.getStringDate(new Date(),"yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance(), tmpCodeConfigComplement);
                    } else {
                        InterfaceCreator.getInstance().createComplement(mMission, LibUtils.getStringDate(new Date(),"yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
                    }
                } catch (Exception e1) {
                    LOG.error("InterfaceCreator.getInstance().createComplement : " + e1.getMessage());
                }
                mMission.setIDStatus(2);
                MissionController.getManager().updateCurrentMission();
                try {
                    InterfaceCreator.getInstance().createEtatMission(mMission, LibUtils.getStringDate(new Date(),"yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
                } catch (Exception e1) {
                    LOG.error("SelectOtFragment MissFini manuel err: " + e1.getMessage() + "IDMiss=" + mMission.getIDMission());
                    PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvel état."), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }, false);
                }
                // move the mission files to the interface folder
                File[] listOfFiles = new File(getPath()).listFiles();
                for (int i = 0; listOfFiles != null && i < listOfFiles.length; i++) {
                    moveFile(getPath(), listOfFiles[i].getName(), UrlAndPathManager.getInstance().getPathToInterfaceFolder());
                }

                // When files are still waiting to upload, a dialog waits and returns home, and
                // onEvent also leaves for ModuleFragment once the upload event arrives. Otherwise
                // ModuleFragment opens at once.
                if (DeviceConfigHelper.getInstance().isWaitingFilesUpload()) {
                    PopUpEndMission.showWaitingDialogAndReturnHome(mAct, false);
                } else {
                    mAct.createNewFragment(ModuleFragment.class);
                }
            }
            // Saves the mission and points the global screen codes at the next screen. That screen
            // is the one named by the screen's next code, or by the button's default value when it
            // contains "DEBUT_MISSION". It then opens a TourneeFreeFragment, passing the helper
            // count only when it is positive.
            private void ChoixBouttonSuivant(Cpl cplCurrent, Ecran ec) {
                MissionController.getManager().updateCurrentMission();
                String toUse = ec.getCodeEcranSuivant();
                if(cplCurrent.getValeurDefaut().contains("DEBUT_MISSION")){
                    toUse = cplCurrent.getValeurDefaut();
                }
                // The screen being left becomes the previous one, so back navigation from the next
                // screen returns here.
                Global.codeEcranPrecedent = mCodeEcranCurrent;
                Global.codeEcranCurrent = toUse;
                Bundle bundle = new Bundle();
                if (nombrePersonnesSupplementaire > 0) {
                    bundle.putInt(KEY_NUMBER_AIDES_SUP, nombrePersonnesSupplementaire);
                }
                mAct.createNewFragment(TourneeFreeFragment.class, bundle);

            }
        });
        l2.addView(readerButton, lparams);
        mLinearLayout.addView(l2);
    }

    /**
     * Reads a complement's value back from its widget, using the same id scheme that built it.
     * Types without a branch give "". Any exception, such as a missing view for a field that was
     * never built, is logged and also yields "".
     */
    public String getValeurComposantGraphics(Cpl pCpl) {
        String value = "";
        try {
            if (pCpl.getCodeType().equals("TEXT_A_SAISIR") || pCpl.getCodeType().equals("NUM_A_SAISIR") || pCpl.getCodeType().equals("DECIMAL_A_SAISIR") || pCpl.getCodeType().equals("TEXT_A_SAISIR_ALPHANUM_FILTRELST")) {
                EditText v = (EditText) getView().findViewById(Integer.parseInt(pCpl.getId()));
                value = v.getText().toString();
            }
            if (pCpl.getCodeType().equals("AJOUT_LISTE")) {
                EditText v = (EditText) getView().findViewById(Integer.parseInt(pCpl.getId()) + 100000);
                // For example, the lines "A" and "B", each ending with a separator, read back as
                // "A;B;".
                value = v.getText().toString().replace(System.getProperty("line.separator"), ";");
            }
            if (pCpl.getCodeType().equals("DATE_BOUTON")) {
                EditText EdtTxt = (EditText) getView().findViewById(Integer.parseInt(pCpl.getId()) + 100000);
                EditText EdtTxtHour = (EditText) getView().findViewById(Integer.parseInt(pCpl.getId()) + 200000);
                // Date and hour are joined by one space, the format the orientation button
                // validates; two empty fields give " ".
                value = EdtTxt.getText().toString() + " " + EdtTxtHour.getText().toString();
            }
            if (pCpl.getCodeType().equals("COMBOBOX")) {
                // An empty spinner has no selected item; the resulting exception is caught below
                // and the value stays "".
                Spinner s = (Spinner) getView().findViewById(Integer.parseInt(pCpl.getId()));
                value = s.getSelectedItem().toString();
            }
            // Reading a signature saves the overlay as an image file and returns the file name.
            // Helper signatures use the overlay registered for their slot, and the others use the
            // overlay held in the field.
            if (pCpl.getCodeType().equals("SIGNATURE")) {
                if (pCpl.getCode().contains("_AIDES_SUPPLEMENTAIRES")) {
                    String tmpSignatureKey = "";
                    if (pCpl.getCode().contains("_AIDES_SUPPLEMENTAIRES")) {
                        if (pCpl.getCode().contains("1")) {
                            tmpSignatureKey = KEY_SIGNATURE_PERSONNE1_AIDES_SUP;
                        } else if (pCpl.getCode().contains("2")) {
                            tmpSignatureKey = KEY_SIGNATURE_PERSONNE2_AIDES_SUP;
                        } else if (pCpl.getCode().contains("3")) {
                            tmpSignatureKey = KEY_SIGNATURE_PERSONNE3_AIDES_SUP;
                        } else if (pCpl.getCode().contains("4")) {
                            tmpSignatureKey = KEY_SIGNATURE_PERSONNE4_AIDES_SUP;
                        } else if (pCpl.getCode().contains("5")) {
                            tmpSignatureKey = KEY_SIGNATURE_PERSONNE5_AIDES_SUP;
                        }
                        if (tmpSignatureKey != "") {
                            GestureOverlayView overlay = (GestureOverlayView) listViewsAidesSupplementaire.get(tmpSignatureKey);
                            value = saveSig(mMission.getValeurComplement(pCpl.getCode()), overlay);
                        }
                    }
                } else {
                    value = saveSig(mMission.getValeurComplement(pCpl.getCode()));
                }
            }

            // PHOTO returns the ';'-separated name list unchanged. CHECKBOX gives "true" only for
            // a box that is found and checked, and "false" otherwise.
            if (pCpl.getCodeType().equals("PHOTO")) {
                value = ComplementFilenNamePhoto;
            } else if (pCpl.getCodeType().equals("CHECKBOX")) {
                CheckBox ckb = getView().findViewById(Integer.parseInt(pCpl.getId()));
                if (ckb != null && ckb.isChecked()) {
                    value = "true";
                } else {
                    value = "false";
                }
            }
        } catch (Exception ex) {
            LOG.error("TourneeFreeFragment 2 getValeurComposantGraphics manuel err: " + ex.getMessage() + " " + ex.getStackTrace());
        }
        return value;
    }

    /**
     * Saves the overlay held in the dGestureOverlayView field, the last non-helper signature
     * built.
     */
    private String saveSig(String pCpl) {
        return saveSig(pCpl,dGestureOverlayView);
    }
    /**
     * Captures the overlay's drawing cache as a bitmap and writes it as a JPEG at quality 100. On
     * error it returns "".
     */
    private String saveSig(String pCpl,GestureOverlayView dGestureOverlayView) {
        String ret = "";
        try {
            dGestureOverlayView.setDrawingCacheEnabled(true);
            View v = dGestureOverlayView;
            Bitmap b = Bitmap.createBitmap(v.getDrawingCache());

            File angleFile = null;
            String pathfile = "";
            // A new signature gets a name built from the mission id, the time to the second and
            // the view id. An existing value reuses its file name, so the image is overwritten in
            // place.
            if (pCpl.equals("")) {
                String timeStamp = LibUtils.getStringDate("yyyyMMddHHmmss");
                pathfile = getPath() + mMission.getIDMission() + "_" + timeStamp + "_" + v.getId() + "_signatures.jpg";
            } else {
                pathfile = getPath() + pCpl;
            }
            angleFile = new File(pathfile);

            if (!angleFile.getParentFile().exists()) {
                angleFile.getParentFile().mkdirs();
            }
            if (!angleFile.exists()) {
                angleFile.createNewFile();
            }
            FileOutputStream BDPOpStreamWriter = new FileOutputStream(angleFile);
            b.compress(Bitmap.CompressFormat.JPEG, 100, BDPOpStreamWriter);
            BDPOpStreamWriter.close();

            // Only the file name is returned; the screen later prefixes it with getPath() to load
            // the image as the overlay background.
            ret = angleFile.getName();

        } catch (Exception e) {
            LOG.error("error in saving signature : " + e.getMessage());
        }
        return ret;
    }

    /**
     * Returns the mission folder with a guaranteed trailing '/', so callers can append a file name
     * directly; for example, "/data/m1" becomes "/data/m1/".
     */
    private String getPath() {
        String pathToFolderM = mMission.getPath();
        if (!pathToFolderM.endsWith("/"))
            pathToFolderM = pathToFolderM + "/";
        return pathToFolderM;
    }

    @Override
    public Class<? extends FragmentAdapter> whoIsPrevious() {
        // Reports SelectMissionFragment as the fragment that comes before this one.
        return SelectMissionFragment.class;
    }


    /**
     * Set once onPause has saved the mission or a "$RETOURMISSION" exit has started. The next
     * onPause then skips saving and onBackPressed hands over to the base class. onResume clears
     * it.
     */
    private boolean mNeedToExit = false;

    /*
    *Appelé lorsque l'app revient au premier plan ou lorsqu'on creer une nouvelle instance du fragment
    */
    @Override
    public void onResume() {
        mNeedToExit = false;
        super.onResume();
    }

    /*
    *Appelé lorsque le fragment n'est plus au premier plan(note: l'app natif peut reprendre le premier plan à ce stade)
    */
    @Override
    public void onPause() {
        // Saves the current mission unless it was already saved for this exit.
        if (!mNeedToExit)
            saveActionActivity();
        mNeedToExit = true;
        super.onPause();
    }

    private void saveActionActivity() {
        // Persists the controller's current mission, which is the same object as mMission after
        // onActivityCreated.
        MissionController.getManager().updateMission(MissionController.getManager().getCurrentMission());
    }

    @Override
    public boolean onBackPressed() {
        if (mNeedToExit) {
            return super.onBackPressed();
        }
        saveActionActivity();
        // With a previous screen code, "$RETOURMISSION" leaves the form flow through the
        // activity's back handling. mNeedToExit is set first, so if this method is called again it
        // delegates to the base class. Any other code rebuilds the form on the previous screen and
        // carries the helper count.
        if (Global.codeEcranPrecedent != "") {
            if (Global.codeEcranPrecedent.equals("$RETOURMISSION")) {
                mNeedToExit = true;
                getActivity().onBackPressed();
            } else {
                Global.codeEcranCurrent = Global.codeEcranPrecedent;
                Bundle bundle = new Bundle();
                int number = nombrePersonnesSupplementaire;
                if (number > 0) {
                    // This literal is the value of KEY_NUMBER_AIDES_SUP, which onCreateView reads.
                    bundle.putInt("number_personnes_aides_supplementaire", number);
                }
                mAct.createNewFragment(TourneeFreeFragment.class, bundle);
            }
        }
        // Returns the inverse of the base class result.
        return !super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LOG.debug("saveInstance");
        try {
            super.onSaveInstanceState(outState);
            // Stores the photo state under the keys that onActivityCreated restores.
            // mPhotoFilePath is left out when no photo file was prepared, and any exception here
            // is swallowed.
            outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
            outState.putString("mFormatDateNamePhoto", mFormatDateNamePhoto);
            outState.putString("mPathToFolderPhoto", mPathToFolderPhoto);
            if (mPhotoFile != null)
                outState.putString("mPhotoFilePath", mPhotoFile.getAbsolutePath());
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes a picked date or time into the field with the given id; if the view is missing, the
     * error is logged.
     */
    private void updateDateTimeFromDateBouton(int idObject, String stringToSet) {
        try {
            EditText EdtTxtDate = (EditText) getView().findViewById(idObject);
            EdtTxtDate.setText(stringToSet);
        } catch (Exception ex) {
            LOG.error("Error udate date in updateDateFromDateBouton :" + ex.getMessage());
        }
    }

    /**
     * Copies one file in 1 KB chunks, creating the target folder first. The source is deleted only
     * after both streams have closed without error. Any failure is logged and leaves the source in
     * place, and the finally block closes whatever stream is still open.
     */
    private void moveFile(String inputPath, String inputFile, String outputPath) {
        if (!inputPath.endsWith("/"))
            inputPath += "/";
        if (!outputPath.endsWith("/"))
            outputPath += "/";
        InputStream in = null;
        OutputStream out = null;
        try {
            File testDirectory = new File(outputPath);
            if (!testDirectory.exists())
                testDirectory.mkdirs();

            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + inputFile);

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
            out = null;
            // delete the original file
            new File(inputPath + inputFile).delete();
        } catch (FileNotFoundException fnfe1) {
            LOG.error(fnfe1.getMessage());
        } catch (Exception e) {
            LOG.error(e.getMessage());
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void hideAllAidesSupplementaireFields() {
        // Resets the count and hides every registered helper widget, including the count combobox
        // and its label.
        nombrePersonnesSupplementaire = 0;
        hideAllAidesSignatures();
        for (View view : listViewsAidesSupplementaire.values()) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Expects the count combobox and its label to be registered. It shows both, then shows as many
     * slots as the combobox's current position selects.
     */
    private void showAllAidesSupplementaireFields() {
        Spinner spin = (Spinner) listViewsAidesSupplementaire.get(KEY_COMBOBOX_AIDES_SUP);
        if (spin.getVisibility() == View.GONE) {
            spin.setVisibility(View.VISIBLE);
        }
        TextView tv = (TextView) listViewsAidesSupplementaire.get(KEY_COMBOBOX_AIDES_SUP_LABEL);
        if (tv.getVisibility() == View.GONE) {
            tv.setVisibility(View.VISIBLE);
        }
        showAidesSignatures(spin.getSelectedItemPosition());
    }

    /**
     * Shows slots cumulatively: nbPart 3 shows slots 1, 2 and 3, any value above 4 shows all five,
     * and 0 or less shows none. It never hides a slot, so a smaller count needs
     * hideAllAidesSignatures first.
     */
    private void showAidesSignatures(int nbPart) {

        // The count is updated even when nbPart is 0, so this also clears a previous count.
        nombrePersonnesSupplementaire = nbPart;

        if (nbPart > 0) {
            TextView tvLabel = (TextView) listViewsAidesSupplementaire.get(KEY_LABEL_PERSONNE1_AIDES_SUP);
            GestureOverlayView signatureView = (GestureOverlayView) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE1_AIDES_SUP);
            if (tvLabel != null) {
                tvLabel.setVisibility(View.VISIBLE);
            }
            if (signatureView != null) {
                signatureView.setVisibility(View.VISIBLE);
            }
            LinearLayout mliLayout = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE1_AIDES_SUP+"_LAYOUT");
            if (mliLayout != null) {
                mliLayout.setVisibility(View.VISIBLE);
            }
            LinearLayout mliLayoutSig = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE1_AIDES_SUP+"_LAYOUT_SIG");
            if (mliLayoutSig != null) {
                mliLayoutSig.setVisibility(View.VISIBLE);
            }

        }
        if (nbPart > 1) {
            TextView mLabel = (TextView) listViewsAidesSupplementaire.get(KEY_LABEL_PERSONNE2_AIDES_SUP);
            GestureOverlayView mSignatureView = (GestureOverlayView) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE2_AIDES_SUP);
            if (mLabel != null) {
                mLabel.setVisibility(View.VISIBLE);
            }
            if (mSignatureView != null) {
                mSignatureView.setVisibility(View.VISIBLE);
            }
            LinearLayout mliLayout = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE2_AIDES_SUP+"_LAYOUT");
            if (mliLayout != null) {
                mliLayout.setVisibility(View.VISIBLE);
            }
            LinearLayout mliLayoutSig = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE2_AIDES_SUP+"_LAYOUT_SIG");
            if (mliLayoutSig != null) {
                mliLayoutSig.setVisibility(View.VISIBLE);
            }
        }
        if (nbPart > 2) {
            TextView mLabel = (TextView) listViewsAidesSupplementaire.get(KEY_LABEL_PERSONNE3_AIDES_SUP);
            GestureOverlayView mSignatureView = (GestureOverlayView) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE3_AIDES_SUP);
            if (mLabel != null) {
                mLabel.setVisibility(View.VISIBLE);
            }
            if (mSignatureView != null) {
                mSignatureView.setVisibility(View.VISIBLE);
            }
            LinearLayout mliLayout = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE3_AIDES_SUP+"_LAYOUT");
            if (mliLayout != null) {
                mliLayout.setVisibility(View.VISIBLE);
            }
            LinearLayout mliLayoutSig = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE3_AIDES_SUP+"_LAYOUT_SIG");
            if (mliLayoutSig != null) {
                mliLayoutSig.setVisibility(View.VISIBLE);
            }
        }
        if (nbPart > 3) {
            TextView mLabel = (TextView) listViewsAidesSupplementaire.get(KEY_LABEL_PERSONNE4_AIDES_SUP);
            GestureOverlayView mSignatureView = (GestureOverlayView) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE4_AIDES_SUP);
            if (mLabel != null) {
                mLabel.setVisibility(View.VISIBLE);
            }
            if (mSignatureView != null) {
                mSignatureView.setVisibility(View.VISIBLE);
            }
            LinearLayout mliLayout = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE4_AIDES_SUP+"_LAYOUT");
            if (mliLayout != null) {
                mliLayout.setVisibility(View.VISIBLE);
            }
            LinearLayout mliLayoutSig = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE4_AIDES_SUP+"_LAYOUT_SIG");
            if (mliLayoutSig != null) {
                mliLayoutSig.setVisibility(View.VISIBLE);
            }
        }
        if (nbPart > 4) {
            TextView mLabel = (TextView) listViewsAidesSupplementaire.get(KEY_LABEL_PERSONNE5_AIDES_SUP);
            GestureOverlayView mSignatureView = (GestureOverlayView) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE5_AIDES_SUP);
            if (mLabel != null) {
                mLabel.setVisibility(View.VISIBLE);
            }
            if (mSignatureView != null) {
                mSignatureView.setVisibility(View.VISIBLE);
            }
            LinearLayout mliLayout = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE5_AIDES_SUP+"_LAYOUT");
            if (mliLayout != null) {
                mliLayout.setVisibility(View.VISIBLE);
            }
            LinearLayout mliLayoutSig = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE5_AIDES_SUP+"_LAYOUT_SIG");
            if (mliLayoutSig != null) {
                mliLayoutSig.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Hides the label, overlay, outer layout and signature layout of all five slots and zeroes the
     * count, but leaves the count combobox visible.
     */
    private void hideAllAidesSignatures() {
        nombrePersonnesSupplementaire = 0;
        TextView tvLabel = (TextView) listViewsAidesSupplementaire.get(KEY_LABEL_PERSONNE1_AIDES_SUP);
        GestureOverlayView signatureView = (GestureOverlayView) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE1_AIDES_SUP);
        if (tvLabel != null) {
            tvLabel.setVisibility(View.GONE);
        }
        if (signatureView != null) {
            signatureView.setVisibility(View.GONE);
        }
        TextView mLabel = (TextView) listViewsAidesSupplementaire.get(KEY_LABEL_PERSONNE2_AIDES_SUP);
        GestureOverlayView mSignatureView = (GestureOverlayView) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE2_AIDES_SUP);
        if (mLabel != null) {
            mLabel.setVisibility(View.GONE);
        }
        if (mSignatureView != null) {
            mSignatureView.setVisibility(View.GONE);
        }
        TextView m3Label = (TextView) listViewsAidesSupplementaire.get(KEY_LABEL_PERSONNE3_AIDES_SUP);
        GestureOverlayView m3SignatureView = (GestureOverlayView) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE3_AIDES_SUP);
        if (m3Label != null) {
            m3Label.setVisibility(View.GONE);
        }
        if (m3SignatureView != null) {
            m3SignatureView.setVisibility(View.GONE);
        }
        TextView m4Label = (TextView) listViewsAidesSupplementaire.get(KEY_LABEL_PERSONNE4_AIDES_SUP);
        GestureOverlayView m4SignatureView = (GestureOverlayView) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE4_AIDES_SUP);
        if (m4Label != null) {
            m4Label.setVisibility(View.GONE);
        }
        if (m4SignatureView != null) {
            m4SignatureView.setVisibility(View.GONE);
        }
        TextView m5Label = (TextView) listViewsAidesSupplementaire.get(KEY_LABEL_PERSONNE5_AIDES_SUP);
        GestureOverlayView m5SignatureView = (GestureOverlayView) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE5_AIDES_SUP);
        if (m5Label != null) {
            m5Label.setVisibility(View.GONE);
        }
        if (m5SignatureView != null) {
            m5SignatureView.setVisibility(View.GONE);
        }
        // suppression des layout
        LinearLayout LLl1 = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE1_AIDES_SUP+"_LAYOUT");
        if (LLl1 != null) {
            LLl1.setVisibility(View.GONE);
        }
        LinearLayout LLl2 = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE2_AIDES_SUP+"_LAYOUT");
        if (LLl2 != null) {
            LLl2.setVisibility(View.GONE);
        }
        LinearLayout LLl3 = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE3_AIDES_SUP+"_LAYOUT");
        if (LLl3 != null) {
            LLl3.setVisibility(View.GONE);
        }
        LinearLayout LLl4 = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE4_AIDES_SUP+"_LAYOUT");
        if (LLl4 != null) {
            LLl4.setVisibility(View.GONE);
        }
        LinearLayout LLl5 = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE5_AIDES_SUP+"_LAYOUT");
        if (LLl5 != null) {
            LLl5.setVisibility(View.GONE);
        }

        LinearLayout mliLayout1 = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE1_AIDES_SUP+"_LAYOUT_SIG");
        if (mliLayout1 != null) {
            mliLayout1.setVisibility(View.GONE);
        }
        LinearLayout mliLayout2 = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE2_AIDES_SUP+"_LAYOUT_SIG");
        if (mliLayout2 != null) {
            mliLayout2.setVisibility(View.GONE);
        }
        LinearLayout mliLayout3 = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE3_AIDES_SUP+"_LAYOUT_SIG");
        if (mliLayout3 != null) {
            mliLayout3.setVisibility(View.GONE);
        }
        LinearLayout mliLayout4 = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE4_AIDES_SUP+"_LAYOUT_SIG");
        if (mliLayout4 != null) {
            mliLayout4.setVisibility(View.GONE);
        }
        LinearLayout mliLayout5 = (LinearLayout) listViewsAidesSupplementaire.get(KEY_SIGNATURE_PERSONNE5_AIDES_SUP+"_LAYOUT_SIG");
        if (mliLayout5 != null) {
            mliLayout5.setVisibility(View.GONE);
        }
        // The container is invalidated and laid out again so the visibility changes take effect at
        // once.
        mLinearLayout.invalidate();
        mLinearLayout.requestLayout();
    }

    /**
     * Runs on the main thread when PopUpEndMission reports that the end-of-mission files were
     * sent. Unless the mission status is 1, it returns to ModuleFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PopUpEndMission.FilesSendedEndMissionEvent event) {
        if (mMission.getIDStatus() != 1) {
            mAct.createNewFragment(ModuleFragment.class);
        }
    }
}
