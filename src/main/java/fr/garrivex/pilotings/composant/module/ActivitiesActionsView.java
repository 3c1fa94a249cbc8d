/*
 * Shows a button that starts or finishes a tour (a Mission) and a chronometer of the tour's
 * elapsed time, and dims a separate modules container while no tour runs. On construction it
 * inflates its layout, asks ActionTourManager for the pending tour and, if one exists, derives the
 * chronometer base from the tour's start date. A base kept in Global.tmpValues also resumes the
 * timer. Each button tap goes through a confirmation popup to startTour or stopTour, which update
 * the Mission and hand it to ActionTourManager. On detach the view stores the running base so the
 * next instance can resume the display.
 */
package fr.garrivex.pilotings.composant.module;

import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.RelativeLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.manager.ActionTourManager;

import java.util.Date;
import java.util.UUID;

public class ActivitiesActionsView extends RelativeLayout {

    /**
     * Key in Global.tmpValues for the chronometer base of the running tour, in
     * SystemClock.elapsedRealtime milliseconds; stopTour puts null under it when the tour ends.
     */
    private static final String KEY_TOUR_TIME_BASE = "TOUR_TIME_BASE";
    private Button tourBtn;
    private ViewGroup modulesContainer;
    /**
     * Chooses which confirmation a tap opens; only continueTour sets it true and only stopTour
     * sets it false.
     */
    private boolean tourStarted;
    private Mission tour;
    private Chronometer timerView;

    public ActivitiesActionsView(Context context, ViewGroup modulesContainer) {
        super(context);
        this.modulesContainer = modulesContainer;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.activities_actions_view,this);
        tourBtn = (Button) findViewById(R.id.buttonTournee);
        timerView = (Chronometer) findViewById(R.id.viewTimer);

        // INIT VIEW BTN TOURNEE
        tourBtn.setText(TextManager.getInstance().convert("Commencer la tournée"));
        tourBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button both starts and finishes, so its action follows this flag and
                // not the button's text.
                if (tourStarted) {
                    confirmStopTour();
                } else {
                    confirmStartTour();
                }
            }
        });

        // Chronometer replaces %s with the elapsed time, so the label reads the converted prefix,
        // a colon, then the time.
        timerView.setFormat(TextManager.getInstance().convert("En cours depuis")+" : %s");


        // FETCH TOUR ENGAGED
        tour = ActionTourManager.getInstance().getActionTour();

        // UPDATE AVEC PENDING TOUR
        if (tour != null) {
            // Base = elapsedRealtime now minus the time since the tour's start date, so the
            // chronometer counts from the real start. For example, at elapsedRealtime 500000 with
            // the tour started 120000 ms ago, the base is 380000 and the display shows 02:00. This
            // overwrites any base saved on detach.
            Global.tmpValues.put(KEY_TOUR_TIME_BASE,
                    getDefaultBase() - (new Date().getTime() - tour.getDateDC().getTime()));
        }

        // INIT TIMER BASE PREV TOUR
        if (Global.tmpValues.get(KEY_TOUR_TIME_BASE) != null) {
            // The value is stored as a boxed long, so this cast unboxes it; the null check above
            // skips this branch after stopTour.
            long timer = (long) Global.tmpValues.get(KEY_TOUR_TIME_BASE);
            timerView.setBase(timer);
            // CONTINUE TOUR
            continueTour();
        } else {
            // With no tour and no saved base, the timer reads zero and is not started, and the
            // modules container stays dimmed.
            timerView.setBase(getDefaultBase());
            setModuleLayoutEnabled(false);
        }
    }

    /**
     * Returns elapsedRealtime, the clock Chronometer measures against, so every base set here is
     * comparable with it.
     */
    private long getDefaultBase(){
        return SystemClock.elapsedRealtime();
    }

    private void confirmStartTour() {

        PilotingUtils.showPopUp(getContext(),
                TextManager.getInstance().convert("Voulez vous vraiment commencer la tournée ?"),
                "OUI", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Resets the base at confirmation time so the new tour counts from zero,
                        // since continueTour starts the timer without touching the base.
                        timerView.setBase(getDefaultBase());
                        startTour();
                        dialogInterface.dismiss();
                    }
                },"NON",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                },true);
    }

    private void confirmStopTour()  {

        PilotingUtils.showPopUp(getContext(),
                TextManager.getInstance().convert("Voulez vous vraiment finir la tournée ?"),
                "OUI", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        stopTour();
                        dialogInterface.dismiss();
                    }
                },"NON",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                },true);
    }

    private void startTour()  {

        // GENERATE TOUR
        tour = new Mission();
        // The random UUID serves as both the local reference and the mission reference.
        tour.setLocalRef(UUID.randomUUID().toString());
        tour.setReferenceMission(tour.getLocalRef());
        tour.setIsCreatedOnTP(true);
        tour.setDateDC(new Date());
        tour.setIDStatus(1); // EN COURS
        // Asks ActionTourManager to generate the tour's file and then to save it as the pending
        // tour, which is what init reads back through getActionTour.
        ActionTourManager.getInstance().generateFileForActionTour(tour);
        ActionTourManager.getInstance().saveActionTour(tour);
        continueTour();
    }

    private void continueTour(){
        // Shared by a fresh start and a resumed tour. It leaves the base alone, so the caller must
        // set it first.
        tourStarted = true;
        setModuleLayoutEnabled(true);

        // MAJ VIEW
        tourBtn.setText(TextManager.getInstance().convert("Finir la tournée"));


        //MAJ TIMER
        timerView.start();

    }




    private void stopTour() {
        // Relies on tour having been set, either by init from ActionTourManager or by startTour.
        tourStarted = false;

        // SET TOUR DONE
        tour.setDateFC(new Date());
        // Status 2 and the end date are set before the file is generated, so the final file
        // carries both.
        tour.setIDStatus(2);

        // GENERATE TOUR FILE
        ActionTourManager.getInstance().generateFileForActionTour(tour);

        // DELETE TOUR
        ActionTourManager.getInstance().deleteActionTour(tour);

        // CLEAR TOUR ENGAGED
        tour = null;
        // Clearing the saved base makes the next init take the idle branch instead of resuming.
        Global.tmpValues.put(KEY_TOUR_TIME_BASE, null);


        setModuleLayoutEnabled(false);
        // MAJ VIEW
        tourBtn.setText(TextManager.getInstance().convert("Commencer la tournée"));

        //MAJ TIMER
        timerView.setBase(getDefaultBase());
        // The base is reset before stopping, so the display shows zero until the next start.
        timerView.stop();

    }

    private void setModuleLayoutEnabled(boolean enabled) {
        // With no container passed to the constructor, enabling and disabling are silently
        // skipped.
        if (modulesContainer == null) return;
        if (enabled) {
            modulesContainer.setAlpha(1F);
            // A listener that returns false leaves the event unconsumed, so the container handles
            // touches as usual.
            modulesContainer.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
        } else {
            // Alpha 0.3 dims the container, and the listener returning true marks the touch events
            // it receives as consumed.
            modulesContainer.setAlpha(0.3F);
            modulesContainer.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Restores the shared container to full alpha with the pass-through listener, because this
        // view will no longer toggle it.
        setModuleLayoutEnabled(true);
        if (tourStarted) {
            // Saves the running base so a new instance's init can resume the timer from the same
            // start.
            Global.tmpValues.put(KEY_TOUR_TIME_BASE, timerView.getBase());
        }
    }
}
