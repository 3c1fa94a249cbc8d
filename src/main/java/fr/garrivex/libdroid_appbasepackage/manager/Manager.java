/*
 * Base for singleton managers kept in a static registry keyed by class. getManager creates an
 * instance through the given Callable the first time a class is requested and returns that same
 * object afterwards. A second registry holds temp instances, and once enableTempManagers(true) is
 * called, getInstance returns a class's temp instance ahead of its regular one. configureManager
 * records a folder path and two URL keys and marks the manager configured. Subclasses supply state
 * save and restore, shutdown and data deletion. The Context is static and shared by all managers.
 */
package fr.garrivex.libdroid_appbasepackage.manager;

import android.content.Context;
import android.os.Bundle;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public abstract class Manager {
    /**
     * Static, so a context set through one manager, for example NavToManager.changeContext, is
     * what every manager's getContext returns.
     */
    protected static Context mContext = null;

    protected static HashMap<Class<? extends Manager>, Manager> TEMP_INSTANCES_MAP = new HashMap<>();
    // Each getInstance locks its own class, so the shared map takes writes from several locks.
    protected static Map<Class<? extends Manager>, Manager> INSTANCES_MAP = Collections.synchronizedMap(new HashMap<>());

    /**
     * Static but reassigned in each constructor, so the shared logger carries the class of the
     * most recently constructed manager.
     */
    protected static Logger LOG = LoggerFactory.getLogger(Manager.class);
    protected boolean mConfigured = false;
    protected boolean isDemo = false;
    protected int mDemoTheme = 2;

    protected String mUrlInterfaceToUse = "";
    protected String mUrlCommandToUse = "";
    protected String mPathToFolder = "";

    /**
     * Set by addTempInstance to mark a manager held in the temp registry.
     */
    private boolean temp = false;

    protected Manager(){
        LOG = LoggerFactory.getLogger(getClass());
    }

    /**
     * The check outside the lock skips locking once an instance exists. The second check inside
     * the lock stops two threads from both creating one. If the callable throws, nothing is
     * stored, get returns null, and the next call tries again.
     */
    protected static <T extends Manager> T getManager(Class<T> classOfT, Callable<T> callable){
        if(!INSTANCES_MAP.containsKey(classOfT)) {
            synchronized (classOfT) {
                if(!INSTANCES_MAP.containsKey(classOfT)) {
                    LOG.debug("new ZoneManager");
                    try {
                        INSTANCES_MAP.put(classOfT, callable.call());
                    }catch (Exception e){
                        e.printStackTrace();
                        LOG.error("Unable to create instance of " + classOfT.getSimpleName());
                    }
                }
            }
        }

        return (T) INSTANCES_MAP.get(classOfT);
    }

    protected static <T extends Manager> void clearTempInstance(Class<T> classOfT)
    {
        TEMP_INSTANCES_MAP.remove( classOfT) ;
    }
    /**
     * The key is the manager's runtime class, so getInstance finds it only when asked with exactly
     * that class. An earlier temp instance of the same class is replaced.
     */
    protected static void addTempInstance(Manager manager)
    {
        manager.setTemp( true );
        clearTempInstance( manager.getClass() ) ;
        TEMP_INSTANCES_MAP.put( manager.getClass() , manager );
    }
    protected static <T extends Manager> boolean hasTempInstance(Class<T> classOfT)
    {
        return TEMP_INSTANCES_MAP.containsKey( classOfT ) ;
    }
    protected static <T extends Manager> T getTempInstance(Class<T> classOfT)
    {
        return (T) TEMP_INSTANCES_MAP.get( classOfT );
    }

    /**
     * Temp instances are consulted only while tempEnabled is true; otherwise this falls back to
     * the regular singleton.
     */
    protected static <T extends Manager> T getInstance(Class<T> classOfT, Callable<T> callable)
    {
        if( tempEnabled && hasTempInstance(classOfT)) return getTempInstance(classOfT) ;
        return getManager(classOfT, callable) ;
    }

    /**
     * Calls deleteData on every temp manager before emptying the registry; tempEnabled is left as
     * it was.
     */
    public static void removeAllTempManagers()
    {
        for( Manager m : TEMP_INSTANCES_MAP.values() ) m.deleteData();
        TEMP_INSTANCES_MAP.clear();
    }


    private static boolean tempEnabled = false;
    public static void enableTempManagers( boolean enable )
    {
        tempEnabled = enable;
    }

    /**
     * True when at least one temp manager of any class is registered.
     */
    public static boolean hasTempInstance()
    {
        return !TEMP_INSTANCES_MAP.isEmpty();
    }




    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Refusing to clone keeps a single instance per registered class.
        throw new CloneNotSupportedException();
    }


    protected void configureManager(String pathToFolder, String urlInterfaceToUse, String urlCommandToUse){
        try{
            mConfigured = true;
            mUrlInterfaceToUse = urlInterfaceToUse;
            mUrlCommandToUse = urlCommandToUse;
            mPathToFolder = pathToFolder;
        }catch(Exception e){
            LOG.error("Error in configure Manager : "+e.getMessage());
        }
    }

    /**
     * Sets fixed URL keys and ensures the path ends in a slash, so "data" becomes "data/". A null
     * path throws inside the try and is only logged, but by then mConfigured and both URL fields
     * are already set.
     */
    protected void configureManager(String pathToFolder){
        try{
            mConfigured = true;
            mUrlInterfaceToUse = "url_interface";
            mUrlCommandToUse = "url_interface_command";
            if(! pathToFolder.endsWith("/"))
                mPathToFolder = pathToFolder+"/";
            else
                mPathToFolder = pathToFolder;
        }catch(Exception e){
            LOG.error("Error in configure Manager : "+e.getMessage());
        }
    }

    public abstract void saveInstanceState(Bundle bundle);
    public abstract void restoreInstanceState(Bundle bundle);
    public abstract void stopAllToExit();

    public boolean isConfigured(){
        return mConfigured;
    }

    public void setIsDemo(boolean bolDemo){
        isDemo = bolDemo;
    }

    public void setDemoTheme(int newTheme){
        mDemoTheme = newTheme;
    }

    public static Context getContext(){
        return mContext;
    }

    public String getmUrlInterfaceToUse() {
        return mUrlInterfaceToUse;
    }

    public void setTemp(boolean temp) {
        this.temp = temp;
    }

    public boolean isTemp() {
        return temp;
    }

    public abstract void deleteData();

    /**
     * Does nothing by default; NavToManager overrides it to update the shared context.
     */
    public void changeContext(Context context){

    }
}
