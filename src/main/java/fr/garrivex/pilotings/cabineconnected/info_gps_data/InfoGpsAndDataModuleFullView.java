/*
 * Detail view for the module, with a GPS block (validity icon, satellite count, latitude,
 * longitude, date and time) and a connection block (state, type, signal, operator, access point).
 * init binds the widgets and fills both blocks. After that, onDataChanged refreshes only the block
 * named by the message: "GPS" or "DATA_CON". Any other message changes nothing. Each refresh
 * method catches and logs its own exceptions, so a failure part way through leaves the rest of
 * that block as it was. The bindings are released when the view leaves the window.
 */
package fr.garrivex.pilotings.cabineconnected.info_gps_data;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_connectedcabin.Changeable;
import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.pilotings.R;

public class InfoGpsAndDataModuleFullView extends ModuleView<InfoGpsAndData> {



    /**
     * Most title views are bound but never written; only the operator and APN titles are changed,
     * by updateConnexionInfo.
     */
    @BindView(R.id.imageViewInfoGps)
    ImageView imageViewInfoGps;
    @BindView(R.id.imageViewInfoCon)
    ImageView imageViewInfoCon;
    @BindView(R.id.textViewNbSatGPSTitle)
    TextView textViewNbSatGPSTitle;
    @BindView(R.id.textViewLatGPSTitle)
    TextView textViewLatGPSTitle;
    @BindView(R.id.textViewLonGPSTitle)
    TextView textViewLonGPSTitle;
    @BindView(R.id.textViewDhGPSTitle)
    TextView textViewDhGPSTitle;
    @BindView(R.id.textViewNbSatGPSValue)
    TextView textViewNbSatGPSValue;
    @BindView(R.id.textViewLatGPSValue)
    TextView textViewLatGPSValue;
    @BindView(R.id.textViewLonGPSValue)
    TextView textViewLonGPSValue;
    @BindView(R.id.textViewDhGPSValue)
    TextView textViewDhGPSValue;

    @BindView(R.id.textViewTypeConDataTitle)
    TextView textViewTypeConDataTitle;
    @BindView(R.id.textViewSignalTitle)
    TextView textViewSignalTitle;
    @BindView(R.id.textViewEtatInternetTitle)
    TextView textViewEtatInternetTitle;
    @BindView(R.id.textViewOperateurTitle)
    TextView textViewOperateurTitle;
    @BindView(R.id.textViewAPNTitle)
    TextView textViewAPNTitle;
    @BindView(R.id.textViewTypeConDataValue)
    TextView textViewTypeConDataValue;
    @BindView(R.id.textViewSignalValue)
    TextView textViewSignalValue;
    @BindView(R.id.textViewEtatInternetValue)
    TextView textViewEtatInternetValue;
    @BindView(R.id.textViewOperateurValue)
    TextView textViewOperateurValue;
    @BindView(R.id.textViewAPNValue)
    TextView textViewAPNValue;

    private Unbinder unbinder;

    public InfoGpsAndDataModuleFullView(final Context context, final InfoGpsAndData module, int id) {
        super(context, module,R.layout.cbco_info_gps_data_full_layout);
    }

    @Override
    protected void onDataChanged(Changeable.Info info) {

        // equals is called on the message itself, so a null message throws here.
        if (info.getMsg().equals("GPS"))
        {
           updateGpsInfo();
        }
        else if (info.getMsg().equals("DATA_CON"))
        {
            updateConnexionInfo();
        }
    }


    @Override
    protected void init() {
        super.init();

        // Binding comes first because both refresh methods write to the bound fields.
        unbinder = ButterKnife.bind(this);
        updateGpsInfo();
        updateConnexionInfo();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unbinder is only assigned in init; after unbinding, a later refresh hits null fields,
        // and its try/catch catches and logs the exception.
        unbinder.unbind();
    }


    private void updateGpsInfo()
    {

        try {

            // The same icon is tinted green for a valid position and red otherwise.
            if (getModule().getGpsInfo().isPositionValid()) {
                imageViewInfoGps.setImageDrawable(LibUtils.getTintedDrawable(getContext().getResources(),
                        R.drawable.ic_gps_vecteur,
                        R.color.green_citipav,
                        true));
            } else {
                imageViewInfoGps.setImageDrawable(LibUtils.getTintedDrawable(getContext().getResources(),
                        R.drawable.ic_gps_vecteur,
                        R.color.red_anomalie,
                        true));
            }

            textViewNbSatGPSValue.setText(getModule().getGpsInfo().getNbSatellite());
            // Concatenating with "" turns the coordinate into text for setText.
            textViewLatGPSValue.setText(""  + getModule().getGpsInfo().getLatDbl());
            textViewLonGPSValue.setText("" + getModule().getGpsInfo().getLonDbl());
            // The date and time come from Gps, formatted with DEBUG_FORMAT at each refresh.
            textViewDhGPSValue.setText(Gps.getDatetime(Gps.DEBUG_FORMAT));
        }catch (Exception e)
        {
           Log.e("IGpsDataMMinView","updateGpsInfo: erreur :" + e.getMessage());
        }

    }


