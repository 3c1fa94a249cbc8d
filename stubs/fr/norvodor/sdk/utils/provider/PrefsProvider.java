// Stand-in for the preferences provider of the cab computer's system services (another app on the
// device, not in this tree): the tables of PrefsContract in an SQLite database. A preference or a
// power state written again replaces the row; a wedge application is unique.
package fr.norvodor.sdk.utils.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class PrefsProvider extends ContentProvider {

    private SQLiteOpenHelper mHelper;

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "cpcprefs.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE prefs (key TEXT PRIMARY KEY, value TEXT)");
            db.execSQL("CREATE TABLE powerstate (interface TEXT, pin TEXT, state TEXT, PRIMARY KEY (interface, pin))");
            db.execSQL("CREATE TABLE wedgeapps (wedgeapp TEXT PRIMARY KEY)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        mHelper = new Helper(getContext());
        return true;
    }

    /** The table is the last segment of the URI. */
    private static String table(Uri uri) {
        String table = uri.getLastPathSegment();
        if (!"prefs".equals(table) && !"powerstate".equals(table) && !"wedgeapps".equals(table)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return mHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        long id = "wedgeapps".equals(table)
                ? db.insertOrThrow(table, null, values)
                : db.replaceOrThrow(table, null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().delete(table(uri), selection == null || selection.isEmpty() ? null : selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
