/*
 * A module that reports how many files are waiting to be uploaded and how many failed. Each update
 * refreshes the counters from the upload interface and the FTP folder while the update lock is
 * set. It then sends an ETAT_TRANSFERT change so its views redraw from the getters. The factory
 * builds either a compact or a detailed view over this same module. The last failed server reply
 * is kept as raw text and is decoded into a FluxCommandeResponse only when a view asks for it.
 */
package fr.garrivex.pilotings.cabineconnected.Info_transfert_files;

import android.content.Context;
import android.util.Log;

import fr.garrivex.android.com.UploadInterfaceGeotrans;
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;
import fr.garrivex.libdroid_geotransdial.flux.FluxCommandeResponse;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.manager.TourneeCollecteManager;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class InfoSysTranfertFileEtat extends fr.garrivex.libdroid_connectedcabin.module.Module {
    private int nbCmdTosend=0;
    private int nbDocTosend=0;
    private int nbFileTosend=0;
    private int nbFileFTPTosend = 0;
    private String folderNameFTPTosend = "";
    private int nbCmdFailedTosend =0;
    private int nbDocFailedTosend=0;
    private int nbFileError=0;
    private Context context =null;

    private String lastInfoCmdErreur ="";
    private String lastInfoReponseServCmdErreur="";

    public InfoSysTranfertFileEtat(Context context){
        super();
        this.context =context;
        setId(4);
        setUpdateCycle(1);
    }

    @Override
    public ModuleViewFactory getViewFactory() {
        return new InfoSysTranfertFileEtatViewFactory(this);
    }

    @Override
    public void update() {
        super.update();
        Log.v("TestModule","[update]..." +getLastUpdateTime() );
        // The counters are refreshed between setting and clearing the update lock. The change
        // notice goes out only after the lock is cleared.
        setUpdateLock(true);
        actualiserNbFichiersEnEnvoi();
        setUpdateLock(false);
        notifyChange("ETAT_TRANSFERT");
    }

    @Override
    public void start(Context context) {

    }

    @Override
    public void stop(Context context) {

    }

    @Override
    public String getName() {
        return "Information transfert de fichier";
    }

    @Override
    public int getUpdatePriority() {
        return 1;
    }

    @Override
    public boolean needTriggering() {
        return true;
    }

    private void actualiserNbFichiersEnEnvoi(){
        try{

            // Counts pending uploads by suffix: .xml files give the command count and .jpg files
            // the document count. The total adds .zip files, so 3 .xml, 2 .jpg and 1 .zip give a
            // total of 6.
            nbCmdTosend = UploadInterfaceGeotrans.getInstance().getNbFileToSendBySuffix(".xml");
            nbDocTosend = UploadInterfaceGeotrans.getInstance().getNbFileToSendBySuffix(".jpg");
            nbFileTosend = nbCmdTosend+ nbDocTosend +
            UploadInterfaceGeotrans.getInstance().getNbFileToSendBySuffix(".zip");

            try{
                // If the error directory cannot be read, nbFileError keeps its previous value
                // instead of dropping to 0.
                nbFileError =  UploadInterfaceGeotrans.getInstance().getNbFileInErrorDir();
            }
            catch (Exception e){
                // the error count is optional
            }

            try{
                folderNameFTPTosend = DeviceConfigHelper.getInstance().getFTPFolder();
                // listFiles returns null for a missing or unreadable folder. The resulting
                // exception lands in the catch, which reports 0 files and an empty folder name.
                nbFileFTPTosend = (new File(TourneeCollecteManager.getInstance().getFolderForFTPTransfert())).listFiles().length;
            }
            catch (Exception e){
                nbFileFTPTosend = 0;
                folderNameFTPTosend = "";
            }
        }
        catch (Exception err){
            // Only logs. Counters assigned before the failure keep their new values, and the rest
            // keep their old ones.
            Log.e("ETAT_TRANSFERT","Erreur in InfoSysTranfertFileEtat actualiserNbFichiersEnEnvoi err="+err.getMessage());
        }

        // These two reads sit outside the try, so they run even when the counting above failed.
        lastInfoCmdErreur = UploadInterfaceGeotrans.getInstance().getLastMessageErrorInterface();
        lastInfoReponseServCmdErreur= UploadInterfaceGeotrans.getInstance().getLastCommandeReponseErrorInterface();
    }

    public int getNbTotalFileToSend(){return nbFileTosend;}
    public int getNbTotalFileFailedToSend(){return nbFileError;}
    public int getNbTotalCmdToSend(){return nbCmdTosend;}
    public int getNbTotalDocToSend(){return nbDocTosend;}

    public int getNbTotalFileToSendFTP(){return nbFileFTPTosend;}
    public String getFolderNameToSendFTP(){return folderNameFTPTosend;}

    public String getlastInfoCmdErr(){return lastInfoCmdErreur;}
    public FluxCommandeResponse getlastInfoReponseServCmdErr(){
        // Each call parses the stored text again. A caller that reads several fields therefore
        // pays for one parse per call.
        FluxCommandeResponse rep = decodeResponseServeur(lastInfoReponseServCmdErreur);
        if (rep != null) {
            rep.setDateResponse(UploadInterfaceGeotrans.getInstance().getLastDateCmdRepErrorInterface());
        }
        return rep;
    }

    private FluxCommandeResponse decodeResponseServeur(String response) {
        FluxCommandeResponse rt = null;
        Serializer serializer = null;
        try {
            serializer = new Persister();
        } catch (Exception err) {
            Log.e("decodeResponseServeurFE", "decodeResponseServeur: err" + err.getMessage());
            return null;
        }
        try{
            // The text is read as a FluxRetour document, and only its embedded command response is
            // kept. Malformed text makes the read throw, and null is returned.
            rt = serializer.read(FluxRetour.class, response).getFluxCommandeResponse();
        }
        catch (Exception err1){
            // an unreadable response yields null
        }

        return rt;
    }
}
