/*
 * Declares the device configuration schema: the constructor registers each setting key with a
 * default value and, for some keys, a resolver or a value converter, all through methods inherited
 * from ConfigParams. Registration uses two forms. One takes only a key and a default. The other
 * takes a key, a default, a resolver and a converter, and any of the last three may be null. The
 * reset update policy is installed before any key is registered. The key strings are public
 * constants declared after the constructor.
 */
package fr.garrivex.pilotings.config.device;

import fr.garrivex.android.util.LibUtils;
import fr.garrivex.lib_configurations.ConfigParams;
import fr.garrivex.lib_configurations.policy.overloaded.ResetUpdatePolicy;
import fr.garrivex.pilotings.config.device.converter.AnoCodeTorConverter;
import fr.garrivex.pilotings.config.device.converter.BackgroundColorFilterConverter;
import fr.garrivex.pilotings.config.device.converter.CabinModuleConverter;
import fr.garrivex.pilotings.config.device.converter.HereCertConverter;
import fr.garrivex.pilotings.config.device.converter.ModeSelectEgsTrnValueConverter;
import fr.garrivex.pilotings.config.device.converter.PavConfModeValueConverter;
import fr.garrivex.pilotings.config.device.converter.PwdMasterModeValueConverter;
import fr.garrivex.pilotings.config.device.converter.StopModeMapmatchingAutoValueConverter;
import fr.garrivex.pilotings.config.device.converter.TypeChecklistFdrValueConverter;
import fr.garrivex.pilotings.config.device.converter.TypeIdentificationCondConfigConverter;
import fr.garrivex.pilotings.config.device.resolver.ApNetworkNameResolver;
import fr.garrivex.pilotings.config.device.resolver.ApNetworkPasswordResolver;
import fr.garrivex.pilotings.config.device.resolver.BlockWhenDrivingResolver;
import fr.garrivex.pilotings.config.device.resolver.IdAppIconAndNameResolver;
import fr.garrivex.pilotings.config.device.resolver.IdCarto2dResolver;
import fr.garrivex.pilotings.config.device.resolver.IdEnvironmentResolver;
import fr.garrivex.pilotings.config.device.resolver.InAppNavtoWithResolver;
import fr.garrivex.pilotings.config.device.resolver.IpKelinaResolver;
import fr.garrivex.pilotings.config.device.resolver.IpKelinaSckNbabResolver;
import fr.garrivex.pilotings.config.device.resolver.IpKelinaSckTrameInfoResolver;
import fr.garrivex.pilotings.config.device.resolver.IpNPortResolver;
import fr.garrivex.pilotings.config.device.resolver.LogLevelResolver;
import fr.garrivex.pilotings.config.device.resolver.MaxLastDestResolver;
import fr.garrivex.pilotings.config.device.resolver.MaxNumberMessageResolver;
import fr.garrivex.pilotings.config.device.resolver.MissNbDayAfterTodayResolver;
import fr.garrivex.pilotings.config.device.resolver.MissNbDayBeforeTodayResolver;
import fr.garrivex.pilotings.config.device.resolver.NavToWithResolver;
import fr.garrivex.pilotings.config.device.resolver.PeseeTypeResolver;
import fr.garrivex.pilotings.config.device.resolver.PortSckMicronetKelina;
import fr.garrivex.pilotings.config.device.resolver.PortSckTrackingKelina;
import fr.garrivex.pilotings.config.device.resolver.SpeedBlockWhenDrivingResolver;
import fr.garrivex.pilotings.config.device.resolver.SurchargeUrlInterfaceToUseResolver;
import fr.garrivex.pilotings.config.device.resolver.ThemeResolver;
import fr.garrivex.pilotings.config.device.resolver.TypeEnvoiLogResolver;
import fr.garrivex.pilotings.config.device.resolver.UrlFtpResolver;
import fr.garrivex.pilotings.config.device.resolver.UrlInterfaceCommandeResolver;
import fr.garrivex.pilotings.config.device.resolver.UrlInterfaceResolver;
import fr.garrivex.pilotings.config.device.resolver.UrlTemplateResolver;
import fr.garrivex.pilotings.config.device.resolver.UseVoiceCommandResolver;

/**
 * Subclass of ConfigParams whose only code is its constructor; no parent method is overridden
 * here, so every behaviour other than the registrations comes from the parent class.
 */
public class DeviceConfigParams extends ConfigParams {

