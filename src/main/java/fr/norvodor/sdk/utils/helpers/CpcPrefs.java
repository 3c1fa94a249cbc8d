package fr.norvodor.sdk.utils.helpers;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.util.Log;

import fr.norvodor.sdk.utils.core.CpcResult.RESULT;
import fr.norvodor.sdk.utils.provider.PrefsContract;

import java.util.ArrayList;

/**
 * Shared preferences class, handle database commands
 */
public class CpcPrefs {

    /**
     * Every public method is synchronized on this instance only. Calls made through other
     * instances or from other processes are not serialized.
     */
    private static final String TAG = "CpcPrefs";
    private Context mContext = null;

    /**
     * Constructor
     *
     * @param context Context of Application calling
     */
    public CpcPrefs(Context context) {
        mContext = context;
    }

    /**
     * Returns the stored text for key, or null when the provider client cannot be acquired, no row
     * matches, or reading fails. The client is always released.
     */
    private String getRes(String key) {
        String ret = null;

        ContentProviderClient db = mContext.getContentResolver()
                .acquireContentProviderClient(PrefsContract.Prefs.CONTENT_URI);

        if (db != null) {
            try {
                Cursor c = db.query(PrefsContract.Prefs.CONTENT_URI, null,
                        "key=?", new String[]{key},
                        "key ASC");

                // When several rows share the key, only the first one in "key ASC" order is read.
                if (c != null) {
                    try {
                        if (c.moveToFirst()) {
                            // Any failure reading the row, such as a missing "value" column, is caught
                            // below and yields null.
                            ret = c.getString(c.getColumnIndex("value"));
                        }
                    } finally {
                        c.close();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            } finally {
                db.release();
            }
        }
        return ret;
    }

    /**
     * Get value as Integer.
     * If an error occured, return default value
     *
     * @param key          Key to search
     * @param defaultValue Default value to return
     * @return The value associated with key, default value otherwise
     */
    public synchronized int getInt(String key, int defaultValue) {
        // Text that is not a valid int falls back to the default. For example, "12" gives 12,
        // while "abc" or "3000000000" give defaultValue.
        int ret = defaultValue;
        String tmp = getRes(key);

        if (tmp != null) {
            try {
                ret = Integer.parseInt(tmp);
            } catch (Exception e) {
            }
        }

        return ret;
    }

    /**
     * Get value as Boolean.
     * If an error occured, return default value
     *
     * @param key          Key to search
     * @param defaultValue Default value to return
     * @return The value associated with key, default value otherwise
     */
    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        boolean ret = defaultValue;
        String tmp = getRes(key);

        if (tmp != null) {
            try {
                // parseBoolean never throws. Any stored text other than "true" (ignoring case)
                // gives false, not the default, so "yes" or "1" read as false.
                ret = Boolean.parseBoolean(tmp);
            } catch (Exception ignored) {
            }
        }

        return ret;
    }

    /**
     * Get value as String.
     * If an error occured, return default value
     *
     * @param key          Key to search
     * @param defaultValue Default value to return
     * @return The value associated with key, default value otherwise
     */
    public synchronized String getString(String key, String defaultValue) {
        // The default is used only when nothing could be read. An empty stored string is returned
        // as is.
        String ret = defaultValue;
        String tmp = getRes(key);

        if (tmp != null) {
            ret = tmp;
        }

        return ret;
    }

    /**
     * Set value as Integer
     *
     * @param key         Key to set
     * @param defautValue Value to store
     * @return Operation state
     */
    public synchronized RESULT putInt(String key, int defautValue) {
        // All values are stored as text. For example, putInt("k", 5) stores "5", which getInt
        // parses back.
        ContentValues value = new ContentValues();
        value.put("key", key);
        value.put("value", String.valueOf(defautValue));
        return insert(value);
    }

    /**
     * Set value as Boolean
     *
     * @param key         Key to set
     * @param defautValue Value to store
     * @return Operation state
     */
    public synchronized RESULT putBoolean(String key, boolean defautValue) {
        ContentValues value = new ContentValues();
        value.put("key", key);
        value.put("value", String.valueOf(defautValue));
        return insert(value);
    }

    /**
     * Set value as String
     *
     * @param key         Key to set
     * @param defautValue Value to store
     * @return Operation state
     */
    public synchronized RESULT putString(String key, String defautValue) {
        ContentValues value = new ContentValues();
        value.put("key", key);
        value.put("value", defautValue);
        return insert(value);
    }

    /**
     * OK only when the provider returns a URI. A null URI or any exception gives ERROR.
     */
    private synchronized RESULT insert(ContentValues value) {
        RESULT ret = RESULT.OK;
        try {
            Uri uri = mContext.getContentResolver().insert(
                    PrefsContract.Prefs.CONTENT_URI, value);
            if (uri == null) {
                ret = RESULT.ERROR;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            ret = RESULT.ERROR;
        }
        return ret;
    }

    /**
     * Delete entry
     *
     * @param key Key to delete
     * @return RESULT.OK on success
     */
    public synchronized RESULT deleteEntry(String key) {
        RESULT ret = RESULT.OK;
        try {
            int cpt = mContext.getContentResolver().delete(
                    PrefsContract.Prefs.CONTENT_URI,
                    "key=?", new String[]{key});

            // Zero deleted rows means the key was absent. Exceptions give ERROR instead.
            if (cpt == 0) {
                ret = RESULT.NOT_FOUND;
            }

        } catch (Exception e) {
            Log.e(TAG, e.toString());
            ret = RESULT.ERROR;
        }
        return ret;
    }

    /**
     * Insert Wedge application (autorized) in DB
     *
     * @param key Wedge application to insert
     * @return RESULT.OK on success
     */
    public synchronized RESULT putWedgeApp(String key) {
        RESULT ret = RESULT.OK;
        try {
            ContentResolver cr = mContext.getContentResolver();
            ContentValues value = new ContentValues();
            value.put("wedgeapp", key);

            Uri u = cr
                    .insert(PrefsContract.WedgeApps.CONTENT_URI, value);

            if (u == null) {
                ret = RESULT.ERROR;
            }
        } catch (SQLException e) {
            Log.d(TAG, e.toString());
            ret = RESULT.ALREADY_SET;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            ret = RESULT.ERROR;
        }
        return ret;
    }

    /**
     * Provide the list of populated wedge applications
     *
     * @param result Output list of wedge application
     * @return RESULT.OK on success
     */
    public synchronized RESULT getListOfWedgeApp(ArrayList<String> result) {
        RESULT ret = RESULT.OK;
        // The list is cleared first, so on ERROR it may hold only the rows read before the
        // failure.
        result.clear();
        try {
            ContentResolver cr = mContext.getContentResolver();

            Cursor c = cr.query(
                    PrefsContract.WedgeApps.CONTENT_URI, null, null, null, null);

            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        do {
                            result.add(c.getString(c.getColumnIndex("wedgeapp")));
                        } while (c.moveToNext());
                    }
                } finally {
                    c.close();
                }
            }

        } catch (Exception e) {
            Log.e(TAG, e.toString());
            ret = RESULT.ERROR;
        }
        return ret;
    }

    /**
     * Delete wedge application in Db
     *
     * @param key Wedge application to delete
     * @return RESULT.OK on success
     */
    public synchronized RESULT removeWedgeApp(String key) {
        RESULT ret;
        try {
            ContentResolver cr = mContext.getContentResolver();
            int cpt = cr.delete(
                    PrefsContract.WedgeApps.CONTENT_URI,
                    "wedgeapp=?", new String[]{key});
            if (cpt == 0) {
                ret = RESULT.NOT_FOUND;
            } else {
                ret = RESULT.OK;
            }
        } catch (SQLException e) {
            Log.d(TAG, e.toString());
            ret = RESULT.NOT_FOUND;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            ret = RESULT.ERROR;
        }
        return ret;
    }

    /**
     * Set power state in database.
     *
     * @param Interface interface on which the power state should be set (RS232, SERIAL, ...)
     * @param Pin       pin power link (VCC ...)
     * @param State     State of interface
     * @return RESULT.OK on success
     */
    public synchronized RESULT setPowerState(String Interface, String Pin, int State) {
        RESULT ret = RESULT.OK;

        ContentValues value = new ContentValues();
        value.put("interface", Interface);
        value.put("pin", Pin);
        // The state is stored as text and read back with getInt in getPowerState.
        value.put("state", String.valueOf(State));

        try {
            Uri uri = mContext.getContentResolver().insert(
                    PrefsContract.PowerState.CONTENT_URI, value);
            if (uri == null) {
                ret = RESULT.ERROR;
            } else {
                ret = RESULT.OK;
            }

        } catch (Exception e) {
            Log.e(TAG, e.toString());
            ret = RESULT.ERROR;
        }
        return ret;
    }

    /**
     * Get power state in database.
     *
     * @param Interface Interface on which the power state should be set (RS232, SERIAL, ...)
     * @param Pin       Pin power link (VCC ...)
     * @return State of interface, -1 if not found
     */
    public synchronized int getPowerState(String Interface, String Pin) {
        // -1 covers no matching row, a null cursor and a query error alike, so a stored state of
        // -1 cannot be told apart from these.
        int ret = -1;

        try {
            ContentResolver cr = mContext.getContentResolver();

            Cursor c = cr.query(PrefsContract.PowerState.CONTENT_URI, null,
                    "interface=? AND pin=?",
                    new String[]{Interface, Pin},
                    "interface ASC");

            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        ret = c.getInt(c.getColumnIndex("state"));
                    }
                } finally {
                    c.close();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        return ret;
    }

    /**
     * Delete power state in database (for all interfaces).
     *
     * @return RESULT.OK
     */
    public synchronized RESULT deleteAllPowerState() {
        RESULT ret = RESULT.OK;
        try {
            // Errors are only logged. This method always returns OK.
            mContext.getContentResolver().delete(PrefsContract.PowerState.CONTENT_URI, "", null);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return ret;
    }
}
