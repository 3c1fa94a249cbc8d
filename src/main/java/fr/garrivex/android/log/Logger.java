package fr.garrivex.android.log;

import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.Level;

/**
 * Wraps two java.util.logging loggers: one writes to the factory's main handler, the other to its
 * frame-info handler.
 */
public class Logger {

    private Class<?> mClass = null;
    private String mClassName = "";
    private java.util.logging.Logger mLogger = null;
    private java.util.logging.Logger mLoggerTrame = null;

    public Logger(Class<?> logClass) {
        try {
            mClass = logClass;
            mClassName = logClass.getName();
            mLogger = java.util.logging.Logger.getLogger(mClassName);
            // Remove old handler to prevent decoration problem
            if (mLogger.getHandlers().length > 0 && mLogger.getHandlers()[0]!=null ) {
                // Only the first handler is removed, so a logger named again gets the factory
                // handler once instead of twice.
                mLogger.removeHandler(mLogger.getHandlers()[0]);
            }
            if (LoggerFactory.getInstance().getHandler() != null) {
                mLogger.addHandler(LoggerFactory.getInstance().getHandler());
            }
            mLogger.setLevel( LoggerFactory.getInstance().getLevel() );

            // String.valueOf on a Class gives "class " plus the name, so this logger is separate
            // from mLogger.
            mLoggerTrame = java.util.logging.Logger.getLogger(String.valueOf(logClass));
            if (mLoggerTrame.getHandlers().length > 0 && mLoggerTrame.getHandlers()[0]!=null ) {
                mLoggerTrame.removeHandler(mLoggerTrame.getHandlers()[0]);
            }
            if (LoggerFactory.getInstance().getFileHandlerTrame() != null) {
                mLoggerTrame.addHandler(LoggerFactory.getInstance().getFileHandlerTrame());
            }
            mLoggerTrame.setLevel( LoggerFactory.getInstance().getLevel() );
        } catch (Exception e) {
            Log.e("Logger", "Can't create Logger for class : "+logClass.toString());
        }
    }

    public Class<?> getLogClass() {
        return mClass;
    }

    public void setLevel(Level newLevel) {
        mLogger.setLevel( newLevel );
    }

    public void setHandler(Handler handler) {
        mLogger.addHandler(handler);
    }

    /**
     * Log a message to file.<br>
     * Add the calling method name to place in code the log came from.
     *
     * @param msg
     *            the message you want to log.
     */
    public void debug(String msg) {
        msg = checkTxtIsEmpty(msg);
        //S'il y'a déjà un logHandler
        if (mLogger.getHandlers().length > 0 && mLogger.getHandlers()[0]!= LoggerFactory.getInstance().getHandler() && LoggerFactory.getInstance().getHandler()!=null) {
            mLogger.removeHandler(mLogger.getHandlers()[0]);
            mLogger.addHandler(LoggerFactory.getInstance().getHandler());
        }
        // SabFormatter prints this parameter as the method name.
        String methodName = callerMethodName();
        mLogger.log(Level.FINE, msg, methodName);
    }

    /**
     * Log a message to file. <br>
     * Add the calling method name to place in code the log came from.
     *
     * @param msg
     *            the message you want to log.
     */
    public void info(String msg) {
        msg = checkTxtIsEmpty(msg);
        //S'il y'a déjà un logHandler
        if (mLogger.getHandlers().length > 0 && mLogger.getHandlers()[0]!= LoggerFactory.getInstance().getHandler() && LoggerFactory.getInstance().getHandler()!=null) {
            mLogger.removeHandler(mLogger.getHandlers()[0]);
            mLogger.addHandler(LoggerFactory.getInstance().getHandler());
        }
        String methodName = callerMethodName();
        mLogger.log(Level.INFO, msg, methodName);
    }

    /**
     * Log a message to file. <br>
     * Add the calling method name to place in code the log came from.
     *
     * @param msg
     *            the message you want to log.
     */
    public void error(String msg) {
        msg = checkTxtIsEmpty(msg);
        Handler logFactoryHandler=LoggerFactory.getInstance().getHandler();
        //S'il y'a déjà un logHandler
        if (mLogger.getHandlers().length > 0 && mLogger.getHandlers()[0]!= logFactoryHandler && logFactoryHandler!=null) {
            mLogger.removeHandler(mLogger.getHandlers()[0]);
            mLogger.addHandler(logFactoryHandler);
        }
        String methodName = callerMethodName();
        if ((mLogger.getHandlers().length > 0)) {
            mLogger.log(Level.SEVERE, msg, methodName);
        }
    }

    public void errorTrameInfo(String msg) {
        msg = checkTxtIsEmpty(msg);
        Handler logFactoryHandler=LoggerFactory.getInstance().getFileHandlerTrame();
        //S'il y'a déjà un logHandler
        if (mLoggerTrame.getHandlers().length > 0 && mLoggerTrame.getHandlers()[0]!= logFactoryHandler && logFactoryHandler!=null) {
            mLoggerTrame.removeHandler(mLoggerTrame.getHandlers()[0]);
            mLoggerTrame.addHandler(logFactoryHandler);
        }
        // Empty parameter, so SabFormatter prints "()" with no method name.
        mLoggerTrame.log(Level.SEVERE, msg, "");
    }

    /**
     * Name of the method that called this logger: the first frame past the stack walk and this
     * class (on Android the walk takes two frames, on a JVM one).
     */
    private static String callerMethodName() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        for (int i = 1; i < stack.length; i++) {
            String cls = stack[i].getClassName();
            if (!cls.equals(Logger.class.getName()) && !cls.equals(Thread.class.getName()) && !cls.startsWith("dalvik.system."))
                return stack[i].getMethodName();
        }
        return "";
    }

    /**
     * Null or empty messages are replaced so every record carries visible text.
     */
    private String checkTxtIsEmpty(String txt) {
        if (txt == null || txt.isEmpty()) {
            txt = "empty message to log ?";
        }
        return txt;
    }
}