    // === constructeur ===
    public DeviceConfigParams() {
        // Java runs the parent constructor first, so whatever state ConfigParams sets up exists
        // before the registrations below touch it.
        super();

        // Called right after super() and before the first registration, so any registration that
        // reads the default policy when it is made sees this ResetUpdatePolicy. The diamond lets
        // the compiler infer the policy's type argument from the parameter type of
        // setDefaultUpdatePolicy.
        this.setDefaultUpdatePolicy(new ResetUpdatePolicy<>());

        // Both the default and the resolver are null and only the converter is given, so this key
        // has no built-in fallback value.
        this.registerConfigParam(CERT_HERE, null, null, new HereCertConverter());


        // From here the pattern flips: each key gets a resolver and the converter slot is null.
        // THEME and the four URL keys have null defaults, while IDENVIRONMENT gets 2 and
        // MAX_NUMBER_MESSAGE gets 20.
        this.registerConfigParam(THEME, null, new ThemeResolver(), null);
        this.registerConfigParam(IDENVIRONMENT, 2, new IdEnvironmentResolver(), null);
        this.registerConfigParam(URL_INTERFACE, null, new UrlInterfaceResolver(), null);
        this.registerConfigParam(URL_INTERFACE_COMMANDE, null, new UrlInterfaceCommandeResolver(), null);
        this.registerConfigParam(URL_FTP, null, new UrlFtpResolver(), null);
        this.registerConfigParam(URL_TEMPLATE, null, new UrlTemplateResolver(), null);
        this.registerConfigParam(MAX_NUMBER_MESSAGE, 20, new MaxNumberMessageResolver(), null);





        // Two-argument form: key and default only, with no resolver or converter. Each default is
        // autoboxed from its literal's type (Boolean here, Integer for the numbers, String for
        // quoted text), so changing a literal such as 30000 to 30000L or 30.0 also changes the
        // type that is registered.
        this.registerConfigParam(TRACKING, false);
        this.registerConfigParam(TRACKING_BY_DATE, true);
        this.registerConfigParam(TRACKING_BY_DIST, false);
        this.registerConfigParam(TRACKING_BY_CAP, false);

        this.registerConfigParam(TRACKING_TIME_TAKE_POS, 30000);                           // 30 sec en millisecond
        // Worked ratio with the defaults: 180000 / 30000 = 6, so six take-position intervals fit
        // in one send interval. Both values are far below Integer.MAX_VALUE.
        this.registerConfigParam(TRACKING_TIME_SEND_POS, 180000);                   // 3 min en milisecond
        this.registerConfigParam(TRACKING_DIST_TAKE_POS, 1000);
        this.registerConfigParam(TRACKING_CAP_TAKE_POS, 15);
        // The log level default is the String "error". Like the keys around it, it has a resolver
        // and no converter, unlike the converter-only keys such as BACKGROUNDCOLORFILTER.
        this.registerConfigParam(LOGLEVEL, "error", new LogLevelResolver(), null);
        this.registerConfigParam(MAXLASTDEST, 1, new MaxLastDestResolver(), null);
        this.registerConfigParam(BLOCKWHENDRIVING, false, new BlockWhenDrivingResolver(), null);
        // The blocking flag above defaults to false and this threshold to 30. Each has its own
        // resolver, so the two are registered and resolved separately.
        this.registerConfigParam(SPEEDBLOCKWHENDRIVING, 30, new SpeedBlockWhenDrivingResolver(), null);
        // Network name and password both default to null and have only their resolvers to supply a
        // value.
        this.registerConfigParam(APNETWORKNAME, null, new ApNetworkNameResolver(), null);
        this.registerConfigParam(APNETWORKPASSWORD, null, new ApNetworkPasswordResolver(), null);


        this.registerConfigParam(IPNPORT, "0.0.0.0", new IpNPortResolver(), null);
        // Three address keys share the same default String, but each has its own resolver class,
        // so they are configured independently. The port keys are Integers: 2020 and 24017.
        // PortSckTrackingKelina and PortSckMicronetKelina sit in the resolver slot even though
        // their names lack the Resolver suffix.
        this.registerConfigParam(IPKELINA, "192.168.1.1", new IpKelinaResolver(), null);
        this.registerConfigParam(IPKELINASCKTRACK, "192.168.1.1", new IpKelinaSckTrameInfoResolver(), null);
        this.registerConfigParam(PORTSCKTRACKELINA, 2020, new PortSckTrackingKelina(), null);
        this.registerConfigParam(IPKELINASCKNBAB, "192.168.1.1", new IpKelinaSckNbabResolver(), null);
        this.registerConfigParam(PORTSCKNBABKELINA, 24017, new PortSckMicronetKelina(), null);


        // Integer identifiers with defaults 0 and 4, each with its own resolver.
        this.registerConfigParam(IDCARTO2D, 0, new IdCarto2dResolver(), null);
        this.registerConfigParam(IDAPPICONANDNAME, 4, new IdAppIconAndNameResolver(), null);

        this.registerConfigParam(USEVOICECOMMAND, false, new UseVoiceCommandResolver(), null);
        // BTNAME1 defaults to "SD1000" and BTNAME2 to an empty String. Unlike the null defaults
        // above, both are non-null.
        this.registerConfigParam(BTNAME1, "SD1000");
        this.registerConfigParam(BTNAME2, "");

        // Converter-only key with a non-null default. The colour is stored as the text "#ECECED",
        // and BackgroundColorFilterConverter is the converter attached to it.
        this.registerConfigParam(BACKGROUNDCOLORFILTER, "#ECECED", null, new BackgroundColorFilterConverter());

        //FOR APP WEBVIEW
        this.registerConfigParam(NEEDTOREMOVELOGO, null);

        // === navto ===
        this.registerConfigParam(NAVTOWITH, 2, new NavToWithResolver(), null); // none|carto|google|here
        // Both navigation keys hold Integer choices, with defaults 2 and 1, and each has its own
        // resolver.
        this.registerConfigParam(INAPPNAVTOWITH, 1, new InAppNavtoWithResolver(), null); // none|carto|google|here

        // a supprimer quand l'appli auras évoluée pour le nb de jour ...
        this.registerConfigParam(MISSNBDAYBEFORETODAY, -3, new MissNbDayBeforeTodayResolver(), null); // negatif car ce sont des jours d'avance
        // With defaults -3 and 3, the span runs from three days before to three days after today,
        // provided the before value is used as a signed offset, as its negative sign implies.
        this.registerConfigParam(MISSNBDAYAFTERTODAY, 3, new MissNbDayAfterTodayResolver(), null);

        //=== pour les différnetes source de scanner badge ===
        this.registerConfigParam(USEWIFIPASSERELLE, false); // pour recharger les bac, xxx à changer bientot car c'est pas le wifi qui permet de gérer les bac c'est une fonction supplémentaire
        this.registerConfigParam(USEKELINA3WIFI, false);    // pour recharger les bac avec déclantchement par les boutons

        //=== divers ===
        this.registerConfigParam(DEFAULTCITY, "France");
        // Three Integer keys start at -1, and the four FTP keys that follow start as empty Strings
        // rather than null.
        this.registerConfigParam(RFIDPROVIDER, -1);
        this.registerConfigParam(BARCODEPROVIDER, -1);
        this.registerConfigParam(SENDMODETOURNEECOLLECTE, -1);
        this.registerConfigParam(FTPSERVER, "");
        this.registerConfigParam(FTPLOGIN, "");
        this.registerConfigParam(FTPPASS, "");
        this.registerConfigParam(FTPFOLDER, "");
        this.registerConfigParam(SHOWMISSIONORDERDESC, false);
        this.registerConfigParam(VEILLEAUTO, false);

        this.registerConfigParam(DATAMONITOR, false);


        this.registerConfigParam(STARTONCARTO, false);
        this.registerConfigParam(RFID_ALWAYS_ON, false);

        // pour compatibilité avec citiservice et controle du delai d'attente des messages ou missions
        this.registerConfigParam(TIMETOWAITMESSAGE, 600000);        // 10 minutes en millisecond
        // The mission wait of 300000 ms is half the message wait of 600000 ms.
        this.registerConfigParam(TIMETOWAITMISSION, 300000);        // 5 minutes en millisecond
        this.registerConfigParam(LSTZONE_BY_CLIENT, false);

        // pour compatibilité avec les bip sur un trk sur un circuit défini
        this.registerConfigParam(COLLECTE_CHOIXLISTECIRCUIT, false);
        this.registerConfigParam(COLLECTE_CHOIXLISTENOMVEHICULE, false);
        this.registerConfigParam(COLLECTE_ECRANANOMALIE, false);
        // The only Integer among the COLLECTE_ keys, with a default of -1. The other COLLECTE_
        // keys are Booleans defaulting to false.
        this.registerConfigParam(COLLECTE_NOMBRESECONDESBLOCAGERELECTURE, -1);
        this.registerConfigParam(COLLECTE_ENVOILECTURESENTEMPSREEL, false);
        this.registerConfigParam(MODEECOENERGIE, false);
        this.registerConfigParam(BOUTTON_PAUSE, false);

        this.registerConfigParam(NO_DOWNLOAD_ZONE, false);

        // citivert
        this.registerConfigParam(USE_MATIERE_PAV, false);
        // PESEETYPE defaults to the text "AUCUN" with a resolver. PAV_CONF_MODE on the next line
        // is Boolean true with a converter only.
        this.registerConfigParam(PESEETYPE, "AUCUN", new PeseeTypeResolver(), null);
        this.registerConfigParam(PAV_CONF_MODE, true, null, new PavConfModeValueConverter());

        // voir pour activer dans les configuration pour les datas par appli
        this.registerConfigParam(TYPE_ENVOI_LOG, "mail", new TypeEnvoiLogResolver(), null);

        // Defaults to an empty String rather than null, with a resolver attached.
        this.registerConfigParam(SURCHARGE_URL_INTERFACE_TO_USE, "", new SurchargeUrlInterfaceToUseResolver(), null);

        this.registerConfigParam(BLOCK_FIREBASE, false);

        this.registerConfigParam(USE_KELINA_GPS, false);

        // Unlike the Boolean flags just above it, this one defaults to true.
        this.registerConfigParam(DOOTINORDER,true);

        this.registerConfigParam(LSTCHAUFFEUR_BY_CLIENT, false);

        this.registerConfigParam(USEIDENTIFICATIONCOND, false);
        // Flag-plus-type pair: the flag above defaults to false, and the type is Integer 0 with a
        // converter. The checklist keys below repeat this shape.
        this.registerConfigParam(TYPEIDENTIFICATIONCOND, 0, null, new TypeIdentificationCondConfigConverter());

        this.registerConfigParam(USECHECKLISTFDR, false);
        this.registerConfigParam(TYPECHECKLISTFDR, 0, null, new TypeChecklistFdrValueConverter());
        // MODECHECKLISTFDR is a plain Integer 1 with no converter, unlike TYPECHECKLISTFDR on the
        // line above.
        this.registerConfigParam(MODECHECKLISTFDR, 1);

        // Of the four entry flags in this group, only USESAISICARBURANT defaults to true.
        this.registerConfigParam(USESAISIKMSERVICE, false);

        this.registerConfigParam(USESAISIKMEXUTOIRE, false);

        this.registerConfigParam(USESAISIKMCOLLECTE, false);

        this.registerConfigParam(USESAISICARBURANT, true);

        this.registerConfigParam(SCHOWINFONBBAC, false);

        this.registerConfigParam(USEDECPAUSE, true);

        this.registerConfigParam(USEDECANOBYBOUTONFIXE, false);

        this.registerConfigParam(USEDECANOBYTOR, false);
        // TODO transfo en json
        this.registerConfigParam(ANOCODETOR, null, null, new AnoCodeTorConverter());

        this.registerConfigParam(USESAISIEOBSERVATION, true);

        this.registerConfigParam(USESELECTIONEQUIPAGE, true);
        // Pairs with USESELECTIONEQUIPAGE (true): the mode is Integer 0 and goes through its
        // converter.
        this.registerConfigParam(MODESELECTEQSTRN, 0, null, new ModeSelectEgsTrnValueConverter());

        this.registerConfigParam(USEALERTESORTIECIRCUIT, true);
        this.registerConfigParam(USEALERTEVITESSE, false);

        this.registerConfigParam(USEINFOTRAFFIC, true);

        this.registerConfigParam(SAMEVEHICULECATEGORYONLY, false);

        // According to the note on the MAXANOINOT key, 0 and -1 are special values. The default 10
        // is neither of them.
        this.registerConfigParam(MAXANOINOT, 10);

        this.registerConfigParam(USEDECTACHEOT, false);

        this.registerConfigParam(TIMETOREFRESHLSTBAV, 5000);        // 5 sec
        // The on-click refresh of 30000 ms is six times the regular 5000 ms refresh above.
        this.registerConfigParam(TIMETOREFRESHLSTBAVONCLICK, 30000);// 30 sec

        // Barcode length defaults: 14 for reusable and 20 for single-usage codes, while the
        // driver, POI and anomaly codes all start at 8. Each is a separate key, so they can
        // diverge.
        this.registerConfigParam(REUSABLEBARCODELENGTH, 14);
        this.registerConfigParam(SINGLEUSAGEBARCODELENGTH, 20);
        this.registerConfigParam(DRIVERBARCODELENGTH, 8);
        this.registerConfigParam(POIBARCODELENGTH, 8);
        this.registerConfigParam(ANOMALYBARCODELENGTH, 8);

        // Plain registration with a null default.
        this.registerConfigParam(MODULES, null);

        this.registerConfigParam(WAITFILESUPLOAD, false);

        // Converter-only with a null default, so the cabin forms have no built-in value.
        this.registerConfigParam(CABIN_MODULES, null, null, new CabinModuleConverter());

        this.registerConfigParam(RAZPOIDSTOTALAFTERVIDAGE, false);

        // GPS_MIN_TIME defaults to 1000 and GPS_MIN_DISTANCE to 0. Both are plain Integers without
        // a resolver or converter.
        this.registerConfigParam(GPS_MIN_TIME, 1000);
        this.registerConfigParam(GPS_MIN_DISTANCE, 0);

        // 20000 ms is 20 seconds.
        this.registerConfigParam(TIMETOCONFIRMEXITZONEACTIVITY, 20000);     // en millisecondes

        this.registerConfigParam(USE_KELINA_RS232, true);

        this.registerConfigParam(DSTTOREFRESHBAVONMAP, 0);

        // Uses the four-argument form but passes null for the default, the resolver and the
        // converter alike.
        this.registerConfigParam(GUIDAGE_ACCES_SOUS_MODULES, null, null, null);

        this.registerConfigParam(GEOFENCING, true);

        this.registerConfigParam(ACC_SHUTDOWN_SCREEN, false);
        // Each shutdown flag is followed by its timer. The screen timer is 3 and the tablet timer
        // is 10, and both flags default to false.
        this.registerConfigParam(ACC_SHUTDOWN_SCREEN_TIMER, 3);
        this.registerConfigParam(ACC_SHUTDOWN_TABLET, false);
        this.registerConfigParam(ACC_SHUTDOWN_TABLET_TIMER, 10);

        // Four guidance access flags, all defaulting to false.
        this.registerConfigParam(PW_GUID_ACCESS_GUID_GOTOADRESS, false);
        this.registerConfigParam(PW_GUID_ACCESS_GUID_GOTOZONE, false);
        this.registerConfigParam(PW_GUID_ACCESS_GUID_GOTOLASTDEST, false);
        this.registerConfigParam(PW_GUID_ACCESS_GUID_MAPNOGUID, false);

        this.registerConfigParam(ALERTE_VIA_MSG_EXPLOITATION, false);

        this.registerConfigParam(USERECAPFDR, false);

        this.registerConfigParam(USECHECKLISTPAV, false);
        // Reuses TypeChecklistFdrValueConverter, the same converter class as TYPECHECKLISTFDR, but
        // the default here is 1 instead of 0.
        this.registerConfigParam(TYPECHECKLISTPAV, 1, null, new TypeChecklistFdrValueConverter());
        this.registerConfigParam(USESAISIEKMCITIPAV, false);

        this.registerConfigParam(USEMAPMATCHINGAUTO, true);
        // Integer 0 with a converter, paired with USEMAPMATCHINGAUTO, which defaults to true on
        // the line above.
        this.registerConfigParam(STOP_MODE_MAPMATCHINGAUTO, 0, null, new StopModeMapmatchingAutoValueConverter());

        // nouveau temps en seconde
        this.registerConfigParam(CIRC_DST_VALIDATION_DEB_TR, 30);
        // The start and end validation keys both default to 30 and the circuit exit key to 60. The
        // two SPEAK_MAN keys go from 200 for the first to 100 for the second.
        this.registerConfigParam(CIRC_DST_VALIDATION_FIN_TR, 30);
        this.registerConfigParam(CIRC_DST_SORTIE_CIRCUIT, 60);
        this.registerConfigParam(CIRC_DST1_SPEAK_MAN, 200);
        this.registerConfigParam(CIRC_DST2_SPEAK_MAN, 100);

        this.registerConfigParam(USEPOINTSNOIRS, true);
        this.registerConfigParam(USEPOINTSNOIRS_TIMECHECK, false);
        // The margin defaults to 1000 and the distance limit to 5. The KM in the field name does
        // not appear in its key string.
        this.registerConfigParam(POINTSNOIRS_ZONE_RESTRIC_MARGE, 1000);
        this.registerConfigParam(POINTSNOIRS_ZONE_RESTRIC_DST_LIMIT_KM, 5);

        this.registerConfigParam(USE_AVERTISSEMENT_AUTO, true);
        // The delay defaults to 30, and its enabling flag above defaults to true.
        this.registerConfigParam(AVERTISSEMENT_AUTO_DELAI, 30);


        this.registerConfigParam(PWD_CRYPT_ADMIN, "ADMIN_PASSWORD_PLACEHOLDER");
        // This is the one default produced by a method call rather than a literal.
        // LibUtils.getAnnualPassword() runs each time a DeviceConfigParams is constructed, so the
        // registered value is whatever it returns at that moment.
        this.registerConfigParam(PWD_CRYPT_MASTER, LibUtils.getAnnualPassword());
        // The master mode is Integer 0 with a converter, and PWD_CRYPT_USER starts as an empty
        // String.
        this.registerConfigParam(PWD_CRYPT_MASTER_MODE, 0, null, new PwdMasterModeValueConverter());
        this.registerConfigParam(PWD_CRYPT_USER, "");

        this.registerConfigParam(USEDECLARATIONVIDAGE, true);
        this.registerConfigParam(CARTO_USEZOOMAUTO, true);

        // Empty String default rather than null.
        this.registerConfigParam(CODECONFIGURATIONCOMPLEMENTDELTAPOMPAGE, "");

        this.registerConfigParam(CANCREATENEWPAV, true);
        // Both PAV creation and modification rights default to true.
        this.registerConfigParam(CANMODIFYEXITINGPAV, true);
    }


