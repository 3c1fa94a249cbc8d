/*
 * Shows a running pause timer for the current circuit and ends the pause. onActivityCreated
 * reloads the stored pause record from ActionActivityManager, or creates and saves a new one. It
 * then fixes the shared start time in Global.sDateStartPause and wires the buttons. A
 * java.util.Timer started in onCreate ticks every second and posts to a Handler, which redraws the
 * elapsed time on the UI thread. onPause cancels the timer and onResume restarts it. stopPause
 * closes the record, sends the end-of-pause info, clears the shared start time and navigates back.
 */
package fr.garrivex.pilotings.fragment.circuits.pause;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.anomalie.SelectTypeAnomalieFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.ActionActivityManager;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class PauseCircuitFragment extends FragmentAdapter {

    private static Logger LOG = LoggerFactory.getLogger(PauseCircuitFragment.class);

    private MainActivity mAct;

    /**
     * Set when a button leads away from this screen, and reset on resume; while true the timer
     * task stops posting display refreshes.
     */
    private boolean mNeedToExit = false;

    /**
     * Cleared by the same buttons and by stopPause; onBackPressed returns this value, and onResume
     * sets it back to true.
     */
    private boolean mContinueTimer = true;

    private TextView mTextViewWaitingFromTitle;
    private TextView mTextViewWaitingFromDate;
    private Button mImageButtonMessages;
    private Button mImageButtonAnomalie;
    private RelativeLayout mRelativeLayoutPauseBtn;
    private Button mButtonStopPause;

    /**
     * The persisted pause record; its start date is written and parsed with the same "yyyy-MM-dd
     * HH:mm:ss" pattern, so the two must stay in step.
     */
    OT actionActivityPause;

    /** Timer To refresh the Display */
    private Timer refreshTimer;

    /** Handler updating the elapsed pause time display */
    Handler handler = new Handler() {

        /**
         * @see android.os.Handler#handleMessage(android.os.Message)
         */
        @Override
        public void handleMessage(Message msg) {
            if (Global.sDateStartPause != null) {
                Date nowDate = new Date();
                // Subtracting the two epoch times gives the elapsed milliseconds, which go to the
                // LibUtils formatter; for example, a start 3725 seconds ago gives 3725000 ms.
                String totalTime = LibUtils.getStringDateFormattingHH_mm_ssWithAsManyHourAsNeeded(new Date(nowDate.getTime() - Global.sDateStartPause.getTime()).getTime());
                // The timer can tick before onCreateView has bound the view, hence the null check.
                if (mTextViewWaitingFromDate != null) {
                    mTextViewWaitingFromDate.setText(totalTime);
                }
                LOG.debug("handler | Pause depuis : " + totalTime);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
         * Demarre un timer qui rafraichit l'affichage du temps de pause
         * toutes les secondes
         */
        startRefreshTimer();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pause_fdr, container, false);

        mTextViewWaitingFromTitle = (TextView) v.findViewById(R.id.textViewRunningFrom);
        mTextViewWaitingFromDate = (TextView) v.findViewById(R.id.textViewRunningFromDate);
        mImageButtonMessages = (Button) v.findViewById(R.id.buttonMessage);
        mImageButtonAnomalie = (Button) v.findViewById(R.id.buttonAnomalie);
        mRelativeLayoutPauseBtn= (RelativeLayout) v.findViewById(R.id.relativeLayoutPauseBtn);

        mButtonStopPause = (Button) v.findViewById(R.id.buttonStopPause);

        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert(
                "Repos en cours"), false);

        mRelativeLayoutPauseBtn.setVisibility(View.VISIBLE);

        mTextViewWaitingFromTitle.setText(TextManager.getInstance().convert(
                "En pause depuis")
                + " : ");

        mTextViewWaitingFromDate.setText(TextManager.getInstance().convert(""));

        actionActivityPause = ActionActivityManager.getInstance().getActionActivity();
        // With no saved record, a new one is stamped with the current time and a random local
        // reference and saved at once, so the pause survives leaving this screen.
        if (actionActivityPause == null) {
            actionActivityPause = new OT();
            actionActivityPause.setDateDebut(LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
            actionActivityPause.setLocalRef(UUID.randomUUID().toString());
            ActionActivityManager.getInstance().saveActionActivity(actionActivityPause);
        } else {
            try {
                // Restoring the start from the saved record keeps the elapsed time correct after
                // the fragment is rebuilt; on a parse error the global keeps its previous value.
                Global.sDateStartPause = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(actionActivityPause.getDateDebut());
            } catch (ParseException e) {
                LOG.error("Erreur lors de la récupération de la date de début de pause : " + e.getMessage());
            }
        }
        // Covers a new record or a failed parse when no start time is held yet; a start time
        // already held is kept as is.
        if(Global.sDateStartPause == null) {
            Global.sDateStartPause = new Date();
        }


        mImageButtonMessages.setText(ModuleManager.getInstance().getModuleOfId(6).getName());
        Drawable message_icon = ModuleManager.getInstance().getModuleOfId(6).getIcon();

        // Set the drawable above the text.

        mImageButtonMessages.setCompoundDrawables(null, message_icon, null, null);

        mImageButtonMessages.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both flags are set before navigating so the timer stops posting and back
                // handling sees false while this screen is left.
                mNeedToExit = true;
                mContinueTimer = false;
                mAct.onModuleSelected(ModuleManager.getInstance().getModuleOfId(6));
            }
        });


        // The anomaly button is wired only when module 10 exists; otherwise it keeps its layout
        // text and has no click listener.
        if (ModuleManager.getInstance().haveModuleOfId(10)) {
            mImageButtonAnomalie.setText(ModuleManager.getInstance().getModuleOfId(10).getName());
            Drawable anomalie_icon = ModuleManager.getInstance().getModuleOfId(10).getIcon();

            // Set the drawable above the text.

            mImageButtonAnomalie.setCompoundDrawables(null, anomalie_icon, null, null);
            mImageButtonAnomalie.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mNeedToExit = true;
                    mContinueTimer = false;
                    Bundle arg = new Bundle();
                    // The fixed "FromWhere" value is passed on as given to the anomaly type
                    // screen.
                    arg.putInt("FromWhere", 81);
                    mAct.createNewFragment(SelectTypeAnomalieFragment.class, arg);
                }
            });
        }

        mButtonStopPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopPause();
            }
        });

        mNeedToExit = false;
    }

    public void stopPause() {
        // The end date is saved before the info is sent, so the record is complete whichever
        // branch below runs.
        actionActivityPause.setDateFin(LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        ActionActivityManager.getInstance().saveActionActivity(actionActivityPause);

        /* Créer courrier fin de pause du circuit */
        try {
            // This uses Global.sDateStartPause, so it must run before that field is cleared below.
            // If it fails, the pause is kept and sent as its "108" file instead of being deleted.
            InterfaceCreator.getInstance().createInfoFdrPause(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit(), Global.sDateStartPause, new Date(), "", KelinaManager.getInstance());
            ActionActivityManager.getInstance().deleteActionActivity(actionActivityPause);
        } catch (Exception e) {
            e.printStackTrace();
            ActionActivityManager.getInstance().generateFileForActionActivity(actionActivityPause, "108");
        }
        // Clearing the shared start stops further ticks from updating the display, and lets the
        // next pause begin at the current time when no record exists.
        Global.sDateStartPause  = null;
        mNeedToExit = true;
        mContinueTimer = false;
        // The flags are cleared first, so this fragment's onBackPressed returns false during this
        // navigation.
        mAct.onBackPressed();
    }

    @Override
    public void onPause() {
        /** Cancel the refresh timer */
        refreshTimer.cancel();
        // Nulling the timer lets onResume tell that it must start a new one; a cancelled Timer
        // cannot be scheduled again.
        refreshTimer = null;

        /* Appel au parent */
        super.onPause();
    }

    @Override
    public void onResume() {
        mNeedToExit = false;
        mContinueTimer = true;
        // On the first resume after onCreate the timer already runs, so this check stops a second
        // timer from starting.
        if (refreshTimer == null) {
            startRefreshTimer();
        }

        super.onResume();
    }

    /** Starts the timer refreshing the elapsed pause time every second */
    private void startRefreshTimer() {
        // TimerTask runs on a background thread and must not touch views, so it only posts an
        // empty message to the handler.
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (Global.sDateStartPause != null && !mNeedToExit) {
                    LOG.debug("Timer.schedule | tic");
                    // Lance le handler pour mettre a jour l'affichage
                    handler.sendEmptyMessage(0);
                }
            }
        }, 0, 1000);
    }

    @Override
    public Class<?> whoIsPrevious() {
        // While a circuit is active, back leads to the map navigation screen; otherwise it leads
        // to the globally stored previous screen.
        if (CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit() != null) {
            return UniversalCartoNavigationFragment.class;
        } else {
            return Global.sPreviousClass;
        }
    }

    /**
     * Called when the back button is pressed
     */
    @Override
    public boolean onBackPressed() {
        return mContinueTimer;
    }

    /**
     * Publishes the elapsed pause time once a second from a background loop while mContinueTimer
     * is false; onProgressUpdate writes it to the view on the UI thread.
     */
    private class UpdateWaitingFromValue extends AsyncTask<Void, String, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // The start time is checked once, before the loop begins.
            if (Global.sDateStartPause != null) {

                while (!mContinueTimer) {

                    Date nowDate = new Date();
                    String totalTime = LibUtils.getStringDateFormattingHH_mm_ssWithAsManyHourAsNeeded(new Date(nowDate.getTime() - Global.sDateStartPause.getTime()).getTime());

                    LOG.debug("doInBackground | Pause depuis : " + totalTime);
                    publishProgress(totalTime);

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
        protected void onProgressUpdate(String... param) {
            String stringProgress = param[0];
            if (mTextViewWaitingFromDate != null) {
                mTextViewWaitingFromDate.setText(stringProgress);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
        }
    }
}
