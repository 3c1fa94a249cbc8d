package fr.garrivex.android.com;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class MAJUtility
{

    /**
     * Returns the DownloadManager id for the queued download. The URL is encoded first, and the
     * file is saved in the folder sDirectoryStandard of the external storage as sFileName.
     */
    public static long launchDownLoad(Context context, String sTitre,
                                      String sDescriptionRequest,
                                      String sUrl,
                                      String sDirectoryStandard,
                                      String sFileName) {
        DownloadManager downloadManager;
        sUrl=HttpUtility.UrlEncode(sUrl);

        DownloadManager.Request request=new DownloadManager.Request(
                Uri.parse(sUrl));
        downloadManager=(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        request.setDescription(sDescriptionRequest);
        request.setTitle(sTitre);
        // setNotificationVisibility exists only from API 11; older devices keep the default
        // notification.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
        {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // A folder that is not one of the standard public ones (here the app's own folder) is refused by
        // setDestinationInExternalPublicDir since Android 10, so the file is given by its path.
        request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(sDirectoryStandard), sFileName)));
        return downloadManager.enqueue(request);
    }

    /**
     * Unlike the other overload, the URL is used exactly as given, and the download is written to
     * fileTMP.
     */
    public static long launchDownLoad(Context context, String sTitre,
                                      String sDescriptionRequest,
                                      String sUrl,
                                      File fileTMP)
    {
        DownloadManager downloadManager;

        DownloadManager.Request request=new DownloadManager.Request(
                Uri.parse(sUrl));
        downloadManager=(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        request.setDescription(sDescriptionRequest);
        request.setTitle(sTitre);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
        {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        request.setDestinationUri(Uri.fromFile(fileTMP));
        return downloadManager.enqueue(request);
    }

    /**
     * True only for a download whose title matches exactly and whose status is running; pending,
     * paused, failed and completed downloads are ignored.
     */
    public static boolean haveADownLoadByTitle(Context context,String sTittle)
    {
        DownloadManager downloadManager=(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor=downloadManager.query(new DownloadManager.Query());
        boolean bFound=false;
        for(int i=0;i<cursor.getCount();i++)
        {
            cursor.moveToPosition(i);

            if(sTittle.equals(cursor.
                    getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE))) && cursor.
                    getInt(cursor.
                            getColumnIndex(DownloadManager.COLUMN_STATUS))== DownloadManager.STATUS_RUNNING)
            {
                bFound=true;
                break;
            }
        }
        cursor.close();
        return bFound;
    }

}
