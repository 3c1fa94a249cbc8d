/*
 * Drives a serial barcode reader module. Each operation first asks setState for a mode, builds a
 * frame with Commands, and writes it through sendCommand, which switches the control line around
 * the write. Replies reach OnBytesReceived, which completes the frame and passes it to
 * parseFrameReceived. That method reads the opcode according to the current mode, stores the
 * result in fields, and acknowledges data frames with sAck. Blocking calls wait in
 * waitingForAnswer and then copy those fields out.
 */
package fr.norvodor.sdk.barcode.opticon.mdl1000;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import fr.norvodor.cpcframework.cpchdkintrabet.Gpio;
import fr.norvodor.sdk.barcode.BarcodeAbstract;
import fr.norvodor.sdk.barcode.BarcodeInterface.BaudRate;
import fr.norvodor.sdk.barcode.BarcodeInterface.State;
import fr.norvodor.sdk.utils.core.CpcBytes;
import fr.norvodor.sdk.utils.core.CpcResult.RESULT;
import fr.norvodor.sdk.utils.helpers.CpcOs;

import java.io.UnsupportedEncodingException;

import static fr.norvodor.sdk.barcode.opticon.mdl1000.Defines.*;

public class Reader extends BarcodeAbstract {
	private static final String TAG = "Reader";

	/**
	 * Its checksum bytes equal what setCRC would write: 4 + 0xD0 + 4 + 0 = 216, and the negated
	 * value is 0xFF28.
	 */
	private static byte[] sAck = {4, OT_CMD_ACK, 4, 0, (byte) 0xFF, (byte) 0x28};
	private static byte PARAM_SCANNING_TIME = (byte) 0x88;

	/**
	 * Holds one received frame: the first chunk, then single bytes until byte 0 plus 2 bytes are
	 * present.
	 */
	private byte[] mFrame = new byte[1024];
	private String mFirmwareVersion = "";
	/**
	 * Set from the first payload byte of the last decoded-data frame, sign-extended from a byte.
	 * getSymbology casts it back, so byte values survive the round trip. It is 0 before any scan.
	 */
	private int sSymbology = 0;
	private byte[] mParameterValue = new byte[6];
	/**
	 * Holds the payload of the last decoded barcode without its symbology byte. It is null before
	 * a result arrives and after clearDataRead.
	 */
	private byte[] sDataRead = null;
	// Set when a scan is acknowledged, so that the state is set back to SCAN after parsing
	private boolean bResetState = false;

	public Reader(Context context, Handler iHandler) {
		super(context, iHandler);

		registerReceivers();
		GetUsbAuth(24577, -1);
	}

	/**
	 * Returns ERROR while no result is stored and INVALID_PARAM for a null buffer. Otherwise it
	 * copies as many bytes as both arrays hold, so size the buffer with getDataLength.
	 */
	@Override
	public RESULT getData(byte[] dataBuffer) {
		RESULT rslt = RESULT.OK;
		synchronized (mutex) {
			if (sDataRead == null) {
				rslt = RESULT.ERROR;
			} else if (dataBuffer == null) {
				rslt = RESULT.INVALID_PARAM;
			} else {
				System.arraycopy(sDataRead, 0, dataBuffer, 0, Math.min(sDataRead.length, dataBuffer.length));
			}
			return rslt;
		}
	}

	/**
	 * Sends the revision request without waiting. sendCommand arms the watchdog, and the later
	 * reply fills mFirmwareVersion while in FIRMWARE mode.
	 */
	@Override
	public RESULT getFirmwareVersion() {
		RESULT rslt = RESULT.OK;
		Log.d(TAG, "getFirmwareVersion");
		if (RESULT.OK != setState(State.FIRMWARE)) {
			rslt = RESULT.WRONG_STATE;
		} else {
			byte[] pBuffer = new byte[6];

			Commands.getFirmwareVersion(pBuffer);
			rslt = sendCommand(pBuffer, false);
		}
		resetStateWhenError(rslt);
		return rslt;
	}

