/*
 * Looks up a postal address from a latitude and longitude, or coordinates from a postal address,
 * on background threads against a web service. The XML reply is parsed with Simple XML into
 * AddressGeoTrans objects, and the result goes back to registered callbacks through Handlers.
 * Worker threads fill mListAddress or mListXY under a lock, and the matching Handler reads and
 * clears them. One instance is kept in the shared INSTANCES_MAP by getInstance.
 * setExtraConfiguration should run before any lookup, because mImei is written into every request
 * URL.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.flux.FluxReverseGeoCoding;
import fr.garrivex.libdroid_geotransdial.object.AddressGeoTrans;

import java.util.ArrayList;

import org.simpleframework.xml.core.Persister;

/**
 * Handlers are created with the no-argument constructor when the instance is built, so callbacks
 * run on the Looper of the thread that first calls getInstance.
 */
public class GeocodingManager extends Manager {

    // ----------------------------------
    // Attributes
    // ----------------------------------

    private ArrayList<GeocodingManagerCallback> mParents = new ArrayList<GeocodingManagerCallback>();

    /**
     * Listeners get null in onAddressFind when a reverse lookup fails or the reply cannot be
     * parsed, so implementations must accept null.
     */
    public interface GeocodingManagerCallback {
	public void onAddressFind(AddressGeoTrans pAddress);
	public void onXYFind(AddressGeoTrans pAddress);
    }

    /**
     * Kept across saveInstanceState and restoreInstanceState, but not read by any request built in
     * this class.
     */
    private String mIdClient;

    /**
     * Sent as the imei query parameter of both requests; if it is unset, string concatenation
     * writes "null" into the URL.
     */
    private String mImei;

    /**
     * Bundle keys shared by the worker threads and the handlers; a key that is missing reads as
     * false or 0.
     */
    private final String ADDRESS_FINDED = "AddressReceived";
    
    private final String INDEX_ADDRESS_FINDED = "IndexAddressReceived";

    private final String XY_FINDED = "XYReceived";
    
    private final String INDEX_XY_FINDED = "IndexXYReceived";

    // ----------------------------------
    // Construct
    // ----------------------------------

    public GeocodingManager() {
    }

    /**
     * @param pIdClient
     *            : Identifiant client
     */
    public void setExtraConfiguration(String pIdClient, String pImei) {
	mIdClient = pIdClient;
	mImei = pImei;
    }

    // ----------------------------------
    // Callbacks
    // ----------------------------------

    private void onAddressFind(AddressGeoTrans pAddress) {
	if (mParents != null) {
	    // Iterating over a copy lets a callback add or remove parents during dispatch without a
	    // ConcurrentModificationException.
	    for (GeocodingManagerCallback call : new ArrayList<GeocodingManagerCallback>(mParents)) {
		call.onAddressFind(pAddress);
	    }
	}
    }

    private void onXYFind(AddressGeoTrans pAddress) {
	if (mParents != null) {
	    for (GeocodingManagerCallback call : new ArrayList<GeocodingManagerCallback>(mParents)) {
		call.onXYFind(pAddress);
	    }
	}
    }

    public void addParent(GeocodingManagerCallback pCallback) {
	// The same callback is registered once at most, so it is never notified twice for one result.
	if (!mParents.contains(pCallback)) {
	    mParents.add(pCallback);
	}
    }

    public void removeOneParent(GeocodingManagerCallback pCallback) {
	// Removing a callback that was never added changes nothing.
	mParents.remove(pCallback);
    }

    public static GeocodingManager getInstance() {
	// Double-checked creation: the second check inside the lock stops two threads that both missed
	// the first check from creating two instances.
	if (!INSTANCES_MAP.containsKey(GeocodingManager.class)) {
	    synchronized (GeocodingManager.class) {
		if (!INSTANCES_MAP.containsKey(GeocodingManager.class)) {
		    INSTANCES_MAP.put(GeocodingManager.class, new GeocodingManager());
		}
	    }
	}
	return (GeocodingManager) INSTANCES_MAP.get(GeocodingManager.class);
    }

