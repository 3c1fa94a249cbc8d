package fr.garrivex.android.kelina;

import android.content.Context;

import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.android.kelina.protomicronet.Encodeur;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.android.util.infoMobile.NotConfiguredException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CheckCircuitVersionController
{

	private static Logger LOG = LoggerFactory.getLogger(CheckCircuitVersionController.class);
	private static CheckCircuitVersionController mInstance;
	private Context mContext;

	private Protomicronet mPM = null;
	private Encodeur mEnc = null;
	private boolean isConfigure = false;
	private String mImei = "";
	String m_URL = "";
	String mUrl = "";
	String mPathToFolder = "";
	String mPathToFile = "";
	int mIdClient = -1;
	int mIdCircuit = -1;
	String mShortNameCircuit = "";
	int mVersionCircuit = -1;
	String mFileToCheck;

	volatile Thread mThread = null;

	private volatile boolean haveFinished = false;

	// prevent external use (new)
	private CheckCircuitVersionController()
	{}

	public static CheckCircuitVersionController getInstance()
	{
		// we must creating an instance of the Singleton
		if (mInstance == null)
		{
			// Double-checked creation, so only one instance is made when threads race on the first
			// call.
			synchronized (CheckCircuitVersionController.class)
			{
				if (mInstance == null)
				{
					mInstance = new CheckCircuitVersionController();
				}
			}
		}
		return mInstance;

	}
	
	/**
	 * The singleton is dropped, so the next getInstance returns a new instance that must be
	 * configured again.
	 */
	public void stopAllToExit()
	{
		Thread mThread = this.mThread;
		if (mThread != null)
		{
			try
			{
				mThread.interrupt();
				mPM.stop();
			} catch (Exception e)
			{
				LOG.error("error in stopAllToExit : " + e.getMessage());
			}
		}
		mInstance = null;
	}

	/**
	 * Configuration for the controler (MUST BE CALLED at least once)
	 * 
	 * @param context
	 *            App context
	 * @param idKelina
	 *            Identification of the Kelina
	 * @param mPathToFolder
	 *            Path to the kelina circuit files : will be added "CheckFileVersion/" to use proprement
	 * @param idClient idClient - 1 digit
	 */
	public void configure(Context context, String idKelina, String mPathToFolder, int idClient)
	{
		mContext = context;
		mImei = idKelina;
		this.mIdClient = idClient;
		
		// A trailing '/' is added so that the appended names become children, e.g. "/sdcard/k"
		// gives "/sdcard/k/CheckFileVersion/".
		if (!mPathToFolder.endsWith("/"))
		{
			mPathToFolder = mPathToFolder + "/";
		}
		
		this.mPathToFolder = mPathToFolder;

		this.mPathToFile = this.mPathToFolder + "CheckFileVersion/";
		
		mPM = new Protomicronet();
		mPM.tmpdir = mContext.getCacheDir().getPath();
		mPM.setRepMo(mPathToFolder + "repMo");
		mPM.setRepMt(mPathToFolder + "repMt");

		mEnc = new Encodeur();

		isConfigure = true;
	}

	/**
	 * Return the path to files (/& the missing last "/")
	 * @return like "/mnt/folder/CheckFileVersion/"
	 */
	public String getPathToFiles()
	{
		return mPathToFile;
	}

	/**
	 * Update the cricuit file by check with the server and load circuit
	 * @param url Access url to\nWeb server
	 * @param idCircuit Circuit to check
	 * @param circuitName Name of the circuit, to add next to it's id
	 * @param actualVersionCircuit Version of the circuit currently held
	 * @param idClient idClient - 1 digit
	 * @throws NotConfiguredException if configure was not called
	 */
	public void launchCheckCircuitVersion(String url, String idCircuit, String circuitName, int actualVersionCircuit, String idClient) throws NotConfiguredException
	{
		if (!isConfigure)
		{
			throw new NotConfiguredException("CheckCircuitVersionController not configured !!!");
		}
		
		mUrl = url;
		// The url is expected to end with '/', because "transparent.php" is appended directly.
		m_URL = mUrl + "transparent.php?imei=" + mImei + "&ver=10";
		// Non-numeric ids throw NumberFormatException here, before any thread is started.
		mIdClient = Integer.parseInt(idClient);
		mIdCircuit = Integer.parseInt(idCircuit);
		mShortNameCircuit = circuitName;
		mVersionCircuit = actualVersionCircuit;
		// Reset before starting, so a poll does not see the previous run's true.
		haveFinished = false;
		
		checkCircuitVersion(idCircuit);
	}
	
	/**
	 * Update the cricuit file by check with the server and load circuit
	 * @param url Access url to\nWeb server
	 * @param idCircuit Circuit to check
	 * @param circuitName Name of the circuit, to add next to it's id
	 * @param actualVersionCircuit Version of the circuit currently held
	 * @param idClient idClient - 1 digit
	 * @throws NotConfiguredException if configure was not called
	 */
	public void launchCheckCircuitVersion(String url, int idCircuit, String circuitName, int actualVersionCircuit, int idClient) throws NotConfiguredException
	{
		if (!isConfigure)
		{
			throw new NotConfiguredException("CheckCircuitVersionController not configured !!!");
		}
		// Reset before starting, so a poll does not see the previous run's true.
		haveFinished = false;
		mUrl = url;
		m_URL = mUrl + "transparent.php?imei=" + mImei + "&ver=10";
		mIdClient = idClient;
		mIdCircuit = idCircuit;
		mShortNameCircuit = circuitName;
		mVersionCircuit = actualVersionCircuit;
		
		checkCircuitVersion(mIdCircuit + "");
	}

	private void checkCircuitVersion(String circuitToCheck)
	{
		mFileToCheck = circuitToCheck;
		// Each launch starts a new thread that reads the shared fields as set by the latest
		// launch.
		new CheckCircuitVersionThread().start();
	}

	private class CheckCircuitVersionThread extends Thread
	{
		@Override
		public void run()
		{
			// The thread is published so that stopAllToExit can stop it. It is cleared only after
			// the whole post chain, including nested posts, has returned.
			mThread = this;
			// The version is narrowed to a short, so values above 32767 wrap; for example, 40000
			// is sent as -25536.
			byte[] data = mEnc.EncodeDemandeVersionCircuit(mIdClient, mIdCircuit, (short) mVersionCircuit);
			byte[] dataT = mEnc.EncodeTrameT(data);
			postDataToRemoteUrl(dataT);
			mThread = null;
		}
	}

	/**
	 * Tell if the check circuit version have finished or not
	 * @return true : over, not finishd otherwise
	 */
	public boolean haveFinished()
	{
		return haveFinished;
	}

	private void postDataToRemoteUrl(byte[] data)
	{
		HttpURLConnection connection = null;
		try
		{
			// The flag is reset on every post, so the nested post keeps it false until its own
			// reply has been handled.
			haveFinished = false;
			URL url = new URL(m_URL);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestProperty("User-Agent", TransfertHTTP.UserAgentValue(mImei));
			connection.setDoOutput(true);
			connection.setRequestProperty("Accept-Charset", "UTF-8");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			connection.setRequestProperty("Content-Length", "" + data.length);
			connection.setRequestProperty("Content-Type", "text/html");

			OutputStream os = connection.getOutputStream();
			os.write(data, 0, data.length);// write parameters
			os.close();

			if (connection.getContentType().equals("text/html"))
			{
				// get stream
				InputStream input = connection.getInputStream();
				BufferedInputStream in = new BufferedInputStream(input);
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

				int r;
				for (r = in.read(); r != -1; r = in.read())
				{
					byteArrayOutputStream.write((byte) r);
				}
				byte[] track = byteArrayOutputStream.toByteArray();
				input.close();

				if (track.length > 0)
				{
					// Only a body starting with 0xF0 0xFA is decoded; any other body leaves
					// haveFinished false.
					if (track[0] == (byte) 0xF0 && track[1] == (byte) 0xFA)//Si c'est une trame protomicronet
					{
						// The listener is set before DecodeTrame so that it fires for this frame.
						// A newer server version triggers a send request, which is posted on this
						// same thread; its reply is expected to come back as
						// application/octet-stream.
						mPM.setOnRecVersionCircuitListener(new Protomicronet.OnRecVersionCircuitListener()
						{
							@Override
							public void OnRecVersionCircuit(int idClient, short version)
							{
								// An equal or older server version ends the check without any
								// download.
								if (version > mVersionCircuit)
								{
									byte[] data = mEnc.EncodeDemandeEnvoiCircuit(mIdClient, mIdCircuit);
									byte[] dataT = mEnc.EncodeTrameT(data);
									mPM.SendData(dataT);
									postDataToRemoteUrl(dataT);
								}
								else
								{
									haveFinished = true;
								}
							}
						});

						mPM.DecodeTrame(track);
					}
				}
			}
			else
				//Receive a circuit			
				if (connection.getContentType().equals("application/octet-stream"))
				{
					String nameFile = connection.getHeaderField("Content-Disposition");
					String eTag = connection.getHeaderField("etag");
					nameFile = nameFile.trim().replace("filename=", "");
					String nomFichierGZ = nameFile;
					String nomFichierDCR = nameFile.replace(".gz", "");
					// Backslashes become ';' so that only the last path segment is kept, with its
					// first "CIRCUIT" removed. For example, "filename=a\CIRCUIT7.dcr.gz" is saved
					// as "a\CIRCUIT7.dcr.gz" and decompressed to "7.dcr".
					nomFichierDCR = nomFichierDCR.replace("\\", ";");
					if (nomFichierDCR.startsWith(";"))
					{
						nomFichierDCR = nomFichierDCR.replaceFirst(";", "");
					}
					String[] nomSplitted = nomFichierDCR.split(";");
					nomFichierDCR = nomSplitted[nomSplitted.length -1].replaceFirst("CIRCUIT", "");		
					// Both the compressed and the decompressed names are checked before getFile
					// runs, so nothing is written when either one resolves outside mPathToFile.
					fileInFolder(mPathToFile, nameFile);
					fileInFolder(mPathToFile, nomFichierDCR);

					boolean success = TransfertHTTP.getFile(connection, mPathToFile, nameFile);//On télécharge le fichier

					if (nomFichierGZ.toUpperCase().contains(".GZ") && success)
					{
						LibUtils.unGunzipFile(mPathToFile + nomFichierGZ, mPathToFile + nomFichierDCR, 3);//On décompresse le fichier
					}
					
					// This is set whether or not the download and decompression succeeded.
					haveFinished = true;
					
					if (!eTag.isEmpty())
					{
						new TransfertHTTP.SendEtagThread(mUrl, eTag).start();
					}
				}
		} catch (Exception e)
		{
			// Any exception, including a rejected file name, is only logged, and haveFinished
			// stays as it was.
			LOG.error("Error in sendData : " + e.getMessage());
		} finally
		{
			if (connection != null)
			{
				connection.disconnect();
			}
		}
	}

	private static File fileInFolder(String folder, String name) throws IOException
	{
		File base = new File(folder).getCanonicalFile();
		File file = new File(folder + name);
		// The canonical path of the file must lie strictly inside the canonical folder, so a name
		// that climbs out with "../" or resolves to the folder itself throws IOException. For
		// example, folder "/a/CheckFileVersion/" and name "../x" resolve to "/a/x", which is
		// rejected.
		if (!file.getCanonicalPath().startsWith(base.getPath() + File.separator))
		{
			throw new IOException("File name outside of " + folder + " : " + name);
		}
		return file;
	}
	
	
}
