/*
 * Reads map file entries from XML whose FILES root holds FILE elements, turning each FILE's url,
 * md5, size, moved and folder attributes into a MapsFile, and writes that list back in the same
 * shape. The constructor parses one stream, add appends entries from more streams, and
 * getFilesCount and getFileAt read the accumulated list, which saveTo serializes. A parse error is
 * printed and changes nothing, so a constructor that fails leaves the list null.
 */
package com.syterix.android.benav.utils;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MapsXMLParser {

	private static final String FILES_TAG = "FILES";
	private static final String FILE_TAG = "FILE";
	private static final String URL_ATTRIBUTE = "url";
	private static final String MD5_ATTRIBUTE = "md5";
	private static final String SIZE_ATTRIBUTE = "size";
	private static final String MOVED_ATTRIBUTE = "moved";
	private static final String FOLDER_ATTRIBUTE = "folder";

	// We don't use namespaces
	private static final String ns = null;

	/**
	 * Stays null until a stream parses; getFilesCount and getFileAt treat null as an empty list.
	 */
	private List<MapsFile> mFiles = null;

	public MapsXMLParser(InputStream in) {
		this(in, null);
	}

	/**
	 * A non-null folderName replaces the folder attribute of every entry read; with null, each
	 * entry keeps its own attribute. nextTag skips the prolog so that readFeed's require check
	 * lands on the FILES root.
	 */
	public MapsXMLParser(InputStream in, String folderName) {
		if (in == null)
			return;

		try {
			XmlPullParser parser = null;
			parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, null);
			parser.nextTag();
			mFiles = readFeed(parser, folderName);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void add(InputStream in, String folderName) {
		if (in == null)
			return;

		try {
			XmlPullParser parser = null;
			parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, null);
			parser.nextTag();
			// New entries go after the existing ones, so earlier indices stay the same; duplicates
			// are not checked.
			List<MapsFile> l = readFeed(parser, folderName);
			if (mFiles == null)
				mFiles = new ArrayList<MapsFile>();
			mFiles.addAll(l);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int getFilesCount() {
		if (mFiles != null) {
			return mFiles.size();
		}

		return 0;
	}

	public MapsFile getFileAt(int index) {
		if (mFiles == null)
			return null;
		// An index at or past the end returns null instead of throwing.
		if (mFiles.size() <= index)
			return null;

		return mFiles.get(index);
	}

	public void saveTo(OutputStream os) throws IOException {
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(os, "UTF-8");
			// Emits a standalone declaration; os is closed after the flush, so the caller cannot
			// write to it afterwards.
			serializer.startDocument(null, Boolean.valueOf(true));
			serializer.startTag(null, FILES_TAG);
			for (MapsFile file : mFiles) {
				writeFile(serializer, file);
			}
			serializer.endTag(null, FILES_TAG);
			serializer.endDocument();
			serializer.flush();
			os.close();
		} catch (Exception e) {
			Log.e("MapsXMLParser", "Exception writing XML", e);
			throw e;
		}
	}

	private List<MapsFile> readFeed(XmlPullParser parser, String folderName)
			throws XmlPullParserException, IOException {
		List<MapsFile> entries = new ArrayList<MapsFile>();

		parser.require(XmlPullParser.START_TAG, ns, FILES_TAG);
		// Ends at the FILES end tag, because readEntry and skip each consume their child's own end
		// tag. Children other than FILE are skipped whole.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			// Starts by looking for the entry tag
			if (name.equals(FILE_TAG)) {
				MapsFile entry = readEntry(parser, folderName);
				if (entry != null)
					entries.add(entry);
			} else {
				skip(parser);
			}
		}
		return entries;
	}

	/**
	 * A class to hold information about Map files
	 */
	public static final class MapsFile {
		private String mURL = null;
		private String mName = null;
		private int mSize = 0;
		private String mMD5 = null;
		private boolean mMoved = false;
		private String mFolder = null;

		public MapsFile(String url, int size, String md5, boolean moved, String folder) {
			mURL = url;
			// Name is the text after the last slash, e.g. "a/b/c.map" gives "c.map"; with no
			// slash, lastIndexOf returns -1 and the whole url is used.
			mName = url.substring(url.lastIndexOf("/") + 1, url.length());
			mSize = size;
			mMD5 = md5;
			mMoved = moved;
			mFolder = folder;
		}

		public String getURL() {
			return mURL;
		}

		public String getFileName() {
			return mName;
		}

		public int getSize() {
			return mSize;
		}

		public String getMD5() {
			return mMD5;
		}

		public String getFolder() {
			return mFolder;
		}

		public boolean getMoved() {
			return mMoved;
		}
		
		public void setMoved() {
			mMoved = true;
		}
	}

	private MapsFile readEntry(XmlPullParser parser, String folderName) throws XmlPullParserException,
			IOException {
		parser.require(XmlPullParser.START_TAG, ns, FILE_TAG);
		String url = parser.getAttributeValue(null, URL_ATTRIBUTE);
		String md5 = parser.getAttributeValue(null, MD5_ATTRIBUTE);
		String size = parser.getAttributeValue(null, SIZE_ATTRIBUTE);
		String moved = parser.getAttributeValue(null, MOVED_ATTRIBUTE);
		String folder = parser.getAttributeValue(null, FOLDER_ATTRIBUTE);
		// -1 marks a size that is missing or not a number; Integer.decode also accepts forms like
		// "0x1F" (31). A literal "-1" is rejected the same way.
		int intSize = -1;
		try {
			if (size != null)
				intSize = Integer.decode(size);
		}
		catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// Rejected entries are skipped to their end tag so that readFeed's loop stays aligned.
		if (url == null || intSize == -1 || md5 == null) {
			skip(parser);
			return null;
		}

		// Skips all elements until the end tag
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			skip(parser);
		}
		if (folderName == null)
			folderName = folder;
		// moved is true only for the exact text "true".
		return new MapsFile(url, intSize, md5, (moved == null ? false : moved.equals("true")), folderName);
	}

	private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		// For <FILE><a/></FILE>, depth goes 1 → 2 at a's start → 1 at a's end → 0 at FILE's end,
		// leaving the parser on FILE's END_TAG.
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.START_TAG:
				depth++;
				break;
			}
		}
	}

	private void writeFile(XmlSerializer serializer, MapsFile f)
			throws IllegalArgumentException, IllegalStateException, IOException {
		serializer.startTag(null, FILE_TAG);
		serializer.attribute(null, URL_ATTRIBUTE, f.mURL);
		serializer.attribute(null, SIZE_ATTRIBUTE, String.valueOf(f.mSize));
		serializer.attribute(null, MD5_ATTRIBUTE, f.mMD5);
		serializer.attribute(null, MOVED_ATTRIBUTE, String.valueOf(f.mMoved));
		if (f.mFolder != null)
			serializer.attribute(null, FOLDER_ATTRIBUTE, f.mFolder);
		// The text is written for readers only: readEntry ignores it and derives the name from the
		// url again.
		serializer.text(f.mName);
		serializer.endTag(null, FILE_TAG);
	}
}