    /**
     * The key constants are static final Strings set from literals, so they are compile-time
     * constants. That is why the constructor above can use them even though they are declared
     * later. Java inlines such constants into the classes that reference them, so changing a value
     * needs those classes recompiled.
     */
    public static final String CERT_HERE = "here";

    // === PAR DEFAUT dans resteapi ===
    public static final String THEME = "theme";
    /**
     * The string values, not the field names, are the keys, and several of them differ from their
     * field name. Code that spells a key by hand must match the string exactly.
     */
    public static final String IDENVIRONMENT = "idenvironment";
    public static final String MAX_NUMBER_MESSAGE = "max_number_message";
    public static final String URL_INTERFACE = "url_interface";
    public static final String URL_INTERFACE_COMMANDE = "url_interface_commande";
    public static final String URL_FTP = "url_ftp";
    public static final String URL_TEMPLATE = "url_template";
    // A voir parfois ...
    public static final String TRACKING = "tracking";
    public static final String TRACKING_BY_DATE = "tracking_by_date";
    public static final String TRACKING_BY_DIST = "tracking_by_dist";
    public static final String TRACKING_BY_CAP = "tracking_by_cap";
    /**
     * Timing keys. Their defaults in the constructor are milliseconds, according to the comments
     * there.
     */
    public static final String TRACKING_TIME_TAKE_POS = "tracking_time_take_pos";
    public static final String TRACKING_TIME_SEND_POS = "tracking_time_send_pos";
    public static final String TRACKING_DIST_TAKE_POS = "tracking_dist_take_pos";
    public static final String TRACKING_CAP_TAKE_POS = "tracking_cap_take_pos";
    public static final String LOGLEVEL = "loglevel";
    // a supprimer ?
    public static final String MAXLASTDEST = "maxlastdest";
    public static final String BLOCKWHENDRIVING = "blockwhendriving";
    public static final String SPEEDBLOCKWHENDRIVING = "speedblockwhendriving";
    public static final String APNETWORKNAME = "apnetworkname";
    public static final String APNETWORKPASSWORD = "apnetworkpassword";
    public static final String IPNPORT = "ipnport";
    // maintenant geré aussi dans resteApi (ces transmission passe elle un jour par le websocket ?) ...
    public static final String IPKELINA = "ipkelina";
    public static final String IPKELINASCKTRACK = "ipkelinascktrack";
    /**
     * The key string is "portscktrkkelina", which differs from the field name.
     */
    public static final String PORTSCKTRACKELINA = "portscktrkkelina";
    public static final String IPKELINASCKNBAB = "ipkelinascknbab";
    public static final String PORTSCKNBABKELINA = "portscknbabkelina";
    public static final String IDCARTO2D = "idcarto2d";
    public static final String IDAPPICONANDNAME = "idappiconandname";
    // === A supprimer car web ne doit (plus) pas le savoir ===
    public static final String USEWIFIPASSERELLE = "usewifipasserelle";
    // === a voir au cas par cas faut il le laisser M A J par le WEB ? ===
    public static final String USEKELINA3WIFI = "usekelina3wifi";
    public static final String USEVOICECOMMAND = "usevoicecommand";
    // pour remplacer le logo ?
    public static final String NEEDTOREMOVELOGO = "needtoremovelogo";


