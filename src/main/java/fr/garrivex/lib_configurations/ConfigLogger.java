package fr.garrivex.lib_configurations;

/**
 * This class provides a lightweight logger.
 * The logs are written by a processor provided by the user.
 *
 * While no processor is set this logger won't log anything for you.
 * The method setProcessor must be set before the application starts creating Loggers to be able to log all informations.
 */
class ConfigLogger {

    /**
     * This method allows to plug a Processor to the logger, this Processor should be the one creating logs
     *
     * @param ps : the processor (if needed)
     */
    static void setProcessor(Processor ps) {
        // processor is static and shared by every logger. write reads it on each call, so loggers
        // created earlier also use a processor set later.
        processor = ps;
    }

    /**
     * Level codes passed as the first argument of Processor.writeLog.
     */
    private static final int INFO = 0,
            DEBUG = 1,
            WARNING = 2,
            ERROR = 3,
            VERBOSE = 4;

    private String tag;

    private static Processor processor;


    private ConfigLogger(String tag) {
        this.tag = tag;
    }

    static ConfigLogger logFor(String tag) {
        return new ConfigLogger(tag);
    }

    /**
     * Messages are dropped while no processor is set.
     */
    private void write(int level, String tag, String message) {
        if (null != processor)
            processor.writeLog(level, tag, message);
    }

    void debug(String message) {
        write(DEBUG, tag, message);
    }

    void error(String message) {
        write(ERROR, tag, message);
    }

    void info(String message) {
        write(INFO, tag, message);
    }

    void warn(String message) {
        write(WARNING, tag, message);
    }

    void verbose(String message) {
        write(VERBOSE, tag, message);
    }

    public interface Processor {
        void writeLog(int level, String tag, String message);
    }

}
