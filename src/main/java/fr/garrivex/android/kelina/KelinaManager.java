/*
 * Singleton that links one vehicle unit to the app over one of several transports: an RS232 serial
 * port, two Kelina3 Wi-Fi sockets (an XML info feed and a Micronet feed), a tracking socket run as
 * a thread or an AsyncTask with an optional Bluetooth device, and a Bluetooth weighing socket.
 * configure builds the Protomicronet codec and every listener, then restartConfig starts
 * getIpAddressTask. Its onPostExecute picks the transport from the use flags, so those flags,
 * names, hosts and ports must be set before configure. Each listener decodes incoming frames into
 * shared fields and trameinfo, then reports changes through EventBus and the KelinaManagerCallBack
 * list. stopAll tears everything down and clears the singleton.
 */
package fr.garrivex.android.kelina;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelUuid;
import android.util.Log;

import fr.garrivex.android.com.ApManager;
import fr.garrivex.android.kelina.identification.LeveeBac;
import fr.garrivex.android.kelina.identification.MsgBabHello;
import fr.garrivex.android.kelina.identification.StioBab;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_kelina.R;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.simpleframework.xml.core.Persister;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Built only through getInstance or Instance, because the constructor is private; every field
 * below belongs to that single shared object until stopAll drops it.
 */
public class KelinaManager {
	/**
	 * Types d'imputation chrono
	 */
	public static final int IMPUT_CONDUITE = 0;
	/**
	 * With IMPUT_CONDUITE these four values cover the whole range 0..3 that the low two bits of
	 * the chrono field can take when a $INFO frame is decoded into mImputationChrono.
	 */
	public static final int IMPUT_TRAVAIL = 1;
	public static final int IMPUT_DISPO = 2;
	public static final int IMPUT_REPOS = 3;


	private Logger LOG = LoggerFactory.getLogger(KelinaManager.class);

    /**
     * Null until the first onRecMsgHelloBab event arrives; each later hello replaces it.
     */
    private MsgBabHello msgBabHello = null;

	/**
	 * Sends one codec-encoded frame over the Kelina3 Micronet socket on a pool thread. It returns
	 * true only when that socket exists and its SendDataToNetwork reports success. Callers such as
	 * OnSendData only queue the task, so they never see this result.
	 */
	private class SendDataTask extends AsyncTask<byte[], Integer, Boolean> {
		@Override
		protected Boolean doInBackground(byte[]... params) {
			int nb = 0;
			byte[] data = params[0];
			
			// Without the Micronet socket nothing is sent and nb stays 0, so the task result is
			// false.
			if(networkClassSocketMicronetKelina3 != null){

				for (int i=0; i<data.length;i++){
					data[i] &=0xff; 
				}

				Log.i("SendDataTask","Kelina3 SendDataTask before SendDataToNetwork networkClassSocketMicronetKelina3");
				if(data==null){
					Log.i("SendDataTask","Kelina3 SendDataTask data is null");
				}else{
					Log.i("SendDataTask","Kelina3 SendDataTask data lenght="+data.length);
				}
				
				// The boolean send result becomes 1 or 0 so that the shared return line can turn
				// it back into a Boolean.
				nb = networkClassSocketMicronetKelina3.SendDataToNetwork(data) ? 1 : 0;
				
				Log.i("SendDataTask2","Kelina3 SendDataTask2 after SendDataToNetwork networkClassSocketMicronetKelina3");
			}

			return nb != 0;
		}
	}


	/**
	 * Same send path as SendDataTask but over the Kelina3 info socket. getConfigNbab and
	 * getMsgHelloNbab use it to push plain ASCII macro commands rather than codec frames.
	 */
	private class SendDataTask2 extends AsyncTask<byte[], Integer, Boolean> {
		@Override
		protected Boolean doInBackground(byte[]... params) {
			int nb = 0;
			byte[] data = params[0];
			if(networkClassSocketKelina3 != null){
				for (int i=0; i<data.length;i++){
					data[i] &=0xff; 
				}
				
				Log.i("SendDataTask2","Kelina3 SendDataTask2 before SendDataToNetwork networkClassSocketKelina3");
				if(data==null){
					Log.i("SendDataTask2","Kelina3 SendDataTask2 data is null");
				}else{
					Log.i("SendDataTask2","Kelina3 SendDataTask2 data lenght="+data.length);
				}
				
				nb = networkClassSocketKelina3.SendDataToNetwork(data) ? 1 : 0;
				Log.i("SendDataTask2","Kelina3 SendDataTask2 after SendDataToNetwork networkClassSocketKelina3");
			}else{
				Log.i("SendDataTask2","Kelina3 SendDataTask2 SendDataToNetwork networkClassSocketKelina3 is null");
			}
			return nb != 0;
		}
	}
	
	/**
	 * instance unique de cette classe
	 */
	private static KelinaManager m_Instance;
	
	/**
	 * Shares m_Instance with getInstance, so both return the same object and both create it lazily
	 * on first use.
	 */
	@Deprecated
	public static KelinaManager Instance(){
		if(m_Instance==null)
			m_Instance = new KelinaManager();
		return m_Instance;
	}
	
	/**
	 * After stopAll sets m_Instance to null, the next call builds a fresh manager whose
	 * m_IsConfigure is false, so configure must run again before the send methods or listeners are
	 * usable.
	 */
	public static KelinaManager getInstance() {
	  if(m_Instance==null)
		  m_Instance = new KelinaManager();
		return m_Instance;
	}
	
	/*	**************************************************************************
	 * 								Specific Section Micronet
	**************************************************************************** */
    public TrameInfo trameinfo;
    /**
     * Recreated by each configure call and handed out by getInfoCan; null before the first
     * configure.
     */
    private CompoTrameInfo mInfoCanChrono;
    /**
     * A single object reused for every OnRecInfoKelina, so each NewInfoK3Event refers to the same
     * instance with its fields overwritten.
     */
    private KelinaInfo mK3Info;
    /**
     * Null until configure, so the send and request methods further down (sendFinCircuitBab,
     * demandeCompteurIDEA and the others) require configure to have run first.
     */
    private Protomicronet mProtoMicronet;
    final Object lock = new Object();

	public boolean isUsewifiPasserelle() {
		return mUsewifiPasserelle;
	}

	/**
	 * Read in getIpAddressTask.doInBackground, so it affects access-point handling only for tasks
	 * started after it is set, that is at configure or a later restartConfig.
	 */
	public void setUsewifiPasserelle(boolean mUsewifiPasserelle) {
		this.mUsewifiPasserelle = mUsewifiPasserelle;
	}
	
	public boolean isUseKelina3Wifi() {
		return mUseKelina3Wifi;
	}

	/**
	 * Checked in onPostExecute only after the RS232 flag, so when both are true the RS232 branch
	 * wins and the Kelina3 sockets are not set up.
	 */
	public void setUseKelina3Wifi(boolean mUseKelina3Wifi) {
		this.mUseKelina3Wifi = mUseKelina3Wifi;
	}

	public boolean isUseBluetoothPasserelle() {
		return mUseBluetoothPasserelle;
	}

	/**
	 * Consulted only by isKelinaConnectionOk to decide whether the Bluetooth gateway state counts
	 * as connected.
	 */
	public void setUseBluetoothPasserelle(boolean mUseBluetoothPasserelle) {
		this.mUseBluetoothPasserelle = mUseBluetoothPasserelle;
	}

	/*	**************************************************************************
	 * 								Specific Section Pesée
	**************************************************************************** */
    private double m_Poids=0;
	/**
	 * When true, each raw weighing fragment is also passed to newTramePeseeInfoBrutAvailable
	 * before it is appended and decoded.
	 */
	private boolean mModeTestPesee = false;
	/**
	 * Passed to PeseeManager.decodePoids for every weighing fragment. Empty or "AUCUN" means no
	 * weighing device, and onPostExecute then does not call StartPeseeTask.
	 */
	private String mTypePeseeConfig="";
	/**
	 * Copied into the codec only inside configure, so a later change does not reach Protomicronet
	 * until configure runs again.
	 */
	private String mPathToNbabConfigFile="";

	/**
	 * Holds the result of the latest decodePoids call on the accumulated text. It therefore reads
	 * -1 while that call still returns -1, and after resetInfoPesee.
	 */
	public double getPoids() {
			return m_Poids;
	}
	
	public void setPoids(double poids){
		m_Poids = poids;
	}
	
	public boolean ismModeTestPesee() {
		return mModeTestPesee;
	}

	public void setmModeTestPesee(boolean mModeTestPesee) {
		this.mModeTestPesee = mModeTestPesee;
	}	
	
	
	public void setTypePeseeConfig(String mTypePeseeConfig) {
		this.mTypePeseeConfig = mTypePeseeConfig;
	}

	/**
	 * Uses the same test as onPostExecute: "" gives false, "AUCUN" gives false, and any other
	 * value gives true.
	 */
	public boolean hasTypePeseeConfig() {
		return (!mTypePeseeConfig.equals("") && !mTypePeseeConfig.equals("AUCUN")) ? true : false;
	}
	
	
	public String getPathToNbabConfigFile() {
		return mPathToNbabConfigFile;
	}

	/**
	 * The new path takes effect only at the next configure, which copies it into Protomicronet.
	 */
	public void setPathToNbabConfigFile(String mpathToNbabConfigFile) {
		this.mPathToNbabConfigFile = mpathToNbabConfigFile;
	}

	public KelinaInfo getK3Info() {
		return mK3Info;
	}
	/*	**************************************************************************
	 * 								Fin Specific Section Pesée
	**************************************************************************** */
	
	public Date mLastDateHeureTrameInfo;
	
	/*	**************************************************************************
	 * 								Tracking Section 
	**************************************************************************** */
	private boolean m_isConnected = false;
	public NetworkClassSocket networktaskMonitor;
	public NetworkClassSocket networktaskSocket;
	public NetworkClassSocket networktaskTracking;
	/**
	 * Used instead of networktaskTracking when aloneTask is false. StartPeseeTask also stops this
	 * thread before it starts the Bluetooth weighing task.
	 */
	public NetworkClassSocket2_ThreadVersion networktaskTracking2;
	public NetworkClassSocketBtPesee networkTaskBtPesee;
	public NetworkClassSocketKelina3 networkClassSocketKelina3;
	public NetworkClassSocketMicronetKelina3 networkClassSocketMicronetKelina3;

	/**
	 * Assigned in configure and attached in onPostExecute to whichever of networktaskTracking or
	 * networktaskTracking2 aloneTask selects. The weighing listeners further down repeat the same
	 * decoding.
	 */
	NetworkClassSocket.OnConnectListener TrackingConnectListener;
	NetworkClassSocket.OnDisconnectListener TrackingDisconnectListener;
	NetworkClassSocket.OnRecNewDataListener TrackingRecNewDataListener;
	NetworkClassSocket.OnPostExecuteListener TrackingPostExecuteListener;

	/**
	 * Set true in observeTrameDeVie by each accepted frame. The idle timer sets it back to false
	 * 30 seconds after the last accepted frame.
	 */
	public boolean isComNbabOK = false;

	/**
	 * m_TOR1 mirrors bit 0x80 of m_TOR and m_TOR8 mirrors bit 0x01, so the flags run from the most
	 * significant bit down.
	 */
	private boolean m_TOR1 = false;
	private boolean m_TOR2 = false;
	private boolean m_TOR3 = false;
	private boolean m_TOR4 = false;
	private boolean m_TOR5 = false;
	private boolean m_TOR6 = false;
	private boolean m_TOR7 = false;
	private boolean m_TOR8 = false;
	private int m_TOR=0;
	/**
	 * -1 means no frame has been seen yet. The first frame only seeds this value, so no TOR events
	 * are posted for the initial input state. The inline decoding loops and postTorChanges share
	 * it.
	 */
	private int m_Old_TOR=-1;
	/**
	 * The low eight bits of m_TOR cast to a signed byte; the inline loops compare it with
	 * m_Old_TOR and then store it there.
	 */
	private byte m_TORinfo=0;
	private int m_NbSat=0;
	private int m_Signal=0;

	private int mImputationChrono=IMPUT_DISPO; //par defaut l'imput est dispo
	private boolean mImputationLienOk=false; //false = lien coupé

	/**
	 * Current analog values, written by the $INFO listeners and the Kelina3 XML listener before
	 * postAnaChanges compares them with the mOldAna fields.
	 */
	private double mAna1=0;
	private double mAna2=0;
	private double mAna3=0;
	private double mAna4=0;
	/**
	 * -1 stands for no previous value, so postAnaChanges posts no ANAChangedEvent for the first
	 * frame.
	 */
	private double mOldAna1=-1;
	private double mOldAna2=-1;
	private double mOldAna3=-1;
	private double mOldAna4=-1;
	/**
	 * Raw six-character GPS time and date strings from fields 19 and 18 of a $INFO frame. They are
	 * parsed only when a getter asks for them.
	 */
	private String m_HeureGPS="";
	private String m_DateGPS="";