	/**
	 * The stored string is appended after the wait whatever its result, so a failed wait appends
	 * the previous value, which is empty at first.
	 */
	@Override
	public RESULT getFirmwareVersion(StringBuilder version) {
		RESULT rslt = RESULT.OK;
		setSynchronous(true);
		rslt = getFirmwareVersion();
		if (rslt == RESULT.OK) {
			rslt = waitingForAnswer();
			version.append(getFirmwareVersionString());
		}
		resetStateWhenError(rslt);
		return rslt;
	}

	@Override
	public RESULT getParameterValue() {
		return RESULT.NOT_IMPLEMENTED;
	}

	@Override
	public RESULT getParameterValue(byte parameterCode, byte[] parameterValue) {
		return getParameterValue(parameterCode, parameterValue, false);
	}

	/**
	 * Blocks until a PARAMETER-mode reply stores its value byte, then copies up to the shorter
	 * length into parameterValue.
	 */
	@Override
	public RESULT getParameterValue(byte parameterCode, byte[] parameterValue, boolean synchronous) {
		RESULT rslt = RESULT.OK;
		byte[] pBuffer = new byte[7];
		if (RESULT.OK != setState(State.PARAMETER)) {
			rslt = RESULT.WRONG_STATE;
		} else {
			setSynchronous(true);
			Commands.getParameterValue(pBuffer, parameterCode);
			rslt = sendCommand(pBuffer, true);
			if (rslt == RESULT.OK) {
				rslt = waitingForAnswer();
				if (rslt == RESULT.OK) {
					System.arraycopy(mParameterValue, 0, parameterValue, 0, Math.min(mParameterValue.length, parameterValue.length));
				}
			}
		}
		resetStateWhenError(rslt);
		return rslt;
	}

	/**
	 * Only the low 8 bits reach the device, so 300 becomes 44. setScanTimeoutParam keeps the full
	 * int, and only after the write returns OK.
	 */
	@Override
	public RESULT setScanTimeoutValue(int value) {
		RESULT rslt;
		byte[] paramCodeBuf = new byte[1];
		byte[] paramValBuf = new byte[1];

		paramCodeBuf[0] = PARAM_SCANNING_TIME;
		paramValBuf[0] = (byte) value;
		rslt = setParameterValue(paramCodeBuf, paramValBuf, true);
		if (RESULT.OK == rslt) {
			setScanTimeoutParam(value);
		}
		return rslt;
	}

	/**
	 * value needs at least one element: an empty array gives an empty read buffer, and the access
	 * at index 0 fails.
	 */
	@Override
	public RESULT getScanTimeoutValue(int[] value, boolean synchronous) {
		RESULT rslt;
		byte[] valueBuffer = new byte[value.length];

		rslt = getParameterValue(PARAM_SCANNING_TIME, valueBuffer, synchronous);
		if (rslt == RESULT.OK) {
			// The byte is read as unsigned, so a stored 200 reads back as 200.
			value[0] = valueBuffer[0] & 0xFF;
			setScanTimeoutParam(value[0]);
		}
		return rslt;
	}

	@Override
	public RESULT getSymbology(byte[] pBuffer) {
		pBuffer[0] = (byte) sSymbology;
		return RESULT.OK;
	}

	@Override
	public RESULT open(String id, int boudrate) {
		RESULT rslt = RESULT.OK;

		rslt = super.open(id, boudrate);
		if (rslt == RESULT.OK) {
			rslt = InitReader();
		}
		return rslt;
	}

	/**
	 * Uses only the first element of each array. The 9-byte buffer is 7 frame bytes plus the
	 * checksum.
	 */
	@Override
	public RESULT setParameterValue(byte[] parameterCode, byte[] parameterValue, boolean synchronous) {
		RESULT rslt = RESULT.OK;
		byte[] pBuffer = new byte[9];
		if (RESULT.OK != setState(State.SAVE_SETTINGS)) {
			rslt = RESULT.WRONG_STATE;
		} else {
			setSynchronous(true);
			Commands.setParameterValue(pBuffer, parameterCode[0], parameterValue[0]);
			rslt = sendCommand(pBuffer, true);
			if (rslt == RESULT.OK) {
				rslt = waitingForAnswer();
			}
			resetStateWhenError(rslt);
		}
		return rslt;
	}

