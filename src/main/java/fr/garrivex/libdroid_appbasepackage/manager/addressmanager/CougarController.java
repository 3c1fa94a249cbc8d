/*
 * Fetches the address for a serial number and coordinates from the Cougar web service, reads the
 * first JSON object of the reply and splits it into the four AddressManager.POS_ slots. An empty
 * address and city, or any error while reading the object, gives a one-element array holding a
 * message. A reply that fails, is empty or is not a JSON array leaves the four slots null.
 */
package fr.garrivex.libdroid_appbasepackage.manager.addressmanager;

import android.content.Context;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class CougarController implements AddressManager.AddressController {

	private static Logger LOG = LoggerFactory
			.getLogger(CougarController.class);
	
	public CougarController() {
	}
	
	@Override
	public void configureContext(Context context) {}

	@Override
	public String[] getAdresse(String Nserie, double lngX, double lngY) {
			
		// The base URL for the url_cougar key is followed by the procedure name and the serial and
		// coordinate parameters.
		String url = HttpUtility
				.UrlEncode(UrlAndPathManager
						.getInstance().getUrlFor("url_cougar")
				+ "sp_TP_getAdresseGeocodage" + "&Nserie=" + Nserie
				+ "&tramLngX=" + lngX + "&tramLngY=" + lngY);
		
		String str = "";
		try {
			str = TransfertHTTP.execute(url);
		} catch (Exception e) {
			LOG.error("error in getting address from web : " + e.getMessage());
			str = "";
		}
		
		JSONArray nArray = null;
		if(!str.equals("")){
			try {
				nArray = new JSONArray(str);
			} catch (Exception e) {
				LOG.error("error while creating nArray : " + e.getMessage());
			}
		}
		
		// Stays four null slots when no JSON array was obtained.
		String[] address = new String[4];
		if(nArray != null){
			JSONObject jObject;
			try {
				jObject = nArray.getJSONObject(0);
				if(jObject.getString("adresse").equals("") && jObject.getString("ville").equals("")){
					address = new String[1];
					address[0] = TextManager.getInstance().convert("Aucune adresse trouv\u00e9e.");
				}
				else{
					// A leading numeric token is split off as the street number: "12 rue X" gives
					// number "12" and street "rue X", while "rue X" keeps the number empty and the
					// whole text as the street.
					String[] tabRes = jObject.getString("adresse").split(" ");
					String str_numberAddress = "";
					if(tabRes.length > 0){
						str_numberAddress = tabRes[0];
					}
					
					if(LibUtils.isANumber(str_numberAddress)){
						address[AddressManager.POS_NUM_ADDRESS] = str_numberAddress;
					}
					else{
						address[AddressManager.POS_NUM_ADDRESS] = "";
						str_numberAddress = "";
					}
						
					if(str_numberAddress.equals("")){
						address[AddressManager.POS_ADDRESS] = jObject.getString("adresse");
					}
					else{
						// Math.min keeps the start index inside the string when the address is
						// only the number: "12" gives min(3, 2) = 2 and an empty street.
						address[AddressManager.POS_ADDRESS] = jObject.getString("adresse").substring(Math.min(str_numberAddress.length()+1, jObject.getString("adresse").length()), jObject.getString("adresse").length());
					}
						
					address[AddressManager.POS_CP] = jObject.getString("cp");
					address[AddressManager.POS_CITY] = jObject.getString("ville");
				}
			} catch (Exception e) {
				LOG.error("error while parsing nArray : " + e.getMessage());
				address = new String[1];
				address[0] = TextManager.getInstance().convert("Aucune adresse trouv\u00e9e.");
			}
		}

		return address;
	}
	
}