    private void updateConnexionInfo()
    {

        try {
            // The state text is set before the branch, so it changes whether the device is
            // connected or not.
            textViewEtatInternetValue.setText(getModule().getEtatConnectionData());

            if (getModule().isConnexionDataOk()) {// connecté
                imageViewInfoCon.setImageDrawable(LibUtils.getTintedDrawable(getContext().getResources(),
                        R.drawable.ic_action_web_site_black,
                        R.color.green_color_button,
                        true));
                textViewTypeConDataValue.setText(getModule().getTypeConnectionData());
                // The type is lowercased before comparing with "wifi"; a null type throws here,
                // and the catch leaves the rest of the block as it was.
                if (getModule().getTypeConnectionData().toLowerCase().equals("wifi"))
                {
                    // On Wi-Fi the operator rows are hidden, the signal comes from the RSSI level,
                    // and the access point row shows the SSID from the active network's extra
                    // info.
                    textViewOperateurTitle.setVisibility(View.GONE);
                    textViewOperateurValue.setVisibility(View.GONE);
                    textViewSignalValue.setText(getModule().getQualiteSignalWifi());

                    textViewAPNTitle.setText("Nom du Point Accès (SSID) :");
                    textViewAPNValue.setText(getModule().getInfoActiveNetwork().getExtraInfo());

                }else {
                    // The operator rows are made visible again because an earlier Wi-Fi refresh
                    // may have hidden them.
                    textViewOperateurTitle.setVisibility(View.VISIBLE);
                    textViewOperateurValue.setVisibility(View.VISIBLE);
                    // The mobile signal code is turned into a label by getSignalGPRSQualite, for
                    // example "3" into "Bon".
                    textViewSignalValue.setText(getSignalGPRSQualite(getModule().getQualiteSignalConnectionData()));
                    textViewOperateurValue.setText(getModule().getOperateurName());
                    textViewAPNTitle.setText("Nom du Point Accès (APN) :");
                    textViewAPNValue.setText(getModule().getInfoActiveNetwork().getExtraInfo());

                }



            } else {// déconnecté
                imageViewInfoCon.setImageDrawable(LibUtils.getTintedDrawable(getContext().getResources(),
                        R.drawable.ic_action_web_site_black,
                        R.color.red_anomalie,
                        true));

                // When disconnected but some network is still active, the values from the previous
                // refresh stay and only a log line is written; the four values are reset to "-"
                // only when there is no active network.
                if (getModule().getInfoActiveNetwork() != null){
                    Log.i("updateConnexionInfo", "updateConnexionInfo: internet not connected");
                }else
                {
                    textViewTypeConDataValue.setText("-");
                    textViewSignalValue.setText("-");
                    textViewOperateurValue.setText("-");
                    textViewAPNValue.setText("-");
                }


            }

        }catch (Exception e)
        {
           Log.e("IGpsDataMMinView","updateGpsInfo: erreur :" + e.getMessage());
        }


    }


    /**
     * Maps the codes "0" to "4" to labels through an int level. Any other string keeps level -1
     * and returns "", and a null code throws when switching on a String, which the caller's catch
     * handles. For example, "0" gives level 0 and then "Trés faible".
     */
    private String getSignalGPRSQualite(String sCodeRes)
    {
        String sSignalQ = "";

        int level = -1;
        switch (sCodeRes)
        {
            case "0": level = 0; break;
            case  "1": level = 1; break;
            case  "2": level = 2; break;
            case  "3": level = 3; break;
            case  "4": level = 4; break;
        }

        switch (level)
        {
            case 0: sSignalQ = "Trés faible"; break;
            case 1: sSignalQ ="Faible"; break;
            case 2: sSignalQ = "Moyen"; break;
            case 3: sSignalQ = "Bon"; break;
            case 4: sSignalQ = "Excellent"; break;
        }

        return sSignalQ;
    }

}