	/**
	 * The timeout read passes through PARAMETER mode, so it must finish before SCAN is set. In
	 * synchronous mode the method waits twice: first for the ACK, whose result is discarded, and
	 * then for the decoded data, with each wait lasting mTimeoutValue * 100.
	 */
	@Override
	public RESULT scan(boolean synchronous) {
		RESULT rslt = RESULT.OK;
		int[] timeoutBuf = new int[1];
		clearDataRead();
		rslt = getScanTimeoutValue(timeoutBuf, false);
		if (rslt == RESULT.OK) {
			if (RESULT.OK != setState(State.SCAN)) {
				rslt = RESULT.WRONG_STATE;
			} else {
				setSynchronous(synchronous);
				byte[] pBuffer = new byte[6];
				Commands.setScan(pBuffer);
				rslt = sendCommand(pBuffer, synchronous);
				if (synchronous && (rslt == RESULT.OK)) {
					Log.d(TAG, "Waiting for Ack");
					waitingForAnswer(mTimeoutValue * 100);
					Log.d(TAG, "Waiting for result");
					setSynchronous(true);
					rslt = waitingForAnswer(mTimeoutValue * 100);
				}
				resetStateWhenError(rslt);
			}
		}
		return rslt;
	}

	@Override
	public RESULT abortScan() {
		return RESULT.NOT_IMPLEMENTED;
	}

	@Override
	public int getDataLength() {
		synchronized (mutex) {
			return sDataRead != null ? sDataRead.length : 0;
		}
	}

	@Override
	public String getFirmwareVersionString() {
		return mFirmwareVersion;
	}

	@Override
	public RESULT setBaudRate(BaudRate baudRate) {
		return RESULT.NOT_IMPLEMENTED;
	}

	@Override
	public RESULT enableHandShake(boolean enable) {
		return RESULT.NOT_IMPLEMENTED;
	}

	@Override
	public byte[] getParameterValueBytes(byte parameterCode) {
		return null;
	}

	/**
	 * Returns NOT_OPENED without writing when the port is closed. The line is switched before and
	 * after the write even when the write fails, and a negative count gives IO. Non-blocking sends
	 * arm the watchdog, and an already armed watchdog is only logged.
	 */
	private RESULT sendCommand(byte[] cmd, boolean synchronous) {
		RESULT rslt = RESULT.OK;

		if (!isOpened()) {
			rslt = RESULT.NOT_OPENED;
		} else {
			switchRTSlow();
			Log.v(TAG, "Send command : " + CpcBytes.byteArrayToString(cmd, cmd.length));
			if (mSerialCommunication.sendCom(cmd, cmd.length) < 0) {
				rslt = RESULT.IO;
			}
			switchRTShigh();

			if (!synchronous && (rslt == RESULT.OK)) {
				try {
					setWatchDog(mTimeoutValue * 100);
				} catch (BarcodeAbstract.WatchDogAlreadySetException e) {
					Log.e(TAG, e.toString());
				}
			}
		}
		return rslt;
	}

	/**
	 * A frame's length is byte 0 plus two checksum bytes, so an ACK with byte 0 = 4 is 6 bytes
	 * long. Missing bytes are read one at a time, each with timeout 1000. A failed read returns IO
	 * and skips parsing.
	 */
	@Override
	protected RESULT OnBytesReceived(byte[] buffer, int length) throws Exception {
		RESULT rslt = RESULT.OK;

		int totalSize = buffer[0] + 2;
		System.arraycopy(buffer, 0, mFrame, 0, length);

		byte[] oneByte = new byte[1];
		while (length < totalSize && rslt == RESULT.OK) {
			if (mSerialCommunication.receiveCom(1000, 1, oneByte) <= 0) {
				rslt = RESULT.IO;
			} else {
				mFrame[length] = oneByte[0];
				length++;
			}
		}

		Log.v(TAG, "Data received : " + CpcBytes.byteArrayToString(mFrame, totalSize));

		if (rslt == RESULT.OK) {
			rslt = parseFrameReceived(mFrame);
		}
		return rslt;
	}

