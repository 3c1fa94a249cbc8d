/*
 * Base view for Lavar cabin modules: it turns module events into bac view updates and hides weight
 * readings when weighing is disabled. onDataChanged dispatches on the event type to
 * onCountersUpdated, onLCConfigUpdated or onBacUpdated. Subclasses supply their bac views through
 * getBacView and enableBacView, which return null here, so this class alone fills no view. On
 * attach it checks the weighing config, waiting for NbabConfigHelper when the config is dirty, and
 * on detach it stops listening.
 */
package fr.garrivex.pilotings.lavar.carto.cabin;

import android.content.Context;
import android.util.Log;
import android.view.View;

import fr.garrivex.libdroid_connectedcabin.Changeable;
import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.lavar.carto.cabin.object.Bac;
import fr.garrivex.pilotings.lavar.carto.cabin.object.BacCountersState;
import fr.garrivex.pilotings.lavar.config.NbabConfigHelper;

public class LavarView extends ModuleView<LavarCabinModule> implements NbabConfigHelper.RequestingListener {


    /**
     * Side codes are 1 for left, 2 for right and 3 for four wheels; a null result means the
     * subclass has no view for that side.
     */
    protected BacView getBacView(int side){
        return null;
    }

    public LavarView(Context context, LavarCabinModule module, int layoutId) {
        super(context, module, layoutId);
    }

    @Override
    protected void init() {
        super.init();
    }

    /**
     * Subclasses show the view for a side and hide the others before returning it; returning null
     * makes onBacUpdated skip the bac.
     */
    protected BacView enableBacView(int side){
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        checkPeseeConfig();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed before the superclass detach, so a pending config request cannot
        // call onConfigReceived on a detached view.
        NbabConfigHelper.getInstance().removeRequestingListener(this);

        super.onDetachedFromWindow();
    }

    /**
     * Timeouts and errors leave the weight text as it was, and nothing here retries the request.
     */
    @Override
    public void onRequestTimeout(int i) {
    }

    @Override
    public void onRequestError(java.lang.Throwable throwable, java.lang.String s) {
    }

    /**
     * Replays the module's current left and right bacs, and each counters state that is not null,
     * through the same hooks that live events use.
     */
    protected void requestUpdate(){
        onBacUpdated(getModule().getLeftBac());
        onBacUpdated(getModule().getRightBac());

        if(getModule().getBacAvecPuceCountersState() != null)
            onCountersUpdated(getModule().getBacAvecPuceCountersState());
        if(getModule().getBacSansPuceCountersState() != null)
            onCountersUpdated(getModule().getBacSansPuceCountersState());
        if(getModule().getBlacklistedBacCountersState() != null)
            onCountersUpdated(getModule().getBlacklistedBacCountersState());
    }

    @Override
    protected void onDataChanged(Changeable.Info info) {
        // Throws NumberFormatException if event_type is not a number and NullPointerException if
        // it is missing; event types other than the three below are ignored.
        int eventType = Integer.parseInt(info.getAdditionalInfo().get("event_type").toString());
        // 100 = counters, 200 = bac, 300 = config
        switch (eventType){
            case 100:
                onCountersUpdated((BacCountersState) info.getObject());
                break;
            case 300:
                onLCConfigUpdated();
                break;
            case 200:
                Bac bac = (Bac) info.getObject();

                // skip the update while the other bac view is still animating
                try {
                    // The update is dropped while a bac view of the other layout runs a finite
                    // animation: a four-wheel update waits for the left and right views, and a
                    // left or right update waits for the four-wheel view; a view with no
                    // animation, or with an infinite one (repeat count -1), does not block.
                    if (bac.getSide() == 3)
                        if((null != getBacView(2).getAnimation() && getBacView(2).getAnimation().getRepeatCount() != -1)
                                || (null != getBacView(1).getAnimation() && getBacView(1).getAnimation().getRepeatCount() != -1)) {
                            return;
                        }

                    if (bac.getSide() == 1 || bac.getSide() == 2)
                        if(null != getBacView(3).getAnimation() && getBacView(3).getAnimation().getRepeatCount() != -1) {
                            return;
                        }
                }catch (NullPointerException e1){
                    e1.printStackTrace();
                }

                onBacUpdated(bac);
                break;
        }
    }