	/**
	 * Overwritten by every receive listener, whatever the transport, so it always holds the most
	 * recent raw chunk.
	 */
	private String mLastTrameInfoReceived="No Trame";
	/**
	 * The last raw $INFO text minus its final three characters: the two-character checksum and the
	 * character before it.
	 */
	private String mLastTrameInfoReceivedNoCRC="";
	
	private float m_Cap = 0;
	private float m_Speed  = 0;
	private float m_Lat = 0;
	private float m_Long  = 0;
	
	/**
	 * Written by the Micronet connect and disconnect listeners. The status queries below read the
	 * socket's own isConnected field instead.
	 */
	private boolean m_isSocketMicronetConnected = false;

	/**
	 * Counts consecutive decodeTrameInfo failures and resets on success. Logging starts at the
	 * fourth failure in a row: counts 0, 1 and 2 stay silent, and the count 3 is above 2 and logs.
	 */
	private int nerrorInTrameInfo = 0;
		
	/**
	 * Weighing fragments accumulate here until decodePoids returns something other than -1. The
	 * tracking and Bluetooth weighing listeners share the same buffer.
	 */
	private String mLastTrameInfoReceivedComplete = "";	
	
	
	/**
	 * ipNPort picks the threaded tracking route: when it is empty, ipKelina is used on the
	 * tracking port, otherwise ipNPort on a different port. doInBackground also probes it for
	 * reachability.
	 */
	private String ipNPort = "192.168.43.128";
	private String ipKelina = "192.168.19.133";
	private String ipKelina3 = "192.168.1.1";
	private String ipKelina3smicronet = "192.168.1.1";
	private int portKelina3trameinfo = 2020;
	private int portKelina3Micronet = 24017;
	
	/**
	 * Taken from the first bonded device whose name contains both name parts. Once set, it
	 * switches the access point off and is handed to the tracking thread and the weighing socket.
	 */
	private UUID uuid = null;
	private BluetoothDevice mBTD = null;
	
	/**
	 * Matched as substrings of the bonded device names. mBTName2 must also be non-empty before the
	 * tracking thread or the weighing task is started.
	 */
	private String mBTName1 = "";
	private String mBTName2 = "";
	private boolean mUsewifiPasserelle = false;
	private boolean mUseKelina3Wifi = false;
	private boolean mUseBluetoothPasserelle = false;
	/**
	 * Set only as the last step of configure. If an earlier step throws, it stays false, and a
	 * fresh instance after stopAll starts false again.
	 */
	private boolean m_IsConfigure;
	
	/**
	 * Unlike addOneParent, adding does not check for duplicates, so a listener added twice is
	 * notified twice.
	 */
	private List<SocketCallback> socketCallbackListeners = new ArrayList<SocketCallback>();

	/**
	 * When true, the AsyncTask tracking socket networktaskTracking is used; when false, the
	 * thread-based networktaskTracking2, which can also carry a Bluetooth device.
	 */
	boolean aloneTask = false;
	/*	**************************************************************************
	 * 								Fin Tracking Section 
	 **************************************************************************** */
	
	private Context m_ctxt = null;


	/*	**************************************************************************
	 * 								onCreat ou equivalant... 
	 **************************************************************************** *//*
	 */
	private KelinaManager() {
		
	}
	