	private void clearDataRead() {
		Log.d(TAG, "clearDataRead : ");
		sDataRead = null;

	}

	/**
	 * When CpcOs.isIntrabet() holds, the line is GPIO pin 145; otherwise it is RTS. After the
	 * switch the method polls CTS at most 100 times for a change, without sleeping, and then
	 * continues anyway. The pause comes first here and last in switchRTSlow, so each write sits
	 * between two pauses.
	 */
	private void switchRTShigh() {
		boolean bInitialState;
		int iTimeOut = 100;

		sleep(25);

		if (CpcOs.isIntrabet()) {
			mSerialCommunication.flush();
			bInitialState = mSerialCommunication.getCts();
			Gpio.setPin(145, true);

			while (bInitialState == mSerialCommunication.getCts() && iTimeOut > 0) {
				iTimeOut--;

			}
		} else {
			mSerialCommunication.flush();
			bInitialState = mSerialCommunication.getCts();
			mSerialCommunication.setRts(false);
			while (bInitialState == mSerialCommunication.getCts() && iTimeOut > 0) {
				iTimeOut--;
			}
		}
	}

	private void switchRTSlow() {
		boolean bInitialState;
		int iTimeOut = 100;

		if (CpcOs.isIntrabet()) {


			mSerialCommunication.flush();
			bInitialState = mSerialCommunication.getCts();
			Gpio.setPin(145, false);
			while (bInitialState == mSerialCommunication.getCts() && iTimeOut > 0) {
				iTimeOut--;
			}

		} else {
			mSerialCommunication.flush();
			bInitialState = mSerialCommunication.getCts();
			mSerialCommunication.setRts(true);
			while (bInitialState == mSerialCommunication.getCts() && iTimeOut > 0) {
				iTimeOut--;
			}
		}

		sleep(25);
	}

	public RESULT InitReader() {
		RESULT rslt;
		rslt = setDataPacketFormat();
		if (rslt == RESULT.OK) {
			rslt = setHost();
		}
		return rslt;
	}

	/**
	 * Runs in INIT mode and blocks for the reply, as setHost does. In this mode parseFrameReceived
	 * returns OK for both ACK and NAK and only logs which one arrived.
	 */
	private RESULT setDataPacketFormat() {
		RESULT rslt = RESULT.OK;
		byte[] pBuffer = new byte[9];
		if (setState(State.INIT) != RESULT.OK) {
			rslt = RESULT.WRONG_STATE;
		} else {
			setSynchronous(true);
			Commands.setDataPacketFormat(pBuffer);
			rslt = sendCommand(pBuffer, true);
			if (rslt == RESULT.OK) {
				rslt = waitingForAnswer();
			}
			resetStateWhenError(rslt);
		}
		return rslt;
	}

	private RESULT setHost() {
		RESULT rslt;
		byte[] pBuffer = new byte[9];
		if (setState(State.INIT) != RESULT.OK) {
			rslt = RESULT.WRONG_STATE;
		} else {
			setSynchronous(true);
			Commands.setHost(pBuffer);
			rslt = sendCommand(pBuffer, true);
			if (rslt == RESULT.OK) {
				rslt = waitingForAnswer();
			}
			resetStateWhenError(rslt);
		}
		return rslt;
	}