    @Override
    public void configureManager(String pClasseOfUrl) {
	super.configureManager(pClasseOfUrl);
    }

    /**
     * 
     * @param lat
     * @param lon
     */

    public void reverseGeoPoint(double lat, double lon) {
	// Each call starts its own thread with the default radius of "50", and nothing cancels it.
	// Several calls can be in flight at once.
	new GetAddressTask(lat, lon).start();
    }

    /**
     * 
     * @param pCountry
     * @param pCity
     * @param pStreet
     * @param num
     */

    public void reverseAdress(String pCountry, String pCity, String pStreet, String num) {
	// Runs on a new thread; a failed request or parse error sends no message, so no onXYFind
	// callback fires.
	new GetXYTask(pCountry, pCity, pStreet, num).start();
    }

    // ----------------------------------
    // Methods
    // ----------------------------------

    private final ArrayList<AddressGeoTrans> mListAddress = new ArrayList<AddressGeoTrans>(),
	    mListXY = new ArrayList<AddressGeoTrans>();

    @Override
    public void saveInstanceState(Bundle pInstance) {
	try {
	    // Only the identifiers are saved; pending results in the lists are not kept.
	    pInstance.putString("GeocodingManager - mIdClient", mIdClient);
	    pInstance.putString("GeocodingManager - mImei", mImei);
	} catch (Exception e) {
	    LOG.error("saveInstanceState error : " + e.getMessage());
	}
    }

    @Override
    public void restoreInstanceState(Bundle pInstance) {
	try {
	    // Keys absent from the bundle leave the current values untouched.
	    if (pInstance.containsKey("GeocodingManager - mIdClient"))
		mIdClient = pInstance.getString("GeocodingManager - mIdClient");
	    if (pInstance.containsKey("GeocodingManager - mImei"))
		mImei = pInstance.getString("GeocodingManager - mImei");
	} catch (Exception e) {
	    LOG.error("restoreInstanceState error : " + e.getMessage());
	}
    }

    Handler handler = new Handler() {

	@Override
	public void handleMessage(Message pMsg) {
	    // When the flag is false, both the failure and the empty-reply cases end as
	    // onAddressFind(null).
	    boolean addressReceived = pMsg.getData().getBoolean(ADDRESS_FINDED);
	    int indiceAddress = pMsg.getData().getInt(INDEX_ADDRESS_FINDED);
	    if (addressReceived) {
		// Each message carries the first address of its own task, so concurrent tasks do not
		// take each other's results.
		synchronized (mListAddress) {
		    // Only the first address of the response is delivered; any further addresses
		    // from the same response are dropped by the clear.
		    if (pMsg.obj != null) {
			onAddressFind((AddressGeoTrans) pMsg.obj);
			// The list is cleared only when an address was delivered.
			mListAddress.clear();
		    } else {
			onAddressFind(null);
		    }
		}
	    } else {
		onAddressFind(null);
	    }
	}
    };

    Handler handler2 = new Handler() {

	@Override
	public void handleMessage(Message pMsg) {
	    boolean XYReceived = pMsg.getData().getBoolean(XY_FINDED);
	    int indexXY = pMsg.getData().getInt(INDEX_XY_FINDED);
	    if (XYReceived) {
		synchronized (mListXY) {
		    // indexXY is always 0 from GetXYTask, so the first parsed element is reported. With
		    // two concurrent tasks, the first handled message may deliver the other task's
		    // entries, and the clear then drops them.
		    if (mListXY.size() > 0) {
			// TODO : if more than one XY recieved, first ?
			onXYFind(mListXY.get(indexXY));
			mListXY.clear();
		    } else {
			// A reply whose count is 0 still reaches listeners, as null.
			onXYFind(null);
			mListXY.clear();
		    }
		}
	    }
	}
    };

