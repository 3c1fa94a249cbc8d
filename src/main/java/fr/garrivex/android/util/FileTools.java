/*
 * Static helpers for file reading and writing, XML loading and merging, zip packing and unpacking,
 * image downscaling and fetching a possibly compressed HTTP response. Two groups share static
 * state. formatFile fills cheminFichier and nomFichier, which getFileFormatted and
 * getPathFormatted then read. chargeDomFile, also called by getFileVersion, fills dom and rootDom,
 * which the root-query methods read, so a load must come before those queries and each load
 * replaces the previous one. getFileOrExecute chains a download, an unzip and readFileToStr, then
 * falls back to a plain request.
 */
package fr.garrivex.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import fr.garrivex.android.com.TransfertHTTP;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class FileTools {

	/**
	 * Last document loaded by chargeDomFile and its root element; every root query below reads
	 * rootDom, which stays null until a load succeeds.
	 */
	static Document dom;
	static Element rootDom;

	/**
	 * Directory and file name computed by formatFile, read back lowercased by getPathFormatted and
	 * getFileFormatted.
	 */
	static String cheminFichier = "";
	static String nomFichier = "";

	/**
	 * Chunk size for zip reads and for each input's buffered stream.
	 */
	private static int BUFFER_SIZE = 1024;

	/**
	 * Creates any missing parent directories of file so that a following FileOutputStream can open
	 * it.
	 */
	public static void checkFileFolderAvailability(File file) {
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
	}

	/**
	 * Reads a whole asset as text with the platform default charset, appending 1024-char chunks.
	 * It returns "" for an empty asset and null if the asset cannot be opened or read before the
	 * first chunk. A toast is shown only when isModeDebug is set.
	 */
	public static String readAssetsFileToStr(Context context, String fichier, boolean isModeDebug) {

		String res = null;
		char[] buffer = new char[1024];
		InputStream istr = null;
		InputStreamReader ir = null;
		try {
			istr = context.getAssets().open(fichier);
			ir = new InputStreamReader(istr);

			// The first read decides between an empty result and the first chunk; the loop then
			// appends until read returns -1.
			int readCount = ir.read(buffer);
			res = readCount == -1 ? "" : new String(buffer, 0, readCount);

			while (readCount != -1) {
				Arrays.fill(buffer, '\0');
				readCount = ir.read(buffer);
				if (readCount != -1) res += new String(buffer, 0, readCount);
			}
			ir.close();
			istr.close();
		} catch (Exception e) {
			if (isModeDebug) Toast.makeText(context, "Fichier (asset) : " + fichier + " non lu", Toast.LENGTH_SHORT).show();
		} finally {
			try {
				ir.close();
				istr.close();
			} catch (Exception e2) {
				if (isModeDebug) Toast.makeText(context, "FileTools erreur (RAFTS)", Toast.LENGTH_SHORT).show();
			}
		}

		return res;
	}

	/**
	 * Delegates with the parent directory's absolute path and the bare file name.
	 */
	public static String readFileToStr(File fichier, boolean isModeDebug) {
		return readFileToStr(fichier.getParentFile().getAbsolutePath(), fichier.getName(), isModeDebug);
	}

	/**
	 * Returns "" when the file is missing. readLine drops each line terminator and a '\n' is
	 * appended after every line, so a file holding a, CRLF, b comes back as a, LF, b, LF. Read
	 * errors are swallowed and keep whatever was read so far.
	 */
	public static String readFileToStr(String cheminFichier, String nomFichier, boolean isModeDebug) {
		StringBuilder contenu = new StringBuilder();

		File file = new File(cheminFichier, nomFichier);
		if (file.exists()) {
			FileInputStream istr = null;
			InputStreamReader ir = null;
			try {
				istr = new FileInputStream(file);
				ir = new InputStreamReader(istr);
				BufferedReader br = new BufferedReader(ir);
				String line = "";

				while (((line = br.readLine()) != null)) {
					contenu.append(line).append('\n');
				}

			} catch (Exception e) {
			} finally {
				try {
					ir.close();
					istr.close();
				} catch (Exception e2) {
				}
			}
		}

		return contenu.toString();
	}

	/**
	 * Splits file on '/' into a directory and a name stored in the shared fields. Example: path
	 * "/sd", file "a/.b/c/img.x.jpg" and a non-null encodeToPng give cheminFichier "/sd/a/c" and
	 * nomFichier "img.png".
	 */
	public static void formatFile(String path, String file, String encodeToPng) {
		// Resets both fields first, so a null file leaves them empty rather than holding the
		// previous call's values.
		nomFichier = "";
		cheminFichier = "";

		if (file == null) return;

		String tab[] = file.split("/");
		cheminFichier = path;
		// Directory segments are appended only when there are at least three segments; with
		// "a/img.jpg" the path stays as given. Segments starting with a dot are skipped.
		if (tab.length > 2) {
			for (int i = 0; i < tab.length - 1; i++) {
				if (!tab[i].startsWith(".")) {
					cheminFichier = cheminFichier + "/" + tab[i];
				}
			}
		}
		nomFichier = tab[tab.length - 1];
		if (encodeToPng != null) {
			// Keep the part before the first dot and give it a .png extension
			nomFichier = nomFichier.replace('.', '/');
			nomFichier = nomFichier.split("/")[0] + ".png";
		}
	}

	/**
	 * Both getters return the values from the last formatFile call, lowercased with the given
	 * locale.
	 */
	public static String getFileFormatted(Locale locale) {

		return nomFichier.toLowerCase(locale);
	}

	public static String getPathFormatted(Locale locale) {

		return cheminFichier.toLowerCase(locale);
	}

	/**
	 * All these paths share one folder under external storage and end with '/', so callers can
	 * append a file name directly.
	 */
	public static String getDataPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/ACMEDATA/";
	}

	public static String getConfigPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/ACMEDATA/config/";
	}

	public static String getBiblioPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/ACMEDATA/biblio/";
	}

	public static String getListPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/ACMEDATA/liste/";
	}

	public static String getSauvegardePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/ACMEDATA/Sauvegarde/";
	}

	/**
	 * Parses path plus nomFichier, adding a '/' when missing, into the shared dom and rootDom. On
	 * any parse or I/O error it logs and returns false, and the shared fields keep their previous
	 * values because parse throws before the assignment.
	 */
	public static boolean chargeDomFile(String path, String nomFichier) {
		boolean retour = false;
		try {

			String pathFile = "";
			if (path.endsWith("/"))
				pathFile = path + nomFichier;
			else
				pathFile = path + "/" + nomFichier;

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db;
			db = dbf.newDocumentBuilder();
			dom = db.parse(new File(pathFile));

			if (dom != null) {
				rootDom = dom.getDocumentElement();

				retour = true;
			}
		} catch (Exception e) {
			Log.e("FileTools", "error in parsing file : " + e.getMessage());
		}
		return retour;
	}

	/**
	 * Returns the text of the first descendant of rootDom with that tag, in document order. It
	 * returns null when nothing matches, and also when the element has no child, because the
	 * resulting exception is swallowed.
	 */
	public static String getDomElementByTagName(String nomBalise) {
		String retour = null;

		try {
			NodeList node = rootDom.getElementsByTagName(nomBalise);
			if (node.getLength() > 0) retour = node.item(0).getFirstChild().getNodeValue();
		} catch (Exception e) {
		}

		return retour;
	}

	/**
	 * Names of the direct element children of the root, in document order; text and comment nodes
	 * are skipped, and a repeated name appears once per element.
	 */
	public static ArrayList<String> getAllElementOfRoot() {
		ArrayList<String> listeElement = new ArrayList<String>();
		NodeList listOfNode = rootDom.getChildNodes();

		for (int i = 0; i < listOfNode.getLength(); i++) {
			Node balise = listOfNode.item(i);
			if (balise.getNodeType() == Node.ELEMENT_NODE) {
				listeElement.add(balise.getNodeName());
			}
		}
		return listeElement;
	}

	/**
	 * Returns the attribute value on the first direct child element named idElement, or "" when no
	 * child matches. A matching element without that attribute makes getNamedItem return null, and
	 * the call then throws NullPointerException.
	 */
	public static String getValueOfAttributOfElementOfRootByName(String idElement, String nomAttribut) {
		String retour = "";
		NodeList listOfNode = rootDom.getChildNodes();

		for (int i = 0; i < listOfNode.getLength(); i++) {
			Node balise = listOfNode.item(i);
			if (balise.getNodeType() == Node.ELEMENT_NODE) {
				if (balise.getNodeName().equals(idElement)) {
					retour = balise.getAttributes().getNamedItem(nomAttribut).getNodeValue();
					break;
				}
			}
		}

		return retour;
	}

	/**
	 * Deep-copies the first direct child element named idElement into a new namespace-aware
	 * document as its root, so changes to the copy leave the shared dom untouched; returns null
	 * when no child matches.
	 */
	public static Document getSSDomOfElementOfRootByName(String idElement) throws Exception {
		Document retour = null;
		NodeList listOfNode = rootDom.getChildNodes();

		for (int i = 0; i < listOfNode.getLength(); i++) {
			Node balise = listOfNode.item(i);
			if (balise.getNodeType() == Node.ELEMENT_NODE) {
				if (balise.getNodeName().equals(idElement)) {

					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					factory.setNamespaceAware(true);
					DocumentBuilder builder = factory.newDocumentBuilder();
					retour = builder.newDocument();

					Node nodeCopy = retour.importNode(balise, true);
					retour.appendChild(nodeCopy);

					break;
				}
			}
		}

		return retour;
	}

	/**
	 * Per DOM rules getAttribute returns "" when the root lacks the attribute.
	 */
	public static String getAttributOfRoot(String nomAttribut) {

		return rootDom.getAttribute(nomAttribut);
	}

	/**
	 * Writes contenu with the platform default charset after creating parent directories,
	 * replacing any existing content; returns false on any exception.
	 */
	public static boolean writeStringInFile(File file, String contenu) {
		boolean ok = true;
		byte[] res = null;
		try {
			checkFileFolderAvailability(file);

			FileOutputStream fos = new FileOutputStream(file);

			InputStream is = new ByteArrayInputStream(contenu.getBytes());
			res = new byte[256];
			int c;
			while ((c = is.read(res)) != -1) {
				fos.write(res, 0, c);
			}

			fos.close();

			is.close();
		} catch (Exception e) {
			ok = false;
		}

		return ok;
	}

	/**
	 * Reads the root's "ver" attribute. As a side effect it loads the file into the shared dom and
	 * rootDom, replacing any earlier load. Returns "" when the file is missing or the attribute is
	 * absent.
	 */
	public static String getFileVersion(String path, String fileName) {
		String retour = "";

		try {
			// Ensures a trailing '/' so that path and fileName concatenate; an empty path throws
			// here and the catch returns "".
			if (path.charAt(path.length() - 1) != '/') {
				path = path + "/";
			}
			File fichierCond = new File(path + fileName);
			if (fichierCond.exists()) {
				chargeDomFile(path, fileName);
				retour = getAttributOfRoot("ver");
			}

		} catch (Exception e) {
		}

		return retour;
	}

	/**
	 * Serialises the dom parameter, not the shared field, to the file at path with indentation and
	 * an XML declaration. Returns false only for a null document; transformer errors propagate to
	 * the caller.
	 */
	public static boolean domToFile(String path, Document dom) throws TransformerException {
		boolean retour = false;

		if (dom == null) return false;
		
		StreamResult result = new StreamResult(new File(path));
		DOMSource source = new DOMSource(dom);
		Transformer transformer = TransformerFactory.newInstance().newTransformer();

		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");

		transformer.transform(source, result);

		retour = true;

		return retour;
	}

	/**
	 * Copies text from the source file into a parse of the target file and returns the modified
	 * target document; neither file is written. Both lists hold every descendant element in
	 * document order.
	 */
	public static Document mergeDom(String sourcePath, String targetPath) throws TransformerException, FileNotFoundException, SAXException, IOException, ParserConfigurationException {
		Document retour = null;

		Document sourceDom = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(sourcePath));
		Document targetDom = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(targetPath));

		if (sourceDom != null && targetDom != null) {
			Element targetRootDom = targetDom.getDocumentElement();
			Element sourceRootDom = sourceDom.getDocumentElement();
			NodeList listTarget = targetRootDom.getElementsByTagName("*");
			NodeList listSource = sourceRootDom.getElementsByTagName("*");
			for (int i = 0; i < listSource.getLength(); i++) {
				boolean find = false;
				Node sourceNode = listSource.item(i);
				// Every target element with the same name is updated, not only the first.
				// setTextContent replaces all children with one text node, so a matching container
				// element loses its nested elements.
				for (int j = 0; j < listTarget.getLength(); j++) {
					Node targetNode = listTarget.item(j);
					if (targetNode.getNodeName().equals(sourceNode.getNodeName())) {
						targetNode.setTextContent(sourceNode.getTextContent());
						find = true;
					}
				}
				// Names absent from the target are appended as new elements. listTarget is a live
				// NodeList, so an appended element is matched by later source elements with the
				// same name instead of being added twice.
				if (!find) {
					Element elem = targetDom.createElement(sourceNode.getNodeName());
					elem.setTextContent(sourceNode.getTextContent());
					// getElementById only finds attributes typed as ID, usually by a DTD;
					// otherwise it returns null and the root receives the new element.
					Element config = targetDom.getElementById("config");
					if (config == null) config = targetRootDom;
					config.appendChild(elem);
				}
			}
			retour = targetDom;
		}

		return retour;
	}

	/**
	 * Byte copy in 1024-byte chunks. The nested finally blocks close the output and then the input
	 * even when a read or write fails, and the exception propagates.
	 */
	public static void copyFile(File source, File destination) throws IOException {
		InputStream in = new FileInputStream(source);
		try {
			OutputStream out = new FileOutputStream(destination);
			try {
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}

		return;
	}

	// Empties the file's content; the file itself is kept
	public static boolean deleteFile(String path) throws IOException {
		File file = new File(path);
		// Append mode keeps the open itself from truncating; truncate(0) then empties the file. A
		// missing file is created empty, and errors throw instead of returning false.
		FileOutputStream out = new FileOutputStream(file, true);
		FileChannel outChan = out.getChannel();
		outChan.truncate(0);
		outChan.close();
		out.close();
		return true;
	}

	/**
	 * Copies src+file to dest+file and then deletes the source, so src and dest must end with a
	 * separator. Missing dest directories are created. Any exception is swallowed, and a failure
	 * before the delete leaves the source in place.
	 */
	public static void moveFile(String src, String file, String dest) {

		try {
			File fichier = new File(dest);
			if (!fichier.exists()) {
				fichier.mkdirs();
			}
			InputStream lIn = new FileInputStream(src + file);
			OutputStream lOut = new FileOutputStream(dest + file);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = lIn.read(buffer)) != -1) {
				lOut.write(buffer, 0, length);
			}
			lIn.close();
			lOut.flush();
			lOut.close();
			File f = new File(src + file);
			f.delete();
		} catch (Exception e) {
		}
	}

	/**
	 * Downscales the image in f and overwrites f with a JPEG at quality 75; returns f, or null on
	 * any error.
	 */
	public static File saveBitmapToFile(File f) {
		try {

			BitmapFactory.Options o = new BitmapFactory.Options();
			// Bounds-only pass: fills outWidth and outHeight without allocating pixels.
			o.inJustDecodeBounds = true;
			o.inSampleSize = 6;
			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			// Doubles scale while one more halving keeps both sides at least 65. Example: 1000x800
			// passes at scales 1, 2 and 4 (500, 250 and 125 wide). It stops at 8, where 1000/8/2
			// is 62, so the image is decoded at 125x100.
			int scale = 1;
			int TARGET_SIZE = 65;
			while (true) {
				if ((o.outWidth / scale / 2 < TARGET_SIZE) || (o.outHeight / scale / 2 < TARGET_SIZE)) break;
				scale *= 2;
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			fis = new FileInputStream(f);
			Bitmap b = BitmapFactory.decodeStream(fis, null, o2);
			fis.close();

			f.createNewFile();
			FileOutputStream fos = new FileOutputStream(f);
			try {
				b.compress(Bitmap.CompressFormat.JPEG, 75, fos);
			} finally {
				fos.close();
			}

			return f;
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * Writes each path into one archive and names each entry by the text after the last '/'. Two
	 * inputs with the same final name make putNextEntry throw ZipException. The outer finally
	 * closes the archive even when an input fails.
	 */
	public static void zip(String[] files, String zipFile) throws IOException {
		BufferedInputStream origin = null;
		ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
		try {

			byte data[] = new byte[BUFFER_SIZE];

			for (int i = 0; i < files.length; i++) {
				FileInputStream fi = new FileInputStream(files[i]);
				origin = new BufferedInputStream(fi, BUFFER_SIZE);

				try {
					ZipEntry entry = new ZipEntry(files[i].substring(files[i].lastIndexOf("/") + 1));
					out.putNextEntry(entry);
					int count;

					while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
						out.write(data, 0, count);
					}
				} finally {
					origin.close();
				}
			}
		} finally {
			out.close();
		}
	}

	/**
	 * Extracts into _targetDirectory, which must end with a separator because names are
	 * concatenated. Returns false on any IOException, including an entry whose name resolves
	 * outside the target.
	 */
	private static boolean unpackZip(String _targetDirectory, String _zipFile) {
		InputStream is;
		ZipInputStream zis;
		try {
			String filename;
			is = new FileInputStream(_targetDirectory + _zipFile);
			zis = new ZipInputStream(new BufferedInputStream(is));
			ZipEntry ze;
			byte[] buffer = new byte[1024];
			int count;

			while ((ze = zis.getNextEntry()) != null) {
				filename = ze.getName();

				// The canonical check runs before any write, so a name such as "../x" is refused
				// before a file is created.
				if (!isInsideFolder(new File(_targetDirectory), new File(_targetDirectory + filename))) {
					throw new IOException("Entry is outside of the target dir: " + filename);
				}

				if (ze.isDirectory()) {
					File fmd = new File(_targetDirectory + filename);
					fmd.mkdirs();
					continue;
				}

				FileOutputStream fout = new FileOutputStream(_targetDirectory + filename);

				while ((count = zis.read(buffer)) != -1) {
					fout.write(buffer, 0, count);
				}

				fout.close();
				zis.closeEntry();
			}

			zis.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	// Returns the name of the last extracted entry, prefixed with the archive name
	public static String unzip(File zipFile, File dos) throws IOException, FileNotFoundException {
		long sze = zipFile.length();
		ZipInputStream zipinputstream = null;
		ZipEntry zipentry;
		zipinputstream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));

		try {
			byte[] buffer = new byte[1024];
			zipentry = zipinputstream.getNextEntry();
			String nomEntry = "";
			while (zipentry != null) {
				// Each output name is the archive name with ".xml" removed, followed by the entry
				// name: archive "p.zip" and entry "c.xml" give "p.zipc.xml". The last such name is
				// returned, or "" for an empty archive.
				nomEntry = zipFile.getName().replace(".xml", "") + zipentry.getName();
				File destFile = new File(dos, nomEntry);
				if (!isInsideFolder(dos, destFile)) {
					throw new IOException("Entry is outside of the target dir: " + zipentry.getName());
				}
				File destinationParent = destFile.getParentFile();

				// A directory entry creates itself; a file entry creates its parent and then
				// copies its bytes.
				if (zipentry.isDirectory()) {
					destinationParent = destFile;
				}
				if (!destinationParent.isDirectory()) {
					if (!destinationParent.mkdirs()) {
						throw new FileNotFoundException("Failed to ensure" + " directory: " + destinationParent.getAbsolutePath());
					}
				}
				if (!zipentry.isDirectory()) {
					FileOutputStream fileoutputstream = new FileOutputStream(destFile);

					try {
						int n;
						while ((n = zipinputstream.read(buffer)) != -1)
							fileoutputstream.write(buffer, 0, n);
					} finally {
						fileoutputstream.close();
					}
				}
				zipentry = zipinputstream.getNextEntry();

			}

			return nomEntry;
		} finally {
			zipinputstream.close();
		}
	}

	/**
	 * Compares canonical paths, so ".." and symbolic links are resolved first. The separator is
	 * appended to the base so that a sibling such as /data/app2 is not accepted under /data/app.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String base = folder.getCanonicalPath();
		String target = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}

	public static String getFileOrExecute(String urlString, String nomCompletFile, String file) {
		return getFileOrExecute(urlString, nomCompletFile, file, true);
	}

	/**
	 * When the URL carries "compression=", downloads an archive, extracts it into nomCompletFile
	 * and reads the extracted file. If that yields nothing, it strips "&compression=zip" and
	 * returns the plain response from TransfertHTTP.execute. nomCompletFile is concatenated with
	 * names, so it must end with a separator.
	 */
	public static String getFileOrExecute(String urlString, String nomCompletFile, String file, boolean bWith_Xml) {
		String reponse_ = "";
		String extFile = ".xml";
		if (!bWith_Xml) extFile = "";

		boolean unzip = false;
		File configZipFile = new File(nomCompletFile + file + ".zip");
		File configFile = new File(nomCompletFile + file + extFile);

		// Removes a stale archive first so that the existence check below reflects only this
		// download.
		if (configZipFile.exists()) configZipFile.delete();

		if (urlString.contains("compression=")) unzip = TransfertHTTP.getFile(urlString, configZipFile);

		if (!configZipFile.exists()) unzip = false;

		if (unzip) {
			try {
				String fileName = unzip(configZipFile, new File(nomCompletFile));
				// The file read is the one unzip reports; configFile keeps file plus the extension
				// only for an archive with no entries.
				if (!fileName.isEmpty()) configFile = new File(nomCompletFile + fileName);

				if (unzip && configFile.exists()) {
					Log.e("GET FLUX", file + " : getFile success");
					reponse_ = FileTools.readFileToStr(configFile, false);
					Log.e("GET FLUX", file + " unzipped : " + reponse_);
				}
			} catch (IOException e) {
			}
		}

		// Falls back to a plain request when the compressed download gave nothing
		if (reponse_.isEmpty() || !unzip) {
			urlString = removeURLCompressionParam(urlString);

			Log.e("GET FLUX", file + " : not zipped, url : " + urlString);

			reponse_ = TransfertHTTP.execute(urlString);
		}

		Log.e("GET FLUX", "flux " + file + " : " + reponse_);

		return reponse_;
	}

	/**
	 * Removes only the exact "&compression=zip" text; a parameter introduced with '?' or carrying
	 * another value is left in place.
	 */
	private static String removeURLCompressionParam(String urlString) {
		if (urlString.contains("&compression=zip")) {
			urlString = urlString.replace("&compression=zip", "");
			Log.d("GET FLUX", "Remplace url, compression tag found and replaced : " + urlString);
		}
		return urlString;
	}

	/**
	 * Returns, as decimal text, the number formed by the character codes of the first two
	 * uppercase hex digits of Pos, or null on failure.
	 */
	public static String ConvertBinToHexDecAscii(int Pos) {
		String strPos = null;
		try {
			// Example: Pos 10 gives "A", padded to "0A"; the codes 0x30 and 0x41 join as "3041",
			// which reads as 12353.
			String hex = Integer.toString(Pos, 16).toUpperCase();
			if (hex.length() < 2) {
				hex = "0" + hex;
			}
			// Character codes of the first two hex digits, concatenated in hex and read back as a number
			strPos = (int) Short.parseShort(Integer.toString(hex.charAt(0), 16) + Integer.toString(hex.charAt(1), 16), 16) + "";
		} catch (Exception e) {
			Log.e("FileTools", "Erreur ConvertBinToHexDecAscii " + Pos + " ;err=" + e.getMessage());
			strPos = null;
		}

		return strPos;
	}
}
