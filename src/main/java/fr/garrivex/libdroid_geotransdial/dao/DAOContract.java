/*
 * Stores the server's contract response verbatim in contrat.xml and later parses it back into a
 * Contract. parseServerResponse writes the file; getContract reads and deserializes it.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.Contract;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOContract {
	private static final String CONTRACT_FILE = "contrat.xml";

	private static Logger LOG = LoggerFactory.getLogger(DAOContract.class);

	private String mPathToFile = "";

	private Context mContext = null;


	public void configure(Context context, String baseDirectory) {
		mContext = context;
		// Adds a trailing slash so the file name is appended inside the folder.
		if (!baseDirectory.endsWith("/")) {
			baseDirectory += "/";
		}
			mPathToFile = baseDirectory;

	}

	public boolean parseServerResponse(String xml) {
		boolean bRet=false;
			
		File file = null;

		// "OK" and "-1" count as success without touching the file; an empty string returns false.
		if(xml.equals("OK")||xml.equals("-1"))
							{		
			bRet = true;
							}
		else if (!xml.equals("")) {
			file = new File(mPathToFile + CONTRACT_FILE);			
		try {
		   // The raw response is stored unparsed, and the result of the write becomes the return
		   // value; parsing happens only in getContract.
		   bRet=(FileTools.writeStringInFile( file,xml));			
			} catch (Exception e) {
				LOG.error("error in parseServerResponse : " + e.getMessage());		
			}											
		}		
		return bRet;
	}

	public Contract getContract(String xml) {
		try {
			Contract zRet=null;
			// Reads the stored file on each call. Returns null when the file is missing, when
			// parsing fails, or when any exception occurs.
			File file = new File(mPathToFile + CONTRACT_FILE);
			FileTools.checkFileFolderAvailability(file);
			if (file.exists()) {				
				String txt = FileTools.readFileToStr(file, false);
				Serializer serializer = new Persister();
				FluxRetour tmpFlx=null;
			
				try {
					tmpFlx = serializer.read(FluxRetour.class, txt);
				} catch (Exception e) {
					LOG.error("error deserialise flux : contrat" + e.getMessage());
				}
				if (tmpFlx != null) {
					zRet=new Contract(tmpFlx.getFluxContrat());
				}					
			}
			return zRet;
		} catch (Exception e) {
			LOG.error("error while getting Contract : " + e.getMessage());
			return null;
		}
	}


	/**
	 * @return the mPathToFile
	 */
	public String getPathToFolder() {
		return mPathToFile;
	}

}
