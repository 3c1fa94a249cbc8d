/*
 * LibUtils gathers static helpers for an Android app: text and IP checks, date formatting,
 * hashing, password-based encoding through Encryption, conversions between WGS84 and Lambert grid
 * coordinates, gzip and zip extraction, package queries, intents, toasts and dialogs. Many methods
 * catch their own exceptions, log them through LOG and return a fallback such as null, false, ""
 * or an error code instead of throwing. The only mutable shared state is listDialogFragment: every
 * showPopUp overload that opens a GarrivexDialogFragment appends it, and clearAllDialogFragment
 * dismisses and empties the list. The showPopUp, encodePassword and getStringDate families fill in
 * defaults and delegate to a few full versions, so a behaviour change belongs in those full
 * versions.
 */
package fr.garrivex.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.com.StatutsConnection;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_utils.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * COllection de fonctions utiles au développement quelles qu'elle soient la version du sdk de l'application
 */
public class LibUtils{

    /**
     * Shared logger; the catch blocks below report through it and then return their fallback value
     * instead of rethrowing.
     */
    private static Logger LOG = LoggerFactory.getLogger(LibUtils.class);

    /**
     * Each DialogFragment shown by a showPopUp overload is appended here and stays until
     * clearAllDialogFragment dismisses the whole list and empties it; no other code removes
     * entries, so a dialog the user already closed is still held and gets dismissed again later.
     */
    private static ArrayList<DialogFragment> listDialogFragment = new ArrayList<>();

    public static final TimeZone TIME_ZONE_FORMAT_GMT = TimeZone.getTimeZone("GMT");

    public static final TimeZone TIME_ZONE_FORMAT_UTC = TimeZone.getTimeZone("UTC");

    /**
     * Captured once when the class loads, so a later TimeZone.setDefault is not reflected here;
     * getStringDate(Date, String) reads TimeZone.getDefault() at each call instead.
     */
    public static final TimeZone TIME_ZONE_FORMAT_DEFAULT = TimeZone.getDefault();

    public static final String DATE_FORMAT_ALL_CLASSIC = "yyyy-MM-dd HH:mm:ss";

    public static final String DATE_FORMAT_dd_MM_yyyy_HH_mm_ss = "dd/MM/yyyy HH:mm:ss";

    /**
     * Same pattern as DATE_FORMAT_dd_MM_yyyy_HH_mm_ss; getStringDate(String, String) parses its
     * input text with this one.
     */
    public static final String DATE_FORMAT_GEOTRANS_INTERFACE = "dd/MM/yyyy HH:mm:ss";

    public static final String DATE_FORMAT_yyyyMMddHHmmss = "yyyyMMddHHmmss";

    /**
     * Fixed-width digits down to milliseconds, so for four-digit years in one time zone string
     * order matches time order.
     */
    public static final String DATE_FORMAT_yyyyMMddHHmmssSSS = "yyyyMMddHHmmssSSS";

    public static final String DATE_FORMAT_dd_MM_yyyy_HH_mm = "dd/MM/yyyy HH:mm";

    public static final String DATE_FORMAT_HH_mm_ss = "HH:mm:ss";

    public static final String DATE_FORMAT_dd_MM = "dd/MM";

    public static final String DATE_FORMAT_HH_mm = "HH:mm";

    public static final String DATE_FORMAT_FR_dd_MM_yyyy = "dd/MM/yyyy";

    public static final String DATE_FORMAT_yyyy_MM_dd = "yyyy-MM-dd";

    public static final String DATE_FORMAT_yyyy = "yyyy";

