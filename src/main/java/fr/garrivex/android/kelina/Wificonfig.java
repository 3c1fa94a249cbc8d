/*
 * Connects the device to a pre-shared-key Wi-Fi network, or removes a saved one, through
 * WifiManager, with one instance shared through getInstance. ConnectToWifi quotes the SSID and
 * key, turns Wi-Fi on, and looks the SSID up among the saved networks. If the network is absent,
 * it tries to give the new configuration a fixed IP through reflection on framework classes, then
 * adds and saves it. It then re-reads the list and switches to the matching entry. The reflection
 * helpers pass every lookup or access failure up as a checked exception, and ConnectToWifi catches
 * those, so the network is still added when the fixed-IP step fails.
 */
package fr.garrivex.android.kelina;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class Wificonfig {

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static Wificonfig m_Instance = null;
    public static Wificonfig getInstance()
    {
    	if (null == m_Instance)
    	{
    		m_Instance = new Wificonfig();
    	}    	
    	return m_Instance;
    }
    
	/**
	 * Saved SSIDs are compared in quoted form, so lookups must go through this. For example, MyNet
	 * becomes "MyNet", a value already wrapped in double quotes is returned unchanged, and null or
	 * empty input gives "".
	 */
	public static String convertToQuotedString(String string) {
		  if (TextUtils.isEmpty(string)) {
		    return "";
		  }
		  final int lastPos = string.length() - 1;
		  if (lastPos < 0 || (string.charAt(0) == '"' && string.charAt(lastPos) == '"')) {
		    return string;
		  }
		  return "\"" + string + "\"";
	}
	
	public void ConnectToWifi(Context context, String SSID, String Password) {
		
		WifiConfiguration wifiConfig = new WifiConfiguration();
		wifiConfig.SSID = convertToQuotedString(SSID);
		wifiConfig.preSharedKey = convertToQuotedString(Password);
		
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);	
		 
		// Wi-Fi is turned on before reading the saved networks. If that list is still null, the
		// method logs and returns without adding or connecting.
		if(!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
		
	    List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
	    if (configured == null) {
	    	Log.e("ConnectToWifi", "ConnectToWifi configured networks not available");
	    	return;
	    }
	    boolean reseaufound = false;
	    
	    for(WifiConfiguration reseau : configured)
	    {
		    // Compares against the quoted SSID built above. Saved entries with a null SSID are
		    // skipped.
		    if(reseau.SSID != null && reseau.SSID.equals(wifiConfig.SSID))
		    {
		    	Log.i("ConnectToWifi", "ConnectToWifi Reseau found in conf : " + reseaufound);
		    	reseaufound = true;
			    break;
		    }
	    }

	    Log.i("ConnectToWifi", "ConnectToWifi Reseau found in conf : " + reseaufound);
	    if(!reseaufound)
	    {
	    	// The fixed-IP setup runs only for a network not yet saved. Any reflection failure is
	    	// logged and the method continues with whatever fields were already set on wifiConfig.
	    	try
	    	{
	    		// Despite its name, this value is passed as the static address itself and joined
	    		// with prefix length 24 into a LinkAddress. The gateway and the two DNS servers go
	    		// in beside it.
	    		InetAddress netmaskAddress = InetAddress.getByName("192.168.1.200");
	    		InetAddress gatewayAddress = InetAddress.getByName("192.168.1.1");
	    		InetAddress dns1Address = InetAddress.getByName("8.8.8.8");
	    		InetAddress dns2Address = InetAddress.getByName("8.8.4.4");
	    		InetAddress[] dnsAddresss = new InetAddress[2];
	    		dnsAddresss[0] = dns1Address;
	    		dnsAddresss[1] = dns2Address;
	    		setStaticIpConfiguration(wifiManager,wifiConfig,netmaskAddress, 24, gatewayAddress, dnsAddresss);
	    	}
	    	catch(Exception e)
	    	{
	    		Log.e("ConnectToWifi", "erreur set static ip wifi. err="+e.getMessage());
	    		e.printStackTrace();
	    	}
	    	
		    int networkid = 0 ;
			// The returned id is only logged, and the method carries on even if adding failed.
			networkid = wifiManager.addNetwork(wifiConfig);
			Log.i("ConnectToWifi", "ConnectToWifi Network ID: "+networkid);
			if(!wifiManager.saveConfiguration())
			{
			 Log.i("ConnectToWifi", "ConnectToWifi Couldn't save wifi config");
			}
			Log.i("ConnectToWifi", "ConnectToWifi Reseau not found add in conf");
	    }
	    
	    
	    // The list is read again so that an entry added above is found with the networkId the
	    // system gave it.
	    configured = wifiManager.getConfiguredNetworks();
	    
    	for (WifiConfiguration reseau : configured)
    	{		    				
		   	if( reseau.SSID != null && reseau.SSID.equals(wifiConfig.SSID))
		   	{
		   		// Disconnecting, enabling with disableOthers set to true, then reconnecting makes
		   		// the device switch to this network rather than stay on the current one.
		   		wifiManager.disconnect();
		   		wifiManager.enableNetwork(reseau.networkId, true);
		   		wifiManager.reconnect();
		   		break;	    		
		   	}    			    			
    	}	  	
    	
	}
	/**
	 * Returns the result of removeNetwork. It returns false when the saved list is unavailable or
	 * no entry has the quoted SSID. Only the first match is disconnected and removed.
	 */
	public boolean deleteWifiConfigAndDisconnectWifi(Context context, String SSID)
	{
		boolean reseapacor = false;
		Log.i("DeletePrefWifi", "DeletePrefWifi delete/disconnect debut");
		
		String SSID2 = convertToQuotedString(SSID);
		 
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		
		if(!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
	    List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();    
	    if (configured == null) {
	    	Log.e("DeletePrefWifi", "DeletePrefWifi configured networks not available");
	    	return reseapacor;
	    }
	    
		for(WifiConfiguration reseau : configured)
	    {
		    if(reseau.SSID != null && reseau.SSID.equals(SSID2))
		    {
		    	wifiManager.disconnect();
		    	reseapacor = wifiManager.removeNetwork(reseau.networkId);
		    	Log.i("DeletePrefWifi", "DeletePrefWifi delete/disconnect Reseau : " + reseau.SSID);
			    break;
		    }
	    }	
		Log.i("DeletePrefWifi", "DeletePrefWifi delete/disconnect fin");
		return reseapacor;
	}
		
	/**
	 * The order matters: the assignment is set to STATIC first, then a StaticIpConfiguration is
	 * built and filled with the address, gateway and DNS servers, then it is attached to the
	 * configuration, and finally the manager updates and saves it. A missing class, field or
	 * method throws before updateNetwork runs.
	 */
	private static void setStaticIpConfiguration(WifiManager manager, WifiConfiguration config, InetAddress ipAddress, int prefixLength, InetAddress gateway, InetAddress[] dns)
			throws ClassNotFoundException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException,
			NoSuchMethodException, NoSuchFieldException,
			InstantiationException {

		// First set up IpAssignment to STATIC.
		Object ipAssignment = getEnumValue("android.net.IpConfiguration$IpAssignment", "STATIC");
		callMethod(config, "setIpAssignment", new String[] { "android.net.IpConfiguration$IpAssignment" }, new Object[] { ipAssignment });

		// Then set properties in StaticIpConfiguration.
		Object staticIpConfig = newInstance("android.net.StaticIpConfiguration");
		Object linkAddress = newInstance("android.net.LinkAddress", new Class<?>[] { InetAddress.class, int.class }, new Object[] { ipAddress, prefixLength });

		setField(staticIpConfig, "ipAddress", linkAddress);
		setField(staticIpConfig, "gateway", gateway);
		// Clearing first leaves exactly the given DNS servers in the list. Each getField call
		// returns the same list object, so the adds below build it up in place.
		getField(staticIpConfig, "dnsServers", ArrayList.class).clear();
		for (int i =0; i < dns.length;i++)
		   getField(staticIpConfig, "dnsServers", ArrayList.class).add(dns[i]);
		callMethod(config, "setStaticIpConfiguration", new String[] { "android.net.StaticIpConfiguration" }, new Object[] { staticIpConfig });

		manager.updateNetwork(config);
		manager.saveConfiguration();
	}

	private static Object newInstance(String className)
		throws ClassNotFoundException, InstantiationException,
		IllegalAccessException, NoSuchMethodException,
		IllegalArgumentException, InvocationTargetException {
		
		return newInstance(className, new Class<?>[0], new Object[0]);
	}

	private static Object newInstance(String className, Class<?>[] parameterClasses, Object[] parameterValues)
		throws NoSuchMethodException, InstantiationException,
		IllegalAccessException, IllegalArgumentException,
		InvocationTargetException, ClassNotFoundException {
		
		Class<?> clz = Class.forName(className);
		// getConstructor finds only public constructors whose parameter types match exactly, which
		// is why the prefix length is declared as int.class.
		Constructor<?> constructor = clz.getConstructor(parameterClasses);
		return constructor.newInstance(parameterValues);
	}

	private static Object getEnumValue(String enumClassName, String enumValue)
		throws ClassNotFoundException {
		
		// Enum.valueOf throws IllegalArgumentException when the name is not a constant of the
		// loaded class.
		Class<Enum> enumClz = (Class<Enum>)Class.forName(enumClassName);
		
		return Enum.valueOf(enumClz, enumValue);
	}

	private static void setField(Object object, String fieldName, Object value)
		throws IllegalAccessException, IllegalArgumentException,
		NoSuchFieldException {
		
		// getDeclaredField searches only the runtime class itself, not its superclasses. No
		// setAccessible call is made, so a field that is not accessible raises
		// IllegalAccessException.
		Field field = object.getClass().getDeclaredField(fieldName);
		field.set(object, value);
	}

	private static <T> T getField(Object object, String fieldName, Class<T> type)
		throws IllegalAccessException, IllegalArgumentException,
		NoSuchFieldException {
		
		Field field = object.getClass().getDeclaredField(fieldName);	
		return (T)type.cast(field.get(object));
	}

	private static void callMethod(Object object, String methodName, String[] parameterTypes, Object[] parameterValues)
		throws ClassNotFoundException, IllegalAccessException,
		IllegalArgumentException, InvocationTargetException,
		NoSuchMethodException {
		// Parameter types are resolved by class name. getDeclaredMethod looks only at the object's
		// runtime class, and the invoked method's return value is discarded.
		Class<?>[] parameterClasses = new Class<?>[parameterTypes.length];
		for (int i = 0; i < parameterTypes.length; i++)
			parameterClasses[i] = Class.forName(parameterTypes[i]);

		Class<?> clz = object.getClass();
		Method method = clz.getDeclaredMethod(methodName, parameterClasses);
		method.invoke(object, parameterValues);
	}
}
