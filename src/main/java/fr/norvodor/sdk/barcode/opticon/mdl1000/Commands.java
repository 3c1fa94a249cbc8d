/*
 * Builds request frames for the scanner in caller-supplied arrays: a length byte, an opcode, the
 * fixed bytes 4 and 0, the payload, and then a two-byte checksum from setCRC. The length byte is
 * the array size minus 2. Because setCRC writes into the last two positions, each array must be
 * exactly that long.
 */
package fr.norvodor.sdk.barcode.opticon.mdl1000;

import static fr.norvodor.sdk.barcode.opticon.mdl1000.Defines.*;

public class Commands {

	public static boolean IsAck(byte[] pBytes) {
		return (Byte.valueOf(pBytes[1]).equals(OT_CMD_ACK));
	}

	public static boolean IsNack(byte[] pBytes) {
		return (Byte.valueOf(pBytes[1]).equals(OT_CMD_NAK));
	}

	/**
	 * Sums every byte except the last two as unsigned values, negates the sum, and stores bits
	 * 8-15 and then bits 0-7. For the bytes 4, 0xA3, 4, 0 the sum is 171, which gives 0xFF and
	 * 0x55.
	 */
	public static void setCRC(byte pTable[]) {

		int tTemp = 0;
		int tIndex = 0;
		for (tIndex = 0; tIndex < pTable.length - 2; tIndex++) {
			tTemp += pTable[tIndex] & 0xff;
		}

		tTemp = ~tTemp;
		tTemp += 1;

		pTable[pTable.length - 2] = (byte) ((tTemp >> 8) & 0xff);
		pTable[pTable.length - 1] = (byte) (tTemp & 0xff);
	}

	public static void getFirmwareVersion(byte[] pBuffer) {
		pBuffer[0] = 4;
		pBuffer[1] = OT_REQ_REV;
		pBuffer[2] = 4;
		pBuffer[3] = 0;

		setCRC(pBuffer);
	}

	public static void getParameterValue(byte[] pBuffer, byte pParamCode) {
		pBuffer[0] = 5;
		pBuffer[1] = OT_PARAM_REQ;
		pBuffer[2] = 4;
		pBuffer[3] = 0;
		pBuffer[4] = pParamCode;

		setCRC(pBuffer);
	}

	public static void setParameterValue(byte[] pBuffer, byte pParamCode, byte pParamVal) {
		pBuffer[0] = 7;
		pBuffer[1] = OT_PARAM_DATA;
		pBuffer[2] = 4;
		pBuffer[3] = 0;
		pBuffer[4] = (byte) 255;
		pBuffer[5] = pParamCode;
		pBuffer[6] = pParamVal;

		setCRC(pBuffer);
	}

	public static void setHost(byte[] pBuffer) {
		pBuffer[0] = 7;
		pBuffer[1] = OT_PARAM_DATA;
		pBuffer[2] = 4;
		pBuffer[3] = 0;
		pBuffer[4] = (byte) 255;
		pBuffer[5] = (byte) 0x8a;
		pBuffer[6] = 0x08;

		setCRC(pBuffer);

	}

	public static void setDataPacketFormat(byte[] pBuffer) {
		pBuffer[0] = 7;
		pBuffer[1] = OT_PARAM_DATA;
		pBuffer[2] = 4;
		pBuffer[3] = 0;
		pBuffer[4] = (byte) 255;
		pBuffer[5] = (byte) 0xee;
		pBuffer[6] = 0x01;

		setCRC(pBuffer);
	}

	/**
	 * Writes its checksum directly instead of calling setCRC, and the bytes match what setCRC
	 * would produce: 4 + 0xE4 + 4 + 0 = 236, and the negated value is 0xFF14.
	 */
	public static void setScan(byte[] pBuffer) {
		pBuffer[0] = 4;
		pBuffer[1] = OT_START_DEC;
		pBuffer[2] = 4;
		pBuffer[3] = 0;
		// Precomputed checksum
		pBuffer[4] = (byte) 255;
		pBuffer[5] = 0x14;
	}
}
