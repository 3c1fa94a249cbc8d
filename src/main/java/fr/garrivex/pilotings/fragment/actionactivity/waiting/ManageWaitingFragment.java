/*
 * Shows the waiting activity currently held by ActionActivityManager, ticks its elapsed time once
 * per second on a background AsyncTask, and lets the user edit a comment, declare one anomaly, or
 * end the waiting. The waiting ends in one of several ways: the end button (close type 1, file
 * "110"), leaving a loading or delivery zone (close type -3, file "110"), a confirmed back press
 * that cancels it (file "111"), refusing to resume after an interruption (close type -4), or a
 * call to forceCloseActionActivity. Two flags carry the shared state: mNeedToExit lets
 * onBackPressed really leave instead of asking, and mContinueTimer keeps the timer loop running.
 * Each exit path sets both flags before calling the activity's onBackPressed, which calls back
 * into this fragment. The fragment registers as a ZoneManager callback in onActivityCreated and
 * onResume, and unregisters in onPause and on exit.
 */
package fr.garrivex.pilotings.fragment.actionactivity.waiting;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.android.util.Graphics.LoadOnePictureFromSDCard;
import fr.garrivex.android.util.Graphics.LockableScrollView;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.AnomalieManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneTypeManager;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.anomalie.SelectTypeAnomalieFragment;
import fr.garrivex.pilotings.manager.ActionActivityManager;
import fr.garrivex.pilotings.manager.ActionTourManager;

import java.util.Date;

/**
 * Implements the zone callback so that leaving a loading or delivery zone can close the waiting
 * without user action.
 */
public class ManageWaitingFragment extends FragmentAdapter implements ZoneManager.ZoneManagerCallBack {

    /**
     * Zone type names resolved to ids through ZoneTypeManager in onActivityCreated; onExitZone
     * compares zone types against those ids, not against these strings.
     */
    public static final String CATEGORIE_ZONE_NAME_CHG = "Chargement";
    public static final String CATEGORIE_ZONE_NAME_LIV = "Livraison";

    private static Logger LOG = LoggerFactory.getLogger(ManageWaitingFragment.class);
    private MainActivity mAct;
    private TextView mTextViewWaitingFromTitle, mTextViewWaitingFromDate, mTextViewAnomalie;
    private TextInputLayout mTextInputLayoutComment;
    private EditText mEditTextComment;
    private Button mButtonValid;
    private OT mActionActivity;
    /**
     * When true, onBackPressed lets the fragment go without the cancel popup, and onPause skips
     * its save-and-drop step.
     */
    private boolean mNeedToExit = false;
    /**
     * Loop condition of UpdateWaitingFromValue, read on the background thread and written on the
     * UI thread; setting it false ends the loop within about one second.
     */
    private boolean mContinueTimer = true;
    private ImageView mImageViewPicturesAno;
    /**
     * Resume popup from onResume; it is dismissed before a new one is shown and again in onPause,
     * so at most one is kept.
     */
    private DialogFragment suspendDialog;
    private LockableScrollView mLockableScrollViewRight;


    private Toolbar mToolbarAnomalie;
    /**
     * Stay -1 until onActivityCreated resolves them from the zone type names.
     */
    private int mCatIdZoneCharg = -1, mCatIdZoneLiv = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are only looked up here; they are filled in onActivityCreated, once the hosting
        // activity and the current waiting are available.
        View v = inflater.inflate(R.layout.fragment_manage_action_waiting, container, false);

        mTextViewWaitingFromTitle = (TextView) v.findViewById(R.id.textViewRunningFrom);
        mTextViewWaitingFromDate = (TextView) v.findViewById(R.id.textViewRunningFromDate);
        mTextViewAnomalie = (TextView) v.findViewById(R.id.textViewAnomalieActivity);
        mTextInputLayoutComment = (TextInputLayout) v.findViewById(R.id.textInputLayoutComment);
        mEditTextComment = (EditText) v.findViewById(R.id.editViewComment);
        mToolbarAnomalie= (Toolbar) v.findViewById(R.id.toolbarAnomalieActivity);
        mImageViewPicturesAno = (ImageView) v.findViewById(R.id.imageViewPicturesAno);
        mButtonValid = (Button)v.findViewById(R.id.buttonValidActivity);
        mLockableScrollViewRight = (LockableScrollView) v.findViewById(R.id.lockableScrollViewLadingRight);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // IHM à jour sur la dernière activité en cours
        mActionActivity = ActionActivityManager.getInstance().getActionActivity();

