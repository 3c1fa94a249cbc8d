/*
 * Captures a delivery signature for an OT on a gesture pad, saves it as a JPEG in the OT's folder
 * and records the signer's name, then tells registered parents to end the OT or move on to a
 * satisfaction form. onCreateView binds the views and onActivityCreated restores state and wires
 * the listeners. onPause writes the current name and drawing back to the OT. Global.tmpValues
 * holds the state shared across recreation: "otselected" supplies the OT when setOt was not
 * called, and "clientName" and "mSigned" carry unsaved input. Whether the "SATISFACTION_FORM"
 * complement is non-empty decides the button label, the confirmation step and the final callback.
 */
package fr.garrivex.pilotings.fragment.tournee._2_delivery.pilotingm;

import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.manager.MissionController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Parents are notified through SignatureFragmentCallback in registration order, and each event
 * goes to every registered parent.
 */
public class SignatureFragment extends FragmentAdapter {

    private static Logger LOG = LoggerFactory.getLogger(SignatureFragment.class);

    private GestureOverlayView mSignaturePad;
    private EditText mEditTextClientName;
    private Toolbar mToolbarSignature;
    private Button mButtonValid;

    /**
     * Becomes true when a stroke ends and false when the pad is cleared, and saveSig only writes a
     * file while it is true.
     */
    private Boolean mSigned = false;
    private OT mOt;
    private ArrayList<SignatureFragmentCallback> mParents = new ArrayList<SignatureFragmentCallback>();
    private LinearLayout linearlayoutSignature;
    /**
     * Only the smartphone layout inflates this button, so it stays null with the other layout and
     * is null-checked before use.
     */
    private Button mButtonClean;
    private TextInputLayout mTextInputLayoutClientName;

    /**
     * Registering the same parent twice has no effect, so each parent receives each event once.
     */
    public void addOneParent(SignatureFragmentCallback parent) {
        if(!mParents.contains(parent))
            mParents.add(parent);
    }

    public void removeOneParent(SignatureFragmentCallback parent) {
        mParents.remove(parent);
    }

    private void onEndOt() {
        for(SignatureFragmentCallback parent : mParents) {
            parent.onEndOt();
        }
    }
    private void onSignaturePadTouched(boolean status) {
        for(SignatureFragmentCallback parent : mParents) {
            parent.onSignaturePadTouched(status);
        }
    }

