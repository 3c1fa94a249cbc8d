/*
 * Shows a compact preview of the left, right or four-wheel bac and reports whether it is ready. A
 * bac update passes from LavarView.onBacUpdated into enableBacView, which picks the visible views,
 * and then into getBacView, which returns the view to fill. After the base class fills that view,
 * the registered callback receives the result. Swiping a bac view opens the anomaly-type screen
 * with that bac's tag and side code. init binds the views, and they are released when the view
 * leaves the window.
 */
package fr.garrivex.pilotings.lavar.carto.cabin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.anomalie.SelectTypeAnomalieFragment;
import fr.garrivex.pilotings.lavar.carto.cabin.object.Bac;

class LavarPreviewView extends LavarView implements CabinPreview {

    protected Logger LOG = LoggerFactory.getLogger(LavarPreviewView.class);

    @BindView(R.id.bacViewPreviewLeft)
    public BacView bacViewPreviewLeft;

    @BindView(R.id.bacViewPreviewRight)
    public BacView bacViewPreviewRight;

    @BindView(R.id.bacView4Wheel)
    public BacView bacView4Wheel;

    @BindView(R.id.normalBacsGroup)
    public Group normalBacsGroup;

    /**
     * Set in init and used once on detach; unbinding sets the bound view fields to null.
     */
    private Unbinder unbinder;


    /**
     * Optional listener; while it is null, preview updates are not reported.
     */
    private UpdateCallback callback;


    public LavarPreviewView(Context context, LavarCabinModule module) {
        super(context, module, R.layout.lavar_preview_view);
    }

    @Override
    protected void init() {
        // Binding must come first, because the actions below dereference the bound fields.
        unbinder = ButterKnife.bind(this);

        // Each action reads the title when the swipe happens, not when the action is set, so the
        // anomaly uses the tag currently shown; the side code sent matches the one getBacView
        // uses.
        bacViewPreviewLeft.setActionToTheLeft("Anomalie", R.color.red, (item) -> {
            declareAnomalieContenant(bacViewPreviewLeft.getTitle(), "1");
        });
        bacViewPreviewRight.setActionToTheRight("Anomalie", R.color.red, (item) -> {
            declareAnomalieContenant(bacViewPreviewRight.getTitle(), "2");
        });
        bacView4Wheel.setActionToTheRight("Anomalie", R.color.red, (item) -> {
            declareAnomalieContenant(bacView4Wheel.getTitle(), "3");
        });

    }

    /**
     * Packs the bac tag and side code into arguments for SelectTypeAnomalieFragment and asks the
     * hosting activity to show it; the context must be a MainActivity, or the cast throws
     * ClassCastException.
     */
    private void declareAnomalieContenant(String tag, String cote){
        Bundle arg = new Bundle();
        arg.putString("tagContenant", tag);
        arg.putString("coteContenant", cote);
        arg.putInt("FromWhere", 8);
        ((MainActivity)getContext()).createNewFragment(SelectTypeAnomalieFragment.class, arg);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers a detach that happens before init has bound the views.
        if(unbinder != null)
            unbinder.unbind();
    }


    /**
     * Both side views belong to normalBacsGroup, so showing either side hides the four-wheel view,
     * and side 3 does the reverse; any other side changes nothing, and the null from getBacView
     * makes the caller skip the update.
     */
    @Override
    protected BacView enableBacView(int side) {
        // 1 = left, 2 = right, 3 = four wheels
        switch (side){
            case 1:
                normalBacsGroup.setVisibility(View.VISIBLE);
                bacView4Wheel.setVisibility(View.GONE);
                break;
            case 2:
                normalBacsGroup.setVisibility(View.VISIBLE);
                bacView4Wheel.setVisibility(View.GONE);
                break;
            case 3:
                bacView4Wheel.setVisibility(View.VISIBLE);
                normalBacsGroup.setVisibility(View.GONE);
                break;
        }

        return getBacView(side);
    }

    @Override
    protected BacView getBacView(int side){
        switch (side){
            case 1:
                return bacViewPreviewLeft;
            case 2:
                return bacViewPreviewRight;
            case 3:
                return bacView4Wheel;
            default:
                return null;
        }
    }

    @Override
    protected void onBacUpdated(Bac bac) {
        super.onBacUpdated(bac);
        // Ready means state 2 while attached; for example, an attached bac in state 3 reports
        // false.
        if(callback != null)
            callback.onPreviewUpdated(this, 2 == bac.getState() && bac.isAttached());
    }

    @Override
    protected void onLCConfigUpdated() {
        super.onLCConfigUpdated();
    }

    @Override
    public void setUpdateCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemId() {
        // Always 0 for this preview.
        return 0;
    }

}
