/*
 * Single shared holder of the file handlers and level used by every Logger. getInstance creates it
 * on first use, and the private constructor applies a default external-storage path at error
 * level. configure opens two appending FileHandlers that share one SabFormatter: the main log and
 * a frame-info log whose path is derived from the main path. getHandler and getFileHandlerTrame
 * run configure again when their handler is null, for example after closeHandler. changeLevel maps
 * the string constants to java.util.logging levels.
 */
package fr.garrivex.android.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;

/**
 * {@link LoggerFactory} class factory that will create {@link Logger} log.
 */
public class LoggerFactory {
    private String mPathToFile = "";
    private String mPathToFileTrameInfo = "";
    private String mLevel = "error";
    private Context mContext = null;
    private static LoggerFactory mInstance;
    private Handler fileHandler = null;
    private Handler fileHandlerTrame = null;
    private Formatter simpleFormatter = null;

    /**
     * Selecting this name maps to Level.OFF, which silences the main file handler.
     */
    public static final String IT_S_OVER_9000 = "levelisover9000";
    public static final String ERROR = "error";
    public static final String DEBUG = "debug";
    public static final String INFO = "info";

    private Level mLvl = Level.SEVERE;

    /**
     * Each call builds a new Logger, which takes its handlers and level from this shared instance.
     */
    public static Logger getLogger(Class<?> obj) {
        return new Logger(obj);
    }

    public static LoggerFactory getInstance() {
        if (mInstance == null) {
            mInstance = new LoggerFactory();
        }
        return mInstance;
    }

    public void closeHandler() {
        if (fileHandler != null) {
            fileHandler.close();
            fileHandler = null;
        }
        if (fileHandlerTrame != null) {
            fileHandlerTrame.close();
            fileHandlerTrame = null;
        }
    }

    private LoggerFactory() {
        // if no configure, default configure
        configure(null, ERROR);
    }

    public void configure(Context c, String level, String pathToFile) {
        // A path ending in a slash is treated as a directory, and the file name
        // sablog.<package>.log is appended, which needs a non-null context.
        if (pathToFile.endsWith("/"))
            pathToFile = pathToFile + "sablog." + c.getPackageName() + ".log";
        // The frame-info path is the main path with sablog. replaced by sablogtrameinfo., so
        // /x/sablog.app.log becomes /x/sablogtrameinfo.app.log.
        String pathToTramInfoFile = pathToFile.replace("sablog.", "sablogtrameinfo.");


        mPathToFile = pathToFile;
        mPathToFileTrameInfo = pathToTramInfoFile;
        mContext = c;
        File logDirectory = new File(mPathToFile);
        // Creates any missing parent directories; the path needs a parent component, because
        // getParentFile otherwise returns null.
        if (!logDirectory.getParentFile().exists()) {
            logDirectory.getParentFile().mkdirs();
        }

        try {
            if (fileHandler != null) {
                fileHandler.close();
                fileHandler = null;
            }
            // Appending handler with one file and a limit of 20*1024*1000 = 20,480,000 bytes; the
            // previous handler is closed first so that its file is released.
            fileHandler = new FileHandler(mPathToFile, 20 * 1024 * 1000, 1, true);
            if (simpleFormatter == null) {
                simpleFormatter = new SabFormatter();
            }
            fileHandler.setFormatter(simpleFormatter);
            if (fileHandlerTrame != null) {
                fileHandlerTrame.close();
            }
            // The frame-info log allows ten times more, 204,800,000 bytes, and reuses the same
            // formatter instance.
            fileHandlerTrame = new FileHandler(getPathToFileTrameInfo(),  200 * 1024 * 1000, 1, true);
            fileHandlerTrame.setFormatter(simpleFormatter);
        } catch (Exception e) {
            // Failures are only logged; because fileHandler was nulled before the new one was
            // opened, it stays null and the next getHandler call retries configure.
            Log.e("LoggerFactory", e.getMessage());
        }

        // Applied after the handlers are created so that the new main handler receives the level.
        changeLevel(level);
    }

    public void configure(Context c, String level) {
        // Only the first call sets the default paths; later calls reuse the last configured main
        // path.
        if(this.mPathToFile.isEmpty()) {
            mPathToFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LogDroid/Log/sablog.log";
            mPathToFileTrameInfo = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LogDroid/Log/sablogTrameinfo.log";
        }
        configure(c, level, this.mPathToFile);
    }

    public void changeLevel(String newLevel) {
        Level logLevel = null;
        // Comparisons are case-sensitive, and an unknown string leaves both the level and the
        // stored name unchanged.
        if (newLevel.equals(ERROR)) {
            logLevel = Level.SEVERE;
        } else if (newLevel.equals(INFO)) {
            logLevel = Level.INFO;
        } else if (newLevel.equals(DEBUG)) {
            logLevel = Level.FINE;
        } else if (newLevel.equals(IT_S_OVER_9000)) {
            logLevel = Level.OFF;
        }

        if (logLevel != null) {
            mLvl = logLevel;
            mLevel = newLevel;
            if (fileHandler != null) {
                // Only the main handler gets the level here; the frame-info handler's level is not
                // set.
                fileHandler.setLevel(logLevel);
            }
        }
    }

    public String getPathToFile(){
        return this.mPathToFile;
    }

    public Handler getHandler() {
        if (fileHandler == null) {
            // Reopens the handlers using the stored context and level name.
            configure(mContext, mLevel);
        }
        return fileHandler;
    }

    public Level getLevel() {
        return mLvl;
    }

    public String getLogFactoLevel() {
        return mLevel;
    }

    public Handler getFileHandlerTrame() {

        if (fileHandlerTrame == null) {
            configure(mContext, mLevel);
        }

        return fileHandlerTrame;
    }

    public void setFileHandlerTrame(Handler f) {
        fileHandlerTrame = f;
    }

    public String getPathToFileTrameInfo() {
        return mPathToFileTrameInfo;
    }

    public void setPathToFileTrameInfo(String mPathToFileTrameInfo) {
        this.mPathToFileTrameInfo = mPathToFileTrameInfo;
    }
}