	/**
	 * Must run before any send method or status query that uses the codec. A second call replaces
	 * trameinfo, the codec and every listener field, and then starts another getIpAddressTask
	 * through restartConfig.
	 */
	public void configure(Context ctxt, boolean aloneTask)
	{
		this.m_ctxt = ctxt;
		// Emptied because the Micronet reassembly below concatenates every chunk onto this buffer
		// and must not start from leftovers of an earlier configuration.
		allDataReceived = new byte[0];
		this.aloneTask = aloneTask;
		trameinfo = new TrameInfo();
		mInfoCanChrono = new CompoTrameInfo();
		mK3Info = new KelinaInfo();

		mProtoMicronet = new Protomicronet();
		// Every codec working directory is built under external storage; tmpdir also includes this
		// app's package name.
		mProtoMicronet.tmpdir = Environment.getExternalStorageDirectory()+"/Android/data/" + this.m_ctxt.getPackageName()+"/config/";
		mProtoMicronet.setRepMo(Environment.getExternalStorageDirectory().toString()+"/garrivex/repMo");
		mProtoMicronet.setRepMt(Environment.getExternalStorageDirectory().toString()+"/garrivex/repMt");
		mProtoMicronet.setRepNbabConfigFile(getPathToNbabConfigFile());
		// The guard avoids a second EventBus registration when configure runs more than once;
		// stopAll unregisters again.
		if(!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
		
		// All outgoing codec frames go through SendDataTask on the thread pool. The method returns
		// true as soon as the task is queued, not when the bytes are delivered, and false only
		// when queueing throws.
		mProtoMicronet.setOnSendDataListener(new Protomicronet.OnSendDataListener() {
			@Override
			public boolean OnSendData(final byte[] data) {
				boolean result =false;
			    try {
			    	new SendDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
					result = true;
			    }catch (Exception e){
			    	Log.e("OnSendDataAstPMK3","networkClassSocketMicronetKelina3 OnSendData err: "+e.getMessage());
			    }
			    return result;
			}
		});
		
		// Replies to a version request with this app's versionName. EncodeReponseVersion builds
		// the reply, EncodeTrameT frames it, and it is sent on the same Micronet path.
		mProtoMicronet.setOnRecNewDemandeVersionListener(new Protomicronet.OnRecNewDemandeVersionListener() {
			@Override
			public void OnRecNewDemandeVersion() {
				try {
					String version = m_ctxt.getPackageManager().getPackageInfo(m_ctxt.getPackageName(), 0).versionName;
					Log.e("OnRecNewDemV","OnRecNewDemandeVersion : "+version);
				    try {
				    	new SendDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 
				    			mProtoMicronet.TheEncodeur.EncodeTrameT(mProtoMicronet.TheEncodeur.EncodeReponseVersion(version))
				    			);
				    }catch (Exception e){
				    	Log.e("OnSendDataAstPMK3","networkClassSocketMicronetKelina3 OnSendData err: "+e.getMessage());
				    }
				} catch (PackageManager.NameNotFoundException e) {
					LOG.error("Error in OnRecNewDemandeVersion : "+e.getMessage());
				}
			}
		});
		
		// Copies the counters and identifiers into the shared mK3Info before posting it, so
		// subscribers read the values of the request that just arrived.
		mProtoMicronet.setOnRecInfoKelinaListener(new Protomicronet.OnRecInfoKelinaListener() {
			@Override
			public void OnRecInfoKelina(int nbpaquetSent, int nbpaquetRec,int nbfichierZip,int nbfichier,String versionKelina,String versionConfig,String imei) {
				Log.e("OnRecInfoKelinaListener","KelinaManager OnRecInfoKelinaListener " +
						"imei="+imei+
						";VersionKelina="+versionKelina+
						";VersionConfig="+versionConfig+
						";nbPaquetSent="+nbpaquetSent+
						";nbPaquetRec="+nbpaquetRec+
						";nbFichier="+nbfichier
						);
				getK3Info().setImeiKelina(imei);	
				getK3Info().setVersionKelina(versionKelina);
		        getK3Info().setVersionConfig(versionConfig);
		        getK3Info().setNbPaquetRec(nbpaquetRec);
		        getK3Info().setNbPaquetSent(nbpaquetSent);
		        getK3Info().setNbFichiers(nbfichier);
		        getK3Info().setNbFichiersZip(nbfichierZip);
		        
		        NewInfoK3Event event = new NewInfoK3Event(getK3Info());
		        EventBus.getDefault().post(event);
			}
		});
		
		// The GSM state byte is only logged; no field keeps it.
		mProtoMicronet.setOnRecChampsGSMListener(new Protomicronet.OnRecChampsGSMListener() {
			@Override
			public void OnRecChampsGSM(byte etat) {
				LOG.info("ServerClient OnRecChampsGSMListener()");				
			}
		});
		
		// Received file paths are not acted on here.
		mProtoMicronet.setOnRecFichierListener(new Protomicronet.OnRecFichierListener() {

			@Override
			public void OnRecFichier(String path) {
			}
		});
	    
	    // The Monitor and Socket listeners are local variables: they only flip m_isConnected,
	    // reassemble Micronet bytes, or reset the codec.
	    NetworkClassSocket.OnConnectListener MonitorConnectListener = new NetworkClassSocket.OnConnectListener(){
    	    @Override
    	    public void OnConnnect() {
    		   m_isConnected = true;
    	    }
	    };
	    
	    NetworkClassSocket.OnDisconnectListener MonitorDisconnectListener = new NetworkClassSocket.OnDisconnectListener(){
			@Override
			public void OnDisconnect(){
				  m_isConnected = false;
			}
	    };
	    
	    NetworkClassSocket.OnRecNewDataListener MonitorRecNewDataListener = new NetworkClassSocket.OnRecNewDataListener(){
	        @Override
	        public void OnRecNewData(byte[]... values) {
	        	int data = values.length;
	        	if(data>0){
	        		// A chunk that begins with 0xF0 and ends with 0x0D is taken as a whole new
	        		// frame, so any unfinished leftover and the codec state are dropped before it
	        		// is appended.
	        		if(values[0][0]==(byte)0xF0&&values[0][values[0].length-1]==0x0D){
	        			if(allDataReceived.length>0){
	        				//s'il reste des info que l'on a pas traité
	        				//et que une trame est arrivé 
	        				allDataReceived = new byte[0];
	        				
	        				mProtoMicronet.reset();
	        			}
	        		}
	        		
					// Leftover bytes and the new chunk are joined in order. For example, 3
					// leftover bytes plus a 10-byte chunk give a 13-byte buffer. check returns the
					// tail it could not consume, which is kept for the next chunk.
					byte[] jointData = new byte[allDataReceived.length+values[0].length];
					System.arraycopy(allDataReceived, 0, jointData, 0, allDataReceived.length);
					System.arraycopy(values[0], 0, jointData, allDataReceived.length, values[0].length);
					allDataReceived = mProtoMicronet.check(jointData);
				
	        	}
	        }
		};
		
		// When the monitor task ends, the plain socket task is cancelled and the codec is reset so
		// that no partial frame carries over.
		NetworkClassSocket.OnPostExecuteListener MonitorPostExecuteListener = new NetworkClassSocket.OnPostExecuteListener(){
			@Override
			public void OnPostExecute(boolean isConnected) {
				networktaskSocket.cancel(true);
				mProtoMicronet.reset();
			}
	    };
	    
	    NetworkClassSocket.OnConnectListener SocketConnectListener = new NetworkClassSocket.OnConnectListener(){
    	    @Override
    	    public void OnConnnect() {
    		   m_isConnected = true;
    	    }
	    };
	    
	    NetworkClassSocket.OnDisconnectListener SocketDisconnectListener = new NetworkClassSocket.OnDisconnectListener(){
			@Override
			public void OnDisconnect(){
				  m_isConnected = false;
			}
	    };
	    
	    NetworkClassSocket.OnRecNewDataListener SocketRecNewDataListener = new NetworkClassSocket.OnRecNewDataListener(){
	        @Override
	        public void OnRecNewData(byte[]... values) {
	        	int data = values.length;
	        }
		};
		
		NetworkClassSocket.OnPostExecuteListener SocketPostExecuteListener = new NetworkClassSocket.OnPostExecuteListener(){
			@Override
			public void OnPostExecute(boolean isConnected) {
			}
	    };
	    
	    // On connect, sends the trackingData resource line and then the trackingRoot line, each
	    // ending in a newline, through the socket that aloneTask selects. Only after both are sent
	    // are the callbacks told that the connection is OK.
	    TrackingConnectListener = new NetworkClassSocket.OnConnectListener(){
    	    @Override
    	    public void OnConnnect() {
    		   m_isConnected = true;
    		   
    		   String data;
    		   data = m_ctxt.getString(R.string.trackingData);
    		   data+="\n";
    		   if(aloneTask){
    			    networktaskTracking.SendDataToNetwork(data.getBytes());
    		   }else{
    			    networktaskTracking2.SendDataToNetwork(data.getBytes());

    		   }
    		   data = m_ctxt.getString(R.string.trackingRoot);
    		   data+="\n";
    		   
    		   if(aloneTask){
    			    networktaskTracking.SendDataToNetwork(data.getBytes());
    		   }else{
    			   networktaskTracking2.SendDataToNetwork(data.getBytes());

    		   }
    		   
    		   connectionOK();
    	    }
	    };
	  
	    
	    // Clears the shared connection flag used by isBluetoothConnectedToPasserelle before
	    // notifying the callbacks.
	    TrackingDisconnectListener = new NetworkClassSocket.OnDisconnectListener(){
			@Override
			public void OnDisconnect(){
				  m_isConnected = false;
				  connectionLost();
			}
	    };
	    
	    // Any chunk containing "$INFO" is decoded as an info frame. Every other chunk is treated
	    // as a piece of a weighing message.
	    TrackingRecNewDataListener = new NetworkClassSocket.OnRecNewDataListener(){
	        @Override
	        public void OnRecNewData(byte[]... values) {
	    		if(values.length>0){
	        		try {
	        	        DocumentBuilderFactory dBF = DocumentBuilderFactory.newInstance();
	        	        dBF.newDocumentBuilder();
	        			try
	        			{
	        				mLastTrameInfoReceived = new String(values[0]);
	        				Log.i("RecNewDataListener","trame recue debut decodeTrame ");
	        				if(mLastTrameInfoReceived.contains("$INFO")){
	        					// For text ending in "...,7xAB", decodeTrameInfo gets fields from
	        					// "...,7" and the checksum "AB".
	        					mLastTrameInfoReceivedNoCRC = mLastTrameInfoReceived.substring(0, mLastTrameInfoReceived.length() - 3);
	        					decodeTrameInfo(mLastTrameInfoReceivedNoCRC.split(","),mLastTrameInfoReceived.substring(mLastTrameInfoReceived.length()-2));
	        					
	        					// decodeTrameInfo fills trameinfo; the lines below fill the
	        					// manager's own fields from the same split. A missing index or a
	        					// non-numeric field throws into the catch, which skips
	        					// newTrameInfoAvailable even though trameinfo has already been
	        					// updated.
	        					String[] sSplit = mLastTrameInfoReceivedNoCRC.split(",");
	        					
	        					m_DateGPS =  sSplit[18];
	        					m_HeureGPS = sSplit[19];
	        					
	        					mAna1 = Integer.parseInt(sSplit[10]);
	        					mAna2 = Integer.parseInt(sSplit[11]);
	        					mAna3 = Integer.parseInt(sSplit[12]);
	        					mAna4 = Integer.parseInt(sSplit[13]);
	        					
	        					// Must follow the four assignments so that postAnaChanges compares
	        					// the new values with those of the previous frame.
	        					postAnaChanges();
	        					
	        					if (!sSplit[20].isEmpty()){
	        						// The low two bits give the imputation and bit 128 the link
	        						// state. For example, 130 = 128 + 2 gives mImputationChrono 2
	        						// (IMPUT_DISPO) and mImputationLienOk true. An empty field
	        						// keeps both previous values.
	        						int imputTemp = Integer.parseInt(sSplit[20]);
	        		        		mImputationChrono = imputTemp & 3;
	        		        		mImputationLienOk = (imputTemp & 128) == 128 ? true : false;
	        					}
	        			        	
	        					// Only the exact value 1 means contact on; any other number means
	        					// off.
	        					int iOnOff = Integer.parseInt(sSplit[8]);
	        			        mContactOn = (iOnOff==1) ? true : false;
	        			        
	        			        // The first frame seeds the previous value, so the comparison
	        			        // below finds no change and posts no events.
	        			        if(m_Old_TOR==-1){
	        			        	m_Old_TOR =  Integer.parseInt(sSplit[9]);
	        			        }
	        			        m_TOR = Integer.parseInt(sSplit[9]);
	        			        m_TORinfo = (byte)(m_TOR&0xFF);
	        			        
	        			        // Each set bit of the XOR marks a changed input. The event number
	        			        // i counts from the least significant bit, unlike m_TOR1..m_TOR8.
	        			        // For example, old 0x05 and new 0x04 give diff 0x01, and since old
	        			        // bit 0 was 1, TORDesactivatedEvent(1) is posted.
	        			        if(m_Old_TOR!=m_TORinfo){//TOR modifié
	        			        	int diff = (m_Old_TOR)^m_TORinfo;
	        			        	for(byte i = 1; i<=8;i++){
		        			        	if((diff >> (i-1)&1)==1){//ce bit a changé
		        			        		if((m_Old_TOR >> (i-1)&1)==1){//alors l'ancien est a 1 du coup ca veux dir eil passe a 0
		        			        			TORDesactivatedEvent eventTORDesactivated = new TORDesactivatedEvent(i);
		        									EventBus.getDefault().post(eventTORDesactivated);
		        							}else{//l'ancien est a 0 donc il passe a 1
		        			        			TORActivatedEvent eventTORActivated = new TORActivatedEvent(i);
		        									EventBus.getDefault().post(eventTORActivated);
		        							}
		        			        	}
		        			        }
	        			        }
	        			        
		        			    // Stored even when nothing changed, so the next frame compares
		        			    // against this one.
		        			    m_Old_TOR = m_TORinfo;
		        			    
		        			    m_TOR1 = (m_TOR&0x80)==0x80 ? true : false;
		        			    m_TOR2 = (m_TOR&0x40)==0x40 ? true : false;
		        			    m_TOR3 = (m_TOR&0x20)==0x20 ? true : false;
		        			    m_TOR4 = (m_TOR&0x10)==0x10 ? true : false;
		        			    m_TOR5 = (m_TOR&0x8)==0x08 ? true : false;
		        			    m_TOR6 = (m_TOR&0x4)==0x04 ? true : false;
		        			    m_TOR7 = (m_TOR&0x2)==0x02 ? true : false;
		        			    m_TOR8 = (m_TOR&0x1)==0x01 ? true : false;
		        			    
		        			    // The raw integer is divided by 108,000,000 (180*60*10000) as a
		        			    // float. For example, 5400000 gives 0.05.
		        			    m_Long = Integer.parseInt(sSplit[3])/(180 * 60 *10000f);
		        			    m_Lat = Integer.parseInt(sSplit[2])/(180 * 60 *10000f);
		        			    // The raw value is divided by 1000 and then by 3600. For example,
		        			    // 36000000 gives 10.0.
		        			    m_Speed = Integer.parseInt(sSplit[6])/1000f/3600f;
		        			    m_Cap = Integer.parseInt(sSplit[7]);
		        			    
			        			m_NbSat = Integer.parseInt(sSplit[5]);
			        			m_Signal = Integer.parseInt(sSplit[4]);
		        			    
			        			newTrameInfoAvailable();
			        			
	        				}else{
	        					/****************************************************************************************/
	        			    	//=========== TRAVAIL SUR PESEE SUIVANT SON TYPE
	        					/****************************************************************************************/
	        					mLastTrameInfoReceived = new String(values[0]);
	        					
        						LOG.error("trame reçue OnRecNewDataListener : "+ mLastTrameInfoReceived);

	        					if(ismModeTestPesee()){	  
	        						newTramePeseeInfoBrutAvailable(mLastTrameInfoReceived);
	        					}
	        					
        	        			//AJOUTER LE NOUVEAU PAQUET A L ANCIEN
        	        			mLastTrameInfoReceivedComplete = mLastTrameInfoReceivedComplete+mLastTrameInfoReceived;
        						LOG.error("trame reçue OnRecNewDataListener concat info : "+ mLastTrameInfoReceivedComplete);

        						// A result of -1 leaves the accumulated text in place for the next
        						// fragment. Any other value is posted as a
        						// NewTramePeseeReceivedEvent and clears the buffer.
        						m_Poids = PeseeManager.getInstance().decodePoids(mTypePeseeConfig,mLastTrameInfoReceivedComplete);
        						
        	        			if(m_Poids!=-1){				
                					LOG.error("TrackingRecNewDataListener newTramePeseeAvailable 0 ");
                					NewTramePeseeReceivedEvent eventPesee = new NewTramePeseeReceivedEvent(m_Poids);
                					EventBus.getDefault().post(eventPesee);
                					
                					//Remet a 0 les info
                					mLastTrameInfoReceivedComplete = "";
        	        			}                        
	            			}
		        		}
	        			catch (Exception e)
	        			{
	        				//TODO faire une notification bas niveau (gui) de ce qui se passe
	        				LOG.error("trame reçue OnRecNewDataListener : "+ e.getMessage());
	        			}
	        		} catch (ParserConfigurationException e) {
	        			//TODO faire une notification bas niveau (gui) de ce qui se passe
	        			LOG.error("trame reçue OnRecNewDataListener ParserConfigurationException : "+ e.getMessage());
	        		}
	        	}
	        }
    	   
	    };
    
	    TrackingPostExecuteListener = new NetworkClassSocket.OnPostExecuteListener(){
        @Override
		    public void OnPostExecute(boolean isConnected) {
		    	  
		    }
	    };
	    // Fin code liaison tracking
	    
	    restartConfig();
	    
		//kelina3
	    TrackingConnectListenerKelina3 = new SocketConnection.OnConnectListener(){
		    @Override
		    public void OnConnnect() {
			   // The XML info socket reports connection through the same flag and callbacks as the
			   // other tracking transports.
			   m_isConnected = true;
			   connectionOK();
		    }
		};
	    
		  
		 // These Kelina3 listeners, like the connect one above, are assigned after restartConfig
		 // has started getIpAddressTask. setupInfoSocket and setupMicronetSocket read them in
		 // onPostExecute, which AsyncTask runs on the main thread after doInBackground.
		 TrackingDisconnectListenerKelina3 = new SocketConnection.OnDisconnectListener(){
			@Override
			public void OnDisconnect(){
				  m_isConnected = false;
				  connectionLost();
			}
	    };
	    
	    // Each chunk is expected to hold one whole XML document between "<trk" and "</trk>". If
	    // either tag is missing, substring throws and the catch only logs.
	    TrackingRecNewDataListenerKelina3 = new SocketConnection.OnRecNewDataListener(){
	        @Override
	        public void OnRecNewData(byte[]... values) {
	    		if(values.length>0){
	        		try {
	        	        DocumentBuilderFactory dBF = DocumentBuilderFactory.newInstance();
	        	        dBF.newDocumentBuilder();
	        	        
	        			try
	        			{
	        				mLastTrameInfoReceived = new String(values[0]);
	        				// Simple XML's Persister maps the extracted text onto Kelina3Trame; a
	        				// new one is made for each frame.
	        				Persister serializer = new Persister();
	        				
	        				
	        				// The XML document between the frame's header and its CRC is parsed, and a
	        				// parse failure goes to the catch below. Only documents containing
	        				// "<tr1" update state.
	        				Kelina3Trame k3trameinfo = serializer.read(Kelina3Trame.class, mLastTrameInfoReceived.substring(mLastTrameInfoReceived.indexOf("<trk"), mLastTrameInfoReceived.lastIndexOf("</trk>") + 6));
	        				if(mLastTrameInfoReceived.contains("<tr1")){
	        					
	        					trameinfo.setDategps(k3trameinfo.tr1.getDgps());
	        					trameinfo.setHeuregps(k3trameinfo.tr1.getHgps());
	        					trameinfo.setAna1(k3trameinfo.tr1.getAna1());
	        					trameinfo.setAna2(k3trameinfo.tr1.getAna2());
	        					trameinfo.setAna3(k3trameinfo.tr1.getAna3());
	        					trameinfo.setAna4(k3trameinfo.tr1.getAna4());
	        					// The chrono2 text is parsed as the imputation number, and this
	        					// transport always marks the chrono link as OK.
	        					trameinfo.setImputationchrono(Integer.parseInt(k3trameinfo.tr1.getChrono2()));
	        					trameinfo.setImputationLienOk(true);	        					
	        					trameinfo.setContactOn(k3trameinfo.tr1.getCt()==1 ? true:false);
	        					trameinfo.setTor((byte)k3trameinfo.tr1.getTor());
	        					trameinfo.setLongitude(k3trameinfo.tr1.getLo()/(180 * 60 *10000f));
	        					trameinfo.setLatitude(k3trameinfo.tr1.getLa()/(180 * 60 *10000f));
	        					trameinfo.setVitesse(k3trameinfo.tr1.getSp()/1000/3600);
	        					trameinfo.setCap(k3trameinfo.tr1.getCp());
	        					trameinfo.setNbsat(k3trameinfo.tr1.getNbs());
	        					trameinfo.setFixSignal(k3trameinfo.tr1.getSig());
	        					mAna1 = k3trameinfo.tr1.getAna1();
	        					mAna2 = k3trameinfo.tr1.getAna2();
	        					mAna3 = k3trameinfo.tr1.getAna3();
	        					mAna4 = k3trameinfo.tr1.getAna4();
	        					// postTorChanges reads trameinfo's TOR, so it must run after
	        					// setTor above. Both methods compare against the values saved from
	        					// the previous frame.
	        					postAnaChanges();
	        					postTorChanges();
	        					
	        					// Masking with 0xFF gives 0..255 whatever the sign of the stored
	        					// byte. For example, a byte of -128 gives 128, so m_TOR1 is true.
	        					m_TOR = trameinfo.getTor()&0xFF;
	        					m_TOR1 = (m_TOR&0x80)==0x80 ? true : false;
	        					m_TOR2 = (m_TOR&0x40)==0x40 ? true : false;
	        					m_TOR3 = (m_TOR&0x20)==0x20 ? true : false;
	        					m_TOR4 = (m_TOR&0x10)==0x10 ? true : false;
	        					m_TOR5 = (m_TOR&0x8)==0x08 ? true : false;
	        					m_TOR6 = (m_TOR&0x4)==0x04 ? true : false;
	        					m_TOR7 = (m_TOR&0x2)==0x02 ? true : false;
	        					m_TOR8 = (m_TOR&0x1)==0x01 ? true : false;
	        					m_Long =  k3trameinfo.tr1.getLo()/(180 * 60 *10000f);
	        					m_Lat = k3trameinfo.tr1.getLa()/(180 * 60 *10000f);
	        					m_Speed = k3trameinfo.tr1.getSp()/1000f/3600f;
	        					m_Cap = k3trameinfo.tr1.getCp();
	        					m_NbSat = k3trameinfo.tr1.getNbs();
	        					m_Signal = k3trameinfo.tr1.getSig();
	        					
	        					newTrameInfoAvailable();
	        					
							
							}
	            			
		        		}
	        			catch (Exception e)
	        			{
	        				//TODO faire une notification bas niveau (gui) de ce qui se passe
	        				LOG.error("trame reçue OnRecNewDataListener : "+ e.getMessage());
	        			}
	        		} catch (ParserConfigurationException e) {
	        			//TODO faire une notification bas niveau (gui) de ce qui se passe
	        			LOG.error("trame reçue OnRecNewDataListener ParserConfigurationException : "+ e.getMessage());
	        		}
	        	}
	        }

			// Frame errors on the info socket are ignored.
			@Override
			public void OnTrameError(byte[]... values) {
			}
	        
	    };
	    
		TrackingPostExecuteListenerKelina3 = new SocketConnection.OnPostExecuteListener(){
        @Override
		    public void OnPostExecute(boolean isConnected) {
		    	  
		    }
	    };
	    
		//micronet kelina3
	    MicronetSocketConnectListenerKelina3 = new SocketConnection.OnConnectListener(){
		    @Override
		    public void OnConnnect() {
			   m_isSocketMicronetConnected = true;
			   LOG.error("MicronetSocket is connected");
			   // Besides the flag, subscribers get a K3SocketConnectionEvent so they can react to
			   // the Micronet link state.
			   EventBus.getDefault().post(new K3SocketConnectionEvent(K3SocketConnectionEvent.CONNECTED));
		    }
		};
	    
		MicronetSocketDisconnectListenerKelina3 = new SocketConnection.OnDisconnectListener(){
			@Override
			public void OnDisconnect(){
				  m_isSocketMicronetConnected = false;
				  LOG.error("MicronetSocket is disconnected");
				  EventBus.getDefault().post(new K3SocketConnectionEvent(K3SocketConnectionEvent.DISCONNECTED));
			}
	    };
	    
	    MicronetSocketRecNewDataListenerKelina3 = new SocketConnection.OnRecNewDataListener(){
	        @Override
	        public void OnRecNewData(byte[]... values) {
	    		if(values.length>0){
	    			try
	    			{
	    				LOG.info("MicronetSocket trame recu MicronetSocketOnRecNewDataListener : "+ values[0].length);
	    				// Each chunk is handed to the codec as a complete frame after a reset.
	    				// Unlike the reassembly path above, any unconsumed tail returned by check
	    				// is discarded.
	    				mProtoMicronet.reset();
	    				mProtoMicronet.check(values[0]);
	    			}
	    			catch (Exception e)
	    			{
	    				LOG.error("trame micronet MicronetSocketOnRecNewDataListener : "+ e.getMessage());
	    			}
	    		}
	        }

			// A blocked frame is reported as hexadecimal text with a " => trame blocked" suffix
			// and then acknowledged through the codec.
			@Override
			public void OnTrameError(byte[]... values) {
				try
				{
					EventBus.getDefault().post(new onTrameErrorEvent(Protomicronet.byteArrayToHexString(values[0])+" => trame blocked"));
					mProtoMicronet.sendAck(values[0]);
				}
				catch (Exception e)
				{
					LOG.error("trame blocked micronet MicronetSocketOnRecNewDataListener : "+ e.getMessage());
				}
			}
	        
	    };
	    
		MicronetSocketPostExecuteListenerKelina3 = new SocketConnection.OnPostExecuteListener(){
        @Override
		    public void OnPostExecute(boolean isConnected) {
		    	  
		    }
	    };
	    
	    // Set last, so isConfigure reports true only when every listener above has been built.
	    m_IsConfigure = true;
	}
	   
