/*
 * Fetches a device's clone parameter set from the server, or uses a fixed XML sample in demo mode,
 * and turns it into a ConfigNbabCone. getConfigNBAB builds the request URL from the environment's
 * base URL and gets the reply text through FileTools.getFileOrExecute. It then hands that text to
 * parseServerResponse, which maps the FluxRetour tree onto a new result object.
 * configureManager(Context) passes the application context to changeContext, and a non-demo
 * getConfigNBAB reads its cache directory from getContext(). The lifecycle overrides are empty, so
 * the manager holds no data between calls.
 */
package fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab;

import android.content.Context;
import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabParamClone;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ConfigNbabCone;

import org.simpleframework.xml.core.Persister;

public class ConfigNbabCloneManager extends Manager {

    //##############################################################################################
    //################################################################################ singleton ##
    //##############################################################################################

    public static ConfigNbabCloneManager getInstance() {
        // The presence check and the creation both run under the class lock, so two threads can't
        // each create an instance; the lookup after the block finds the entry put by this call or
        // an earlier one.
        synchronized (ConfigNbabCloneManager.class){
            if (!INSTANCES_MAP.containsKey(ConfigNbabCloneManager.class)) {
                LOG.debug("new AdresseNbabManager");
                INSTANCES_MAP.put(ConfigNbabCloneManager.class, new ConfigNbabCloneManager());
            }
        }
        return ((ConfigNbabCloneManager) INSTANCES_MAP.get(ConfigNbabCloneManager.class));
    }


    //##############################################################################################
    //############################################################################## config défaut ##
    //##############################################################################################

    public void configureManager(Context applicationContext) {
        LOG.debug("configure ConfigNbabCloneManager");

        // The application's cache directory becomes the manager's working path, and the context is
        // then stored for the later downloads that read it.
        configureManager(applicationContext.getCacheDir().getAbsolutePath());
        changeContext(applicationContext);
    }

    @Override
    public void stopAllToExit() {
    }

    @Override
    public void deleteData() {
    }

