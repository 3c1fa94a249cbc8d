/*
 * Holds the constants shared by the reader code: message-type numbers, RCSC result codes, and the
 * one-byte opcodes carried in frame byte 1. It also provides lookUp, which turns a message type or
 * a result code into its name.
 */
package fr.norvodor.sdk.barcode.opticon.mdl1000;

public class Defines {

	//! Msg_types
	public static final int MSG_ACK = 0;
	public static final int MSG_NAK = 1;
	public static final int MSG_DEC_DATA = 2;
	public final static int MSG_REV = 3;
	public final static int MSG_PARAM = 4;

	//! Errors
	public final static int RCSC_Ok = 0x8001;
	public final static int RCSC_OpenError = 0x8002;
	public final static int RCSC_NoAnswer = 0x8003;
	public final static int RCSC_TXError = 0x8004;
	public final static int RCSC_DeviceAccessNotAuthorized = 0x8013;

	/* Opticon protocol */
	public final static byte OT_REQ_REV = (byte) 0xA3;
	public final static byte OT_REPLY_REV = (byte) 0xA4;
	public final static byte OT_PARAM_REQ = (byte) 0xC7;
	public final static byte OT_PARAM_DATA = (byte) 0xC6;
	public final static byte OT_CMD_ACK = (byte) 0xD0;
	public final static byte OT_CMD_NAK = (byte) 0xD1;
	public final static byte OT_START_DEC = (byte) 0xE4;

	public final static byte OT_DEC_DATA = (byte) 0xF3;

	/**
	 * Message types and result codes share one switch, so their values must stay distinct or the
	 * duplicate case labels stop compiling. Any other value returns "Unknown error".
	 */
	public static String lookUp(int pMsg) {
		String tRet;

		switch (pMsg) {
		case MSG_ACK:
			tRet = "MSG_ACK";
			break;
		case MSG_NAK:
			tRet = "MSG_NAK";
			break;
		case MSG_DEC_DATA:
			tRet = "MSG_DEC_DATA";
			break;
		case RCSC_Ok:
			tRet = "RCSC_Ok";
			break;
		case RCSC_OpenError:
			tRet = "RCSC_OpenError";
			break;
		case RCSC_NoAnswer:
			tRet = "RCSC_NoAnswer";
			break;
		case RCSC_TXError:
			tRet = "RCSC_TXError";
			break;
		case RCSC_DeviceAccessNotAuthorized:
			tRet = "RCSC_DeviceAccessNotAuthorized";
			break;
		default:
			tRet = "Unknown error";
		}

		return tRet;
	}

}
