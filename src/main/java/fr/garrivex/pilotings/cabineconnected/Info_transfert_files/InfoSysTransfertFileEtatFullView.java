/*
 * A detailed view over the transfer module. It lists pending totals by kind and the failure count,
 * plus the name, server reply and date of the last failed command. init binds the fields and
 * resets them. onDataChanged refreshes them from the module on each change notice. Detaching the
 * view releases the bindings.
 */
package fr.garrivex.pilotings.cabineconnected.Info_transfert_files;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_connectedcabin.Changeable;
import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.pilotings.R;

public class InfoSysTransfertFileEtatFullView extends ModuleView<InfoSysTranfertFileEtat> {
    @BindView(R.id.imageViewEtatTransfert)
    ImageView imageViewEtatTransfert;
    @BindView(R.id.textViewNbTotalFileToSendValue)
    TextView textViewNbTotalFileToSendValue;
    @BindView(R.id.textViewNbTotalCmdToSendValue)
    TextView textViewNbTotalCmdToSendValue;
    @BindView(R.id.textViewNbTotalDocToSendValue)
    TextView textViewNbTotalDocToSendValue;
    @BindView(R.id.textViewNbTotalFileFailedToSendValue)
    TextView textViewNbTotalFileFailedToSendValue;
    @BindView(R.id.textViewCmdErrTitle)
    TextView textViewCmdErrTitle;
    @BindView(R.id.textViewCmdErrNameValue)
    TextView textViewCmdErrNameValue;
    @BindView(R.id.textViewCmdErrResponseServValue)
    TextView textViewCmdErrResponseServValue;
    @BindView(R.id.textViewCmdDateRepValue)
    TextView textViewCmdDateRepValue;
    @BindView(R.id.linearLayoutInfoLastCmdErreur)
    LinearLayout linearLayoutInfoLastCmdErreur;

    private Unbinder unbinder;
    private Drawable defaultEtatTransfertDrawable;

    public InfoSysTransfertFileEtatFullView(Context context, InfoSysTranfertFileEtat module, int resId) {
        super(context, module, R.layout.cbco_infosys_transfert_files_etat_full_layout);
        // Read once from the layout: init runs again on each attach, when a failure icon may be shown.
        defaultEtatTransfertDrawable = ((ImageView) findViewById(R.id.imageViewEtatTransfert)).getDrawable();
    }

    @Override
    protected void onDataChanged(Changeable.Info info) {
        try{
            textViewNbTotalFileToSendValue.setText(""+getModule().getNbTotalFileToSend());
            textViewNbTotalCmdToSendValue.setText(""+getModule().getNbTotalCmdToSend());
            textViewNbTotalDocToSendValue.setText(""+getModule().getNbTotalDocToSend());
            textViewNbTotalFileFailedToSendValue.setText(""+getModule().getNbTotalFileFailedToSend());

            // The error block is shown while failures exist. When the count drops to 0, it is
            // hidden and cleared, and the initial icon is restored.
            if(getModule().getNbTotalFileFailedToSend()>0){
                // The block takes this view's own visibility, so it shows only while the view
                // itself is visible.
                linearLayoutInfoLastCmdErreur.setVisibility(getVisibility());
                imageViewEtatTransfert.setImageResource(R.drawable.ic_fichier_en_echec_vecteur);
                // The details are filled only when the stored server reply decodes. Otherwise the
                // texts from an earlier failure stay on screen.
                if(getModule().getlastInfoReponseServCmdErr()!=null){
                    textViewCmdErrNameValue.setText(getModule().getlastInfoReponseServCmdErr().getCommandeName());
                    textViewCmdErrResponseServValue.setText(getModule().getlastInfoReponseServCmdErr().getInfoResponsServeur());
                    // The reply date is formatted day first, with a 24‑hour clock and seconds.
                    textViewCmdDateRepValue.setText(LibUtils.getStringDate(getModule().getlastInfoReponseServCmdErr().getDateResponse(),"dd/MM/yyyy HH:mm:ss"));
                }
            } else {
                linearLayoutInfoLastCmdErreur.setVisibility(View.INVISIBLE);
                imageViewEtatTransfert.setImageDrawable(defaultEtatTransfertDrawable);
                textViewCmdErrNameValue.setText("");
                textViewCmdErrResponseServValue.setText("");
                textViewCmdDateRepValue.setText("");
            }

        }
        catch (Exception e){
            // Logs any exception. Fields already set in this pass keep their new values.
            Log.e("ISTFEonDataChanged","onDataChanged err: " + e.getMessage());
        }
    }

    @Override
    protected void init() {
        super.init();
        // The fields are null until this bind, so it must precede the resets below. The counts
        // read 0 and the error block stays hidden until the first change notice.
        unbinder = ButterKnife.bind(this);
        textViewNbTotalFileToSendValue.setText("0");
        textViewNbTotalCmdToSendValue.setText("0");
        textViewNbTotalDocToSendValue.setText("0");;
        textViewNbTotalFileFailedToSendValue.setText("0");;
        linearLayoutInfoLastCmdErreur.setVisibility(View.INVISIBLE);
        textViewCmdErrNameValue .setText("");
        textViewCmdErrResponseServValue.setText("");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After unbinding, the bound fields are null until bind runs again.
        unbinder.unbind();
    }
}