    @Override
    public void saveInstanceState(Bundle outState) {
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * idIMEI, idClient and thisidconfigbdd are sent as imei, idclient and from_v_id. Returns null
     * when the download failed or the reply has no NbabParamClone element; XML parse errors are
     * thrown to the caller.
     */
    public ConfigNbabCone getConfigNBAB(String idIMEI, long idClient, long thisidconfigbdd) throws Exception {
        // The query is appended to the base URL first, and the whole string is then passed to
        // HttpUtility.UrlEncode; compression=zip is requested on every call.
        String url = HttpUtility.UrlEncode(
                UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)
                        + "mob_nbab_params_clone.php?imei="
                        + idIMEI + "&idclient=" + idClient + "&from_v_id=" + thisidconfigbdd + "&compression=zip");

        // Stays empty when the download throws, which makes parseServerResponse return null
        // instead of failing.
        String response = "";
        try {
            // Demo mode skips the network and parses a fixed sample reply.
            if (isDemo) {
                response = "<Retour>\n" +
                        "<NbabParamClone ver=\"1555492126\" md5=\"5561703143feb311bfd079fe04dfcffc\" from_v_id=\"35788\" babver=\"6\" babrel=\"0\" babapp=\"370\">\n" +
                        "  <param num=\"0\" val=\"209\" dh=\"2019-04-17 09:06:45\"/>\n" +
                        "  <param num=\"1\" val=\"250\" dh=\"2019-04-17 09:08:46\"/>\n" +
                        "  <param num=\"2\" val=\"1\" dh=\"2019-04-17 08:54:44\"/>\n" +
                        "  <param num=\"4\" val=\"0\" dh=\"2019-04-17 09:08:29\"/>\n" +
                        "  <param num=\"18\" val=\"0\" dh=\"2019-04-16 16:55:47\"/>\n" +
                        "  <param num=\"23\" val=\"1024\" dh=\"2019-04-17 08:54:53\"/>\n" +
                        "  <param num=\"36\" val=\"0\" dh=\"2019-04-16 16:55:47\"/>\n" +
                        "  <param num=\"38\" val=\"257\" dh=\"2019-04-16 16:55:47\"/>\n" +
                        "  <param num=\"39\" val=\"0\" dh=\"2019-04-16 16:55:47\"/>\n" +
                        "  <param num=\"40\" val=\"0\" dh=\"2019-04-16 16:55:47\"/>\n" +
                        "  <param num=\"41\" val=\"5\" dh=\"2019-04-16 16:55:47\"/>\n" +
                        "  <param num=\"42\" val=\"0\" dh=\"2019-04-16 16:55:47\"/>\n" +
                        "  <param num=\"43\" val=\"32768\" dh=\"2019-04-17 08:55:14\"/>\n" +
                        "  <param num=\"44\" val=\"0\" dh=\"2019-04-16 16:55:47\"/>\n" +
                        "  <param num=\"45\" val=\"0\" dh=\"2019-04-16 16:55:47\"/>\n" +
                        "  <param num=\"51\" val=\"1\" dh=\"2019-04-16 16:55:47\"/>\n" +
                        "  <param num=\"52\" val=\"1\" dh=\"2019-04-16 16:55:47\"/>\n" +
                        "  <param num=\"53\" val=\"1\" dh=\"2019-04-16 16:55:47\"/>\n" +
                        "  <param num=\"54\" val=\"1\" dh=\"2019-04-16 16:55:47\"/>\n" +
                        "  <param num=\"55\" val=\"1\" dh=\"2019-04-16 16:55:47\"/>\n" +
                        "  <param num=\"56\" val=\"1\" dh=\"2019-04-16 16:55:47\"/>\n" +
                        "  <param num=\"57\" val=\"1\" dh=\"2019-04-16 16:55:47\"/>\n" +
                        "  <param num=\"58\" val=\"1\" dh=\"2019-04-16 16:55:47\"/>\n" +
                        "  <param num=\"20131106\" val=\"3\" dh=\"2019-04-17 08:56:00\"/>\n" +
                        "</NbabParamClone>\n" +
                        "</Retour>";
            } else {
                // getFileOrExecute gets the URL, the cache directory and the fixed name
                // configNbabClone, and its result is the reply text to parse.
                response = FileTools.getFileOrExecute(url, getContext().getCacheDir().getAbsolutePath(), "configNbabClone");
            }
        } catch (Exception e) {
            LOG.error("error in getConfigNBAB in part \"get response server\" : " + e.getMessage());
        }

        return parseServerResponse(response);
    }

    /**
     * Null or empty input returns null without parsing; malformed XML makes Persister.read throw,
     * and that exception reaches the caller.
     */
    public ConfigNbabCone parseServerResponse(String xml) throws Exception {
        if ((xml != null) && !xml.equals("")) {
            Persister serializer = new Persister();
            FluxRetour retour = serializer.read(FluxRetour.class, xml);

            // A reply without an NbabParamClone element also gives null, so callers can't tell it
            // apart from an empty input.
            if( retour.getmFluxNbabParamClone() != null ) {
                ConfigNbabCone configNbabCone = new ConfigNbabCone();

                // Only the app id, the version and the params are copied; other attributes of the
                // element, such as ver or md5 in the sample, are not carried over.
                configNbabCone.setBabAppId(retour.getmFluxNbabParamClone().getBabApp());
                configNbabCone.setBabVersion(retour.getmFluxNbabParamClone().getBabVersion());

                // A missing param list leaves the result without params instead of failing;
                // otherwise each param's num, val and dh are copied into a new entry and added in
                // reply order.
                if( retour.getmFluxNbabParamClone().getParams() != null ) {
                    for(FluxNbabParamClone.Param p : retour.getmFluxNbabParamClone().getParams()) {
                        ConfigNbabCone.Param param = new ConfigNbabCone.Param();
                        param.setNum(p.getNum());
                        param.setVal(p.getVal());
                        param.setDh(p.getDh());
                        configNbabCone.addParam(param);
                    }
                }

                return configNbabCone;
            }
        }

        return null;
    }
}