        mAct = (MainActivity) getActivity();

        // Without a current waiting, every later line would dereference null, so the fragment
        // leaves at once through the activity's back handling.
        if (mActionActivity == null) {
            // this case must never happen !
            mAct.onBackPressed();
            return;
        }

        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Attente en cours"), true);
        mTextViewWaitingFromTitle.setText(TextManager.getInstance().convert("En cours depuis") + " : ");
        // The label colour is computed from the configured background colour string so it stays
        // readable on any configured background.
        mTextViewWaitingFromTitle.setTextColor(GraphicTools.getContrastColor(Color.parseColor(DeviceConfigHelper.getInstance().getBackgroundColorFilter())));
        // Starts as the converted empty string; the first timer tick replaces it with the elapsed
        // time.
        mTextViewWaitingFromDate.setText(TextManager.getInstance().convert(""));
        mTextViewWaitingFromDate.setTextColor(GraphicTools.getContrastColor(Color.parseColor(DeviceConfigHelper.getInstance().getBackgroundColorFilter())));
        mTextInputLayoutComment.setHint(TextManager.getInstance().convert("Commentaire"));
        // Restores a comment saved earlier, e.g. before going to the anomaly screen or in onPause.
        mEditTextComment.setText(mActionActivity.getComment());
        mButtonValid.setText(TextManager.getInstance().convert("Fin d'attente"));
        // bouton fin d'activité en cours
        mButtonValid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("L'attente va être déclarée comme terminée et vous ne pourrez plus la modifier.") + "\n" + TextManager.getInstance().convert("Continuer ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Order matters: comment, end date as a Date and as a formatted string,
                        // and close type 1 are set first, then saved, so the "110" file is
                        // generated from the final state.
                        mActionActivity.setComment(mEditTextComment.getText().toString());
                        mActionActivity.setDateEndActivity(new Date());
                        mActionActivity.setDateFin(LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        mActionActivity.setActivityTypeCloture(1);
                        // save comment - date fin - type fin
                        saveActionActivity();

                        // Génération du fichier pour la transmission au serveur.
                        ActionActivityManager.getInstance().generateFileForActionActivity(mActionActivity, "110");
                        // Only the first anomaly is moved for upload; adding a new anomaly clears
                        // the list first, so it holds at most one.
                        if (!mActionActivity.getLstAno().isEmpty())
                            AnomalieManager.getInstance().MoveAnomalieFilesToUpload(mActionActivity.getLstAno().get(0));
                        // Both flags are set before the back call, so onBackPressed takes its exit
                        // branch instead of reopening the cancel popup.
                        mNeedToExit = true;
                        mContinueTimer = false;
                        mAct.onBackPressed();
                    }
                }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false);
            }
        });

        /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
         // anomalie
        /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        mToolbarAnomalie.setTitle(TextManager.getInstance().convert("Anomalie"));
        // The menu's first item is the add action and is retitled; the click handler matches it by
        // its action_add id.
        mToolbarAnomalie.inflateMenu(R.menu.elt_add);
        mToolbarAnomalie.getMenu().getItem(0).setTitle(TextManager.getInstance().convert("Déclarer une anomalie"));

        mToolbarAnomalie.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_add) {
                    try {
                        // Saving first keeps the typed comment when SelectTypeAnomalieFragment
                        // replaces this fragment.
                        saveActionActivity();
                        // With no anomaly yet, the selection screen opens directly; otherwise the
                        // user must confirm, and the existing anomaly is cleared, keeping at most
                        // one.
                        if (mActionActivity.getLstAno().isEmpty()) {
                            // The flags are set before navigating so the onPause that follows
                            // skips the save and keeps mActionActivity, and the timer stops.
                            mNeedToExit = true;
                            mContinueTimer = false;
                            Bundle bundle = new Bundle();
                            // Both branches pass the same FromWhere value, so the anomaly screen
                            // sees the same caller whichever way it is reached.
                            bundle.putInt("FromWhere", 6);
                            mAct.createNewFragmentWithBundle(SelectTypeAnomalieFragment.class, bundle);
                        } else {
                            PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Vous avez déjà une anomalie de déclarée. Celle-ci sera perdue si vous continuez.") + "\n\n" + TextManager.getInstance().convert("Continuer ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mNeedToExit = true;
                                    mContinueTimer = false;
                                    mActionActivity.getLstAno().clear();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("FromWhere", 6);
                                    mAct.createNewFragmentWithBundle(SelectTypeAnomalieFragment.class, bundle);

                                }
                            }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, false);

                        }
                    } catch (Exception e) {
                        // Any failure while saving or navigating is only logged; the menu click
                        // still counts as handled.
                        LOG.error("error in take picture : " + e.getMessage());
                    }
                    // Returning true consumes the add item; false leaves any other item to the
                    // toolbar's default handling.
                    return true;
                }
                return false;
            }
        });

        if (!mActionActivity.getLstAno().isEmpty()) {
            // Affichage du l'anomalie déclarée si cette dernière existe
            String strSubTypes = "";
            // Joins sub-type labels with "/": sub-types A, B, C give "A/B/C", with no leading
            // slash because the first label is assigned directly.
            for (Evenement evt: mActionActivity.getLstAno().get(0).getLstSubType()) {
                if (strSubTypes.isEmpty())
                    strSubTypes = evt.getLibelle();
                else
                    strSubTypes = strSubTypes + "/" + evt.getLibelle();
            }

            // Only the first picture of the first anomaly is shown; its path is the folder and
            // file name concatenated as they are.
            if (!mActionActivity.getLstAno().get(0).getLstPicturesNames().isEmpty()) {
                String strPicturePath = mActionActivity.getLstAno().get(0).getLstPicturesNames().get(0);
                mImageViewPicturesAno.setVisibility(View.VISIBLE);
                // The picture is loaded by a separate task, so reading the file stays off this
                // method.
                LoadOnePictureFromSDCard loadOnePictureFromSD = new LoadOnePictureFromSDCard(mAct, mImageViewPicturesAno, 0);
                loadOnePictureFromSD.execute(new String[]{mActionActivity.getLstAno().get(0).getPathToFolder() + strPicturePath});
            } else {
                mImageViewPicturesAno.setVisibility(View.GONE);
            }

            mTextViewAnomalie.setText(strSubTypes);
        } else {
            mTextViewAnomalie.setText(TextManager.getInstance().convert("Aucune anomalie déclarée"));
            mImageViewPicturesAno.setVisibility(View.GONE);
        }


        // commencer l'animation de rafraichissement du temps
        mNeedToExit = false;
        mContinueTimer = true;

        // Keeps the fragment instance, and so its fields and running timer task, across a
        // configuration change.
        setRetainInstance(true);

        mCatIdZoneCharg = ZoneTypeManager.getInstance().getZoneTypeIdOfTypeName(CATEGORIE_ZONE_NAME_CHG);
        mCatIdZoneLiv = ZoneTypeManager.getInstance().getZoneTypeIdOfTypeName(CATEGORIE_ZONE_NAME_LIV);

        // Ajouter une fois ZoneManagerCallBack
        ZoneManager.getInstance().addOneParent(this);
        // S'assurer que le singleton de vérif IN OUT tourne
        ZoneManager.getInstance().startCheckInAndOutZone();

        // The thread pool executor keeps this endless loop off the serial executor that
        // AsyncTask.execute uses by default.
        mUpdateWaitingFromValue = new UpdateWaitingFromValue().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Kept so onResume can check whether the previous loop has finished before starting another.
     */
    AsyncTask mUpdateWaitingFromValue = null;
    private class UpdateWaitingFromValue extends AsyncTask<Void, String, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Without a start date the task returns at once and the date label is never updated.
            if ((mActionActivity != null) && (mActionActivity.getDateStartActivity() != null))
                while(mContinueTimer) {
                    try {
                        // Elapsed time is now minus start minus break time: a start of 10:00:00, a
                        // time of 10:05:30 and a 60000 ms break give 270000 ms, which is formatted
                        // as hours, minutes and seconds.
                        Date dateDiff = new Date(new Date().getTime() - mActionActivity.getDateStartActivity().getTime() - mActionActivity.getBreakTime());
                        publishProgress(LibUtils.getStringDateFormattingHH_mm_ssWithAsManyHourAsNeeded(dateDiff.getTime()));
                        // One tick per second; an exception is only logged, and the loop goes on
                        // while the flag stays true.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        LOG.error("error here...");
                    }
                }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Runs on the UI thread; the null check covers a tick arriving when no view has been
            // bound.
            if (mTextViewWaitingFromDate != null)
                mTextViewWaitingFromDate.setText(values[0]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }

    /**
     * Public entry that closes the waiting with a given end date: it suspends the screen-lock
     * check, waits one second, delegates the close to the manager, then exits through the flags.
     */
    public void forceCloseActionActivity(Date dateFinAct) {
        try {
            mAct.suspendCheckLockingScreenTask();
            Thread.sleep(1000);
        } catch (Exception e) {
            // A failure while suspending or sleeping is only logged, and the forced close still
            // goes ahead.
            LOG.error("error ManageWaitingFragment forceCloseActionActivity (1)...");
        }

        ActionActivityManager.getInstance().forceCloseActionActivity(mActionActivity, dateFinAct);
        mNeedToExit = true;
        mContinueTimer = false;
        mAct.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Undoes the state that onPause left, so the timer can run again and zone exits reach this
        // fragment.
        mNeedToExit = false;
        mContinueTimer = true;
        ZoneManager.getInstance().addOneParent(this);
        // This reloads the activity dropped in onPause, before the timer task reads it. An end
        // date already set means the waiting was interrupted, so the view is hidden until the
        // user chooses.
        mActionActivity = ActionActivityManager.getInstance().getActionActivity();
        // A new timer starts only if the previous one has finished; a loop still running, because
        // it has not yet seen the flag go false, simply keeps going now that the flag is true
        // again.
        if ((mUpdateWaitingFromValue != null) && (mUpdateWaitingFromValue.getStatus() != AsyncTask.Status.RUNNING))
            mUpdateWaitingFromValue = new UpdateWaitingFromValue().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // Runs only when the reloaded waiting already has an end date.
            if ((mActionActivity != null) && (mActionActivity.getDateEndActivity() != null)) {
                // restart previous fragmentAction
                if (getView() != null)
                    getView().setVisibility(View.GONE);

                if (suspendDialog != null)
                    suspendDialog.dismiss();
                suspendDialog = PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Souhaitez-vous reprendre l'activité mise en attente ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Guards against the answer arriving after the view has been destroyed.
                        if (getView() == null)
                            return;
                        // Clearing the end date resumes the waiting; the timer keeps counting from
                        // the original start date.
                        mActionActivity.setDateEndActivity(null);
                        getView().setVisibility(View.VISIBLE);
                    }
                }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mNeedToExit = true;
                        // Close type -4 is saved before the forced close, which reuses the end
                        // date already recorded.
                        mActionActivity.setActivityTypeCloture(-4);
                        ActionActivityManager.getInstance().saveActionActivity(mActionActivity);
                        ActionActivityManager.getInstance().forceCloseActionActivity(mActionActivity, mActionActivity.getDateEndActivity());
                        if (mAct != null)
                            mAct.onBackPressed();
                    }
                }, false);
            }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed so no resume popup stays attached while the fragment is paused.
        if (suspendDialog != null)
            suspendDialog.dismiss();

        if (mActionActivity == null)
            return;

        // Unless exiting, the waiting is saved and dropped; onResume reloads it from the manager.
        if (!mNeedToExit){
            saveActionActivity();
            mActionActivity = null;
        }
        // Retirer une fois ZoneManagerCallBack
        ZoneManager.getInstance().removeOneParent(this);
        // After a pause both flags are set for exiting, so the timer loop stops and a back press
        // leaves without asking.
        mNeedToExit = true;
        mContinueTimer = false;
    }

    /**
     * Shared save step: copies the typed comment into the waiting, persists it, and adds it to
     * ActionTourManager. Callers run it before navigating or generating files.
     */
    private void saveActionActivity() {
        mActionActivity.setComment(mEditTextComment.getText().toString());
        ActionActivityManager.getInstance().saveActionActivity(mActionActivity);
        ActionTourManager.getInstance().addActionActivity(mActionActivity);
    }

    @Override
    public boolean onBackPressed() {
        // Exit branch: unregisters from zone events, stops zone checking and the timer, then
        // defers to the base back handling.
        if (mNeedToExit) {
            ZoneManager.getInstance().removeOneParent(this);
            ZoneManager.getInstance().stopCheckInAndOutZone();
            mContinueTimer = false;
            return super.onBackPressed();
        }

        // Otherwise the waiting is saved and the user is asked to cancel; "Oui" writes file "111"
        // and re-enters this method with the flags set.
        if ((mActionActivity != null)) {
            saveActionActivity();
            PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("L'attente va être annulée et vous ne pourrez plus la modifier.") + "\n" + TextManager.getInstance().convert("Continuer ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActionActivityManager.getInstance().generateFileForActionActivity(mActionActivity, "111");
                    mNeedToExit = true;
                    mContinueTimer = false;
                    mAct.onBackPressed();
                }
            }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, false);
            // While the popup is open, the method returns the negation of the base result; the
            // confirmed path later returns the base result from the exit branch.
            return !super.onBackPressed();
        }

        // Reached only when no waiting is held, e.g. after onPause dropped it.
        return super.onBackPressed();
    }

    @Override
    public void onEnterZone(Zone z) {
    }

    @Override
    public void onExitZone(Zone z) {
        // Only zones whose type id is the loading or delivery id end the waiting; other zone types
        // are ignored.
        if (z.getIdZoneType() == mCatIdZoneCharg || z.getIdZoneType() == mCatIdZoneLiv) {
            // stoppe le verrouillage de l'écran
            try {
                mAct.suspendCheckLockingScreenTask();
                Thread.sleep(1000);
            } catch (Exception e) {
                LOG.error("error ManageWaitingFragment onExitZone (1)...");
            }

            // Close type -3 marks a zone-exit close, unlike 1 for the end button and -4 for a
            // refused resume; the steps after it follow the end-button order.
            mActionActivity.setDateEndActivity(new Date());
            mActionActivity.setDateFin(LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
            mActionActivity.setActivityTypeCloture(-3);
            saveActionActivity();
            // Génération du fichier pour la transmission au serveur.
            ActionActivityManager.getInstance().generateFileForActionActivity(mActionActivity, "110");
            if (!mActionActivity.getLstAno().isEmpty())
                AnomalieManager.getInstance().MoveAnomalieFilesToUpload(mActionActivity.getLstAno().get(0));

            mNeedToExit = true;
            mContinueTimer = false;
            mAct.onBackPressed();
        }

    }


    /**
     * Only entering animations get a listener, which sets Global.animationInProgress from start to
     * end. Other cases use the base animation, and null is returned if even the base call fails.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        try {
            if (enter && nextAnim != 0) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        LOG.debug("Animation started.");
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
                return anim;
            } else {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
        } catch (Exception e) {
            LOG.error("erreur animation "+e.getMessage());
            try {

                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception e1) {
                return null;

            }
        }
    }
}