    public static final String BTNAME1 = "btname1";
    public static final String BTNAME2 = "btname2";


    public static final String BACKGROUNDCOLORFILTER = "backgroundcolorfilter";
    // XXX voire a integrer dans resteApi ???

    public static final String DEFAULTCITY = "defaultcity";
    public static final String RFIDPROVIDER = "rfidprovider";
    public static final String BARCODEPROVIDER = "barcodeprovider";
    public static final String NAVTOWITH = "navtowith";
    public static final String INAPPNAVTOWITH = "inappnavtowith";
    /**
     * The defaults are -3 and 3. The constructor keeps the before value negative.
     */
    public static final String MISSNBDAYBEFORETODAY = "missnbdaybeforetoday";
    public static final String MISSNBDAYAFTERTODAY = "missnbdayaftertoday";
    public static final String SENDMODETOURNEECOLLECTE = "sendmodetourneecollecte";
    public static final String FTPSERVER = "ftpserver";
    public static final String FTPLOGIN = "ftplogin";
    public static final String FTPPASS = "ftppass";
    public static final String FTPFOLDER = "ftpfolder";

    public static final String SHOWMISSIONORDERDESC = "showmissionorderdesc";
    public static final String VEILLEAUTO = "veilleauto";
    public static final String DATAMONITOR = "datamonitor";
    public static final String TIMETOWAITMESSAGE = "timetowaitmessage";
    public static final String TIMETOWAITMISSION = "timetowaitmission";
    public static final String LSTZONE_BY_CLIENT = "lstzone_by_client";

