/*
 * Connects a barcode scanning service that talks through broadcast intents to BarCodeReader. One
 * shared instance registers one BroadcastReceiver on the current activity for the scan-success and
 * scan-failure actions. On success the decoded text is posted on the default EventBus as a
 * BarCodeReaded and also passed to the subscribed reader. The receiverRegistered flag makes
 * registering and unregistering idempotent, and getInstance moves an existing registration to a
 * new activity.
 */
package fr.garrivex.libdroid_peripherique.CFIVE;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_peripherique.BarCodeReader;
import fr.garrivex.libdroid_peripherique.InterfaceBarCode;

import org.greenrobot.eventbus.EventBus;

public class CfiveBarCode extends InterfaceBarCode {

	private Logger LOG = LoggerFactory.getLogger(CfiveBarCode.class);

	private Context context = null;
	private Activity activity = null;
	
	private static CfiveBarCode instance;

	// Barcode
	public static final String ACTION_SCAN_SUCCESS = "fr.norvodor.intent.scansuccess";
	public static final String ACTION_SCAN_ERROR = "fr.norvodor.intent.scanfailed";


	private static final String SERVICE_PACKAGE_NAME = "fr.norvodor.service.cfive";
	private static final String INTENT_ACTION_SCAN = "fr.norvodor.intent.action.SCAN";

	private static final String KEY_PACKAGE = "package";

	// Les data de retour
	public static final String BARCODE_DATA = "BarcodeData";

	private Intent scanIntent = null;

	private BarCodeReader reader = null;

	private boolean receiverRegistered = false;

	private CfiveBarCode(Context aContext,Activity aActivity) {
		
		this.context = aContext;
		this.activity = aActivity;
		
		this.LOG.error("C-Five instancié");
		
		Toast.makeText(this.context, "C-Five instancié",
				Toast.LENGTH_LONG).show();
	}
	
	public static CfiveBarCode getInstance(Context aContext,Activity aActivity) {

		if(instance == null) {
			instance =  new CfiveBarCode(aContext,aActivity);
		} else if (instance.activity != aActivity) {
			boolean wasRegistered = instance.receiverRegistered;
			instance.unregisterReceiver();
			instance.context = aContext;
			instance.activity = aActivity;
			if (wasRegistered) instance.registerReceiver();
		}
		
		return instance;
	}
	
	@Override
	public void openCommunication() {

		// Builds an intent aimed at the service package with the scan action and this app's
		// package name as an extra; this step dereferences activity, so activity must be non-null.
		scanIntent = new Intent();
		scanIntent.setPackage(SERVICE_PACKAGE_NAME);
		scanIntent.setAction(INTENT_ACTION_SCAN);
		scanIntent.putExtra(KEY_PACKAGE, activity.getPackageName());
		
		registerReceiver();
	}

	@Override
	public void closeCommunication() {

		unregisterReceiver();
	}

	@Override
	public void turnOnBarCode() {

		 registerReceiver();
	}

	@Override
	public void turnOffBarCode() {

		unregisterReceiver();

	}

	@Override
	public void suscribeDataReceivedEvent(BarCodeReader barCode) {

		reader = barCode;

	}

	private BroadcastReceiver scanResult = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Only the two actions in the filter reach here; on success the BarcodeData extra is
			// read, and Bundle.getString gives null if the sender left it out.
			if (intent.getAction().equals(ACTION_SCAN_SUCCESS)) {
				String barcode = intent.getExtras().getString(BARCODE_DATA);

				// on envoi le code barre a celui qui est inscrit dessus
				BarCodeReader.BarCodeReaded barcodeData = new BarCodeReader.BarCodeReaded(barcode);
				EventBus.getDefault().post(barcodeData);
				if (reader != null) reader.dataReceived(barcode);

			} else if (intent.getAction().equals(ACTION_SCAN_ERROR)) {
				LOG.error("Erreur de lecture barcode");
				Toast.makeText(context, "Erreur lecture barcode",
						Toast.LENGTH_LONG).show();
			}

		}
	};

	private void registerReceiver() {
		// Returning early stops the same receiver from being registered twice, since
		// openCommunication and turnOnBarCode both call this method.
		if (receiverRegistered) return;
		IntentFilter resultIntentFilter = new IntentFilter();
		resultIntentFilter.addAction(ACTION_SCAN_SUCCESS);
		resultIntentFilter.addAction(ACTION_SCAN_ERROR);
		activity.registerReceiver(scanResult,
				resultIntentFilter);
		receiverRegistered = true;
	}

	private void unregisterReceiver() {
		if (!receiverRegistered) return;
		// The flag is cleared before the call, so an unregister that fails with
		// IllegalArgumentException, which is logged, still leaves the state as unregistered and a
		// later registerReceiver registers again.
		receiverRegistered = false;
		try {
			activity.unregisterReceiver(scanResult);
		} catch (IllegalArgumentException e) {
			LOG.error("Receiver barcode non enregistré");
		}
	}

	@Override
	public int readBarCodeData(String aTag) {
		
		return 0;
	}

}
