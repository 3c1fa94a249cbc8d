/*
 * Preview card for an InfoSysTermApp module showing the module's getImeiTerminal and getVersionApp
 * values, read once in init. ButterKnife fills the two TextView fields in init, and they are
 * released when the view leaves the window.
 */
package fr.garrivex.pilotings.cabineconnected.info_terminal_app;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.libdroid_connectedcabin.Changeable;
import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.pilotings.R;

public class InfoSysTermAppModuleMinView extends ModuleView<InfoSysTermApp> {
    private Unbinder unbinder;
    @BindView(R.id.textViewEquipementImeiValue)
    TextView textViewEquipementImei;
    @BindView(R.id.textViewAppVersionValue)
    TextView textViewAppVersion;

    public InfoSysTermAppModuleMinView(Context context, InfoSysTermApp module, int layout_id) {
        super(context, module, R.layout.cbco_infosys_terminal_app_min_layout);
    }
    @Override
    protected void onDataChanged(Changeable.Info info) {
    }
    @Override
    protected void init() {
        super.init();
        // The ids are looked up inside this view and must be present, or binding throws; the
        // Unbinder is kept for onDetachedFromWindow.
        unbinder = ButterKnife.bind(this);
        textViewEquipementImei.setText("---");
        textViewAppVersion.setText("---");
        textViewEquipementImei.setText(getModule().getImeiTerminal());
        textViewAppVersion.setText(getModule().getVersionApp());
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each bind pairs with one unbind; a second call on the same Unbinder throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