    private void onAnimationChangeState() {
        for(SignatureFragmentCallback parent : mParents) {
            parent.onAnimationChangeState();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View vue;
        if (Global.getIsPilotingSmartphone()){
            vue = inflater.inflate(R.layout.fragment_signature_smart, viewGroup, false);
            // The clear button exists only in the smartphone layout.
            mButtonClean = vue.findViewById(R.id.buttoncleanDeliveryOt);
        }
        else
        {
            vue = inflater.inflate(R.layout.fragment_signature, viewGroup, false);
        }

        mTextInputLayoutClientName = vue.findViewById(R.id.textInputLayoutClientName);
        mEditTextClientName = (EditText) vue.findViewById(R.id.editViewClientName);
        mToolbarSignature = vue.findViewById(R.id.toolbarSignature);
        mSignaturePad = vue.findViewById(R.id.signaturePad);
        mButtonValid = vue.findViewById(R.id.buttonValidEndDeliveryOt);


        return vue;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final MainActivity activity = (MainActivity) getActivity();

        // setOt may already have supplied the OT, and the shared "otselected" value is used only
        // as a fallback.
        if(mOt == null) mOt = (OT) Global.tmpValues.get("otselected");


        mTextInputLayoutClientName.setHint(TextManager.getInstance().convert("Nom du signataire"));
        // The name comes from the first source that has one: the saved bundle, then the shared map
        // (consumed so it is not reused), then the OT's contact.
        if(savedInstanceState != null && savedInstanceState.containsKey("clientName")) {
            mEditTextClientName.setText(savedInstanceState.getString("clientName"));
        }
        else if(Global.tmpValues.containsKey("clientName")){
            mEditTextClientName.setText((String) Global.tmpValues.get("clientName"));
            Global.tmpValues.remove("clientName");
        }
        else {
            mEditTextClientName.setText(mOt.getContactL().getName());
        }
        mEditTextClientName.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // If neither source holds "mSigned", the field keeps its current value.
        if(savedInstanceState != null && savedInstanceState.containsKey("mSigned")) {
            mSigned = savedInstanceState.getBoolean("mSigned");
        }
        else if(Global.tmpValues.containsKey("mSigned")){
            mSigned = (Boolean) Global.tmpValues.get("mSigned");
            Global.tmpValues.remove("mSigned");
        }

        mToolbarSignature.setTitle(TextManager.getInstance().convert("Signature"));
        mToolbarSignature.inflateMenu(R.menu.elt_refresh);
        mToolbarSignature.getMenu().getItem(0).setTitle(TextManager.getInstance().convert("Recommencer"));
        mToolbarSignature.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // The refresh item clears the drawing, but only while the OT still accepts a
                // signature.
                if (item.getItemId() == R.id.action_refresh_data) {
                    if (isSignatureDone())return true;
                    deleteSignature();
                    return true;
                }
                return false;
            }
        });

        // Once the signature counts as done, the pad and name field are locked so the stored
        // signature cannot be changed.
        if(isSignatureDone()){
            mSignaturePad.setEnabled(false);
            mEditTextClientName.setEnabled(false);
        }

        /* Background for signature */
        mSignaturePad.setBackground(GraphicTools.getDrawable(activity,getPath()));
        mSignaturePad.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(isSignatureDone()) {
                    return true;
                }
                // While drawing, validation is disabled and the background goes white, hiding any
                // earlier saved image. Lifting the finger marks the pad signed and re-enables
                // validation. Returning false leaves the event to the pad's own handling.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    mButtonValid.setEnabled(true);
                    mSigned = true;
                    onSignaturePadTouched(false);
                } else {
                    mSignaturePad.setBackgroundColor(Color.WHITE);
                    mButtonValid.setEnabled(false);
                    onSignaturePadTouched(true);
                }
                return false;
            }
        });


        /*Button Validation */
        if (!mOt.getValeurComplement("SATISFACTION_FORM").isEmpty()){
            // The label tells the user whether validating leads to the satisfaction form or
            // finishes directly.
            mButtonValid.setText(TextManager.getInstance().convert("Vers formulaire de satisfaction"));
        } else {
            mButtonValid.setText(TextManager.getInstance().convert("Valider"));
        }

        mButtonValid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A name made only of spaces counts as empty, so "   " is rejected with a popup.
                if(mEditTextClientName.getText().toString().trim().length() <= 0) {
                    String msg = TextManager.getInstance().convert("Merci de renseigner") + " : ";
                    msg +="\n- "+TextManager.getInstance().convert("Un nom de signataire");
                    PilotingUtils.showPopUp(getActivity(),msg,false);

                } else {
                   // Going to the satisfaction form needs a confirmation first, while plain
                   // validation proceeds at once.
                   if (!mOt.getValeurComplement("SATISFACTION_FORM").isEmpty()){
                         showConfirmation();
                    } else{
                       validateDelivery();
                    }

                }
            }
        });
        if(mButtonClean != null) {
            mButtonClean.setText(TextManager.getInstance().convert("Effacer"));
            mButtonClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(isSignatureDone()) {
                        return;
                    }
                    deleteSignature();
                }
            });
        }
        MissionController.getManager().updateCurrentMission();
    }

    /**
     * Clears the strokes and the background, deletes any stored file and blanks the OT's signature
     * name. The next getPath call then generates a fresh file name.
     */
    private void deleteSignature()
    {
        mSignaturePad.setBackgroundColor(Color.WHITE);
        mSignaturePad.clear(false);
        mSignaturePad.removeAllViews();
        mSigned = false;


        File oFil = new File(getPath());

        if(oFil.exists()) {
            oFil.delete();
        }
        if(mOt != null) {
            mOt.setSignatureName("");
        }
    }

    /**
     * @return True si la signature est validée (et donc n'est pas modifiable).
     */
    private boolean isSignatureDone(){
        // Any OT state other than 9 counts as done. This includes 12, which showReviewFragment
        // sets.
        return mOt != null && 9 != mOt.getState();
    }

    private void showConfirmation() {
        // validateDelivery runs only from the confirm callback, so it does not run if the user
        // never confirms.
        PilotingUtils.confirm(getContext(),
                TextManager.getInstance().convert("Confirmez-vous le passage vers le formulaire de satisfaction ?"), new Runnable() {
                    @Override
                    public void run() {
                        validateDelivery();
                    }
                });
    }

    private void validateDelivery() {
        // An unsigned pad leaves the OT with an empty signature name, so no file is referenced.
        // The signer name is stored under "Piloting_Signataire" in both cases.
        mOt.setNeedToUpdate(true);
        if(mSigned) {
            saveSig();
        }
        if(!mSigned) {
            mOt.setSignatureName("");
        }
        mOt.setValeurComplement("Piloting_Signataire",mEditTextClientName.getText().toString());
        if (!mOt.getValeurComplement("SATISFACTION_FORM").isEmpty()) {
            showReviewFragment();
        } else
        {
            onEndOt();
        }
    }


    private void showReviewFragment() {
        // Setting state 12 makes isSignatureDone true, which locks later touches. The transparent
        // gesture color and removed listeners stop further drawing before parents move to the next
        // screen.
        mOt.setState(12);
        mButtonValid.setEnabled(false);
        mSignaturePad.setGestureColor(Color.TRANSPARENT);
        mSignaturePad.removeAllOnGestureListeners();
        onGoToNextScreenSelected();
    }

    private void onGoToNextScreenSelected() {
        for(SignatureFragmentCallback parent : mParents) {
            parent.onGoToNextScreenSelectedSignature();
        }
    }


    /**
     * Builds folder plus file name, adding a slash if the folder lacks one: for example "dir" and
     * "x.jpg" give "dir/x.jpg". An empty signature name is first replaced with device id, "_", the
     * OT's date as yyyyMMddHHmmss and "_signature.jpg". Any exception is logged and "" is
     * returned.
     */
    private String getPath(){
        try {
            if(mOt == null) mOt = (OT) Global.tmpValues.get("otselected");
            String pathme = "";
            mOt.getPathToFolder().equals("");
            pathme = mOt.getPathToFolder();
            if(!pathme.endsWith("/"))
            {
                pathme += "/";
            }
            if(mOt.getSignatureName().isEmpty()) {
                mOt.setSignatureName(Global.sImei + "_" + LibUtils.getStringDate(mOt.getDateDL(),"yyyyMMddHHmmss") + "_" + "signature.jpg");
            }
            pathme += mOt.getSignatureName();
            return pathme;
        } catch(Exception e){
            LOG.error("Error when getting path : "+ e.getMessage());
            return "";
        }
    }

    private void saveActionActivity() {
        // On every save the typed signer name also overwrites the OT's contact name.
        mOt.setContactLName(mEditTextClientName.getText().toString());
        saveSig();
        MissionController.getManager().updateCurrentMission();
    }

    /**
     * Copies the pad's drawing cache into a new bitmap and writes it at JPEG quality 100, creating
     * missing parent folders and the file first. The stored signature name is then set to the
     * written file's name. Errors are logged and not rethrown, so a failed write leaves the OT as
     * it was.
     */
    private void saveSig() {
        //save signature
        try {
            if (mSigned) {
                mSignaturePad.setDrawingCacheEnabled(true);
                Bitmap bm = Bitmap.createBitmap(mSignaturePad.getDrawingCache());
                File file = new File(getPath());
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                if (null != bm) {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    try {
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    } finally {
                        // Closing in finally releases the stream even if compression throws.
                        outputStream.close();
                    }
                }
                mOt.setSignatureName(file.getName());
            }
        }catch(Exception e){
            LOG.error("error in saving signature : "+e.getMessage());
        }
    }

    @Override
    public void onPause() {
        // The name and signature are saved before the fragment leaves the screen, so a recreated
        // view can reload the image as its background.
        saveActionActivity();
        MissionController.getManager().updateCurrentMission();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MissionController.getManager().updateCurrentMission();
        // Saved values are only needed until the screen is restored.
        Global.tmpValues.remove("clientName");
        Global.tmpValues.remove("mSigned");
        showOT();
    }

    /*
     * Load OT
     */
    public SignatureFragment setOt(OT mOt) {
        // A null OT is ignored and the current one kept. Returning this lets callers chain setOt
        // after construction.
        if(mOt != null) {
            this.mOt = mOt;
        }
        showOT();
        return this;
    }

    private void showOT() {
        // Before onCreateView the button is null and only the OT is stored. onResume repeats this
        // check once the view exists.
        if(mOt != null && 9 != mOt.getState() && mButtonValid != null) {
            mButtonValid.setEnabled(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Each value is written both to the bundle and to the shared map, so onActivityCreated can
        // restore it from either. An empty name or an unsigned pad is not saved.
        if(mEditTextClientName.getText() != null && !mEditTextClientName.getText().toString().isEmpty()) {
            savedInstanceState.putString("clientName", mEditTextClientName.getText().toString());
            Global.tmpValues.put("clientName", mEditTextClientName.getText().toString());
        }

        if(mSigned) {
            savedInstanceState.putBoolean("mSigned", true);
            Global.tmpValues.put("mSigned", true);
        }
        super.onSaveInstanceState(savedInstanceState);
    }
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        try {
            // A custom animation is built only for an entering transition with a real resource,
            // and every other case uses the default.
            if (enter && nextAnim != 0) {
                final Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        LOG.debug("Animation started.");
                        // The global flag is true between start and end, and on smartphones
                        // parents are told at each stage. Exceptions from parents are swallowed so
                        // they cannot break the transition.
                        Global.animationInProgress = true;
                        if (Global.getIsPilotingSmartphone()) {
                            try {
                            onAnimationChangeState();
                            } catch (Exception ex){}
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        LOG.debug("Animation repeating.");
                        if (Global.getIsPilotingSmartphone()) {
                            try {
                            onAnimationChangeState();
                            } catch (Exception ex){}
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        LOG.debug("Animation ended.");
                        Global.animationInProgress = false;
                        if (Global.getIsPilotingSmartphone()) {
                            try {
                            onAnimationChangeState();
                            } catch (Exception ex){}
                        }
                    }
                });

                return animation;
            } else {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
        } catch(Exception e){
            LOG.error("erreur animation "+e.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch(Exception ee){
                return null;
            }
        }
    }

    /**
     * Lets hosts react to end of OT, drawing state (true while a stroke is in progress), moving to
     * the satisfaction screen and animation stages.
     */
    public interface SignatureFragmentCallback {
        void onEndOt();
        void onSignaturePadTouched(boolean status);

        void onGoToNextScreenSelectedSignature();

        void onAnimationChangeState();
    }
}
