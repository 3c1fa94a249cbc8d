package com.syterix.android.benav.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Utils {

	/**
	 * Returns false only when path is not a directory. Results of File.delete are not checked, so
	 * true does not prove the tree is gone.
	 */
	public static boolean deleteDirectory(File path) {
		if (path.isDirectory()) {
			File[] children = path.listFiles();
			if (children != null) {
				for (File child : children) {
					if (child.isDirectory()) {
						if (!deleteDirectory(child))
							return false;
					}
					child.delete();
				}
			}
		} else
			return false;
		path.delete();
		return true;
	}

	/**
	 * Two hex digits per byte, high nibble first, e.g. "1aff" gives {0x1a, (byte) 0xff}. The
	 * length must be even, or charAt(i + 1) throws.
	 */
	public static byte[] hexStringToByteArray(String s) {
		int len = s.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character
					.digit(s.charAt(i + 1), 16));
		}
		return data;
	}

	/**
	 * Returns the 16-byte MD5 digest read in 8 KB chunks, or null if the file is absent or reading
	 * fails.
	 */
	public static byte[] md5Hash(File f) {
		if (!f.exists())
			return null;

		InputStream in = null;
		byte[] md5 = null;
		try {
			in = new FileInputStream(f);
			byte[] buffer = new byte[8192];
			MessageDigest md5er = MessageDigest.getInstance("MD5");
			int read;
			do {
				read = in.read(buffer);
				if (read > 0)
					md5er.update(buffer, 0, read);
			} while (read != -1);
			in.close();
			md5 = md5er.digest();
			return md5;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Throwable t) {
			}
		}

		return null;
	}

	/**
	 * Moves a file to a new location.
	 * <p>
	 * If the file cannot be renamed (e.g. source and destination are on
	 * different partitions), the file is copied to the new destination and
	 * then the source file is deleted.
	 * 
	 * @param src
	 *            source file to move.
	 * @param dst
	 *            target destination of the file to move.
	 * @return <code>true</code> if the move was successful; <code>false</code>
	 *         otherwise.
	 */
	public static boolean moveFile(File src, File dst) {
		// first try a rename
		if (src.renameTo(dst)) {
			return true;
		}

		// now try a deep copy and delete of the old file
		FileInputStream fin = null;
		FileOutputStream fout = null;
		FileChannel in = null;
		FileChannel out = null;
		try {
			dst.createNewFile();
			fin = new FileInputStream(src);
			fout = new FileOutputStream(dst);
			in = fin.getChannel();
			out = fout.getChannel();
			in.transferTo(0, in.size(), out);
		} catch (Throwable t) {
			t.printStackTrace();
			return false;
		} finally {
			try {
				fin.close();
			} catch (Throwable t) {
			}
			try {
				fout.close();
			} catch (Throwable t) {
			}
			try {
				if (in != null && in.isOpen()) {
					in.close();
				}
			} catch (Throwable t) {
			}
			try {
				if (out != null && out.isOpen()) {
					out.close();
				}
			} catch (Throwable t) {
			}
		}
		// Reached only when the copy threw nothing. The result of delete is not checked, so the
		// source can remain.
		src.delete();
		return true;
	}

	/**
	 * The "internalResources" preference selects app-private internal storage. Otherwise
	 * app-specific external storage is used, which Android returns as null when it is unavailable.
	 */
	public static File getBaseFolder(Context context) {
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("internalResources", false)) {
			return context.getFilesDir();
		} else {
			return context.getExternalFilesDir(null);
		}
	}

}
