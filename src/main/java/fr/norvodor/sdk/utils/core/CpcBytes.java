package fr.norvodor.sdk.utils.core;

/**
 * Byte array helpers.
 */
public class CpcBytes {

    /**
     * Hexadecimal dump of the whole array, bytes separated by a space ("1B 5A 0D").
     */
    public static String byteArrayToString(byte[] bytes) {
        return bytes == null ? "" : byteArrayToString(bytes, bytes.length);
    }

    /**
     * Hexadecimal dump of the first length bytes.
     */
    public static String byteArrayToString(byte[] bytes, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.min(length, bytes.length); i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * The bytes read as ASCII characters.
     */
    public static String byteArrayToAsciiString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append((char) (b & 0xFF));
        }
        return sb.toString();
    }
}