    protected void onCountersUpdated(BacCountersState bacCountersState){}
    protected void onLCConfigUpdated(){}

    protected void onBacUpdated(Bac bac){

        int leftType;

        // enableBacView both sets visibility and returns the view, so it must run before any field
        // is written.
        BacView bacView = enableBacView(bac.getSide());

        if(bacView == null)
            return;

        final String title = "";

        // The title falls back from the current tag to the last tag, and then to the title
        // constant.
        if(bac.getTag() != null)
            bacView.setTitle(bac.getTag());

        else if (bac.getLastTag() != null)
            bacView.setTitle(bac.getLastTag());

        else
            bacView.setTitle(title);

        // After the weight is set, the emptying animation stops when the bac is down or detached,
        // and it starts below only when the bac is attached and up.
        bacView.setWeight(bac.getWeight());

        // stop bac animation
        if(!bac.isUp() || !bac.isAttached())
            bacView.stopEmpthyingAnimation();



        // Type code from state and attachment: an attached bac in state 2 gives 0, in state 3
        // gives 4, and in any other state gives 2; a detached bac gives 3.
        if(bac.isAttached()) {
            switch (bac.getState()) {
                case 2:
                    leftType = 0;
                    break;
                case 3:
                    leftType = 4;
                    break;
                default:
                    leftType = 2;
                    break;
            }

            // start bac animation
            if(bac.isUp())
                bacView.startEmpthyingAnimation();
        }else
            leftType = 3;


        // State 4 overrides attachment, so a detached bac in state 4 ends with type 5 rather than
        // 3.
        if(bac.getState() == 4)
            leftType = 5;



        Log.d("INDENT", "bac "+bac.getSide()+" : type="+leftType);
        bacView.setType(leftType);


        // Blacklisted bacs get the blacklist background; other bacs have their title highlight
        // turned off.
        if(bac.isBlackListed()){
            bacView.forceBackgroundBlacklist();
        }
        else
            bacView.highlightTitleText(false);


        // Weight state 1000 shows green without highlight, 1001 shows red highlighted and 1002
        // shows orange highlighted; any other value keeps the weight styling from the previous
        // update.
        switch (bac.getWeightState()){
            case 1000:
                bacView.highlightWeightText(false, R.color.green_flat);
                break;
            case 1001:
                bacView.highlightWeightText(true, R.color.red);
                break;
            case 1002:
                bacView.highlightWeightText(true, R.color.orange_flat);
                break;
        }
    }



    /**
     * mettre a jours les bacView avec l'info de poids
     */
    private void checkPeseeConfig(){
        NbabConfigHelper configHelper = NbabConfigHelper.getInstance();

        // The listener is removed before it is added, so a view attached twice is not registered
        // twice; onConfigReceived then runs when the request answers.
        if(configHelper.isDirty()) {
            NbabConfigHelper.getInstance().removeRequestingListener(this);
            configHelper.addRequestingListener(this);
            configHelper.requestConfigs();

        }
        else
            onConfigReceived();
    }

    @Override
    public void onConfigReceived() {
        // The weight text of all three sides is hidden when weighing is disabled and shown when it
        // is enabled; sides without a view are skipped by hideWeightBac.
        boolean hasPesee = NbabConfigHelper.getInstance().hasPeseeEnabled();
        hideWeightBac(getBacView(1), !hasPesee);
        hideWeightBac(getBacView(2), !hasPesee);
        hideWeightBac(getBacView(3), !hasPesee);
    }

    private void hideWeightBac(BacView bac, boolean hide){
        if(bac == null)
            return;
            bac.weightTextView.setVisibility(hide ? View.GONE : View.VISIBLE);
    }


}