	/*	**************************************************************************
	 * 								Fin onCreat ou equivalant... 
	 **************************************************************************** *//*
	 */
    
	private void newTrameInfoAvailable(){
		// CompoTrameInfo keeps its counters from each decoded info frame.
		EventBus.getDefault().post(new NewTrameInfoEvent(trameinfo));
		// Callbacks must not call addOneParent or removeOneParent while this loop runs, or the
		// ArrayList iterator throws ConcurrentModificationException.
		Iterator<KelinaManagerCallBack> iterator = mParents.iterator();
		while(iterator.hasNext()){
			KelinaManagerCallBack lst = iterator.next();
			lst.newTrameInfoAvailable();
		}
	}

	/**
	 * The TOR events of trameinfo's TOR byte against the last frame's; the first frame only seeds
	 * it.
	 */
	private void postTorChanges(){
		if(m_Old_TOR==-1){
			m_Old_TOR =trameinfo.getTor();
		}

		if(m_Old_TOR!=trameinfo.getTor()){//TOR modifié
			// For example, old 0x03 and new 0x01 give diff 0x02. Bit 1 was 1, so
			// TORDesactivatedEvent(2) is posted. Numbers count from the least significant bit.
			int diff = (m_Old_TOR)^trameinfo.getTor();
			for(byte i = 1; i<=8;i++){
				if((diff >> (i-1)&1)==1){//ce bit a changé
					if((m_Old_TOR >> (i-1)&1)==1){//alors l'ancien est a 1 du coup ca veux dir eil passe a 0
						TORDesactivatedEvent eventTORDesactivated = new TORDesactivatedEvent(i);
						EventBus.getDefault().post(eventTORDesactivated);
					}else{//l'ancien est a 0 donc il passe a 1
						TORActivatedEvent eventTORActivated = new TORActivatedEvent(i);
						EventBus.getDefault().post(eventTORActivated);
					}
				}
			}
		}

		// Saved on every call, changed or not, as the base for the next frame.
		m_Old_TOR = trameinfo.getTor();
	}

	/**
	 * The ANA events of mAna1..4 against the last frame's values.
	 */
	private void postAnaChanges(){
		// For example, mOldAna1 10 and mAna1 12 post ANAChangedEvent(1, 12). A real previous value
		// of -1 is treated like no previous frame.
		if(mOldAna1!=-1&&mOldAna1!=mAna1){
			ANAChangedEvent eventANA1 = new ANAChangedEvent(1,mAna1);
			EventBus.getDefault().post(eventANA1);
		}

		if(mOldAna2!=-1&&mOldAna2!=mAna2){
			ANAChangedEvent eventANA1 = new ANAChangedEvent(2,mAna2);
			EventBus.getDefault().post(eventANA1);
		}

		if(mOldAna3!=-1&&mOldAna3!=mAna3){
			ANAChangedEvent eventANA1 = new ANAChangedEvent(3,mAna3);
			EventBus.getDefault().post(eventANA1);
		}

		if(mOldAna4!=-1&&mOldAna4!=mAna4){
			ANAChangedEvent eventANA1 = new ANAChangedEvent(4,mAna4);
			EventBus.getDefault().post(eventANA1);
		}


		mOldAna1 = mAna1;
		mOldAna2 = mAna2;
		mOldAna3 = mAna3;
		mOldAna4 = mAna4;
	}

	/**
	 * Reached only in test mode. Each raw weighing fragment goes to every callback, in
	 * registration order.
	 */
	private void newTramePeseeInfoBrutAvailable(String TrameBrutPesee){
		Iterator<KelinaManagerCallBack> iterator = mParents.iterator();
		while(iterator.hasNext()){
			KelinaManagerCallBack lst = iterator.next();
			lst.newTramePeseeInfoBrutAvailable(TrameBrutPesee);
		}
	}
	
	/**
	 * Called from disconnect listeners after m_isConnected has already been cleared.
	 */
	private void connectionLost(){
		
		Iterator<KelinaManagerCallBack> iterator = mParents.iterator();
		while(iterator.hasNext()){
			KelinaManagerCallBack lst = iterator.next();
			lst.connectionLost();
		}
	}
	
	/**
	 * Called from connect listeners after m_isConnected has been set; the tracking connect
	 * listener first sends its two setup lines.
	 */
	private void connectionOK(){
		Iterator<KelinaManagerCallBack> iterator = mParents.iterator();
		while(iterator.hasNext()){
			KelinaManagerCallBack lst = iterator.next();
			lst.connectionOK();
		}
	}

	/**
	 * Duplicates are detected with contains, so a listener already present by equals is not added
	 * twice.
	 */
	public void addOneParent(KelinaManagerCallBack listener){
		if(!mParents.contains(listener)){
			mParents.add(listener);
		}
	}

	/**
	 * Removing a listener that is not registered does nothing.
	 */
	public void removeOneParent(KelinaManagerCallBack listener){
		mParents.remove(listener);
	}
	
	/**
	 * Listeners receive onSocketsReadyToInit after each Kelina3 setup and onSocketsReadyToStop
	 * from stopAll.
	 */
	public void addSocketCallBackListener(SocketCallback listener){
		socketCallbackListeners.add(listener);
	}
	
	/**
	 * Methods are invoked synchronously from the listener that produced the data, in registration
	 * order.
	 */
	public interface KelinaManagerCallBack{
		
		public void connectionLost();
		public void connectionOK();
		public void newTrameInfoAvailable();

		 public void newTramePeseeInfoBrutAvailable(String TrameBrutPesee);	
	}
	
	/**
	 * onSocketsReadyToInit hands over both Kelina3 sockets once their listeners, host, port and
	 * context are set. Connecting them is left to these callbacks, because the manager only
	 * configures them.
	 */
	public interface SocketCallback{
		
		public void onSocketsReadyToStop();
		public void onSocketsReadyToInit(NetworkClassSocketKelina3 networkSocketKelina3, NetworkClassSocketMicronetKelina3 networkSocketMicronetKelina3);
	}
	
	

	/**
	 * Holds the KelinaManagerCallBack listeners that every notification helper walks.
	 */
	private ArrayList<KelinaManagerCallBack> mParents = new ArrayList<KelinaManagerCallBack>();

/*	Variable pour stocker le paquet en cours et qui as pas encore tout son message*/
private byte[] allDataReceived;
    
	/**
	 * Carries the shared trameinfo reference rather than a snapshot, so a later frame changes what
	 * an earlier subscriber sees.
	 */
	public static class NewTrameInfoEvent{
		TrameInfo theTrameInfo = null;

		public NewTrameInfoEvent(TrameInfo infoTrame){
			theTrameInfo = infoTrame;
		}
		
		public TrameInfo getTrameInfo() {
			return theTrameInfo;
		}
	}
	
	/**
	 * Wraps the shared mK3Info, so every posted event refers to the same object.
	 */
	public static class NewInfoK3Event{
		
		KelinaInfo newInfoK3 = null;

		public NewInfoK3Event(KelinaInfo infoTrame){
			newInfoK3 = infoTrame;
		}
		
		public KelinaInfo getInfoK3() {
			return newInfoK3;
		}
	}
	
	/**
	 * Posted only when decodePoids returns something other than -1, so the weight is never -1.
	 */
	public static class NewTramePeseeReceivedEvent{
		double pdsReceived = 0;
		
		public NewTramePeseeReceivedEvent(double newPds){
			pdsReceived = newPds;
		}
		
		public double getPoidsPeseeReceived() {
			return pdsReceived;
		}
	}
	
	/**
	 * postAnaChanges posts only numbers 1 to 4; the default -1 is never posted.
	 */
	public static class ANAChangedEvent{//1 ou 2 ou 3 ou 4 en fonction de celle changé
		int theAna = -1;
		double anaValue = 0;
		
		public ANAChangedEvent(int ANAChanged,double anaValueReceived){
			theAna = ANAChanged;
			anaValue = anaValueReceived;
		}
		
		public int getAnaChanged() {
			return theAna;
		}
		
		public double getNewAnaValue() {
			return anaValue;
		}
	}
	
	/**
	 * The number is 1..8 counted from the least significant bit of the TOR byte; for example, bit
	 * 0x01 is reported as 1.
	 */
	public static class TORActivatedEvent{
		int theTor = -1;

		public TORActivatedEvent(int TORChanged){
			theTor = TORChanged;
		}
		
		public int getTorChanged() {
			return theTor;
		}
	}

	public static class TORDesactivatedEvent{
		int theTor = -1;

		public TORDesactivatedEvent(int TORChanged){
			theTor = TORChanged;
		}
		
		public int getTorChanged() {
			return theTor;
		}
	}

    public static class onGeneralErrorEvent{
		private String onKelinaError = "";
		public onGeneralErrorEvent(String string) {
			onKelinaError = string;
		}
		public String getTrameOnError() {
			return onKelinaError;
		}
	}
    
