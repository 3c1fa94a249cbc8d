/*
 * Detailed identification view that splits each counter type into a normal total (left plus right)
 * and a big-bac total, shows one bac view per side, and lets the user declare an anomaly for the
 * whole view or for one bac. Each of these actions opens SelectTypeAnomalieFragment with a
 * FromWhere code chosen by identificationStandalone; bac actions also pass the bac's title and
 * side. enableBacView switches between the left/right group and the four-wheel view, and
 * updateLCStatus shows an error or warning card depending on the circuit's temp value.
 */
package fr.garrivex.pilotings.lavar.carto.cabin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.composant.NbabConfigUIUpdater;
import fr.garrivex.pilotings.fragment.anomalie.SelectTypeAnomalieFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.lavar.carto.cabin.object.BacCountersState;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

class LavarFullView extends LavarView {

    protected Logger LOG = LoggerFactory.getLogger(LavarFullView.class);

    @BindView(R.id.warningText)
    public TextView warningText;
    @BindView(R.id.warningIcon)
    public ImageView warningIcon;
    @BindView(R.id.warning)
    public CardView warningView;

    @BindView(R.id.normalBacsGroup)
    public Group normalBacsGroup;

    @BindView(R.id.blacklistedNormalBacView)
    public BacView blacklistedNormalBacView;
    @BindView(R.id.blacklistedBigBacView)
    public BacView blacklistedBigBacView;
    @BindView(R.id.unknownNormalBacView)
    public BacView unknownNormalBacView;
    @BindView(R.id.unknownBigBacView)
    public BacView unknownBigBacView;
    @BindView(R.id.readNormalBacView)
    public BacView readNormalBacView;
    @BindView(R.id.readBigBacView)
    public BacView readBigBacView;

    @BindView(R.id.bacViewLeft)
    public BacView bacViewLeft;
    @BindView(R.id.bacViewRight)
    public BacView bacViewRight;
    @BindView(R.id.bacView4Wheel)
    public BacView bacView4Wheel;
    @BindView(R.id.imageViewBtAnomalieIdent)
    public ImageView imageViewBtAnomalieIdent;

    private Unbinder unbinder;
    private UniversalCartoNavigationFragment parent = null;
    /**
     * Selects FromWhere 12 when true and 8 otherwise; it is read at click time, so setting it
     * after init still takes effect.
     */
    private boolean identificationStandalone = false;

    public LavarFullView(Context context, LavarCabinModule module) {
        super(context, module, R.layout.lavar_full_view);
    }

    @Override
    protected void init() {
        super.init();
        // Must run before any @BindView field below is used, because the fields are null until
        // bound.
        unbinder = ButterKnife.bind(this);

        imageViewBtAnomalieIdent.setClickable(true);
        // The context is cast to MainActivity, so this click works only when the view is hosted by
        // that activity.
        imageViewBtAnomalieIdent.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            if (identificationStandalone) {
                bundle.putInt("FromWhere", 12);
            } else {
                bundle.putInt("FromWhere", 8);
            }
            ((MainActivity) getContext()).createNewFragment(SelectTypeAnomalieFragment.class, bundle);
        });
        // Each action passes the bac view's current title as the tag and its side as a string: "1"
        // left, "2" right, "3" four-wheel, matching getBacView.
        bacViewLeft.setActionToTheLeft("", R.color.green_color_button,
                view -> declareAnomalieContenant(bacViewLeft.getTitle(), "1"));
        bacViewRight.setActionToTheRight("", R.color.green_color_button,
                view -> declareAnomalieContenant(bacViewRight.getTitle(), "2"));
        bacView4Wheel.setActionToTheRight("", R.color.green_color_button,
                view -> declareAnomalieContenant(bacView4Wheel.getTitle(), "3"));
        requestUpdate();
        // Clicking the warning card is handed to NbabConfigUIUpdater.
        warningView.setOnClickListener(v -> NbabConfigUIUpdater.getInstance().onWarningViewClicked());
    }

    private void declareAnomalieContenant(String tagContenant, String coteContenant) {
        Bundle bundle = new Bundle();
        bundle.putString("tagContenant", tagContenant);
        bundle.putString("coteContenant", coteContenant);
        if (identificationStandalone) {
            bundle.putInt("FromWhere", 12);
        } else {
            bundle.putInt("FromWhere", 8);
        }
        ((MainActivity) getContext()).createNewFragment(SelectTypeAnomalieFragment.class, bundle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateLCStatus();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onCountersUpdated(BacCountersState state) {
        // For types 3, 1 and 2, the first variable gets the matching normal view and the second
        // the matching big view; any other type leaves both null and nothing is updated.
        BacView blackListedView = null;
        BacView unknownView = null;
        if (3 == state.getType()) {
            blackListedView = readNormalBacView;
        } else if (state.getType() == 1) {
            blackListedView = blacklistedNormalBacView;
        } else if (state.getType() == 2) {
            blackListedView = unknownNormalBacView;
        }
        if (state.getType() == 3) {
            unknownView = readBigBacView;
        } else if (state.getType() == 1) {
            unknownView = blacklistedBigBacView;
        } else if (state.getType() == 2) {
            unknownView = unknownBigBacView;
        }
        if (blackListedView == null || unknownView == null) {
            return;
        }
        // The normal view shows left plus right and the big view shows the big count alone; for
        // example, left 2, right 3 and big 1 show 5 and 1.
        blackListedView.setTitle(String.valueOf(state.getLeftBacCount() + state.getRightBacCount()));
        unknownView.setTitle(String.valueOf(state.getBigBacCount()));
    }

    @Override
    protected BacView enableBacView(int side) {
        // The delayed transition animates the visibility changes made just after it.
        TransitionManager.beginDelayedTransition(this);
        switch (side) {
            // Side 2 shows the normal group and hides the four-wheel view, and side 3 does the
            // reverse; side 1 changes no visibility and only returns the left view.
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
    protected BacView getBacView(int side) {
        switch (side) {
            case 1:
                return bacViewLeft;
            case 2:
                return bacViewRight;
            case 3:
                return bacView4Wheel;
        }
        // Any other side returns null.
        return null;
    }

    public void setIdentificationStandalone(boolean identificationStandalone) {
        this.identificationStandalone = identificationStandalone;
    }

    protected void updateLCStatus() {
        CircuitManager cm = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController());
        if (!cm.isNbabUpToDateWithServer()) {
            int icon;
            int text;
            // A temp value of -1 selects the error icon and text; any other value, while not up to
            // date, selects the modified warning.
            if (cm.getTempAcc() == -1) {
                icon = R.drawable.ic_ident_error_settings;
                text = R.string.config_lc_error;
            } else {
                icon = R.drawable.ic_ident_warning_settings;
                text = R.string.config_lc_modified;
            }
            warningIcon.setImageResource(icon);
            warningText.setText(text);
            warningView.setVisibility(View.VISIBLE);
        } else {
            warningView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLCConfigUpdated() {
        super.onLCConfigUpdated();
        // Refreshes the warning card after the superclass has handled the config update.
        updateLCStatus();
    }
}
