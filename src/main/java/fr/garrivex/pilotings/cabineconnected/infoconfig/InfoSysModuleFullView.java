/*
 * Detail screen for an InfoSys module. init binds seven title labels, seven value fields and three
 * icons, writes the labels, sets every value to "---", tints the three vector icons, then
 * overwrites the values from the module's client when one exists; with no client the dashes stay.
 * ButterKnife fills the fields in init and nulls them when the view leaves the window, so they can
 * be used only between those two calls.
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

public class InfoSysModuleFullView extends ModuleView<InfoSys> {

    /**
     * Handle returned by bind, kept for the matching unbind on detach.
     */
    private Unbinder unbinder;
    @BindView(R.id.textViewIdClientTitle)
    TextView textViewIdClientTitle;
    @BindView(R.id.textViewNomClientTitle)
    TextView textViewNomClientTitle;
    @BindView(R.id.textViewIdServeurTitle)
    TextView textViewIdServeurTitle;
    @BindView(R.id.textViewIdBoitierTitle)
    TextView textViewIdBoitierTitle;
    @BindView(R.id.textViewNomVehiculeTitle)
    TextView textViewNomVehiculeTitle;
    @BindView(R.id.textViewImmatVehiculeTitle)
    TextView textViewImmatVehiculeTitle;
    @BindView(R.id.textViewPoidsMaxVehiculeTitle)
    TextView textViewPoidsMaxVehiculeTitle;
    @BindView(R.id.textViewIdClientValue)
    TextView textViewIdClient;
    @BindView(R.id.textViewNomClientValue)
    TextView textViewNomClient;
    @BindView(R.id.textViewIdBoitierValue)
    TextView textViewIdBoitier;
    @BindView(R.id.textViewIdServeurValue)
    TextView textViewIdServeur;
    @BindView(R.id.textViewNomVehiculeValue)
    TextView textViewNomVehicule;
    @BindView(R.id.textViewImmatVehiculeValue)
    TextView textViewImmatVehicule;
    @BindView(R.id.textViewPoidsMaxVehiculeValue)
    TextView textViewPoidsMaxVehiculeValue;

    @BindView(R.id.imageViewClient)
    ImageView imageViewClient;
    @BindView(R.id.imageViewBoitier)
    ImageView imageViewBoitier;
    @BindView(R.id.imageViewVehicule)
    ImageView imageViewVehicule;

    public InfoSysModuleFullView(Context context, InfoSys module, int layout_id) {
        super(context, module, R.layout.cbco_infosys_conf_full_layout);
    }
    @Override
    protected void onDataChanged(Changeable.Info info) {
        // TODO : mettre à jour les valeurs des textView avec les information du client
    }
    @Override
    protected void init() {
        super.init();
        // Lookups run inside this view and throw if any of the seventeen ids is absent, so the
        // layout must provide all of them.
        unbinder = ButterKnife.bind(this);
        textViewIdClientTitle.setText("Identifiant client : ");
        textViewNomClientTitle.setText("Nom du client : ");
        textViewIdServeurTitle.setText("Identifiant serveur : ");
        textViewIdBoitierTitle.setText("Identifiant boitier : ");
        textViewNomVehiculeTitle.setText("Nom du véhicule : ");
        textViewImmatVehiculeTitle.setText("Immatriculation : ");
        textViewPoidsMaxVehiculeTitle.setText("Poids maximum (Kg) : ");
        // Dashes are the placeholder left in place when no client is available, since the block
        // below only runs for a non-null client.
        textViewIdClient.setText("---");
        textViewNomClient.setText("---");
        textViewIdServeur.setText("---");
        textViewIdBoitier.setText("---");
        textViewNomVehicule.setText("---");
        textViewImmatVehicule.setText("---");
        textViewPoidsMaxVehiculeValue.setText("---");
        // Each icon is its vector drawable tinted with the same dark card color resource.
        imageViewClient.setImageDrawable(LibUtils.getTintedVectorDrawable(getContext().getResources(), R.drawable.ic_compte_client_grand_vecteur, R.color.cabine_co_min_card_ic_color_dark, true));
        imageViewBoitier.setImageDrawable(LibUtils.getTintedVectorDrawable(getContext().getResources(), R.drawable.ic_serveur_vecteur, R.color.cabine_co_min_card_ic_color_dark, true));
        imageViewVehicule.setImageDrawable(LibUtils.getTintedVectorDrawable(getContext().getResources(), R.drawable.ic_camion_1, R.color.cabine_co_min_card_ic_color_dark, true));

        // getClientInfo queries ClientManager on every call, so this check and each read below are
        // separate lookups of the current client.
        if (getModule().getClientInfo() != null) {
            // Concatenating with "" turns the value into text, for instance 42 becomes "42", and a
            // null object would show as "null".
            textViewIdClient.setText("" + getModule().getClientInfo().getClientID());
            textViewNomClient.setText(getModule().getClientInfo().getClientName());
            textViewIdServeur.setText("" + getModule().getClientInfo().getIdServer());
            textViewIdBoitier.setText("" + getModule().getClientInfo().getIdBoitier());
            textViewNomVehicule.setText(getModule().getClientInfo().getmVehiculeName());
            textViewImmatVehicule.setText(getModule().getClientInfo().getImmat());
            textViewPoidsMaxVehiculeValue.setText("" + getModule().getClientInfo().getPoidsMaxVehicule());

        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears all bound fields; the Unbinder throws IllegalStateException if unbind is reached
        // a second time.
        unbinder.unbind();
    }
}