    /**
     * Holds the hexadecimal dump of a blocked Micronet frame with the " => trame blocked" suffix
     * added in OnTrameError.
     */
    public static class onTrameErrorEvent{
		private String trameOnError = "";
		public onTrameErrorEvent(String trame) {
			trameOnError = trame;
		}
		public String getTrameOnError() {
			return trameOnError;
		}
	}
	
	/**
	 * Each byte is widened to char with sign extension and no charset, so 0x41 gives 'A' while a
	 * negative byte maps to a char from U+FF80 to U+FFFF.
	 */
	private String listByteToString(byte[] listChar){
		String str="";
		byte[] listBytetmp = listChar;
		for(int i = 0; i<listBytetmp.length;i++){
			str += (char) listBytetmp[i];
		}
		
		return str;
	}
	
	private boolean mContactOn = false;
	/**
	 * Fills trameinfo from the split $INFO fields; an empty field keeps its previous value. An
	 * exception midway leaves the fields before it updated and skips the timestamp and counter
	 * reset. sCRC is not checked here.
	 */
	private void decodeTrameInfo(String[] sTrame, String sCRC)
	{
		try{	
			
			// With fewer than 23 fields nothing is written to trameinfo, yet the success timestamp
			// and error counter below are still updated.
			if(sTrame.length>=23){
				if(!sTrame[1].isEmpty())
					trameinfo.setIdboitier(Integer.parseInt(sTrame[1]));
				if(!sTrame[2].isEmpty())
					trameinfo.setLatitude(Integer.parseInt(sTrame[2])/(180 * 60 *10000f));
				if(!sTrame[3].isEmpty())
					trameinfo.setLongitude(Integer.parseInt(sTrame[3])/(180 * 60 *10000f));
				if(!sTrame[4].isEmpty())
					trameinfo.setFixSignal(Byte.parseByte(sTrame[4]));
				if(!sTrame[5].isEmpty())
					trameinfo.setNbsat(Byte.parseByte(sTrame[5]));				
				if(!sTrame[6].isEmpty())
					trameinfo.setVitesse(Integer.parseInt(sTrame[6])*2);//TODO: verif si il bug pas
				// trameinfo gets a tenth of the raw value by integer division (1234 gives 123),
				// while the listeners keep the raw value in m_Cap.
				if(!sTrame[7].isEmpty())
					trameinfo.setCap(Integer.parseInt(sTrame[7])/10);
				if(!sTrame[8].isEmpty())
					trameinfo.setContactOn(Byte.parseByte(sTrame[8])==1?true:false);
				// A bad TOR field is caught here, so the remaining fields are still decoded.
				if(!sTrame[9].isEmpty()){
					try {
						Log.d("tor",sTrame[9]);
						trameinfo.setTor(Integer.parseInt(sTrame[9])&0xFF);
					} catch(Exception e){
						LOG.error("Pb dans DecodeTrameINFO  : TrameBrute=" + mLastTrameInfoReceived + " err : " + "Bad trame info format:  TOR: " + sTrame[9]);
					}
				}
				if(!sTrame[10].isEmpty())
					trameinfo.setAna1(Integer.parseInt(sTrame[10]));
				if(!sTrame[11].isEmpty())
					trameinfo.setAna2(Integer.parseInt(sTrame[11]));		
				if(!sTrame[12].isEmpty())
					trameinfo.setAna3(Integer.parseInt(sTrame[12]));
				if(!sTrame[13].isEmpty())
					trameinfo.setAna4(Integer.parseInt(sTrame[13]));
				if(!sTrame[14].isEmpty())
					trameinfo.setCodechauffeur(sTrame[14]);				
				if(!sTrame[15].isEmpty())
					trameinfo.setCodepassager(sTrame[15]);
				if(!sTrame[16].isEmpty())
					trameinfo.setCodetournee(Integer.parseInt(sTrame[16]));
				if(!sTrame[17].isEmpty())
					trameinfo.setTypetournee(Integer.parseInt(sTrame[17]));				
				
				// Date and time are copied even when empty, unlike the fields above.
				trameinfo.setDategps(sTrame[18]);
				trameinfo.setHeuregps(sTrame[19]);
			}

			// Records when the last info frame was decoded without an exception.
			mLastDateHeureTrameInfo = new Date();
			nerrorInTrameInfo=0;
		}catch(Exception e){
			
			if(nerrorInTrameInfo>2){
				LOG.error("Pb dans DecodeTrameINFO  : TrameBrute=" + mLastTrameInfoReceived + " ;TrameNoCRC=" + mLastTrameInfoReceivedNoCRC + ";err:"+ e.getMessage());
			}
			nerrorInTrameInfo++;
		}
	}

	/*
	 * KELINA RS232
	 */
	public RS232ClassSocket m_RS232Tracking;
	
	/**
	 * Checked first in onPostExecute, so it takes priority over every other transport.
	 */
	private boolean mUseKelinaRS232 = false;
	public boolean isUseKelinaRS232() {
		return mUseKelinaRS232;
	}

	public void setUseKelinaRS232(boolean mUseKelinaRS232) {
		this.mUseKelinaRS232 = mUseKelinaRS232;
	}
	
	RS232ClassSocket.OnConnectListener TrackingConnectListenerRS232 = new RS232ClassSocket.OnConnectListener(){
	    @Override
	    public void OnConnnect() {
	    	Log.i("OnConnectListener RS232", "Connection RS232 ok");
		   m_isConnected = true;
		   connectionOK();
	    }
	};
    
	  
	RS232ClassSocket.OnDisconnectListener TrackingDisconnectListenerRS232 = new RS232ClassSocket.OnDisconnectListener(){
		@Override
		public void OnDisconnect(){
	    	Log.i("Disc Listener RS232", "Connection RS232 lost");
			  m_isConnected = false;
			  connectionLost();
		}
    };
    
    
	/**
	 * Only text starting with "$INFO" is handled. This path fills trameinfo and posts TOR events,
	 * but it does not update mAna, m_TOR1..m_TOR8, position or GPS time, so those getters keep
	 * their previous values.
	 */
	RS232ClassSocket.OnRecNewDataListener TrackingRecNewDataListenerRS232 = new RS232ClassSocket.OnRecNewDataListener(){
        @Override
        public void OnRecNewData(byte[]... values) {
        	if(values.length>0){
    			try
    			{
    				mLastTrameInfoReceived = new String(values[0]);
    				Log.i("RecNewDataListener","trame recue RS232");

    				if(mLastTrameInfoReceived.startsWith("$INFO")){
    					Log.i("RecNewDataListener","trame info detected RS232");
    					Log.d("RecNewDataListener","trame RS232 : " + mLastTrameInfoReceived);
    					mLastTrameInfoReceivedNoCRC = mLastTrameInfoReceived.substring(0, mLastTrameInfoReceived.length() - 3);
    					Log.i("RecNewDataListener","trame info start decode");
    					decodeTrameInfo(mLastTrameInfoReceivedNoCRC.split(","),mLastTrameInfoReceived.substring(mLastTrameInfoReceived.length()-2));
    					
                    // Must follow decodeTrameInfo, because it reads the TOR value just stored in
                    // trameinfo.
                    postTorChanges();

        				newTrameInfoAvailable();


    				}
    				
	    		}
    			catch (Exception e)
    			{
    				//TODO faire une notification bas niveau (gui) de ce qui se passe
    				LOG.error("RS232 : trame reçue incorrecte OnRecNewDataListener : "+ e.getMessage());
    			}
        	}
        }
    
    };
    
    
	/*
	 * fin KELINA RS232
	 */
    
	/*
	 * Kelina Bluetooth Pesee
	 */
	
	private void setupBluetoothAdapter() throws InterruptedException {

                // On a device without Bluetooth, getDefaultAdapter returns null and the next line
                // throws. The throw lands in doInBackground's catch and skips the access-point
                // step and the probe.
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                // enable returns before the adapter is on, so the pool thread sleeps five seconds
                // before listing bonded devices.
                if (!mBluetoothAdapter.isEnabled()) {
                        mBluetoothAdapter.enable();
                        Thread.sleep(5000);
                }

                Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
                for (BluetoothDevice bt : pairedDevices){
                	LOG.error("materiel detecte : " + bt.getName());
                	// Both name parts must appear in the device name; the first match wins. If the
                	// device advertises no UUIDs, uuid keeps its earlier value.
                	if(bt.getName().contains(mBTName1)&&bt.getName().contains(mBTName2)){
                		mBTD = bt;
	                    ParcelUuid[] uuids = bt.getUuids();
	                    if(uuids != null && uuids.length>0){
	                    	uuid = uuids[0].getUuid();
	                    }
	                    break;
                	}
                }
        }
	
    /**
     * doInBackground prepares Bluetooth and the access point off the main thread. onPostExecute
     * then attaches listeners and starts exactly one transport branch.
     */
    private class getIpAddressTask extends AsyncTask<Void, Void, Void> {
    	@Override
    	public Void doInBackground(Void ...params) 
    	{
    		try {
    			setupBluetoothAdapter();
    			// Only in gateway Wi-Fi mode: with no Bluetooth UUID found, the phone's access
    			// point is configured; with one, the access point is turned off.
    			if(isUsewifiPasserelle()){
    				if(uuid==null){
    					ApManager ap = ApManager.getInstance();
    					ap.configApState(m_ctxt);
    				}else{
    					ApManager ap = ApManager.getInstance();
    				ap.turnOff(m_ctxt);
    				}
    			}

    			// Probes ipNPort with a one-second timeout; the result does not affect what
    			// onPostExecute does.
    			InetAddress addresse = InetAddress.getByName(ipNPort);
    			addresse.isReachable(1000);

    		} 
    		catch (Exception e) 
    		{ 
    			LOG.error("error when scanning network for IP : "+e.getMessage() );
    		}

    		return null;
    	}

        /**
         * Branch order is RS232 first, then Kelina3 Wi-Fi, then the tracking socket with optional
         * Bluetooth weighing. Any exception is logged and leaves the remaining steps undone.
         */
        @Override
        public void onPostExecute(Void params) {
        //TODO : gerer le cas passerelle non trouvé
        try{
        	//KELINA RS232
        	if(isUseKelinaRS232()){
                m_RS232Tracking = RS232ClassSocket.getInstance();
          	   m_RS232Tracking.setOnConnectListener(TrackingConnectListenerRS232);
          	   m_RS232Tracking.setOnDisconnectListener(TrackingDisconnectListenerRS232);
          	   m_RS232Tracking.setOnRecNewMessageListener(TrackingRecNewDataListenerRS232);
          	   
          	   //on essai de lancer le rs232
             	        			try {
             	        				// Opens COM1 at 57600 baud; a failure only prints a stack
             	        				// trace and the RS232 listeners stay attached.
             	        				m_RS232Tracking.openSerialPort(RS232ClassSocket.PORT.COM1,RS232ClassSocket.SPEED.BAUDRATE_57600,0);
             	        			} catch (Exception e) {
             	        				e.printStackTrace();
             	        			}
          	   
        	}else if(isUseKelina3Wifi()){
        		//KELINA 3G

                //mise en place de la connexion infosocket
                setupInfoSocket();
                 
                //mise en place de la connexion Micronet
                setupMicronetSocket();
                // Runs after both Kelina3 sockets have their listeners, hosts and ports, so
                // callbacks can connect them right away.
                for (SocketCallback listener : socketCallbackListeners) {//se connecter aux sockets;
                	listener.onSocketsReadyToInit(networkClassSocketKelina3,networkClassSocketMicronetKelina3);
                }
            } else{
                
		        // The AsyncTask socket always uses ipKelina on port 2020; ipNPort and the
		        // Bluetooth device are not applied to it.
		        if(aloneTask) {
			  	     networktaskTracking = NetworkClassSocket.getInstance();
			  	   networktaskTracking.setOnConnectListener(TrackingConnectListener);
			  	   networktaskTracking.setOnDisconnectListener(TrackingDisconnectListener);
			  	   networktaskTracking.setOnPostExecuteListener(TrackingPostExecuteListener);
			  	   networktaskTracking.setOnRecNewMessageListener(TrackingRecNewDataListener);
			  	   networktaskTracking.ip = ipKelina;
			  	   networktaskTracking.port = 2020;
			  	   networktaskTracking.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		        }else{
		        	
		        	   networktaskTracking2 = NetworkClassSocket2_ThreadVersion.getInstance();
		        	   networktaskTracking2.setOnConnectListener(TrackingConnectListener);
		        	   networktaskTracking2.setOnDisconnectListener(TrackingDisconnectListener);
		        	   networktaskTracking2.setOnPostExecuteListener(TrackingPostExecuteListener);
		        	   networktaskTracking2.setOnRecNewMessageListener(TrackingRecNewDataListener);
		        	   
		        	   // An empty ipNPort falls back to the Kelina host on port 2020; otherwise
		        	   // the gateway is used on port 4001.
		        	   if(ipNPort.isEmpty()){
		        		   networktaskTracking2.ip = ipKelina;
		        		   networktaskTracking2.port = 2020;
		        	   }
		        	   else{
		        		   networktaskTracking2.ip = ipNPort;
		        		   networktaskTracking2.port = 4001;
		        	   }
		        	   
		        	   // The Bluetooth device and UUID are passed only when a matching bonded
		        	   // device was found.
		        	   if(uuid != null){
		        		   networktaskTracking2.setBTDevice(mBTD);
		        		   networktaskTracking2.setUUID(uuid);
		        	   }
		        	   if(m_ctxt != null){
		        		   networktaskTracking2.setContext(m_ctxt);
		        	   }
		        	   
		        	   try {
		        		   // The thread starts only when mBTName2 is set and the thread is not
		        		   // already running. Restarting a finished Thread throws
		        		   // IllegalThreadStateException, which is caught and logged.
		        		   if(!mBTName2.isEmpty()){
			        		   if(!networktaskTracking2.isAlive()){
					        	   networktaskTracking2.start();
			        		   }
		        		   }
		        	   }catch(Exception e) {
		        		   LOG.error("Error while starting Thread Network2 : "+e.getMessage());
		        	   }
		        
	                //-->KELINA PESEE BLUETOOTH
	                try{
					    //lancement de la connexion bluetooth pour le materiel de pesée
				if(mTypePeseeConfig.equals("") || mTypePeseeConfig.equals("AUCUN")){
					//alors rien a faire ...
				}else{        
						// Starts the Bluetooth weighing task only when a weighing type is
						// configured; this stops the tracking thread first.
						StartPeseeTask();        	
	                }
					}catch(Exception e) {
			        	LOG.error("Error while starting networkTaskBtPesee : "+e.getMessage());	
					} 
						
				//ENDOF-->KELINA PESEE BLUETOOTH
		         }
			
            }//endif sur la methode de connection
        }
        catch (Exception e) 
        { LOG.error("Error : " +e.getMessage());}
        }
    }
	// TODO rajouter un try catch timeout resend on error es compagnie lors de la connection
	public boolean isConfigure(){
		// Reflects only whether configure completed on the current singleton.
		try{
			return m_IsConfigure;
		} catch (Exception e) {
			LOG.error("Error in isConfigure : "+e.getMessage() );
		}
		
		return false;
	}
	
