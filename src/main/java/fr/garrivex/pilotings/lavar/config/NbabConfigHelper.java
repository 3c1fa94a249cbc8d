/*
 * Keeps the parameter set of a unit reached through an NbabConnector. init builds one Config per
 * sub-parameter from the first provider that returns a structure (or the fallback), registers
 * them, notifies initialization listeners and asks the connector for values. Received values
 * arrive through initValues, which stores them, stops the pending timeout and notifies requesting
 * listeners. Local edits made with inject stay pending until applyInjection sends them with the
 * full snapshot and stores them. Each request or send starts one timer that reports a timeout to
 * requesting listeners, and cloneConfigs decodes a server copy bit by bit into pending edits.
 */
package fr.garrivex.pilotings.lavar.config;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigHelper;
import fr.garrivex.lib_configurations.RawConfig;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.ConfigNbabCloneManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ConfigNbabCone;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.Group;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ParamNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.SubParam;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.lavar.config.connector.DynamicConnector;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Normally reached through the lazily created getInstance singleton, but the public constructor
 * allows other instances.
 */
public class NbabConfigHelper extends ConfigHelper<NbabConfigurations> {

    private static Logger LOG = LoggerFactory.getLogger(NbabConfigHelper.class);

    public static final String MSG_NOT_INITIALIZED = "The Nbab helper isn't initialized yet";

    /**
     * Timeout in seconds used by watchTimeout(int); applyInjection uses a shorter 2-second delay
     * instead.
     */
    public static final int TIME_OUT_DELAY = 30;
    /**
     * Passed to onRequestTimeout so listeners can tell a timed-out request from a timed-out apply.
     */
    public static final int SOURCE_REQUEST_CONFIG = 1;
    public static final int SOURCE_APPLY_CONFIG = 2;

    /**
     * Event code sent with the operator message in applyInjection when the device config enables
     * it.
     */
    private static final String EVENT_CODE_PARAM_NBAB_CHANGED = "40007";
    private static NbabConfigHelper instance;

    /**
     * Starts true and is set true again after applyInjection and on connection loss; this class
     * clears it only through setDirty.
     */
    private boolean dirty;
    private String firmwareVersion;
    private int release;
    private String appId;
    private List<NbabConfigsStructProvider> structProviders;
    /**
     * Structure loaded by init, searched by getParamStuct and getNumTag.
     */
    private List<ParamNbab> paramsNbab;
    private NbabConfigsStructProvider fallbackProvider;
    private ArrayList<InitializationListener> initializationListeners;
    private SimpleDateFormat dhFormat;
    private NbabConnector connector;
    private ArrayList<RequestingListener> requestingListeners;
    /**
     * Holds the one pending timeout timer; each watchTimeout replaces it.
     */
    private Disposable timeoutDisposable;

