/*
 * Holds the constants for DASRI return flows, POI type codes and scan modes, plus static helpers
 * that cut a DASRI bar code into category, type, id and date at fixed offsets after a configurable
 * prefix. The category fields are rebuilt as the prefix plus a letter only through
 * setDasriBarCodePrefix, so it must run before any decoding, since getIdFromBarCode and
 * getDateFromBarCode compare against those fields.
 */
package fr.garrivex.libdroid_geotransdial.manager.Dasri;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class DasriManagement {

	public static final int MIN_DISTANCE_FOR_ZONE_UPDATE = 10;
	
	/********* result return flow *********/
		public static final String DASRI_RETURN_FLOW_INFO = "ADD_INFO_DASRI";
		
		public static final String DASRI_END_ROUND_RETURN_FLOW_NAME = "FinTournee";
		public static final String DASRI_START_ROUND_RETURN_FLOW_NAME = "DebTournee";
		public static final String DASRI_CONTAINER_RETURN_FLOW_NAME = "IdentCont";
		
		public static final String DASRI_LEAVING_POI_RETURN_FLOW_NAME = "DepartPoi";
		public static final String DASRI_FACTORY_ARRIVAL_RETURN_FLOW_NAME = "ArriveeUsine";
		public static final String DASRI_FACTORY_DEPARTURE_RETURN_FLOW_NAME = "DepartUsine";
		public static final String DASRI_FACTORY_START_WAITING_RETURN_FLOW_NAME = "AttenteUsineDebut";
		public static final String DASRI_FACTORY_END_WAITING_RETURN_FLOW_NAME = "AttenteUsineFin";
		
		public static final String DASRI_EVENT_RETURN_FLOW_NAME = "Evenement";
	/*****************************************************/	
	
	//POI types
	public static final int DASRI_DELIVERY_CODE = 30006;
	public static final int DASRI_DIRTY_RECOVERING_CODE = 30007;
	public static final int DASRI_EMPTY_RECOVERING_CODE = 30008;
	public static final int DASRI_FACTORY_UNLOADING_CODE = 30009;	
	public static final int DASRI_FACTORY_LOADING_CODE = 30011;	
	public static final int DASRI_FACTORY_UNLOADING_CLEAN_CONTAINER_CODE = 30012;
	
	public static final int SCAN_NOT_REQUIRED = 0;
	public static final int SCAN_REQUIRED = 1;
	public static final int SCAN_OPTIONAL = 2;
	
	public static String DASRI_BAR_CODE_PREFIX = "";	
	public static String DASRI_CATEGORY_REUSABLE_CONTAINER = "";
	public static final String DASRI_CATEGORY_REUSABLE_CONTAINER_CODE = "A";
	public static String DASRI_CATEGORY_SINGLE_USAGE_CONTAINER = "";	
	public static final String DASRI_CATEGORY_SINGLE_USAGE_CONTAINER_CODE = "B";
	public static String DASRI_CATEGORY_DRIVER = "";
	public static final String DASRI_CATEGORY_DRIVER_CODE = "C";
	public static String DASRI_CATEGORY_COLLECT_POINT = "";
	public static final String DASRI_CATEGORY_COLLECT_POINT_CODE = "D";
	public static String DASRI_CATEGORY_ANOMALY = "";
	public static final String DASRI_CATEGORY_ANOMALY_CODE = "E";
	
	/**
	 * Each category becomes the prefix followed by its letter; for example, prefix "X" gives "XA"
	 * for reusable containers and "XC" for drivers.
	 */
	private static void updateConstantsData() {
		DASRI_CATEGORY_REUSABLE_CONTAINER = DASRI_BAR_CODE_PREFIX+DASRI_CATEGORY_REUSABLE_CONTAINER_CODE;	
		DASRI_CATEGORY_SINGLE_USAGE_CONTAINER = DASRI_BAR_CODE_PREFIX+ DASRI_CATEGORY_SINGLE_USAGE_CONTAINER_CODE;
		DASRI_CATEGORY_DRIVER = DASRI_BAR_CODE_PREFIX+ DASRI_CATEGORY_DRIVER_CODE;
		DASRI_CATEGORY_COLLECT_POINT = DASRI_BAR_CODE_PREFIX+ DASRI_CATEGORY_COLLECT_POINT_CODE;
		DASRI_CATEGORY_ANOMALY = DASRI_BAR_CODE_PREFIX+ DASRI_CATEGORY_ANOMALY_CODE;
	}
	
	
	/**
	 * Return the category of a dasri bar code: the prefix followed by the category letter
	 * 
	 * @param dasriBarCode : The dasri bar code
	 * @return The category Code
	 */
	public static String getCategoryFromBarCode(String dasriBarCode){
		// The category is the prefix plus the next character. A code shorter than prefix length
		// plus one throws StringIndexOutOfBoundsException.
		return dasriBarCode.substring(0, DASRI_BAR_CODE_PREFIX.length()+1);
	}
	
	/**
	 * Return the 4 type chars that follow the category of a dasri bar code
	 * 
	 * @param dasriBarCode : The dasri bar code
	 * @return The type
	 */
	
	public static String getTypeFromBarCode(String dasriBarCode){
		// The character just after the category is skipped. For example, with prefix "X", the code
		// "XA-ABCD42" gives type "ABCD" from indexes 3 to 6.
		return dasriBarCode.substring(DASRI_BAR_CODE_PREFIX.length()+2, DASRI_BAR_CODE_PREFIX.length()+6);
	}
	
	/**
	 * Returns -1 for a category that matches none of the known ones. Non-digit id characters make
	 * parseInt throw NumberFormatException.
	 */
	public static int getIdFromBarCode(String dasriBarCode){
		int dasriId = -1;
		String category = getCategoryFromBarCode(dasriBarCode);
		if(category.equals(DASRI_CATEGORY_REUSABLE_CONTAINER)){
			// For a reusable container the id runs from prefix length plus 6 to the end;
			// "XA-ABCD42" with prefix "X" gives 42.
			dasriId = Integer.parseInt(dasriBarCode.substring(DASRI_BAR_CODE_PREFIX.length()+6));
		}else if(category.equals(DASRI_CATEGORY_SINGLE_USAGE_CONTAINER)){
			// For a single-use container, six date characters sit before the id; "XB-ABCD11223399"
			// with prefix "X" gives id 99.
			dasriId = Integer.parseInt(dasriBarCode.substring(DASRI_BAR_CODE_PREFIX.length()+12));
		}else if(category.equals(DASRI_CATEGORY_COLLECT_POINT) || category.equals(DASRI_CATEGORY_DRIVER) || category.equals(DASRI_CATEGORY_ANOMALY)){
			// Collect-point, driver and anomaly codes read their id from the same four characters
			// as the type; "XC-0042" gives 42.
			dasriId = Integer.parseInt(dasriBarCode.substring(DASRI_BAR_CODE_PREFIX.length()+2,DASRI_BAR_CODE_PREFIX.length()+6));
		}
		return dasriId;
	}
	
	public static String getDateFromBarCode(String dasriBarCode){
		String dasriDate = "";
		String category = getCategoryFromBarCode(dasriBarCode);
		// Only single-use container codes carry a date; for any other category an empty string is
		// returned. "XB-ABCD11223399" gives "112233".
		if(category.equals(DASRI_CATEGORY_SINGLE_USAGE_CONTAINER)){
			dasriDate = dasriBarCode.substring(DASRI_BAR_CODE_PREFIX.length()+6, DASRI_BAR_CODE_PREFIX.length()+12);
		}
		return dasriDate;
	}
	
	public static SimpleDateFormat getDasriRoundDateFormat()
	{
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe; it
		// reads and writes in UTC.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sd.setTimeZone(TimeZone.getTimeZone("UTC"));
		 return sd;
	}
	
	public static boolean convertToBoolean(String bool)
	{
		// Only "1" maps to true; any other text maps to false, and a null argument throws
		// NullPointerException.
		if( bool.equals("0"))
			return false;
		else if(bool.equals("1"))
			return true;
		else
			return false;
	}
	
	public static boolean convertToBoolean(int bool)
	{
		// Only 1 maps to true; any other value, including negative numbers, maps to false.
		if( bool == 0)
			return false;
		else if(bool == 1)
			return true;
		else
			return false;
	}
	
	public static String getDasriBarCodePrefix() {
		return DASRI_BAR_CODE_PREFIX;
	}
	public static void setDasriBarCodePrefix(String dasriBarCodePrefix) {
		DASRI_BAR_CODE_PREFIX = dasriBarCodePrefix;
		// The category fields depend on the prefix, so they are rebuilt right after it changes;
		// assigning DASRI_BAR_CODE_PREFIX directly would leave them stale.
		updateConstantsData();
	}

}
