/*
 * Data-access base that stores server responses in a file under a configured folder, with each
 * subclass choosing the file name through its own static FILE_NAME field. configure must run
 * first, because it sets the folder and the static logger that parseServerResponse uses on write
 * errors. parseServerResponse treats some responses as "nothing to store" and writes any other
 * non-empty text to the file that getFileName resolves.
 */
package fr.garrivex.libdroid_appbasepackage.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class BaseDAO
{
    /**
     * Static, so every configure call replaces the logger for all DAO instances; it stays null
     * until the first configure.
     */
    protected static Logger LOG;

    protected String mPathToFile = "";
    protected Context mContext = null;

    protected static final String 	FILE_NAME           = "";
    protected static final int VERSION_TYPE_DATE 	= 0;
    protected static final int VERSION_TYPE_NUMBER 	= 1;

    public void configure(Context context, String pathToFile)
    {
        LOG = LoggerFactory.getLogger( getClass() );
        mContext    			= context;
        mPathToFile 			= pathToFile;
        // Appends a missing separator so that file paths can be built by plain concatenation, e.g.
        // "/data/app" becomes "/data/app/".
        if( ! mPathToFile.endsWith("/") )
            mPathToFile 			+= "/";
    }

    public String getVersionNumber()
    {
        return LibUtils.getStringDate( 0L, "yyyy-MM-dd HH:mm:ss" );
    }

    public boolean parseServerResponse(String response)
    {
        boolean res = false;

        // A response containing upt="0", or equal to "-1", returns true without touching the file;
        // a null response throws here.
        if( response.contains("upt=\"0\"") || response.equals("-1") )
        {
            res = true;
        }
        else
        {
            // an empty answer is not written to the file
            if( ! response.equals("") )
            {
                File file = new File(mPathToFile+getFileName());
                try
                {
                    res = FileTools.writeStringInFile(file, response);
                }
                catch (Exception e)
                {
                    LOG.error("error in parseServerResponse : "+e.getMessage());
                }
            }
            else
            {
                res = false;
            }
        }

        return res;
    }

    private String getFileName()
    {
        // Walks from the runtime class up to, but not including, BaseDAO, and the first class
        // declaring a static String FILE_NAME wins, so a subclass of a subclass inherits its
        // parent's name. An instance field makes field.get(null) throw, and the search moves on to
        // the parent.
        for( Class<?> c = getClass(); c != null && c != BaseDAO.class; c = c.getSuperclass() )
        {
            try
            {
                Field field = c.getDeclaredField("FILE_NAME");
                field.setAccessible(true);
                Object value = field.get(null);
                if( value instanceof String )
                    return (String) value;
            }
            catch (Exception e)
            {
                // not declared in this class, look in the parent class
            }
        }
        return FILE_NAME;
    }

    // cette methode est redefinie DANS les objets qui utilise le dao
    public ArrayList<Object> getAll()
    {
        return new ArrayList<Object>();
    }
}