    // ----------------------------------
    // Asynch Task
    // ----------------------------------
    private class GetAddressTask extends Thread {
	private double mLat, mLon;
	/**
	 * Kept as a string because it is pasted straight into the query.
	 */
	private String radius = "50";
	
	/**
	 * Each task owns its Bundle, so concurrent tasks never share message data.
	 */
	Bundle messageBundle = new Bundle();

	Message myMessage;

	public GetAddressTask(double pLat, double pLon) {
	    mLat = pLat;
	    mLon = pLon;
	}

	public GetAddressTask(double pLat, double pLon, String pRadius) {
	    this(pLat, pLon);
	    radius = pRadius;
	}

	@Override
	public void run() {
	    // Coordinates are sent longitude first: lat 43.76106, lon 7.20223 gives
	    // xy=7.20223,43.76106.
	    String url = HttpUtility.UrlEncode(
		    UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + "query_ws.php?imei=" + mImei
			    + "&QUERYCODE=revgeocoding&radius=" + radius
			    + "&xy=" + mLon + "," + mLat + "&language=fr");

	    String result;
	    // isDemo comes from Manager; in demo mode no network call is made.
	    if(isDemo){
		// canned response used in demo mode
		result = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n<BND action=\"revgeocoding\" version=\"1.0.0\">\n    <Extent minX=\"7.20223\" minY=\"43.76106\" maxX=\"7.20223\" maxY=\"43.76106\"/>\n    <Elements count=\"1\">\n\t<Element>\n\t    <Coordinate x=\"7.20223\" y=\"43.76106\"/>\n\t    <PostalAddress>\n\t\t<CountryCode>FRA</CountryCode>\n\t\t<Country>FRANCE</Country>\n\t\t<State>PROVENCE-ALPES-C\u00d4TE D'AZUR</State>\n\t\t<County>ALPES-MARITIMES</County>\n\t\t<City>COLOMARS</City>\n\t\t<District>LA MANDA</District>\n\t\t<PostalCode>06670</PostalCode>\n\t\t<RoadNumber>D6202</RoadNumber>\n\t\t<Street>CHEMIN DES OLIVIERS</Street>\n\t\t<StreetNumber>6</StreetNumber>\n\t    </PostalAddress>\n\t    <Angle>37.0</Angle>\n\t    <SpeedLimit>70.0</SpeedLimit>\n\t    <RelevanceScore>1.0</RelevanceScore>\n\t    <Types>\n\t\t<Type>DISTRICT</Type>\n\t\t<Type>CITY</Type>\n\t\t<Type>COUNTY</Type>\n\t\t<Type>STATE</Type>\n\t\t<Type>COUNTRY</Type>\n\t    </Types>\n\t</Element>\n    </Elements>    \n</BND>\n";
	    }else{
		result = TransfertHTTP.execute(url);
	    }
	    
	    // A reply of "-1" or an empty string is handled like a failure, and listeners get null.
	    if (!result.equals("-1") && !result.equals("")) {
		try {
		    FluxReverseGeoCoding flux = new Persister().read(FluxReverseGeoCoding.class, result);
		    if (flux == null) {
			flux = null;
		    }
		    if (flux != null) {
			// The count attribute of Elements sets how many AddressGeoTrans objects are built;
			// each takes the request coordinates.
			int nC = flux.getElements().getCount();
			myMessage = handler.obtainMessage();
			synchronized (mListAddress) {
			    for (int i = 0; i < nC; i++) {
				mListAddress.add(new AddressGeoTrans(flux, i,mLat, mLon));
			    }
			    // The first address this task added sits at size minus nC, which stays correct
			    // even if an earlier batch was not cleared. For example, 2 leftover entries plus
			    // nC 3 gives size 5 and index 2.
			    myMessage.obj = nC > 0 ? mListAddress.get(mListAddress.size() - nC) : null;
			}
			messageBundle.putBoolean(ADDRESS_FINDED, true);
			messageBundle.putInt(INDEX_ADDRESS_FINDED, 0);
			myMessage.setData(messageBundle);
			handler.sendMessage(myMessage);
		    }
		} catch (Exception e) {
		    // Any parse or construction exception still sends a message, so listeners are told of
		    // the failure.
		    LOG.error("error parsinf reverseGeocoding : " + e.getMessage());
		    myMessage = handler.obtainMessage();
		    messageBundle.putBoolean(ADDRESS_FINDED, false);
		    messageBundle.putInt(INDEX_ADDRESS_FINDED, 0);
		    myMessage.setData(messageBundle);
		    handler.sendMessage(myMessage);
		}
	    } else {
		myMessage = handler.obtainMessage();
		messageBundle.putBoolean(ADDRESS_FINDED, false);
		messageBundle.putInt(INDEX_ADDRESS_FINDED, 0);
		myMessage.setData(messageBundle);
		handler.sendMessage(myMessage);
	    }
	}
    }