    public static final String STARTONCARTO = "startoncarto";
    public static final String RFID_ALWAYS_ON = "rfid_always_on";
    public static final String COLLECTE_CHOIXLISTECIRCUIT = "collecte_choixlistecircuit";
    public static final String COLLECTE_CHOIXLISTENOMVEHICULE = "collecte_choixlistenomvehicule";
    public static final String COLLECTE_ECRANANOMALIE = "collecte_ecrananomalie";
    public static final String COLLECTE_NOMBRESECONDESBLOCAGERELECTURE = "collecte_nombresecondesblocagerelecture";
    public static final String COLLECTE_ENVOILECTURESENTEMPSREEL = "collecte_envoilecturesentempsreel";
    public static final String MODEECOENERGIE = "modeecoenergie";
    public static final String BOUTTON_PAUSE = "boutton_pause";

    public static final String NO_DOWNLOAD_ZONE = "no_download_zone";

    public static final String USE_MATIERE_PAV = "use_matiere_pav";
    public static final String PESEETYPE = "peseetype";
    public static final String PAV_CONF_MODE = "pav_conf_mode";

    public static final String TYPE_ENVOI_LOG = "type_envoi_log";

    public static final String SURCHARGE_URL_INTERFACE_TO_USE = "surcharge_url_interface_to_use";

