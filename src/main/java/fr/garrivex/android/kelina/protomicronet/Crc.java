/*
 * Builds a 256-entry lookup table from polynomial 0xA001 once per instance; ComputeChecksum then
 * runs a table-driven 16-bit CRC from zero over a byte range, while calcCrcXor XORs bytes from a
 * start index to the array end.
 */
package fr.garrivex.android.kelina.protomicronet;

public class Crc {
    final int polynomial = 0xA001;
    int[] table = new int[256];

    public Crc() {
        int value;
        int topBit;
        for(int i = 0; i < table.length; ++i)
        {
            value = i << 8;
            for(int j = 0; j < 8; ++j)
            {
                topBit = value & 0x8000;
                value <<= 1;
                if (topBit == 0x8000)
                {
                    value ^= polynomial;
                }
            }
            table[i] = value;
        }
    }

    public int ComputeChecksum(byte[] bytes, int offset, int length) {
        short crc = 0;
        for (int i = offset; i < length + offset; ++i) {
            // Casting to short keeps the low 16 bits of each step, and & 0xff keeps the table
            // index in 0 to 255 after sign extension of crc and the byte.
            crc = (short) (table[((crc >> 8) ^ bytes[i]) & 0xff] ^ (crc << 8));
        }
        return crc & 0xFFFF;
    }

    public byte calcCrcXor(byte[] bytes, int NbArrondit4)
    {
        byte crc=0;
        for (int i = NbArrondit4; i < bytes.length; ++i)
        {
            crc = (byte) (crc ^ bytes[i]);
        }
        return crc;
    }

}
