/*
 * Frame checks: the start bytes, the end byte, the expected size and the terminating byte.
 */
package fr.garrivex.android.kelina.socket;

public interface Protocol {
    public boolean hasValidStart(byte [] frame);
    public boolean hasValidEnding(byte [] frame);
    public int getFrameSize(byte [] frame);
    public int getEnding();
}