    public static final String BLOCK_FIREBASE = "block_firebase";

    public static final String USE_KELINA_GPS = "use_kelina_gps";

    public static final String DOOTINORDER = "dootinorder";

    public static final String LSTCHAUFFEUR_BY_CLIENT = "lstchauffeur_by_client";

    // ===== gestion specifique des check au besoin =====

    // === identification du conducteur ===
    public static final String USEIDENTIFICATIONCOND = "useidentificationcond";
    public static final String TYPEIDENTIFICATIONCOND = "typeidentificationcond";
    // === fin identification du conducteur ===

    // === SAISIE DES INFOS DE FIN DES OPERATIONS sur FDR en V3 par défaut ===
    public static final String USECHECKLISTFDR = "usechecklistfdr";
    public static final String TYPECHECKLISTFDR = "typechecklistfdr";
    /**
     * Unlike TYPECHECKLISTFDR, this key has no converter in the constructor.
     */
    public static final String MODECHECKLISTFDR = "modechecklistfdr";

    // gestion de la saisie GPS des kilométrage de service et exutoire et carburant
    public static final String USESAISIKMSERVICE = "usesaisikmservice";
    public static final String USESAISIKMEXUTOIRE = "usesaisikmexutoire";
    public static final String USESAISIKMCOLLECTE = "usesaisikmcollecte";
    public static final String USESAISICARBURANT = "usesaisicarburant";

