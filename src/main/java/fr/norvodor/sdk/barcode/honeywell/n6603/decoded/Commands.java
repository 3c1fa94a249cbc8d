/*
 * Builds the byte frames sent to the reader. Each menu frame is MENU_COMMAND, then an ASCII
 * command, an optional value, an optional '?' and a closing '.'. TRIG_COMMAND and
 * ABORT_SCAN_COMMAND are fixed three-byte frames sent as they are. Reader sends these frames, and
 * Symbology uses getEnableCommand to form its enable strings.
 */
package fr.norvodor.sdk.barcode.honeywell.n6603.decoded;

import android.util.Log;

class Commands {
    static final byte ACK = (byte) 0x06;
    private static final byte SYM = (byte) 0x16;

    private static final byte CR = (byte) 0x0D;
    static final byte[] TRIG_COMMAND = {SYM, (byte) 'T', CR};
    static final byte[] ABORT_SCAN_COMMAND = {SYM, (byte) 'U', CR};
    public static final byte[] MENU_COMMAND = new byte[]{SYM, (byte) 'M', CR};
    public static final String SET_SCAN_TIMEOUT_COMMAND = "TRGSTO";
    public static final String GET_FW_VERSION = "REV_DR";
    public static final String ENABLE_COMMAND = "ENA";
    public static String TAG = "Commands";

    /**
     * Yields 10 bytes: the 3 MENU_COMMAND bytes, the 6 bytes of "REV_DR", then '.'.
     */
    static byte[] getFwVersionCommand() {
        byte[] query = GET_FW_VERSION.getBytes();
        byte[] result = new byte[query.length + MENU_COMMAND.length + 1];
        System.arraycopy(MENU_COMMAND, 0, result, 0, MENU_COMMAND.length);
        System.arraycopy(GET_FW_VERSION.getBytes(), 0, result, MENU_COMMAND.length, GET_FW_VERSION.getBytes().length);
        result[result.length - 1] = '.';
        return result;
    }

    public static byte[] setScanTimeout(int value) {
        return generateCommand(SET_SCAN_TIMEOUT_COMMAND, Integer.toString(value), false);
    }

    /**
     * Length is prefix plus command plus value plus '.', with one more byte for '?'; for
     * ("TRGSTO", "30000", false) that is 3 + 6 + 5 + 1 = 15 bytes ending in '.', and in query form
     * the '?' sits just before the final '.'.
     */
    static byte[] generateCommand(String command, String value, boolean question) {
        Log.d(TAG, "generateCommand :" + command);
        byte[] arg = value.getBytes();

        byte[] result = new byte[MENU_COMMAND.length + command.getBytes().length + arg.length + 1 + (question ? 1 : 0)];
        System.arraycopy(MENU_COMMAND, 0, result, 0, MENU_COMMAND.length);
        System.arraycopy(command.getBytes(), 0, result, MENU_COMMAND.length, command.getBytes().length);
        System.arraycopy(arg, 0, result, MENU_COMMAND.length + command.getBytes().length, arg.length);
        if (question)
            result[result.length - 2] = '?';
        result[result.length - 1] = '.';
        return result;
    }

    /**
     * Query form with no value, e.g. "TRGSTO" gives MENU_COMMAND, "TRGSTO", '?', '.' for 11 bytes.
     */
    static byte[] generateCommand(String command) {
        return generateCommand(command, "", true);
    }

    /**
     * Plain string concatenation, e.g. ("c39", 1) gives "c39ENA1".
     */
    static String getEnableCommand(String command, int enableValue) {
        return command + ENABLE_COMMAND + Integer.toString(enableValue);
    }
}
