package fr.garrivex.android.com;

import android.content.Context;
import android.net.Uri;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtility
{
    /**
     * Characters left unescaped so URL structure survives: separators, query delimiters and '%'
     * stay, so existing escapes are kept; anything else is percent-encoded, e.g. "a b.apk" becomes
     * "a%20b.apk".
     */
    private static final String ALLOWED_URI_CHARS = "@;&=*+-_.,:!?()/~'%";
    static Logger LOG = LoggerFactory.getLogger(HttpUtility.class);
    /**
     * Status codes written to slot POS_OF_AVAILABILITY_VALUE of the array that
     * fileOnServerAvailable returns.
     */
    public static final int FILE_AVAILABLE = 1,FILE_NOT_FOUND = 2,NO_CONNECTION = 3,ERROR_OCCURED = 4;
    /**
     * Slot indexes into that array; the two CONTENT_TYPE_ values are what goes into slot
     * POS_OF_CONTENT_TYPE.
     */
    public static final int POS_OF_AVAILABILITY_VALUE = 0,
            POS_OF_SIZE = 1,
            POS_OF_DATE = 2,
            POS_OF_CONTENT_TYPE = 3,
    CONTENT_TYPE_TEXT_PLAIN = 0,
            CONTENT_TYPE_OTHER = 1;

    public static String  UrlEncode(String sUrl)
    {
        String sEncodedUrl=sUrl;
        try{
            LOG.debug("0-encode  url : "+ sUrl);
            sEncodedUrl = Uri.encode(sUrl,ALLOWED_URI_CHARS);
            LOG.debug("0-url encoded : " +sEncodedUrl);
        }
        catch (Exception e)
        {
            LOG.error("Error in UrlEncode : "+ e.getMessage());
            // On any failure the input comes back unchanged.
            return sUrl;
        }
        return sEncodedUrl;
    }

    public static String  UrlEncodeAll(String sToEncode)
    {
        String sEncodedUrl=sToEncode;
        try{
            LOG.error("0-UrlEncodeAll  url : "+ sToEncode);
            // The second argument is the set of characters to keep, so only letters, digits,
            // Uri.encode's unreserved marks and the characters of "UTF-8" stay as they are; '/'
            // and ':' are escaped.
            sEncodedUrl = Uri.encode(sEncodedUrl,"UTF-8");
            LOG.error("0-UrlEncodeAll encoded : " +sEncodedUrl);
        }
        catch (Exception e)
        {
            LOG.error("Error in UrlEncode : "+ e.getMessage());
            return sToEncode;
        }
        return sEncodedUrl;
    }

    /**
     * Returns four slots. Slot 0 always holds one of the status codes; size, date and content type
     * are filled only for FILE_AVAILABLE and stay 0 otherwise.
     */
    public static long[] fileOnServerAvailable(Context context,  String sUrl)
    {

        long[] vData=new long[4];
        try {
            if(!StatutsConnection.isConnected(context))
            {
                vData[POS_OF_AVAILABILITY_VALUE]=NO_CONNECTION;
            }
            else
            {
                sUrl=UrlEncode(sUrl);
                HttpURLConnection con =  (HttpURLConnection) new URL(sUrl)
                        .openConnection();
                con.setRequestMethod("GET");
                con.setDoOutput(false);
                con.connect();
                long modificationDateServer=con.getLastModified();
                long sizeFichierServeur = con.getContentLength();
                // A length of -1 means the server sent none. When a date is present, the size is
                // counted by reading the whole body. Starting from -1, the final increment makes
                // it exact: 5000 bytes read gives -1 + 5000 + 1 = 5000.
                if(sizeFichierServeur==-1 && modificationDateServer>0)
                {
                    //prendre par une lecture de stream
                    InputStream inputStream=con.getInputStream();
                    byte[]  buffer=new byte[2048];
                    int nbrLu;
                    while((nbrLu=inputStream.read(buffer))!=-1)
                    {
                        sizeFichierServeur+=nbrLu;
                    }
                    sizeFichierServeur++;
                    inputStream.close();
                    LOG.error("check size because serveur response is -1 : "+ sUrl);
                }

                String sContentType=con.getContentType();
                con.disconnect();
                // Treated as not found when neither a date nor a size is known, or when the server
                // answered with an HTML page.
                if((modificationDateServer<=0 && sizeFichierServeur<0) || sContentType.contains("text/html"))
                {
                    vData[POS_OF_AVAILABILITY_VALUE]=FILE_NOT_FOUND;
                }
                else {
                    vData[POS_OF_AVAILABILITY_VALUE] = FILE_AVAILABLE;
                    vData[POS_OF_SIZE] = sizeFichierServeur;
                    vData[POS_OF_DATE] = modificationDateServer;
                    vData[POS_OF_CONTENT_TYPE]= sContentType.contains("text/plain")?CONTENT_TYPE_TEXT_PLAIN:CONTENT_TYPE_OTHER;
                }
            }
        }
        catch (Exception e)
        {
            LOG.error("error in fileOnServerAvailable : " + e.getMessage());
            // Any exception, including a malformed URL or a failed read, is reported as
            // ERROR_OCCURED, not FILE_NOT_FOUND.
            vData[POS_OF_AVAILABILITY_VALUE]=ERROR_OCCURED;
        }
        return vData;
    }


    /**
     * Returns true when there is no local file. Otherwise it returns true on a newer server date,
     * on dates within the threshold, or on a smaller local file; any exception returns false.
     */
    public static boolean isFileOnServerIsMoreRecent(String sUrl,File fileLocalApk)
    {
        try {
            long modificationDateServer;
            long sizeFichierServeur;
            if (fileLocalApk != null && fileLocalApk.exists()) {

                HttpURLConnection con = (HttpURLConnection) new URL(sUrl)
                        .openConnection();
                con.setRequestMethod("GET");
                con.setDoOutput(false);
                con.connect();
                modificationDateServer = con.getLastModified();
                sizeFichierServeur = con.getContentLength();
                con.disconnect();
                long dateOfLocalFile = fileLocalApk.lastModified();
                long sizeLocalFile = fileLocalApk.length();

                if(modificationDateServer>dateOfLocalFile)
                    return true;
                else if(dateOfLocalFile-modificationDateServer < 2*24*60*60*1000L)
                    return true;
                else if (sizeLocalFile <sizeFichierServeur)
                    return true;
                return false;
            }
            return true;
        }
        catch (Exception e)
        {
            LOG.error("Error in checking availability of new version of file : " + e.getMessage());
            return false;
        }

    }


    /**
     * Same check using server values already fetched, for example from fileOnServerAvailable. An
     * empty local file with a known server date counts as outdated. The result is false only when
     * sizes match and the server size is known (not -1), or on an exception.
     */
    public static boolean isFileOnServerIsMoreRecent(long sizeFichierServeur,long modificationDateServeur,File fileLocalApk)
    {
            if (fileLocalApk != null && fileLocalApk.exists()) {
              try
              {
                  long dateOfLocalFile = fileLocalApk.lastModified();
                  long sizeLocalFile = fileLocalApk.length();
                  LOG.error("local date file size : " + dateOfLocalFile+" || server date file size : " + modificationDateServeur);
                  if(modificationDateServeur>dateOfLocalFile || (sizeLocalFile <=0 && modificationDateServeur>0) )
                      return true;
                  else if(dateOfLocalFile-modificationDateServeur < 2*24*60*60*1000L)
                      return true;
                  else if (sizeLocalFile ==sizeFichierServeur && sizeFichierServeur!=-1)
                      return false;
              }catch (Exception e)
              {
                  LOG.error("Error in checking availability of new version of file : " + e.getMessage());
                  return false;
              }
            }
        return true;
    }

}
