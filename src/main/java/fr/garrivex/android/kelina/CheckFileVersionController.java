package fr.garrivex.android.kelina;

import android.content.Context;

import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.android.kelina.protomicronet.Encodeur;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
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

public class CheckFileVersionController
{

	private static Logger LOG = LoggerFactory.getLogger(CheckFileVersionController.class);
	private static CheckFileVersionController mInstance;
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
	String mFileToCheck;

	public final static String CHECK_PLANNING = "PLAN";
	public final static String CHECK_ZONE = "ZONE";
	public final static String CHECK_ANOMALIE = "ANOM";
	public final static String CHECK_ANNUAIRE = "ANNU";
	public final static String CHECK_LST_CIRCUIT = "LSTCIRC";
	private final static String FILE_PLANNING = "PlanningCircuit.xml";
	private final static String FILE_ZONE = "LesZones.xml";
	private final static String FILE_ANOMALIE = "dico.xml";
	private final static String FILE_ANNUAIRE = "RepertoireTel.xml";
	private final static String FILE_CIRCUIT = "LesCircuits.xml";

	/**
	 * This is a ';'-joined list of every item, usable directly as fileToCheck.
	 */
	public final static String CHECK_ALL = CHECK_PLANNING + ";" + CHECK_ZONE + ";" + CHECK_ANOMALIE + ";" + CHECK_ANNUAIRE + ";" + CHECK_LST_CIRCUIT;

	volatile Thread mThread = null;

	private volatile boolean haveFinished = false;

	private CheckFileVersionController()
	{}// prevent external use (new)