    // a mieu definir car affiche toute la ligne du driverinfo ...
    public static final String SCHOWINFONBBAC = "schowinfonbbac";

    // gestion de la mise en pause de la saisie des dechets
    public static final String USEDECPAUSE = "usedecpause";

    // gestion de la saisie au boutton fixe des dechets
    public static final String USEDECANOBYBOUTONFIXE = "usedecanobyboutonfixe";

    // gestion de la saisie des dechets par les coques
    public static final String USEDECANOBYTOR = "usedecanobytor";

    // On met à true pour reprendre la même listes des causes derefus qu'au tor <ancienne version>
    public static final String ANOCODETOR = "anocodetor";

    public static final String USESAISIEOBSERVATION = "usesaisieobservation";

    public static final String USESELECTIONEQUIPAGE = "useselectionequipage";

    public static final String MODESELECTEQSTRN = "modeselecteqstrn";

    public static final String USEALERTESORTIECIRCUIT = "usealertesortiecircuit";
    public static final String USEALERTEVITESSE = "usealertevitesse";
    public static final String USEINFOTRAFFIC = "useinfotraffic";

    public static final String SAMEVEHICULECATEGORYONLY = "samevehiculecategoryonly";

    // max anomalies auquelles il est possible de dire non hors nature (0 si pas gerer, -1 si jamais)
    public static final String MAXANOINOT = "maxanoinot";

    // si on permet de prendre le lot d'une autre tournée
    public static final String USEDECTACHEOT = "usedectacheot";

    public static final String TIMETOREFRESHLSTBAV = "timetorefreshlstbav";
    public static final String TIMETOREFRESHLSTBAVONCLICK = "timetorefreshlstbavonclick";

    /**
     * Five separate length keys, so each barcode kind can be configured on its own.
     */
    public static final String REUSABLEBARCODELENGTH = "reusablebarcodelength";
    public static final String SINGLEUSAGEBARCODELENGTH = "singleusagebarcodelength";
    public static final String DRIVERBARCODELENGTH = "driverbarcodelength";
    public static final String POIBARCODELENGTH = "poibarcodelength";
    public static final String ANOMALYBARCODELENGTH = "anomalybarcodelength";

    // défini ceux qui sont actif ou non ???
    public static final String MODULES = "modules";
    public static final String WAITFILESUPLOAD = "waitfilesupload";

    // formulaire cabine a saisir au départ
    public static final String CABIN_MODULES = "cabin_modules";

    public static final String RAZPOIDSTOTALAFTERVIDAGE = "razpoidstotalaftervidage";

