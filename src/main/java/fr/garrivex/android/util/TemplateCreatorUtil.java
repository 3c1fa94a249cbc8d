package fr.garrivex.android.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import fr.garrivex.android.util.infoMobile.InfoMobile;
import fr.garrivex.android.util.infoMobile.NotConfiguredException;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Useful methods for creating template files
 */
@SuppressWarnings("unused")
public class TemplateCreatorUtil {
    private static String cacheDir;


    /**
     * Define the temporary dir of creation
     * @param cacheDir  the cache folder path
     */
    public static void setCacheDir (String cacheDir){
         TemplateCreatorUtil.cacheDir =cacheDir+"/";
    }


    /**
     * Build the etatParc request
     * @param applicationName  Devices Application name
     * @param applicationVersion Devices Application version
     * @param imeiId Devices IMEI identifier
     * @param deviceId DIP server identifier
     * @param dipServer DIP server name
     * @return The request
     * @throws NotConfiguredException
     */
    public static String createEtatParcQuery(Context context, String applicationName, String applicationVersion, String imeiId, String deviceId, String dipServer) throws NotConfiguredException {


        if (!InfoMobile.getInstance().isConfigure()) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            InfoMobile.getInstance().configure(manager, context);
        }

        String etatParcQuery = "insert into monitoring.log_etat_parc_tp" +
                "(STR_IP_ADRESS," +
                "STR_APP_NAME," +
                "STR_APP_VERSION," +
                "STR_IMEI," +
                "STR_OPERATEUR," +
                "STR_BOOTS_VERSION," +
                "STR_OS_VERSION," +
                "STR_FREE_DISK_SPACE," +
                "STR_FREE_SD_DISK_SPACE," +
                "DAT_MAJ," +
                "STR_NSERIE," +
                "STR_NIV_BATT)" +
                " values" +
                "('','" + applicationName + "','" + applicationVersion + "','" + imeiId + "','" +

                //Operateur
                InfoMobile.getInstance().getNetworkOperatorName() + " " + InfoMobile.getInstance().getLine1Number() + " " + InfoMobile.getInstance().getSimSerialNumber() + " " + InfoMobile.getInstance().getDeviceSoftwareVersion() + "','" +

                //BOOT_VERSION
                InfoMobile.getInstance().getRAMSize() + " RAM dispo; low memory ? " + InfoMobile.getInstance().isRAMLow() + "',"

                + "'Android " + android.os.Build.VERSION.RELEASE + " " + android.os.Build.VERSION.SDK_INT + " " + android.os.Build.MODEL + " " + android.os.Build.PRODUCT + "','" + //Os Version

                InfoMobile.getAvailableInternalMemorySize() + " on " + InfoMobile.getTotalInternalMemorySize() + "','" + //STR_FREE_DISK_SPACE

                //STR_FREE_SD_DISK_SPACE
                dipServer + "','"
                //DAT_MAJ
                + deviceId + "','" +
                imeiId + "','" +

                InfoMobile.getInstance().getBatteryLevel() + " ; Charging mode ? " + InfoMobile.getInstance().getChargingMethod() + "');";


