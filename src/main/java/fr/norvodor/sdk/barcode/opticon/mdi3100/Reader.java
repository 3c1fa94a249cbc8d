/*
 * Drives a serial barcode reader by sending short escape-framed text commands and collecting the
 * replies asynchronously. Each public operation first claims a State through setState and sends
 * its command through sendCommand. It then either arms a watchdog (asynchronous) or blocks in
 * waitingForAnswer (synchronous). OnBytesReceived routes the incoming bytes by the current State
 * into mDataRead, mFirmwareVersion or the parameter table, which is parsed into mParamMap and also
 * refreshes the scan timeout. Settings changes are followed by a save command, and findBdt probes
 * baud rates by power cycling the reader and asking for its firmware version.
 */
package fr.norvodor.sdk.barcode.opticon.mdi3100;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;

import fr.norvodor.cpcframework.hdkcone.Barcode;
import fr.norvodor.sdk.barcode.BarcodeAbstract;
import fr.norvodor.sdk.barcode.BarcodeInterface.BaudRate;
import fr.norvodor.sdk.barcode.BarcodeInterface.State;
import fr.norvodor.sdk.utils.core.CpcResult.RESULT;
import fr.norvodor.tools.serialcommunication.SerialCommunication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Reader extends BarcodeAbstract {

	/**
	 * Marker searched for in the parameter table text; the line after the one containing it begins
	 * with the scan timeout.
	 */
	private static final String TIMEOUT_INDEX = "[ 72]";

	private static final String TAG = "Reader Mdi300";

	private String mFirmwareVersion = "";

	/**
	 * Bytes of the last scan: a zero-filled 1024-byte buffer at first, null from the start of each
	 * scan, then exactly the received bytes.
	 */
	private byte[] mDataRead = new byte[1024];
	private StringBuilder mSbTable = new StringBuilder();

	/**
	 * Cache from parameter index to value text; null until the first table is parsed, then
	 * replaced as a whole inside mutex, which getParameterValueBytes also holds while reading.
	 */
	private SparseArray<String> mParamMap = null;

	private static final String CMD_START_SCAN = "Z";
	private static final String CMD_STOP_SCAN = "Y";
	private static final String CMD_FIRMWARE_VERSION = "Z1";
	private static final String CMD_SAVE = "Z2";
	private static final String CMD_TABLE_VALUE = "Z3";
	private static final String CMD_BDRT_115200 = "SZ";

	private static final String CMD_HANDSHAKE_NONE = "P0";
	private static final String CMD_HANDSHAKE_BUSYREADY = "P1";

	/**
	 * Baudrate commands
	 */
	private static final String CMD_BDRT_300 = "K1";
	private static final String CMD_BDRT_600 = "K2";
	private static final String CMD_BDRT_1200 = "K3";
	private static final String CMD_BDRT_2400 = "K4";
	private static final String CMD_BDRT_4800 = "K5";
	private static final String CMD_BDRT_9600 = "K6";
	private static final String CMD_BDRT_19200 = "K7";
	private static final String CMD_BDRT_38400 = "K8";
	private static final String CMD_BDRT_57600 = "K9";

	private static final String CMD_SET_SCAN_TIMEOUT = "Y";

	public Reader(Context appContext, Handler msgHandler) {
		super(appContext, msgHandler);
		registerReceivers();
		// USB ids of the reader
		GetUsbAuth(24597, 1027);

		// The timeout is used as seconds: scan multiplies getScanTimeoutParam() by 1000 to get
		// milliseconds.
		mTimeoutValue = getScanTimeoutParam();
	}

	@Override
	public void close() {

		// When no scan is running, abortScan returns WRONG_STATE, which is ignored here.
		abortScan();


		super.close();
	}

	@Override
	public RESULT getData(byte[] data) {
		RESULT res = RESULT.OK;
		Log.d(TAG, "getData : BEGIN");
		// -- Predicate
		if (mDataRead == null) {
			res = RESULT.NO_DATA;
		} else if (mDataRead.length == 0) {
			res = RESULT.NO_DATA;
		} else if (data == null || mDataRead.length > data.length) {
			res = RESULT.INVALID_PARAM;
		} else {
			System.arraycopy(mDataRead, 0, data, 0, mDataRead.length);

			Log.d(TAG, "getData : " + res.toString());
		}
		return res;
	}

	@Override
	public int getDataLength() {
		return (mDataRead != null) ? mDataRead.length : 0;
	}

	@Override
	public RESULT getSymbology(byte[] symbology) {
		// Not implemented on this product
		return RESULT.NOT_IMPLEMENTED;
	}

	@Override
	public RESULT scan(boolean sync) {
		Log.d(TAG, "scan : BEGIN");

		// Clear data
		clearDataRead();
		// -- Predicates
		// 2- Check current state
		if (RESULT.OK != setState(State.SCAN)) {
			return RESULT.WRONG_STATE;
		}

		// Init sync mode
		setSynchronous(sync);

		// Asynchronous scans arm a watchdog of the timeout in milliseconds (3 seconds gives 3000);
		// synchronous ones arm none and block for the same span below.
		RESULT res = sendCommand(CMD_START_SCAN, sync ? 0 : (getScanTimeoutParam() * 1000));

		// Waiting for response
		if (res == RESULT.OK && sync) {
			res = waitingForAnswer(getScanTimeoutParam() * 1000);
		}

		resetStateWhenError(res);

		Log.d(TAG, "Scan : " + res.toString());
		// --
		return res;
	}

	@Override
	public RESULT abortScan() {
		Log.d(TAG, "abortScan : BEGIN");
		RESULT res;

		// -- Predicate
		if (getCurrentState() != State.SCAN) {
			return RESULT.WRONG_STATE;
		}

		res = sendCommand(CMD_STOP_SCAN, 0);

		if (RESULT.OK == res) {
			// Under mutex, a synchronous waiter is given one permit of sem; after 100 ms a permit
			// is taken back if still free, so no spare permit is left for a later wait.
			synchronized (mutex) {
				if (mIsSync) {
					// release semaphore
					sem.release();
					SystemClock.sleep(100);
					sem.tryAcquire();
				}
			}
			// ERROR is passed on purpose so the SCAN state is reset once the stop command has been
			// sent.
			resetStateWhenError(RESULT.ERROR);
		}


		return res;
	}

	@Override
	public RESULT getFirmwareVersion() {
		Log.v(TAG, "Get firmware version");
		// Cleared first so getFirmwareVersionString cannot return a version read earlier;
		// OnBytesReceived fills it from the reply.
		mFirmwareVersion = "";

		RESULT res = RESULT.ERROR;
		// -- Predicate
		// Check current state
		if (RESULT.OK != setState(State.FIRMWARE)) {
			return RESULT.WRONG_STATE;
		}

		res = sendCommand(CMD_FIRMWARE_VERSION, 1000);
		resetStateWhenError(res);

		return res;
	}

	@Override
	public RESULT getFirmwareVersion(StringBuilder version) {
		RESULT res = RESULT.ERROR;

		setSynchronous(true);
		res = getFirmwareVersion();

		if (res == RESULT.OK) {
			// Appends whatever version text arrived, which is empty if none did; findBdt rejects a
			// baud rate on that empty length.
			res = waitingForAnswer();
			version.append(getFirmwareVersionString());
			resetStateWhenError(res);
		}

		return res;
	}

	@Override
	public String getFirmwareVersionString() {
		return mFirmwareVersion;
	}

	@Override
	public RESULT setBaudRate(BaudRate baudRate) {
		// Predicate
		if (RESULT.OK != setState(State.BAUDRATE)) {
			return RESULT.WRONG_STATE;
		}

		Log.d(TAG, "Set baudrate : " + baudRate.toString());

		String cmd = "";
		// Each supported rate maps to one reader command; any other rate returns ERROR without
		// sending anything.
		switch (baudRate) {
		case BPS_300:
			cmd = CMD_BDRT_300;
			break;
		case BPS_600:
			cmd = CMD_BDRT_600;
			break;
		case BPS_1200:
			cmd = CMD_BDRT_1200;
			break;
		case BPS_2400:
			cmd = CMD_BDRT_2400;
			break;
		case BPS_4800:
			cmd = CMD_BDRT_4800;
			break;
		case BPS_9600:
			cmd = CMD_BDRT_9600;
			break;
		case BPS_19200:
			cmd = CMD_BDRT_19200;
			break;
		case BPS_38400:
			cmd = CMD_BDRT_38400;
			break;
		case BPS_57600:
			cmd = CMD_BDRT_57600;
			break;
		case BPS_115200:
			cmd = CMD_BDRT_115200;
			break;
		default:
			return RESULT.ERROR;
		}

		RESULT res = sendCommand(cmd, 0);
		// Gives the reader 100 ms after the rate command; on success the state is reset before
		// saveSettings claims SAVE_SETTINGS.
		sleep(100);
		resetStateWhenOk(res);

		if (res == RESULT.OK) {
			res = saveSettings();
		}

		resetStateWhenError(res);
		return res;
	}

	@Override
	public RESULT enableHandShake(boolean enable) {
		RESULT res = RESULT.OK;
		Log.d(TAG, "Enable handshake");

		// Predicate
		if (RESULT.OK != setState(State.HANDSHAKE)) {
			return RESULT.WRONG_STATE;
		}

		// A command goes out only when the wanted mode differs from isHandShakeEnabled; if it
		// already matches, res stays OK and the settings are still saved and the preference
		// stored.
		if (enable && !isHandShakeEnabled) {
			res = sendCommand(CMD_HANDSHAKE_BUSYREADY, 0);
			sleep(100);
		} else if (!enable && isHandShakeEnabled) {
			res = sendCommand(CMD_HANDSHAKE_NONE, 0);
			sleep(100);
		}
		resetStateWhenOk(res);

		if (res == RESULT.OK) {
			res = saveSettings();
			if (res == RESULT.OK) {
				setPrefHandShakeEnabled(enable);
			}
			resetStateWhenOk(res);
		}
		//Reset state
		resetStateWhenError(res);
		Log.v(TAG, "Enable handshake ends with result " + res.toString());
		return res;
	}

	public RESULT getTableValue(boolean sync) {
		setSynchronous(sync);
		RESULT res = RESULT.OK;
		Log.d(TAG, "getTableValue");
		if (RESULT.OK != setState(State.PARAMETER)) {
			res = RESULT.WRONG_STATE;
		} else {
			// Fixed 10 seconds: a 10000 ms watchdog when asynchronous, a 10000 ms blocking wait
			// when synchronous; the PARAMETER case of OnBytesReceived handles the reply.
			res = sendCommand(CMD_TABLE_VALUE, sync ? 0 : 10000);
			if (res == RESULT.OK && sync) {
				res = waitingForAnswer(10000);
			}

			resetStateWhenError(res);
		}

		Log.v(TAG, "getTableValue res : " + res.toString());
		// Logs the table text currently held, which in asynchronous mode may still be the previous
		// table.
		String[] lines = mSbTable.toString().split("\r");
		for (String s : lines) {
			Log.v(TAG, s);
		}
		return res;
	}

	@Override
	public RESULT getParameterValue(byte parameter, byte[] value, boolean forceUpdate) {
		RESULT res = RESULT.OK;
		Log.d(TAG, "getParameterValue");

		// If the fetch fails and the cache stays empty, the fetch's result is returned unchanged.
		if (mParamMap == null || mParamMap.size() == 0 || forceUpdate) {
			res = getTableValue(true);
		}

		if (mParamMap != null && mParamMap.size() > 0) {
			String val = mParamMap.get(parameter);
			if (val == null) {
				res = RESULT.NO_DATA;
			} else {
				byte[] paramVal = val.getBytes();
				// Copies at most value.length bytes and leaves the rest of value untouched: a
				// stored "12AB" into a 2-byte array gives "12".
				int minSize = Math.min(paramVal.length, value.length);
				System.arraycopy(paramVal, 0, value, 0, minSize);
			}
		}

		resetStateWhenError(res);
		return res;
	}

	@Override
	public RESULT getParameterValue(byte parameter, byte[] value) {
		return getParameterValue(parameter, value, false);
	}

	@Override
	public RESULT getParameterValue() {
		RESULT res = RESULT.OK;
		Log.d(TAG, "getParameterValue");

		// With no cached table an asynchronous table read is started; otherwise the cached table
		// is announced at once through sendMsgDataReady.
		if (mParamMap == null || mParamMap.size() == 0) {
			res = getTableValue(false);
		} else {
			// Send callback
			sendMsgDataReady();
		}

		resetStateWhenError(res);
		return res;
	}

	@Override
	public byte[] getParameterValueBytes(byte parameter) {
		// Returns null both when no table has been read and when the index is absent.
		synchronized (mutex) {
			if (mParamMap != null) {
				String value = mParamMap.get(parameter);
				return value != null ? value.getBytes() : null;
			}
		}
		return null;
	}

	@Override
	public RESULT getScanTimeoutValue(int[] value, boolean forceUpdate) {
		RESULT res = RESULT.OK;
		Log.d(TAG, "getParameterValue");

		if (value == null || value.length < 1) {
			return RESULT.INVALID_PARAM;
		}

		// A refresh runs parseSettingOutputTable, which calls setScanTimeoutParam with the
		// reader's timeout before value[0] is filled.
		if (mParamMap == null || mParamMap.size() == 0 || forceUpdate) {
			res = getTableValue(true);
		}

		value[0] = mTimeoutValue;

		return res;
	}

	@Override
	public RESULT setScanTimeoutValue(int value) {
		RESULT res = RESULT.OK;
		Log.d(TAG, "setScanTimeoutValue : " + Integer.toString(value));

		// Limited to one digit because it is appended to the command letter: 5 becomes "Y5",
		// framed by getCommandBytes as ESC, 'Y', '5', CR.
		if (value < 0 || value > 9) {
			Log.e(TAG, "setScanTimeoutValue: value must be between 0 and 9");
			return RESULT.INVALID_PARAM;
		}

		// save is true, so the reader stores the timeout before the local value is updated below.
		res = setParameterValue((CMD_SET_SCAN_TIMEOUT + value).getBytes(), new byte[] {}, true);


		if (res != RESULT.OK) {
			Log.e(TAG, "Error : " + res.toString());
		} else {
			setScanTimeoutParam(value);
		}

		return res;
	}

	@Override
	public RESULT setParameterValue(byte[] parameter, byte[] value, boolean save) {
		Log.d(TAG, "setParameterValue : BEGIN");

		RESULT res;
		// Predicate
		if (RESULT.OK != setState(State.PARAMETER))
			return RESULT.WRONG_STATE;

		res = sendCommand(parameter, value, 0);
		resetStateWhenOk(res);

		if (res == RESULT.OK && save) {
			res = saveSettings();
			// Gives the reader 400 ms after the save command before the state is reset.
			sleep(400);
		}

		//Reset state
		resetStateWhenError(res);

		return res;
	}

	/**
	 * ****************************************************
	 * Events Override
	 * *****************************************************
	 */
	@Override
	protected RESULT OnBytesReceived(byte[] buffer, int nbDataReady) throws Exception {
		RESULT res = RESULT.OK;
		Log.d(TAG, "Bytes received, current state : " + getCurrentState().toString());
		State curState = getCurrentState();
		// The reply's meaning depends on the operation that set the state, so bytes are routed by
		// the current State; unlisted states give IGNORE.
		switch (curState) {
		case SCAN:
			// Copies exactly nbDataReady bytes, so getDataLength equals the scan length.
			mDataRead = new byte[nbDataReady];
			System.arraycopy(buffer, 0, mDataRead, 0, nbDataReady);
			break;

		case FIRMWARE:
			mFirmwareVersion = new String(buffer, "UTF8");
			break;

		case HANDSHAKE:
		// These commands need no reply content; received bytes are dropped and OK is returned.
		case SAVE_SETTINGS:
		case BAUDRATE:
			break;

		case PARAMETER:
			// The table can arrive in several chunks, so more is read from the serial queue until
			// the text ends with "END\r".
			mSbTable = new StringBuilder(new String(buffer, "UTF8"));
			int i = 0;
			while (!mSbTable.toString().endsWith("END\r")) {
				int nbBytes = mSerialCommunication.getQueueStatus();
				if (nbBytes != 0) {
					byte[] buf = new byte[nbBytes];
					mSerialCommunication.receiveCom(1000, nbBytes, buf);
					mSbTable.append(new String(buf, "UTF8"));
					// Restart the wait count after each received chunk
					i = 0;
				} else {
					Log.v(TAG, "Param : Waiting for bytes : " + Integer.toString(i));
					// After 11 empty polls 100 ms apart (about 1.1 s with no new bytes) the wait
					// ends with TIMEOUT; the partial text is still parsed below.
					if (i > 10) {
						Log.w(TAG, "Param : Too many loops => timeout");
						res = RESULT.TIMEOUT;
						break;
					}
					i++;
					sleep(100);
				}
			}

			parseSettingOutputTable();
			break;

		default:
			res = RESULT.IGNORE;
			break;
		}

		return res;
	}

	/**
	 * ****************************************************
	 * Private
	 * *****************************************************
	 */
	private RESULT saveSettings() {
		// Every caller resets its own state on success before calling this; the setState result is
		// not checked.
		setState(State.SAVE_SETTINGS);
		Log.v(TAG, "Save settings");
		RESULT res = sendCommand(CMD_SAVE, 0);
		resetStateWhenOk(res);
		return res;
	}

	/**
	 * Send command on serial communication port
	 *
	 * @param command Command to send
	 * @param param   Parameters appended to the command
	 * @param nbBytes Watchdog timeout in ms, no watchdog if 0
	 * @return RESULT OK|ERROR|IO|NOT_OPENED
	 */
	private RESULT sendCommand(byte[] command, byte[] param, int nbBytes) {
		RESULT res = RESULT.OK;
		Log.d(TAG, "sendCommand");
		// -- Predicates
		if (!mIsOpened) {
			res = RESULT.NOT_OPENED;
		} else {
			try {
				byte[] cmd = getCommandBytes(command, param);

				Log.v(TAG, "=> " + new String(cmd, "UTF8"));

				int bytesSent;
				if (isHandShakeEnabled) {
					Log.v(TAG, "Send com with handshake");
					bytesSent = sendComWithHandshake(cmd, cmd.length);
				} else {
					Log.v(TAG, "Send com without handshake");
					bytesSent = mSerialCommunication.sendCom(cmd, cmd.length);
				}

				// End check Bytes sent
				if (bytesSent <= 0) {
					res = RESULT.IO;
				} else if (nbBytes > 0) {
					setWatchDog(nbBytes);
				}
			} catch (WatchDogAlreadySetException e) {
				Log.e(TAG, "Watchdog already set, a command is in progress");
				Log.e(TAG, e.toString());
				res = RESULT.ERROR;
			} catch (Exception e) {
				e.printStackTrace();
				res = RESULT.ERROR;
			}
		}
		Log.d(TAG, "Send command ends with result " + res.name());
		return res;
	}

	/**
	 * Send a command with no extra parameters
	 *
	 * @param command command to send
	 * @param nbBytes Watchdog timeout in ms, no watchdog if 0
	 * @return same as sendCommand
	 */
	private RESULT sendCommand(String command, int nbBytes) {
		return sendCommand(command.getBytes(), new byte[] {}, nbBytes);
	}

	private int sendComWithHandshake(byte[] buffer, int size) {
		// Polls CTS every 10 ms. When the reader has not signalled ready after about 100 polls,
		// nothing is sent and ERROR_TIMEOUT is returned.
		int i = 0;
		while (!mSerialCommunication.getCts()) {
			Log.v(TAG, "Com with handshake : CTS is false");
			if (i > 100) {
				return SerialCommunication.ERROR_TIMEOUT;
			}
			i++;
			sleep(10);
		}
		return mSerialCommunication.sendCom(buffer, size);
	}

	private void clearDataRead() {
		mDataRead = null;
	}

	private RESULT parseSettingOutputTable() {
		RESULT res = RESULT.OK;
		Log.d(TAG, "parseSettingOutputTable ");
		String data = mSbTable.toString();
		synchronized (mutex) {
			mParamMap = new SparseArray<>();
			// MULTILINE lets ^ match after each carriage return; a line such as " 7 1A" gives key
			// 7 and value "1A", and a repeated index keeps its last value.
			Pattern p = Pattern.compile("^([ 0-9][0-9]) (.*)", Pattern.MULTILINE);
			Matcher m = p.matcher(data);
			while (m.find()) {
				String index = m.group(1).trim();
				String value = m.group(2).trim();

				mParamMap.put(Byte.parseByte(index), value);

			}
		}

		// Update scan timeout variable
		boolean updateVal = false;
		// Finds the TIMEOUT_INDEX line and converts the next line: "19000" is 102400, and 102400 /
		// 25600 gives 4, any remainder dropped.
		for (String s : data.split("\r")) {
			if (updateVal) {
				// first token of the line holds the timeout in hex
				s = s.split(" ")[0];
				int value = Integer.parseInt(s, 16);
				setScanTimeoutParam(value / 25600);
				break;
			}

			if (s.contains(TIMEOUT_INDEX)) {
				updateVal = true;
			}
		}
		return res;
	}

	/**
	 * Frames a command as ESC, an optional bracket byte, the command, the parameters and CR. One-
	 * or two-byte commands get no bracket ("Z1" gives ESC 'Z' '1' CR, four bytes); three-byte ones
	 * get '[' and four-byte ones ']'; longer ones throw. Null params count as empty.
	 */
	public byte[] getCommandBytes(byte[] command, byte[] params) throws Exception {
		byte[] param = params != null ? params : new byte[] {};
		byte[] commandBytes;
		int indice = 0;
		if (command.length <= 2) {
			commandBytes = new byte[command.length + param.length + 2];
			indice = 2;
		} else if (command.length <= 4) {
			commandBytes = new byte[command.length + param.length + 3];
			indice = 3;
		} else {
			throw new Exception("Not supported");
		}

		commandBytes[0] = 0x1B;

		if (command.length == 3) {
			commandBytes[1] = '[';
		} else if (command.length == 4) {
			commandBytes[1] = ']';
		}

		// indice - 1 is the first free slot: 1 without a bracket, 2 with one; after each copy it
		// points just past the written bytes, where CR finally goes.
		System.arraycopy(command, 0, commandBytes, indice - 1, command.length);
		indice += command.length;

		if (param.length > 0) {
			System.arraycopy(param, 0, commandBytes, indice - 1, param.length);
			indice += param.length;
		}

		commandBytes[indice - 1] = 0x0D;

		return commandBytes;
	}

	/**
	 * Tries 9600 twice, then 115200 twice, power cycling and reopening before each try; returns
	 * the first rate that yields a non-empty firmware version, with the port closed, or -1 if none
	 * does.
	 */
	public int findBdt(String deviceName) {
		int[] bdtList = {9600, 9600, 115200, 115200};

		StringBuilder firmware = new StringBuilder();
		RESULT res;

		if (isOpened()) {
			close();
		}

		for (int bdt : bdtList) {

			// Power cycle the reader before each attempt
			resetPower();

			res = open(deviceName, bdt);
			if (res != RESULT.OK) {
				Log.e(TAG, "Error findBdt open : " + res.toString());
			} else {

				firmware.setLength(0);
				res = getFirmwareVersion(firmware);
				if (res == RESULT.TIMEOUT) {
					Log.e(TAG, res.toString());
				} else if (res == RESULT.OK && firmware.length() > 0) {
					Log.v(TAG, "Found baud rate : " + Integer.toString(bdt));
					close();
					return bdt;
				} else {
					Log.e(TAG, "Error findBdt version : " + res.toString());
				}
			}
			close();

		}

		return -1;
	}

	private void resetPower() {
		// Power off for 200 ms, back on, then 1 s for the reader to start before the port is
		// opened.
		Barcode.sendIntentScanPower(mContext, false);
		sleep(200);
		Barcode.sendIntentScanPower(mContext, true);
		sleep(1000);
	}
}
