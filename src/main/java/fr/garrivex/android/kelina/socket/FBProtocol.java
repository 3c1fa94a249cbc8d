/*
 * Recognises frames that begin with 0xF0 0xFB and end with 0x0D, taking the expected length from a
 * two-byte big-endian field at indexes 2 and 3.
 */
package fr.garrivex.android.kelina.socket;

public class FBProtocol implements Protocol {

    @Override
    public boolean hasValidStart(byte[] frame) {
        if (frame==null || frame.length==0) return false;
        if (frame[0]!=(byte)0xF0) return false;
        if (frame.length>1 && frame[1]==(byte)0xFB) return true;
        else return false;
    }

    @Override
    public boolean hasValidEnding(byte [] frame) {
        return frame[frame.length-1] == 0x0D;
    }

    @Override
    public int getFrameSize(byte[] frame) {
        // Both bytes are masked unsigned, so bytes 0x01 0x02 give size 258 and a frame size of
        // 6+258-1=263; the array needs at least four bytes.
        int size = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
        return 6+size - 1;
    }

    @Override
    public int getEnding() {
        return 0x0D;
    }
}
