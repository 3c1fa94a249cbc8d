/*
 * Wraps one Apache Commons Net FTPClient for simple transfers: the caller sets server and
 * credentials (constructor, configure or the getInstance singleton), calls connect, then uploads,
 * downloads, lists, renames or creates directories, and finally calls close. Each transfer or
 * listing method first checks con.isConnected() and returns false or null when not connected, and
 * switches to local passive mode and binary type before acting. Errors are printed and turned into
 * a false or null return rather than thrown.
 */
package fr.garrivex.android.com;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class TransfertFtp
{
    private static TransfertFtp myself;
    public String               mServeur;
    public String               mLogin;
    /**
     * Empty by default, so a login with no password set sends "".
     */
    public String               mMdp     = "";
    /**
     * Shared by every method, so concurrent calls on one instance act on the same control
     * connection.
     */
    FTPClient                   con      = new FTPClient();
    
    public TransfertFtp()
    {
    }
    
    public TransfertFtp(String server, String login, String mdp)
    {
        mServeur = server;
        mLogin = login;
        mMdp = mdp;
    }
    
    public static TransfertFtp getInstance()
    {
        if (myself == null)
        {
            myself = new TransfertFtp();
        }
        return myself;
    }
    
    public void configure(String server, String login, String mdp)
    {
        mServeur = server;
        mLogin = login;
        mMdp = mdp;
    }
    
    /**
     * Connects on the default FTP port and returns the login result; false covers both a refused
     * login and a network error. mServeur must be set first.
     */
    public boolean connect()
    {
        try
        {
            
            con.connect(mServeur);
            
            return con.login(mLogin, mMdp);
        }
        catch (SocketException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return false;
        
    }
    
    /**
     * Stores the local file under its own base name in destinationServerDirectoryPath, e.g.
     * "/sd/out/a.txt" with "/in" becomes "/in/a.txt". Returns true only when storeFile reports
     * success.
     */
    public boolean uploadFile(String fileToUploadFilePath,
            String destinationServerDirectoryPath)
    {
        boolean upload;
        
        try
        {
            if (con.isConnected())
            {
                con.changeWorkingDirectory(destinationServerDirectoryPath);
                con.enterLocalPassiveMode();
                con.setFileType(FTP.BINARY_FILE_TYPE);
                File uploadFile = new File(fileToUploadFilePath);
                String fileNameSave = uploadFile.getName();
                InputStream in =
                        new BufferedInputStream(new FileInputStream(fileToUploadFilePath));
                try
                {
                    // storeFile gives false when the server refuses the transfer; the finally
                    // block closes the local stream in both cases.
                    upload = con.storeFile(fileNameSave, in);
                }
                finally
                {
                    in.close();
                }
                
                if (upload)
                {
                    Log.v("upload result", "succeeded");
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
        }
        return false;
        
    }
    
    /**
     * Returns the server entries for path, or null when not connected or on error.
     */
    public FTPFile[] listFile(String path)
    {
        FTPFile[] fileNames = null;
        try
        {
            if (con.isConnected())
            {
                
                con.enterLocalPassiveMode();
                con.setFileType(FTP.BINARY_FILE_TYPE);
                
                fileNames = con.listFiles(path);
                
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
        }
        return fileNames;
    }
    
    /**
     * True only when connected and the server accepted the rename.
     */
    public boolean rename(String from, String to)
    {
        boolean upload = false;
        
        try
        {
            if (con.isConnected())
            {
                
                con.enterLocalPassiveMode();
                con.setFileType(FTP.BINARY_FILE_TYPE);
                
                // True only if the server accepted the rename.
                upload = con.rename(from, to);
                
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
        }
        return upload;
    }
    
    /**
     * True only when connected and the server reported the directory created.
     */
    public boolean makeDirectory(String dirPath)
    {
        boolean upload = false;
        
        try
        {
            if (con.isConnected())
            {
                
                con.enterLocalPassiveMode();
                con.setFileType(FTP.BINARY_FILE_TYPE);
                
                upload = con.makeDirectory(dirPath);
                
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
        }
        return upload;
    }
    
    /**
     * Reports true when listDirectories returns at least one entry for dirPath; no connection or
     * an error gives false.
     */
    public boolean isDirectoryExists(String dirPath)
    {
        boolean returnValue = false;
        
        try
        {
            if (con.isConnected())
            {
                
                con.enterLocalPassiveMode();
                con.setFileType(FTP.BINARY_FILE_TYPE);
                
                FTPFile[] tabDirToCheck = con.listDirectories(dirPath);
                if(tabDirToCheck.length > 0)
                {
                    returnValue = true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return returnValue;
    }
    
    /**
     * Disconnects if connected; returns true also when nothing was open, and false only if
     * disconnect throws.
     */
    public boolean close()
    {
        try
        {
            if (con.isConnected())
            {
                con.disconnect();
                
            }
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Splits sourceFileFromServerPath at its last backslash: the part before becomes the working
     * directory and the part after the remote name, e.g. "dir\sub\f.txt" changes to "dir\sub" and
     * retrieves "f.txt". A path without a backslash makes substring(0, -1) throw, so the method
     * returns false. The local file is created or truncated before the transfer, so a failed
     * retrieve can leave it empty or partial.
     */
    public boolean downloadFile(String sourceFileFromServerPath,
            String savePathOfDownloadedFile,
            boolean overwriteExistingFile)
    {
        boolean upload;
        
        try
        {
            if (con.isConnected())
            {
                con.changeWorkingDirectory(
                        sourceFileFromServerPath.substring(0,
                                sourceFileFromServerPath.lastIndexOf("\\")));
                con.enterLocalPassiveMode();
                con.setFileType(FTP.BINARY_FILE_TYPE);
                
                OutputStream out = new BufferedOutputStream(
                        new FileOutputStream(savePathOfDownloadedFile));
                
                
                try
                {
                    upload = con.retrieveFile(sourceFileFromServerPath.substring(
                            sourceFileFromServerPath.lastIndexOf("\\") + 1,
                            sourceFileFromServerPath.length()), out);
                    
                    // Flushing the buffered stream writes its last bytes before close.
                    out.flush();
                }
                finally
                {
                    out.close();
                }
                
                if (upload)
                {
                    Log.v("upload result", "succeeded");
                }
                else
                {
                    // The server refused or ended the retrieve early.
                    return false;
                }
                
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
        }
        return false;
        
    }
    
}