	/**
	 * Once a scan ACK has set bResetState, this puts the mode back to SCAN and clears the flag, so
	 * the reset happens once per ACK.
	 */
	@Override
	protected RESULT OnPostBytesReceived() {
		RESULT rslt = RESULT.OK;
		if( bResetState ){
			setState(State.SCAN);
			bResetState = false;
		}
		return rslt;
	}

	/**
	 * Byte 0 counts the frame without its checksum, so the payload is the byte 0 minus 4 bytes
	 * starting at index 4. A count below 4 gives ERROR. An opcode that the current mode does not
	 * expect gives IGNORE.
	 */
	private RESULT parseFrameReceived(byte[] pBytes) throws UnsupportedEncodingException {
		RESULT rslt = RESULT.OK;

		byte msgSize = pBytes[0];
		byte msgOpCode = pBytes[1];
		if (msgSize < 4) {
			rslt = RESULT.ERROR;
		} else {
			byte[] msgData = new byte[msgSize - 4];
			System.arraycopy(pBytes, 4, msgData, 0, msgSize - 4);
			Log.d(TAG, "Operation code : " + String.format("0x%02x ", msgOpCode));
			switch(getCurrentState()){
				case INIT:
				case SAVE_SETTINGS:
					switch (msgOpCode) {
						case OT_CMD_ACK:
							Log.d(TAG, "parseFrameReceived : MSG_ACK");
							break;
						case OT_CMD_NAK:
							Log.d(TAG, "parseFrameReceived : MSG_NAK");
							break;
						default:
							rslt = RESULT.IGNORE;
							break;
					}
					break;
				case SCAN:
					switch (msgOpCode) {
						case OT_CMD_ACK:
							Log.d(TAG, "parseFrameReceived : MSG_ACK");
							// Lets OnPostBytesReceived restore SCAN mode. In asynchronous mode the
							// watchdog is armed again for mTimeoutValue * 100.
							bResetState = true;
							if (!isSynchronous()) {
								try {
									setWatchDog(mTimeoutValue * 100);
								} catch (BarcodeAbstract.WatchDogAlreadySetException e) {
									Log.e(TAG, e.toString());
								}
							}
							break;
						case OT_DEC_DATA:
							Log.d(TAG, "parseFrameReceived : MSG_DEC_DATA");
							// A frame with byte 0 = 10 has 6 payload bytes: 1 symbology byte and 5
							// data bytes.
							sSymbology = msgData[0];
							int size = msgData.length - 1;
							synchronized (mutex) {
								sDataRead = new byte[size];
								System.arraycopy(msgData, 1, sDataRead, 0, size);
							}
							sendAck();
							break;
						default:
							rslt = RESULT.IGNORE;
							break;
					}
					break;
				case FIRMWARE:
					switch (msgOpCode) {
						case OT_REPLY_REV:
							Log.d(TAG, "parseFrameReceived : OT_REPLY_REV");
							sendAck();
							mFirmwareVersion = new String(msgData, "UTF-8");
							break;
						default:
							rslt = RESULT.IGNORE;
							break;
					}
					break;
				case PARAMETER:
					switch (msgOpCode) {
						case OT_PARAM_DATA:
							Log.d(TAG, "parseFrameReceived : OT_PARAM_DATA");
							sendAck();
							// Index 2 matches where Commands.setParameterValue puts the value
							// (0xFF, code, value).
							mParameterValue[0] = msgData[2];
							break;
						default:
							rslt = RESULT.IGNORE;
							break;
					}
					break;
				// In any other mode, data frames are still acknowledged, but nothing is stored and
				// the result is IGNORE.
				default:
					switch (msgOpCode) {
						case OT_REPLY_REV:
							sendAck();
							break;
						case OT_PARAM_DATA:
							sendAck();
							break;
						case OT_DEC_DATA:
							sendAck();
							break;
						default:
							break;
					}
					rslt = RESULT.IGNORE;
					break;
			}
		}
		return rslt;
	}

	private void sendAck() {
		switchRTSlow();
		mSerialCommunication.sendCom(sAck, sAck.length);
		switchRTShigh();
	}

}
