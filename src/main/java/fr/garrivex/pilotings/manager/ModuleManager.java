/*
 * Keeps the application's menu modules, each identified by one of the integer IDs below, as a
 * lazily loaded singleton cache. configureManager creates the list, the ID index and the DAO, and
 * it must run first: until then the getters return false, null or an empty list. The first getter
 * call after that reads the modules from DAOModule and fills in missing names, default activity
 * sub-modules and theme-dependent icons. It then indexes every module and its direct sub-modules
 * by ID. getModuleFromNet fills the store beforehand, either by parsing a built-in XML list in
 * demo mode or by downloading a configuration file into the local Config folder in production.
 */
package fr.garrivex.pilotings.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.annotations.SerializedName;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.util.Json;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.composant.module.ActivitiesActionsView;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.dao.DAOModule;
import fr.garrivex.pilotings.flux.FluxModule;
import fr.garrivex.pilotings.flux.FluxModules;
import fr.garrivex.pilotings.object.Module;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Manager en charge de gerer les "object.module"
 *
 */

public class ModuleManager extends Manager {

    // ///////////////////////////////////////////////////////////////////////////
    // Constantes
    // ///////////////////////////////////////////////////////////////////////////
    public static final String MODE_PREF = "pilotingmodepref";
    public static final String KEY_PREF_DEMO = "pilotingkeyprefdemo";
    /**
     * Preference key read from the MODE_PREF file by getModuleFromNet in demo mode; its integer
     * value picks which built-in module list is parsed, and 2 is used when the key is absent.
     */
    public static final String KEY_PREF_DEMO_THEME = "pilotingkeyprefdemotheme";

    /**
     * Module spécial qui ne possède rien, ne fait rien et qui permet de faire
     * un espace entre deux module dans les menus
     */
    public static final int ID_MODULE_SPACING = 0;

    /** Module Chauffeur */
    public static final int ID_MODULE_DRIVER = 1;
    /** Module Guidage */
    public static final int ID_MODULE_GUIDAGE = 2;
    /** Module Eco conduite */
    public static final int ID_MODULE_ECO_CONDUITE = 3;
    /** Module Téléphone */
    public static final int ID_MODULE_TELEPHONE = 4;
    /** Module Identification */
    public static final int ID_MODULE_IDENTIFICATION = 5;
    /** Module Message */
    public static final int ID_MODULE_MESSAGE = 6;
    /** Module Naviguer */
    public static final int ID_MODULE_NAVIGATION = 7;
    /** Module Circuits */
    public static final int ID_MODULE_CIRCUITS = 8;
    /** Module Equipage */
    public static final int ID_MODULE_EQUIPAGE = 9;
    /** Module Event */
    public static final int ID_MODULE_EVENT = 10;
    /** Module Adresse */
    public static final int ID_MODULE_GUIDAGE_ADDRESS = 11;
    /** Module Points spéciaux */
    public static final int ID_MODULE_GUIDAGE_SPECIAl_POINT = 12;
    /** Module Cartographie sans guidage */
    public static final int ID_MODULE_GUIDAGE_CARTO_NO_GUIDAGE = 13;
    /** Module Destinations récentes */
    public static final int ID_MODULE_GUIDAGE_RECENT = 14;
    /** Module Mission */
    public static final int ID_MODULE_TOURNEE = 15;
    /** Module Activités */
    public static final int ID_MODULE_ACTIVITY = 16;
    /** Module Attente */
    public static final int ID_MODULE_ACTIVITY_WAIT = 17;
    /** Module Chargement */
    public static final int ID_MODULE_ACTIVITY_LADING = 18;
    /** Module Livraison */
    public static final int ID_MODULE_ACTIVITY_DELIVERY = 19;
    /** Module Collecte */
    public static final int ID_MODULE_COLLECTE = 20;
    /** Module Exutoire */
    public static final int ID_MODULE_EXUTOIRE = 21;
    /** Module PLAN */
    public static final int ID_MODULE_PLANNING_FDR = 22;
    /** Module PAV */
    public static final int ID_MODULE_PAV = 23;
    /** Module Checklist FDR */
    public static final int ID_MODULE_CHECKLIST_FDR = 24;

    public static final int ID_MODULE_EVENT_BY_TOR = 25;

    public static final int ID_MODULE_EVENT_FIXE = 26;
    /** Module Identification LEVEE BAC*/
    public static final int ID_MODULE_IDENTIFICATION_BAC = 27;

    public static final int ID_MODULE_TOURNEE_MODELE = 28;

    /**
     * setTitle names this module "DASRI", setIconeForModule gives it one icon whatever the theme,
     * and demo theme 5 lists it.
     */
    public static final int ID_MODULE_CARTO_UNIVERSELLE = 29;
    /** Module Relevé Terrain*/
    public static final int ID_MODULE_RELEVE_TERRAIN = 30;
    /**Module Identification PENDANT life checklist*/
    public static final int ID_MODULE_LAVAR_IDENTIFICATION = 31;
    /**Module Identification APRES life checklist*/
    public static final int ID_MODULE_LAVAR_CHECKLIST_IDENTIFICATION = 32;
    /**Module life checklist AVEC identification*/
    public static final int ID_MODULE_LAVAR_FDR_WITH_IDENTIFICATION = 33;
    /**Module SETTINGS*/
    public static final int ID_MODULE_SETTINGS = 34;
    /**Module Secteur*/
    public static final int ID_MODULE_SECTEUR = 35;
    public static final int ID_MODULE_BLUETOOTH_PARING = 36;