    private class GetXYTask extends Thread {
	private String mCountry, mCity, mStreet, mNum;
	Bundle messageBundle = new Bundle();

	Message myMessage;

	public GetXYTask(String pCountry, String pCity, String pStreet, String pNum) {
	    mCountry = pCountry;
	    mCity = pCity;
	    mStreet = pStreet;
	    mNum = pNum;
	}

	@Override
	public void run() {
	    String url = HttpUtility.UrlEncode(UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)
		    + "query_ws.php?imei=" + mImei + "&QUERYCODE=geocoding&country=" + mCountry + "&city=" + mCity
		    + "&street=" + mStreet + "&streetnumber=" + mNum);

	    String result;
	    if(isDemo){
		// canned response used in demo mode
		result = "<BND action=\"geocoding\" version=\"1.0.0\">\n<Extent minX=\"2.26045\" minY=\"48.84839\" maxX=\"2.26628\" maxY=\"48.84896\"/>\n<Elements count=\"1\">\n<Element>\n<BoundingBox minX=\"2.26045\" minY=\"48.84839\" maxX=\"2.26628\" maxY=\"48.84896\"/>\n<Coordinate x=\"2.26558\" y=\"48.84891\"/>\n<PostalAddress>\n<CountryCode>FRA</CountryCode>\n<Country>FRANCE</Country>\n<State/>\n<County/>\n<City>PARIS</City>\n<District/>\n<PostalCode>75016</PostalCode>\n<Street>AVENUE DES TILLEULS</Street>\n<StreetNumber>1</StreetNumber>\n</PostalAddress>\n<RelevanceScore>1.0</RelevanceScore>\n</Element>\n</Elements>\n</BND>\n";
	    }else{
		result = TransfertHTTP.execute(url);
	    }
	    
	    if (!result.equals("-1") && !result.equals("")) {
		try {
		    FluxReverseGeoCoding flux = new Persister().read(FluxReverseGeoCoding.class, result);
		    if (flux == null) {
			flux = null;
		    }
		    if (flux != null) {
			int nC = flux.getElements().getCount();
			 synchronized (mListXY) {
			for (int i = 0; i < nC; i++) {
			    // No input coordinates exist for a forward lookup, so 0, 0 are passed.
			    mListXY.add(new AddressGeoTrans(flux, i, 0, 0));
			}
			}
			// Unlike GetAddressTask, the message carries no object; handler2 reads the shared list
			// instead.
			myMessage = handler2.obtainMessage();
			messageBundle.putBoolean(XY_FINDED, true);
			messageBundle.putInt(INDEX_XY_FINDED, 0);
			myMessage.setData(messageBundle);
			handler2.sendMessage(myMessage);
		    }
		} catch (Exception e) {
		    // Errors are only logged here, and no callback follows.
		    LOG.error("error parsinf reverseGeocoding : " + e.getMessage());
		}
	    }
	}
    }

    @Override
    public void deleteData() {
    }

    @Override
    public void stopAllToExit() {
    }
}
