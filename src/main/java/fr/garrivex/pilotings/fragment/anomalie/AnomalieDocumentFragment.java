/*
 * Lists the photos of the anomaly kept in Global.tmpValues under "CreateAnomalieFragment.tmpAno",
 * adds new ones through the device camera app, and removes them with an undo. A menu item checks
 * the photo limit, builds a target path and launches the capture; onActivityResult then either
 * records the photo or deletes the target. The anomaly's picture-name list and the PhotoAdapter's
 * path list are changed together at the same index, so both must stay in the same order. The
 * pending capture's paths are kept in the instance bundle, so a result can still be handled after
 * the fragment is recreated.
 */
package fr.garrivex.pilotings.fragment.anomalie;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.adapter.PhotoAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/**
 * A simple {@link FragmentAdapterForTabLayout} subclass.
 */

public class AnomalieDocumentFragment extends FragmentAdapterForTabLayout implements PhotoAdapter.PhotoAdapterInterface {

    private Logger LOG = LoggerFactory.getLogger(AnomalieDocumentFragment.class);
    protected MenuItem mTakePicture = null;
    private MainActivity mAct;
    /**
     * Target file of the pending capture, set before the camera is launched and read back in
     * onPicturesTaked.
     */
    protected File mPhotoFile;
    /**
     * Absolute path of the last file built by createImageFile; onActivityResult deletes it when
     * the capture is cancelled.
     */
    protected String mCurrentPhotoPath;
    /**
     * Request code for the camera intent, matched in onActivityResult to pick out the result.
     */
    static final int REQUEST_TAKE_PHOTO = 1;
    protected String mFormatDateNamePhoto = "";
    /**
     * Folder the photos are written to, taken from the anomaly in onActivityCreated.
     */
    protected String mPathToFolderPhoto = "";
    private View mRootView;
    private RecyclerView mRecyclerViewPictures;
    private PhotoAdapter mPhotoAdapter;
    /**
     * The removal fields hold only the last removal, so a second removal before undo replaces what
     * the first Snackbar would restore.
     */
    private String mTmpStringToRemove = "";
    private String mTmpStringRemoved = "";
    private int mPosition = 0;

