/*
 * Receives barcode scans from the EventBus and, only when the app is the DASRI app, sorts each
 * code by the category read from it and by its length. Container, driver and collect-point codes
 * of the configured length are re-posted as DasriValidBarCode events. Anomaly codes give feedback
 * and open the anomaly declaration screen for the matching anomaly. Other codes get a toast or
 * feedback, depending on the current round state. Sound, vibration and toasts need setMainActivity
 * to have been called first.
 */
package fr.garrivex.pilotings.manager;

import android.app.Activity;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.manager.AnomalieManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriAnomalyManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriManagement;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriAnomaly;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.libdroid_peripherique.BarCodeReader;
import fr.garrivex.pilotings.DisplayInformation;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PlaySoundOrVibrate;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.anomalie.DeclareAnomalieSimpleFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BarCodeReceiver {

	/**
	 * Created lazily by the synchronized getInstance, so there is at most one receiver and one
	 * EventBus registration.
	 */
	private static BarCodeReceiver instance;
	private Activity mainActivity = null;
	private Logger LOG = LoggerFactory.getLogger(BarCodeReceiver.class);
	
	
	/**
	 * Posted on the default EventBus once a scanned code has passed the category and length
	 * checks; it carries the barcode unchanged.
	 */
	public static class DasriValidBarCode
	{
		String barCode = "";
		
		public DasriValidBarCode(String barCode)
		{
			this.barCode = barCode;
		}
		
		public DasriValidBarCode(BarCodeReader.BarCodeReaded event)
		{
			barCode = event.getBarCode();
		}
		
		public String getBarCode() {
			return barCode;
		}
	}
	
	private BarCodeReceiver()
	{
		// Registering here means scans are received only after the first getInstance call.
		EventBus.getDefault().register(this);
	}
	
	public static synchronized BarCodeReceiver getInstance(){
		if(instance == null){
			instance = new BarCodeReceiver();
		}
		
		return instance;
	}
	

	/**
	 * MAIN thread mode is needed because handling a scan can show toasts and open a fragment. In
	 * any app other than the DASRI app, scans are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final BarCodeReader.BarCodeReaded event)
	{
		if(Global.isDasriApp())
		{
			manageScanForDasri(event);
		}
	} 
	
	private void manageScanForDasri(BarCodeReader.BarCodeReaded event)
	{
		boolean codeValid = false;
		DasriValidBarCode newCode = new DasriValidBarCode(event);
		String barcode = newCode.getBarCode();
		
		String catBarCode = DasriManagement.getCategoryFromBarCode(barcode);
		// A category is accepted only with its configured length. For example, a code in the
		// driver category whose length differs from getDriverBarcodeLength() skips this branch
		// and, unless it is an anomaly code, ends in the final else branch.
		if( ( catBarCode.equals(DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER) && barcode.length() == DeviceConfigHelper.getInstance().getReusableContainerBarcodeLength())
		|| ( catBarCode.equals(DasriManagement.DASRI_CATEGORY_SINGLE_USAGE_CONTAINER) && barcode.length() == DeviceConfigHelper.getInstance().getSingleUsageContainerBarcodeLength()) 
		|| ( catBarCode.equals(DasriManagement.DASRI_CATEGORY_DRIVER) && barcode.length() == DeviceConfigHelper.getInstance().getDriverBarcodeLength())
		|| ( catBarCode.equals(DasriManagement.DASRI_CATEGORY_COLLECT_POINT) && barcode.length() == DeviceConfigHelper.getInstance().getCollectPointBarcodeLength()) )
		{
			codeValid = true;
		}
		else if (
				(catBarCode.equals(DasriManagement.DASRI_CATEGORY_ANOMALY) && 
				 barcode.length() == DeviceConfigHelper.getInstance().getAnomalyBarcodeLength() ))				
		{			
				// If the declare screen is already on top of the options navigation stack, a
				// second anomaly scan gets error feedback and is dropped instead of opening the
				// screen again.
				if( Global.hasPreviousFragmentInOptionsNavigationStack() && 
				    Global.optionsNavigationStack.get( Global.optionsNavigationStack.size() - 1).equals(DeclareAnomalieSimpleFragment.class) )
				{
					DisplayInformation.displayDebugLog("Already on DeclareAnomalieSimpleFragment");
					if(mainActivity!=null)
					{
						PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();
						PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
					}
					return;
				}

				if(mainActivity!=null)
				{
					PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepValid();
					PlaySoundOrVibrate.getInstance(mainActivity).VibrateValid();
				}
				
				DasriManagement.getIdFromBarCode(barcode);
				// Anomaly codes leave codeValid false, so no DasriValidBarCode event is posted for
				// them.
				test(barcode);
				
					
		}
		else
		{
			
			// With no current round state, only a toast is shown, without beep or vibration.
			if(DasriRoundManager.getInstance().getCurrentRoundState() == null)
			{
				if(mainActivity!=null)
				{
					DisplayInformation.showShortToast(mainActivity, mainActivity.getResources().getString(R.string.msg_info_barcode_not_managed_on_this_view));
				}
				return;
			}
			
			
			DisplayInformation.displayDebugLog("DASRI: Wrong BarCode");
			if(mainActivity!=null)
			{
				
				// During authentication, a code that failed the checks still gets valid feedback,
				// but no event is posted because codeValid stays false.
				if(DasriRoundManager.getInstance().getCurrentRoundState() == DasriRoundManager.RoundState.authentication)
				{
					
					PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepValid();
					PlaySoundOrVibrate.getInstance(mainActivity).VibrateValid();
				}
				else
				{
					DisplayInformation.showShortToast(mainActivity, "Code barre non valide !");	
					PlaySoundOrVibrate.getInstance(mainActivity).PlayBeepError();
					PlaySoundOrVibrate.getInstance(mainActivity).VibrateError();
					
				}		
				
			}
		}
		if(codeValid)
		{
			DisplayInformation.displayDebugLog("Send event for Dasri Barcode: "+barcode);
			EventBus.getDefault().post(newCode);						
		}
	}
	
	
	
	
	
	
	public void test(String barcode)
	{
		// Looks up the DASRI anomaly by the id read from the barcode. If none matches, nothing
		// happens.
		int anoID =  DasriManagement.getIdFromBarCode(barcode);
		
		
		
		
		DasriAnomaly tmpAno = DasriAnomalyManager.getInstance().getDasriAnomalysByCodeBarre(anoID);
		
		if(tmpAno != null)
		{
			// The declare screen reads an Anomalie whose last subtype is the DASRI anomaly, as the
			// anomaly type list hands it on.
			Evenement ev = new Evenement();
			ev.setID(tmpAno.getId());
			ev.setLibelle(tmpAno.getName());
			ev.setCode(tmpAno.getCode());
			// The new anomaly takes the current GPS position, parsed from strings, and is stored
			// in Global.tmpValues before the fragment is created.
			Anomalie ano = AnomalieManager.getInstance().createNewAnomalie(Global.sImei, String.valueOf(Global.sClient.getClientID()));
			ano.setLat(Double.parseDouble(Gps.getInstance().getLattitude()));
			ano.setLon(Double.parseDouble(Gps.getInstance().getLongitude()));
			ano.setLstSubType(new Evenement[]{ev});
			ano.setCodeAnoClient(ev.getCode());
			Global.tmpValues.put("CreateAnomalieFragment.tmpAno", ano);
			((MainActivity)mainActivity).createNewFragment(DeclareAnomalieSimpleFragment.class);
        }
		
	}
	
	
	/**
	 * Until this is set, no feedback or toast is given for scans.
	 */
	public void setMainActivity(Activity mainActivity)
	{
		this.mainActivity = mainActivity;
	}
	
	public Activity getMainActivity()
	{
		return mainActivity;
	}

	
	
}
