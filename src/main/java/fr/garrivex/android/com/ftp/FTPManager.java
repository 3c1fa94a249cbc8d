package fr.garrivex.android.com.ftp;

import android.util.Log;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Wraps one FTPClient; connectToFTPServer must run first, since every other method uses the client
 * it creates.
 */
public class FTPManager
{
    /** the logger */
    private static Logger LOG = LoggerFactory.getLogger(FTPManager.class);

    /** the FTP client */
    private FTPClient mFtpClient;

    /**
     * Connect to FTP server
     * 
     * @param host
     * @param username
     * @param password
     * @return the files of the remote working directory
     */
    public FTPFile[] connectToFTPServer(String host, String username, String password)
    {
        boolean isFTPConnected = false;
        FTPFile files[] = new FTPFile[0];

        try
        {
            mFtpClient = new FTPClient();
            // Ten-second limit on opening the control connection.
            mFtpClient.setConnectTimeout(10000);

            mFtpClient.connect(host);

            isFTPConnected = mFtpClient.login(username, password);

            LOG.info("isFTPConnected " + String.valueOf(isFTPConnected));

            // Checks the reply to login, so a refused login also ends here and disconnects.
            if (FTPReply.isPositiveCompletion(mFtpClient.getReplyCode()))
            {
                // ASCII suits the listing; downloadSingleFile and uploadFile switch to binary
                // before each transfer.
                mFtpClient.setFileType(FTP.ASCII_FILE_TYPE);
                // Passive mode must be set before the first data transfer, which listFiles is.
                mFtpClient.enterLocalPassiveMode();
                files = mFtpClient.listFiles();

                LOG.info("Size " + String.valueOf(files.length));
            }
            else
            {
                mFtpClient.disconnect();
                LOG.error("FTP server refused connection.");
            }
        }
        catch (SocketException e)
        {
            LOG.error("error socketException : " + e.getMessage());
        }
        catch (UnknownHostException e)
        {
            LOG.error("error UnknownHostException : " + e.getMessage());

        }
        catch (IOException e)
        {
            LOG.error("error IOException : " + e.getMessage());
        }

        return files;
    }

    /**
     * Close FTP connection
     */
    public void closeConnection()
    {
        // Errors here are only logged, including calls made before any connection.
        try
        {
            mFtpClient.logout();
            mFtpClient.disconnect();
        }
        catch (Exception e)
        {
            LOG.error("error in closeConnection : " + e.getMessage());
        }
    }

    /**
     * Change to a directory
     * 
     * @param directory
     *            target dir
     * @return FTPFile[]
     */
    public FTPFile[] changeDirectory(String directory)
    {
        FTPFile files[] = new FTPFile[0];

        try
        {
            // The listing below is of the current directory, whatever the server answered to this
            // change.
            mFtpClient.changeWorkingDirectory(directory);
            files = mFtpClient.listFiles();
        }
        catch (Exception e)
        {
            LOG.error("error in changeDirectory : " + e.getMessage());
        }
        return files;
    }

    /**
     * Change to parent directory
     * 
     * @return FTPFile[]
     */
    public FTPFile[] changeToParentDirectory()
    {
        FTPFile files[] = new FTPFile[0];

        try
        {
            mFtpClient.changeToParentDirectory();
            files = mFtpClient.listFiles();
        }
        catch (Exception e)
        {
            LOG.error("error in changeToParentDirectory : " + e.getMessage());
        }
        return files;
    }

    /**
     * Create a folder in this directory
     * 
     * @param folderName
     *            target dir
     */
    public void createFolder(String folderName)
    {
        try
        {
            mFtpClient.makeDirectory(folderName);
        }
        catch (Exception e)
        {
            LOG.error("error in createFolder : " + e.getMessage());
        }
    }

    /**
     * Create a folder in this directory and go to it
     * 
     * @param folderName
     *            target dir
     */
    public void createFolderAndGoToIt(String folderName)
    {
        try
        {
            createFolder(folderName);
            changeDirectory(folderName);
        }
        catch (Exception e)
        {
            LOG.error("error in createFolderAndGoToIt : " + e.getMessage());
        }
    }

    /**
     * To download a file on FTP
     * @param remoteFilePath The file to download
     * @param localFilePath The destination ont filesystem
     * @return whether the download succeeded
     */
    public boolean downloadSingleFile(String remoteFilePath, File localFilePath)
	{
		//set the variable whether the download was successfull
		boolean downloadFinished=false;
		OutputStream str = null;
		//Check if the folder already exists
		File folder = localFilePath.getParentFile();
		if(!folder.exists()){
			//Create the folder
			folder.mkdir();
		}
		
		try 
		{
			//Retrieve the file on the FTP-server
			str =  new BufferedOutputStream(new FileOutputStream(localFilePath));
			
			// Binary type keeps file bytes unchanged; the ASCII type set at connect time would
			// convert line endings.
			mFtpClient.setFileType(FTPClient.BINARY_FILE_TYPE);

			//Download the file from the given location
			downloadFinished = mFtpClient.retrieveFile(remoteFilePath, str);
			
		} catch (Exception e)
		{
			LOG.error("Error while downloading file "+remoteFilePath+" : "+e.getMessage());
		}
		finally
		{
			//Close the outputstream
			if(str!=null)
			{
				try 
				{
					// Runs whether or not the transfer succeeded, so a partly written local file
					// can remain.
					str.close();
				} 
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}	
		}
		
		//return the result of the download
		return downloadFinished;
	}
    
    public void uploadFile(File fichier) {
		try
		{
			FileInputStream srcFileStream = new FileInputStream(fichier);
			try
			{
				// Binary type keeps file bytes unchanged, as for a download.
				mFtpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
				// upload the file
				boolean status = mFtpClient.storeUniqueFile(srcFileStream);
				Log.e("Status", String.valueOf(status));
			}
			finally
			{
				// destroy the file stream
				srcFileStream.close();
			}
		} 
		catch (Exception e)
		{
			LOG.error("Error while sending file "+fichier.getName()+" : "+e.getMessage());
		}
	}
	
	public boolean uploadFile(File fichier, String repCible) {
		boolean success=false;
		
		try
		{
			//verification du format de l'url de sauvegarde avant envoi
			if(!repCible.endsWith("/") && !repCible.isEmpty()) 
			{
				repCible += "/";
			}
			
			FileInputStream srcFileStream = new FileInputStream(fichier);
			try
			{
				// Binary type keeps file bytes unchanged, as for a download.
				mFtpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
				// upload the file
				success = mFtpClient.storeFile(repCible + fichier.getName(), srcFileStream);
			}
			finally
			{
				// destroy the file stream
				srcFileStream.close();
			}
			
			Log.e("Status", String.valueOf(success));
		} 
		catch (Exception e)
		{
			LOG.error("Error while sending file "+fichier.getName()+" : "+e.getMessage());
		}
		
		// False when the server refuses or any error occurs, including a null target.
		return success;
	}

	public boolean deleteFile(String chemin) {
		boolean success=false;
		try 
		{
			// False when the server refuses the delete.
			success=mFtpClient.deleteFile(chemin);
		} 
		catch (Exception e)
		{
			LOG.error("Error while deleting file on server"+chemin+" : "+e.getMessage());
		}
		
		return success;
	}

}