	public static CheckFileVersionController getInstance()
	{
		// we must creating an instance of the Singleton
		if (mInstance == null)
		{
			// Double-checked creation, so only one instance is made when threads race on the first
			// call.
			synchronized (CheckFileVersionController.class)
			{
				if (mInstance == null)
				{
					mInstance = new CheckFileVersionController();
				}
			}
		}
		return mInstance;
	}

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
		// The singleton is dropped, so the next getInstance needs configure again.
		mInstance = null;
	}

	/**
	 * Configuration for the controler (MUST BE CALLED at least once)
	 * 
	 * @param context Android App context
	 * @param idKelina Identification of the Kelina
	 * @param mPathToFolder Path to the kelina circuit files : will be added "CheckFileVersion/" to use proprement
	 * @param idClient idClient - 1 digit
	 */
	public void configure(Context context, String idKelina, String mPathToFolder, int idClient)
	{
		mContext = context;
		mImei = idKelina;
		mIdClient = idClient;

		// A trailing '/' is added so that "repMo" and "CheckFileVersion/" become child paths.
		if (!mPathToFolder.endsWith("/"))
		{
			mPathToFolder = mPathToFolder + "/";
		}

		this.mPathToFolder = mPathToFolder;

		mPathToFile = this.mPathToFolder + "CheckFileVersion/";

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
	 * Update the file (update route, stands, zones, dealing, anomalies list)
	 * @param url Access url to\nWeb server
	 * @param fileToCheck Item to check (can be multiple, just separe by ';')
	 * @param idClient idClient - 1 digit
	 * @throws NotConfiguredException if configure was not called
	 */
	public void launchCheckFileVersion(String url, String fileToCheck, String idClient) throws NotConfiguredException
	{
		if (!isConfigure)
		{
			throw new NotConfiguredException("CheckFileVersionController not configured !!!");
		}
		mUrl = url;
		m_URL = mUrl + "transparent.php?imei=" + mImei + "&ver=10";
		// Non-numeric ids throw NumberFormatException here, before any thread is started.
		mIdClient = Integer.parseInt(idClient);
		checkFileVersion(fileToCheck);
	}

	/**
	 * Update the file (update route, stands, zones, dealing, anomalies list)
	 * @param url Access url to\nWeb server
	 * @param fileToCheck Item to check (can be multiple, just separe by ';')
	 * @param idClient idClient - 1 digit
	 * @throws NotConfiguredException if configure was not called
	 */
	public void launchCheckFileVersion(String url, String fileToCheck, int idClient) throws NotConfiguredException
	{
		if (!isConfigure)
		{
			throw new NotConfiguredException("CheckFileVersionController not configured !!!");
		}
		mUrl = url;
		m_URL = mUrl + "transparent.php?imei=" + mImei + "&ver=10";
		mIdClient = idClient;
		checkFileVersion(fileToCheck);
	}

	private void checkFileVersion(String fileToCheck)
	{
		mFileToCheck = fileToCheck;
		haveFinished = false;
		Thread thread = new CheckFileVersionThread();
		mThread = thread;
		thread.start();
	}

	private class CheckFileVersionThread extends Thread
	{
		@Override
		public void run()
		{
			mThread = this;
			// fileToCheck is sent as given, so a multi-item check is one ';'-separated string.
			byte[] data = mEnc.EncodeDemandeVersionFichier(mIdClient, mFileToCheck);
			byte[] dataT = mEnc.EncodeTrameT(data);
			postDataToRemoteUrl(dataT);
			mThread = null;
		}
	}

	/**
	 * Tell if the check File version have finished or not
	 * @return true : over, not finishd otherwise
	 */
	public boolean haveFinished()
	{
		// This also returns true whenever no thread is running: before any launch, after an error,
		// or when the server reports no differing file, since no download then sets the flag.
		return haveFinished || mThread == null;
	}

	private void postDataToRemoteUrl(byte[] data)
	{
		HttpURLConnection connection = null;
		try
		{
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
			try
			{
				os.write(data, 0, data.length);// write parameters
			} finally
			{
				os.close();
			}

			if (connection.getContentType().equals("text/html"))
			{
				// get stream
				InputStream input = connection.getInputStream();
				BufferedInputStream in = new BufferedInputStream(input);
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

				try
				{
					int r;
					for (r = in.read(); r != -1; r = in.read())
					{
						byteArrayOutputStream.write((byte) r);
					}
				} finally
				{
					input.close();
				}
				byte[] track = byteArrayOutputStream.toByteArray();

				if (track.length > 0)
				{
					if (track[0] == (byte) 0xF0 && track[1] == (byte) 0xFA)// Si
					// c'est
					// une
					// trame protomicronet
					{
						mPM.setOnRecVersionFichiersListener(new Protomicronet.OnRecVersionFichiersListener()
						{
							@Override
							public void OnRecVersionFichiers(String s)
							{
								String[] tabS = s.split(";");
								// This is a bitset of the files to request: PLAN 0x01, ZONE 0x02,
								// ANOM 0x04, ANNU 0x08, LSTCIRC 0x40. For example, a reply
								// "PLAN:3;ZONE:5" with local versions 3 and 4 gives 0x02. Bits are
								// added, so an entry repeated in the reply adds its value twice.
								int fichiersAMasque = 0;
								for (String currentS : tabS)
								{
									String fichierDistantVersion = "-1";
									String currentNomFichier = "";
									String nomFichierAVerifier = "";
									int mask = 0;
									// An entry without ':' keeps an empty name, and an unknown
									// name keeps mask 0; neither adds to the request.
									int pos = currentS.indexOf(':');
									if (pos > -1)
									{
										fichierDistantVersion = currentS.split(":")[1];
										currentNomFichier = currentS.split(":")[0];
									}
									if (currentNomFichier.equals(CHECK_PLANNING))
									{
										nomFichierAVerifier = FILE_PLANNING;
										mask = 0x01;
									}
									if (currentNomFichier.equals(CHECK_ZONE))
									{
										nomFichierAVerifier = FILE_ZONE;
										mask = 0x02;
									}
									if (currentNomFichier.equals(CHECK_ANOMALIE))
									{
										nomFichierAVerifier = FILE_ANOMALIE;
										mask = 0x04;
									}
									if (currentNomFichier.equals(CHECK_ANNUAIRE))
									{
										nomFichierAVerifier = FILE_ANNUAIRE;
										mask = 0x08;
									}
									if (currentNomFichier.equals(CHECK_LST_CIRCUIT))
									{
										nomFichierAVerifier = FILE_CIRCUIT;
										mask = 0x40;
									}
									String fileVersion = FileTools.getFileVersion(mPathToFile, nomFichierAVerifier);
									// Versions are compared as strings, so "05" and "5" count as
									// different.
									if (!fileVersion.equals(fichierDistantVersion))
									{
										fichiersAMasque += mask;
									}
								}

								// When nothing differs, no second request is made and the thread
								// simply ends.
								if (fichiersAMasque != 0)
								{
									byte[] data = mEnc.EncodeDemandeEnvoiFichierMasque(mIdClient, fichiersAMasque);
									byte[] dataT = mEnc.EncodeTrameT(data);
									mPM.SendData(dataT);
									postDataToRemoteUrl(dataT);
								}
							}
						});

						mPM.DecodeTrame(track);
					}
				}
			}
			else
			// Reception de fichiers
			if (connection.getContentType().equals("application/octet-stream"))
			{
				String nameFile = connection.getHeaderField("Content-Disposition");
				String eTag = connection.getHeaderField("etag");
				// For example, "filename=PlanningCircuit.xml.gz" is saved as that name and
				// decompressed to "PlanningCircuit.xml".
				nameFile = nameFile.trim().replace("filename=", "");
				String nomFichierGZ = nameFile;
				String nomFichierDCR = nameFile.replace(".gz", "");
				// Both names are checked before download, so nothing is written when either one
				// escapes mPathToFile.
				fileInFolder(mPathToFile, nameFile);
				fileInFolder(mPathToFile, nomFichierDCR);
				boolean success = TransfertHTTP.getFile(connection, mPathToFile, nameFile);// On
				// télécharge
				// le
				// fichier
				if (nameFile.toUpperCase().indexOf(".GZ") != -1 && success)
				{
					LibUtils.unGunzipFile(mPathToFile + nomFichierGZ, mPathToFile + nomFichierDCR, 3);// On
					// décompresse
					// le fichier
				}

				// On traite les fichiers regroupes
				if (nomFichierGZ.toLowerCase().contains("global"))
				{
					FileTools.chargeDomFile(mPathToFile, nomFichierDCR);
					for (String currentElement : FileTools.getAllElementOfRoot())
					{
						String name = FileTools.getValueOfAttributOfElementOfRootByName(currentElement, "fn");
						name = name.replace("\\", ";");
						if (name.startsWith(";"))
						{
							name = name.replaceFirst(";", "");
						}
						String[] split = name.split(";");
						String nomFichier = split[split.length - 1];
						File fichier = fileInFolder(mPathToFile, nomFichier);
						if (fichier.exists())
						{
							fichier.delete();
						}
						FileTools.domToFile(mPathToFile + nomFichier, FileTools.getSSDomOfElementOfRootByName(currentElement));
					}
				}

				haveFinished = true;

				if (!eTag.isEmpty())
				{
					new TransfertHTTP.SendEtagThread(mUrl, eTag).start();
				}
			}

		} catch (Exception e)
		{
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
		if (!file.getCanonicalPath().startsWith(base.getPath() + File.separator))
		{
			throw new IOException("File name outside of " + folder + " : " + name);
		}
		return file;
	}

	/**
	 * Raccourci to get file refearence
	 * 
	 * @param fileName
	 *            Example (CheckFileVersionController.CHECK_ZONE)
	 * @return File, null if the name is unknown
	 */
	public File getFile(String fileName)
	{
		// An unknown name returns null, while a null name throws NullPointerException from the
		// switch.
		File file = null;

		switch (fileName)
		{
		case CHECK_PLANNING:
			file = new File(mPathToFile + FILE_PLANNING);
			break;
		case CHECK_ZONE:
			file = new File(mPathToFile + FILE_ZONE);
			break;
		case CHECK_ANOMALIE:
			file = new File(mPathToFile + FILE_ANOMALIE);
			break;
		case CHECK_ANNUAIRE:
			file = new File(mPathToFile + FILE_ANNUAIRE);
			break;
		case CHECK_LST_CIRCUIT:
			file = new File(mPathToFile + FILE_CIRCUIT);
			break;
		}

		return file;
	}

	/**
	 * Raccourci to get file refearence
	 * @return File
	 */
	public File getFileContact()
	{
		return getFile(CHECK_ANNUAIRE);
	}

	/**
	 * Raccourci to get file refearence
	 * @return File
	 */
	public File getFileZone()
	{
		return getFile(CHECK_ZONE);
	}

	/**
	 * Raccourci to get file refearence
	 * @return File
	 */
	public File getFileAnomalie()
	{
		return getFile(CHECK_ANOMALIE);
	}

	/**
	 * Raccourci to get file refearence
	 * @return File
	 */
	public File getFileLstCircuit()
	{
		return getFile(CHECK_LST_CIRCUIT);
	}

	/**
	 * Raccourci to get file refearence
	 * @return File
	 */
	public File getFilePlanning()
	{
		return getFile(CHECK_PLANNING);
	}
}
