/*
 * Keeps one process-wide table of text translations, loaded from XML properties files on external
 * storage, and looks strings up in it. When no singleton exists yet, the public constructor
 * creates it, replaces the shared static table, loads that table from an input file chosen by the
 * path argument, and copies what it loaded into a freshly recreated output file. convert then
 * answers lookups from the table and adds any unknown text as its own translation. checkFile
 * reloads the table from a plain XML file or from a zip holding one, which unZipFile unpacks and
 * renameFile renames, and sets the flag read by haveNewTextAvailable.
 */
package fr.garrivex.android.config;

import android.content.Context;
import android.os.Environment;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class TextManager {
    private static Logger LOG = LoggerFactory.getLogger(TextManager.class);
    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * half-built instance.
     */
    private static volatile TextManager s_Instance = null;

    /**
     * Static, so the singleton and any object built with the public constructor read and write the
     * same table; the public constructor replaces it.
     */
    private static Properties m_Prop = null;
    private static boolean isFromConvertText = false;
    private Context m_Context = null;

    /**
     * Open only while the public constructor runs, which closes it before returning.
     */
    private FileOutputStream m_OutputFile = null;
    /**
     * These default paths stay on the singleton built by the private constructor; the public
     * constructor reassigns fo, ffr and fi under the app's Android/data folder.
     */
    private File fo = new File(Environment.getExternalStorageDirectory() + "/ConfigDroid/texto.garrivex");
    private File fi = new File(Environment.getExternalStorageDirectory() + "/ConfigDroid/texti.garrivex");
    private File ffr = new File(Environment.getExternalStorageDirectory() + "/ConfigDroid/textfr.garrivex");

    private String[] url = null;
    private Thread mThreadRecup = null;

    /**
     * Only checkFile sets this, to true, after a successful load.
     */
    private boolean newTextAvailable = false;

    private String path = "";

    private TextManager() {
        m_Prop = new Properties();
    }


    /**
     * If the singleton already exists, this returns at once, leaving this object with its default
     * fields and leaving the shared table untouched.
     */
    public TextManager(Context m_Context, String path) {

        if (s_Instance != null) {

            return;

        } else {

            // getInstance builds the singleton, whose private constructor creates a table; the
            // next line then replaces it, so both objects end up using this new table.
            TextManager.getInstance();
            TextManager.m_Prop = new Properties();
            this.m_Context = m_Context;
            this.path = path;
            fo = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + this.m_Context.getPackageName() + "/Config/text/texto.garrivex");
            ffr = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + this.m_Context.getPackageName() + "/Config/text/textfr.garrivex");

            // A null path picks texti.garrivex in the app folder; otherwise the file is
            // textepilotings.garrivex under path/Config/text.
            if (path == null) {
                fi = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + this.m_Context.getPackageName() + "/Config/text/texti.garrivex");
            } else {
                fi = new File(path + "/Config/text/textepilotings.garrivex");
            }

            LOG.debug("fi = " + fi.getAbsolutePath());

            //Output text file, recreated empty
            try {

                // The output file is deleted and recreated so it starts empty before the loaded
                // texts are written to it.
                fo.getParentFile().mkdirs();

                if (fo.exists()) {
                    fo.delete();
                }

                fo.createNewFile();
                m_OutputFile = new FileOutputStream(fo);
            } catch (Exception e) {
                LOG.error("error in create file to output text : " + e.getMessage());
            }

            FileInputStream inputStream = null;

            //Read saved datas :
            try {
                // A missing or zero-length input file leaves inputStream null, so the table stays
                // empty and only a debug line is logged.
                if (fi.exists() && fi.length() > 0) {
                    inputStream = new FileInputStream(fi);
                }
            } catch (FileNotFoundException e) {
                LOG.error("error in reading file text : " + e.getMessage());
            }

            try {
                if (inputStream != null) {
                    m_Prop.loadFromXML(inputStream);
                    //Save datas converted
                    try {
                        // Writes everything just loaded back out as XML, so the output file
                        // mirrors the input file.
                        m_Prop.storeToXML(m_OutputFile, "");
                    } catch (IOException e) {
                        LOG.error("error in save text in file : " + e.getMessage());
                    }
                } else {
                    LOG.debug("No file to load text : " + inputStream);
                }
            } catch (IOException e) {
                LOG.error("error in charge text from file : " + e.getMessage());

            }
            // Both streams are closed whatever happened above; closeQuietly accepts null.
            closeQuietly(m_OutputFile);
            closeQuietly(inputStream);


        }


    }


    /**
     * Lazily created singleton (double-checked locking).
     *
     * @return the shared instance
     */
    public static TextManager getInstance() {
        if (s_Instance == null) {
            // The second null check inside the lock is needed because another thread may have
            // created the instance between the first check and taking the lock.
            synchronized (TextManager.class) {
                if (s_Instance == null)
                    s_Instance = new TextManager();
            }
        }
        return s_Instance;
    }


    public static TextManager Instance() {
        return TextManager.getInstance();
    }

    /**
     * Null gives "". An unknown key is stored as its own translation, so convert("Start") on an
     * empty table stores Start=Start and returns "Start"; a later entry loaded for that key
     * replaces it.
     */
    public String convert(String text) {
        if (text == null)
            return "";
        String text2 = (String) TextManager.m_Prop.get(text);

        if (text2 == null) {
            TextManager.m_Prop.put(text, text);
        } else {
            text = text2;
        }

        return text;
    }

    private String convertText(String text) {

        isFromConvertText = true;
        isFromConvertText = false;

        return text;

    }

    /**
     * @return true if new properties text file is available
     */
    public boolean haveNewTextAvailable() {
        return newTextAvailable;
    }

    /**
     * The parent folder is created first so that extraction and loading have a directory to work
     * in.
     */
    public void checkFile(String pathFile) {
        File file = new File(pathFile);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Any path containing ".zip" is unpacked next to itself; the first extracted name
        // containing ".xml" is renamed to the archive's own name, so the load below reads the XML
        // through pathFile.
        if (pathFile.contains(".zip")) {
            ArrayList<String> result = unZipFile(file);
            for (String str : result) {
                if (str.contains(".xml")) {
                    File arc = new File(file.getParentFile().getAbsolutePath() + "/" + str);
                    renameFile(arc, file.getName(), "");
                    break;
                }
            }

        }
        try {
            // The load holds the shared table's lock, so the clear and reload happen as one step
            // for other code locking the same table.
            synchronized (m_Prop) {
                if (file.exists()) {
                    m_Prop.clear();
                    FileInputStream pathOfFile = new FileInputStream(file);
                    m_Prop.loadFromXML(pathOfFile);
                    // Reached only if loadFromXML did not throw; a failing load leaves the table
                    // cleared or partly filled and the flag unchanged.
                    newTextAvailable = true;
                }
            }
        } catch (Exception e) {
            LOG.error("error in checkFile, when loading data from file : " + e.getMessage());
        }


    } // checkFile


    /**
     * Extracts every entry into the zip's own folder and returns the names written, in archive
     * order, creating its subfolders. Entries resolving outside that folder and folder entries are
     * skipped and not listed. Any IOException returns an empty list, and files already written stay.
     */
    public static ArrayList<String> unZipFile(File file) {
        ZipInputStream zis = null;
        FileOutputStream fileoutputstream = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            zis = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[1024];
            ArrayList<String> listDisplay = new ArrayList<String>();
            // The trailing separator stops a sibling folder sharing a name prefix, such as "text2"
            // next to "text", from passing the check below.
            String parentPath = file.getParentFile().getCanonicalPath() + File.separator;
            while ((ze = zis.getNextEntry()) != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                buffer = new byte[1024];
                count = 0;

                String namefile = ze.getName();
                // skip entries that would be written outside the target directory
                if (!new File(file.getParentFile(), namefile).getCanonicalPath().startsWith(parentPath)) {
                    zis.closeEntry();
                    continue;
                }
                if (ze.isDirectory()) {
                    new File(file.getParentFile(), namefile).mkdirs();
                    zis.closeEntry();
                    continue;
                }
                // Creates the folders of nested entries such as "a/b.xml" before the file is
                // opened.
                new File(file.getParentFile(), namefile).getParentFile().mkdirs();
                listDisplay.add(namefile);
                fileoutputstream = new FileOutputStream(file.getParentFile().getAbsolutePath() + "/" + namefile);

                // Copies the entry in chunks of up to 1024 bytes until read returns -1 at the end
                // of the entry.
                while ((count = zis.read(buffer)) != -1) {
                    baos.write(buffer, 0, count);
                    byte[] bytes = baos.toByteArray();
                    fileoutputstream.write(bytes);
                    baos.reset();
                }

                fileoutputstream.close();
                zis.closeEntry();
            }

            zis.close();
            return listDisplay;

        } catch (IOException e) {
            LOG.error("error in unZipFile : " + e.getMessage());
            // Closes whichever entry file and archive stream were open when the error happened.
            closeQuietly(fileoutputstream);
            closeQuietly(zis);
            return new ArrayList<String>();
        }
    } // unZipFile

    public static void renameFile(File file, String newName, String suffix) {
        // Takes the text after the last "/", so "/sd/x/lang.xml" gives "lang.xml".
        java.lang.String fileName = file.getPath().substring(file.getPath().lastIndexOf("/"), file.getPath().length()).substring(1);
        File directory = file.getParentFile();
        File from = new File(directory, fileName);
        // Normalises the suffix: "xml" becomes ".xml", while ".xml" and "" are kept as they are.
        if (!suffix.startsWith(".") && !suffix.isEmpty()) {
            suffix = "." + suffix;
        }
        // newName is trimmed and the file stays in its own folder; the boolean returned by
        // renameTo is ignored.
        File to = new File(directory, newName.trim() + suffix);
        from.renameTo(to);
    }

    /**
     * Null is ignored, and a close failure is only logged, so callers can use this in cleanup
     * paths without extra handling.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException e) {
            LOG.error("error in close stream : " + e.getMessage());
        }
    }


}
