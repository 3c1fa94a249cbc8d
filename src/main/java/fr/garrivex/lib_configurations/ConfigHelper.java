package fr.garrivex.lib_configurations;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * <b>ConfigHelper is a bare context class</b>
 * to implement a particular Configurations class which will be accessible by this ConfigHelper.
 * This ConfigHelper should be connected to its configurations.
 *
 * <br><b>ConfigHelper</b> will provide<ul>
 * <li>ability to process raw data to some formatted data wrapped into Config instances</li>
 * <li>provide interfaces and methods standardization</li>
 * <li>abstract raw data loading</li>
 * </ul>
 *
 * <br>ConfigHelper<*> class features :<ul>
 * <li>Contain a reference to a Configurations, the ConfigHelper does not set any configuration itself. This is why it needs a Configurations</li>
 * <li>Provide  a method <b>configure</b> that returns (Single) and will drive the whole configuration (process)</li>
 * <li>Provide  a method <b>process</b> that returns (Single) a specific set of configurations which will be loaded into the Configurations</li>
 * <li>Provide  a method <b>processRaw</b> that returns (Single) a set of configurations based on a set of raw configurations, processed by the Configurations</li>
 * </ul>
 *
 * @param <T> : the Configurations this ConfigHelper is dedicated to
 *
 * @see ConfigParams
 * @see RawConfig
 * @see Configurations
 */

public abstract class ConfigHelper<T extends Configurations> {

    /**
     * Returned by getBooleanConfig when a value is missing or has another type. A stored false
     * therefore looks the same as a failure.
     */
    public static final boolean INVALID_BOOLEAN_VALUE = false;
    /**
     * Returned by getIntConfig on the same failures, so a stored -1 looks the same as a failure.
     */
    public static final int INVALID_INT_VALUE = -1;

    /**
     * Marks a failure of loadConfigs. configure picks the error handler by this type.
     */
    public static class LoadingException extends Exception {
    }

    /**
     * Marks a failure of Configurations.processRaw or process.
     */
    public static class ProcessingException extends Exception {
    }

    /**
     * All helpers share one logger tagged with the package name. It writes only once a processor
     * is set.
     */
    private static fr.garrivex.lib_configurations.ConfigLogger LOG = fr.garrivex.lib_configurations.ConfigLogger.logFor(Configurations.class.getPackage().getName());

    public T getConfigurations() {
        return configurations;
    }

    private T configurations = null;

