/*
 * Closes the delivery of one OT: it shows a live counter since the delivery start, a signer name
 * field, a photo list filled from the camera and a signature pad whose drawing is saved as a JPEG
 * in the OT's folder. onActivityCreated must run before the rest, because it resolves the OT from
 * Global.tmpValues and the current mission and wires every listener. Validating stamps the end
 * date, persists the mission, emits a state through InterfaceCreator and leaves; in one theme,
 * back instead offers to cancel the OT. The mNeedToExit flag is shared by the background counter,
 * the back handling and the exit paths, while the photo file fields carry a pending capture across
 * the camera round trip.
 */
package fr.garrivex.pilotings.fragment.tournee._2_delivery;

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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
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
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.manager.MissionController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class EndDeliveryFragment extends FragmentAdapter implements PhotoAdapter.PhotoAdapterInterface  {

    private static Logger LOG = LoggerFactory.getLogger(EndDeliveryFragment.class);

    private TextView mTextViewDeliveryFromDate,mTextViewDeliveryFromTitle;
    private TextInputLayout mTextInputLayoutClientName;
    private EditText mEditTextClientName;
    private Toolbar mToolbarPhoto,mToolbarSignature;
    private RecyclerView mRecyclerViewPictures;
    private GestureOverlayView mSignaturePad;
    private LockableScrollView mLockableScrollViewRight;
    private Button mButtonValid;

    protected File mPhotoFile;
    protected String mCurrentPhotoPath;
    /**
     * Request code sent with the camera intent and matched in onActivityResult to recognise the
     * photo result.
     */
    static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * Volatile because the UI thread writes it while the UpdateDeliveryFromValue loop reads it on
     * a background thread; true ends that loop and lets onBackPressed pass through.
     */
    private volatile boolean mNeedToExit = false;


    /**
     * Both are set in onActivityCreated; every other method assumes mOtSelected is non-null.
     */
    private Mission mMissionSelected;
    private OT mOtSelected;
    private PhotoAdapter mPhotoAdapter;
    /**
     * Photo naming values, restored from the saved state but then set again from the OT in
     * onActivityCreated.
     */
    protected String mFormatDateNamePhoto = "";
    protected String mPathToFolderPhoto = "";



    /**
     * Kept so onOptionsItemSelected can compare item ids against the print entry.
     */
    protected MenuItem mMenuItemPrint=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates and looks up views; texts and listeners are attached in onActivityCreated,
        // once the OT is known.
        final View v = inflater.inflate(R.layout.fragment_end_delivery, container, false);

        mTextViewDeliveryFromTitle = (TextView) v.findViewById(R.id.textViewRunningFrom);
        mTextViewDeliveryFromDate = (TextView) v.findViewById(R.id.textViewRunningFromDate);
        mTextInputLayoutClientName = (TextInputLayout) v.findViewById(R.id.textInputLayoutClientName);
        mEditTextClientName = (EditText) v.findViewById(R.id.editViewClientName);
        mToolbarPhoto = (Toolbar)v.findViewById(R.id.toolbarPhoto);
        mToolbarSignature = (Toolbar)v.findViewById(R.id.toolbarSignature);
        mSignaturePad = (GestureOverlayView)v.findViewById(R.id.signaturePad);
        mRecyclerViewPictures = (RecyclerView)v.findViewById(R.id.listViewPhotoActivity);
        mLockableScrollViewRight = (LockableScrollView) v.findViewById(R.id.lockableScrollViewLadingRight);
        mButtonValid = (Button) v.findViewById(R.id.buttonValidEndDeliveryOt);

        return v;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        try{menu.removeItem(R.id.action_navigate);}catch (Exception e){};
        // Any navigate item left by another screen is removed first, and a failure there is
        // ignored so the print menu is still added.
        inflater.inflate(R.menu.elt_print, menu);
        mMenuItemPrint = menu.findItem(R.id.action_print);
        mMenuItemPrint = menu.findItem(R.id.action_print);
        mMenuItemPrint.setTitle(TextManager.getInstance().convert("Imprimer"));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Printing only shows a "not available" toast; other items return false so they fall
        // through to other handlers.
        if(item.getItemId()==mMenuItemPrint.getItemId()){
            LibUtils.showToast(getContext(), TextManager.getInstance().convert("Non disponible pour le moment : lancer l'impression"), Toast.LENGTH_LONG);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final MainActivity mAct = (MainActivity) getActivity();

        // The keys match those written in onSaveInstanceState; mPhotoFile and mCurrentPhotoPath
        // matter most, because onActivityResult needs them if the fragment is recreated while the
        // camera is open.
        if(savedInstanceState!=null){
            LOG.debug("restoreInstance !!");
            if(savedInstanceState.containsKey("mCurrentPhotoPath")){
                mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
                LOG.debug("mCurrentPhotoPath on savedBundle : " + mCurrentPhotoPath);
            }
            if(savedInstanceState.containsKey("mFormatDateNamePhoto")){
                mFormatDateNamePhoto = savedInstanceState.getString("mFormatDateNamePhoto");
                LOG.debug("mFormatDateNamePhoto on savedBundle : " + mFormatDateNamePhoto);
            }
            if(savedInstanceState.containsKey("mPathToFolderPhoto")){
                mPathToFolderPhoto = savedInstanceState.getString("mPathToFolderPhoto");
                LOG.debug("mPathToFolderPhoto on savedBundle : " + mPathToFolderPhoto);
            }
            if(savedInstanceState.containsKey("mPhotoFilePath")){
                mPhotoFile = new File(savedInstanceState.getString("mPhotoFilePath"));
                LOG.debug("mPhotoFilePath on savedBundle : " + savedInstanceState.getString("mPhotoFilePath"));
            }
        }

        mMissionSelected = MissionController.getManager().getCurrentMission();
        mOtSelected = (OT) Global.tmpValues.get("otselected");
        // The OT stored in tmpValues is only used for its id; the instance kept is the one the
        // current mission returns, which updateCurrentMission later persists.
        mOtSelected = MissionController.getManager().getCurrentMission().getOTById(mOtSelected.getId());

        mAct.getSupportActionBar().setTitle(TextManager.getInstance().convert("Fin de livraison"));
        setHasOptionsMenu(true);

        mTextViewDeliveryFromTitle.setText(TextManager.getInstance().convert("En cours depuis") + " : " );
        mTextViewDeliveryFromDate.setText(TextManager.getInstance().convert(""));
        // The label colour is the contrast colour of the configured background filter, so the text
        // stays readable whatever that colour is.
        mTextViewDeliveryFromTitle.setTextColor(GraphicTools.getContrastColor(Color.parseColor(DeviceConfigHelper.getInstance().getBackgroundColorFilter())));
        mTextViewDeliveryFromDate.setTextColor(GraphicTools.getContrastColor(Color.parseColor(DeviceConfigHelper.getInstance().getBackgroundColorFilter())));

        mTextInputLayoutClientName.setHint(TextManager.getInstance().convert("Nom du signataire"));
        // Prefilled with the OT contact name; saveActionActivity writes any edit back as the
        // contact name.
        mEditTextClientName.setText(mOtSelected.getContactL().getName());

        mToolbarPhoto.setTitle(TextManager.getInstance().convert("Photo"));
        mToolbarPhoto.inflateMenu(R.menu.elt_pictures);
        mToolbarPhoto.getMenu().getItem(0).setTitle(TextManager.getInstance().convert("Prendre une photo"));
        mToolbarPhoto.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.action_take_pictures) {
                    try {
                        // canTakePictures caps the list, and the intent is only sent when some app
                        // can handle the capture action.
                        if(canTakePictures()==true) {
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {

                                try {
                                    // If the file cannot be created the error is logged and
                                    // mPhotoFile keeps its earlier value, which the null check
                                    // below tests.
                                    mPhotoFile = createImageFile(mFormatDateNamePhoto,mPathToFolderPhoto);
                                } catch (IOException ex) {LOG.error("error creating pictures : " + ex.getMessage());}

                                if (mPhotoFile != null) {
                                    // The signer name and signature are saved before leaving for
                                    // the camera, so they are not lost while the other activity is
                                    // in front.
                                    saveActionActivity();
                                    Uri photoURI;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                        photoURI = FileProvider.getUriForFile(mAct, "fr.garrivex.pilotings.provider", mPhotoFile);
                                    else
                                        photoURI = Uri.fromFile(mPhotoFile);

                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                    // The grant flags let the camera app write the picture into
                                    // this app's folder through the content URI.
                                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                                    startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                                }
                            }
                        }
                        else
                            doSomethingIfCantTakePictures();
                    }catch (Exception e){LOG.error("error in take picture : " + e.getMessage());}
                    return true;
                }


                return false;
            }
        });



        //load all pictures adaptater
        mRecyclerViewPictures.setHasFixedSize(true);
        ArrayList<String> photos = new ArrayList<>();
        // Each entry is the OT folder string followed directly by the stored picture name, so the
        // list shows the photos already attached to the OT.
        for(String s : mOtSelected.getLstPicturesNames()){photos.add(mOtSelected.getPathToFolder() + s);}
        mPhotoAdapter = new PhotoAdapter(mAct,photos,getView(),120,false);
        mPhotoAdapter.addParent(this);
        mRecyclerViewPictures.setAdapter(mPhotoAdapter);

        //initialize format numbering
        mPathToFolderPhoto = mOtSelected.getPathToFolder();
        // This pattern is passed to createImageFile, which builds its own timestamp with the same
        // pattern.
        mFormatDateNamePhoto = "yyyyMMddHHmmss";


        //initialize signature pad
        mToolbarSignature.setTitle(TextManager.getInstance().convert("Signature"));
        mToolbarSignature.inflateMenu(R.menu.elt_refresh);
        mToolbarSignature.getMenu().getItem(0).setTitle(TextManager.getInstance().convert("Recommencer"));
        mToolbarSignature.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_refresh_data) {
                    // Restarting paints the background white, hiding the saved signature image
                    // shown below, then clears the drawn gesture.
                    mSignaturePad.setBackgroundColor(Color.WHITE);
                    mSignaturePad.clear(false);
                    mSignaturePad.removeAllViews();
                    return true;
                }
                return false;
            }
        });
        // The background shows the signature JPEG saved earlier at getPath, so a returning user
        // sees the previous signature.
        mSignaturePad.setBackground(GraphicTools.getDrawable(mAct, getPath()));
        mSignaturePad.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Any touch other than a lift locks the parent scroll view, so a stroke does not
                // scroll the page; lifting unlocks it. The first touch also paints the background
                // white over the old image.
                if ((event.getAction() == MotionEvent.ACTION_UP)) {
                    mLockableScrollViewRight.setScrollingEnabled(true);
                } else {
                    mSignaturePad.setBackgroundColor(Color.WHITE);
                    mLockableScrollViewRight.setScrollingEnabled(false);
                }
                // Returning false leaves the event to the GestureOverlayView, which draws the
                // stroke.
                return false;
            }
        });


        mButtonValid.setText(TextManager.getInstance().convert("Valider la livraison"));
        mButtonValid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end date is set and the mission persisted before the state is generated, so
                // the emitted state carries that date.
                mOtSelected.setDateFL(new Date());
                MissionController.getManager().updateCurrentMission();
                try {
                    // With no anomaly a plain state is created; otherwise the state uses only the
                    // first anomaly in the list, and that anomaly's files are then moved for
                    // upload.
                    if(mOtSelected.getLstAno().isEmpty())
                        InterfaceCreator.getInstance().createEtatOT(mOtSelected, MissionController.getManager().getCurrentMission(), LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
                    else {
                        InterfaceCreator.getInstance().createEtatOTWithAnomalie(mOtSelected, MissionController.getManager().getCurrentMission(), (Anomalie) mOtSelected.getLstAno().get(0), LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
                        if (!mOtSelected.getLstAno().isEmpty()) AnomalieManager.getInstance().MoveAnomalieFilesToUpload((Anomalie) mOtSelected.getLstAno().get(0));
                    }
                }
                catch (Exception x)
                {
                    LOG.error("EndDeliveryInProgress Valid err: " + x.getMessage() + "IDOT="+ mOtSelected.getId());
                    // A failure only shows a popup; the code below still clears the selected OT
                    // and leaves the screen.
                    PilotingUtils.showPopUp(getActivity(),
                            TextManager.getInstance().convert("Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvelle etat."),
                            TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }, false);
                }
                Global.tmpValues.remove("otselected");
                // Set before the back press so onBackPressed passes straight through and the
                // counter loop stops.
                mNeedToExit = true;
                getActivity().onBackPressed();
            }
        });


        // The fragment instance and its fields are kept across configuration changes such as
        // rotation.
        setRetainInstance(true);
        // Starts the once-a-second elapsed-time updater, which runs until mNeedToExit becomes
        // true.
        new UpdateDeliveryFromValue().execute();


    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        LOG.debug("saveInstance");
        try {
            // Any exception while saving is swallowed; then the saved state lacks those keys and
            // the restore code skips them.
            super.onSaveInstanceState(outState);
            outState.putString("mCurrentPhotoPath",mCurrentPhotoPath);
            outState.putString("mFormatDateNamePhoto",mFormatDateNamePhoto);
            outState.putString("mPathToFolderPhoto",mPathToFolderPhoto);
            // The photo file is only stored when one exists, matching the containsKey check in
            // onActivityCreated.
            if(mPhotoFile!=null)
                outState.putString("mPhotoFilePath",mPhotoFile.getAbsolutePath());

        }catch (Exception e){}
    }

    /**
     * Builds the signature file path from the OT folder, adding a slash if missing. The first call
     * creates a name from Global.sImei, the delivery start date in yyyyMMddHHmmss, the OT name and
     * "_signature.jpg", then stores it on the OT so later calls return the same path.
     */
    private String getPath()
    {

        String refPathSig =mOtSelected.getPathToFolder();
        if(!refPathSig.endsWith("/"))
            refPathSig+="/";
        if(mOtSelected.getSignatureName().isEmpty())
            mOtSelected.setSignatureName(Global.sImei + "_" + LibUtils.getStringDate(mOtSelected.getDateDL(),"yyyyMMddHHmmss")+ "_" + mOtSelected.getNom() + "_signature.jpg");
        refPathSig+=mOtSelected.getSignatureName();
        return refPathSig;
    }

    /**
     * Allows a new photo only while fewer than nine names are stored: with 8 it returns true and
     * the ninth can be taken, with 9 it returns false.
     */
    protected boolean canTakePictures(){
        return mOtSelected.getLstPicturesNames().size()<9 ;
    }

    /**
     * Called when canTakePictures is false; it only tells the user to delete a photo first.
     */
    protected void doSomethingIfCantTakePictures(){
        PilotingUtils.showPopUp(getActivity(),  TextManager.getInstance().convert("Vous avez atteint le maximum de photo. Merci d'en supprimer avant d'en prendre d'autre."), true);
    }
    /**
     * The name comes from Global.sImei, the current time in yyyyMMddHHmmss and "_pict.jpg"; the
     * format argument is not read. The folder is created if needed, and the path is kept in
     * mCurrentPhotoPath so a cancelled capture can delete it.
     */
    protected File createImageFile(String format, String path) throws IOException {
        // Create an image file name
        String imageFileName = Global.sImei   + "_" + LibUtils.getStringDate(new Date(),"yyyyMMddHHmmss") + "_pict" ;
        File storageDir = new File(path);
        storageDir.mkdirs();
        File image = new File(storageDir.getAbsoluteFile() + "/" + imageFileName+ ".jpg");
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }


    /**
     * Runs after a successful capture: it registers the file name on the OT, passes the file to
     * FileTools.saveBitmapToFile and appends it to the adapter at the last index.
     */
    protected void onPicturesTaked(){
        try {
            //use when user go to take picture
             if(mPhotoFile==null)
                 mPhotoFile = createImageFile(mFormatDateNamePhoto, mPathToFolderPhoto);
             // When mPhotoFile was null, the line above made a fresh name rather than reusing the
             // one sent to the camera.
             mOtSelected.getLstPicturesNames().add(mPhotoFile.getName());
             FileTools.saveBitmapToFile(mPhotoFile);
             // The index is size minus one after the add, so the new photo goes at the end of the
             // list, the same place it has in the OT.
             mPhotoAdapter.add(mPhotoFile.getAbsolutePath(), (mOtSelected.getLstPicturesNames().size()-1));
        }catch (Exception e){
            LOG.error("error when get picture taken : " + e.getMessage());
            PilotingUtils.showPopUp(getActivity(),  TextManager.getInstance().convert("Erreur lors de l'enregistrement de la photo. Merci de reprendre une nouvelle photo."), true);
        }
    }

    /**
     * Copies the signer name into the OT, writes the signature image, then persists the mission;
     * it runs before each camera launch and on every pause.
     */
    private void saveActionActivity()
    {
        mOtSelected.setContactLName(mEditTextClientName.getText().toString());
        saveSig();
        MissionController.getManager().updateCurrentMission();
    }

    /**
     * Renders the pad through its drawing cache and writes a copy as a JPEG at quality 100 to
     * getPath, creating folders and file when absent. The stream is closed in finally, and any
     * error is only logged.
     */
    private void saveSig()
    {
        try{
            mSignaturePad.setDrawingCacheEnabled(true);
            Bitmap bm = Bitmap.createBitmap(mSignaturePad.getDrawingCache());
            File f = new File(getPath());
            if(!f.getParentFile().exists())
                f.getParentFile().mkdirs();
            if(!f.exists())
                f.createNewFile();
            if (bm != null) {
                FileOutputStream fos = new FileOutputStream(f);
                try {
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } finally {
                    fos.close();
                }
            }
        }catch (Exception e){LOG.error("error in saving signature : " + e.getMessage());}
    }

    /**
     * These fields hold one pending removal for the confirm and undo callbacks, which run later; a
     * second removal overwrites them, so undo always restores the latest one.
     */
    private String mTmpStringToRemove = "",mTmpStringRemoved="";
    private int mPosition=0;
    @Override
    public void onItemRemoved(String photoPath, final int position) {
        mTmpStringToRemove = photoPath;
        mPosition = position;
        PilotingUtils.showPopUp(getContext(), TextManager.getInstance().convert("La photo va être supprimée.") + "\n" + TextManager.getInstance().convert("Continuer ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming removes the entry from the adapter and the OT list at the same index,
                // then soft-deletes the file by renaming it.
                mPhotoAdapter.reallyRemove(mPosition);
                mOtSelected.getLstPicturesNames().remove(mPosition);
                File f = new File(mTmpStringToRemove);
                File dir = f.getParentFile();
                // The part before the first dot becomes the base, so "x_pict.jpg" is renamed to
                // "x_pict.temp" in the same folder.
                String firstPart = f.getName().split("\\.")[0];
                File ftmp = new File(dir.getAbsolutePath() + "/" + firstPart+".temp");
                mTmpStringRemoved = ftmp.getAbsolutePath();
                f.renameTo(ftmp);


                Snackbar.make(getView(),TextManager.getInstance().convert("Supprimée !"),Snackbar.LENGTH_SHORT)
                        .setAction(TextManager.getInstance().convert("Annuler"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Undo renames the temp file back and reinserts the name and path
                                // at the saved position, so list and file match again.
                                File ftmp = new File(mTmpStringRemoved);
                                File fOrigin = new File(mTmpStringToRemove);
                                ftmp.renameTo(fOrigin);

                                mOtSelected.getLstPicturesNames().add(mPosition,fOrigin.getName());
                                mPhotoAdapter.add(mTmpStringToRemove,mPosition);


                            }
                        }).show();
            }
        }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //from taking picture
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // On success the photo is registered; any other result deletes the file reserved at
            // mCurrentPhotoPath.
            if (resultCode == Activity.RESULT_OK) {
                onPicturesTaked();
            } else {
                new File(mCurrentPhotoPath).delete();
            }
        }
    }

    /**
     * Updates the "in progress since" label: every second it takes the milliseconds elapsed since
     * the OT's DateDL and publishes them as text. For a delivery started 90 seconds ago the value
     * passed to the formatter is 90000.
     */
    private class UpdateDeliveryFromValue extends AsyncTask<Void,String,Void>
    {
        @Override
        protected Void doInBackground(Void... params) {
            // With no OT or no start date the loop never runs and the label keeps the empty text
            // set in onActivityCreated.
            if(mOtSelected!=null && mOtSelected.getDateDL()!=null) {
                // The loop ends once mNeedToExit is true, which is set on validation, on leaving
                // and in onDestroy.
                while (!mNeedToExit) {
                    Date now = new Date();
                    long timeSinceDelivery = now.getTime() - mOtSelected.getDateDL().getTime();
                    Date deliveryDurationDate = new Date(timeSinceDelivery);
                    publishProgress(LibUtils.getStringDateFormattingHH_mm_ssWithAsManyHourAsNeeded(deliveryDurationDate.getTime()));
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        LOG.error("error here...");
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {

            // Runs on the UI thread, so the TextView can be updated here; the null check covers a
            // missing view.
            if(mTextViewDeliveryFromDate!=null)
                mTextViewDeliveryFromDate.setText(values[0]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }

    @Override
    public boolean onBackPressed() {
        // Once the exit flag is set, back is handed to the parent handling without a prompt.
        if(mNeedToExit)
            return super.onBackPressed();

        //with this theme, going back asks to cancel the OT
        if(DeviceConfigHelper.getInstance().getConfigThemeID()==DeviceConfigHelper.ID_APP_THEME_PILOTING_M){
            PilotingUtils.showPopUp(getContext(), TextManager.getInstance().convert("Etes-vous sûr de vouloir annuler cet OT ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Yes marks the OT with state 3, persists it and emits a state the same way
                    // validation does, with the first anomaly when there is one, before leaving.
                    mOtSelected.setState(3);
                    MissionController.getManager().updateCurrentMission();
                    try {
                        if (mOtSelected.getLstAno().isEmpty())
                            InterfaceCreator.getInstance().createEtatOT(mOtSelected, MissionController.getManager().getCurrentMission(), LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),KelinaManager.getInstance());
                        else {
                            InterfaceCreator.getInstance().createEtatOTWithAnomalie(mOtSelected, MissionController.getManager().getCurrentMission(), (Anomalie) mOtSelected.getLstAno().get(0), LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
                            if (!mOtSelected.getLstAno().isEmpty())
                                AnomalieManager.getInstance().MoveAnomalieFilesToUpload((Anomalie) mOtSelected.getLstAno().get(0));
                        }
                    } catch (Exception x) {
                        // As on validation, a failure only shows a popup and the exit steps below
                        // still run.
                        LOG.error("EndDeliveryInProgress BackPressed updateEtatOt_CMD_STATE_CANCEL err: " + x.getMessage() + ";IDOT=" + mOtSelected.getId());
                        PilotingUtils.showPopUp(getActivity(),
                                TextManager.getInstance().convert("Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvelle etat."),
                                TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                }, false);
                    }
                    Global.tmpValues.remove("otselected");
                    mNeedToExit = true;
                    getActivity().onBackPressed();
                }
            }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, false);
            return !super.onBackPressed();
        }
        // In other themes the flag is set before the activity back press is issued again, so if
        // that press reaches this method again the first branch lets it through.
        mNeedToExit = true;
        getActivity().onBackPressed();
        return !super.onBackPressed();
    }

    @Override
    public void onPause() {
        // Saves the signer name and signature on every pause, including when the camera opens or
        // the app goes to the background.
        saveActionActivity();
        super.onPause();
    }


    @Override
    public void onResume() {
        // Cleared on return so that a new back press is handled by the checks above again.
        mNeedToExit = false;
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Ends the duration timer loop when the fragment goes away.
        mNeedToExit = true;
        super.onDestroy();
    }

    @Override
    public Class<? extends FragmentAdapter> whoIsPrevious() {
        // Reports SelectOtFragment as the screen before this one.
        return SelectOtFragment.class;
    }

}
