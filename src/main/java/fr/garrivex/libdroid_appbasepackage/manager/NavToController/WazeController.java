package fr.garrivex.libdroid_appbasepackage.manager.NavToController;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;

public class WazeController implements NavToManager.NavToController {

    private Logger LOG = LoggerFactory.getLogger(WazeController.class);

    private Context ctxt;

    @Override
    public boolean prepare() {
        return true;
    }

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }

    @Override
    public boolean stopNavigation() {
        return true;
    }

    @Override
    public String navToPoint(Double lat, Double lon) {
        // For 45.0 and -1.5 this gives "45.0,-1.5"; a null argument throws NullPointerException on
        // unboxing.
        String suffix = Double.valueOf(lat).toString() + "," + Double.valueOf(lon).toString();

        String wazeLink = "waze://?ll=" + suffix + "&navigate=yes";

        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(wazeLink));
        if(LibUtils.canHandleIntent(intent, ctxt)){
            ctxt.startActivity(intent);
        }else {
            // If no app takes the link, the same intent is retried with a geo query at 0,0 that
            // carries the coordinates.
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse("geo:0,0?q=" + suffix));
            if(LibUtils.canHandleIntent(intent, ctxt)) {
                ctxt.startActivity(intent);
            }else{
                LOG.error("Erreur 0002 : Merci d'installer un système de navigation");
                // The log line keeps the untranslated text while the caller gets it through
                // TextManager.
                return "Erreur 0002 : " + TextManager.getInstance().convert("Merci d'installer un système de navigation.");
            }
        }
        return "";
    }

    @Override
    public String navToAdress(String adress){
        // The address is encoded into the link, and unlike navToPoint there is no geo
        // fallback.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("waze://?q=" + Uri.encode(adress)));
        if(LibUtils.canHandleIntent(intent, ctxt)){
            ctxt.startActivity(intent);
        }else{
            LOG.error("Erreur 0002 : Merci d'installer un système de navigation");
            return "Erreur 0002 : " + TextManager.getInstance().convert("Merci d'installer un système de navigation.");
        }
        return "";
    }

    @Override
    public void configureContext(Context ctxt){
        this.ctxt = ctxt;
    }


}
