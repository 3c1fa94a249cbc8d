/*
 * Singleton Configurations subclass that supplies the device converter and the widget-module
 * resolver, and keeps each group's configs on disk through Java serialization. loadConfigs reads a
 * group's file synchronously on the caller's thread. persistConfig reads the current list, appends
 * to it, and passes it to persistConfigs, which writes on an RxJava single-thread scheduler and
 * logs the outcome on the main thread. File locations combine the path from UrlAndPathManager's
 * config folder with a per-group file name.
 */
package fr.garrivex.pilotings.config.device;

import fr.garrivex.android.log.Logger;
import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigResolver;
import fr.garrivex.lib_configurations.ConfigValueConverter;
import fr.garrivex.lib_configurations.Configurations;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.pilotings.config.device.object.WidgetModule;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each group is persisted as a Java-serialized List<Config> in
 * "<configFolder>/<group>_device_configurations.garrivex".
 */
public class DeviceConfigurations extends Configurations {


    /**
     * Suffix joined to the group id with an underscore to form each group's file name.
     */
    private static final String FILENAME_DEVICE_CONFIGURATIONS = "device_configurations.garrivex";
    private static final Logger LOG = new Logger(DeviceConfigurations.class);

    private static DeviceConfigurations instance;

    /**
     * Built on first call and reused afterwards.
     */
    public static DeviceConfigurations getInstance(){
        if(instance == null){
            instance = new DeviceConfigurations();
        }
        return instance;
    }

    @Override
    protected ConfigValueConverter getDefaultConverter() {
        // Every config in these configurations goes through DeviceConfigValueConvert unless
        // another converter is given.
        return DeviceConfigValueConvert.getInstance();
    }

    @Override
    protected <T> ConfigResolver<T> getDefaultResolver(Class<T> clazz) {
        // Only WidgetModule[] (or a subtype of it) gets the widget resolver.
        if (WidgetModule[].class.isAssignableFrom(clazz)) {
            // The unchecked cast holds because clazz was just checked to be WidgetModule[] or a
            // subtype.
            return (ConfigResolver<T>) new WidgetModuleConfigResolver();
        }
        return super.getDefaultResolver(clazz);
    }

    @Override
    protected List<Config> loadConfigs(String s) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            File persistedConfigs = new File(getConfigFilePath() + "/" + getConfigFileName(s));
            fis = new FileInputStream(persistedConfigs);
            ois = new ObjectInputStream(fis);
            List<Config> persistedConfigList = (List<Config>) ois.readObject();
            // The streams are closed here on success; finally closes them again through
            // closeQuietly, which ignores any IOException from the repeat close.
            ois.close();
            fis.close();
            return persistedConfigList;
        } catch (IOException | ClassNotFoundException e) {
            LOG.error("(loadConfigs) " + e.getMessage());
            // Null covers both a missing file (FileNotFoundException is an IOException) and an
            // unreadable one; persistConfig treats it as an empty group.
            return null;
        } finally {
            closeQuietly(ois);
            closeQuietly(fis);
        }
    }

    /**
     * Null streams are skipped and close failures are swallowed, so cleanup in finally never
     * throws.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    protected void persistConfig(String groupId, Config config) {
        // The current list is read synchronously, while the write below is asynchronous. The
        // config is appended without checking for an existing one with the same key.
        List<Config> configs = loadConfigs(groupId);
        if (configs == null) {
            configs = new ArrayList<>();
        }
        configs.add(config);
        persistConfigs(groupId,configs);
    }

    @Override
    protected void persistConfigs(final String group,final List<Config> configs) {
        // Writes run on Schedulers.single(), so writes from successive calls happen one after
        // another in call order. The method returns before the file is written, so a loadConfigs
        // right after it can still read the previous content.
        SingleFromCallable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                File persistedConfigsFile = new File(getConfigFilePath() + "/" + getConfigFileName(group));
                // Creates any missing parent folders so the FileOutputStream below can open the
                // file.
                if (!persistedConfigsFile.getParentFile().exists()) persistedConfigsFile.getParentFile().mkdirs();
                if (!persistedConfigsFile.exists()) {
                    persistedConfigsFile.createNewFile();
                }
                // FileOutputStream truncates the file, so the serialized list replaces the group's
                // whole previous content.
                FileOutputStream fos = new FileOutputStream(persistedConfigsFile);
                ObjectOutputStream oos = null;
                try {
                    oos = new ObjectOutputStream(fos);
                    oos.writeObject(configs);
                    oos.close();
                    fos.close();
                } finally {
                    closeQuietly(oos);
                    closeQuietly(fos);
                }
                return true;
            }
        }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Boolean val) {
                // The success message goes through LOG.error, like the other log calls here.
                LOG.error("(persistConfigs) overloaded configs are persisted successfully");
            }

            @Override
            public void onError(Throwable e) {
                // Any exception thrown in the Callable ends up here. It is only logged, and the
                // caller is not told.
                LOG.error("(persistConfigs) " + e.getMessage());
            }
        });
    }

    private String getConfigFilePath(){
        String pathToConfigFolder = UrlAndPathManager.getInstance().getPathToConfigFolder();
        // Drops one trailing slash, e.g. "/data/conf/" becomes "/data/conf", so the "/" added by
        // callers is not doubled.
        if (pathToConfigFolder != null && !pathToConfigFolder.isEmpty() && pathToConfigFolder.charAt(pathToConfigFolder.length()-1) == '/') {
            pathToConfigFolder = pathToConfigFolder.substring(0,pathToConfigFolder.length()-1);
        }
        // A null folder gives an empty string rather than null.
        return pathToConfigFolder == null ? "" : pathToConfigFolder;
    }

    private String getConfigFileName(String groupId){
        // For example, group "default" gives "default_device_configurations.garrivex".
        return groupId+"_"+FILENAME_DEVICE_CONFIGURATIONS;
    }

    @Override
    public void writeLog(int level, String tag, String message) {
        // Every level is logged through LOG.error, with the tag in brackets before the message,
        // e.g. "[tag] message".
        LOG.error("["+tag+"] "+message);
    }
}