        return etatParcQuery;


    }

    /**
     * Build the etatParc request without DIPServer: "Not defined"
     * @param applicationName  Devices Application name
     * @param applicationVersion Devices Application version
     * @param imeiId Devices IMEI identifier
     * @param deviceId DIP server identifier
     * @return The request
     * @throws NotConfiguredException
     */
    public static String createEtatParcQuery(Context context, String applicationName, String applicationVersion, String imeiId, String deviceId) throws NotConfiguredException {
        return createEtatParcQuery(context, applicationName, applicationVersion, imeiId, deviceId, "Not defined");
    }



    /**
     *
     * @param doc Saving a document object to xml file in the same directory
     *
     * @param fileName  name of the file saved
     * @param directory the folde
     * @return String The fileName without temp extension
     * @throws Exception  transformer or file error
     */
    public static String transform2File(Document doc, String fileName, String directory) throws Exception {

        String newFileNameWithoutTemp=fileName.replace(".temp", (fileName.contains("ADD_TRACKING"))?".pos":".xml");

        Transformer transformer = TransformerFactory.newInstance().newTransformer();


        if (!directory.endsWith("/")) directory+="/";

        File dir = new File (directory);
        dir.mkdirs();

        // Without a cache dir, the temp file is written in the target directory
        String tempDir = (cacheDir==null) ? directory : cacheDir;

        File tempFile = new File (tempDir+fileName);

        StreamResult result = new StreamResult(tempFile);
        transformer.transform(new DOMSource(doc), result);
        File finalFile=new File(directory+newFileNameWithoutTemp);
        tempFile.renameTo(finalFile);

        if (finalFile.length()<=10) {
            finalFile.delete();
            tempFile.delete();
            throw new Exception("Error in final file size");
        }
        return newFileNameWithoutTemp;
    }

    /**
     * Move a file from local source dir to the local target dir
     * @param fileName file to move
     * @param sourceDir source dir
     * @param targetDir target dir
     * @return true if the file was moved
     * @throws Exception
     */
    public static boolean MoveFile(String fileName,String sourceDir,String targetDir) throws Exception {


        File sourceFile = new File (sourceDir+"/"+fileName);
        File targetFile=new File(targetDir+"/"+fileName);

        return sourceFile.renameTo(targetFile);
    }

    /**
     * Create the xml document template file for requesting Server
     * @param query query sent to the server
     * @param imei IMEI value
     * @param date Date for requiered for server
     * @param directory local directory
     * @return the file path
     * @throws Exception  if create file error
     */
    public static String createTemplateQuery(String query, String imei, String date,String directory) throws Exception {


        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

        // root elements
        Document doc = docBuilder.newDocument();

        Element qrys = doc.createElement("qrys");

        Element qry=doc.createElement("qry");
        qry.setAttribute("q",query);
        qry.setAttribute("dhad",date);
        qry.setAttribute("imei", imei);

        qrys.appendChild(qry);
        doc.appendChild(qrys);


        return transform2File(doc, imei+"_ETATPARC"+"_"+date+"_.temp",directory);




    }


    /**
     * Create a TVC (Version and Configuration Terminal) file
     * @param tvcValue The response TVC from Server
     * @param imei Devices IMEI
     * @param directory local Directory
     * @return the file path
     * @throws Exception if create file error
     */
    public static String createTemplateVersionConfigTerminal(String tvcValue, String imei, String directory) throws Exception {

        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

        //Start Document
        Document doc = docBuilder.newDocument();

        Element Retours = doc.createElement("Retours");
        doc.appendChild(Retours);

        Element Retour=doc.createElement("Retour");

        Element AddtodbMonitoring=doc.createElement("addtodb");
        AddtodbMonitoring.setAttribute("b","monitoring");
        AddtodbMonitoring.setAttribute("t","cmo");
        AddtodbMonitoring.setAttribute("u","1");

        Element UkMonitoring=doc.createElement("uk");
        UkMonitoring.setAttribute("B","1");
        UkMonitoring.setAttribute("S","1");
        UkMonitoring.setAttribute("D","1");

        Element rawTvcMonitoring=doc.createElement("raw");
        rawTvcMonitoring.setAttribute("tvc",tvcValue);


        Element AddtodbDmo=doc.createElement("addtodb");
        AddtodbDmo.setAttribute("b","monitoring");
        AddtodbDmo.setAttribute("t","dmo");
        AddtodbDmo.setAttribute("u","1");

        Element UkDmo=doc.createElement("uk");
        UkDmo.setAttribute("B","1");
        UkDmo.setAttribute("S","1");
        UkDmo.setAttribute("D","1");

        Element rawDmo=doc.createElement("raw");
        rawDmo.setAttribute("dt","30");
        rawDmo.setAttribute("de","0");
        rawDmo.setAttribute("ci",imei);

        Element gpsdt=doc.createElement("gpsdt");
        gpsdt.setAttribute("dtd",imei);
        gpsdt.setAttribute("dtr",imei);

        //Build the element tree
        AddtodbMonitoring.appendChild(UkMonitoring);
        AddtodbMonitoring.appendChild(rawTvcMonitoring);

        AddtodbDmo.appendChild(UkDmo);
        AddtodbDmo.appendChild(rawDmo);
        AddtodbDmo.appendChild(gpsdt);

        Retour.appendChild(AddtodbMonitoring);
        Retour.appendChild(AddtodbDmo);

        Retours.appendChild(Retour);


        return transform2File(doc,"VERSION_CONFIG_TP"+
                "_"+imei+".temp",directory);

    }

    /**
     * Create an invocation file
     * @param imei Devices IMEI
     * @param fileName the file concerned
     * @param StringfunctionName  concerned functionName
     * @param args parameters
     * @param directory local directory
     * @return the fileName path
     * @throws Exception if create file error
     */
    public static String createInvokeFile(String imei, String fileName,String StringfunctionName, String[] args, String directory) throws Exception {

        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

        //Start Document
        Document doc = docBuilder.newDocument();


        Element Retours = doc.createElement("Retours");

        doc.appendChild(Retours);

        Element Retour=doc.createElement("Retour");

        Element invoke=doc.createElement("invoke");
        invoke.setAttribute("imei",imei);
        invoke.setAttribute("fic",fileName);
        invoke.setAttribute("fu",StringfunctionName);

        for (String currentArg:args){
            Element arg=doc.createElement("arg");
            arg.setAttribute("v",currentArg);
            invoke.appendChild(arg);
        }

        Retour.appendChild(invoke);

        Retours.appendChild(Retour);



        String newFileName = transform2File(doc,
                imei+"_INVOKE_"+
                StringfunctionName+"_.temp",directory);

        return newFileName;
    }

    /**
     * Delete a tempFile with extension:.temp or .xml
     * @param fileName The file to delete
     * @param directory local directory
     * @return true if delete OK
     */
    public static boolean deleteOneTemplateFile (String fileName, String directory){

        if (!directory.endsWith("/")) directory+="/";


        File file = new File (directory+fileName);
        return (directory.equals("/") || fileName.isEmpty())?true:file.delete();
    }

    /**
     * Create an event file
     * @param imei Devices IMEI
     * @param event The event type
     * @param CR CR field
     * @param A_OCD_Adresse address field
     * @param COM COM field
     * @param T10 T10 Field
     * @param T150_commentaire comment field
     * @param lat latitude
     * @param lon longitude
     * @param Dh date field
     * @param directory local directory
     * @return The file name
     * @throws Exception if create file error
     */
    public static String createTemplateEvent(String imei, String event,String CR,String A_OCD_Adresse, String COM ,String T10, String T150_commentaire, Double lat, Double lon, String Dh, String directory) throws Exception {
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

        //Start Document
        Document doc = docBuilder.newDocument();


        Element Retours = doc.createElement("Retours");

        doc.appendChild(Retours);

        Element Retour=doc.createElement("Retour");

        Element event_ = doc.createElement("event");

        //Data Collection from Parameters
        event_.setAttribute("imei",imei);
        event_.setAttribute("Type","0");

        event_.setAttribute("Code",event);
        event_.setAttribute("dh",Dh);
        event_.setAttribute("Lat", String.valueOf(lat));
        event_.setAttribute("Lon", String.valueOf(lon));
        event_.setAttribute("FC","WGS84");

        event_.setAttribute("T150",T150_commentaire);
        event_.setAttribute("CR",CR);
        event_.setAttribute("Adr", A_OCD_Adresse);
        event_.setAttribute("COM",COM);
        event_.setAttribute("T10",T10);

        Retour.appendChild(event_);
        Retours.appendChild(Retour);



        String newFileName = transform2File(doc,
                imei+"_EVT_"+
                event+"_"+
                Dh+"_.temp", directory);

        return newFileName;
    }



}
