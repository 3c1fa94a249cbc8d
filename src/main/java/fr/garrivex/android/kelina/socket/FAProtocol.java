/*
 * Recognises frames that begin with the bytes 0xF0 0xFA and end with carriage return 0x0D, and
 * works out the expected frame length from the byte at index 4.
 */
package fr.garrivex.android.kelina.socket;

public class FAProtocol implements Protocol {

    @Override
    public boolean hasValidStart(byte[] frame) {
        if (frame==null || frame.length==0) return false;
        if (frame[0]!=(byte)0xF0) return false;
        if (frame.length>1 && frame[1]==(byte)0xFA) return true;
        else return false;
    }

    @Override
    public boolean hasValidEnding(byte [] frame) {
        // Expects a non-empty array, since it reads the last byte directly.
        return frame[frame.length-1] == 0x0D;
    }

    @Override
    public int getFrameSize(byte[] frame) {
        // The length byte is read unsigned, so frame[4]=3 gives 8+3-1=10, and 0xFF gives 262
        // rather than a negative size; fewer than five bytes gives -1.
        if (frame!=null && frame.length>=5) return 8+(frame[4] & 0xFF) - 1;
        else return -1;
    }

    @Override
    public int getEnding() {
        return 0x0D;
    }
}