    public AnomalieDocumentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_doc_ano, container, false);
        mRecyclerViewPictures = (RecyclerView) mRootView.findViewById(R.id.my_recycler_view);

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(null, true);
        setHasOptionsMenu(true);

        // Reads back the keys written by onSaveInstanceState; the folder and format are set again
        // from the anomaly below, so only the photo paths keep their restored values.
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

            // A File cannot be stored in a Bundle, so it is rebuilt from its saved absolute path.
            if (savedInstanceState.containsKey("mPhotoFilePath")) {
                mPhotoFile = new File(savedInstanceState.getString("mPhotoFilePath"));
                LOG.debug("mPhotoFilePath on savedBundle : " + savedInstanceState.getString("mPhotoFilePath"));
            }
        }

        ArrayList<String> pictures = new ArrayList<>();
        mRecyclerViewPictures.setHasFixedSize(true);
        // The anomaly must already be stored under this key; if the entry is missing, the loop
        // below throws a NullPointerException.
        Anomalie tmpAno = (Anomalie) Global.tmpValues.get("CreateAnomalieFragment.tmpAno");

        // Full paths come from plain concatenation with no separator added: folder "/data/ano/"
        // and name "p1.jpg" give "/data/ano/p1.jpg".
        for (String strName : tmpAno.getLstPicturesNames()) {
            pictures.add(tmpAno.getPathToFolder() + strName);
        }
        mPhotoAdapter = new PhotoAdapter(mAct, pictures, mRootView, -1, false);
        // Registers this fragment with the adapter, which is how onItemRemoved gets called.
        mPhotoAdapter.addParent(this);

        mRecyclerViewPictures.setAdapter(mPhotoAdapter);

        mPathToFolderPhoto = tmpAno.getPathToFolder();
        mFormatDateNamePhoto = "yyyyMMddHHmmss";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LOG.debug("saveInstance");

        try {
            // Any exception while saving is swallowed, so a failure here only loses the restored
            // paths.
            super.onSaveInstanceState(outState);
            outState.putString("mCurrentPhotoPath", this.mCurrentPhotoPath);
            outState.putString("mFormatDateNamePhoto", this.mFormatDateNamePhoto);
            outState.putString("mPathToFolderPhoto", this.mPathToFolderPhoto);
            // The key is written only when a capture has been started, matching the containsKey
            // check on restore.
            if (mPhotoFile != null)
                outState.putString("mPhotoFilePath", mPhotoFile.getAbsolutePath());
        } catch (Exception e) {
            // nothing to do;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        try {
            // Drops the navigate item another menu may have added; a failure is ignored.
            menu.removeItem(R.id.action_navigate);
        } catch (Exception e) {
        }

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.elt_pictures, menu);

        // onOptionsItemSelected matches against this item's id, so it relies on this menu having
        // been built first.
        mTakePicture = menu.findItem(R.id.action_take_pictures);
        mTakePicture.setTitle(TextManager.getInstance().convert("Prendre une photo"));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        if (item.getItemId() == mTakePicture.getItemId()) {
            try {

                // When the limit is reached no intent is sent and a popup is shown instead; true
                // is still returned because the item was handled.
                if (canTakePictures()) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Ensure that there's a camera activity to handle the intent
                    if (takePictureIntent.resolveActivity(mAct.getPackageManager()) != null) {
                        // Create the File where the photo should go
                        try {
                            // This only builds the path and creates the folder; the camera app
                            // writes the image file itself.
                            mPhotoFile = createImageFile(mFormatDateNamePhoto, mPathToFolderPhoto);
                        } catch (IOException ex) {
                            LOG.error("error creating pictures : " + ex.getMessage());
                        }
                        if (mPhotoFile != null) {
                            // Continue only if the File was successfully created
                            Uri photoURI = (Build.VERSION.SDK_INT >= 24) ? FileProvider.getUriForFile(mAct, "fr.garrivex.pilotings.provider", mPhotoFile) : Uri.fromFile(mPhotoFile);
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            // The grant flags let the camera app write through the content URI.
                            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                        }
                    }

                } else
                    doSomethingIfCantTakePictures();

            } catch (Exception e) {
                LOG.error("error in take picture : " + e.getMessage());
            }

            return true;
        } else {
            return false;
        }
    }

    protected boolean canTakePictures() {
        // Allows at most 9 photos: with 8 names stored this is true, with 9 it is false.
        return ((Anomalie) Global.tmpValues.get("CreateAnomalieFragment.tmpAno")).getLstPicturesNames().size() < 9;
    }

    protected void doSomethingIfCantTakePictures() {
        PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Vous avez atteint le maximum de photo. Merci d'en supprimer avant d'en prendre d'autre."), true);
    }

    /**
     * The file name is built from Global.sImei and the current time to the second, so two captures
     * in the same second get the same name.
     */
    protected File createImageFile(String format, String filePath) throws IOException {
        // Create an image file name
        String imageFileName = Global.sImei + "_" + LibUtils.getStringDate(new Date(), "yyyyMMddHHmmss") + "_pict";
        File storageDir = new File(filePath);
        storageDir.mkdirs();
        File image = new File(storageDir.getAbsoluteFile() + "/" + imageFileName + ".jpg");

        // Also records the path for onActivityResult, which deletes it on cancel.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onTabChange() {

    }

    protected void onPicturesTaked() {
        try {
            // If no target is known here, a fresh path is built so the name can still be recorded.
            if (mPhotoFile == null) {
                mPhotoFile = createImageFile(mFormatDateNamePhoto, mPathToFolderPhoto);
            }
            Anomalie ano = ((Anomalie) Global.tmpValues.get("CreateAnomalieFragment.tmpAno"));
            ano.getLstPicturesNames().add(mPhotoFile.getName());
            FileTools.saveBitmapToFile(mPhotoFile);
            // The name was just appended, so size minus one is its index: with 3 names after the
            // append, the photo goes in at position 2.
            mPhotoAdapter.add(mPhotoFile.getAbsolutePath(), ano.getLstPicturesNames().size() - 1);
        } catch (Exception e) {
            LOG.error("error when get picture taken : " + e.getMessage());
            PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Erreur lors de l'enregistrement de la photo. Merci de reprendre une nouvelle photo."), true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_TAKE_PHOTO) {

            // If RESULT_OK --> a picture has been taken
            if (resultCode == Activity.RESULT_OK) {
                onPicturesTaked();
            } else {
                // A cancelled or failed capture deletes whatever is at the target path; the result
                // of delete is not checked.
                File tmp = new File(mCurrentPhotoPath);
                tmp.delete();
            }
        }
    }

    @Override
    public void onItemRemoved(final String toRemove, final int position) {
        // Nothing changes until the user answers Yes; No only closes the dialog.
        PilotingUtils.showPopUp(mAct, (TextManager.getInstance().convert("La photo va être supprimée.") + "\n" + TextManager.getInstance().convert("Continuer ?")), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Kept in fields so the Snackbar's undo can still read them after this callback
                // returns.
                mTmpStringToRemove = toRemove;
                mPosition = position;
                // The adapter and the anomaly's list are both trimmed at the same position, which
                // relies on their order being the same.
                mPhotoAdapter.reallyRemove(mPosition);
                ((Anomalie) Global.tmpValues.get("CreateAnomalieFragment.tmpAno")).getLstPicturesNames().remove(mPosition);
                File toRename = new File(mTmpStringToRemove);
                File parent = toRename.getParentFile();
                // Keeps the text before the first dot, so "a.b.jpg" becomes "a" and the file is
                // renamed to "a.temp".
                String nameWithoutExtension = toRename.getName().split("\\.")[0];
                File newFile = new File(parent.getAbsolutePath() + "/" + nameWithoutExtension + ".temp");
                mTmpStringRemoved = newFile.getAbsolutePath();
                // The file is renamed rather than deleted so undo can bring it back; the result of
                // renameTo is not checked.
                toRename.renameTo(newFile);
                Snackbar.make(mRootView, TextManager.getInstance().convert("Supprimée !"), Snackbar.LENGTH_LONG)
                        .setAction(TextManager.getInstance().convert("Annuler"), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Undo reads the fields rather than the captured parameters, so it
                                // restores the most recent removal.
                                File temp = new File(mTmpStringRemoved);
                                File name = new File(mTmpStringToRemove);
                                temp.renameTo(name);
                                ((Anomalie) Global.tmpValues.get("CreateAnomalieFragment.tmpAno")).getLstPicturesNames().add(mPosition, name.getName());
                                mPhotoAdapter.add(mTmpStringToRemove, mPosition);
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
}
