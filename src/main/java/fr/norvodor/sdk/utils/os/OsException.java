package fr.norvodor.sdk.utils.os;

/**
 * An operating system call failed.
 */
public class OsException extends Exception {

    public OsException(String message, Throwable cause) {
        super(message, cause);
    }
}
