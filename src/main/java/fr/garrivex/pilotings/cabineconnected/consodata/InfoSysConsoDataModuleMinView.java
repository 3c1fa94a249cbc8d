/*
 * Shows the received and sent data totals of an InfoSysConsoData module as two value and unit
 * pairs, each with an icon and a title. init binds the annotated fields and writes placeholder
 * texts; each change notice from the module then copies its four getter values into the text
 * views. Detaching from the window releases the bindings.
 */
package fr.garrivex.pilotings.cabineconnected.consodata;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.libdroid_connectedcabin.Changeable;
import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.pilotings.R;

public class InfoSysConsoDataModuleMinView extends ModuleView<InfoSysConsoData> {

    @BindView(R.id.imageViewDownload)
    ImageView imageViewDownload;
    @BindView(R.id.imageViewUpload)
    ImageView imageViewUpload;
    @BindView(R.id.textViewDataDownloadTitle)
    TextView textViewDataDownloadTitle;
    @BindView(R.id.textViewDataDownloadUniteValue)
    TextView textViewDataDownloadUniteValue;
    @BindView(R.id.textViewDataDownloadValue)
    TextView textViewDataDownloadValue;
    @BindView(R.id.textViewDataUploadTitle)
    TextView textViewDataUploadTitle;
    @BindView(R.id.textViewDataUploadUniteValue)
    TextView textViewDataUploadUniteValue;
    @BindView(R.id.textViewDataUploadValue)
    TextView textViewDataUploadValue;
    private Unbinder unbinder;

    public InfoSysConsoDataModuleMinView(Context context, InfoSysConsoData module, int layoutId) {
        super(context, module, R.layout.cbco_infosysconsodata_min_layout);

    }

    @Override
    protected void onDataChanged(Changeable.Info info) {
        // Values are read fresh on every notice; before the module has computed anything, its
        // getters return null.
        textViewDataDownloadUniteValue.setText(getModule().getUniteDownload());
        textViewDataDownloadValue.setText(getModule().getConsoDownload());
        textViewDataUploadUniteValue.setText(getModule().getUniteUpload());
        textViewDataUploadValue.setText(getModule().getConsoUpload());

    }

    @Override
    protected void init() {
        super.init();

        // Binding has to come before the setText calls below, since the fields stay null until
        // bind fills them; the unbinder is kept for onDetachedFromWindow.
        unbinder = ButterKnife.bind(this);
        imageViewDownload.setImageResource(R.drawable.ic_donnees_recues_vecteur);
        textViewDataDownloadTitle.setText("Données reçues");
        // Placeholder "0 Ko" is shown until the first data change replaces it with the module's
        // value and unit.
        textViewDataDownloadUniteValue.setText("Ko");
        textViewDataDownloadValue.setText("0");

        imageViewUpload.setImageResource(R.drawable.ic_donnees_envoye_vecteur);
        textViewDataUploadTitle.setText("Données envoyées");
        textViewDataUploadUniteValue.setText("Ko");
        textViewDataUploadValue.setText("0");


    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A second unbind call throws, because the generated binding checks that it was not
        // already cleared.
        unbinder.unbind();
    }

}