    public static final String GPS_MIN_TIME = "gps_min_time";
    public static final String GPS_MIN_DISTANCE = "gps_min_distance";

    /**
     * The key string omits the word activity that appears in the field name.
     */
    public static final String TIMETOCONFIRMEXITZONEACTIVITY = "timetoconfirmexitzone";

    /**
     * The key string has no underscores, unlike USE_KELINA_GPS above.
     */
    public static final String USE_KELINA_RS232 = "usekelinars232";

    public static final String DSTTOREFRESHBAVONMAP = "dsttorefreshbavonmap";

    /**
     * The key string is "guid_access_modules", not a spelling of the field name.
     */
    public static final String GUIDAGE_ACCES_SOUS_MODULES = "guid_access_modules";

    public static final String GEOFENCING = "geofencing";

    public static final String ACC_SHUTDOWN_SCREEN = "acc_shutdown_screen";

    public static final String ACC_SHUTDOWN_SCREEN_TIMER = "acc_shutdown_screen_timer";

    public static final String ACC_SHUTDOWN_TABLET = "acc_shutdown_tablet";

    public static final String ACC_SHUTDOWN_TABLET_TIMER = "acc_shutdown_tablet_timer";

    public static final String PW_GUID_ACCESS_GUID_GOTOADRESS = "pw_guid_access_guid_gotoadress";

    public static final String PW_GUID_ACCESS_GUID_GOTOZONE = "pw_guid_access_guid_gotozone";

    public static final String PW_GUID_ACCESS_GUID_GOTOLASTDEST = "pw_guid_access_guid_gotolastdest";

    public static final String PW_GUID_ACCESS_GUID_MAPNOGUID = "pw_guid_access_guid_mapnoguid";

    /**
     * The key string is "alert_as_msg_exploitation", worded differently from the field.
     */
    public static final String ALERTE_VIA_MSG_EXPLOITATION = "alert_as_msg_exploitation";

    public static final String USERECAPFDR = "userecapfdr";

    /**
     * The PAV checklist keys carry a "_citipav" suffix. USESAISIEKMCITIPAV maps to the service
     * mileage key name plus that suffix, not to a name built from its own field.
     */
    public static final String USECHECKLISTPAV = "usechecklist_citipav";
    public static final String TYPECHECKLISTPAV = "typechecklist_citipav";
    public static final String USESAISIEKMCITIPAV = "usesaisikmservice_citipav";

    public static final String USEMAPMATCHINGAUTO = "usemapmatchingauto";
    public static final String STOP_MODE_MAPMATCHINGAUTO = "stop_mode_mapmatchingauto";

    // déclaration des temps de prise en comptes des arrêt en seconde
    public static final String CIRC_DST_VALIDATION_DEB_TR = "circ_dst_validation_deb_tr";
    public static final String CIRC_DST_VALIDATION_FIN_TR = "circ_dst_validation_fin_tr";
    public static final String CIRC_DST_SORTIE_CIRCUIT = "circ_dst_sortie_circuit";
    public static final String CIRC_DST1_SPEAK_MAN = "circ_dst1_speak_man";
    public static final String CIRC_DST2_SPEAK_MAN = "circ_dst2_speak_man";

    public static final String USEPOINTSNOIRS = "usepointsnoirs";
    public static final String USEPOINTSNOIRS_TIMECHECK = "usepointsnoirs_timecheck";
    /**
     * Both black-point keys use the short "pn_" prefix in their strings.
     */
    public static final String POINTSNOIRS_ZONE_RESTRIC_MARGE = "pn_zone_restric_marge";
    public static final String POINTSNOIRS_ZONE_RESTRIC_DST_LIMIT_KM = "pn_zone_restric_dst_limit";

    public static final String USE_AVERTISSEMENT_AUTO = "use_avertissement_auto";
    public static final String AVERTISSEMENT_AUTO_DELAI = "avertissement_auto_delai";

    public static final String PWD_CRYPT_ADMIN = "pwd_crypt_admin";

    public static final String PWD_CRYPT_MASTER = "pwd_crypt_master";
    public static final String PWD_CRYPT_MASTER_MODE = "pwd_crypt_master_mode";

    /**
     * The string's prefix is "pwd_cryp_", not the "pwd_crypt_" used by the two keys above.
     */
    public static final String PWD_CRYPT_USER = "pwd_cryp_user";

    public static final String USEDECLARATIONVIDAGE = "usedeclarationvidage";

    public static final String CARTO_USEZOOMAUTO = "carto_usezoomauto";

    public static final String CODECONFIGURATIONCOMPLEMENTDELTAPOMPAGE = "codeconfigurationcomplementdeltapompage";

    public static final String CANCREATENEWPAV = "can_create_new_pav";
    /**
     * The key string reads "can_modify_existing_pav", and that string is the one lookups match.
     */
    public static final String CANMODIFYEXITINGPAV = "can_modify_existing_pav";
}
