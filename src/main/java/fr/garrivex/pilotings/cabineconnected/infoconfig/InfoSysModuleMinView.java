/*
 * Preview card for an InfoSys module showing client name, vehicle name and registration with two
 * tinted icons. init binds five views, fills the three texts with "---", then replaces them from
 * getClientInfo when a client exists; the bindings are released when the view is detached.
 */
package fr.garrivex.pilotings.cabineconnected.infoconfig;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_connectedcabin.Changeable;
import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.pilotings.R;

public class InfoSysModuleMinView extends ModuleView<InfoSys> {
    @BindView(R.id.textViewVehiculeImmatValue)
    TextView textViewVehiculeImmatValue;
    @BindView(R.id.textViewClientNameValue)
    TextView textViewClientName;
    @BindView(R.id.textViewVehiculeNameValue)
    TextView textViewVehiculeName;
    @BindView(R.id.imageViewVehicule)
    ImageView imageViewVehicule;
    @BindView(R.id.imageViewClient)
    ImageView imageViewClient;
    private Unbinder unbinder;

    public InfoSysModuleMinView(Context context, InfoSys module, int layout_id) {
        super(context, module, R.layout.cbco_infosys_min_layout);
    }
    @Override
    protected void onDataChanged(Changeable.Info info) {
    }
    @Override
    protected void init() {
        super.init();
        // Binding needs the five ids present inside this view and throws otherwise; the Unbinder
        // is kept for onDetachedFromWindow.
        unbinder = ButterKnife.bind(this);
        textViewClientName.setText("---");
        textViewVehiculeName.setText("---");
        textViewVehiculeImmatValue.setText("---");
        imageViewClient.setImageDrawable(LibUtils.getTintedVectorDrawable(getContext().getResources(), R.drawable.ic_compte_client_grand_vecteur, R.color.cabine_co_min_card_ic_color_dark, true));
        imageViewVehicule.setImageDrawable(LibUtils.getTintedVectorDrawable(getContext().getResources(), R.drawable.ic_camion_1, R.color.cabine_co_min_card_ic_color_dark, true));

        // Each getClientInfo call re-reads ClientManager's client, so the null test and the three
        // reads are four lookups.
        if (getModule().getClientInfo() != null) {
            textViewClientName.setText(getModule().getClientInfo().getClientName());
            textViewVehiculeName.setText(getModule().getClientInfo().getmVehiculeName());
            textViewVehiculeImmatValue.setText(getModule().getClientInfo().getImmat());
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A second unbind on the same Unbinder throws IllegalStateException, so each bind in init
        // pairs with one detach.
        unbinder.unbind();
    }
}
