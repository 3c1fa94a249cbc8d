package fr.garrivex.libdroid_appbasepackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import fr.garrivex.android.log.Logger;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fragment adding a "take picture" menu entry which launches the camera
 * and stores the photo in mPathToFolderPhoto.
 * Subclasses override onPicturesTaked, canTakePictures and doSomethingIfCantTakePictures.
 */
public class FragmentAdapterTakePictures extends FragmentAdapter {

  protected MenuItem mTakePicture = null;

  protected String mPrefixNamePhoto = "";
  protected String mFormatDateNamePhoto = "";
  protected String mPathToFolderPhoto = "";

  /**
   * Must be set before a menu item is selected; otherwise the package manager lookup throws and is
   * only logged.
   */
  protected Context mCtxt;
  protected File mPhotoFile;
  /**
   * Matched in onActivityResult to tell the camera result apart from other requests.
   */
  static final int REQUEST_TAKE_PHOTO = 1;
  protected String mCurrentPhotoPath;

  /**
   * Not assigned in this class; it must be set before an error path logs.
   */
  protected Logger LOG;


  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.elt_pictures, menu);
    mTakePicture = menu.findItem(R.id.action_take_pictures);

    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Relies on onCreateOptionsMenu having already set mTakePicture.
    if (item.getItemId() == mTakePicture.getItemId()) {
      // Take Photo
      try {
        if (canTakePictures()) {
          Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
          // Ensure that there's a camera activity to handle the intent
          if (takePictureIntent.resolveActivity(mCtxt.getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
              mPhotoFile = createImageFile(mFormatDateNamePhoto, mPathToFolderPhoto);
            } catch (IOException ex) {
              // Error occurred while creating the File
              LOG.error("error creating pictures : " + ex.getMessage());
            }
            // Continue only if the File was successfully created
            if (mPhotoFile != null) {
              takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
              startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
          }
        } else {
          doSomethingIfCantTakePictures();
        }
      } catch (Exception e) {
        LOG.error("error in take picture : " + e.getMessage());
      }



    } else {
      // Action not handle by this fragment
      return false;
    }
    // The event counts as consumed even when no camera app exists or file creation failed.
    return true;
  }

  /**
   * The name is mPrefixNamePhoto, then the current time in photoFormatDate, then "_pict.jpg". It
   * also records mCurrentPhotoPath for the cancel cleanup.
   */
  protected File createImageFile(String photoFormatDate, String namePictToFolder) throws IOException {
    // Create an image file name
    SimpleDateFormat sdf = new SimpleDateFormat(photoFormatDate);
    String date = sdf.format(new Date());
    String imageFileName = mPrefixNamePhoto + date +
            "_pict";

    // Create the file repository
    File storageDir = new File(namePictToFolder);
    // The result is ignored, so an existing folder is fine.
    storageDir.mkdirs();

    File image = new File(storageDir.getAbsoluteFile() + "/" + imageFileName + ".jpg");

    // Save a file: path for use with ACTION_VIEW intents
    mCurrentPhotoPath = image.getAbsolutePath();


    return image;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // super runs first, so the parent also sees every request code.
    super.onActivityResult(requestCode, resultCode, data);

    if ((requestCode == REQUEST_TAKE_PHOTO)) {
       // The file have been take succesfully
      if (resultCode == Activity.RESULT_OK) {
        onPicturesTaked();
       // unsed photo file
      } else if (mCurrentPhotoPath != null) {
        // delete the file
        File f = new File(mCurrentPhotoPath);
        // Runs on cancel or failure; the delete result is ignored, whether or not the camera wrote
        // the file.
        f.delete();
      }
    }
  }


  /************************
   *
   *         USE
   *
   * **********************/
  protected void doSomethingIfCantTakePictures(){
   // DEFAULT : Do nothing
  }
  protected void onPicturesTaked(){
    // DEFAULT : Do nothing
  }
  protected boolean canTakePictures(){
    // DEFAULT : Can always take photo
    return true;
  }

}
