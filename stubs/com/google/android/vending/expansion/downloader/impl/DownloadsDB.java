// Stand-in for the Google Play APK expansion downloader library: the SQLite list of files to download.
package com.google.android.vending.expansion.downloader.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadsDB extends SQLiteOpenHelper {
    /** The status of a finished download, as in android.provider.Downloads. */
    public static final int STATUS_SUCCESS = 200;
    private static DownloadsDB sInstance;
    private final Context mContext;

    /** One database per application. */
    public static synchronized DownloadsDB getDB(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext())
            sInstance = new DownloadsDB(context.getApplicationContext());
        return sInstance;
    }

    private DownloadsDB(Context context) {
        super(context, "DownloadsDB", null, 1);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE DownloadColumns (FN TEXT PRIMARY KEY, FILEIDX INTEGER, URI TEXT, MIMETYPE TEXT,"
                + " TOTALBYTES INTEGER, CURRENTBYTES INTEGER, STATUS INTEGER)");
        db.execSQL("CREATE TABLE MetadataColumns (APKVERSION INTEGER, DOWNLOADSTATUS INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean updateDownload(DownloadInfo di) {
        ContentValues cv = new ContentValues();
        cv.put("FN", di.mFileName);
        cv.put("FILEIDX", di.mIndex);
        cv.put("URI", di.mUri);
        cv.put("MIMETYPE", di.mMimeType);
        cv.put("TOTALBYTES", di.mTotalBytes);
        cv.put("CURRENTBYTES", di.mCurrentBytes);
        cv.put("STATUS", di.mStatus);
        return getWritableDatabase().insertWithOnConflict("DownloadColumns", null, cv,
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public boolean updateMetadata(int apkVersion, int downloadStatus) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("MetadataColumns", null, null);
        ContentValues cv = new ContentValues();
        cv.put("APKVERSION", apkVersion);
        cv.put("DOWNLOADSTATUS", downloadStatus);
        return db.insert("MetadataColumns", null, cv) != -1;
    }

    public int deleteDownloadsByFileName(String fileName) {
        return getWritableDatabase().delete("DownloadColumns", "FN = ?", new String[] {fileName});
    }

    public DownloadInfo[] getIncompleteDownloads() {
        Cursor c = getReadableDatabase().query("DownloadColumns",
                new String[] {"FILEIDX", "FN", "URI", "MIMETYPE", "TOTALBYTES", "CURRENTBYTES", "STATUS"}, "STATUS <> ?",
                new String[] {String.valueOf(STATUS_SUCCESS)}, null, null, "FILEIDX");
        try {
            DownloadInfo[] infos = new DownloadInfo[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) {
                infos[i] = new DownloadInfo(c.getInt(0), c.getString(1), null);
                infos[i].mUri = c.getString(2);
                infos[i].mMimeType = c.getString(3);
                infos[i].mTotalBytes = c.getLong(4);
                infos[i].mCurrentBytes = c.getLong(5);
                infos[i].mStatus = c.getInt(6);
            }
            return infos;
        } finally {
            c.close();
        }
    }

    public boolean hasIncompleteDownloads() {
        Cursor c = getReadableDatabase().query("DownloadColumns", new String[] {"FN"}, "STATUS <> ?",
                new String[] {String.valueOf(STATUS_SUCCESS)}, null, null, null);
        try {
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }
}