	/**
	 * Each call starts a new getIpAddressTask, which re-reads the flags and re-attaches listeners
	 * to the singleton sockets.
	 */
	public void restartConfig(){
		try{
			// On Honeycomb and later, plain execute runs tasks one after another, so the pool
			// executor lets this task run alongside the send tasks.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				new getIpAddressTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				new getIpAddressTask().execute();
			
			
		} catch (Exception e) {
			LOG.error("Error when start getIpAddressTask : "+e.getLocalizedMessage() );
		}
	}
	
	
	// Tracking Gestion
	public void setBTName1(String mBTName1) {
		this.mBTName1 = mBTName1;
	}

	public void setBTName2(String mBTName2) {
		this.mBTName2 = mBTName2;
	}

	/**
	 * m_isConnected is shared by every transport, so this is true whenever a matching Bluetooth
	 * device was found and any transport last reported a connection.
	 */
	public boolean isBluetoothConnectedToPasserelle(){
		if(mBTD!=null && uuid!=null && m_isConnected)
			return true;
		return false;
	}
	
	/**
	 * Stops the codec, every socket that exists, the serial ports and the heartbeat watcher. It
	 * then unregisters from EventBus, lets the callbacks stop the Kelina3 sockets, and drops the
	 * singleton.
	 */
	public void stopAll(){
		if(mProtoMicronet!=null){
			mProtoMicronet.stop();
		}
		
		if(networktaskMonitor!=null)
			networktaskMonitor.stop();
		
	   if(networktaskSocket!=null){
		   networktaskSocket.stop();
		  }
	   
	  if(networktaskTracking!=null)
      		networktaskTracking.stop();
	  
	   
	    if(networktaskTracking2!=null)
				networktaskTracking2.stopThread();
        
	    if(networkTaskBtPesee!=null)
	       networkTaskBtPesee.stop();

	    if(m_RS232Tracking!=null){
	        m_RS232Tracking.closeSerialPort(RS232ClassSocket.PORT.COM1);
	        m_RS232Tracking.closeSerialPort(RS232ClassSocket.PORT.COM2);
	    }
		
		// Disposes the heartbeat subscription and timer so that no timer fires on the discarded
		// instance.
		stopObservingTrameDeVie();

		if(EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
          
          for (SocketCallback listener : socketCallbackListeners) {
        	  listener.onSocketsReadyToStop();
          }
          
          m_Instance=null;		
	}
	
	//Kelina3
	
    SocketConnection.OnConnectListener TrackingConnectListenerKelina3;
	SocketConnection.OnDisconnectListener TrackingDisconnectListenerKelina3;
	SocketConnection.OnRecNewDataListener TrackingRecNewDataListenerKelina3;
	SocketConnection.OnPostExecuteListener TrackingPostExecuteListenerKelina3;
	 
	/**
	 * Takes its host and port from the getters, so setIpKelina3 and setPortKelina3trameinfo must
	 * come before restartConfig to take effect.
	 */
	private void setupInfoSocket()
	{		
		networkClassSocketKelina3 = NetworkClassSocketKelina3.getInstance();
		networkClassSocketKelina3.setOnConnectListener(TrackingConnectListenerKelina3);
		networkClassSocketKelina3.setOnDisconnectListener(TrackingDisconnectListenerKelina3);
		networkClassSocketKelina3.setOnPostExecuteListener(TrackingPostExecuteListenerKelina3);
		networkClassSocketKelina3.setOnRecNewMessageListener(TrackingRecNewDataListenerKelina3);
    	networkClassSocketKelina3.ip = getIpKelina3();
    	networkClassSocketKelina3.port = getPortKelina3trameinfo();
    	networkClassSocketKelina3.context = m_ctxt;
	}
	

	//micronet kelina 3
	 SocketConnection.OnConnectListener MicronetSocketConnectListenerKelina3;
	 SocketConnection.OnDisconnectListener MicronetSocketDisconnectListenerKelina3;
	 SocketConnection.OnRecNewDataListener MicronetSocketRecNewDataListenerKelina3;
	 SocketConnection.OnPostExecuteListener MicronetSocketPostExecuteListenerKelina3;
	
	/**
	 * Calling this again re-points the singleton Micronet socket at the current listener fields
	 * and host settings.
	 */
	public void setupMicronetSocket()
	{		
		networkClassSocketMicronetKelina3 = NetworkClassSocketMicronetKelina3.getInstance();
		networkClassSocketMicronetKelina3.setOnConnectListener(MicronetSocketConnectListenerKelina3);
		networkClassSocketMicronetKelina3.setOnDisconnectListener(MicronetSocketDisconnectListenerKelina3);
		networkClassSocketMicronetKelina3.setOnPostExecuteListener(MicronetSocketPostExecuteListenerKelina3);
		networkClassSocketMicronetKelina3.setOnRecNewMessageListener(MicronetSocketRecNewDataListenerKelina3);
		networkClassSocketMicronetKelina3.ip = getIpKelina3smicronet();
		networkClassSocketMicronetKelina3.port = getPortKelina3Micronet();
		networkClassSocketMicronetKelina3.context = m_ctxt;
	}
	//fin micronet kelina 3
	//Fin Kelina3
	 
	
	
	
		
		/*	**************************************************************************
		 * 								Tracking values Gestion -> getter
		**************************************************************************** */
		public double getAna1() {
			return mAna1;
		}

		public double getAna2() {
			return mAna2;
		}
		
		public double getAna3() {
			return mAna3;
		}
		
		public double getAna4() {
			return mAna4;
		}
		
		/**
		 * Any number outside 1..4 returns 0.
		 */
		public double getAna(int numAna) {
			switch(numAna){
			case 1:
				return getAna1();
			case 2:
				return getAna2();
			case 3:
				return getAna3();
			case 4:
				return getAna4();
			default:
				return 0;
			}
			
		}
		
		public boolean isContactOn(){
			try{
				return mContactOn;
			} catch (Exception e) {
				LOG.error("Error in isContactOn : "+e.getMessage() );
			}
			return false;
		}
		
		public boolean isTOR1On(){
			try{
				return m_TOR1;
			} catch (Exception e) {
				LOG.error("Error in isTOR1On : "+e.getMessage() );
			}
			return false;
		}

		public boolean isTOR2On(){
			try{
				return m_TOR2;
			} catch (Exception e) {
				LOG.error("Error in isTOR2On : "+e.getMessage() );
			}
			return false;
		}

		public boolean isTOR3On(){
			try{
				return m_TOR3;
			} catch (Exception e) {
				LOG.error("Error in isTOR3On : "+e.getMessage() );
			}
			return false;
		}

		public boolean isTOR4On(){
			try{
				return m_TOR4;
			} catch (Exception e) {
				LOG.error("Error in isTOR4On : "+e.getMessage() );
			}
			return false;
		}

		public boolean isTOR5On(){
			try{
				return m_TOR5;
			} catch (Exception e) {
				LOG.error("Error in isTOR5On : "+e.getMessage() );
			}
			return false;
		}

		public boolean isTOR6On(){
			try{
				return m_TOR6;
			} catch (Exception e) {
				LOG.error("Error in isTOR6On : "+e.getMessage() );
			}
			return false;
		}

		public boolean isTOR7On(){
			try{
				return m_TOR7;
			} catch (Exception e) {
				LOG.error("Error in isTOR7On : "+e.getMessage() );
			}
			return false;
		}

		public boolean isTOR8On(){
			try{
				return m_TOR8;
			} catch (Exception e) {
				LOG.error("Error in isTOR8On : "+e.getMessage() );
			}
			return false;
		}
	
		/**
		 * Number 1 maps to bit 0x80 and number 8 to bit 0x01; any other number gives false.
		 */
		public boolean isTOROn(int nTor){
			switch(nTor){
			case 1:
				return isTOR1On();
			case 2:
				return isTOR2On();
			case 3:
				return isTOR3On();
			case 4:
				return isTOR4On();
			case 5:
				return isTOR5On();
			case 6:
				return isTOR6On();
			case 7:
				return isTOR7On();
			case 8:
				return isTOR8On();
			default:
				return false;
			}
		}
		
		/**
		 * Returns the full parsed TOR integer, not only its low byte.
		 */
		public int getTORON(){
			try{
				return m_TOR;
			} catch (Exception e) {
				LOG.error("Error in getTORON : "+e.getMessage() );
			}
			return 0;
		}
		
		public float getLatitude(){
			try{
				return m_Lat;
			} catch (Exception e) {
				LOG.error("Error in getLatitude : "+e.getMessage() );
			}
			return 0;
		}
		
		public float getLongitude(){
			try{
				return m_Long;
			} catch (Exception e) {
				LOG.error("Error in getLongitude : "+e.getMessage() );
			}
			return 0;
		}

		public int getNbSat(){
			try{
				return m_NbSat;
			} catch (Exception e) {
				LOG.error("Error in getNbSat : "+e.getMessage() );
			}
			return 0;
		}
		
		public float getSpeed(){
			try{
				return m_Speed;
			} catch (Exception e) {
				LOG.error("Error in getSpeed : "+e.getMessage() );
			}
			return 0;
		}
		
		public float getCap(){
			try{
				return m_Cap;
			} catch (Exception e) {
				LOG.error("Error in getCap : "+e.getMessage() );
			}
			return 0;
		}
		
		public int getSignal(){
			try{
				return m_Signal;
			} catch (Exception e) {
				LOG.error("Error in getSignal : "+e.getMessage() );
			}
			return 0;
		}
		
		
		/**
		 * A non-numeric or empty date string is logged and gives 0.
		 */
		public int getDateGPSInt(){
			try{
				return Integer.parseInt(m_DateGPS);
			} catch (Exception e) {
				LOG.error("Error in getDateGPSInt : "+e.getMessage() );
			}
			return 0;
		}
		
		/**
		 * Six characters ab cd ef become "ab/cd/20ef". A string shorter than six characters throws
		 * and yields "01/01/2000".
		 */
		public String getDateGPSString(){
			try{
				return m_DateGPS.substring(0, 2)+"/"+m_DateGPS.substring(2, 4)+"/20"+m_DateGPS.substring(4, 6);
			} catch (Exception e) {
				LOG.error("Error in getDateGPSString : "+e.getMessage() );
			}
			return "01/01/2000";
		}
		
		public int getHourGPSInt(){
			try{
				return Integer.parseInt(m_HeureGPS);
			} catch (Exception e) {
				LOG.error("Error in getHourGPSInt : "+e.getMessage() );
			}
			return 0;
		}
		
		/**
		 * For example, "093015" gives "09:30:15". A string shorter than six characters gives
		 * "00:00:00".
		 */
		public String getHourGPSString(){
			try{
				return m_HeureGPS.substring(0, 2)+":"+m_HeureGPS.substring(2, 4)+":"+m_HeureGPS.substring(4, 6);
			} catch (Exception e) {
				LOG.error("Error in getHourGPSString : "+e.getMessage() );
			}
			return "00:00:00";
		}
		
		public String getLastTrameInfoReceived(){
			return mLastTrameInfoReceived;
		}
	
			/*	**************************************************************************
			 * 								CHRONO imputation Gestion -> getter
			**************************************************************************** */
			
		public int getImputationChrono(){
			// 0..3 from the low two bits of the $INFO chrono field; IMPUT_DISPO until a frame sets
			// it. The Kelina3 path writes trameinfo instead.
			return mImputationChrono;
		}
		
		/**
		 * With the contact off the link always counts as OK; with it on, bit 128 of the last $INFO
		 * chrono field decides.
		 */
		public boolean isLienChronoOK(){
			if(isContactOn())
				return mImputationLienOk;
			else{
				return true;
			}
		}
		
		/*	**************************************************************************
		 * 								Fin CHRONO imputation Gestion -> getter
			**************************************************************************** */
			
		/*	**************************************************************************
		 * 								Fin Tracking values Gestion -> getter
		**************************************************************************** */

	public void resetInfoPesee(){
		// -1 is the same value decodePoids uses for an incomplete weighing, so getPoids reads as
		// "no weight" until the next decode.
		mLastTrameInfoReceivedComplete =  "";	
		m_Poids = -1;
	}
	
	public void resetCumulPoids(){
	}
	
	/**
	 * Returns null when the codec is not yet configured or its getter throws.
	 */
	public LeveeBac getLastInfoLeveeBac(){
		try{
			return mProtoMicronet.getLastLeveeBac();
		}catch (Exception e){
			return null;
		}
	}
	
	public StioBab getLastInfoStIoNbab(){
		try{
			return mProtoMicronet.getLastStIoNbab();
		}catch (Exception e){
			return null;
		}
	}
	
	/**
	 * Attaches the weighing listeners, passes the Bluetooth device when known, and starts the task
	 * only if it is not already running. The tracking thread is stopped first, followed by a
	 * one-second pause.
	 */
	public void StartPeseeTask() {
    	   try{

    		   networkTaskBtPesee = NetworkClassSocketBtPesee.getInstance();
    		   
    		   networkTaskBtPesee.setOnConnectListener(NetworkClassSocketBtPeseeConnectListener);
    		   networkTaskBtPesee.setOnDisconnectListener(NetworkClassSocketBtPeseeDisconnectListener);
    		   networkTaskBtPesee.setOnPostExecuteListener(NetworkClassSocketBtPeseePostExecuteListener);
    		   networkTaskBtPesee.setOnRecNewMessageListener(NetworkClassSocketBtPeseeRecNewDataListener);
    		   
    		   
    		   if(uuid != null){
    			   networkTaskBtPesee.setBTDevice(mBTD);
    			   networkTaskBtPesee.setUUID(uuid);
    		   }
    		   if(m_ctxt != null){
    			   networkTaskBtPesee.setContext(m_ctxt);
    		   }
    		   
    		   // An AsyncTask runs once; a FINISHED task throws on execute, and the outer catch
    		   // logs it. With networktaskTracking2 still null, stopThread throws into the same
    		   // catch.
    		   if(networkTaskBtPesee.getStatus() != AsyncTask.Status.RUNNING){
               		networktaskTracking2.stopThread();
            	   
        		   try {
        			   int i = 1000;
        			   Thread.sleep(i);
        		   } catch (InterruptedException e) {
        			   e.printStackTrace();
        		   }

        		   // The Bluetooth weighing task is started only when mBTName2 is set.
        		   if(!mBTName2.isEmpty()){
	            	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	            	    	networkTaskBtPesee.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	            	    else
	            	    	networkTaskBtPesee.execute();
        		   }
            }
    		   
    	   } catch (Exception e){
    		   
    		   LOG.error("StartPeseeTask err :" + e.getMessage());
    	   }

    }
	
	NetworkClassSocketBtPesee.OnConnectListener NetworkClassSocketBtPeseeConnectListener = new NetworkClassSocketBtPesee.OnConnectListener() {

		@Override
		public void OnConnnect() {
	    	Log.i("OnConnectListener BT", "Connection bluetooth pesee ok");
	   		
	   		m_isConnected = true;

            connectionOK();
            
		}
	};
	
	
	NetworkClassSocketBtPesee.OnDisconnectListener NetworkClassSocketBtPeseeDisconnectListener = new NetworkClassSocketBtPesee.OnDisconnectListener(){
		@Override
		public void OnDisconnect(){
	    	Log.i("OnConnectListener BT", "Connection bluetooth pesee perdu");
			
			m_isConnected = false;
	    	connectionLost();
		}
    };
    
	/**
	 * Uses the same decoding as the tracking listener and shares mLastTrameInfoReceivedComplete
	 * with it, so fragments from both paths join one buffer.
	 */
	NetworkClassSocketBtPesee.OnRecNewDataListener NetworkClassSocketBtPeseeRecNewDataListener = new NetworkClassSocketBtPesee.OnRecNewDataListener(){
        @Override
        public void OnRecNewData(byte[]... values) {
        	int data = values.length;
        	if(data>0){
        		try {
        	        DocumentBuilderFactory dBF = DocumentBuilderFactory.newInstance();
        	        dBF.newDocumentBuilder();
        	        
        			try
        			{
        				mLastTrameInfoReceived = new String(values[0]);
        				if(mLastTrameInfoReceived.contains("$INFO")){
        					mLastTrameInfoReceivedNoCRC = mLastTrameInfoReceived.substring(0, mLastTrameInfoReceived.length() - 3);
        					decodeTrameInfo(mLastTrameInfoReceivedNoCRC.split(","),mLastTrameInfoReceived.substring(mLastTrameInfoReceived.length()-2));
        					
        					String[] sSplit = mLastTrameInfoReceivedNoCRC.split(",");
        					
        					m_DateGPS =  sSplit[18];
        					m_HeureGPS = sSplit[19];

        					mAna1 = Integer.parseInt(sSplit[10]);
        					mAna2 = Integer.parseInt(sSplit[11]);
        					mAna3 = Integer.parseInt(sSplit[12]);
        					mAna4 = Integer.parseInt(sSplit[13]);
        					
        					postAnaChanges();
        					
        					if (!sSplit[20].isEmpty()){
        						int imputTemp = Integer.parseInt(sSplit[20]);
        						mImputationChrono = imputTemp & 3;
        						mImputationLienOk = (imputTemp & 128) == 128 ? true : false;
        					}
        						
        			        int iOnOff = Integer.parseInt(sSplit[8]);
        			        mContactOn = (iOnOff==1) ? true : false;
        			        
        			        if(m_Old_TOR==-1){
        			        	m_Old_TOR =  Integer.parseInt(sSplit[9]);
        			        }
        			        m_TOR = Integer.parseInt(sSplit[9]);
        			        m_TORinfo = (byte)(m_TOR&0xFF);
        			        
        			        if(m_Old_TOR!=m_TORinfo){//TOR modifié
        			        	int diff = (m_Old_TOR)^m_TORinfo;
        			        	for(byte i = 1; i<=8;i++){
	        			        	if((diff >> (i-1)&1)==1){//ce bit a changé
	        			        		if((m_Old_TOR >> (i-1)&1)==1){//alors l'ancien est a 1 du coup ca veux dir eil passe a 0
	        			        			TORDesactivatedEvent eventTORDesactivated = new TORDesactivatedEvent(i);
	        									EventBus.getDefault().post(eventTORDesactivated);
	        							}else{//l'ancien est a 0 donc il passe a 1
	        			        			TORActivatedEvent eventTORActivated = new TORActivatedEvent(i);
	        									EventBus.getDefault().post(eventTORActivated);
	        							}
	        			        	}
	        			        }
        			        }
        			        
	        			    m_Old_TOR = m_TORinfo;
	        			    
	        			    m_TOR1 = (m_TOR&0x80)==0x80 ? true : false;
	        			    m_TOR2 = (m_TOR&0x40)==0x40 ? true : false;
	        			    m_TOR3 = (m_TOR&0x20)==0x20 ? true : false;
	        			    m_TOR4 = (m_TOR&0x10)==0x10 ? true : false;
	        			    m_TOR5 = (m_TOR&0x8)==0x08 ? true : false;
	        			    m_TOR6 = (m_TOR&0x4)==0x04 ? true : false;
	        			    m_TOR7 = (m_TOR&0x2)==0x02 ? true : false;
	        			    m_TOR8 = (m_TOR&0x1)==0x01 ? true : false;
	        			    
	        			    m_Long = Integer.parseInt(sSplit[3])/(180 * 60 *10000f);
	        			    m_Lat = Integer.parseInt(sSplit[2])/(180 * 60 *10000f);
	        			    m_Speed = Integer.parseInt(sSplit[6])/1000f/3600f;
	        			    m_Cap = Integer.parseInt(sSplit[7]);
	        			    
		        			m_NbSat = Integer.parseInt(sSplit[5]);
		        			m_Signal = Integer.parseInt(sSplit[4]);
	        			    
		        			newTrameInfoAvailable();
		        			
        				}else{
        					/****************************************************************************************/
        			    	//=========== TRAVAIL SUR PESEE SUIVANT SON TYPE
        					/****************************************************************************************/
        					mLastTrameInfoReceived = new String(values[0]);
        					
    						LOG.error("trame reçue OnRecNewDataListener : "+ mLastTrameInfoReceived);

        					if(ismModeTestPesee()){	  
        						newTramePeseeInfoBrutAvailable(mLastTrameInfoReceived);
        					}
        					
    	        			//AJOUTER LE NOUVEAU PAQUET A L ANCIEN
    	        			mLastTrameInfoReceivedComplete = mLastTrameInfoReceivedComplete+mLastTrameInfoReceived;
    						
    	        			LOG.error("trame reçue OnRecNewDataListener concat info : "+ mLastTrameInfoReceivedComplete);
    						m_Poids = PeseeManager.getInstance().decodePoids(mTypePeseeConfig,mLastTrameInfoReceivedComplete);
    						
    						
    						LOG.error("decodage result : "+ m_Poids);
    	        			// As in the tracking path, only a result other than -1 is posted and
    	        			// clears the buffer.
    	        			if(m_Poids!=-1){
            					LOG.error("NetworkClassSocketBtPeseeRecNewDataListener newTramePeseeAvailable 1 ");
			                	NewTramePeseeReceivedEvent eventPesee = new NewTramePeseeReceivedEvent(m_Poids);
			                	EventBus.getDefault().post(eventPesee);
			                	mLastTrameInfoReceivedComplete = "";
    	        			}
	            		}
	        		}
        			catch (Exception e)
        			{
        				//TODO faire une notification bas niveau (gui) de ce qui se passe
        				LOG.error("trame reçue OnRecNewDataListener : "+ e.getMessage());
        			}
        		} catch (ParserConfigurationException e) {
        			//TODO faire une notification bas niveau (gui) de ce qui se passe
        			LOG.error("trame reçue OnRecNewDataListener ParserConfigurationException : "+ e.getMessage());
        		}
        	}
        }
	};
	
	NetworkClassSocketBtPesee.OnPostExecuteListener NetworkClassSocketBtPeseePostExecuteListener = new NetworkClassSocketBtPesee.OnPostExecuteListener(){
		@Override
		public void OnPostExecute(boolean isConnected) {
	    	Log.i("OnPostExecuteListenerBT", "Connection bluetooth perdu");

		}
    };
    
	
    /*	**************************************************************************
	 * 								Fin specific pesée
	**************************************************************************** */

    /*	**************************************************************************
	 * 								Getter et Setter 
	**************************************************************************** */

	public void setIpNPort(String ipNPort) {
		// Read by doInBackground and onPostExecute, so it must be set before configure or
		// restartConfig.
		this.ipNPort = ipNPort;
	}

	public void setIpKelina(String ipKelina) {
		this.ipKelina = ipKelina;
	}

	public int getPortKelina3trameinfo() {
		return portKelina3trameinfo;
	}

	public void setPortKelina3trameinfo(int portKelina3trameinfo) {
		this.portKelina3trameinfo = portKelina3trameinfo;
	}

	public int getPortKelina3Micronet() {
		return portKelina3Micronet;
	}

	public void setPortKelina3Micronet(int portKelina3Micronet) {
		this.portKelina3Micronet = portKelina3Micronet;
	}

	public String getIpKelina3() {
		return ipKelina3;
	}

	public void setIpKelina3(String ipKelina3) {
		this.ipKelina3 = ipKelina3;
	}

	public String getIpKelina3smicronet() {
		return ipKelina3smicronet;
	}

	public void setIpKelina3smicronet(String ipKelina3smicronet) {
		this.ipKelina3smicronet = ipKelina3smicronet;
	}
	/*	**************************************************************************
	 * 								Fin Getter et Setter 
	**************************************************************************** */


     /*	**************************************************************************
	 * 								Getter et Setter agit specifique
	**************************************************************************** *//*
     */
    

	//specifique bab
	public boolean sendDebutCircuitBab(String idTypeTournee,String libelleTournee,String idCircuit,String libelleCircuit,
									   String indexMom,String indexSoir,String indexLundi,String indexMardi
									   ,String indexMercredi,String indexJeudi,String indexVendredi,String indexSamedi){
		
		// Passes the circuit data straight to the codec and returns its result; the codec sends
		// through SendDataTask.
		return mProtoMicronet.SendTrameDebutCircuitIDEA(idTypeTournee,libelleTournee,idCircuit,libelleCircuit,
				   indexMom,indexSoir,indexLundi,indexMardi,indexMercredi,indexJeudi,indexVendredi,indexSamedi);
		 
	}
	
	public boolean sendFinCircuitBab(String idCircuit,String actionSurCompteur){
		return mProtoMicronet.SendTrameFinCircuitIDEA(idCircuit,actionSurCompteur);
	}
	
	public void sendRAZHistoBab(){
		mProtoMicronet.SendTrameRazHistoIDEA();
	}
	
	/**
	 * The checklist flag is 1 for start; finCklNbab sends 0 for end.
	 */
	public boolean debutCklNbab(){
		return mProtoMicronet.SendCheckListNbab(1);
	}

	public boolean finCklNbab(){
		return mProtoMicronet.SendCheckListNbab(0);
	}
	
	/**
	 * A missing file sends nothing. Otherwise the file is parsed as XML and serialized back to
	 * bytes; if the transform fails, genXml stays null and null is passed to the codec.
	 */
	public void SendConfigFileToNbab(String filepath){
		
		try{
		    File file = new File(filepath);
		    if (file.exists()){
		    	//TODO lancer une fenetre de chargement
		        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(FileTools.readFileToStr(file,false))));
		    	byte[] genXml = null;
		        DOMSource source = new DOMSource(doc);
		        try {
		        	ByteArrayOutputStream out = new ByteArrayOutputStream();
		            StreamResult result = new StreamResult(out);
		            TransformerFactory.newInstance().newTransformer().transform(source, result);
		            genXml = out.toByteArray();
		        } catch (TransformerException e) {
		            e.printStackTrace();
		        }
		        
		   		mProtoMicronet.SendParamToNbab(genXml);
		   		 
		   		
		    }
		}catch (SAXException e) {
			e.printStackTrace();
		}catch (IOException e) {
		    e.printStackTrace();} catch (Exception e){
		   		LOG.error("SendConfigFileToNbab err :" + e.getMessage());
		}
	}
	

	
	/**
	 * Same read, parse and re-serialize steps as SendConfigFileToNbab, but the bytes go to the
	 * button configuration command.
	 */
	public void sendConfigBoutonToNbab(String filepath){
		try{
		    File file = new File(filepath);
		    if (file.exists()){
		    	//TODO lancer une fenetre de chargement
		        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(FileTools.readFileToStr(file,false))));
		    	byte[] genXml = null;
		        DOMSource source = new DOMSource(doc);
		        try {
		        	ByteArrayOutputStream out = new ByteArrayOutputStream();
		            StreamResult result = new StreamResult(out);
		            TransformerFactory.newInstance().newTransformer().transform(source, result);
		            genXml = out.toByteArray();
		        } catch (TransformerException e) {
		            e.printStackTrace();
		        }
		        
		   		mProtoMicronet.SendConfigBoutonToNbab(genXml);
		   		 
		   		
		    }
		}catch (SAXException e) {
			e.printStackTrace();
		}catch (IOException e) {
		    e.printStackTrace();} catch (Exception e){
		   		LOG.error("SendConfigFileToNbab err :" + e.getMessage());
		}
	}
	
	public void sendTrameEtenduBUSIDEA(byte[] command){
		// Wraps the given command bytes as an extended frame with fixed type and target arguments.
		mProtoMicronet.SendTrameEtendue('B', "ITA",command);
	}
	
	//demandeCompteurIDEA
	public void demandeCompteurIDEA(){
		mProtoMicronet.sendDemandeInfoCompteursIDEA();		
	}
	
	/**
	 * Passes field2zero unchanged to the codec's counter reset request.
	 */
	public void demandeRAZCompteurIDEA(byte field2zero){
		mProtoMicronet.sendDemandeRazCompteursIDEA(field2zero);		
	}
	
	public void sendTrameForceProchainBac(byte iteration,String id){
		mProtoMicronet.sendTrameForceProchainBac(iteration,id);		
	}
	
	public void sendTrameForceBlocBacSansPuce(byte iteration,int bacSansPuceWeight){
		mProtoMicronet.sendTrameForceBlocBacSansPuce(iteration,bacSansPuceWeight);		
	}
	
	public void sendTrameInhipStop(byte request){
		mProtoMicronet.sendTrameInhipStop(request);		
	}
	
	/*	**************************************************************************
	 * 								Fin Getter et Setter agit specifique
	**************************************************************************** */
	   
	
	public boolean isSocketMicronetK3ConnectionOK() {
		// Reads the socket's own isConnected field, not m_isSocketMicronetConnected.
		if(networkClassSocketMicronetKelina3 != null){
			if(networkClassSocketMicronetKelina3.isConnected){
				return true;
			}
		}
		return false;
	}
	
	public boolean isTrameInfoSocketK3ConnectionOK() {
		
		if(networkClassSocketKelina3 != null){
			if(networkClassSocketKelina3.isConnected){
				return true;
			}
		}
		return false;
	}

	/**
	 * Identification status is the Micronet socket status alone.
	 */
	public boolean isIdentificationConnectionOk() {
		return isSocketMicronetK3ConnectionOK();
	}

	/**
     * Event Bus onEvent Section
     * Section on event avec le SRC = mProtoMicronet
     */
	
	@Subscribe(threadMode = ThreadMode.MAIN)  
    public void onEvent(Protomicronet.onRecMsgHelloBab msgReceived) {  
                            // EventBus delivers this on the main thread because of
                            // ThreadMode.MAIN; the latest hello replaces the stored one.
                            msgBabHello = msgReceived.getInformationNbab();
    						Log.d("onRecMsgHelloBab","KelinaManager onRecMsgHelloBab " +
    								"Version="+msgBabHello.getVersion()+
    								";VersionApp="+msgBabHello.getVersionAPP()+
    								";Modele="+msgBabHello.getModele()+
    								";NID="+msgBabHello.getNIDToString()+
    								";Prog="+msgBabHello.getPrg()+
    								";N/S="+msgBabHello.getNumeroSerie()+
    								";CodeCamion="+msgBabHello.getCodeCam()
    								);
	}
	
	/**
     * Fin Event Bus onEvent Section
     */
	
    /*	**************************************************************************
	 * 								trame de vie bab Nbab
	**************************************************************************** */
	
    public void observeTrameDeVie(){
    	 // Nothing is observed without the Micronet socket, and each call replaces the previous
    	 // subscription.
    	 if(trameDeVieObserver != null) trameDeVieObserver.dispose();
    	 // The subscription is made on the socket that exists now; a later setupMicronetSocket
    	 // does not move it.
    	 if(networkClassSocketMicronetKelina3 != null){
    	 networkClassSocketMicronetKelina3.getInObservable().subscribe(trameDeVieObserver = new DisposableObserver<Object>() {
			 
			 @Override
			 public void onNext(Object o) {
	 	        	  char id  = '0';

				 try{
					 // Byte 4 is read as the frame id and byte 1 must equal 0xFB. Ids outside
					 // onlineFrameTypes are ignored. Arrays too short for these indexes throw and
					 // are caught below.
					 id =  (char)((byte[])o)[4];

					 if(((byte[])o)[1] ==(byte)0xFB ){
		        	  if(Protomicronet.onlineFrameTypes.contains(id)){
		        		  switch(id){
		        		  case 'b':
		        			  byte type = ((byte[])o)[8];
		        			  // Masking turns the signed byte into 0..255 before the lookup; for
		        			  // example, a byte of -2 becomes 254. Id 'x' is accepted without this
		        			  // check.
		        			  if(Protomicronet.decodedBinaryMessages.contains(type & 0xFF)){
		        				  isComNbabOK = true;
		        				  startIdleWatcher();

		        			  }

		        			  break;
		        		  case 'x':
		        			  isComNbabOK = true;

		        			  startIdleWatcher();

		        			  break;
		        		  }
		        	  }
					 }
			 	        	  
				  }catch (Exception e){
					  e.printStackTrace();
				  }
		        	  
			 }

				// After an error the stream ends and isComNbabOK keeps its value until the idle
				// timer fires.
				@Override
				public void onError(Throwable e) {
					
				}

				@Override
				public void onComplete() {
					
				}
		 
	    });
	    	 
	    }
    }
    
	/**
	 * The pending idle timer; replaced by each startIdleWatcher call and disposed by
	 * stopObservingTrameDeVie.
	 */
	private Disposable idleCheckDisposable;
	private DisposableObserver<Object> trameDeVieObserver;
	/**
	 * Each accepted frame restarts a 30-second countdown, so isComNbabOK drops to false only after
	 * 30 quiet seconds. For example, frames at 0 s and 20 s make it false at 50 s.
	 */
	private void startIdleWatcher(){
		Log.d("KelinaManager","trame de vie idlewatcher started 30sec");
		if(idleCheckDisposable != null && !idleCheckDisposable.isDisposed()){
			idleCheckDisposable.dispose();
		}
		Single.timer(30, TimeUnit.SECONDS) 
				.subscribeOn(Schedulers.computation()) 
				.subscribe(new SingleObserver<Long>() {
					@Override
					public void onSubscribe(Disposable d) {
						// The handle is stored on subscribe so that the next call or
						// stopObservingTrameDeVie can cancel this timer.
						idleCheckDisposable = d;
					}

					@Override
					public void onSuccess(Long value) {
						LOG.error("trame de vie idle");
						isComNbabOK = false;
					}

					@Override
					public void onError(Throwable e) {
						LOG.error("check idle trame de vie error"+e.getMessage());
					}
				});
	}

	/**
	 * Stops the timer and the frame subscription. isComNbabOK keeps its current value.
	 */
	public void stopObservingTrameDeVie(){
		if(trameDeVieObserver != null) trameDeVieObserver.dispose();
		if ( idleCheckDisposable != null && !idleCheckDisposable.isDisposed()) {
            idleCheckDisposable.dispose();
            Log.d("KelinaManager","trame de vie idlewatcher stopped" );
        }
	}

	/**
	 * Sends the ASCII macro over the Kelina3 info socket through SendDataTask2. Without that
	 * socket nothing is sent and only the unseen task result is false.
	 */
	public void getConfigNbab(){
        try {
            Log.d("getConfigNbab","send macro "+"E:GETALLPARAMBAB(BAB1)"+" to k3:2020");
            new SendDataTask2().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,    
            "E:GETALLPARAMBAB(BAB1)".getBytes()
            );
        }catch (Exception e){
            Log.e("OnSendDataAstPMK3","networkClassSocketMicronetKelina3 OnSendData err: "+e.getMessage());
        }
	}

    public void getMsgHelloNbab(){
        try {
            Log.d("getMsgHelloNbab","send macro "+"E:SENDHELLOBAB(BAB1)"+" to k3:2020");
            new SendDataTask2().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "E:SENDHELLOBAB(BAB1)".getBytes()
            );
        }catch (Exception e){
            Log.e("OnSendDataAstPMK3","networkClassSocketMicronetKelina3 OnSendData err: "+e.getMessage());
        }
    }

	/**
	 * Reads the current singleton through getInstance rather than this object. Bluetooth mode
	 * needs the gateway connection, and Kelina3 mode needs both sockets connected.
	 */
	public boolean isKelinaConnectionOk() {
        final KelinaManager kelinaManager = KelinaManager.getInstance();
        if (kelinaManager.isUseBluetoothPasserelle()) {
            if (kelinaManager.isBluetoothConnectedToPasserelle()) {
                return true;
            }
        }
        if (kelinaManager.isUseKelina3Wifi()) {
            if (kelinaManager.isTrameInfoSocketK3ConnectionOK() && kelinaManager.isSocketMicronetK3ConnectionOK()) {
                return true;
            }
        }
    	return false;
	}

	/**
	 * Returns the object made by the last configure; null before it.
	 */
	public CompoTrameInfo getInfoCan(){
		return mInfoCanChrono;
	}

	/**
	 * Classes Utils
	 */

	public static class K3SocketConnectionEvent {
		/**
		 * These are the only two states posted, both from the Micronet socket listeners.
		 */
		static final public int CONNECTED = 1;
		static final public int DISCONNECTED = 0;

		private final int state;

		public K3SocketConnectionEvent(int state) {
			this.state = state;
		}

		public int getState() {
			return state;
		}
	}

	/**
	 * Fin Classes Utils
	 */
}