    public NbabConfigHelper(NbabConfigurations configurations) {
        super(configurations);
        dirty = true;
        // A default connector is set, so the null checks elsewhere only fire after
        // setConnector(null).
        connector = new DynamicConnector();
        // Parses the "dh" dates of cloned params as GMT.
        dhFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dhFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public void setFallbackProvider(NbabConfigsStructProvider fallbackProvider) {
        this.fallbackProvider = fallbackProvider;
    }

    public void setConnector(NbabConnector connector) {
        this.connector = connector;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Lazy creation without synchronization, so the first call should come from one thread.
     */
    public static NbabConfigHelper getInstance() {
        if(instance == null) {
            instance = new NbabConfigHelper(NbabConfigurations.getInstance());
        }
        return instance;
    }

    /**
     * The answer is expected through initValues, which cancels the watcher; otherwise listeners
     * get onRequestTimeout(SOURCE_REQUEST_CONFIG) after 30 seconds.
     */
    public void requestConfigs() {
        if(connector == null) {
            throw new IllegalStateException("connector cannot be null, set a connector with #setConnector(NbabConnector)");
        }
        connector.requestConfigs();

        watchTimeout(SOURCE_REQUEST_CONFIG);
    }

    /**
     * Cancelling first keeps at most one timer alive. The timer counts on the computation
     * scheduler, and the timeout is dispatched on the main thread.
     */
    private synchronized void watchTimeout(int source, int delaySeconds) {
        cancelTimeoutWatcher();

        timeoutDisposable = Single.timer(delaySeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> dispatchOnRequestTimeout(source));
    }

    private void watchTimeout(int source) {
        watchTimeout(source, TIME_OUT_DELAY);
    }

    private void cancelTimeoutWatcher() {
        if(timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
    }

    /**
     * Fails early unless a structure provider or a fallback provider is registered.
     */
    public void init(String firmwareVersion, int release, String appId) {
        LOG.error("initiating nbab configs structure (firmware=" + firmwareVersion + ", app=" + appId + ")...");
        if((structProviders == null || structProviders.isEmpty()) && fallbackProvider == null) {
            throw new IllegalStateException("No structure provider is registered, you need to register at least one provider or a fallback provider");
        }
        this.firmwareVersion = firmwareVersion;
        this.release = release;
        this.appId = appId;
        // The version and app id must be set first, because getParams throws while isInitialized
        // is false.
        this.paramsNbab = getParams();
        if(paramsNbab == null) {
            throw new NullPointerException("no structure found for nbab config, verify the structure providers");
        }

        List<Config> configs = new ArrayList<>();
        for(ParamNbab paramNbab : paramsNbab) {
            // Params without sub-params contribute no configs.
            if(paramNbab.getSubParams() == null) continue;
            for(SubParam subParam : paramNbab.getSubParams()) {
                Config<NbabConfig> config = createNbabConfig(paramNbab, subParam);
                configs.add(config);
            }
        }
        // Registers every generated tag with no resolver or converter; NbabConfigParams makes
        // OriginalFirstUpdatePolicy the default.
        NbabConfigParams configParams =
                NbabConfigParams.createFrom(configs, null, null);
        process(configs, configParams).subscribe();

        // dispatch to listener that we are initialized
        dispatchOnInitialized();
        // Listeners therefore hear of initialization before any value has been received.
        requestConfigs();
    }

    private Config<NbabConfig> createNbabConfig(ParamNbab paramNbab, SubParam subParam) {
        NbabConfig.Group group = new NbabConfig.Group(subParam.getGroup().getId(), subParam.getGroup().getLabel());
        String paramTag = subParam.getTag();
        String paramLabel = subParam.getLabel();
        // The tag comes from the connector, so lookups by path must regenerate it from the same
        // param and sub-param pair, as getNumTag and cloneConfigs do.
        String cfgTag = generateTag(paramNbab, subParam);
        NbabConfig nbabConfig = new NbabConfig(cfgTag,
                subParam.getId(),
                cfgTag,
                paramNbab.getName(),
                paramNbab.getNum(),
                paramLabel,
                subParam.getOrder(),
                getConfigFormType(subParam.getForm()),
                subParam.getAdditionalParams(),
                subParam.getBsize(),
                group
        );
        // The Config is keyed by the NbabConfig id.
        return new Config<NbabConfig>(nbabConfig.getId(), nbabConfig);
    }

    public String generateTag(ParamNbab paramNbab, SubParam subParam) {
        if(connector == null) {
            throw new IllegalStateException("connector cannot be null, set a connector with #setConnector(NbabConnector)");
        }
        return connector.generateTag(paramNbab, subParam);
    }

    /**
     * Maps a form name to a numeric code: checkbox 1, string 2, int 3, radiobouton 4, combobox 5,
     * and -1 for anything else. A null form throws NullPointerException from the string switch.
     */
    protected int getConfigFormType(String form) {
        switch (form) {
            case "checkbox":
                return 1;
            case "int":
                return 3;
            case "string":
                return 2;
            case "combobox":
                return 5;
            case "radiobouton":
                return 4;
        }
        return -1;
    }

    public boolean getBoolean(String path) {
        NbabConfig cfg = (NbabConfig) getConfig(path);
        if(cfg == null) return false;
        // True for "true" in any case or for "1"; a missing config gives false.
        boolean isChecked = Boolean.parseBoolean(cfg.getValue()) || "1".equals(cfg.getValue());
        return isChecked;
    }

    /**
     * Returns -1 when the config is missing and -2 when its value is not an integer.
     */
    public int getInt(String path) {
        NbabConfig cfg = (NbabConfig) getConfig(path);
        if(cfg == null) return -1;
        try {
            return Integer.valueOf(cfg.getValue());
        } catch (NumberFormatException e) {
            return -2;
        }
    }

    /**
     * If the new value equals the persisted overloaded value (same reference or equals), the
     * pending override is unloaded instead of stored, so editing back to the stored value leaves
     * nothing pending. For example, with "1" persisted, injecting "1" unloads the path and
     * injecting "0" stores it.
     */
    protected void setConfig(String path, NbabConfig nbabConfig, boolean save) {
        Config origin = getConfigurations().getPersistentOverloadedConfigs().get(path);
        NbabConfig originCfg = origin != null ? (NbabConfig) origin.getValue() : null;
        if(originCfg != null && (nbabConfig.getValue() == originCfg.getValue() || nbabConfig.getValue() != null && nbabConfig.getValue().equals(originCfg.getValue()))) {
            getConfigurations().unloadConfig(path, false);
        } else {
            super.setConfig(path, nbabConfig, save);
        }
    }

    /**
     * A timestamp of 0 makes inject stamp the current time, because isInit is true.
     */
    public <T> void persist(String path, T value) {
        persist(path, value, 0);
    }

    public <T> void persist(String path, T value, long timstamp) {
        // fromRequester=true makes unknown paths silently ignored, and isInit=true also makes
        // setConfig save.
        inject(path, value, true, true, timstamp);
    }

    /**
     * Both override maps are cleared first, so paths missing from values lose their earlier value.
     * Keys without a timestamp get 0 and are stamped with the current time.
     */
    public <T> void initValues(HashMap<String, T> values, HashMap<String, Long> timestamps) {
        resetValues();
        for (HashMap.Entry<String, T> entry : values.entrySet()) {
            Long timestamp = timestamps.get(entry.getKey());
            if(timestamp == null) timestamp = 0l;
            persist(entry.getKey(), entry.getValue(), timestamp);
        }
        // A full set has arrived, so the pending request timeout no longer applies.
        cancelTimeoutWatcher();
        dispatchOnConfigReceived();
    }

    /**
     * Works on a clone, so the registered config is never changed in place. The value is stored as
     * its string form, so null becomes "null". A positive timestamp is used as given, otherwise
     * isInit stamps the current time, otherwise the cloned timestamp is kept.
     */
    public <T> void inject(String path, T current, boolean fromRequester, boolean isInit, long timestamp) {
        NbabConfig nbabConfig = (NbabConfig) getConfig(path);
        if(nbabConfig == null) {
            // Callers outside the request path must only touch configs created by init.
            if(!fromRequester) {
                throw new IllegalStateException("You try to update a config that does not exist (" + path + ")");
            } else {
                // config not initialized yet, the received value is ignored
                return;
            }
        }
        NbabConfig newNbabConfig = (NbabConfig) nbabConfig.clone();
        newNbabConfig.setValue(current + "");
        if(timestamp > 0) {
            newNbabConfig.setTimestamp(timestamp);
        } else if(isInit) {
            newNbabConfig.setTimestamp(getCurrentTimestamp());
        }

        // isInit also serves as the save flag.
        setConfig(path, newNbabConfig, isInit);
    }

    public <T> void inject(String path, T value) {
        inject(path, value, false, false, 0);
    }

    /**
     * Pending means at least one overloaded config not yet applied.
     */
    public boolean hasPendingConfigs() {
        return !getConfigurations().getOverloadedConfigs().isEmpty();
    }

    public boolean applyInjection() {
        return applyInjection(false);
    }

    /**
     * With nothing pending and force false it only re-requests values and returns false. Otherwise
     * it sends, stores the sent values as persistent, clears the pending ones and starts a
     * 2-second apply timeout.
     */
    public boolean applyInjection(boolean force) {
        if(connector == null) {
            throw new IllegalStateException("connector cannot be null, set a connector with #setConnector(NbabConnector)");
        }

        // Builds the operator message, for example "PARAM(fw;app) tagA;tagB;" for two pending
        // tags.
        String msg = "PARAM(" + firmwareVersion + ";"+appId+") ";
        HashMap<String, Config> configs = getConfigurations().getOverloadedConfigs();
        if(configs.isEmpty() && !force) {
            requestConfigs();
            return false;
        } else {
            List<NbabConfig> configsToSend = new ArrayList<>();
            for(Config cfg : configs.values()) {
                NbabConfig nbabConfig = (NbabConfig) cfg.getValue();
                // The send time is written on the pending config itself, and the persist loop
                // below reuses it.
                nbabConfig.setTimestamp(getCurrentTimestamp());
                configsToSend.add(nbabConfig);
                msg += cfg.getKey() + ";";
            }
            // The connector receives the whole current snapshot alongside the changed configs.
            List<Config> currentsCfgList = new ArrayList<>(getConfigurations().generateSnapshot().values());
            List<NbabConfig> currentConfigs = new ArrayList<>();
            for (Config cfg : currentsCfgList) {
                currentConfigs.add((NbabConfig) cfg.getValue());
            }
            // A forced apply with nothing pending sends every current config as changed.
            if(force && configsToSend.isEmpty()) configsToSend.addAll(currentConfigs);

            connector.sendConfigs(currentConfigs, configsToSend, null);
        }

        // Sent values become the persistent baseline, keeping the send timestamp.
        for (HashMap.Entry<String, Config> entry : configs.entrySet()) {
            NbabConfig nbabConfig = (NbabConfig) entry.getValue().getValue();
            persist(entry.getKey(), nbabConfig.getValue(), nbabConfig.getTimestamp());
        }

        // reset map of overloaded configs because that mean that it was applied
        getConfigurations().clearOverloadedConfigs();
        setDirty(true);

        // Reported as SOURCE_APPLY_CONFIG if no answer clears it within 2 seconds.
        watchTimeout(SOURCE_APPLY_CONFIG, 2);

        // A failure here is only logged and does not change the true result.
        try {
            if(DeviceConfigHelper.getInstance().sendAlertAsMsgExploitation()) {
                InterfaceCreator.getInstance().createMsgExploitationLavar(EVENT_CODE_PARAM_NBAB_CHANGED, msg);
            }
        } catch (Exception e) {
            LOG.error("error sending message to interface: "+e.getMessage());
        }
        return true;
    }

    /**
     * Drops both pending and persisted overrides, unlike discardInjection, which keeps the
     * persisted ones.
     */
    public void resetValues() {
        getConfigurations().clearOverloadedConfigs();
        getConfigurations().clearPersistentOverloadedConfigs();
    }

    public void discardInjection() {
        getConfigurations().clearOverloadedConfigs();
    }

    /**
     * No raw configs are loaded here; init builds the configs from the provider structure.
     */
    @Override
    protected List<RawConfig> loadConfigs() {
        return null;
    }

    /****************************************************************
     * Configs structure
     ****************************************************************/

    protected List<ParamNbab> getParams() {
        // Providers are asked in registration order and the first non-null answer wins. The
        // fallback is used only when all return null, and null is returned when there is none.
        if(!isInitialized()) {
            throw new IllegalStateException("you try to get Nbab config structure before initializing or your firmware version or app is empty or invalids");
        }
        if(structProviders != null) {
            for(NbabConfigsStructProvider provider : structProviders) {
                List<ParamNbab> params = provider.getParams(firmwareVersion, release, appId);
                if(params != null) {
                    return params;
                }
            }
        }
        if(fallbackProvider != null) {
            return fallbackProvider.getParams(firmwareVersion, release, appId);
        }
        return null;
    }

    /**
     * Only checks that the firmware version and app id are non-empty, not that a structure was
     * loaded.
     */
    public boolean isInitialized() {
        return firmwareVersion != null && !firmwareVersion.isEmpty()
                && appId != null && !appId.isEmpty();
    }

    /**
     * Uses the same provider order as getParams, then removes groups that have no config in the
     * current snapshot. The removal changes the list the provider returned.
     */
    protected List<Group> getGroups() {
        if(!isInitialized()) {
            throw new IllegalStateException("youo try to get Nbab config structure before initializing or your firmware version or app is empty or invalids");
        }
        List<Group> groups = null;
        if(structProviders != null) {
            for(NbabConfigsStructProvider provider : structProviders) {
                groups = provider.getGroups(firmwareVersion, release, appId);
                if(groups != null) break;
            }
        }
        if(groups == null && fallbackProvider != null) {
            groups = fallbackProvider.getGroups(firmwareVersion, release, appId);
        }
        if(groups != null) {
            List<Group> invalidGougs = new ArrayList<>();
            for(Group group : groups) {
                List nbabConfigs = getByGroup(group.getId());
                if(nbabConfigs == null || nbabConfigs.isEmpty()) {
                    invalidGougs.add(group);
                }
            }
            groups.removeAll(invalidGougs);
        }

        return groups;
    }

    /**
     * A null groupId returns every config in the snapshot.
     */
    public List<NbabConfig> getByGroup(String groupId) {
        List<NbabConfig> configs = new ArrayList<>();
        for(Config cfg : getConfigurations().generateSnapshot().values()) {
            if(groupId == null || (cfg.getValue() instanceof NbabConfig && ((NbabConfig) cfg.getValue()).getGroup().getId().equals(groupId))) {
                configs.add((NbabConfig) cfg.getValue());
            }
        }
        return configs;
    }

    /**
     * Fetches the copy on the io scheduler and calls back on the main thread. A null copy goes to
     * onError with the generic message.
     */
    public void cloneConfigs(long idClone, CloningCallback callback) {
        Single.fromCallable(() -> {
            ConfigNbabCone configs = ConfigNbabCloneManager.getInstance().getConfigNBAB(Global.sImei, Global.sClient.getClientID(), idClone);
            if(configs == null) {
                throw new NullPointerException("Clone nbab configs is null");
            }
            return configs;
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<ConfigNbabCone>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onSuccess(ConfigNbabCone configs) {
                        // A copy without params is reported as no configuration found.
                        if(configs == null || configs.getParams() == null || configs.getParams().isEmpty()) {
                            if(callback != null) {
                                callback.onError(new NullPointerException(), "Aucune configuration n'est trouvée pour ce véhicule!");
                            }
                            return;
                        } else if(!isCompatible(configs.getBabVersion(), configs.getBabAppId())) {
                            if(callback != null) {
                                callback.onError(new NullPointerException(), "La version du firmware ou l'app ID n'est pas compatible avec les configurations NBAB actuelles!\n\r"
                                                +"Version firmware : actuelle = "+firmwareVersion+", reçue = "+configs.getBabVersion()+"\n\r"
                                                +"App ID : actuel = "+appId+", reçu = "+configs.getBabAppId());
                            }
                            return;
                        }
                        // Drops current pending edits so that only cloned values are pending;
                        // persisted values stay.
                        discardInjection();
                        long timestamp;
                        for(ConfigNbabCone.Param param : configs.getParams()) {
                            // An unparsable date leaves the timestamp at 0, so inject keeps the
                            // config's existing timestamp.
                            timestamp = 0;
                            try {
                                Date datetime = dhFormat.parse(param.getDh());
                                timestamp = getTimestamp(datetime);
                            } catch (Exception e) {
                                LOG.error("invalid date for cloned param " + param.getNum() + ": " + e.getMessage());
                            }

                            // Cloned params whose num is unknown in the structure are skipped.
                            ParamNbab paramStruct = getParamStuct(param.getNum());
                            if(paramStruct != null && paramStruct.getSubParams() != null) {
                                for(SubParam subParam : paramStruct.getSubParams()) {
                                    // The sub-param id is the bit offset in the packed value. For
                                    // example, val 13 (1101b) with id 2 and bsize 2 gives
                                    // (13>>2)&3 = 3.
                                    int bit = Integer.valueOf(subParam.getId());
                                    long extracted = NbabConfigUttils.bitExtracted(Long.valueOf(param.getVal()), subParam.getBsize(), bit);
                                    // Injected as pending edits with fromRequester false, so a tag
                                    // without a config throws.
                                    inject(generateTag(paramStruct, subParam), extracted, false, false, timestamp);
                                }
                            }
                        }
                        if(callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(callback != null) {
                            callback.onError(e, "Erreur de récupération des configurations !");
                        }
                    }
                });


    }

    private boolean isCompatible(String babVersion, String babAppId) {
        if(!isInitialized()) {
            throw new IllegalStateException(MSG_NOT_INITIALIZED);
        }
        // Compatible only when both firmware version and app id are equal.
        return firmwareVersion.equals(babVersion) && appId.equals(babAppId);
    }

    /****************************************************************
     * Connexion NBAB
     ****************************************************************/

    public void notifyNbabConnectionLost() {
        // Reports the loss to requesting listeners with a null exception.
        setDirty(true);
        dispatchOnRequestError(null, "K3: Connexion perdue");
    }

    /**
     * Registration order decides which provider wins in getParams and getGroups.
     */
    public void registerProvider(NbabConfigsStructProvider provider) {
        if(structProviders == null) {
            structProviders = new ArrayList<>();
        }
        structProviders.add(provider);
    }

    public long getCurrentTimestamp() {
        return getTimestamp(new Date());
    }

    public long getTimestamp(Date date) {
        // Timestamps throughout are Unix seconds.
        long timestamp = date.getTime() / 1000; // in seconds
        return timestamp;
    }

    public Date getDate(long timestamp) {
        // Inverse of getTimestamp: takes seconds and builds a Date in milliseconds.
        Date date = new Date(timestamp * 1000); // in seconds
        return date;
    }

    /****************************************************************
     * Callback
     ****************************************************************/

    public void addInitializationListener(InitializationListener listener) {
        if(initializationListeners == null) {
            initializationListeners = new ArrayList();
        }
        initializationListeners.add(listener);
    }

    public void removeInitializationListener(InitializationListener listener) {
        if(initializationListeners != null && !initializationListeners.isEmpty()) {
            initializationListeners.remove(listener);
        }
    }

    /**
     * Called by init after the configs are registered and before values are requested.
     */
    private void dispatchOnInitialized() {
        if(initializationListeners != null && !initializationListeners.isEmpty()) {
            for (InitializationListener listener : initializationListeners) {
                listener.onInitialized(firmwareVersion, release, appId);
            }
        }
    }

    public interface InitializationListener {
        void onInitialized(String firmwareVersion, int release, String appId);
        void onError(Throwable error);
    }

    public void addRequestingListener(RequestingListener listener) {
        if(requestingListeners == null) {
            requestingListeners = new ArrayList<>();
        }
        requestingListeners.add(listener);
    }

    public void removeRequestingListener(RequestingListener listener) {
        if(requestingListeners != null && !requestingListeners.isEmpty()) {
            requestingListeners.remove(listener);
        }
    }

    private void dispatchOnConfigReceived() {
        if(requestingListeners != null && !requestingListeners.isEmpty()) {
            for (RequestingListener listener : requestingListeners) {
                listener.onConfigReceived();
            }
        }
    }

    private void dispatchOnRequestTimeout(int source) {
        if(requestingListeners != null && !requestingListeners.isEmpty()) {
            for (RequestingListener listener : requestingListeners) {
                listener.onRequestTimeout(source);
            }
        }
    }

    private void dispatchOnRequestError(Exception e, String msg) {
        if(requestingListeners != null && !requestingListeners.isEmpty()) {
            for (RequestingListener listener : requestingListeners) {
                listener.onRequestError(e, msg);
            }
        }
    }

    public List<ParamNbab> getParamsStuct() {
        if(!isInitialized()) {
            throw new IllegalStateException(MSG_NOT_INITIALIZED);
        }
        return paramsNbab;
    }

    /**
     * Linear search by num; returns null when no param matches.
     */
    public ParamNbab getParamStuct(String num) {
        if(!isInitialized()) {
            throw new IllegalStateException(MSG_NOT_INITIALIZED);
        }

        for(ParamNbab param : paramsNbab) {
            if(param.getNum().equals(num)) {
                return param;
            }
        }
        return null;
    }

    /**
     * True only if some param has a sub-param labelled "OF_PDS" and its value reads as true.
     */
    public boolean hasPeseeEnabled() {
        String tag = getNumTag("OF_PDS");
        return tag != null ? getBoolean(tag) : false;
    }

    /**
     * Returns the tag of the first param whose sub-param matches the label, or null.
     */
    private String getNumTag(String subparamLabel) {
        List<ParamNbab> paramsNbab = getParamsStuct();
        for(ParamNbab paramNbab : paramsNbab) {
            SubParam subParam = paramNbab.getSubParam(subparamLabel);
            if(subParam != null) {
                return generateTag(paramNbab, subParam);
            }
        }
        return null;
    }

    /****************************************************************
     * Callback
     ****************************************************************/

    public interface RequestingListener {
        /**
         * Called after initValues has stored a received set.
         */
        void onConfigReceived();
        /**
         * source is SOURCE_REQUEST_CONFIG or SOURCE_APPLY_CONFIG.
         */
        void onRequestTimeout(int source);
        /**
         * Called by notifyNbabConnectionLost with a null throwable.
         */
        void onRequestError(Throwable t, String msg);
    }

    public interface CloningCallback {
        void onSuccess();
        /**
         * msg is a user-facing text.
         */
        void onError(Throwable t, String msg);
    }

}
