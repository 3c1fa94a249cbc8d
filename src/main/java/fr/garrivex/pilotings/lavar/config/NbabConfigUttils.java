/*
 * Bit-field helpers for reading or packing sub-parameters in a long.
 */
package fr.garrivex.pilotings.lavar.config;

public class NbabConfigUttils {

    public static long bitExtracted(long number, int size, long position) {
        // For example, bitExtracted(13, 2, 2) gives (13>>2)&3 = 3.
        return (number >> position) & ((long) Math.pow(2, size) - 1);
    }

    public static long append(long number, long value, long position) {
        return number + (value << position);
    }

}