    /** Module params */
    public static final int ID_MODULE_PARAMS = 100;
    /** Module param USER */
    public static final int ID_MODULE_PARAMS_USER = 101;
    /** Module param admin (pour activer ou non les modules etc... */
    public static final int ID_MODULE_PARAMS_ADMIN = 102;
    /** Module param system (version etc..) */
    public static final int ID_MODULE_PARAMS_SYSTEM = 103;
    /** Module param configuration du terminal */
    public static final int ID_MODULE_PARAMS_CONFIG_TERMINAL = 104;
    /** Module param MAJ application */
    public static final int ID_MODULE_PARAMS_MAJ = 105;
    /** Module pour exit de l'application */
    public static final int ID_MODULE_EXIT = 106;
    /**
     * IDs from 100 upward belong to parameter and system screens; getAllModule hides only
     * ID_MODULE_PARAMS itself, so any other ID in this range still appears in its result when the
     * store lists it.
     */
    public static final int ID_MODULE_ETAT_APP = 107;
    public static final int ID_MODULE_PARAMS_CARTO = 108;
    /** Module params identification NBAB*/
    public static final int ID_MODULE_PARAMS_CONFIG_NBAB = 109;
    /** Module param des equipements */
    public static final int ID_MODULE_PARAMS_DIAGNOSTIQUE_GENERAL = 110;
    public static final int ID_MODULE_PARAMS_PESEE = 111;
    public static final int ID_MODULE_PARAMS_WIFI_KELINA = 112;
    public static final int ID_MODULE_PARAMS_BLUETOOTH = 113;
    public static final int ID_MODULE_PARAMS_EA10X_ACC = 114;

    /** Module param des equipements */
    public static final int ID_MODULE_MONITORING_CAPTEURS = 120;


    // ///////////////////////////////////////////////////////////////////////////
    // Attributs
    // ///////////////////////////////////////////////////////////////////////////

    private static String FilenameModulesConfig = "listModulesApplication.xml";

    /**
     * Base directory passed to configureManager, always stored with a trailing slash;
     * getModuleFromNet builds the local Config file path from it, and it is the only field kept
     * across saveInstanceState and restoreInstanceState.
     */
    private String mPath = "";
    /**
     * List des modules avec {@link #ID_MODULE_PARAMS_USER} et
     * {@link #ID_MODULE_PARAMS_ADMIN} Inclus
     */
    private ArrayList<Module> mLstModule;
    /**
     * Index from module ID to module, covering top-level modules and their direct sub-modules
     * only; it is filled only in the load branch of getAllModule, and a duplicate ID replaces the
     * entry put earlier.
     */
    private HashMap<Integer, Module> mHashMapModule;
    /**
     * Storage access for modules; it is configured with the same normalized path in
     * configureManager and is asked for the module list, the module count and parsing or saving of
     * new lists.
     */
    private DAOModule mDAOModule;

    // ///////////////////////////////////////////////////////////////////////////
    // Singleton
    // ///////////////////////////////////////////////////////////////////////////

    private ModuleManager() {
        // Private so that the only instance comes from getInstance.
        super();
    }

    /** Retourne l'instance du manager */
    public static ModuleManager getInstance() {
        // Double-checked creation on the INSTANCES_MAP inherited from Manager: the outer test
        // avoids locking once the instance exists, and the inner test stops two threads that both
        // passed the outer test from creating two managers.
        if (!INSTANCES_MAP.containsKey(ModuleManager.class)) {
            synchronized (ModuleManager.class) {
                if (!INSTANCES_MAP.containsKey(ModuleManager.class)) {
                    INSTANCES_MAP.put(ModuleManager.class, new ModuleManager());
                }
            }
        }

        // The map holds Manager values, so the cast is needed; the key is only ever bound to a
        // ModuleManager above.
        return (ModuleManager) INSTANCES_MAP.get(ModuleManager.class);
    }

