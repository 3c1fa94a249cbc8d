/*
 * A compact card over the transfer module. It shows two totals, files waiting to be sent and files
 * that failed, each with a title and an icon. init binds the fields and fills in default texts.
 * onDataChanged copies the module's counts into the value fields on each change notice. Detaching
 * the view releases the bindings.
 */
package fr.garrivex.pilotings.cabineconnected.Info_transfert_files;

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

public class InfoSysTranfertFileEtatModuleMinView extends ModuleView<InfoSysTranfertFileEtat> {
    @BindView(R.id.imageViewWait)
    ImageView imageViewWait;
    @BindView(R.id.imageViewEchec)
    ImageView imageViewEchec;
    @BindView(R.id.textViewTotalFileCountErrValue)
    TextView textViewTotalFileCountErrValue;
    @BindView(R.id.textViewTotalFileCountErrTitle)
    TextView textViewTotalFileCountErrTitle;
    @BindView(R.id.textViewTotalFileCountWaitValue)
    TextView textViewTotalFileCountWaitValue;
    @BindView(R.id.textViewTotalFileCountWaitTitle)
    TextView textViewTotalFileCountWaitTitle;
    private Unbinder unbinder;

    public InfoSysTranfertFileEtatModuleMinView(Context context, InfoSysTranfertFileEtat module, int modeDisplay) {
        super(context, module, R.layout.cbco_infosys_transfert_files_etat_min_layout);

    }

    @Override
    protected void onDataChanged(Changeable.Info info) {
        textViewTotalFileCountWaitValue.setText(getModule().getNbTotalFileToSend()+"");
        textViewTotalFileCountErrValue.setText(getModule().getNbTotalFileFailedToSend()+"");

        // Any failure count above 0 selects the failure drawable, and 0 selects the OK drawable. A
        // count going from 2 to 0 therefore shows failure, then OK.
        if(getModule().getNbTotalFileFailedToSend()>0)
            imageViewEchec.setImageResource(R.drawable.ic_fichier_en_echec_vecteur);
        else
            imageViewEchec.setImageResource(R.drawable.ic_etat_ok_vecteur);
    }

    @Override
    protected void init() {
        super.init();
        // The fields stay null until ButterKnife assigns them, so this bind must come before any
        // field use here or in onDataChanged.
        unbinder = ButterKnife.bind(this);
        // The waiting icon is tinted once here and is not changed by onDataChanged.
        imageViewWait.setImageDrawable(LibUtils.getTintedVectorDrawable(getContext().getResources(),R.drawable.ic_fichier_en_attente_vecteur,R.color.cabine_co_min_card_ic_color_dark, true));
        textViewTotalFileCountWaitTitle.setText("Total de fichier en attente d'envoi");
        textViewTotalFileCountWaitValue.setText("0");
        textViewTotalFileCountErrTitle.setText("Total de fichier en échec d'envoi");
        textViewTotalFileCountErrValue.setText("0");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unbinding nulls the bound fields, so they cannot be used until bind runs again.
        unbinder.unbind();
    }
}
