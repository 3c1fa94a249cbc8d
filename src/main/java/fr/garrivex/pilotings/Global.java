/*
 * Holds process-wide mutable state in public static fields that screens and services read and
 * write directly, along with small helpers built on that state. Device-type checks combine
 * isTablet, tmpValues and theme IDs from DeviceConfigHelper. The options navigation stack is an
 * ArrayList whose last element is the top. saveInstanceState and restoreInstanceState carry
 * tmpValues and isDemo across an Android Bundle under fixed string keys. The same static instances
 * are shared by all callers for the life of the process.
 */
package fr.garrivex.pilotings;

import android.os.Bundle;

import fr.garrivex.android.kelina.identification.InfoCompteurBac;
import fr.garrivex.android.kelina.identification.LeveeBac;
import fr.garrivex.android.kelina.identification.MsgBabHello;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.CheckListElement;
import fr.garrivex.libdroid_geotransdial.object.Client;
import fr.garrivex.libdroid_geotransdial.object.Equipier;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.MessageEventNbab;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.PauseFragment;
import fr.garrivex.pilotings.fragment.collecte.dasri.LoadingUnloadingClientViewFragment;
import fr.garrivex.pilotings.fragment.collecte.dasri.LoadingUnloadingViewFragment;
import fr.garrivex.pilotings.fragment.collecte.dasri.RoundSelectionViewFragment;
import fr.garrivex.pilotings.fragment.guidage.ShowCartoFragment;
import fr.garrivex.pilotings.fragment.identificationChauffeur.DriverAuthenticationView;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.object.Pesee;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Global
{
    //debut -- partie selection mode theme pilotings
    private static Logger LOG = LoggerFactory.getLogger(Global.class);


    public static boolean isDemo = false;

    public static int sDemoTheme = 2;



    //fin -- partie selection mode theme pilotings

    //****************** GESTION CUSTOMISATION CLIENT *****************************************
    public static Client sClient;

    //**************** VARIABLE TEMPORAIRE ****************************************************
    public static HashMap<String, Object> tmpValues = new HashMap<String, Object>();

    public static long sVehicleID = -1;
    public static long sVehicleCat = -1;

    public static long sIdBoitier = -1;
    public static long sIdServer = -1;
    public static String sImei = "";

    /**
     * Total weight is held as text starting at "0", so arithmetic on it needs a parse first.
     */
    public static String poidsTotal = "0";

    public static boolean needToBlockWhenDriving = false;
    
    public static int sSpeedToBlock = 10;

    public static Date sDateStartPause = null;
    public static Class sPreviousClass = null;

    //to manage waiting time before updating info to ot fragment
    public static boolean needToRefreshAuto = false;
    
    public static boolean animationInProgress = false;

    public static boolean messageNotificationVisible = false;

    //flag pour afficher la liste de tous les BAV du vehicule
    public static boolean shouldDisplayAllBav = false;

    /**
     * Starts null, so any reader must handle the case where no OT has been set yet.
     */
    public static OT currentOT = null;

    public static int nbCall = 1;

    public static int sValueToAdd4OTOrder = 10000;

    public static String codeEcranPrecedent = "";
    public static String codeEcranCurrent = "";
    
    public static long startRX = 0, startTX = 0;
    
    public static boolean isTablet = false;
    
    public static long dateDebutApplication;
    
    public static boolean fromAnomalie = false;
    
    private static boolean isPilotingSmartphone = false;

    public static Date dateLastMailLogSent = new Date();

    public static ArrayList<CheckListElement> cklElement = new ArrayList<>();

    public static ArrayList<Pesee> lstPoidsCumuler = new ArrayList<Pesee>();
    public static Equipier condIdent = null;
    public static int kilometrageVeh = 0;
    public static int lastTORActivated = 0;
    public static boolean cancelAllOT = false;

    public static boolean isInPause = false;

    //GESTION ID BA POINTEE
    //ajout variable pour la mise en pause, si l'utilisateur appui sur la touche retour
    public static boolean returnToModuleFragment = false;
    //ajout variable pour l'ID BA
    public static MsgBabHello infoConfigSysIdentifacation = null;
    /**
     * Created eagerly, unlike infoConfigSysIdentifacation above which starts null, so it holds an
     * object from class load onward.
     */
    public static InfoCompteurBac infoCompteurBacNbab = new InfoCompteurBac();
    //GESTION ID BA POINTEE

    //inscription memoire  err pds
    public static boolean memoErrPds = false;

    //lock refreshing ot automatic when user use other menu action button, like add comment
    private static boolean isRefreshInfoOtLocked = false;

    //**************** VARIABLE TEMPORAIRE ****************************************************

    public static ArrayList<LeveeBac> lstLeveeBacTournee = new ArrayList<LeveeBac>();
    public static ArrayList<Bav> lstBavDoneTournee = new ArrayList<Bav>();
    //reference du code tournee dasri code tournee 0F = 15 et 10 = 16
    public static int lastCodeTournee = 1;
    /**
     * Holds pending outgoing messages as plain Objects, the same element type that
     * MessageToSendNbab_Thread.configure accepts for the list it polls.
     */
    public static ArrayList<Object> listMessageToSendIdea = new ArrayList<>();

    //////////////////////////////////////////////////////////////////// DASRI FLAG ////////////////////////////////////////////////////////////////

    // flag utilisation l'un des deux modes de scanning
    public static boolean dasriTestNewScanningMode = true;

    /**
     * Used as a stack: addNewFragmentToOptionsNavigationStack pushes onto the end and
     * removeLastFragmentInOptionsNavigationClass pops from it.
     */
    public static ArrayList<Class> optionsNavigationStack = new ArrayList<>();
    public static ArrayList<MessageEventNbab> lstMessageEventNbab = new ArrayList<>();
    public static Date mDateLastTrameInfo = null;
    // time of the first K3 frame received, in ms (0 before any frame)
    public static long dateDebutReceptionTrame = 0;
    
    public static ArrayList<OT> listOtGenerale = new ArrayList<OT>();


    /**
     * Formats the current moment with the given pattern by delegating to convertDateWithFormat.
     */
    public static String getCurrentDateWithFormat(SimpleDateFormat format) {
        return convertDateWithFormat(new Date(), format);
    }
    public static String convertDateWithFormat(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    /**
     * Maps a DASRI round state to the fragment class to show for it; both navigation states share
     * the map navigation fragment. Each comparison calls equals on roundState, so a null state
     * throws NullPointerException.
     */
    public static Class getClassForDasriRoundState(DasriRoundManager.RoundState roundState) {
        if (roundState.equals(DasriRoundManager.RoundState.loadingUnloadingClient)) return LoadingUnloadingClientViewFragment.class;
        else if (roundState.equals(DasriRoundManager.RoundState.loadingUnloadingFactory)) return LoadingUnloadingViewFragment.class;
        else if (roundState.equals(DasriRoundManager.RoundState.pause)) return PauseFragment.class;

            // other states of the round chart are not mapped here
        else if (roundState.equals(DasriRoundManager.RoundState.navigationToClient) || roundState.equals(DasriRoundManager.RoundState.navigationToFactory)) return UniversalCartoNavigationFragment.class;
        else if (roundState.equals(DasriRoundManager.RoundState.authentication)) return DriverAuthenticationView.class;
        else if (roundState.equals(DasriRoundManager.RoundState.roundSelection)) return RoundSelectionViewFragment.class;
        // Any state not listed above yields null, so callers must check the result before using
        // the class.
        return null;
    }


    /**
     * Empties the stack, so hasPreviousFragmentInOptionsNavigationStack returns false until the
     * next push.
     */
    public static void clearOptionsNavigationStack() {
        optionsNavigationStack.clear();
        DisplayInformation.displayDebugLog("Options navigation stack: cleared");
    }

    /**
     * Pushes a fragment class unless it is already on top, so only consecutive duplicates are
     * dropped. With [A, B], adding B leaves [A, B], while adding A gives [A, B, A].
     */
    public static void addNewFragmentToOptionsNavigationStack(Class fragment) {
        if (hasPreviousFragmentInOptionsNavigationStack()) {
            if (!optionsNavigationStack.get(optionsNavigationStack.size()-1).equals(fragment)) {
                optionsNavigationStack.add(fragment);
                DisplayInformation.displayDebugLog("Add fragment: " + fragment);
            }
            else DisplayInformation.displayDebugLog("Add fragment: already the last");
        }
        else {
            optionsNavigationStack.add(fragment);
            DisplayInformation.displayDebugLog("Add fragment: " + fragment);
        }
    }

    /**
     * Pops the top entry and logs it; on an empty stack it does nothing rather than throwing.
     */
    public static void removeLastFragmentInOptionsNavigationClass() {
        if (hasPreviousFragmentInOptionsNavigationStack()){
            DisplayInformation.displayDebugLog("remove fragment: " + optionsNavigationStack.get(optionsNavigationStack.size()-1));
            optionsNavigationStack.remove(optionsNavigationStack.size()-1);
        }
    }

    public static boolean hasPreviousFragmentInOptionsNavigationStack() {
        return optionsNavigationStack.size() > 0;
    }

    /**
     * Keeps the first non-null fragment passed in and returns it on every later call, ignoring
     * later arguments; the Bundle parameter is not read. If shFragment is null while nothing is
     * cached, null is returned and a later call can still cache one.
     */
    public static ShowCartoFragment getShowCartoFragment(Bundle savedInstanceState, ShowCartoFragment shFragment) {
        if (showCartoFragment == null) {
            showCartoFragment = shFragment;
        }
        return showCartoFragment;
    }
    private static ShowCartoFragment showCartoFragment;

    /**
     * Writes tmpValues, the demo flag and the start time into outState under "Global - " keys; a
     * failure is logged and swallowed, so saving the activity state goes on.
     */
    public static void saveInstanceState(Bundle outState) {

        try {
            //todo gérer le sauvegarde des objects à ne pas reinitialiser car on a besoin plus tard (par exemple: lst des Chauffeur, lst de rondes dispo etc.)
            outState.putSerializable("Global - tmpValues", tmpValues);

            outState.putBoolean("Global - isDemo", isDemo);
            outState.putLong("Global - dateDebutApplication", dateDebutApplication);
        } catch (Exception e) {
            LOG.error("Global saveInstanceState error : " + e.getMessage());
        }
    }

    /**
     * Restores from the keys written by saveInstanceState. A null bundle or an absent key leaves
     * the current static value as it is, and errors are logged instead of thrown.
     */
    public static void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null)
            return;

        try {

            if (savedInstanceState.containsKey("Global - tmpValues")) {
                // Replaces the whole map with the restored instance rather than merging, so
                // entries added since the save are dropped.
                tmpValues = (HashMap<String, Object>) savedInstanceState.getSerializable("Global - tmpValues");
            }
            if (savedInstanceState.containsKey("Global - isDemo")) {
                // The value was stored with putBoolean; reading it through getSerializable works
                // because the Bundle holds it as a boxed Boolean.
                isDemo = (Boolean) savedInstanceState.getSerializable("Global - isDemo");
            }

        } catch (Exception e) {
            LOG.error("Global restoreInstanceState error : " + e.getMessage());
        }

    }

    //pocket -con model et utilisateur (CTRS/CITI) and AppIcon pour smartphone
    public static boolean getIsPilotingSmartphone(){
        // Returns true only for a non-tablet whose app icon theme is ID_APP_THEME_PILOTING; if
        // DeviceConfigHelper throws, the result stays false.
        boolean isSmartphone = false;
        try {
            if (!isTablet && DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING)
                isSmartphone = true;
        } catch (Exception e) {
            //gerer exception ?
        }

        return isSmartphone;
    }

    /**
     * True only on a tablet whose app icon theme is ID_APP_THEME_ALRALIO, or whose tmpValues has
     * ModulePavSelected set to true. For example, a tablet with another theme and that key true
     * still counts, while a non-tablet never does.
     */
    public static boolean isCitiPAVDevice(){
        // OU les CITI a PAV
        return isTablet && ((DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO) || (tmpValues.containsKey("ModulePavSelected") && (Boolean) tmpValues.get("ModulePavSelected")));
    }

    /**
     * Unlike the other checks here, this one compares the config theme ID, not the app icon and
     * name theme ID.
     */
    public static boolean isDasriApp(){
        return DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_DASRI;
    }

    //todo valable que pour Android ?
    // trust to the user behavior Automobile mode | Pocket mode |  Manual | Duo Mode
    public static boolean isPilotingDevice(){
        // True when the app icon theme is either piloting variant, so every device that passes
        // getIsPilotingSmartphone also passes this check; exceptions leave it false.
        boolean isPiloting = false;
        try {
            if (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M
                    || DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING)
                isPiloting = true;
        } catch (Exception e) {
            //gerer exception ?
        }

        return isPiloting;
    }
    // fin -con model et utilisateur (CTRS/CITI) and AppIcon pour smartphone

    public static boolean isGeomobileDeviceWithAlralioTheme(){
        // Compares the app icon theme ID with ID_APP_THEME_ALRALIO_STD and, unlike the two checks
        // above, lets any exception from DeviceConfigHelper propagate.
        return DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO_STD;

    }

    /**
     * Reports the lock set through setIsRefreshInfoOtLocked; the flag starts false.
     */
    public static boolean isRefreshInfoOtLocked() {
        return isRefreshInfoOtLocked;
    }

    public static void setIsRefreshInfoOtLocked(boolean isRefreshInfoOtLocked) {
        Global.isRefreshInfoOtLocked = isRefreshInfoOtLocked;
    }
}
