package fr.garrivex.libdroid_appbasepackage.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;

/**
 * Hands the destination to the HERE navigation app (external navigation option 5), or to any map
 * app answering a geo query when it is not installed. The returned string is empty on success and
 * a translated error message otherwise.
 */
public class HereController implements NavToManager.NavToController {

    private Logger LOG = LoggerFactory.getLogger(HereController.class);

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
        String suffix = lat + "," + lon;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("here.directions://v1.0/mylocation/" + suffix));
        if (!LibUtils.canHandleIntent(intent, ctxt))
            intent.setData(Uri.parse("geo:0,0?q=" + suffix));
        return startOrError(intent);
    }

    @Override
    public String navToAdress(String adress) {
        return startOrError(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(adress))));
    }

    private String startOrError(Intent intent) {
        if (LibUtils.canHandleIntent(intent, ctxt)) {
            ctxt.startActivity(intent);
            return "";
        }
        LOG.error("Erreur 0002 : Merci d'installer un système de navigation");
        return "Erreur 0002 : " + TextManager.getInstance().convert("Merci d'installer un système de navigation.");
    }

    @Override
    public void configureContext(Context ctxt) {
        this.ctxt = ctxt;
    }
}
