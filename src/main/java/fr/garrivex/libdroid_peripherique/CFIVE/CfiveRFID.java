package fr.garrivex.libdroid_peripherique.CFIVE;

import fr.garrivex.libdroid_peripherique.InterfaceRFID;
import fr.garrivex.libdroid_peripherique.RFIDReader;
import fr.norvodor.cpcframework.hdkcfive.Rfid;

import java.util.Locale;

/**
 * RFID reader of the C-Five terminal: while the communication is open, its thread reads the tags
 * that come into the reader's field and hands each identifier, as upper case hex, to the RFIDReader.
 */
public class CfiveRFID extends InterfaceRFID {

	private static final int READ_TIMEOUT = 500;

	private RFIDReader reader = null;
	private volatile boolean running = false;

	@Override
	public void run() {

		while (running && !Thread.currentThread().isInterrupted()) {
			byte[] tag = readRFIDData();
			if (tag != null && reader != null) {
				StringBuilder code = new StringBuilder();
				for (byte b : tag) code.append(String.format(Locale.ROOT, "%02X", b));
				reader.dataReceived(code.toString());
			}
		}
	}

	@Override
	public byte[] readRFIDData() {

		return Rfid.readTag(READ_TIMEOUT);
	}

	@Override
	public void openCommunication() {

		Rfid.open();
		running = true;
	}

	@Override
	public void closeCommunication() {

		Rfid.close();
	}

	@Override
	public void turnOnRFID() {

		Rfid.setPower(true);
	}

	@Override
	public void turnOffRFID() {

		Rfid.setPower(false);
	}

	@Override
	public void suscribeDataReceivedEvent(RFIDReader aRFID) {

		reader = aRFID;
	}

	@Override
	public void stopThread() {

		running = false;
	}
}