    @Override
    protected void configureManager(String path) {
        // The parent runs first so that the context it sets up is available to the DAO configured
        // at the end of this method.
        super.configureManager(path);
        // A fresh empty list and map drop any cached modules, so calling configureManager again
        // makes the next getter reload everything from the DAO.
        this.mLstModule = new ArrayList<Module>();
        this.mHashMapModule = new HashMap<Integer, Module>();
        mDAOModule = new DAOModule();

        // Normalizes the directory, for example "/data/app" becomes "/data/app/", so that paths
        // built from it do not merge the last folder name with a file name.
        if(!path.endsWith("/")){
            path += "/";
        }
        mPath=path;
        // The DAO gets the normalized path, which matches the value kept in mPath.
        mDAOModule.configure(mContext, path);
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Methodes / Fonctions
    // ///////////////////////////////////////////////////////////////////////////

    /** Retourne la liste des modules disponnibles pour l'utilisateur (params exclus)*/
    public ArrayList<Module> getAllModule() {
        // A new list is returned on every call, so callers may sort or edit it without changing
        // the cached order; the Module objects in it are still the cached ones.
        ArrayList<Module> localLst = new ArrayList<>();
        // The load runs only while the cache exists and is empty. If the DAO returns an empty list
        // the load is attempted again on every call. If it returns null, mLstModule stays null and
        // later calls return an empty list until configureManager runs again.
        if (mLstModule!=null&&mLstModule.isEmpty()) {
            ArrayList<Module> lst = mDAOModule.getAllModule();
            mLstModule = lst;
            if (mLstModule == null) {
                return new ArrayList<Module>();
            }

            // Order matters for each module: doSpecialThingForTheModule may add the activity
            // sub-modules, setIconeForModule then sets icons on the module and recursively on
            // those sub-modules, and only after that is the module indexed so the added
            // sub-modules are found by ID.
            for (Module module : mLstModule) {
                doSpecialThingForTheModule(module);
                setIconeForModule(module);

                mHashMapModule.put(module.getID(), module);
                // Only one level of sub-modules is indexed; deeper sub-modules get icons but
                // cannot be found through getModuleOfId.
                for (Module ssModule : module.getLstSSModule()) {
                    mHashMapModule.put(ssModule.getID(), ssModule);
                }
            }
        }

        // Removes only ID_MODULE_PARAMS from the result; it stays in the cache and the index, so
        // getModuleOfId and haveModuleOfId still see it.
        if (mLstModule!=null) {
            for(Module module : mLstModule){
                if (module.getID() != ID_MODULE_PARAMS) {
                    localLst.add(module);
                }
            }
        }
        return localLst;
    }

    /**
     * Looks the ID up in the index rather than in the returned list, so it also finds sub-modules
     * and ID_MODULE_PARAMS; for example it returns true for ID_MODULE_ACTIVITY_WAIT (17) once an
     * activity module has been loaded with its default sub-modules.
     */
    public boolean haveModuleOfId(int ID_Module) {
        boolean havModule = false;
        // Before configureManager, or after the DAO returned null, there is nothing to search and
        // the answer is false.
        if (mLstModule == null || mHashMapModule == null) {
            return false;
        }
        // An empty cache triggers the load, which also fills the index used just below.
        if (mLstModule.isEmpty()) {
            getAllModule();
        }

        Module m = mHashMapModule.get(ID_Module);
        if (m != null) {
            havModule = true;
        }
        return havModule;
    }

    /**
     * Returns true as soon as one of eight IDs is in the index, tested in this order: circuits
     * (8), guidance (2), navigation (7), PAV (23), circuit planning (22), mission (15), and the
     * identification IDs 31 and 33. The order changes nothing in the result. With demo theme 2 the
     * list holds 15 and 2, so the answer is true.
     */
    public boolean haveCartoModule() {
        boolean haveCartoModule = false;
        if (mLstModule == null || mHashMapModule == null) {
            return false;
        }
        // Same lazy load as in haveModuleOfId, so the index is filled before the lookups.
        if (mLstModule.isEmpty()) {
            getAllModule();
        }

        Module moduleCarto = mHashMapModule.get(ModuleManager.ID_MODULE_CIRCUITS);
        if (moduleCarto != null) {
            haveCartoModule = true;
        } else {
            moduleCarto = mHashMapModule.get(ModuleManager.ID_MODULE_GUIDAGE);
            if (moduleCarto != null) {
                haveCartoModule = true;
            } else {
                moduleCarto = mHashMapModule.get(ModuleManager.ID_MODULE_NAVIGATION);
                if (moduleCarto != null) {
                    haveCartoModule = true;
                } else {
                    moduleCarto = mHashMapModule.get(ModuleManager.ID_MODULE_PAV);
                    if (moduleCarto != null) {
                        haveCartoModule = true;
                    } else {
                        moduleCarto = mHashMapModule.get(ModuleManager.ID_MODULE_PLANNING_FDR);
                        if (moduleCarto != null) {
                            haveCartoModule = true;
                        } else {
                            moduleCarto = mHashMapModule.get(ModuleManager.ID_MODULE_TOURNEE);
                            if (moduleCarto != null) {
                                haveCartoModule = true;
                            } else {
                                moduleCarto = mHashMapModule.get(ModuleManager.ID_MODULE_LAVAR_IDENTIFICATION);
                                if (moduleCarto != null) {
                                    haveCartoModule = true;
                                } else {
                                    moduleCarto = mHashMapModule.get(ModuleManager.ID_MODULE_LAVAR_FDR_WITH_IDENTIFICATION);
                                    if (moduleCarto != null) {
                                        haveCartoModule = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return haveCartoModule;
    }

    /**
     * Filters the visible top-level modules by Module.isCircuitModule; sub-modules and
     * ID_MODULE_PARAMS are never considered because getAllModule returns neither.
     */
    public List<Module> getCircuitModules() {
        List<Module> lst = new ArrayList<>();
        // This call also performs the lazy load when the cache is empty.
        ArrayList<Module> modules = getAllModule();
        for(Module m : modules){
            if(m.isCircuitModule()) {
                lst.add(m);
            }
        }
        return lst;
    }


    /**
     * Returns the cached Module for a top-level or direct sub-module ID, or null when the ID is
     * unknown or the cache does not exist.
     */
    public Module getModuleOfId(int idModule) {
        if (mLstModule == null || mHashMapModule == null) {
            return null;
        }
        if (mLstModule.isEmpty()) {
            getAllModule();
        }

        return mHashMapModule.get(idModule);
    }

    /**
     * Sorts the given list in place by name, comparing lowercase copies; for example "activités"
     * comes before "Guidage" because "guidage" is compared, and a module with a null name makes
     * the comparator throw a NullPointerException.
     */
    public void sort(ArrayList<Module> lst) {
        Collections.sort(lst, new Comparator<Module>() {
            @Override
            public int compare(Module m1, Module m2) {
                // toLowerCase without an argument uses the device's default locale, so the order
                // can depend on the locale for some letters.
                return m1.getName().toLowerCase().compareTo(m2.getName().toLowerCase());
            }
        });
    }

    /**
     * Cette fonction permet de charger la liste des modules depuis le net ou de les créer si e mode demo.
     * Si une liste de modules est presente dans la base de données => on n'en recharge pas. Pas de liste detectée => on EN RECHARGE une
     */
    public boolean getModuleFromNet(String clientName) {
        // If the store already holds at least one module the method returns true at once, without
        // parsing a demo list or contacting the server.
        if (mDAOModule.getModulesCount()>0){
            return true;
        }

        // Only the demo branch can change this value; in production mode the method returns true
        // whatever the download does.
        boolean temp = true;

        // isDemo comes from the parent Manager.
        if (isDemo) {
            // RECUPERATION DU THEME A AFFICHER POUR LA DEMO
            SharedPreferences masharepref = mContext.getSharedPreferences(
                    ModuleManager.MODE_PREF, Context.MODE_PRIVATE);
            // Theme 2 is also the value used when no theme has been saved.
            int themeDemo = masharepref.getInt(ModuleManager.KEY_PREF_DEMO_THEME, 2);

            String xmlToSend = "";
            // Each branch builds only the root element and its mod entries; every entry carries an
            // ID in c, a label in n and optional key=value pairs separated by semicolons in p, and
            // the root is closed once after the branches.
            if (themeDemo == 2) {// module pilotings
                xmlToSend = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n" +
                        "<LstModule ver=\"1\">\n" +
                        "\t<mod c=\"15\" n=\"Tournées\" p=\"\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"2\" n=\"Guidage\" p=\"boolAdress=1;boolSpecialPoint=1;boolCartoNoGuidage=1;boolRecentPoint=1\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"6\" n=\"Messages\" p=\"\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"10\" n=\"Déclaration anomalies\" p=\"boolVersionSimple=1\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"16\" n=\"Activités\" p=\"\">\n" +
                        "\t</mod>\n";

            } else if (themeDemo == 1) {
                // Theme 1 places an entry with ID 0 (ID_MODULE_SPACING) between Messages and
                // Anomalies; doSpecialThingForTheModule disables that module when it is loaded.
                xmlToSend = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n" +
                        "<LstModule ver=\"1\">\n" +
                        "\t<mod c=\"15\" n=\"Tournées\" p=\"\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"2\" n=\"Guidage\" p=\"boolAdress=1;boolSpecialPoint=1;boolCartoNoGuidage=1;boolRecentPoint=1\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"6\" n=\"Messages\" p=\"\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"0\" n=\"Module vide\" p=\"\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"10\" n=\"Anomalies\" p=\"boolVersionSimple=1\">\n" +
                        "\t</mod>\n";
            }
            else if (themeDemo == 5) {
                    // Theme 5 puts spacing entries on both sides of module 29.
                    xmlToSend = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n" +
                        "<LstModule ver=\"1\">\n" +
                        "\t<mod c=\"0\" n=\"Module vide\" p=\"\">\n" +
                        "\t</mod>" +
                        "\t<mod c=\"29\" n=\"DASRI\" p=\"\">\n" +
                        "\t</mod>\n"  +
                        "\t<mod c=\"0\" n=\"Module vide\" p=\"\">\n" +
                        "\t</mod>" +
                        "\t<mod c=\"10\" n=\"Anomalies\" p=\"boolVersionSimple=1\">\n" +
                        "\t</mod>\n";
            } else if (Global.isTablet&&themeDemo == 3) {
                // Theme 3 is honoured only on tablets; on other devices a saved value of 3 falls
                // through to the full list in the last branch.
                xmlToSend = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n" +
                        "<LstModule ver=\"1\">\n" +
                        "\t<mod c=\"23\" n=\"Tournée PAV\" p=\"\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"28\" n=\"Tournées modèles\" p=\"\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"2\" n=\"Guidage\" p=\"boolAdress=1;boolSpecialPoint=1;boolCartoNoGuidage=1;boolRecentPoint=1\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"6\" n=\"Messages\" p=\"\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"10\" n=\"Déclaration anomalies\" p=\"boolVersionSimple=1\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"4\" n=\"Téléphone\" p=\"\">\n" +
                        "\t</mod>\n";
            } else {
                // Default list for any theme value not matched above, including 3 on a non-tablet
                // device; it holds fourteen entries.
                xmlToSend = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n" +
                        "<LstModule ver=\"1\">\n" +
                        "\t<mod c=\"15\" n=\"Tournées (GDM)\" p=\"\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"2\" n=\"Guidage\" p=\"boolAdress=1;boolSpecialPoint=1;boolCartoNoGuidage=1;boolRecentPoint=1\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"6\" n=\"Messages\" p=\"\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"10\" n=\"Déclaration anomalies\" p=\"boolVersionSimple=1\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"20\" n=\"Collecte\" p=\"\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"4\" n=\"Téléphone\" p=\"\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"8\" n=\"Circuit (FDR)\" p=\"\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"22\" n=\"Planning circuits\" p=\"\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"23\" n=\"Tournée PAV\" p=\"\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"1\" n=\"Chauffeur\" p=\"\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"30\" n=\"Relevé terrain\" p=\"\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"31\" n=\"Identification\" p=\"\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"32\" n=\"Identification checklist\" p=\"\">\n" +
                        "\t</mod>\n" +
                        "\t<mod c=\"27\" n=\"Test nbab\" p=\"\">\n" +
                        "\t</mod>\n";
            }


            // Closes the root element opened in each branch, so no branch may close it itself.
            xmlToSend+="</LstModule>";
            try {
                // The parser's result becomes the return value; an exception is logged and turns
                // the result to false.
                temp = mDAOModule.parseServerResponse(xmlToSend);
            } catch (Exception e) {
                LOG.error("error in getDechFromNet in part \"parse response server\" : "+e.getMessage());
                temp = false;
            }

        } else {//////////////////////////////MODE PRODUCTION
            // Login stays empty when ClientManager has no client, and the fallback URL then has an
            // empty folder between "Client/" and the file name.
            String Login = "";
            if(ClientManager.getInstance().getClient()!=null){
                Login = ClientManager.getInstance().getClient().getClientName();
            }
            // check si existe nouvelle version utilisateur
            String urlTP = UrlAndPathManager.getInstance().getUrlFor(
                    "url_file_ftp")
                    + "TP"
                    + "/"
                    + clientName
                    + "/"
                    + FilenameModulesConfig;
            // creation du fichier
            File localFileTP = new File(mPath+"/"+"Config"+"/"+FilenameModulesConfig);
            // Creates the Config folder under mPath the first time so that the file can be created
            // and written.
            if (!localFileTP.getParentFile().exists()) {
                localFileTP.getParentFile().mkdirs();
            }
            // The local file is created empty before the server check, so the recency comparison
            // and the download always have an existing target; a creation failure is only logged.
            if (!localFileTP.exists()) {
                try {
                    localFileTP.createNewFile();
                } catch (Exception e) {
                    LOG.error("error while creating graphic config file : "
                            + e.getMessage());
                }
            }

            File fileTP = localFileTP;

            // check si a telecharger ou non
            long[] infosTP = HttpUtility.fileOnServerAvailable(mContext, urlTP);

            // préoriser le transfert par TP cas cas echeant...
            if (infosTP[0] == 1) {
                // A first entry equal to 1 means the file is available at this URL; the next two
                // entries are handed to the recency check against the local file.
                if (HttpUtility.isFileOnServerIsMoreRecent(infosTP[1], infosTP[2],
                        fileTP)) {
                    // The file is downloaded only when the server copy is more recent; otherwise
                    // the local copy is kept.
                    TransfertHTTP.getFile(urlTP, fileTP);
                }
            } else {
                // The login-based URL is tried only when the file was not available under the
                // clientName path.
                String urlTPClient = UrlAndPathManager.getInstance().getUrlFor(
                        "url_file_ftp")
                        + "Client"
                        + "/"
                        + Login
                        + "/"
                        + FilenameModulesConfig;

                // check si a telecharger ou non
                long[] infosTPClient = HttpUtility.fileOnServerAvailable(mContext, urlTPClient);

                // Same availability and recency rule as for the first URL, writing into the same
                // local file.
                if (infosTPClient[0] == 1) {
                    if (HttpUtility.isFileOnServerIsMoreRecent(infosTPClient[1], infosTPClient[2], fileTP)) {
                        TransfertHTTP.getFile(urlTPClient, fileTP);
                    }
                }
            }
        }
        // In demo mode this is the parse result; in production it is still true.
        return temp;
    }

    /**
     * Applied only to top-level modules from the store; sub-modules keep the names they were
     * loaded with.
     */
    private void doSpecialThingForTheModule(Module module) {
        // Only an empty name is replaced, so a name supplied by the store always wins over the
        // built-in one.
        if(module.getName().isEmpty()){
            setTitle(module);
        }

        switch (module.getID()) {
            case ID_MODULE_SPACING:
                // The spacing module is kept in the list but disabled.
                module.setIsEnable(false);
                break;

            case ID_MODULE_ACTIVITY:
                // Default sub-modules are added only when the activity module has none, so
                // sub-modules from the store are never replaced.
                if (module.getLstSSModule() == null || module.getLstSSModule().isEmpty()) {
                    // These sub-modules are named here, so the setTitle entries for IDs 17 to 19
                    // do not apply to them; the delivery one is called "Livraison", not
                    // "Déchargement".
                    Module ssModule1 = new Module(ID_MODULE_ACTIVITY_WAIT,TextManager.getInstance().convert("Attente"),new ArrayList<String>(), new ArrayList<Module>());
                    Module ssModule2 = new Module(ID_MODULE_ACTIVITY_LADING,TextManager.getInstance().convert("Chargement"), new ArrayList<String>(), new ArrayList<Module>());
                    Module ssModule3 = new Module(ID_MODULE_ACTIVITY_DELIVERY,TextManager.getInstance().convert("Livraison"), new ArrayList<String>(), new ArrayList<Module>());

                    ArrayList<Module> lst = new ArrayList<Module>();
                    // The list is stored in the order loading, delivery, waiting, which differs
                    // from the order the three modules were created in.
                    lst.add(ssModule2);
                    lst.add(ssModule3);
                    lst.add(ssModule1);

                    module.setLstSSModule(lst);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets a built-in name, passed through TextManager.convert, from the module ID; any ID not
     * listed, such as ID_MODULE_SPACING or ID_MODULE_SETTINGS, is named "Inconnu".
     */
    private void setTitle(Module module) {
        switch (module.getID()) {
            case ID_MODULE_DRIVER:
                module.setName(TextManager.getInstance().convert("Chauffeur"));
                break;

            case ID_MODULE_GUIDAGE:
                module.setName(TextManager.getInstance().convert("Guidage"));
                break;

            case ID_MODULE_MESSAGE:
                module.setName(TextManager.getInstance().convert("Messages"));
                break;

            case ID_MODULE_EVENT:
                module.setName(TextManager.getInstance().convert("Déclaration anomalies"));
                break;

            case ID_MODULE_ACTIVITY:
                module.setName(TextManager.getInstance().convert("Activités"));
                break;

            case ID_MODULE_ACTIVITY_WAIT:
                module.setName(TextManager.getInstance().convert("Attente"));
                break;

            case ID_MODULE_ACTIVITY_LADING:
                module.setName(TextManager.getInstance().convert("Chargement"));
                break;

            case ID_MODULE_ACTIVITY_DELIVERY:
                module.setName(TextManager.getInstance().convert("Déchargement"));
                break;

            case ID_MODULE_GUIDAGE_ADDRESS:
                module.setName(TextManager.getInstance().convert("Adresse"));
                break;

            case ID_MODULE_GUIDAGE_SPECIAl_POINT:
                module.setName(TextManager.getInstance().convert("Points spéciaux"));
                break;

            case ID_MODULE_GUIDAGE_CARTO_NO_GUIDAGE:
                module.setName(TextManager.getInstance().convert("Cartographie sans guidage"));
                break;

            case ID_MODULE_GUIDAGE_RECENT:
                module.setName(TextManager.getInstance().convert("Destinations récentes"));
                break;

            case ID_MODULE_TELEPHONE:
                module.setName(TextManager.getInstance().convert("Téléphone"));
                break;

            case ID_MODULE_ECO_CONDUITE:
                module.setName(TextManager.getInstance().convert("Suivi consommation"));
                break;

            case ID_MODULE_NAVIGATION:
                module.setName(TextManager.getInstance().convert("Naviguer"));
                break;

            case ID_MODULE_CIRCUITS:
                module.setName(TextManager.getInstance().convert("Circuits"));
                break;

            case ID_MODULE_TOURNEE:
                module.setName(TextManager.getInstance().convert("Mission"));
                break;

            case ID_MODULE_COLLECTE:
                module.setName(TextManager.getInstance().convert("Collecte"));
                break;

            case ID_MODULE_PLANNING_FDR:
                module.setName(TextManager.getInstance().convert("Planning circuits"));
                break;

            case ID_MODULE_PAV:
                // The name is "Tournées PAV", not the "Tournée PAV" used in the demo lists; it is
                // used only when the store gives no name.
                module.setName(TextManager.getInstance().convert("Tournées PAV"));
                break;

            case ID_MODULE_CHECKLIST_FDR:
                module.setName(TextManager.getInstance().convert("Checklist FDR"));
                break;

            case ID_MODULE_IDENTIFICATION_BAC:
                module.setName(TextManager.getInstance().convert("Information levée bac"));
                break;

            case ID_MODULE_TOURNEE_MODELE:
                module.setName(TextManager.getInstance().convert("Tournées modèles"));
                break;

            case ID_MODULE_CARTO_UNIVERSELLE:
                module.setName(TextManager.getInstance().convert("DASRI"));
                break;


            case ID_MODULE_RELEVE_TERRAIN:
                module.setName(TextManager.getInstance().convert("Relevé terrain"));
                break;

            case ID_MODULE_LAVAR_IDENTIFICATION:
                module.setName(TextManager.getInstance().convert("Identification"));
                break;

            case ID_MODULE_LAVAR_CHECKLIST_IDENTIFICATION:
                module.setName(TextManager.getInstance().convert("Contrôle matériels"));
                break;

            case ID_MODULE_LAVAR_FDR_WITH_IDENTIFICATION:
                module.setName(TextManager.getInstance().convert("Circuit + Identification"));
                break;

            case ID_MODULE_MONITORING_CAPTEURS:
                module.setName(TextManager.getInstance().convert("Vérification équipement"));
                break;

            case ID_MODULE_PARAMS_CONFIG_NBAB:
                module.setName(TextManager.getInstance().convert("Paramètres sys. d'identification"));
                break;

            default:
                module.setName(TextManager.getInstance().convert("Inconnu"));
                break;
        }
    }

    /**
     * Picks a drawable resource from the module ID and, for most IDs, the theme ID read once at
     * the start, sets it as the module icon and then repeats this for every sub-module at any
     * depth.
     */
    private void setIconeForModule(Module module) {
        int idIcon;
        int themeId = DeviceConfigHelper.getInstance().getConfigThemeID();

        switch (module.getID()) {
            case ID_MODULE_GUIDAGE:
                // The two PILOTING themes use different images here, while for several other
                // modules they share one.
                if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    idIcon = R.drawable.gdguidage;
                }else if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                    idIcon = R.drawable.guidage_smart;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO || themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO_STD) {
                    idIcon = R.drawable.ic_alralio_guidage;
                }  else {
                    idIcon = R.drawable.ic_guidage;
                }
                break;

            case ID_MODULE_GUIDAGE_ADDRESS:
                // The guidance sub-module IDs get their own images only on the PILOTING themes;
                // every other theme uses the generic guidance image.
                if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING || themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    idIcon = R.drawable.guidageadresse;
                } else {
                    idIcon = R.drawable.ic_guidage;
                }
                break;

            case ID_MODULE_GUIDAGE_SPECIAl_POINT:
                if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING || themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    idIcon = R.drawable.pointsspeciaux;
                } else {
                    idIcon = R.drawable.ic_guidage;
                }
                break;

            case ID_MODULE_GUIDAGE_CARTO_NO_GUIDAGE:
                if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING || themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    idIcon = R.drawable.ic_module_navto;
                } else {
                    idIcon = R.drawable.ic_guidage;
                }
                break;

            case ID_MODULE_GUIDAGE_RECENT:
                if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING || themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    idIcon = R.drawable.guidagerecente;
                } else {
                    idIcon = R.drawable.ic_guidage;
                }
                break;

            case ID_MODULE_CIRCUITS:
            // Sector modules share the circuits images.
            case ID_MODULE_SECTEUR:
                if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING_M || themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                    idIcon = R.drawable.ic_module_circus;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO || themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO_STD) {
                    idIcon = R.drawable.ic_alralio_circuit;
                } else {
                    idIcon = R.drawable.ic_circuit;
                }
                break;

            case ID_MODULE_TOURNEE:
                if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    idIcon = R.drawable.tournees;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                    idIcon = R.drawable.tournee_smart;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO || themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO_STD) {
                    idIcon = R.drawable.ic_alralio_tournee;
                } else {
                    idIcon = R.drawable.ic_circuit;
                }
                break;

            case ID_MODULE_COLLECTE:
                // For example, collecte under ID_APP_THEME_ALRALIO_STD fails this test and gets
                // ic_collecte.
                if (themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
                    idIcon = R.drawable.ic_alralio_collecte;
                } else {
                    idIcon = R.drawable.ic_collecte;
                }
                break;

            case ID_MODULE_CHECKLIST_FDR:
                if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    idIcon = R.drawable.tournees;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                    idIcon = R.drawable.tournee_smart;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
                    idIcon = R.drawable.ic_alralio_tournee_pav;
                }  else {
                    idIcon = R.drawable.ic_activite;
                }
                break;

            case ID_MODULE_MESSAGE:
                if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    idIcon = R.drawable.messages;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                    idIcon = R.drawable.message_smart;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO || themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO_STD) {
                    idIcon = R.drawable.ic_alralio_message;
                } else {
                    idIcon = R.drawable.ic_message;
                }
                break;

            case ID_MODULE_TELEPHONE:
                // Delegates to getTelephoneIconID so that callers outside the menu can get the
                // same image for the theme.
                idIcon = getTelephoneIconID();
                break;

            case ID_MODULE_DRIVER:
                if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    idIcon = R.drawable.ic_module_driver;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                    idIcon = R.drawable.ic_module_driver;
                }  else if (themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO_STD) {
                    idIcon = R.drawable.ic_alralio_identification_conducteur;
                } else {
                    idIcon = R.drawable.ic_chauffeur;
                }
                break;

            case ID_MODULE_ACTIVITY:
                if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    idIcon = R.drawable.activite;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                    idIcon = R.drawable.activite;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
                    idIcon = R.drawable.ic_alralio_activites;
                } else {
                    idIcon = R.drawable.ic_activite;
                }
                break;
            case ID_MODULE_ACTIVITY_WAIT:
                if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    idIcon = R.drawable.attente;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                    idIcon = R.drawable.attente;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
                    idIcon = R.drawable.ic_alralio_activites;
                } else {
                    idIcon = R.drawable.ic_activite;
                }
                break;

            case ID_MODULE_ACTIVITY_LADING:
                if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    idIcon = R.drawable.chargement;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                    idIcon = R.drawable.chargement;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
                    idIcon = R.drawable.ic_alralio_activites;
                } else {
                    idIcon = R.drawable.ic_activite;
                }
                break;