    /**
     * configurations may be null here. getConfig and setConfig then throw a NullPointerException
     * that has a message.
     */
    public ConfigHelper(T configurations) {
        this.configurations = configurations;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //// CONFIGURE
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public interface ErrorHandler {
        void onError(Throwable err);
    }

    /**
     * Runs the whole configuration in a new thread and dispatches errors to the matching handler.
     *
     * @param params  : the params used to process configurations
     * @param forceDefaultFormulas : when true, no raw configuration is loaded
     * @param onLoadingError : called when loading the raw configurations failed
     * @param onProcessingError : called when processing the configurations failed
     */
    public <M extends ConfigParams> void configure(final M params, final boolean forceDefaultFormulas, final ErrorHandler onLoadingError, final ErrorHandler onProcessingError) {

        // Each call runs on a new thread and drops the resulting map. Only LoadingException and
        // ProcessingException reach a handler; other errors and null handlers are ignored.
        configure(params, forceDefaultFormulas)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SingleObserver<HashMap<String, Config>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HashMap<String, Config> stringConfigHashMap) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof LoadingException) {
                            if (null != onLoadingError) {
                                onLoadingError.onError(e);
                            }
                        } else if (e instanceof ProcessingException) {
                            if (null != onProcessingError) {
                                onProcessingError.onError(e);
                            }
                        }
                    }
                });
    }

    /**
     * When forceDefaultFormulas is true, loadConfigs is never called and processRaw receives null.
     * Nothing runs until the Single is subscribed.
     */
    public <M extends ConfigParams> Single<HashMap<String, Config>> configure(final M params, final boolean forceDefaultFormulas) {

        return Single.fromCallable(new Callable<List<RawConfig>>() {
            @Override
            public List<RawConfig> call() throws Exception {
                try {
                    return forceDefaultFormulas ? new ArrayList<>() : loadConfigs();
                } catch (Exception e) {
                    // The handler sees only the exception type, because the message and cause of
                    // the load failure are not carried.
                    throw new LoadingException();
                }
            }
        }).flatMap(new Function<List<RawConfig>, SingleSource<HashMap<String, Config>>>() {
            @Override
            public SingleSource<HashMap<String, Config>> apply(List<RawConfig> rawConfigs) throws Exception {
                // an empty list is passed on as null
                return processRaw(rawConfigs.size() == 0 ? null : rawConfigs, params);
            }
        });
    }

    /**
     * Implement this method to fetch your raw configurations (database, file..).
     *
     * @return : a set of raw configuration fetched from the defined source
     * @throws LoadingException : thrown when loading of raw parameters failed
     */
    protected abstract List<RawConfig> loadConfigs() throws LoadingException;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //// PROCESS
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Fetch a set of final config values from a set of RawConfig which contain raw values.
     *
     * @param rawConfigs        : the raw configurations used as entry point
     * @param configParams      : some params used to process configurations
     * @param <M>               : an object which extends ConfigParams
     * @return : the set of Config (key-value); the Single fails with a ProcessingException if processing failed
     */
    protected <M extends ConfigParams> Single<HashMap<String, Config>> processRaw(final List<RawConfig> rawConfigs, final M configParams) {
        // Work is deferred until subscription. Any exception from Configurations is logged and
        // replaced by ProcessingException so configure can route it to onProcessingError.
        return Single.fromCallable(new Callable<HashMap<String, Config>>() {
            @Override
            public HashMap<String, Config> call() throws Exception {
                try {
                    configurations.processRaw(rawConfigs, configParams);
                } catch (Exception e) {
                    LOG.error("error in configuration : ProcessingException err=" + e.getMessage());
                    throw new ProcessingException();
                }
                return configurations.getConfigs();
            }
        });
    }

    /**
     * Fetch a set of final config values from a set of Config.
     *
     * @param configList        : an existing set of configurations
     * @param configParams      : some params used to process configurations
     * @param <M>               : an object which extends ConfigParams
     * @return : the set of Config (key-value); the Single fails with a ProcessingException if processing failed
     */
    protected <M extends ConfigParams> Single<HashMap<String, Config>> process(final List<Config> configList, final M configParams) {
        // Same flow as processRaw, but starts from Config entries instead of raw ones.
        return Single.fromCallable(new Callable<HashMap<String, Config>>() {
            @Override
            public HashMap<String, Config> call() throws Exception {
                try {
                    configurations.process(configList, configParams);
                } catch (Exception e) {
                    LOG.error("error in configuration : ProcessingException err=" + e.getMessage());
                    throw new ProcessingException();
                }
                return configurations.getConfigs();
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //// GETTERS
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @SuppressWarnings("unchecked")
    protected <M> M getConfig(final String key) {
        Object obj = null;

        // a missing Configurations is reported explicitly instead of being logged
        if (configurations == null) {
            throw new NullPointerException("[" + getClass().getSimpleName() + "] a Configurations class must be linked to this ConfigHelper null value is not accepted");
        }

        // ClassCastException and NullPointerException from Configurations.getConfig are logged and
        // give null. Other exceptions propagate.
        try {
            obj = configurations.getConfig(key);
        } catch (ClassCastException cce) {
            LOG.error("(getConfig) " + cce.getMessage());
        } catch (NullPointerException npe) {
            LOG.error("(getConfig) " + npe.getMessage());
        }

        // The cast to M is unchecked, so a wrong type fails only at the caller's assignment or
        // unboxing.
        return (null == obj ? null : (M) obj);
    }

    protected int getIntConfig(final String key) {
        int result;
        try {
            // Unboxing null throws NullPointerException and a non-Integer throws
            // ClassCastException; both give INVALID_INT_VALUE.
            result = (int) getConfig(key);
        } catch (NullPointerException | ClassCastException e) {
            result = INVALID_INT_VALUE;
            LOG.error("(getIntConfig) incorrect int value for " + key);
        }
        return result;
    }

    protected boolean getBooleanConfig(final String key) {
        boolean result;
        try {
            // Same rule as getIntConfig: null or a non-Boolean value gives INVALID_BOOLEAN_VALUE.
            result = (boolean) getConfig(key);
        } catch (NullPointerException | ClassCastException e) {
            result = INVALID_BOOLEAN_VALUE;
            LOG.error("(getBooleanConfig) incorrect boolean value for " + key);
        }
        return result;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //// SETTERS
    ////////////////////////////////////////////////////////////////////////////////////////////////

    protected <M> void setConfig(final String key, final M value, boolean forceMutability) {
        if (configurations == null) {
            throw new NullPointerException("[" + getClass().getSimpleName() + "] a Configurations class must be linked to this ConfigHelper null value is not accepted");
        }
        configurations.overloadConfig(key, value, forceMutability);
    }

    protected <M> void setConfig(final String key, final M value) {
        setConfig(key, value, false);
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    //// CALLBACKS
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @see Configurations#addCallback(Configurations.Callback)
     */
    public void addCallback(Configurations.Callback callback) {
        // The callback methods delegate to configurations without a null check.
        configurations.addCallback(callback);
    }

    public void removeCallback(Configurations.Callback callback) {
        configurations.removeCallback(callback);
    }

    public void removeCallbacks() {
        configurations.removeCallbacks();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
}
