/*
 * Reads connectivity and telephony state from Android system services and turns it into booleans,
 * short labels or address lists, and can switch mobile data through reflection. Most methods are
 * static and fetch ConnectivityManager or TelephonyManager from the Context they are given; the
 * no-argument isConnected instead reads the static context field, which must be set first. The
 * SIM, operator and data-state label methods also exist as instance methods, and getInstance
 * lazily creates one shared object for them. The switch-based label methods return a fallback
 * string for codes they do not list.
 */
package fr.garrivex.android.com;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class StatutsConnection
{
    private static final Logger LOG =
	    LoggerFactory.getLogger(StatutsConnection.class);
    /**
     * Platform API level captured when the instance is built.
     */
    int				sdkVersion;
    /**
     * Shared instance returned by getInstance.
     */
    private static StatutsConnection	myself;
    /**
     * Read by the no-argument isConnected; it has to be assigned beforehand or that call throws
     * NullPointerException.
     */
    public static Context context;
    
    public static StatutsConnection getInstance()
    {
	// Created on the first call only; later calls return the same object.
	if(myself == null)
	{
	    myself = new StatutsConnection();
	}
	return myself;
    }
    
    public StatutsConnection()
    {
	sdkVersion = Build.VERSION.SDK_INT;
    }
    
    /**
     * True when an active network exists and its state is CONNECTED or CONNECTING; no active
     * network gives false. NetworkChangeReceiver and the upload loop both use this looser test.
     */
    public static boolean isConnected(Context con)
    {
	ConnectivityManager cm = (ConnectivityManager)con.getSystemService(
		Context.CONNECTIVITY_SERVICE);
	
	NetworkInfo netInfo = cm.getActiveNetworkInfo();
	
	if(netInfo != null)
	{
	    NetworkInfo.State network = netInfo.getState();
	    {
		// CONNECTING counts as up here, unlike the no-argument variant, which needs CONNECTED.
		if((network.equals(NetworkInfo.State.CONNECTED))
			|| (network.equals(NetworkInfo.State.CONNECTING)))
		{
		    return true;
		}
	    }
	}
	return false;
	
    }
    
    /**
     * Same test restricted to CONNECTED, with its Context taken from the static field instead of a
     * parameter.
     */
    @Deprecated
    public static boolean isConnected()
    {
	ConnectivityManager cm = (ConnectivityManager)context.getSystemService(
		Context.CONNECTIVITY_SERVICE);
	boolean connected = false;
	NetworkInfo netInfo = cm.getActiveNetworkInfo();
	// compareTo returning 0 means the enum constants are the same, i.e. the state is exactly
	// CONNECTED.
	if(netInfo != null
		&& netInfo.getState()
		.compareTo(NetworkInfo.State.CONNECTED) == 0)
	{
	    connected = true;
	}
	return connected;
    }
    
    public static ArrayList<String> getLocalIpAddress()
    {
	ArrayList<String> list = new ArrayList<String>();
	try
	{
	    for(Enumeration<NetworkInterface> en =
		    NetworkInterface.getNetworkInterfaces(); en
		    .hasMoreElements();)
	    {
		NetworkInterface intf = en.nextElement();
		for(Enumeration<InetAddress> enumIpAddr =
			intf.getInetAddresses(); enumIpAddr
			.hasMoreElements();)
		{
		    InetAddress inetAddress = enumIpAddr.nextElement();
		    // The Inet4Address check drops IPv6 addresses, and the loopback check drops 127.0.0.1.
		    if(!inetAddress.isLoopbackAddress()
			    && Inet4Address.class.isInstance(inetAddress))
		    {
			list.add(inetAddress.getHostAddress());
		    }
		}
	    }
	}
	catch(Exception ex)
	{
	    LOG.error("error getting IP Address : " + ex.toString());
	}
	return list;
    }
    
    /**
     * Maps TelephonyManager.getSimState to a display label; a state not listed below falls to the
     * default label.
     */
    public String getEtatSIM(TelephonyManager telMng)
    {
	String etat = "";
	switch(telMng.getSimState())
	{
	    case TelephonyManager.SIM_STATE_ABSENT:
		etat = "Pas de carte SIM";
		break;
	    
	    case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
		etat = "NETWORK_LOCKED";
		break;
	    
	    case TelephonyManager.SIM_STATE_PIN_REQUIRED:
		etat = "Code PIN requis";
		break;
	    
	    case TelephonyManager.SIM_STATE_PUK_REQUIRED:
		etat = "Code PUK requis";
		break;
	    
	    case TelephonyManager.SIM_STATE_READY:
		etat = "Présente";
		break;
	    
	    case TelephonyManager.SIM_STATE_UNKNOWN:
		etat = "STATE_UNKNOWN";
		break;
	    default:
		etat = "Inconnu";
	}
	return etat;
    }
    
    /**
     * Buckets getNetworkType into generation labels, e.g. HSPA gives "3G" and LTE gives "4G";
     * NETWORK_TYPE_UNKNOWN gives "UNKNOWN", and any code not listed gives "Notfound".
     */
    public static String getTypeConnectionInternet(TelephonyManager telMng)
    {
	String type = "";
	switch(telMng.getNetworkType())
	{
	    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
		type = "UNKNOWN";
		break;
	    case TelephonyManager.NETWORK_TYPE_GPRS:
	    case TelephonyManager.NETWORK_TYPE_EDGE:
	    case TelephonyManager.NETWORK_TYPE_CDMA:
	    case TelephonyManager.NETWORK_TYPE_IDEN:
	    case TelephonyManager.NETWORK_TYPE_1xRTT:
		type = "2G";
		break;
	    case TelephonyManager.NETWORK_TYPE_UMTS:
	    case TelephonyManager.NETWORK_TYPE_EVDO_0:
	    case TelephonyManager.NETWORK_TYPE_EVDO_A:
	    case TelephonyManager.NETWORK_TYPE_EVDO_B:
	    case TelephonyManager.NETWORK_TYPE_HSDPA:
	    case TelephonyManager.NETWORK_TYPE_HSUPA:
	    case TelephonyManager.NETWORK_TYPE_HSPA:
	    case TelephonyManager.NETWORK_TYPE_EHRPD:
	    case TelephonyManager.NETWORK_TYPE_HSPAP:
		type = "3G";
		break;
	    case TelephonyManager.NETWORK_TYPE_LTE:
		type = "4G";
		break;
	    default:
		type = "Notfound";
		break;
	}
	return type;
    }
    
    /**
     * Returns "WIFI" for a Wi-Fi active network, "-" when none is active, and otherwise the
     * generation label from getTypeConnectionInternet; any non-Wi-Fi type, Ethernet included,
     * takes the telephony path.
     */
    public static String getActiveNetwork(Context pContext)
    {
	ConnectivityManager connectivityManager =
		(ConnectivityManager)pContext.getSystemService(
			Context.CONNECTIVITY_SERVICE);
	NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
	if(activeNetwork != null)
	{
	    if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
	    {
		return "WIFI";
	    }
	    else
	    {
		TelephonyManager telMng = (TelephonyManager)pContext
			.getSystemService(Context.TELEPHONY_SERVICE);
		return getTypeConnectionInternet(telMng);
	    }
	}
	else
	{
	    return "-";
	}
    }
    
    /**
     * Returns the active NetworkInfo, or null when no network is active.
     */
    public static NetworkInfo getActiveNetworkInfo(Context pContext)
    {
	ConnectivityManager connectivityManager =
		(ConnectivityManager)pContext.getSystemService(
			Context.CONNECTIVITY_SERVICE);
	NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
	return activeNetwork == null ? null : activeNetwork;
    }
    
    /**
     * Returns the operator name exactly as TelephonyManager reports it.
     */
    public String GetNomOperateur(TelephonyManager telMng)
    {
	String nom = "";
	nom = telMng.getNetworkOperatorName();
	return nom;
    }
    
    /**
     * Maps getDataState to a label; the static overload below does the same from a Context.
     */
    public String getEtatConnexionData(TelephonyManager telMng)
    {
	String etat = "";
	switch(telMng.getDataState())
	{
	    case TelephonyManager.DATA_CONNECTED:
		etat = "Connecté";
		break;
	    case TelephonyManager.DATA_CONNECTING:
		etat = "En cours de connexion";
		break;
	    case TelephonyManager.DATA_DISCONNECTED:
		etat = "Non connecté";
		break;
	    case TelephonyManager.DATA_SUSPENDED:
		etat = "Connecté mais temporairement indisponible";
		break;
	    default:
		etat = "Inconnu";
		break;
	}
	return etat;
    }
    
    /**
     * Same mapping as the instance version, but it fetches TelephonyManager from the given
     * Context, so no instance is needed.
     */
    public static String getEtatConnexionData(Context pContext)
    {
	TelephonyManager tel = (TelephonyManager)pContext.getSystemService(
		Context.TELEPHONY_SERVICE);
	String etat = "";
	switch(tel.getDataState())
	{
	    case TelephonyManager.DATA_CONNECTED:
		etat = "Connecté";
		break;
	    case TelephonyManager.DATA_CONNECTING:
		etat = "En cours de connexion";
		break;
	    case TelephonyManager.DATA_DISCONNECTED:
		etat = "Non connecté";
		break;
	    case TelephonyManager.DATA_SUSPENDED:
		etat = "Connecté mais temporairement indisponible";
		break;
	    default:
		etat = "Inconnu";
		break;
	}
	return etat;
    }
    
    /**
     * Switches mobile data by reflection: reads the private mService field of the
     * ConnectivityManager implementation and invokes its setMobileDataEnabled(boolean). Each
     * lookup can throw one of the declared reflection exceptions, which reach the caller
     * unchanged; a platform without that field or method gives NoSuchFieldException or
     * NoSuchMethodException.
     */
    public static void setMobileDataEnabled(Context context, boolean enabled)
	    throws ClassNotFoundException,
	    NoSuchFieldException, IllegalAccessException,
	    NoSuchMethodException, InvocationTargetException
    {
	final ConnectivityManager conman = (ConnectivityManager)context
		.getSystemService(Context.CONNECTIVITY_SERVICE);
	// getDeclaredField looks only at this concrete class, not its superclasses, so the field must
	// be declared on the runtime class itself.
	final Class conmanClass = Class.forName(conman.getClass().getName());
	final Field iConnectivityManagerField =
		conmanClass.getDeclaredField("mService");
	// Without setAccessible, reading the private field throws IllegalAccessException.
	iConnectivityManagerField.setAccessible(true);
	final Object iConnectivityManager =
		iConnectivityManagerField.get(conman);
	final Class iConnectivityManagerClass = Class
		.forName(iConnectivityManager.getClass().getName());
	final Method setMobileDataEnabledMethod =
		iConnectivityManagerClass.getDeclaredMethod(
			"setMobileDataEnabled", Boolean.TYPE);
	setMobileDataEnabledMethod.setAccessible(true);
	setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
    }
    
    /**
     * On FROYO exactly, calls enableDataConnectivity or disableDataConnectivity on the object
     * returned by TelephonyManager's getITelephony; on every other level it repeats the mService
     * path of setMobileDataEnabled. Returns true whenever no exception is thrown; reflection
     * failures propagate instead of giving false.
     */
    @SuppressWarnings("unchecked")
    public static boolean turnOnDataConnection(Context context, boolean enable)
	    throws ClassNotFoundException,
	    NoSuchFieldException, IllegalAccessException,
	    NoSuchMethodException, InvocationTargetException
    {
	// Equality, not >=: only that single API level takes this branch.
	if(Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO)
	{
	    final TelephonyManager telephonyService = (TelephonyManager)context
		    .getSystemService(Context.TELEPHONY_SERVICE);
	    final Method getITelephonyMethod =
		    Class.forName(telephonyService.getClass().getName())
		    .getDeclaredMethod("getITelephony");
	    getITelephonyMethod.setAccessible(true);
	    final Object observedClass =
		    getITelephonyMethod.invoke(telephonyService);
	    final Class observedClassClass =
		    Class.forName(observedClass.getClass().getName());
	    final Method setDataConnectivity;
	    // The flag picks which no-argument method is looked up instead of being passed as an
	    // argument.
	    if(enable)
	    {
		setDataConnectivity =
			observedClassClass.getDeclaredMethod(
				"enableDataConnectivity");
	    }
	    else
	    {
		setDataConnectivity =
			observedClassClass.getDeclaredMethod(
				"disableDataConnectivity");
	    }
	    setDataConnectivity.setAccessible(true);
	    setDataConnectivity.invoke(observedClass);
	}
	else
	{
	    // Same reflective sequence as setMobileDataEnabled.
	    final ConnectivityManager conman =
		    (ConnectivityManager)context.getSystemService(
			    Context.CONNECTIVITY_SERVICE);
	    final Class conmanClass =
		    Class.forName(conman.getClass().getName());
	    final Field iConnectivityManagerField =
		    conmanClass.getDeclaredField("mService");
	    iConnectivityManagerField.setAccessible(true);
	    final Object iConnectivityManager = iConnectivityManagerField
		    .get(conman);
	    final Class iConnectivityManagerClass =
		    Class.forName(iConnectivityManager.getClass().getName());
	    final Method setMobileDataEnabledMethod =
		    iConnectivityManagerClass
		    .getDeclaredMethod("setMobileDataEnabled",
			    Boolean.TYPE);
	    setMobileDataEnabledMethod.setAccessible(true);
	    setMobileDataEnabledMethod.invoke(iConnectivityManager, enable);
	}
	return true;
    }
    
    /**
     * Returns the signal level of the first reported cell as text, e.g. "3", or "" when there is
     * no cell info, the type hits the default case, or the level is negative. The caller-supplied
     * type decides which CellInfo subclass the first cell is cast to; if the cell is another kind,
     * e.g. type LTE with a CellInfoGsm first, a ClassCastException reaches the caller.
     */
    public static String getNeworkSignalText(TelephonyManager tel, int type)
    {
	List<CellInfo> cellInfos = tel.getAllCellInfo();
	int signalStrength = -1;
	String dbm = "";
	CellInfo info = null;
	if((cellInfos != null) && (cellInfos.size() > 0))
	{
	    // Only the first cell is used, in the order the platform lists them.
	    info = cellInfos.get(0);
	}
	if(info == null)
	{
	    return dbm;
	}
	switch(type)
	{
	    case TelephonyManager.NETWORK_TYPE_EDGE:
	    case TelephonyManager.NETWORK_TYPE_GPRS:
	    case TelephonyManager.NETWORK_TYPE_IDEN:
	    // NETWORK_TYPE_UNKNOWN is handled as GSM, so it also casts the first cell to CellInfoGsm.
	    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
		CellInfoGsm cellGsm = (CellInfoGsm)info;
		CellSignalStrengthGsm cellSignalStrengthGsm =
			cellGsm.getCellSignalStrength();
		int nLevel = cellSignalStrengthGsm.getLevel();
		signalStrength = nLevel;
		break;
	    
	    case TelephonyManager.NETWORK_TYPE_UMTS:
	    case TelephonyManager.NETWORK_TYPE_HSPA:
	    case TelephonyManager.NETWORK_TYPE_HSDPA:
	    case TelephonyManager.NETWORK_TYPE_HSPAP:
	    case TelephonyManager.NETWORK_TYPE_HSUPA:
		CellInfoWcdma cellWCDMLte = (CellInfoWcdma)info;
		CellSignalStrengthWcdma cellSignalStrengthWcdma =
			cellWCDMLte.getCellSignalStrength();
		signalStrength = cellSignalStrengthWcdma.getLevel();
		break;
	    
	    case TelephonyManager.NETWORK_TYPE_1xRTT:
	    // These types read the CDMA level, while the EVDO types below read the EVDO level of the
	    // same CellSignalStrengthCdma.
	    case TelephonyManager.NETWORK_TYPE_CDMA:
	    case TelephonyManager.NETWORK_TYPE_EHRPD:
		CellInfoCdma cellInfoCdmaLevel = (CellInfoCdma)info;
		CellSignalStrengthCdma cellSignalStrengthCdmaLevel =
			cellInfoCdmaLevel.getCellSignalStrength();
		signalStrength = cellSignalStrengthCdmaLevel.getCdmaLevel();
		break;
	    
	    case TelephonyManager.NETWORK_TYPE_EVDO_0:
	    case TelephonyManager.NETWORK_TYPE_EVDO_A:
	    case TelephonyManager.NETWORK_TYPE_EVDO_B:
		CellInfoCdma cellinfocdma = (CellInfoCdma)info;
		CellSignalStrengthCdma cellSignalStrengthCdma =
			cellinfocdma.getCellSignalStrength();
		signalStrength = cellSignalStrengthCdma.getEvdoLevel();
		break;
	    case TelephonyManager.NETWORK_TYPE_LTE:
		CellInfoLte cellInfoLte = (CellInfoLte)info;
		CellSignalStrengthLte cellSignalStrengthLte =
			cellInfoLte.getCellSignalStrength();
		signalStrength = cellSignalStrengthLte.getLevel();
		break;
	    default:
		break;
	}
	// -1 remains only when the default case ran; a real level 0 passes this test and is returned
	// as "0".
	if(signalStrength >= 0)
	{
	    dbm = String.valueOf(signalStrength);
	}
	return dbm;
    }
    
    /**
     * isConnectedOrConnecting makes a connecting network report the connected label; no active
     * network gives the other label.
     */
    public static String getEtatConnexionInternet(Context con)
    {
	boolean etat = false;
	final ConnectivityManager cm = (ConnectivityManager)con.getSystemService(
		Context.CONNECTIVITY_SERVICE);
	NetworkInfo info = cm.getActiveNetworkInfo();
	if(info != null)
	{
	    etat = info.isConnectedOrConnecting();
	}
	if(etat == true)
	{
	    return "Connecté";
	}
	else
	{
	    return "pas de connexion internet";
	}
    }
}
