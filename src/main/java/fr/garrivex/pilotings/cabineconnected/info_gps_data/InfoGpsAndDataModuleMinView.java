/*
 * Shows a compact card with GPS and mobile data connection state, read from an InfoGpsAndData
 * module. init binds the child views, sets the fixed titles and placeholder icons, then fills the
 * values once. onDataChanged repeats the same two refresh calls each time the module reports a
 * change. Each refresh reads the module inside its own try block, so a failure in one section is
 * logged and leaves the other section's widgets unchanged. The bindings made in init are released
 * when the view leaves the window.
 */
package fr.garrivex.pilotings.cabineconnected.info_gps_data;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.libdroid_connectedcabin.Changeable;
import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.pilotings.R;

public class InfoGpsAndDataModuleMinView extends ModuleView<InfoGpsAndData> {
    @BindView(R.id.textViewEtatGPSTitle)
    TextView textViewEtatGPSTitle;
    @BindView(R.id.textViewEtatDataTitle)
    TextView textViewEtatDataTitle;

    @BindView(R.id.imageViewGPSEtat)
    ImageView imageViewGPSEtat;
    @BindView(R.id.imageViewEtatData)
    ImageView imageViewEtatData;

    @BindView(R.id.textViewEtatNbSatGPSTitle)
    TextView textViewEtatNbSatGPSTitle;
    @BindView(R.id.textViewEtatNbSatGPSValue)
    TextView textViewEtatNbSatGPSValue;

    @BindView(R.id.textViewLatGPSTitle)
    TextView textViewLatGPSTitle;
    @BindView(R.id.textViewLatGPSValue)
    TextView textViewLatGPSValue;

    @BindView(R.id.textViewLonGPSTitle)
    TextView textViewLonGPSTitle;
    @BindView(R.id.textViewLonGPSValue)
    TextView textViewLonGPSValue;

    @BindView(R.id.textViewTypeConnexionDataTitle)
    TextView textViewTypeConnexionDataTitle;
    @BindView(R.id.textViewTypeConnexionDataValue)
    TextView textViewTypeConnexionDataValue;

    @BindView(R.id.textViewSignalDataTitle)
    TextView textViewSignalDataTitle;
    @BindView(R.id.textViewSignalDataValue)
    TextView textViewSignalDataValue;

    @BindView(R.id.textViewEtatConnexionInternetTitle)
    TextView textViewEtatConnexionInternetTitle;
    @BindView(R.id.textViewEtatConnexionInternetValue)
    TextView textViewEtatConnexionInternetValue;

    private Unbinder unbinder;

    /**
     * The layout passed to the parent is always the min layout resource, whatever value the caller
     * supplies.
     */
    public InfoGpsAndDataModuleMinView(Context context, InfoGpsAndData infoGpsAndData, int layoutId) {
        super(context, infoGpsAndData, R.layout.cbco_info_gps_data_min_layout);
    }

    @Override
    protected void onDataChanged(Changeable.Info info) {
       // Both sections are refreshed on every change notification, whatever the Info argument
       // holds, so a GPS-only change also rewrites the connection widgets.
       changeGPSEtat();
       changeConnexionEtat();
    }

    @Override
    protected void init() {
        super.init();

        // Binding must come after super.init, which presumably inflates the layout, because the
        // lookups search this view's children; every later widget access depends on it.
        unbinder = ButterKnife.bind(this);

        textViewEtatGPSTitle.setText("GPS");
        textViewEtatDataTitle.setText("CONNEXION DATA");

        imageViewGPSEtat.setImageDrawable(getResources().getDrawable(R.drawable.ic_popup_carto_rep_bav_done_mat_autres));
        imageViewEtatData.setImageDrawable(getResources().getDrawable(R.drawable.ic_popup_carto_rep_bav_done_mat_autres));


        // The initial refresh runs here so the card shows values before the first change
        // notification arrives.
        changeGPSEtat();
        changeConnexionEtat();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the bound fields; a refresh after this point would hit null widgets and be caught
        // and logged by the refresh methods.
        unbinder.unbind();
    }

    private void changeGPSEtat() {
        //ETAT GPS
        //----------------------------------------------------------------------------------------------------//


        try {
            // The state icon is chosen from isPositionValid; the satellite count and coordinates
            // are still written when the position is invalid.
            if (getModule().getGpsInfo().isPositionValid()) {
                imageViewGPSEtat.setImageResource(R.drawable.ic_etat_ok_vecteur);
            } else {
                imageViewGPSEtat.setImageResource(R.drawable.ic_etat_nok_vecteur);
            }
            textViewEtatNbSatGPSValue.setText(getModule().getGpsInfo().getNbSatellite());
            textViewLatGPSValue.setText(getModule().getGpsInfo().getLattitude());
            textViewLonGPSValue.setText(getModule().getGpsInfo().getLongitude());

        } catch (Exception Ex) {
            Log.e("IGpsDataMMinView","changeGPSEtat: erreur :"+Ex.getMessage());
        }


    }

    private void changeConnexionEtat() {
        //ETAT DATA
        //----------------------------------------------------------------------------------------------------//


        try {
            // If any getter throws, icons or texts set before it keep their new values while the
            // rest keep their old ones.
            if (getModule().isConnexionDataOk()) {
                imageViewEtatData.setImageResource(R.drawable.ic_etat_ok_vecteur);
            } else {
                imageViewEtatData.setImageResource(R.drawable.ic_etat_nok_vecteur);
            }

            textViewTypeConnexionDataValue.setText(getModule().getTypeConnectionData());
            // The raw quality code is converted to a French label before display, for example "2"
            // becomes "Moyen".
            textViewSignalDataValue.setText(getSignalGPRSQualite(getModule().getQualiteSignalConnectionData()));
            textViewEtatConnexionInternetValue.setText(getModule().getEtatConnectionData());



        } catch (Exception Ex) {
            Log.e("IGpsDataMMinView","changeGPSEtat: erreur :"+Ex.getMessage());
        }


    }

    /**
     * Maps quality codes "0" to "4" to labels from weakest to strongest; any other string,
     * including "5" or "", gives an empty label. A null argument makes the String switch throw a
     * NullPointerException, which the caller's catch logs.
     */
    private String getSignalGPRSQualite(String qualiteSignalConnectionData) {
        switch (qualiteSignalConnectionData) {
            case "0":
                return "Trés faible";
            case "1":
                return "Faible";
            case "2":
                return "Moyen";
            case "3":
                return "Bon";
            case "4":
                return "Excellent";
            default:
                return "";
        }
    }
}