    /**
     * Returns true only when every character passes Character.isDigit, which also accepts
     * non-ASCII digits; an empty string passes, a sign, decimal point or space fails, and a null
     * argument throws NullPointerException.
     */
    public static boolean isANumber(final String s)
    {
        for (int i = 0; i < s.length(); i++)
        {
            if (!Character.isDigit(s.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Case-insensitive edit distance kept in a single row: costs[j] holds the distance between the
     * current prefix of s0 and the first j characters of s1, and nw carries the diagonal value of
     * the previous row. Example: "Chat" and "chats" lower-case to chat and chats, and the last
     * cell ends at 1 for the one insertion.
     */
    public static int levenshteinDistance(String s0, String s1)
    {
        s0 = s0.toLowerCase();
        s1 = s1.toLowerCase();
        // Row zero is the cost of building each prefix of s1 from nothing: 0, 1, 2 up to
        // s1.length().
        int[] costs = new int[s1.length() + 1];
        for (int i = 0; i < costs.length; i++)
        {
            costs[i] = i;
        }
        for (int i = 1; i <= s0.length(); i++)
        {
            // costs[0] becomes i, the cost of deleting all i characters of the s0 prefix; nw takes
            // the old costs[0], i - 1, to serve as the first diagonal.
            costs[0] = i;
            int nw = i - 1;
            for (int j = 1; j <= s1.length(); j++)
            {
                // Minimum of deletion or insertion (one plus the cell above or to the left) and
                // substitution (the diagonal, free when the two characters match).
                int cj = Math.min(1 + Math.min(costs[j], costs[j - 1]), s0.charAt(i - 1) == s1.charAt(j - 1) ? nw : nw + 1);
                // The previous row's value is saved before being overwritten, because it is the
                // diagonal for column j + 1.
                nw = costs[j];
                costs[j] = cj;
            }
        }
        return costs[s1.length()];
    }

    public static boolean isIpAddress(String ip)
    {
        String[] sipaddressS = ip.split("\\.", -1);
        boolean out = false;
        if (sipaddressS.length == 4)
        {
            for (String sipaddressS2 : sipaddressS)
            {
                if (!sipaddressS2.isEmpty() && isANumber(sipaddressS2))
                {
                    int ipaddressS2;
                    try
                    {
                        // isANumber has already ruled out signs, but a part too long for an int
                        // such as "99999999999" still throws here and is reported as false.
                        ipaddressS2 = Integer.parseInt(sipaddressS2);
                    }
                    catch (NumberFormatException e)
                    {
                        return false;
                    }
                    if ((ipaddressS2 < 0) || (ipaddressS2 > 255))
                    {
                        return false;
                    }
                    // sav à continuer
                    out = true;
                }
                else
                {
                    return false;
                }
            }
        }
        // With a part count other than four the loop never runs and out stays false.
        return out;
    }

    /**
     * Walks the tree depth first; a nested ViewGroup gets setEnabled from its own recursive call,
     * so every view at every level ends in the same state.
     */
    public static void changeEnabilityOfAllView(final ViewGroup viewGroup,
                                                final boolean enable)
    {
        viewGroup.setEnabled(enable);
        for (int i = 0; i < viewGroup.getChildCount(); i++)
        {
            final View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup)
            {
                changeEnabilityOfAllView((ViewGroup) child, enable);
            }
            else
            {
                child.setEnabled(enable);
            }
        }
    }

    /**
     * Removes every fragment the manager currently holds in one transaction; commit() only
     * schedules it, so the fragments are still attached right after this returns, and an empty or
     * null list creates no transaction.
     */
    public static void cleanChildFragments(final FragmentManager fragmentManager){
        final List<Fragment> fragmentList = fragmentManager.getFragments();
        if(fragmentList != null && ! fragmentList.isEmpty()){
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            for(final Fragment fragment : fragmentList){
                transaction.remove(fragment);
            }
            transaction.commit();
        }
    }

    /**
     * Without mutate the color filter lands on state shared by all drawables loaded from the same
     * resource, so other users of that drawable are tinted too; with mutate only this instance
     * changes. SRC_IN keeps the image's alpha and replaces its colors with the given color.
     */
    public static Drawable getTintedDrawable(Resources res, int drawableId, int colorId,
                                             boolean mutate)
    {
        Drawable drawable = res.getDrawable(drawableId);
        if (mutate)
        {
            drawable = drawable.mutate();
        }

        drawable.setColorFilter(res.getColor(colorId),
                PorterDuff.Mode.SRC_IN);

        return drawable;
    }

    /**
     * Builds the vector through VectorDrawableCompat and tints it with DrawableCompat; the wrapper
     * is mutated before setTint, so the tint stays on this instance.
     */
    public static Drawable getTintedVectorDrawable(Resources res, int drawableId, int colorId,
                                                   boolean mutate)
    {
        VectorDrawableCompat vectorDrawableCompat =
                VectorDrawableCompat.create(res, drawableId, null);
        Drawable wrapDrawable = DrawableCompat.wrap(vectorDrawableCompat);
        DrawableCompat.setTint(wrapDrawable.mutate(), res.getColor(colorId));

        return wrapDrawable;
    }

    /**
     * Same steps as getTintedDrawable: optional mutate, then an SRC_IN color filter with the
     * resolved color.
     */
    public static Drawable tintMyDrawable(final Resources resources, final int drawableId,
                                          final int colorId, final boolean mutable)
    {
        Drawable drawable = resources.getDrawable(drawableId);
        if (mutable)
        {
            drawable = drawable.mutate();
        }
        drawable.setColorFilter(resources.getColor(colorId), PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    /**
     * Returns the resource id the theme's colorPrimary attribute points to, not a color value;
     * pass it to getRealColor to get the ARGB int. When the theme sets the attribute to a literal
     * color rather than a reference, TypedValue.resourceId is 0.
     */
    public static int getColorPrimary(Context context)
    {
        TypedValue typedValue = new TypedValue();
        context.getTheme()
                .resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * The id passed in is a theme attribute id, not a drawable id: it is resolved through the
     * current theme and the drawable it references is loaded.
     */
    public static Drawable getDrawable(Context context, int drawableId){
        TypedValue typedValue = new TypedValue();
        context.getTheme()
                .resolveAttribute(drawableId, typedValue, true);
        return context.getResources().getDrawable(typedValue.resourceId);
    }

    /**
     * Turns a color resource id, such as the value from getColorPrimary or getColorAccent, into
     * the ARGB color int.
     */
    public static int getRealColor(Context context, int colorId){
        return context.getResources().getColor(colorId);
    }

    /**
     * Same resolution as getColorPrimary but for colorAccent; a resource id is returned, not a
     * color.
     */
    public static int getColorAccent(Context context)
    {
        TypedValue typedValue = new TypedValue();
        context.getTheme()
                .resolveAttribute(R.attr.colorAccent, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * Location.distanceBetween writes the distance in meters into element 0 and, when the array
     * has room, the initial and final bearings into elements 1 and 2; only the distance is
     * returned.
     */
    public static float computeDistance(double lat_i, double lon_i, double lat_j,
                                        double lon_j)
    {
        float distance[] = {0, 0, 0};
        Location.distanceBetween(lat_i, lon_i, lat_j, lon_j, distance);
        return distance[0];
    }

    /**
     * Null and empty text return false before matching; otherwise the whole string must match the
     * Android PHONE pattern, which accepts digits mixed with separators such as spaces, dashes and
     * parentheses.
     */
    public static boolean isAPhoneNumber(String phoneNumberToTest)
    {
        try
        {
            if (phoneNumberToTest == null || TextUtils.isEmpty(phoneNumberToTest))
            {
                return false;
            }
            return Patterns.PHONE.matcher(phoneNumberToTest)
                    .matches();
        }
        catch (Exception e)
        {
            LOG.error("error in isAPhoneNumber : " + e.getMessage());
            return false;
        }
    }

    // return 1 if file on server exist,2 file not exist,3 the device not
    // connect,4 error occured
    public static final int FILE_AVAILABLE = 1;

    public static final int FILE_NOT_FOUND = 2;

    public static final int NO_CONNECTION = 3;

    public static final int ERROR_OCCURED = 4;


    /**
     * A GET is opened only when StatutsConnection reports a network, and the file counts as
     * present when the response has a positive Last-Modified or Content-Length; HttpURLConnection
     * reports 0 for a missing Last-Modified and -1 for an unknown length, so a response carrying
     * neither gives FILE_NOT_FOUND. Any exception, including a malformed URL, gives ERROR_OCCURED.
     */
    public static int fileOnServerAvailable(Context context, String url)
    {
        // 4 is ERROR_OCCURED; the literals 1 to 4 in this method are the same codes as the
        // constants above.
        int out = 4;
        try
        {
            if (StatutsConnection.isConnected(context))
            {
                URL url2 = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) url2.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false);
                urlConnection.connect();

                final long lastModifiedDate = urlConnection.getLastModified();
                final long lenghtOfFile = urlConnection.getContentLength();

                urlConnection.disconnect();
                if (lastModifiedDate > 0 || lenghtOfFile > 0)
                {
                    out = 1;
                }
                else
                {
                    out = 2;
                }
            }
            else
            {
                out = 3;
            }
        }
        catch (Exception e)
        {
            LOG.error("error in fileOnServerAvailable : " + e.getMessage());
            out = 4;
        }
        return out;
    }

    /**
     * Returns true when the local file is null or missing, when the server copy has a later
     * Last-Modified, or when the local timestamp is less than 48 hours (172800 s) after the
     * server's or the local file is shorter; failures give false. Example: local one hour newer
     * gives 3 600 000 < 172 800 000, so true; three days newer with equal length gives false.
     */
    @Deprecated
    public static boolean isFileOnServerIsMoreRecent(String urls, File fileChoosed)
    {
        try
        {
            if (fileChoosed != null && fileChoosed.exists())
            {
                URL url = new URL(urls);
                URLConnection urlConnection = url.openConnection();

                HttpURLConnection wurlConnection = (HttpURLConnection) urlConnection;
                wurlConnection.setRequestMethod("GET");
                wurlConnection.setDoOutput(false);
                wurlConnection.connect();
                final long lastModifiedDate = wurlConnection.getLastModified();
                final long lenghtOfFile = wurlConnection.getContentLength();
                wurlConnection.disconnect();
                final long dateLastModifiedLocal = fileChoosed.lastModified();
                final long lenghtOfLocalFile = fileChoosed.length();

                if (lastModifiedDate > dateLastModifiedLocal) // fichier sur
                    // server + récent
                    return true;
                else
                    // vérification par rapport à la date et à la taille du fichier
                    return dateLastModifiedLocal - lastModifiedDate < 172800 * 1000L
                            || lenghtOfLocalFile < lenghtOfFile;
            }
            return true;
        }
        catch (Exception e)
        {
            LOG.error(
                    "Error in checking availability of new version of file : "
                            + e.getMessage());
            return false;
        }
    }

    /**
     * Copies by serializing the whole object graph to memory and reading it back, so every
     * reachable object must be Serializable; otherwise the stack trace is printed and null
     * returned. Transient fields come back with default values.
     */
    public static Object deepClone(Object object)
    {
        try
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            return ois.readObject();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sorts the given list in place by comparing lower-cased copies and returns the same list
     * instance; a null element throws NullPointerException.
     */
    public static ArrayList<String> sort2(ArrayList<String> list)
    {
        Collections.sort(list, new Comparator<String>()
        {
            @Override
            public int compare(String s1, String s2)
            {
                return s1.toLowerCase().compareTo(s2.toLowerCase());
            }
        });
        return list;
    }

    /**
     * Sorts in place by String natural order, which is case-sensitive ("Zebra" before "apple"),
     * and returns the same array.
     */
    public static String[] sortTabString(String[] tab)
    {
        Arrays.sort(tab);
        return tab;
    }

    /**
     * Service and method names are joined with no separator, the three values are appended as
     * query parameters, and the whole string is URL-encoded before TransfertHTTP.execute receives
     * it; any exception is logged and an empty string returned.
     */
    public static String getAdresse(String strServiceName, String strMethodName,
                                    String strNumSerieSoft, String tramLngX, String tramLngY)
    {
        String data = null;
        data = HttpUtility.UrlEncode(strServiceName + strMethodName + "&Nserie=" + strNumSerieSoft
                + "&tramLngX=" + tramLngX + "&tramLngY=" + tramLngY);
        try
        {
            return TransfertHTTP.execute(data, true);
        }
        catch (Exception e)
        {
            LOG.error(e.getMessage());
        }
        return "";
    }

    /**
     * A plain AlertDialog is built first and shown only when the context is not a
     * FragmentActivity; otherwise a GarrivexDialogFragment with the same content plus the neutral
     * button is shown and recorded, and only that path returns non-null. The neutral text and
     * listener reach only the fragment; the AlertDialog gets title, icon, view, positive and
     * negative buttons.
     */
    public static DialogFragment showPopUp(Context context, String title, Drawable icone,
                                           View view, String texteOKButton, DialogInterface.OnClickListener listenerOK, String texteNoButton,
                                           DialogInterface.OnClickListener listenerNO, String texteNeutreButton, DialogInterface.OnClickListener listenerNeutre,
                                           boolean b)
    {
        try
        {
            FragmentActivity activity = null;
            // An empty positive label becomes "OK"; a null label throws here and ends in the outer
            // catch, which returns null.
            if (texteOKButton.isEmpty())
            {
                texteOKButton = "OK";
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(
                    context);
            if (title != null)
            {
                builder.setTitle(title);
            }
            if (icone != null)
            {
                builder.setIcon(icone);
            }
            builder.setView(view)
                    .setPositiveButton(texteOKButton, listenerOK)
                    .setCancelable(b);

            // The negative button is added only with both text and a listener; null text throws
            // NullPointerException into the outer catch.
            if (!texteNoButton.equals("") && listenerNO != null)
            {
                builder.setNegativeButton(texteNoButton, listenerNO);
            }
            final AlertDialog alertDialog = builder.create();
            try
            {
                // A context that is not a FragmentActivity throws ClassCastException, which is
                // caught so activity stays null and the AlertDialog path runs.
                activity = (FragmentActivity) context;
            }
            catch (Exception e)
            {
                // ignore
            }
            // sav a voir si on laisse tout le temps avec la version compat
            if (activity != null)
            {
                // Create and show the dialog.
                GarrivexDialogFragment newFragment = new GarrivexDialogFragment(title, icone, view, texteOKButton,
                        listenerOK, texteNoButton, listenerNO, texteNeutreButton, listenerNeutre, b);
                newFragment.setCancelable(b);
                newFragment.show(
                        activity.getSupportFragmentManager(),
                        "new popup");
                // Recorded so clearAllDialogFragment can dismiss it later.
                listDialogFragment.add(newFragment);
                return newFragment;
            }
            else
            {
                alertDialog.show();
            }
        }
        catch (Exception e)
        {
            LOG.error("Error in showPopUp : " + e.getMessage());
        }
        return null;
    }

    /**
     * Message version with three buttons. A FragmentActivity gets a GarrivexDialogFragment that is
     * recorded and returned; any other Activity gets an AlertDialog whose negative and neutral
     * buttons each appear only with non-empty text and a non-null listener, and null is returned.
     */
    public static DialogFragment showPopUp(Activity activity, String title, Drawable drawable,
                                           String message, String positiveButtonText,
                                           DialogInterface.OnClickListener onPositiveButtonClickListener,
                                           String negativeButtonText, DialogInterface.OnClickListener onNegativeButtonClickListener,
                                           String middleButtonText, DialogInterface.OnClickListener onMiddleButtonClickListener,
                                           boolean cancelable)
    {
        try
        {
            // An empty positive label defaults to "OK"; null text for any of the three labels
            // throws and the outer catch logs it and returns null.
            if (positiveButtonText.isEmpty())
            {
                positiveButtonText = "OK";
            }
            FragmentActivity activity2 = null;

            try
            {
                activity2 = (FragmentActivity) activity;
            }
            catch (Exception e)
            {
                // ignore
            }
            if (activity2 != null)
            {
                // Create and show the dialog.
                DialogFragment newFragment = new GarrivexDialogFragment(title, drawable, message,
                        positiveButtonText, onPositiveButtonClickListener, negativeButtonText,
                        onNegativeButtonClickListener, middleButtonText, onMiddleButtonClickListener,
                        cancelable);
                newFragment.setCancelable(cancelable);
                // The tag includes the message, so dialogs with different texts get distinct tags
                // in the fragment manager.
                newFragment.show(
                        activity2.getSupportFragmentManager(),
                        "new popup " + message);
                listDialogFragment.add(newFragment);
                return newFragment;
            }
            else
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                if (title != null)
                {
                    builder.setTitle(title);
                }
                if (drawable != null)
                {
                    builder.setIcon(drawable);
                }
                builder.setMessage(message)
                        .setPositiveButton(positiveButtonText, onPositiveButtonClickListener)
                        .setCancelable(cancelable);

                if (!negativeButtonText.equals("") && onNegativeButtonClickListener != null)
                {
                    builder.setNegativeButton(negativeButtonText, onNegativeButtonClickListener);
                }
                if (!middleButtonText.equals("") && onMiddleButtonClickListener != null)
                {
                    builder.setNeutralButton(middleButtonText, onMiddleButtonClickListener);
                }
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
        catch (Exception e)
        {
            LOG.error("Error in showPopUp : " + e.getMessage());
        }

        return null;
    }

    /**
     * Two-button message popup with the same choice between fragment and AlertDialog; the fragment
     * constructor used here takes no neutral button.
     */
    public static DialogFragment showPopUp(Activity activity, String title, Drawable drawable,
                                           String message, String positiveButtonText,
                                           DialogInterface.OnClickListener onPositiveButtonClickListener,
                                           String negativeButtonText, DialogInterface.OnClickListener onNegativeButtonClickListener,
                                           boolean cancelable)
    {
        try
        {
            if (positiveButtonText.isEmpty())
            {
                positiveButtonText = "OK";
            }
            FragmentActivity activity2 = null;

            try
            {
                activity2 = (FragmentActivity) activity;
            }
            catch (Exception e)
            {
                // ignore
            }
            if (activity2 != null)
            {
                // Create and show the dialog.
                final DialogFragment newFragment = new GarrivexDialogFragment(title, drawable, message,
                        positiveButtonText, onPositiveButtonClickListener, negativeButtonText,
                        onNegativeButtonClickListener, cancelable);
                newFragment.setCancelable(cancelable);
                newFragment.show(
                        activity2.getSupportFragmentManager(),
                        "new popup " + message);
                listDialogFragment.add(newFragment);
                return newFragment;
            }
            else
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                if (title != null)
                {
                    builder.setTitle(title);
                }
                if (drawable != null)
                {
                    builder.setIcon(drawable);
                }
                builder.setMessage(message)
                        .setPositiveButton(positiveButtonText, onPositiveButtonClickListener)
                        .setCancelable(cancelable);
                if (!negativeButtonText.equals("") && onNegativeButtonClickListener != null)
                {
                    builder.setNegativeButton(negativeButtonText, onNegativeButtonClickListener);
                }
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
        catch (Exception e)
        {
            LOG.error("Error in showPopUp : " + e.getMessage());
        }

        return null;
    }

    /**
     * With displayNeutralButton the negative text and listener move to the neutral slot and the
     * negative slot gets "" and null, so the three-button overload shows no negative button;
     * without it the two-button overload is used unchanged.
     */
    public static DialogFragment showPopUp(Activity activity, String title, Drawable drawable, String message,
                                           String positiveButtonText,
                                           DialogInterface.OnClickListener onPositiveButtonClickListener,
                                           String negativeButtonText,
                                           DialogInterface.OnClickListener onNegativeButtonClickListener,
                                           boolean cancelable,
                                           boolean displayNeutralButton)
    {
        if (displayNeutralButton)
        {
            return showPopUp(activity, title, drawable, message, positiveButtonText,
                    onPositiveButtonClickListener, "", null, negativeButtonText,
                    onNegativeButtonClickListener, cancelable);
        }
        return showPopUp(activity, title, drawable, message, positiveButtonText,
                onPositiveButtonClickListener, negativeButtonText,
                onNegativeButtonClickListener, cancelable);
    }

    /**
     * Activity is a Context, so both calls resolve to the Context-and-View overloads; with
     * displayNeutralButton the negative pair becomes the neutral pair, which only a
     * GarrivexDialogFragment displays.
     */
    public static DialogFragment showPopUp(Activity activity, String title, Drawable drawable,
                                           View view, String positiveButtonText,
                                           DialogInterface.OnClickListener onPositiveButtonClickListener,
                                           String negativeButtonText,
                                           DialogInterface.OnClickListener onNegativeButtonClickListener,
                                           boolean cancelable,
                                           boolean displayNeutralButton)
    {
        if (displayNeutralButton)
        {
            return showPopUp(activity, title, drawable, view, positiveButtonText,
                    onPositiveButtonClickListener, "", null, negativeButtonText,
                    onNegativeButtonClickListener, cancelable);
        }
        return showPopUp(activity, title, drawable, view, positiveButtonText,
                onPositiveButtonClickListener, negativeButtonText,
                onNegativeButtonClickListener, cancelable);
    }

    /**
     * Same routing as the Activity version: the flag moves the negative text and listener into the
     * neutral position of the three-button Context overload.
     */
    public static DialogFragment showPopUp(Context context, String title, Drawable drawable,
                                           View view, String positiveButtonText,
                                           DialogInterface.OnClickListener onPositiveButtonClickListener,
                                           String negativeButtonText,
                                           DialogInterface.OnClickListener onNegativeButtonClickListener,
                                           boolean cancelable,
                                           boolean displayNeutralButton)
    {
        if (displayNeutralButton)
        {
            return showPopUp(context, title, drawable, view, positiveButtonText,
                    onPositiveButtonClickListener, "", null, negativeButtonText,
                    onNegativeButtonClickListener, cancelable);
        }
        return showPopUp(context, title, drawable, view, positiveButtonText,
                onPositiveButtonClickListener, negativeButtonText,
                onNegativeButtonClickListener, cancelable);
    }

    /**
     * Defaults: empty positive label, which becomes "OK", no listeners and no negative button.
     */
    public static DialogFragment showPopUp(Activity activity, String title, Drawable drawable,
                                           String message, boolean cancelable)
    {
        return showPopUp(activity, title, drawable, message, "", null, "", null, cancelable);
    }

    /**
     * The title "" is not null, so the AlertDialog path sets an empty title rather than none.
     */
    public static DialogFragment showPopUp(Activity activity, String message,
                                           String positiveButtonText, DialogInterface.OnClickListener onPositiveButtonClickListener,
                                           String negativeButtonText, DialogInterface.OnClickListener onNegativeButtonClickListener,
                                           boolean cancelable)
    {
        return showPopUp(activity, "", null, message, positiveButtonText,
                onPositiveButtonClickListener, negativeButtonText, onNegativeButtonClickListener,
                cancelable);
    }

    public static DialogFragment showPopUp(Activity activity, String title, Drawable drawable,
                                           String message, String positiveButtonText,
                                           DialogInterface.OnClickListener onPositiveButtonClickListener, boolean cancelable)
    {
        return showPopUp(activity, title, drawable, message, positiveButtonText,
                onPositiveButtonClickListener, "", null, cancelable);
    }

    public static DialogFragment showPopUp(Activity activity, String title, String message,
                                           boolean cancelable)
    {
        return showPopUp(activity, title, null, message, "", null, "", null, cancelable);
    }

    /**
     * Shows only a message and an "OK" button with no listener; the title is the empty string.
     */
    public static DialogFragment showPopUp(Activity activity, String message, boolean cancelable)
    {
        return showPopUp(activity, "", null, message, "", null, "", null, cancelable);
    }

    public static DialogFragment showPopUp(Activity activity, String message,
                                           String positiveButtonText, DialogInterface.OnClickListener onPositiveButtonClickListener,
                                           boolean cancelable)
    {
        return showPopUp(activity, "", null, message, positiveButtonText,
                onPositiveButtonClickListener, "", null, cancelable);
    }

    /**
     * Two-button View version; unlike the others it does not replace an empty positive label with
     * "OK", so the View-only overloads below pass "" straight through. The choice between fragment
     * and AlertDialog follows the same cast-and-catch rule as the three-button View version.
     */
    public static DialogFragment showPopUp(Context context, String title, Drawable drawable,
                                           View view, String positiveButtonText,
                                           DialogInterface.OnClickListener onPositiveButtonClickListener,
                                           String negativeButtonText,
                                           DialogInterface.OnClickListener onNegativeButtonClickListener,
                                           boolean cancelable)
    {
        try
        {
            FragmentActivity activity = null;
            final AlertDialog.Builder builder = new AlertDialog.Builder(
                    context);
            if (title != null)
            {
                builder.setTitle(title);
            }
            if (drawable != null)
            {
                builder.setIcon(drawable);
            }
            builder.setView(view)
                    .setPositiveButton(positiveButtonText, onPositiveButtonClickListener)
                    .setCancelable(cancelable);
            if (!negativeButtonText.equals("") && onNegativeButtonClickListener != null)
            {
                builder.setNegativeButton(negativeButtonText, onNegativeButtonClickListener);
            }

            AlertDialog alertDialog = builder.create();

            try
            {
                activity = (FragmentActivity) context;
            }
            catch (Exception e)
            {
                // ignore
            }
            // sav a voir si on laisse tout le temps avec la version compat
            if (activity != null)
            {
                // Create and show the dialog.
                DialogFragment newFragment = new GarrivexDialogFragment(title, drawable, view,
                        positiveButtonText, onPositiveButtonClickListener, negativeButtonText,
                        onNegativeButtonClickListener, cancelable);
                newFragment.setCancelable(cancelable);
                newFragment.show(
                        activity.getSupportFragmentManager(),
                        "new popup");
                listDialogFragment.add(newFragment);
                return newFragment;
            }
            else
            {
                alertDialog.show();
            }
        }
        catch (Exception e)
        {
            LOG.error("Error in showPopUp : " + e.getMessage());
        }
        return null;
    }

    /**
     * Activity is a Context, so this reaches the two-button Context-and-View overload with an
     * empty positive label, no icon and no negative button.
     */
    public static DialogFragment showPopUp(Activity activity, View view, boolean cancelable)
    {
        return showPopUp(activity, "", null, view, "", null, "", null, cancelable);
    }

    public static DialogFragment showPopUp(Activity activity, View view, String positiveButtonText,
                                           DialogInterface.OnClickListener onPositiveButtonClickListener,
                                           boolean cancelable)
    {
        return showPopUp(activity, "", null, view, positiveButtonText,
                onPositiveButtonClickListener, "", null, cancelable);
    }


    /**
     * Hashes the default-charset bytes of the text and writes each digest byte as two lower-case
     * hex digits, 32 characters in all; if MD5 is unavailable the trace is printed and ""
     * returned.
     */
    public static String encodePasswordMD5(String mdpToEncode)
    {
        try
        {
            MessageDigest m;

            // on a choisi de coder en MD5
            m = MessageDigest.getInstance("MD5");
            m.update(mdpToEncode.getBytes());
            byte[] result = m.digest();


            // au lieu de stocker le mot de passe en base64, il vaut
            // mieux le stocker en hexadecimal
            // car celui ci pourrait contenir des caractères spéciaux
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < result.length; i++)
            {
                // 0xFF & widens the signed byte to 0..255: byte -1 gives "ff", byte 10 gives "a",
                // which the loop pads to "0a".
                String str = Integer.toHexString(0xFF & result[i]);
                while (str.length() < 2)
                    str = "0" + str;
                hexString.append(str);
            }
            return hexString.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same hex encoding over a SHA512 digest, 128 characters long; any failure, including an
     * algorithm name the provider rejects, is logged and the original text is returned unchanged.
     */
    public static String encodePasswordSHA512(String mdpToEncode)
    {
        try
        {
            MessageDigest m;
            m = MessageDigest.getInstance("SHA512");
            m.update(mdpToEncode.getBytes());
            byte[] result = m.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < result.length; i++)
            {
                String str = Integer.toHexString(0xFF & result[i]);
                while (str.length() < 2)
                    str = "0" + str;
                hexString.append(str);
            }
            return hexString.toString();
        }
        catch (Exception e)
        {
            LOG.error("Error while encoding to SHA512 : " + e.getMessage());
            return mdpToEncode;
        }
    }

    /**
     * Algorithm names encodePassword accepts without a warning; MessageDigest.getInstance still
     * decides whether the provider supports each one.
     */
    public static final String TYPE_MD5 = "MD5";

    public static final String TYPE_SHA512 = "SHA512";

    public static final String TYPE_SHA256 = "SHA256";

    public static final String TYPE_SHA1 = "SHA1";

    public static final String TYPE_SHA128 = "SHA128";

    /**
     * Hashes passwordToEncode + salt, turns the digest into lower-case hex, and recurses on that
     * hex with one iteration fewer, so the salt is appended again each round. Zero iterations
     * returns the input untouched, and the count must not be negative since only zero ends the
     * recursion. Example with 2: h1 = hex(H(pw + salt)), result = hex(H(h1 + salt)).
     */
    public static String encodePassword(String passwordToEncode, String typeOfEncode, String salt,
                                        int numberOfIteration)
    {
        if (numberOfIteration == 0)
        {
            return passwordToEncode;
        }
        try
        {
            // A name outside the known list is only logged; getInstance below may still accept it.
            if (!typeOfEncode.equals(TYPE_MD5) && !typeOfEncode.equals(TYPE_SHA1)
                    && !typeOfEncode.equals(TYPE_SHA128) && !typeOfEncode.equals(TYPE_SHA256)
                    && !typeOfEncode.equals(TYPE_SHA512))
            {
                LOG.info("wrong type : " + typeOfEncode);
            }
            MessageDigest m;
            m = MessageDigest.getInstance(typeOfEncode);
            // modification of encoded password (added salt)
            m.update((passwordToEncode + salt).getBytes());
            byte[] result = m.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < result.length; i++)
            {
                String str = Integer.toHexString(0xFF & result[i]);
                while (str.length() < 2)
                    str = "0" + str;
                hexString.append(str);
            }
            return encodePassword(hexString.toString(), typeOfEncode, salt,
                    numberOfIteration - 1);
        }
        catch (Exception e)
        {
            LOG.error("Error while encoding to " + typeOfEncode + " : " + e.getMessage());
            // Every exception, including NoSuchAlgorithmException, is rethrown as
            // IllegalArgumentException, so unlike the other hash helpers this one returns no
            // fallback; a failure deep in the recursion is wrapped again at each level on the way
            // out.
            throw new IllegalArgumentException("Unsupported encoding type : " + typeOfEncode, e);
        }
    }

    /**
     * These overloads fill in defaults: SHA512, empty salt and one round unless given.
     */
    public static String encodePassword(String mdpToEncode)
    {
        return encodePassword(mdpToEncode, "SHA512", "", 1);
    }

    public static String encodePassword(String mdpToEncode, String typeOfEncode)
    {
        return encodePassword(mdpToEncode, typeOfEncode, "", 1);
    }

    public static String encodePassword(String mdpToEncode, String typeOfEncode, String salt)
    {
        return encodePassword(mdpToEncode, typeOfEncode, salt, 1);
    }

    public static String encodePassword(String mdpToEncode, int numberOfIteration)
    {
        return encodePassword(mdpToEncode, "SHA512", "", numberOfIteration);
    }

    public static String encodePassword(String mdpToEncode, String typeOfEncode,
                                        int numberOfIteration)
    {
        return encodePassword(mdpToEncode, typeOfEncode, "", numberOfIteration);
    }


    /**
     * Builds six characters from the current year in the default time zone: year * 621 + 46280,
     * right-padded with zeros to at least six digits, then its last six digits. Any year above
     * 1535 gives seven digits, so the leading digit is dropped; the value changes only when the
     * year does.
     */
    public static String getAnnualPassword()
    {
        final String stringDate = getStringDate("yyyy");
        int date = Integer.parseInt(stringDate);
        int result = date * 621 + 46280;
        String resultString = String.valueOf(result);
        while (resultString.length() < 6)
        {
            resultString = resultString + "0";
        }
        String c = resultString.substring(resultString.length() - 6,
                resultString.length());
        return c;
    }

    /**
     * Converts Lambert grid metres to WGS84 degrees, returned as {latitude, longitude}. Step 1
     * inverts the conic projection and solves latitude by fixed-point iteration to 1e-11 rad; step
     * 2 turns the NTF point into Earth-centred cartesian coordinates at a fixed height of 100 m;
     * step 3 shifts it by (-168, -60, +320) m; step 4 iterates back to WGS84 geographic latitude.
     */
    public static double[] Lambert2eToWGS84New(double xinput, double yinput)
    {
        double epsilon = Math.pow(10, -11); // Tolerance
        final double n = 0.7289686274;
        final double c = 11745793.39;
        final double Xs = 600000.0;
        final double Ys = 8199695.768;
        final double e = 0.08248325676;
        final double lambdaC = 0.04079234433;
        final double lambda0 = 0.0;
        final double a = 6378249.2;
        final double H = 100.0;
        final double e2 = 0.006803487645736086;
        // a * e² et e² de l'ellipsoïde WGS84
        final double aE2WGS84 = 42697.672934059665;
        final double e2WGS84 = 0.006694380025712785;

        // Step 1: Conversion des coordonnées Lambert II étendu en coordonnées
        // géographiques NTF
        final double dx = xinput - Xs;
        final double dy = yinput - Ys;
        final double r = Math.sqrt(dx * dx + dy * dy);
        // atan of dx over (Ys - y) gives the angle from the projection's central meridian;
        // dividing by n undoes the cone factor.
        final double lambdaNTF = Math.atan(dx / (Ys - yinput)) / n + lambda0;
        // Isometric latitude from the radius; the factor is minus the reciprocal of n, since 1 /
        // 0.7289686274 is about 1.3718.
        final double latIso = -1.3718011481052113 * Math.log(Math.abs(r / c));

        double phi = Math.atan(Math.exp(latIso)) * 2 - Math.PI / 2;
        double next = Math.atan(Math.pow((Math.sin(phi) * e + 1) / (1 - Math.sin(phi) * e), e / 2)
                * Math.exp(latIso));
        // Each pass recomputes latitude from the previous estimate and stops once two passes
        // differ by less than epsilon.
        while (true)
        {
            double previous = phi;
            phi = next * 2 - Math.PI / 2;
            if (Math.abs(phi - previous) < epsilon)
            {
                break;
            }
            next = Math.atan(Math.pow((Math.sin(phi) * e + 1) / (1 - Math.sin(phi) * e), e / 2)
                    * Math.exp(latIso));
        }

        // Step 2 : coordonnées géographiques NTF -> cartésiennes NTF
        final double N = a / Math.pow(1 - e2 * (Math.sin(phi) * Math.sin(phi)), 0.5);
        final double nh = N + H;
        // The prime-vertical radius N plus height, scaled by cos(latitude), gives the distance
        // from the axis; Z uses N * (1 - e2) for the polar flattening.
        final double Xntf = Math.cos(phi) * nh * Math.cos(lambdaNTF);
        final double Yntf = nh * Math.cos(phi) * Math.sin(lambdaNTF);
        final double Zntf = (N * (1 - e2) + H) * Math.sin(phi);

        // Step 3 : translation NTF -> WGS84
        final double Xgps = Xntf - 168;
        final double Ygps = Yntf - 60;
        final double Zgps = Zntf + 320;

        // Step 4 : cartésiennes WGS84 -> géographiques WGS84
        final double p2 = Xgps * Xgps + Ygps * Ygps;
        final double p = Math.sqrt(p2);
        // atan rather than atan2 only yields angles between -90 and 90 degrees; lambdaC is added
        // to move the longitude origin.
        final double longitude = Math.atan(Ygps / Xgps) + lambdaC;
        double latitude = Math.atan(Zgps / ((1 - aE2WGS84 / Math.sqrt(p2 + Zgps * Zgps)) * p));
        final double zOverP = Zgps / p;
        double nextLatitude = Math.atan(zOverP / (1 - Math.cos(latitude) * aE2WGS84
                / (Math.sqrt(1 - Math.sin(latitude) * Math.sin(latitude) * e2WGS84) * p)));
        // Iterates latitude the same way as step 1 and returns once two passes agree within
        // epsilon, converting both angles from radians to degrees.
        while (true)
        {
            double previous = latitude;
            latitude = nextLatitude;
            if (Math.abs(latitude - previous) < epsilon)
            {
                return new double[]{latitude * 180 / Math.PI, longitude * 180 / Math.PI};
            }
            nextLatitude = Math.atan(zOverP / (1 - Math.cos(latitude) * aE2WGS84
                    / (Math.sqrt(1 - Math.sin(latitude) * Math.sin(latitude) * e2WGS84) * p)));
        }
    }

    /**
     * Splits decimal degrees into whole degrees, whole minutes and fractional seconds, then calls
     * the full overload: 2.5 gives minX 30.0, so (2, 30, 0.0). The X value is treated as longitude
     * ('W' negates it) and Y as latitude ('S' negates it); for negative input % keeps the sign, so
     * all three parts come out negative.
     */
    public static final double[] WGS84toLambert2e(double degreeX,
                                                  double degreeY, char xOrientation, char yOrientation)
    {
        double minX = (degreeX % 1) * 60;
        double minY = (degreeY % 1) * 60;

        return WGS84toLambert2e((int) degreeX, (int) minX, (minX % 1) * 60, xOrientation,
                (int) degreeY, (int) minY, (minY % 1) * 60, yOrientation);
    }

    /**
     * Converts WGS84 longitude (X) and latitude (Y) to Lambert grid metres, returned as {x, y}:
     * geographic to cartesian on WGS84 at height 0, shift by (+168, +60, -320) m to NTF, iterate
     * to NTF latitude, then apply the conic projection. Orientation letters other than 'W' and 'S'
     * leave the value positive.
     */
    public static final double[] WGS84toLambert2e(double degreeX, double minuteX,
                                                  double secondX, char xOrientation, double degreeY, double minuteY,
                                                  double secondY, char yOrientation)
    {
        double degre_frac = degreeX + minuteX / 60 + secondX / 3600;
        if (xOrientation == 'W')
            degre_frac *= -1;
        // Sexagesimal to radians: 2° 30' 0" is 2.5 degrees, about 0.04363 rad.
        degre_frac = degre_frac * Math.PI / 180;
        degreeX = degre_frac;

        degre_frac = degreeY + minuteY / 60 + secondY / 3600;
        if (yOrientation == 'S')
            degre_frac *= -1;
        degre_frac = degre_frac * Math.PI / 180;
        degreeY = degre_frac;

        double a = 6378137;
        double e = 0.006694380066764658;
        double H = 0; // consider altitude as 0
        // longitude translation using Paris as 0
        double lambdac = 0.04079234433198;
        double n = 0.7289686274;
        // a * e² et e² de l'ellipsoïde NTF
        double aE1 = 43394.339637222176;
        double e1 = 0.0068034876462998925;

        double N = a / Math.sqrt(1 - e * Math.pow(Math.sin(degreeY), 2));
        // Converting the Latitude,Longitude to Cartesian
        double Xlatlong = (N + H) * Math.cos(degreeY)
                * Math.cos(degreeX);
        double Ylatlong = (N + H) * Math.cos(degreeY)
                * Math.sin(degreeX);
        double Zlatlong = (N * (1 - e) + H) * Math.sin(degreeY);

        // Converting from WGS84 to NTF
        double Xm = 0;
        double Ym = 0;
        double Zm = 0;
        double Xc = 168;
        double Yc = 60;
        double Zc = -320;
        double X = Xc + ((1 + Xm * 0.000001) * Xlatlong) + ((Zm * 0.000001) * Ylatlong);
        double Y = Yc + (-(Zm * 0.000001) * Xlatlong) + ((1 + Xm * 0.000001) * Ylatlong);
        double Z = Zc + ((Xm * 0.000001) * Xlatlong) + (-(Ym * 0.000001) * Ylatlong) + (1 + Xm * 0.000001) * Zlatlong;

        // Once the Cartesian conversion is done, it must be iterated over to get the NTF latitude
        double eubaliser = Math.pow(10, -10);
        // P is a first latitude estimate; Q refines it, and the loop repeats until two estimates
        // differ by less than 1e-10 rad.
        double W2 = X * X + Y * Y;
        double P = Math.atan(Z / Math.sqrt(W2) * (1 - aE1 / Math.sqrt(W2 + Z * Z)));
        double Q = Math.atan(Z / Math.sqrt(W2) / (1 - Math.cos(P) * aE1 / Math.sqrt((1 - Math.pow(Math.sin(P), 2) * e1) * W2)));
        // The loop continues while the difference is not below tolerance; a NaN difference also
        // counts as not below.
        for (; !(Math.abs(Q - P) < eubaliser); )
        {
            P = Q;
            Q = Math.atan(Z / Math.sqrt(W2) / (1 - Math.cos(P) * aE1 / Math.sqrt((1 - Math.pow(Math.sin(P), 2) * e1) * W2)));
        }

        // LatIsoN holds the converged NTF latitude Q; the logarithm below forms the isometric
        // latitude from it.
        double LatIsoN = Q;
        double LongWGS84 = Math.atan(Y / X);
        double K = Math.sqrt(e1);

        // Projected radius: exp(-n * isometric latitude) times k, where the isometric latitude is
        // the log of tan(pi/4 + phi/2) corrected by the eccentricity term.
        double Lat = -n * Math.log(Math.tan((LatIsoN / 2) + (Math.PI / 4)) * Math.pow((1 - Math.sin(LatIsoN) * K) / (Math.sin(LatIsoN) * K + 1), K / 2));
        double k = 11745793.39;
        Lat = Math.exp(Lat) * k;
        double Lon = (LongWGS84 - lambdac) * n;
        // Grid coordinates from polar form around the projection pole, offset by 600000 and
        // 8199695.768, the same values as Xs and Ys in Lambert2eToWGS84New.
        double x = Lat * Math.sin(Lon) + 600000;
        double y = 8199695.768 - Lat * Math.cos(Lon);

        return new double[]{x, y};
    }

    /**
     * A variant of {@link #floatCoordTo3000(float)} that returnes degrees, minutes, secondes and ten-thousandth
     * of secondes as int in an array of 4 elements.
     */
    public static int[] floatCoordToDegMinSec(float coord)
    {
        // Each step truncates toward zero and scales the remainder by 60, the last by 10000 with
        // rounding. Example: 10.515625 gives minutes 30.9375 and seconds 56.25, so {10, 30, 56,
        // 2500}. Negative input yields parts that are negative or zero, and a fraction just under
        // a whole second rounds to 10000 in the last slot.
        int[] out = new int[4];
        int deg = (int) coord;
        coord = (coord - deg) * 60f;
        int minut = (int) coord;
        coord = (coord - minut) * 60f;
        int sec = (int) coord;
        coord = (coord - sec) * 10000f;
        int sub_s = Math.round(coord);
        out[0] = deg;
        out[1] = minut;
        out[2] = sec;
        out[3] = sub_s;

        return out;
    }

    /**
     * Expresses a coordinate in 1/3000 of a second: degrees * 10 800 000 + minutes * 180 000 +
     * seconds * 3000 + tenthousandths * 3 / 10 in integer division. Example: 10.515625 gives 108
     * 000 000 + 5 400 000 + 168 000 + 750 = 113 573 750; 180 degrees stays inside int range.
     */
    public static int floatCoordTo3000(float coord)
    {
        // Use the method above and compute the int
        int[] degMinsec = floatCoordToDegMinSec(coord);
        int out = 3600 * 3000 * degMinsec[0] + 60 * 3000 * degMinsec[1] + 3000 * degMinsec[2]
                + degMinsec[3] * 3 / 10;

        return out;
    }

    /**
     * compute the distance from latitude and longitude
     *
     * @param lat1 latitude point 1
     * @param lat2 latitude point 2
     * @param lng1 longitude point 1
     * @param lng2 longitude point 2
     * @param el1  elevation point 1
     * @param el2  elevation point 2
     * @return the distance in meters
     */
    public static double distance(double lat1, double lat2, double lng1, double lng2,
                                  double el1, double el2)
    {

        // Haversine over a 6371 km sphere gives the surface distance, converted to metres; the
        // elevation difference is then added as the other side of a right triangle, so 3 m apart
        // and 4 m in height gives 5 m. The parameter order is both latitudes, then both
        // longitudes.
        final int R = 6371; // Radius of the earth
        double latDistance = Math.toRadians(lat2 - lat1);
        double lonDistance = Math.toRadians(lng2 - lng1);
        double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double distance = R * c * 1000; // convert to meters

        double height = el1 - el2;

        distance = Math.pow(distance, 2) + Math.pow(height, 2);

        return Math.sqrt(distance);
    }

    static final int iterationCount = 19;
    static final byte[] salt = {0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Uses the TelephonyManager device id, which needs the phone-state permission; when it is null
     * a timestamp of the form yyMMddHHmmssSSS replaces it, so that fallback differs at each call.
     * Phone types other than NONE, GSM and CDMA get the prefix "UNKNOWN: ID=".
     */
    public static String getDeviceID(TelephonyManager telephonyManager, Context context)
    {
        String deviceID = null;
        deviceID = telephonyManager.getDeviceId();

        if (deviceID == null)
        {
            //on le crée par défaut
            SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmssSSS");
            deviceID = sdf.format(new Date());
        }
        switch (telephonyManager.getPhoneType())
        {
            case TelephonyManager.PHONE_TYPE_NONE:
            case TelephonyManager.PHONE_TYPE_GSM:
            case TelephonyManager.PHONE_TYPE_CDMA:
                return deviceID;
            default:
                return "UNKNOWN: ID=" + deviceID;
        }
    }

    /**
     * Doubles each single quote so the text can sit inside a quoted SQL literal: l'eau becomes
     * l''eau. Null input throws NullPointerException.
     */
    public static String prepareStringToDataBaseRequest(String str)
    {
        return str.replace("'", "''");
    }

    /**
     * Hours are not wrapped at 24, while minutes and seconds are taken modulo 60: 3 725 000 ms
     * gives "01:02:05" and 360 000 000 ms gives "100:00:00". A negative duration yields negative
     * fields.
     */
    public static String getStringDateFormattingHH_mm_ssWithAsManyHourAsNeeded(long time)
    {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(time),
                TimeUnit.MILLISECONDS.toMinutes(time) % TimeUnit.HOURS
                        .toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(time) % TimeUnit.MINUTES
                        .toSeconds(1));
    }

    /**
     * Formats the current time in the default time zone and locale.
     */
    public static String getStringDate(String format)
    {
        return getStringDate(new Date(), format);
    }

    /**
     * The first argument is date text, not a format: it is parsed with
     * DATE_FORMAT_GEOTRANS_INTERFACE and reformatted with formatToAdapte, and text that does not
     * parse gives null. Parsing and formatting both use the default time zone, so the wall-clock
     * fields carry over unchanged.
     */
    public static String getStringDate(String dateAsString, String formatToAdapte)
    {
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT_GEOTRANS_INTERFACE);
        Date date = null;

        try
        {
            date = formatter.parse(dateAsString);
        }
        catch (Exception e)
        {
            LOG.error("getStringDate : " + e.getMessage());
            return null;
        }
        return getStringDate(date, formatToAdapte);
    }

    /**
     * A parse failure is only logged, and null comes back through the untouched date variable.
     */
    public static Date getDateFromString(String dateAsString, String formatToAdapte)
    {
        SimpleDateFormat formatter = new SimpleDateFormat(formatToAdapte);
        Date date = null;

        try
        {
            date = formatter.parse(dateAsString);
        }
        catch (Exception e)
        {
            LOG.error("getStringDate : " + e.getMessage());
        }
        return date;
    }

    // verify if the string is a date
    public static Boolean isDate(String inDate, String formatToAdapte)
    {

        // Valid means an exact round trip: the text is parsed with the format and must format back
        // to the identical string. With dd/MM, "01/02" passes, "1/2" fails because it formats back
        // as "01/02", and "32/01" fails because the lenient parser rolls it to "01/02". Null text
        // throws NullPointerException.
        if (inDate.isEmpty())
        {
            return false;
        }

        // set the format to use as a constructor argument
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatToAdapte);

        try
        {
            // parse the inDate parameter
            dateFormat.parse(inDate);
        }
        catch (Exception e)
        {
        }

        SimpleDateFormat dateFormat2 = new SimpleDateFormat(formatToAdapte);
        Date dateGet = new Date();
        try
        {
            dateGet = dateFormat.parse(inDate);
            if (dateFormat2.format(dateGet).compareTo(inDate) == 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (Exception e)
        {
            return false;
        }


    }

    /**
     * Formats the current time in the given zone with the default locale.
     */
    public static String getStringDate(String format, TimeZone timeZoneFormatDate)
    {
        return getStringDate(new Date(), format, timeZoneFormatDate);
    }

    public static String getStringDate(final Date date, final String formatToAdapte, TimeZone
            timeZone)
    {
        return getStringDate(date, formatToAdapte, timeZone, Locale.getDefault());
    }

    /**
     * Each getStringDate overload that takes a Date ends here; a new SimpleDateFormat is built per
     * call, so concurrent callers share no formatter.
     */
    public static String getStringDate(final Date date, final String formatToAdapte, TimeZone
            timeZone, final Locale locale){
        String stringDate;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatToAdapte, locale);
        simpleDateFormat.setTimeZone(timeZone);
        stringDate = simpleDateFormat.format(date);
        return stringDate;
    }

    /**
     * Reads TimeZone.getDefault() at call time rather than the TIME_ZONE_FORMAT_DEFAULT snapshot.
     */
    public static String getStringDate(Date date, String format)
    {
        return getStringDate(date, format, TimeZone.getDefault());
    }

    /**
     * The long is milliseconds since the epoch.
     */
    public static String getStringDate(long date, String formatToAdapte)
    {
        return getStringDate(new Date(date), formatToAdapte);
    }

    /**
     * Whole seconds since the epoch, milliseconds truncated, minus the fixed offset 315964800: an
     * epoch time of 315 964 860 s gives "60".
     */
    public static String getStringDateFrom6January1980AsNumber()
    {
        long nd = new Date().getTime() / 1000 - 315964800;
        return String.valueOf(nd);
    }

    /**
     * Same offset applied to a given date; a date earlier than the offset gives a negative number.
     */
    public static String getStringDateFrom6January1980AsNumber(Date date)
    {
        long nd = date.getTime() / 1000 - 315964800;
        return String.valueOf(nd);
    }

    /**
     * True when at least one installed activity answers ACTION_DIAL; any failure is logged and
     * gives false.
     */
    public static boolean haveAPhoneAvailable(Context context)
    {

        try
        {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
        }
        catch (Exception e)
        {
            LOG.error("error in haveAPhoneAvailable : " + e.getMessage());
        }
        return false;
    }

    /**
     * A null on either side throws inside the try and is reported as false.
     */
    public static boolean str1ContainsStr2(String str1, String str2)
    {
        try
        {
            return str1.contains(str2);
        }
        catch (Exception e)
        {
            LOG.error("error in str1ContainsStr2 : " + e.getMessage());
        }
        return false;
    }

    /**
     * Lower-cases both strings with the default locale before the plain containment check.
     */
    public static boolean str1ContainsStr2(String str1, String str2, boolean ignoreCase)
    {
        try
        {
            if (ignoreCase)
            {
                return str1ContainsStr2(str1.toLowerCase(), str2.toLowerCase());
            }
            else
            {
                return str1ContainsStr2(str1, str2);
            }
        }
        catch (Exception e)
        {
            LOG.error("error in str1ContainsStr2 : " + e.getMessage());
        }
        return false;
    }

    /**
     * Same digest and hex form as encodePasswordMD5.
     */
    public static String EncodeStringToMD5(String mdpToEncode)
    {
        try
        {
            MessageDigest m;
            // on a choisi de coder en MD5
            m = MessageDigest.getInstance("MD5");
            m.update(mdpToEncode.getBytes());
            byte[] result = m.digest();

            // au lieu de stocker le mot de passe en base64, il vaut
            // mieux le stocker en hexadecimal
            // car celui ci pourrait contenir des caractères spéciaux
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < result.length; i++)
            {
                String str = Integer.toHexString(0xFF & result[i]);
                while (str.length() < 2)
                {
                    str = "0" + str;
                }
                hexString.append(str);
            }
            return hexString.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Fills the spinner using the standard one-line item layout and the standard dropdown layout;
     * the adapter keeps the given list as its data.
     */
    public static void showList(Context context, ArrayList<CharSequence> list, Spinner spinner)
    {
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
    }

    /**
     * Hands the SpinnerItem values to a SimpleSpinnerAdapter and attaches it to the auto-complete
     * field.
     */
    public static <M> void showList(Context context, ArrayList<SpinnerItem<M>> list, AutoCompleteTextView view)
    {
        SimpleSpinnerAdapter<M> simpleSpinnerAdapter = new SimpleSpinnerAdapter<M>(context, list);

        view.setAdapter(simpleSpinnerAdapter);
    }

    /**
     * Null or empty input returns "" without touching Encryption; otherwise the text goes through
     * Encryption built from the password, a fixed salt string, a 16-byte iv and 10 iterations, and
     * encryptOrNull's result is returned as is. decryptStringWithPassword builds the same
     * parameters, so a value encoded here reads back there only with the same password.
     */
    public static String encodeStringWithPassword(String stringToEncode, String password) throws Exception
    {
        if (stringToEncode == null || stringToEncode.equals(""))
        {
            return "";
        }

        String salt = "sabsalt";
        byte[] iv = new byte[16];
        int iterations = 10;

        Encryption encryption_util = Encryption.getDefault(password, salt, iv, iterations);

        return encryption_util.encryptOrNull(stringToEncode);
    }

    /**
     * Mirror of encodeStringWithPassword with the same salt, iv size and iteration count;
     * decryptOrNull's result is returned as is.
     */
    public static String decryptStringWithPassword(String stringToDecode, String password)
            throws Exception
    {
        if (stringToDecode == null || stringToDecode.equals(""))
        {
            return "";
        }

        String salt = "sabsalt";
        byte[] iv = new byte[16];
        int iterations = 10;

        Encryption encryption_util = Encryption.getDefault(password, salt, iv, iterations);

        return encryption_util.decryptOrNull(stringToDecode);
    }

    /**
     * Returns a one-element array holding the text "wrong method" and performs no lookup.
     */
    public static String[] getAdresse()
    {
        String[] result = {"wrong method"};
        return result;
    }

    /**
     * MATCH_DEFAULT_ONLY keeps only activities that declare the default category, which is what
     * startActivity resolves against, so true means startActivity with this intent has a target.
     */
    public static boolean canHandleIntent(Intent intent, Context context) {
        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> components = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return (components.size() > 0);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; any other
     * exception propagates to the caller.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Same installation check as isPackageInstalled with a different flag; the fetched intent
     * filters are not examined, so true means only that the package is installed.
     */
    public static boolean canHandleIntent(String packageName, Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(packageName, PackageManager.GET_INTENT_FILTERS);
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Indexes into the arrays from getInfoPackage and getInfoArchivePackage; PACKAGE_NAME_POSITION
     * is filled only by getInfoArchivePackage.
     */
    public static final int PACKAGE_VERION_NAME_POSITION = 0;

    public static final int PACKAGE_VERION_CODE_POSITION = 1;

    public static final int PACKAGE_NAME_POSITION = 2;

    /**
     * Returns a two-element array in every case; for an unknown package both entries are null.
     */
    public static String[] getInfoPackage(String packageName, Context context) {
        // retourne un tableau de 2 string
        // {versionName, versionCode}
        PackageManager pm = context.getPackageManager();
        String[] Infos = new String[2];

        try {
            PackageInfo infos = pm.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            Infos[0] = infos.versionName;
            Infos[1] = infos.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            Infos = new String[2];
        }
        return Infos;
    }

    /**
     * Null when the package is not installed.
     */
    public static PackageInfo getPackageInfo(String packageName, Context context) {
        PackageInfo infos = null;

        try {
            PackageManager pm = context.getPackageManager();
            infos = pm.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return infos;
    }

    /**
     * getPackageArchiveInfo returns null for a file it cannot parse; reading from that null
     * throws, and this like any other failure is logged and gives null.
     */
    public static String[] getInfoArchivePackage(String path, Context context) {
        // retourne un tableau de 3 string
        // {versionName, versionCode, Nom du package}
        String[] Infos = null;

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo infos = pm.getPackageArchiveInfo(path,
                    PackageManager.GET_CONFIGURATIONS);
            Infos = new String[3];
            Infos[0] = infos.versionName;
            Infos[1] = infos.versionCode + "";
            Infos[2] = infos.packageName;
        } catch (Exception e) {
            LOG.error("error in getInfoArchivePackage : "
                    + e.getMessage());
            return null;
        }
        return Infos;
    }

    /**
     * A file that cannot be parsed gives null directly from getPackageArchiveInfo, without the
     * logging getInfoArchivePackage does.
     */
    public static PackageInfo getArchivePackageInfo(String path, Context context) {
        PackageInfo infos = null;

        try {
            PackageManager pm = context.getPackageManager();
            infos = pm.getPackageArchiveInfo(path,
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            LOG.error("error in getArchivePackageInfo : "
                    + e.getMessage());
            return null;
        }
        return infos;

    }

    /**
     * Builds a maps URL with the start point as destination and the end point appended after
     * "+to:", then starts a viewer. A null coordinate fails on unboxing; that, or an exception
     * from startActivity such as no activity for the URL, is logged and gives false.
     */
    public static boolean launchNavigationToVia(Context context, Double fromLat,
                                                Double fromLong, Double endLat, Double endLong)
    {
        try
        {
            String l1 = Double.valueOf(fromLat).toString() + ","
                    + Double.valueOf(fromLong).toString();
            String l2 = Double.valueOf(endLat).toString() + ","
                    + Double.valueOf(endLong).toString();

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://maps.google.com/maps?daddr=" + l1
                            + "+to:" + l2));
            context.startActivity(intent);
            return true;
        }
        catch (Exception e)
        {
            LOG.error("Error Utils.launchNavigation() : "
                    + e.getMessage());

            return false;
        }
    }

    /**
     * Checks that a dialer exists, then starts ACTION_CALL with a tel: URI from the trimmed
     * number; ACTION_CALL needs the CALL_PHONE permission, and the resulting SecurityException,
     * like any other failure, gives false.
     */
    public static boolean launchCallToPhone(Context context, String telephoneNumber)
    {
        try
        {
            if (haveAPhoneAvailable(context))
            {
                String telephoneCmd = "tel:" + telephoneNumber.trim();
                Intent lcallIntent = new Intent(Intent.ACTION_CALL);
                lcallIntent.setData(Uri.parse(telephoneCmd));
                context.startActivity(lcallIntent);
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (Exception e)
        {
            LOG.error(
                    "error in launchCallToPhone : " + e.getMessage());
            return false;
        }
    }

    /**
     * Failures such as calling from a thread without a Looper are logged instead of thrown.
     */
    public static void showToast(Context context, String msg, int duration)
    {
        try
        {
            Toast toast = Toast.makeText(context, msg, duration);
            toast.show();
        }
        catch (Exception e)
        {
            LOG.error("Error in showing toast : " + e.getMessage());
        }
    }

    /**
     * Decompresses a gzip file into another file. sizeToRead 0 copies everything in 1 KB reads; a
     * positive sizeToRead makes the first read use a buffer of that size and discards what it
     * returned, then copies the rest in 1 KB reads. read can return fewer bytes than asked, so the
     * skipped part is at most sizeToRead bytes.
     */
    public static void unGunzipFile(String compressedFile, String decompressedFile,
                                    int sizeToRead)
    {
        // Allocated before the try, so a negative sizeToRead throws NegativeArraySizeException to
        // the caller.
        byte[] buffer = new byte[sizeToRead];
        FileInputStream fileIn = null;
        GZIPInputStream gZIPInputStream = null;
        FileOutputStream fileOutputStream = null;
        try
        {
            fileIn = new FileInputStream(compressedFile);
            gZIPInputStream = new GZIPInputStream(fileIn);

            fileOutputStream = new FileOutputStream(decompressedFile);

            // with a size, the first block of that size is skipped
            boolean gotASize = false;
            if (sizeToRead == 0)
            {
                gotASize = true;
                buffer = new byte[1024];
            }

            int bufferNuber = 0;
            // read returns -1 at end of stream; with a non-empty buffer it does not return 0, so
            // the loop runs until the data ends.
            while ((bufferNuber = gZIPInputStream.read(buffer)) > 0)
            {
                if (gotASize)
                {
                    fileOutputStream.write(buffer, 0, bufferNuber);
                }
                else
                {
                    // Drops this first chunk and switches to 1 KB reads for the remainder.
                    gotASize = true;
                    buffer = new byte[1024];
                }
            }

            // On success both streams close here; the finally block closes the raw input and the
            // output a second time, which does nothing for already closed file streams.
            gZIPInputStream.close();
            fileOutputStream.close();
        }
        catch (IOException e)
        {
            LOG.error("Error in unGunzipFile : " + e.getMessage());
        }
        finally
        {
            // After an IOException the gzip stream itself is not closed, but closing fileIn
            // releases the file beneath it.
            closeQuietly(fileIn);
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Null is skipped and an IOException on close is swallowed, so cleanup in a finally block
     * cannot replace the original outcome.
     */
    private static void closeQuietly(Closeable closeable)
    {
        if (closeable == null)
        {
            return;
        }
        try
        {
            closeable.close();
        }
        catch (IOException e)
        {
            // ignore
        }
    }

    /**
     * Copies the whole decompressed content.
     */
    public static void unGunzipFile(String compressedFile, String decompressedFile)
    {
        unGunzipFile(compressedFile, decompressedFile, 0);
    }

    /**
     * Extracts each entry into the directory holding the zip file and returns the names of the
     * file entries written, in archive order; directories are created but not listed. On an
     * IOException the message is logged and an empty list returned, while files already extracted
     * stay on disk. The zip file needs a parent path.
     */
    public static ArrayList<String> unZipFile(File file)
    {
        FileOutputStream out = null;
        ZipInputStream zipInputStream = null;
        try
        {
            ByteArrayOutputStream baos;

            FileInputStream fileInputStream = new FileInputStream(file);
            zipInputStream = new ZipInputStream(
                    new BufferedInputStream(fileInputStream));
            ZipEntry ze = null;
            ArrayList<String> listCompressionFileName = new ArrayList<String>();
            while ((ze = zipInputStream.getNextEntry()) != null)
            {
                baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count;
                String filename = ze.getName();
                // Entry names may include subdirectories, so the target is the zip's parent
                // directory joined with the name.
                String targetPath = file.getParentFile().getAbsolutePath() + "/" + filename;
                // skip entries that would be written outside the target directory
                if (!new File(targetPath).getCanonicalPath()
                        .startsWith(file.getParentFile().getCanonicalPath() + File.separator))
                {
                    // Example: an entry named ../x.txt resolves above the target directory and is
                    // passed over without being read.
                    zipInputStream.closeEntry();
                    continue;
                }
                if (ze.isDirectory())
                {
                    new File(targetPath).mkdirs();
                    zipInputStream.closeEntry();
                    continue;
                }
                // Creates missing parent folders, since a file entry can come before or without
                // its directory entry.
                new File(targetPath).getParentFile().mkdirs();
                listCompressionFileName.add(filename);
                out = new FileOutputStream(targetPath);

                // Each chunk passes through baos and is written to the file at once; the reset
                // keeps baos holding at most one chunk.
                while ((count = zipInputStream.read(buffer)) != -1)
                {
                    baos.write(buffer, 0, count);
                    out.write(baos.toByteArray());
                    baos.reset();
                }

                // Closed per entry before the next one opens; if an exception interrupts a copy,
                // the finally block closes the last stream still open.
                out.close();
                zipInputStream.closeEntry();
            }

            zipInputStream.close();

            return listCompressionFileName;
        }
        catch (IOException e)
        {
            LOG.error("error in unZipFile : " + e.getMessage());
            return new ArrayList<String>();
        }
        finally
        {
            closeQuietly(out);
            closeQuietly(zipInputStream);
        }
    }


    /**
     * The old name is re-derived from the text after the last '/' and joined to the parent again.
     * A type starting with '.' or empty is appended as is, otherwise a '.' is inserted: (" report
     * ", "pdf") and ("report", ".pdf") both give report.pdf. A path with no '/' throws
     * StringIndexOutOfBoundsException.
     */
    public static void renameFile(File oldFile, String newName, String type)
    {
        String nameFile = oldFile.getPath().substring(
                oldFile.getPath().lastIndexOf("/"), oldFile.getPath().length())
                .substring(1);
        File parentFile = oldFile.getParentFile();
        oldFile = new File(parentFile, nameFile);

        File newFile;
        if (type.startsWith(".") || type.isEmpty())
        {
            newFile = new File(parentFile, newName.trim() + type);
        }
        else
        {
            newFile = new File(parentFile, newName.trim() + "." + type);
        }

        oldFile.renameTo(newFile);
    }

    /**
     * Encodes with the platform default charset and decodes those bytes as UTF-8, so the text
     * changes only when the two charsets differ; a null input is logged and gives null.
     */
    public static String convertToUTF8(String s)
    {
        try
        {
            return new String(s.getBytes(), Charset.forName("UTF-8"));
        }
        catch (Exception e)
        {
            LOG.error("Error in convertToUTF8 : " + e.getMessage());
            return null;
        }
    }

    /**
     * Treats each char as one ISO-8859-1 byte and decodes the bytes as UTF-8, restoring UTF-8 text
     * that was read as Latin-1: "Ã©" becomes "é". Chars above U+00FF become '?' first, and a null
     * input throws NullPointerException, which is not caught here.
     */
    public static String convertFromUTF8(String s)
    {
        try
        {
            return new String(s.getBytes("ISO-8859-1"), "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            LOG.error("Error in convertFromUTF8 : " + e.getMessage());
            return null;
        }
    }

    /**
     * Adds whole days in the default calendar; DAY_OF_YEAR rolls into the next or previous year as
     * needed, and a negative count goes back. The result is formatted in the default time zone,
     * and a null date or format is logged and gives null.
     */
    public static String getCalculatedDate(Date currentDate, String destFormat, int nbrDayToAdjust)
    {
        try
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(currentDate);

            // Construit une nouvelle date à partir de la date passée, et lui ajoute le
            // nombre de jours entiers passé dans le second paramètre
            cal.add(Calendar.DAY_OF_YEAR, nbrDayToAdjust);

            return getStringDate(new Date(cal.getTimeInMillis()), destFormat);
        }
        catch (Exception e)
        {
            LOG.error("Error in getCalculatedDate  : " + e.getMessage());
            return null;
        }
    }

    /**
     * Destination point on a 6371 km sphere from a start latitude (ncoor0) and longitude (ncoor1)
     * in degrees, a bearing nDirWithChange in degrees from north and a distance in kilometres;
     * returns {latitude, longitude} in degrees.
     */
    public static double[] caculeNewCoordooneeWithArrivedSens(final double ncoor0, final double ncoor1,
                                                              final int nDirWithChange, final double distance)
    {
        final int R = 6371;
        final double[] vc = new double[2];
        double d = distance / R;

        double radDir = Math.toRadians(nDirWithChange);
        double rcoor0 = Math.toRadians(ncoor0);
        double rcoor1 = Math.toRadians(ncoor1);
        double coor1 = Math.asin(Math.sin(rcoor0) * Math.cos(d)
                + Math.cos(rcoor0) * Math.sin(d) * Math.cos(radDir));
        double a = Math.atan2(Math.sin(radDir) * Math.sin(d) * Math.cos(rcoor0),
                Math.cos(d) - Math.sin(rcoor0) * Math.sin(coor1));
        // Writes the longitude offset in radians to standard output on every call.
        System.out.println("a = " + a);
        double out1 = rcoor1 + a;
        vc[0] = Math.toDegrees(coor1);
        // Wraps the longitude into -180 to 180; adding 3π before % 2π keeps the operand positive
        // for inputs down to -3π. Example: 190° becomes (190 + 540) mod 360 - 180 = -170°.
        vc[1] = Math.toDegrees((out1 + 3 * Math.PI) % (2 * Math.PI) - Math.PI);

        return vc;
    }


    /**
     * Dismisses each recorded popup, ignoring any dismiss that throws, then empties the list so
     * each fragment is dismissed at most once through here.
     */
    public static void clearAllDialogFragment()
    {
        try
        {
            if (listDialogFragment.isEmpty()) /* Il n'y a aucune popup ouverte, et cest inutile de chercher à les fermer  */
            {
                return;
            }

            for (DialogFragment df : listDialogFragment)
            {
                try   //erreur possible -> pas grave
                {
                    df.dismiss();
                }
                catch (Exception e)
                {
                }
            }
            // Cleared after the loop rather than during it, so the iteration is not disturbed by
            // removals.
            listDialogFragment.clear();

        }
        catch (Exception e)
        {
            LOG.error("LibUtils err in clearAllDialogFragment :" + e.getMessage());
        }
    }

    /**
     * Computes second minus first, so an earlier second date gives a negative value; milliseconds
     * are truncated toward zero (1 500 ms gives 1), and the cast to int wraps beyond about 68
     * years.
     */
    public static int getTimeInSecondBetweenTwoDate(Date first, Date second)
    {
        Long diff = second.getTime() - first.getTime();
        return (int) TimeUnit.MILLISECONDS.toSeconds(diff);
    }


}