            case ID_MODULE_ACTIVITY_DELIVERY:
                if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    idIcon = R.drawable.dechargement;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                    idIcon = R.drawable.dechargement;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
                    idIcon = R.drawable.ic_alralio_activites;
                } else {
                    idIcon = R.drawable.ic_activite;
                }
                break;

            case ID_MODULE_TOURNEE_MODELE:
                if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    idIcon = R.drawable.tournees;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                    idIcon = R.drawable.tournee_smart;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO || themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO_STD) {
                    idIcon = R.drawable.ic_alralio_tournee_pav;
                } else {
                    idIcon = R.drawable.ic_activite;
                }
                break;

            case ID_MODULE_PAV:
                if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    idIcon = R.drawable.tournees;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                    idIcon = R.drawable.tournee_smart;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO || themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO_STD) {
                    idIcon = R.drawable.ic_alralio_tournee_pav;
                } else {
                    idIcon = R.drawable.ic_activite;
                }
                break;

            case ID_MODULE_CARTO_UNIVERSELLE:
                // One image for every theme.
                idIcon = R.drawable.ic_alralio_tournee_pav;
                break;

            case ID_MODULE_PLANNING_FDR:
                if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    idIcon = R.drawable.ic_module_circus;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                    idIcon = R.drawable.ic_module_circus;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO || themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO_STD) {
                    idIcon = R.drawable.ic_alralio_planning_circuits;
                } else {
                    idIcon = R.drawable.ic_circuit;
                }
                break;

            case ID_MODULE_EVENT:
                if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    idIcon = R.drawable.anomalies;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                    idIcon = R.drawable.anomalies_btn;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO || themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO_STD) {
                    idIcon = R.drawable.ic_alralio_anomalies;
                } else {
                    idIcon = R.drawable.ic_anomalie;
                }
                break;

            // Also one image for every theme.
            case ID_MODULE_IDENTIFICATION_BAC:
                idIcon = R.drawable.ic_alralio_activites;
                break;


            case ID_MODULE_NAVIGATION:
                if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    idIcon = R.drawable.gdgps;
                } else if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                    idIcon = R.drawable.gdgps;
                } else {
                    idIcon = R.drawable.ic_navigation;
                }
                break;

            case ID_MODULE_ECO_CONDUITE:
                idIcon = R.drawable.ic_eco_conduite;
                break;

            case ID_MODULE_RELEVE_TERRAIN:
                if (themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO
                        || themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO_STD) {
                    idIcon = R.drawable.ic_alralio_anomalies;
                } else {
                    idIcon = R.drawable.ic_anomalie;
                }
                break;

            case ID_MODULE_LAVAR_IDENTIFICATION:
                idIcon = R.drawable.ic_alralio_identification;
                break;

            case ID_MODULE_LAVAR_CHECKLIST_IDENTIFICATION:
                idIcon = R.drawable.ic_alralio_controle_materiel;
                break;

            case ID_MODULE_LAVAR_FDR_WITH_IDENTIFICATION:
                idIcon = R.drawable.ic_alralio_identification_with_guidage;
                break;

            // Both IDs share the settings image whatever the theme.
            case ID_MODULE_PARAMS_CONFIG_NBAB:
            case ID_MODULE_MONITORING_CAPTEURS:
                idIcon = R.drawable.ic_alralio_settings;
                break;

        // Every ID without a case, including the spacing and parameter IDs, gets the application
        // logo chosen by theme.
        default:

            if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                idIcon = R.drawable.logo_piloting;
            } else if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                idIcon = R.drawable.logo_piloting;
            } else {
                idIcon = R.drawable.logo_garrivex;
            }

        }

        // The drawable is loaded from the manager's context resources each time icons are set, so
        // a later theme change shows only after a reload.
        module.setIcon(mContext.getResources().getDrawable(idIcon));

        // Recursion covers sub-modules of every depth, including the default activity sub-modules
        // added before this method runs.
        for (Module ssModule : module.getLstSSModule()) {
            setIconeForModule(ssModule);
        }
    }

    /*
	 * Fonction qui verifie si l'utilisateur a le droit d'utiliser le module ou
	 * non (toujours autorise)
	 */
    private boolean canUseModule(int idModule) {
        // Returns true for every input; idModule is not read.
        boolean temp = true;

        return temp;
    }

    /*
	 * Fonction qui verifie si l'utilisateur a le droit d'utiliser le sous
	 * module ou non (toujours autorise)
	 */
    private boolean canUseSSModule(int idModule, int idSSModule) {
        // Also returns true for every pair of IDs.
        boolean temp = true;

        return temp;
    }

    /**
     * Bouton pour les actions sur les activités
     * @param module identifiant du module
     * @param container vue parente
     * @return la vue des actions, ou null si le module n'en a pas
     */
    public View createActionsView(int module, ViewGroup container) {

        // Only ID_MODULE_ACTIVITY produces an actions view; every other ID returns null, so
        // callers must check for null before adding the view.
        switch (module) {
            case ID_MODULE_ACTIVITY:
                return new ActivitiesActionsView(mContext, container);
        }
        return null;
    }

    public void injectJsonModules(String strJson) {
        LOG.error("(injectJsonModules) inject modules with json input format");
        // The JSON text must be an array of module objects; each element becomes a FluxModule.
        FluxModule[] fmods = Json.deserialize(strJson, FluxModule[].class);
        FluxModules fmodules=new FluxModules();
        // The array is wrapped in a mutable list inside a FluxModules container, which is the form
        // saveData takes.
        fmodules.setlModules(new ArrayList<FluxModule>(Arrays.asList(fmods)));
        // Only the store is written; the cached list and index stay as they are, so the getters
        // show the injected modules only after configureManager empties the cache and the next
        // getter reloads.
        mDAOModule.saveData(fmodules);
    }

    /**
     * Maps the current theme to the telephone image: both PILOTING themes share one, both ALRALIO
     * themes share another, and every other theme uses the generic image.
     */
    public int getTelephoneIconID() {
        int themeId = DeviceConfigHelper.getInstance().getConfigThemeID();

        if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
            return R.drawable.ic_module_tel;
        } else if (themeId == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
            return R.drawable.ic_module_tel;
        } else if (themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
            return R.drawable.ic_alralio_telephone;
        } else if (themeId == DeviceConfigHelper.ID_APP_THEME_ALRALIO_STD) {
            return R.drawable.ic_alralio_telephone;
        } else {
            return R.drawable.ic_telephone;
        }
    }

    @Override
    public void deleteData() {

    }

    @Override
    public void saveInstanceState(Bundle savedInstanceState) {
        try {
            // Only the path is saved; the module list and index are rebuilt from the DAO through
            // the lazy load. Any failure is logged and nothing is rethrown.
            savedInstanceState.putString("ModuleManager - mPath", mPath);
        } catch (Exception e) {
            LOG.error("saveInstanceState error : " + e.getMessage());
        }
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        try {
            // The path is replaced only when the key is present, so a bundle from elsewhere leaves
            // the current value unchanged.
            if (savedInstanceState.containsKey("ModuleManager - mPath")) {
                mPath = savedInstanceState.getString("ModuleManager - mPath");
            }
        } catch (Exception e) {
            LOG.error("restoreInstanceState error : " + e.getMessage());
        }
    }

    @Override
    public void stopAllToExit() {

    }

    /**
     * Gson model for one module entry, with fields mapped to the short keys c, n and p, the same
     * attribute names used in the demo XML lists; all three are kept as strings.
     */
    private class JsonModule {
        @SerializedName("c")
        private String id = null;
        @SerializedName("n")
        private String name = null;
        @SerializedName("p")
        private String params = null;

        public JsonModule() {
        }

        /**
         * Lets an instance refuse equality with an object of another class, so equals gives the
         * same answer in both directions when a subclass overrides this method.
         */
        protected boolean canEqual(Object other) {
            return other instanceof JsonModule;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof JsonModule)) return false;
            JsonModule other = (JsonModule) o;
            // Equality needs both sides to accept each other, then compares id, name and params,
            // treating two nulls as equal.
            if (!other.canEqual((Object) this)) return false;
            String this$id = getId();
            String other$id = other.getId();
            if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
            String this$name = getName();
            String other$name = other.getName();
            if (this$name == null ? other$name != null : !this$name.equals(other$name))
                return false;
            String this$params = getParams();
            String other$params = other.getParams();
            return !(this$params == null ? other$params != null : !this$params.equals(other$params));
        }

        @Override
        public int hashCode() {
            // Each field adds to the running value, multiplied by 59 at every step, with 43 in
            // place of a null field; with all three fields null the result is
            // ((1*59+43)*59+43)*59+43 = 357642.
            int result = 1;
            String $id = getId();
            result = result * 59 + ($id == null ? 43 : $id.hashCode());
            String $name = getName();
            result = result * 59 + ($name == null ? 43 : $name.hashCode());
            String $params = getParams();
            result = result * 59 + ($params == null ? 43 : $params.hashCode());
            return result;
        }

        public void setId(String id) { this.id = id; }

        public void setName(String name) { this.name = name; }

        public void setParams(String params) { this.params = params; }

        @Override
        public String toString() {
            // Prints all three fields, and a null field shows as "null".
            return "ModuleManager.JsonModule(id=" + getId() + ", name=" + getName() + ", params=" + getParams() + ")";
        }

        public String getId() { return this.id; }

        public String getName() { return this.name; }

        public String getParams() { return this.params; }
    }
}
